package com.thl.reader.db;

import org.litepal.crud.DataSupport;

/**
 * 书籍记录: a local book file as the reading engine opens it; charset is stored by the text loader
 * once it has been detected.
 */
public class BookList extends DataSupport {
    /**
     * LitePal fills this in when the row is saved; an unsaved row keeps 0.
     */
    private int id;
    private String bookname;
    private String bookpath;
    private String charset;

    public int getId() {
        return id;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBookpath() {
        return bookpath;
    }

    public void setBookpath(String bookpath) {
        this.bookpath = bookpath;
    }

    public String getCharset() {
        return charset;
    }

    /** The file suffix after the last dot, lower-cased, or null; it picks the book's loader. */
    public String getBookExt() {
        // With no dot, there is no suffix. For example, "/sd/Book.TXT" gives "txt", and
        // "/sd/notes" gives null.
        int dot = bookpath == null ? -1 : bookpath.lastIndexOf('.');
        return dot < 0 ? null : bookpath.substring(dot + 1).toLowerCase();
    }
}
