/*
 * Wrapper mapping the List key of a recommendation response to BookRecommend entries; unlike the
 * other list wrappers it carries no HasNext value.
 */
package com.dalneno.netinterface.Home.reader.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BookRecommendList {
    private List<BookRecommend> list;

    @JSONField(name = "List")
    public List<BookRecommend> getList() {
        return list;
    }

    @JSONField(name = "List")
    public void setList(List<BookRecommend> list) {
        this.list = list;
    }
}
