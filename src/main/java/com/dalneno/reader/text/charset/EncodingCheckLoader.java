package com.dalneno.reader.text.charset;

import com.dalneno.reader.parser.epub.EpubParser;

public final class EncodingCheckLoader extends AbstractTextLoader {

    private EpubParser checker = new EpubParser();

    @Override
    public final void loadBook() {
        String filepath = buildFilePath();
        // The parser keeps the book it read (chapters, manifest, metadata): each book gets its own.
        checker = new EpubParser();
        // Loading only proceeds when open reports true for the converted target file.
        boolean encoded = checker.open(bookList.getBookpath(), filepath);
        if (encoded) {
            loadWithCharset(filepath);
        }
    }

}
