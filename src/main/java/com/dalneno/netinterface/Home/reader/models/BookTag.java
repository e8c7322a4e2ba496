/*
 * Tag attached to a BookDetail; its TagId is held as a string.
 */
package com.dalneno.netinterface.Home.reader.models;

public class BookTag {
    public String TagId;
    public String TagName;
}
