/*
 * Result of reading one text index. Status 0 carries a char code, status 1 carries a CharInfo.
 * Setters return this, so calls can be chained.
 */
package com.dalneno.reader.chunk;

public final class PageResult {

	private int status;	// 0:正常的char对象, 1:非正常的CharInfo
	/**
	 * This is -1 when readPageAt got no characters for the index.
	 */
	private int charCode;
	private CharInfo charInfo;

	public final int getStatus() {
		return status;
	}

	public final PageResult setStatus(int status) {
		this.status = status;
		return this;
	}

	public final int getCharCode() {
		return charCode;
	}

	public final PageResult setCharCode(int charCode) {
		this.charCode = charCode;
		return this;
	}

	public final PageResult setCharInfo(CharInfo charInfo) {
		this.charInfo = charInfo;
		return this;
	}
}
