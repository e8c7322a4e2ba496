/*
 * Plain holder of a comics category's name and icon value.
 */
package com.dalneno.reader.app.module;

/**
 * 包名称：com.dalneno.reader.app.module
 * 类名称：ComicsCategoryItem
 */

public class ComicsCategoryItem {
    public String name;
    public int icon;
}
