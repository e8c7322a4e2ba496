package com.dalneno.reader.text.charset;

import com.dalneno.reader.mobi.MobiConverter;

/**
 * 转换源文件后按UTF-8编码加载
 */
public final class Utf8CheckLoader extends AbstractTextLoader {

    private MobiConverter checker = new MobiConverter();

    @Override
    public final void loadBook() {
        charset = "UTF-8";
        String filepath = buildFilePath();
        // The converter receives the context before convert is called, so this order must be kept.
        checker.setContext(context);
        // The converted file is read as UTF-8, the charset set just above.
        boolean encoded = checker.convert(bookList.getBookpath(), filepath);
        if (encoded) {
            loadWithCharset(filepath);
        }
    }

}
