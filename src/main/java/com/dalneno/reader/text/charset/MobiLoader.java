/*
 * Converts the book with MobiConverter, which is given the context, into the file at buildFilePath
 * and loads it as UTF-8 unless a charset is already stored. A failed conversion loads nothing.
 */
package com.dalneno.reader.text.charset;

import com.dalneno.reader.mobi.MobiConverter;

/**
 * 转换源文件后按UTF-8编码加载
 */
public final class MobiLoader extends TxtLoader {

    private MobiConverter converter = new MobiConverter();

    @Override
    public final void loadBook() {
        charset = "UTF-8";
        String filepath = buildFilePath();
        converter.setContext(context);
        boolean converted = converter.convert(bookList.getBookpath(), filepath);
        if (converted) {
            loadWithCharset(filepath);
        }
    }

}
