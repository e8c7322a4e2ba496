/*
 * One page of book summaries held as BookBaseInfo, so authors come from the AuthorName key; List
 * and HasNext reach the private fields through the annotated accessors.
 */
package com.dalneno.netinterface.Home.reader.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BookList {
    private List<BookBaseInfo> list;
    private int hasNext;

    @JSONField(name = "List")
    public List<BookBaseInfo> getList() {
        return list;
    }

    @JSONField(name = "List")
    public void setList(List<BookBaseInfo> list) {
        this.list = list;
    }

    @JSONField(name = "HasNext")
    public int getHasNext() {
        return hasNext;
    }

    @JSONField(name = "HasNext")
    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }
}
