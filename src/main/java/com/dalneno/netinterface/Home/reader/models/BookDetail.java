/*
 * Full details of one book, extending the list summary with length, times, score, type name, tags
 * and chapter count.
 */
package com.dalneno.netinterface.Home.reader.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 其中AuthorName属性对应Author字段
 * <p/>
 */
public class BookDetail extends BookBaseInfo {
    public long BookLength;
    public String LatestChapterName;
    public String UpdateTime;
    public String UploadTime;
    public int Score;
    public String BookTypeName;
    public int ChapterCount;
    public List<BookTag> Tags;
    public int Free;

    /**
     * The overrides only change the JSON key to Author, so detail responses fill the same
     * authorName field that lists fill from AuthorName.
     */
    @Override
    @JSONField(name = "Author")
    public String getAuthorName() {
        return authorName;
    }

    @Override
    @JSONField(name = "Author")
    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }
}
