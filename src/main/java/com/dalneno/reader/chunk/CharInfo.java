/*
 * Holds the start, end, level and text of a marked span. It is stored per index in a chunk's
 * lookup map.
 */
package com.dalneno.reader.chunk;

public final class CharInfo {

	private int start;
	private int end;
	private int level;
	private String text;

	public final void setStart(int start) {
		this.start = start;
	}

	public final void setEnd(int end) {
		this.end = end;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setText(String text) {
		this.text = text;
	}
}
