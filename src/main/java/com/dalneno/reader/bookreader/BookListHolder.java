/*
 * Loads every BookList row from the database in the constructor into a package-visible list. The
 * list starts empty and stays empty when the query returns null or no rows.
 */
package com.dalneno.reader.bookreader;

import com.thl.reader.db.BookList;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public final class BookListHolder {
    List<BookList> bookLists = new ArrayList<>();

    public BookListHolder() {
        List<BookList> bookListList = DataSupport.findAll(BookList.class);
        if (bookListList != null && !bookListList.isEmpty()) {
            bookLists.addAll(bookListList);
        }
    }
}
