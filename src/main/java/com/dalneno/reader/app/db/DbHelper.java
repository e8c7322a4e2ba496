/*
 * Creates the app's SQLite database file at schema version 5 with two tables, "book" for shelf and
 * file entries and "filterBook" for filter names, each keyed by an autoincrement id.
 */
package com.dalneno.reader.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 类名称：DbHelper
 * 类描述：书籍及筛选条件的SQLite数据库
 */
public final class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context) {
        super(context, "readerbook.db", null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table book(" + "id integer primary key autoincrement," +
                "name varchar(256) not null," +
                "ext varchar(256) not null," +
                "path varchar(256) not null," +
                " isAdd INTEGER)");

        db.execSQL("create table filterBook(" + "id integer primary key autoincrement," +
                "name varchar(256) not null)");
    }

    /**
     * Runs only when an existing database has an older version. With an empty body, its tables and
     * rows stay as they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
