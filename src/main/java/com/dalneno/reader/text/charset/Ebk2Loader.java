/*
 * Converts the book file with EbkConverter into the file at buildFilePath and loads it as
 * UTF-16LE, unless the record already stores a charset. A non-zero result loads nothing.
 */
package com.dalneno.reader.text.charset;

import com.dalneno.libebk.EbkConverter;

/**
 * 转码加载器
 * UTF-16 LE
 */
public final class Ebk2Loader extends TxtLoader {

    @Override
    public final void loadBook() {
        charset = "UTF-16LE";
        String filepath = buildFilePath();
        boolean converted = EbkConverter.ebk2_2_txt(bookList.getBookpath(), filepath) == 0;
        if (converted) {
            loadWithCharset(filepath);
        }
    }

}
