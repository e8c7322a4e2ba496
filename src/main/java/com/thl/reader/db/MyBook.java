/*
 * Keeps one book of the user's as a LitePal model. The inherited DataSupport methods save and
 * query it, one row per instance, holding the reading position, the shelf flag and whether the
 * book is a local file, next to its name, author, cover and path.
 */
package com.thl.reader.db;

import org.litepal.crud.DataSupport;

/**
 * 我的书籍: a book the user has read or added, with the position reading stopped at.
 */
public class MyBook extends DataSupport {
    /**
     * LitePal treats a field named id as the row's key and fills it when the record is saved;
     * nothing here sets it.
     */
    private int id;
    private int bookId;
    private String bookName;
    private String author;
    private String cover;
    /**
     * Stored as given, with no range check; its unit is whatever the caller saves.
     */
    private long readPosition;
    private boolean addedBookshelf;
    private String bookPath;
    private long downloadTime;
    private boolean localBook;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getReadPosition() {
        return readPosition;
    }

    public void setReadPosition(long readPosition) {
        this.readPosition = readPosition;
    }

    public void setAddedBookshelf(boolean addedBookshelf) {
        this.addedBookshelf = addedBookshelf;
    }

    public String getBookPath() {
        return bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public boolean isLocalBook() {
        return localBook;
    }

    public void setLocalBook(boolean localBook) {
        this.localBook = localBook;
    }
}
