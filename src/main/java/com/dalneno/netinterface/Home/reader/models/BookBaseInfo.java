/*
 * Book summary filled by fastjson from list responses; public fields take the response keys by
 * name.
 */
package com.dalneno.netinterface.Home.reader.models;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * {@link BookList}中的Book对象使用该类型
 * <p/>
 */
public class BookBaseInfo {
    public String Cover;
    public String Name;
    public String Desc;
    public int AuthorId;
    /**
     * Protected so BookDetail can fill it from a different key by overriding the accessors.
     */
    protected String authorName;
    public int BookId;

    @JSONField(name = "AuthorName")
    public String getAuthorName() {
        return authorName;
    }

    @JSONField(name = "AuthorName")
    public void setAuthorName(String authorName){
        this.authorName = authorName;
    }
}
