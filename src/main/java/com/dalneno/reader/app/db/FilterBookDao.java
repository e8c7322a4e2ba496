/*
 * Saves and lists filter names in the "filterBook" table, opening the database through DbHelper
 * for each call and closing it before returning.
 */
package com.dalneno.reader.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalneno.reader.app.module.BookFilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：FilterBookDao
 * 类描述：小说筛选数据库定义
 */

public final class FilterBookDao {
    private static String tableName = "filterBook";

    private DbHelper dbHelper = null;

    public FilterBookDao(Context context) {
        dbHelper = new DbHelper(context);
    }

    /**
     * items must not be null. The row id from insert is not passed back to callers.
     */
    public final void addFilterItem(BookFilterItem items) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", items.getFilterName());
        db.insert(tableName, null, values);
        db.close();
    }

    public final List<BookFilterItem> getAllFilterItems() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + tableName, null);
        List<BookFilterItem> items = new ArrayList<>();
        // Column 0 is the id and column 1 the name, matching the create order in DbHelper. An
        // empty table gives an empty list.
        while (c.moveToNext()) {
            BookFilterItem filterItem = new BookFilterItem();
            filterItem.setId(c.getInt(0));
            filterItem.setFilterName(c.getString(1));
            items.add(filterItem);
        }
        c.close();
        db.close();
        return items;
    }
}
