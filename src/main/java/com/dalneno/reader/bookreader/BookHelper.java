/*
 * Adds and removes local book records through LitePal's DataSupport. addLocalBook inserts a MyBook
 * row for a BookList entry when its path is non-empty and no row with the same name and path
 * exists yet. deleteBook removes rows either by a positive id or by name and path.
 */
package com.dalneno.reader.bookreader;

import android.content.Context;
import android.text.TextUtils;

import com.thl.reader.db.BookList;
import com.thl.reader.db.MyBook;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public final class BookHelper {
    public static void addLocalBook(Context context, BookList bookList, boolean addedBookshelf) {
        String bookname = bookList.getBookname();
        // This localized string is saved as the author of each record created here.
        String string = context.getResources().getString(R.string.from_network);
        String bookpath = bookList.getBookpath();
        long lastModified = 0L;
        // Duplicate check: an existing row with this exact name and path makes the call do
        // nothing.
        List<?> listMyBook = DataSupport.where("bookName = ? and bookPath = ?", bookname, bookpath).find(MyBook.class);
        if (listMyBook.isEmpty()) {
            if (!TextUtils.isEmpty(bookpath)) {
                File bookFile = new File(bookpath);
                if (bookFile.exists()) {
                    // When the file is missing, the download time stays 0.
                    lastModified = bookFile.lastModified();
                }
                MyBook myBook = new MyBook();
                myBook.setBookId(0);
                myBook.setBookName(bookname);
                myBook.setAuthor(string);
                myBook.setCover("");
                myBook.setReadPosition(0);
                myBook.setAddedBookshelf(addedBookshelf);
                myBook.setBookPath(bookpath);
                myBook.setDownloadTime(lastModified);
                myBook.setLocalBook(true);
                myBook.save();
            }
        }
    }

    public static void deleteBook(int bookId, String bookName, String bookPath) {
        // Ids of 0 or less, such as the 0 that addLocalBook stores, fall back to matching name and
        // path. If either of those is empty, nothing is deleted.
        if (bookId > 0) {
            DataSupport.deleteAll(MyBook.class, "bookId = ?", String.valueOf(bookId));
        } else if (!TextUtils.isEmpty(bookName) && !TextUtils.isEmpty(bookPath)) {
            DataSupport.deleteAll(MyBook.class, "bookName = ? and bookPath = ?", bookName, bookPath);
        }
    }
}
