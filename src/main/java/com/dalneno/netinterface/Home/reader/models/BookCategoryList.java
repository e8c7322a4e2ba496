/*
 * One page of book categories; fastjson maps the List and HasNext keys onto the private fields
 * through the annotated accessors.
 */
package com.dalneno.netinterface.Home.reader.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BookCategoryList {
    private List<BookCategory> list;
    /**
     * HasNext is kept as the int the response sends, not turned into a boolean.
     */
    private int hasNext;

    @JSONField(name = "List")
    public List<BookCategory> getList() {
        return list;
    }

    @JSONField(name = "List")
    public void setList(List<BookCategory> list) {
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
