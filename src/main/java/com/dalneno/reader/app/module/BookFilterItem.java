package com.dalneno.reader.app.module;

/**
 * 包名称：com.dalneno.reader.app.module
 * 类名称：BookFilterItem
 * 类描述：导入时隐藏的书籍路径（filterBook表的一行）
 */

public class BookFilterItem {
	/**
	 * The row's key in the filterBook table.
	 */
	private int id;
	/** The hidden book file's path; a scan leaves out the file with this path. */
	private String filterName;

	public void setId(int id) {
		this.id = id;
	}

	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}
}
