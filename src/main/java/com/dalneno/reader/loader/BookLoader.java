/*
 * Abstract base for book loaders. It holds a book as a list of text chunks sorted by start
 * position and answers reads of single characters. readPageAt finds the chunk through a cached
 * last hit or a binary search, then gets its chars through readChunkChars. When the cached array
 * is gone, readChunkChars falls back on clearChunkChars, a hook that subclasses override.
 * parseCatalogues scans every chunk for chapter headings and records their offsets, and
 * computeContentLength takes the end of the last chunk. setChunks must come before reads or
 * parsing, and reset clears state between books.
 */
package com.dalneno.reader.loader;

import android.content.Context;
import android.os.Environment;

import com.dalneno.reader.common.util.FileUtils;
import com.dalneno.reader.chunk.CharInfo;
import com.dalneno.reader.chunk.PageResult;
import com.dalneno.reader.chunk.TextChunk;
import com.dalneno.reader.engine.util.StringConverter;
import com.dalneno.reader.text.CharCodes;
import com.thl.reader.db.BookCatalogue;
import com.thl.reader.db.BookList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BookLoader {
	protected static final String bookDir;
	static {
		// Built once from the external storage path. Each constructor call makes sure the
		// directory exists.
		bookDir = Environment.getExternalStorageDirectory() + "/dghfg4s2vntd56/";
	}

	protected String charset = "UTF-8";
	private long contentLength;
	protected Context context;
	protected BookList bookList;
	/**
	 * Caches the chunk of the latest hit, so reads inside the same chunk skip the search.
	 */
	private TextChunk lastChunk;
	private ArrayList<TextChunk> chunks;
	private List<BookCatalogue> catalogues = new ArrayList<BookCatalogue>();

	public BookLoader() {
		FileUtils.createDirectory(bookDir);
	}

	public final void setChunks(ArrayList<TextChunk> chunks) {
		this.chunks = chunks;
		// the last hit belongs to the book read before
		lastChunk = null;
	}

	public final List<BookCatalogue> getCatalogues() {
		return catalogues;
	}

	public final long getContentLength() {
		return contentLength;
	}

	public final void setBookList(BookList bookList) {
		this.bookList = bookList;
	}

	public final void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 读取(获取)指定索引位置上的字符数据
	 * @param index 索引
	 */
	public final PageResult readPageAt(long index) {
		PageResult pageResult = null;
		TextChunk chunk = null;
		// This is a fast path for an index in the range [start, start + length) of the last hit.
		chunk = lastChunk != null 
				&& index >= lastChunk.getStartPos() 
				&& index < (lastChunk.getStartPos() + lastChunk.getLength())
				? lastChunk : null;

		int charCode = -1;// 获取到的字符
		CharInfo charInfo = null;// 获取到的字符标识所包括的字段信息

		if (null == chunk) {
			if (null != chunks
					&& chunks.size() > 0) {
				// 二分查找包含该索引的TextChunk
				for (int low = 0, high = chunks.size() - 1; low <= high;) {
					// The unsigned shift keeps the midpoint right even if low + high overflows
					// int.
					int mid = (low + high) >>> 1;
					TextChunk midVal = chunks.get(mid);
					long start = midVal.getStartPos();
					long end = start + midVal.getLength();

					// cmp -1 means the index lies past this chunk, 1 means before it. With chunks
					// [0,100), [100,250), [250,300) and index 260: mid 1 gives -1 and low becomes
					// 2, then mid 2 gives 0. This needs sorted, non-overlapping chunks.
					int cmp = index >= start ? (index < end ? 0 : -1) : 1;

					if (cmp < 0) {
						low = mid + 1;
					} else if (cmp > 0) {
						high = mid - 1;
					} else {
						chunk = lastChunk = midVal;
						break;
					}
				}
			}
		}

		if (null != chunk) {
			if (index >= chunk.getStartPos()
					&& index < (chunk.getStartPos() + chunk.getLength())) {
				// This is the offset within the chunk. It is below the chunk length, so the int
				// cast holds.
				int relStart = (int) (index - chunk.getStartPos());
				char[] chars = readChunkChars(chunk);
				if (null != chars) {
					int len = chars.length;
					// An array shorter than the offset yields its last char. The default one-char
					// array from clearChunkChars gives that one char for every index.
					charCode = relStart < len ? chars[relStart] : chars[len - 1];
				}

			}
			// Without a chunk this is skipped and null is returned. With a null array, charCode
			// stays -1 and comes back with status 0.
			if (charCode != CharCodes.IMAGE_PLACEHOLDER) {
				/** 正常读取到字符 */
				pageResult = new PageResult();
				pageResult.setCharCode(charCode).setStatus(0);

			} else {
				pageResult = new PageResult();
				// 在映射集合中查找数据
				HashMap<Long, CharInfo> chunkIndexs = null;
				if (chunk.getIndexRef() != null
						&& chunk.getIndexRef().get() != null) {
					chunkIndexs = chunk.getIndexRef().get();

				} else {
					// A new empty map is installed, so this lookup misses and the placeholder
					// comes back as a plain char.
					chunk.setIndexRef(new WeakReference<HashMap<Long, CharInfo>>(new HashMap<Long, CharInfo>()));
					if (chunk.getIndexRef() != null) {
						chunkIndexs = chunk.getIndexRef().get();
					}
				}

				// 开始查找当前字符
				if (chunkIndexs != null) {
					charInfo = chunkIndexs.get(index);
				}

				if (null != charInfo) {
					pageResult.setCharInfo(charInfo).setStatus(1);

				} else {
					// When no CharInfo is mapped, the placeholder code is returned with status 0.
					pageResult.setCharCode(charCode).setStatus(0);
				}
			}
		}
		return pageResult;
	}

	/**
	 * 读取TextChunk中的char数组
	 */
	private char[] readChunkChars(TextChunk chunk) {
		char[] chars = null;
		if (null != chunk) {
			if (chunk.getCharsRef() != null
					&& chunk.getCharsRef().get() != null) {
				chars = chunk.getCharsRef().get();
			} else {
				// The overridable clearChunkChars must install a new reference here. The base
				// version installs a one-char array.
				this.clearChunkChars(chunk);
				WeakReference<char[]> charsRef = chunk.getCharsRef();
				if (null != charsRef) {
					chars = charsRef.get();
				}
			}
		}
		return chars;
	}

	/**
	 * 配置书籍目录
	 */
	public final synchronized void parseCatalogues() {
		try {
			// 解析字符流
			BookCatalogue catalogue;
			// pos is the char offset of the current line within the whole chunk list. It becomes
			// the catalogue's start position.
			long pos = 0L;
			List<TextChunk> cs = this.chunks;
			List<BookCatalogue> cloneCatalogues = new ArrayList<>();
			for (int i = 0; i < cs.size(); i++) {
				// 循环查找每段chunk中的章节
				char[] chars = readChunkChars(cs.get(i));
				// Each chunk is split on line breaks.
				String[] fragments = new String(chars).split("\n");
				for (String fragment : fragments) {
					// Only lines of at most 30 chars are tested as headings.
					if (fragment.length() <= 30) {
						// Matches lines with 第, one to eight chars, then 章 or 节, optionally with
						// text around them; for example "第一章 开始" matches.
						String regex = ".*\\s?\u7b2c.{1,8}\u7ae0\\s+.*"
								+ "|.*\\s?\u7b2c.{1,8}\u8282\\s+.*"
								+ "|\\s*\u7b2c.{1,8}\u7ae0\\s*"
								+ "|\\s*\u7b2c.{1,8}\u8282\\s*";
						if (fragment.matches(regex)) {
							catalogue = new BookCatalogue();
							catalogue.setBookCatalogueStartPos(pos);
							catalogue.setBookCatalogue(
									StringConverter.convert(fragment.trim()));
							catalogue.setBookpath(bookList.getBookpath());
							cloneCatalogues.add(catalogue);
						}
					}
					// Each line also takes the line break that split dropped, for example 10 chars
					// add 11.
					pos += fragment.length() + 1;
				}
			}
			// 将目录集合缓存下来
			this.catalogues = cloneCatalogues;

		} catch (Exception e) {
			// Any exception, such as null chunks or bookList, leaves the earlier catalogues in
			// place.
			e.printStackTrace();
		}
	}

	public abstract void loadBook();

	/**为TextChunk设置字符数据, 默认为只含一个字符的数组*/
	public void clearChunkChars(TextChunk chunk) {
		// This one-char array makes every index in the chunk read the same char until a subclass
		// loads real text.
		chunk.setCharsRef(new WeakReference<>(new char[1]));
	}

	/**计算文本总长度*/
	public final void computeContentLength() {
		// With null or empty chunks the earlier length stays. Example: a last chunk starting at
		// 250 with length 50 gives 300.
		if (chunks != null && !chunks.isEmpty()) {
			TextChunk lc = chunks.get(chunks.size() - 1);
			long start = lc.getStartPos();
			long length = lc.getLength();
			this.contentLength = start + length;
		}
	}

	/**重置所有参数*/
	public final void reset() {
		charset = "UTF-8";
		contentLength = 0L;
		bookList = null;
		// The last hit goes too, or the next book opened reads the previous one's text.
		lastChunk = null;
		if (chunks != null) {
			// The list passed to setChunks is cleared in place.
			chunks.clear();
		}
		// Cleared in place, which also empties any list an earlier getCatalogues call returned.
		if (catalogues != null) {
			catalogues.clear();
		}
	}
}
