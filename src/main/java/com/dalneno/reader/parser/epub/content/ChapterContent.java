/*
 * Holds one chapter's identifier, title and raw bytes as given; EpubParser passes the spine path
 * as the id and reads back only the content.
 */
package com.dalneno.reader.parser.epub.content;

/**
 * 章节内容
 */
public final class ChapterContent {
    
    protected String id;
    protected String title;
    protected byte[] content;
    
    public ChapterContent(String id, String title, byte[] content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }
    
    public final byte[] getContent() {
        return content;
    }
    
    @Override
    public final String toString() {
        return "id: " + id + "; title: " + title;
    }
}
