/*
 * One tag with its books; the Books key is mapped onto bookList through the annotated accessors,
 * and each book is a BookBaseInfo summary.
 */
package com.dalneno.netinterface.Home.reader.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class RecommendTagBooks {
    public int TagId;
    public String TagName;
    private List<BookBaseInfo> bookList;

    @JSONField(name = "Books")
    public List<BookBaseInfo> getBookList() {
        return bookList;
    }

    @JSONField(name = "Books")
    public void setBookList(List<BookBaseInfo> bookList) {
        this.bookList = bookList;
    }
}
