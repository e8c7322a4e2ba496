/*
 * Holds one comic chapter's id and name, both kept as strings.
 */
package com.dalneno.netinterface.Home.cartoon.models;

public class CartoonChapter {
    public String ChapterId;
    public String ChapterName;
}
