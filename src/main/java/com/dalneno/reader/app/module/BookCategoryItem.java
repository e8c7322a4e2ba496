/*
 * Plain holder of a book's catalog: id, charge flag, chapter name and id lists, and chapter
 * blocks.
 */
package com.dalneno.reader.app.module;

import java.util.List;

/**
 * 包名称：com.dalneno.reader.app.module
 * 类名称：BookCategoryItem
 * 类描述：书籍目录实体类
 */

public class BookCategoryItem {
    public String isChargeList;
    public String bookId;
    public List<String> chapterNameList;
    public List<String> chapterIdList;
    public List<ChapterBlockList> blockList;
}
