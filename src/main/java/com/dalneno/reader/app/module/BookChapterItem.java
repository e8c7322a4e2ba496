/*
 * Plain holder of one chapter's name and whether it is charged.
 */
package com.dalneno.reader.app.module;

/**
 * 包名称：com.dalneno.reader.app.module
 * 类名称：BookChapterItem
 * 类描述：书籍目录实体类
 */

public class BookChapterItem {
	public boolean isCharge;
	public String chapterName;
}
