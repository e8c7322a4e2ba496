/*
 * One page of chapters; fastjson maps List and HasNext onto the private fields through the
 * annotated accessors, and chapter text stays encoded until each chapter's getContent call.
 */
package com.dalneno.netinterface.Home.reader.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BookChapterList {
    private List<BookChapter> list;
    private int hasNext;

    @JSONField(name = "List")
    public List<BookChapter> getList() {
        return list;
    }

    @JSONField(name = "List")
    public void setList(List<BookChapter> list) {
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
