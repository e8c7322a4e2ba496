/*
 * Groups items of type T under a tag with a count of subfolders. chilren starts as an empty list
 * ready for adding.
 */
package com.dalneno.reader.app.module;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：Group
 * 类描述：文件夹类组（包含文件夹信息和该文件夹信息下的文件）
 */

public class Group<T> {
	public String tag;
	public long subDirCount;
	public List<T> chilren = new ArrayList<>();

	public long getSubDirCount() {
		return subDirCount;
	}

	public void setSubDirCount(long subDirCount) {
		this.subDirCount = subDirCount;
	}
}
