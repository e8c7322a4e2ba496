package com.thl.reader.db;

/**
 * 书籍目录: one chapter heading of a book and the text position it starts at.
 */
public class BookCatalogue {
    private String bookCatalogue;
    /**
     * A text position, passed straight to PageController.jumpTo when the chapter is chosen.
     */
    private long bookCatalogueStartPos;
    /**
     * Set-only in this class; no getter reads it here.
     */
    private String bookpath;

    public String getBookCatalogue() {
        return bookCatalogue;
    }

    public void setBookCatalogue(String bookCatalogue) {
        this.bookCatalogue = bookCatalogue;
    }

    public long getBookCatalogueStartPos() {
        return bookCatalogueStartPos;
    }

    public void setBookCatalogueStartPos(long bookCatalogueStartPos) {
        this.bookCatalogueStartPos = bookCatalogueStartPos;
    }

    public void setBookpath(String bookpath) {
        this.bookpath = bookpath;
    }
}
