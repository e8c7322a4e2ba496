/*
 * Shared state for e-book parsers: the file path, the Android context, metadata, chapter paths,
 * text encoding and flags. Subclasses such as EpubParser fill these while parsing.
 */
package com.dalneno.reader.parser;

import android.content.Context;

import com.dalneno.reader.book.parser.metadata.Metadata;

import java.util.ArrayList;

public abstract class BaseParser {

    // TAG
    protected final String className = this.getClass().getSimpleName();

    // 电子书文件路径
    protected String filePath;

    protected Context context;

    // 电子书元数据
    public Metadata metadata = new Metadata();

    // 电子书章节路径
    public ArrayList<String> spineIds = new ArrayList<String>();

    // 电子书编码方式
    protected String encoding = "UTF-8";// 默认为UTF-8
    
    // 电子书处理标记位
    protected int flags = 0;
    
    /**
     * Protected and final, so only subclasses set the path; EpubParser.open does this before it
     * touches the archive.
     */
    protected final void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    
    public final void setContext(Context context) {
        this.context = context;
    }
}
