package com.dalneno.reader.text.charset;

import com.dalneno.reader.parser.epub.EpubParser;

public final class EpubLoader extends TxtLoader {

    private EpubParser parser = new EpubParser();

    @Override
    public final void loadBook() {
        String filepath = buildFilePath();
        // The parser keeps the book it read (chapters, manifest, metadata): each book gets its own.
        parser = new EpubParser();
        // Loading only proceeds when open reports true for the converted target file.
        boolean converted = parser.open(bookList.getBookpath(), filepath);
        if (converted) {
            // No charset is set here; unless the record stores one, the converted file is read
            // with whatever charset already holds.
            loadWithCharset(filepath);
        }
    }

}
