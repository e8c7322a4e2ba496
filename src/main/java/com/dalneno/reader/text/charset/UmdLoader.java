/*
 * Converts the book with UmdParser into the file at buildFilePath and loads it as UTF-8, unless
 * the record already stores a charset. A failed conversion loads nothing.
 */
package com.dalneno.reader.text.charset;

import com.dalneno.reader.engine.parser.txt.UmdParser;

/**
 * 转换源文件后按UTF-8编码加载
 */
public final class UmdLoader extends TxtLoader {

    private UmdParser parser = new UmdParser();

    @Override
    public final void loadBook() {
        charset = "UTF-8";
        String filepath = buildFilePath();
        boolean converted = parser.parseFile(bookList.getBookpath(), filepath);
        if (converted) {
            loadWithCharset(filepath);
        }
    }

}
