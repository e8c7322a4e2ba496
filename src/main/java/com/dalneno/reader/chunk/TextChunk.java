package com.dalneno.reader.chunk;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Describes one contiguous slice of a book's text by start position and length in chars. Its char
 * array and its index-to-CharInfo map are held through weak references, so the garbage collector
 * may reclaim them and readers must rebuild them on demand. Callers have to check both the
 * reference and the result of get() for null.
 */
public final class TextChunk {
	// 在文本中的起始位置
	private long startPos;
	// 长度(char)
	private long length;
	// 字符数组(缓存)
	private WeakReference<char[]> charsRef;
	// 映射(index、CharInfo)(缓存)
	private WeakReference<HashMap<Long, CharInfo>> indexRef;
	private String path;

	public final long getStartPos() {
		return startPos;
	}

	public final void setStartPos(long startPos) {
		this.startPos = startPos;
	}

	public final long getLength() {
		return length;
	}

	public final void setLength(long length) {
		this.length = length;
	}

	public final WeakReference<char[]> getCharsRef() {
		return charsRef;
	}

	public final void setCharsRef(WeakReference<char[]> charsRef) {
		this.charsRef = charsRef;
	}

	public final WeakReference<HashMap<Long, CharInfo>> getIndexRef() {
		return indexRef;
	}

	public final void setIndexRef(WeakReference<HashMap<Long, CharInfo>> indexRef) {
		this.indexRef = indexRef;
	}

	public final String getPath() {
		return path;
	}

	public final void setPath(String path) {
		this.path = path;
	}
}
