/*
 * Stores and reads book rows in the "book" table of the SQLite database built by DbHelper. Each
 * method opens the database through the helper and closes it before returning, so no connection is
 * held between calls. Local files and catalog books share the same columns. addFile writes a
 * BookFile as it is, while addBaseInfo puts the cover in ext and the book id in path, which
 * BookFile reads back as icon and id for non-local books. Reads map columns by position, so they
 * depend on the column order in DbHelper's create statement.
 */
package com.dalneno.reader.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalneno.netinterface.Home.reader.models.BookBaseInfo;
import com.dalneno.reader.app.module.BookFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：BookFileDao
 * 类描述：书籍存储
 */

public final class BookFileDao {
    private static String tableName = "book";

    private DbHelper dbHelper = null;

    public BookFileDao(Context context) {
        dbHelper = new DbHelper(context);
    }

    /**
     * Null input returns false without opening the database. Otherwise the result is true only
     * when insert returns a row id rather than -1, which happens when a not-null column such as
     * name or path gets null.
     */
    public final boolean addFile(BookFile files) {
        boolean result = false;
        if (files != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", files.getName());
            values.put("ext", files.getExt());
            values.put("path", files.getPath());
            values.put("isAdd", files.getAddBookState());
            long nId = db.insert(tableName, null, values);
            db.close();
            if (nId != -1) {
                result = true;
            }
        }
        return result;
    }

    public final boolean addBaseInfo(BookBaseInfo baseInfo) {
        boolean result = false;
        if (baseInfo != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", baseInfo.Name);
            // A null cover becomes an empty string because the ext column is declared not null.
            if (baseInfo.Cover != null) {
                values.put("ext", baseInfo.Cover);
            } else {
                values.put("ext", "");
            }
            values.put("path", baseInfo.BookId);
            // Rows added from base info are marked as already on the shelf.
            values.put("isAdd", BookFile.BOOK_STATE_ADDBOOK);
            long nId = db.insert(tableName, null, values);
            db.close();
            if (nId != -1) {
                result = true;
            }
        }
        return result;
    }

    public final void deleteById(int id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // An id with no row deletes nothing and raises no error.
        db.delete(tableName, "id=?", new String[]{String.valueOf(id)});
        db.close();
    }

    public final List<BookFile> getAllFiles() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + tableName, null);
        List<BookFile> files = new ArrayList<>();
        // Columns are read by index in schema order: 0 id, 1 name, 2 ext, 3 path, 4 isAdd. An
        // empty table gives an empty list, not null.
        while (c.moveToNext()) {
            BookFile filesTable = new BookFile();
            filesTable.setId(c.getInt(0));
            filesTable.setName(c.getString(1));
            filesTable.setExt(c.getString(2));
            filesTable.setPath(c.getString(3));
            filesTable.setAddBookState(c.getInt(4));
            files.add(filesTable);
        }
        c.close();
        db.close();
        return files;
    }

    /**
     * 通过path获取BOOK_STATE
     */
    public final int getAddBookStateByPath(String path) {
        BookFile filesTable = null;
        if (path != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor c = db.query(tableName, null, "path=?", new String[]{path}, null, null, null);
            // Only the first matching row is used. Path is not unique in the schema, so any later
            // duplicates are ignored.
            if (c.moveToNext()) {
                filesTable = new BookFile();
                filesTable.setId(c.getInt(0));
                filesTable.setName(c.getString(1));
                filesTable.setExt(c.getString(2));
                filesTable.setPath(c.getString(3));
                filesTable.setAddBookState(c.getInt(4));
            }
            c.close();
            db.close();
        }
        // Returns BOOK_STATE_UNSELECTED when the path is null or no row matches.
        return filesTable != null ? filesTable.getAddBookState() : BookFile.BOOK_STATE_UNSELECTED;
    }

    /**
     * 通过id获取BOOK_STATE
     */
    public final int getAddBookStateById(int id) {
        return getAddBookStateByPath(String.valueOf(id));
    }

}
