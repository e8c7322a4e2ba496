/*
 * Plain public-field holder for one comic's summary: name, author, cover, description, newest
 * chapter, and update and end flags.
 */
package com.dalneno.netinterface.Home.cartoon.models;

public class Cartoon {
    public String Description;
    public String Name;
    public String NewestChapterName;
    public boolean IsUpdate;
    public String Cover;
    public String ComicId;
    public Integer NewestChapterId;
    public String Author;
    public boolean IsEnd;
}
