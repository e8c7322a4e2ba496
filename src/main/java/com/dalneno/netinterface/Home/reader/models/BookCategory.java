/*
 * Book category entry read from a category list: type id, icon URL and name.
 */
package com.dalneno.netinterface.Home.reader.models;

public class BookCategory {
    public int BookTypeId;
    public String IconUrl;
    public String Name;
}
