package com.dalneno.reader.app.module;

import org.json.JSONObject;

/**
 * 包名称：com.dalneno.reader.app.module
 * 类名称：BookItem
 * 类描述：推荐模块里的一本书
 */
public class BookItem {

	public int bookId;
	public String name;
	public String author;
	public String icon;

	/**
	 * A null JSON leaves the defaults; missing keys give 0 and empty strings, as in
	 * RecommendInfo's other items.
	 */
	public BookItem parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			// A value of the wrong type falls back as well; optInt gives 0 for a non-number.
			bookId = jsonObject.optInt("book_id");
			name = jsonObject.optString("book_name");
			author = jsonObject.optString("book_author");
			icon = jsonObject.optString("book_icon");
		}
		// this is returned so a call can be chained, as in new BookItem().parse(json).
		return this;
	}
}
