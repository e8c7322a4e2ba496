/*
 * Plain holder of a comic's icon value, name and update text.
 */
package com.dalneno.reader.app.module;

/**
 * 包名称：com.dalneno.reader.app.module
 * 类名称：ComicsItem
 */

public class ComicsItem {
    public int icon;
    public String name;
    public String update;
}
