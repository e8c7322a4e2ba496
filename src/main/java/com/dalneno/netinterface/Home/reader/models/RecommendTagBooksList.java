/*
 * One page of tag groups, each a RecommendTagBooks; fastjson maps the List and HasNext keys onto
 * the private fields through the annotated accessors.
 */
package com.dalneno.netinterface.Home.reader.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class RecommendTagBooksList {
    private List<RecommendTagBooks> list;
    private int hasNext;

    @JSONField(name = "List")
    public List<RecommendTagBooks> getList() {
        return list;
    }

    @JSONField(name = "List")
    public void setList(List<RecommendTagBooks> list) {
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
