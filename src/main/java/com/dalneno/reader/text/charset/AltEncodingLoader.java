package com.dalneno.reader.text.charset;

import com.dalneno.reader.engine.parser.txt.TxtParser;

/**
 * 转换源文件后按UTF-8编码加载
 */
public final class AltEncodingLoader extends AbstractTextLoader {

    private TxtParser checker = new TxtParser();

    @Override
    public final void loadBook() {
        // The parser writes a converted copy, which is then read as UTF-8.
        charset = "UTF-8";
        String filepath = buildFilePath();
        boolean encoded = checker.parseFile(bookList.getBookpath(), filepath);
        if (encoded) {
            loadWithCharset(filepath);
        }
    }

}
