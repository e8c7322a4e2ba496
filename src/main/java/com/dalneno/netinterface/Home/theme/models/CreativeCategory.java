/*
 * Category node for themes; CatList nests child categories of the same type, and the boxed Integer
 * fields default to null, not zero.
 */
package com.dalneno.netinterface.Home.theme.models;

import java.util.List;

public class CreativeCategory {
    public String Desc;
    public String CoverUrl;
    public String BgColor;
    public String Name;
    public Integer CatId;
    public Integer ObjectNum;
    public List<CreativeCategory> CatList;
}
