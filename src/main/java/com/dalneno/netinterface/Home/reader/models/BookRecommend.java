/*
 * Recommended book entry carrying just its name, cover and book id.
 */
package com.dalneno.netinterface.Home.reader.models;

public class BookRecommend {
    public String Name;
    public String Cover;
    public int BookId;
}
