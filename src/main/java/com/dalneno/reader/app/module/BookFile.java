/*
 * Describes either a file or folder found on storage or a book on the shelf, and is Serializable
 * so it can be passed as a whole. Some getters fill a missing value lazily and cache it. getExt
 * derives ext from path, and getBookIcon and getBookID fall back to ext and path for non-local
 * books, matching how BookFileDao.addBaseInfo stores cover and book id in those columns. fileSize
 * turns the byte length into a readable string.
 */
package com.dalneno.reader.app.module;

import android.os.Environment;

import com.litesuits.common.util.ClassNameUtils;

import java.io.Serializable;

/**
 * 类名称：BookFile
 * 类描述：可用于封装文件或文件夹信息，以及书籍信息
 */

public class BookFile implements Serializable {

	/**
	 * 书籍状态定义:
	 * <ul>
	 * <li>{@link #BOOK_STATE_ADDBOOK}
	 * <li>{@link #BOOK_STATE_UNSELECTED}
	 * <li>{@link #BOOK_STATE_SELECTED}
	 * </ul>
	 */

	public static final int BOOK_STATE_UNSELECTED = 0x00000000; // 未选中
	/**
	 * This value is stored in the isAdd column, and isAddBook tests for it.
	 */
	public static final int BOOK_STATE_ADDBOOK = 0x00000001;    // 已经加入书架
	public static final int BOOK_STATE_SELECTED = 0x00000002;   // 已选中

	public boolean isLocalBook;           // 是否是手机存储的本地书籍

	private int id;				          // 记录Id
	public String name;		              // 文件名
	public String ext;			          // 文件名后缀;
	public String path;					  // 文件路径
	public String date;           		  // 文件日期
	public long fileLenth;      		  // 文件长度
	public int addBookState;              // 是否已经加入书架
	public String bookAuthor;             // 作者

	/**
	 * Divisor for each step from bytes to kb, mb and gb.
	 */
	private static float sSizeUnit = 1024f;  // 1kb

	public String bookIcon;
	public String bookID;

	public boolean isEditSelect=false;

	public BookFile() {
	}

	public BookFile(String name, String path) {
		super();
		this.name = name;
		this.path = path;
		this.addBookState = BOOK_STATE_UNSELECTED;
	}

	public BookFile(String name, String path, String ext) {
		this(name, path);
		this.ext = ext;
	}

	public BookFile(String name, String path, String ext, String date, long fileLenth) {
		this(name, path, ext);
		this.date = date;
		this.fileLenth = fileLenth;
	}

	/**
	 * 是否是本地书籍
	 */
	public boolean isLocalBook() {
		String storagePath = Environment.getExternalStorageDirectory().getPath();
		// True when path contains the external storage path or any slash. path must not be null
		// here.
		return path.indexOf(storagePath) != -1 || path.indexOf("/") != -1;
	}
	
	public String fileSize() {
		String size;
		// A unit is used only when the value exceeds 1024 of the unit below. For example, 1536
		// gives 1.5kb, while exactly 1024 stays "1024byte".
		if (fileLenth > sSizeUnit) {
			float kb = fileLenth / sSizeUnit;
			if (kb > sSizeUnit) {
				float mb = kb / sSizeUnit;
				if (mb > sSizeUnit) {
					float gb = mb / sSizeUnit;
					size = String.valueOf(gb) + "gb";
				} else {
					size = String.valueOf(mb) + "mb";
				}
			} else {
				size = String.valueOf(kb) + "kb";
			}
		} else {
			size = String.valueOf(fileLenth) + "byte";
		}
		return size;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExt() {
		// The derived value is written back to ext, so later calls and BookFileDao.addFile see it.
		if (ext == null && path != null) {
			ext = ClassNameUtils.stripPackageName(path);
		}
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isAddBook() {
		return addBookState == BOOK_STATE_ADDBOOK;
	}

	public int getAddBookState() {
		return addBookState;
	}

	public void setAddBookState(int addBookState) {
		this.addBookState = addBookState;
	}
	
	public String getBookAuthor() {
		return bookAuthor;
	}
	
	public void setBookAuthor(String bookAuthor) {
		this.bookAuthor = bookAuthor;
	}

	public String getBookIcon() {
		// A local book keeps a null icon unless one is set. isLocalBook runs on every call while
		// the field stays null.
		if (bookIcon == null && !isLocalBook()) {
			bookIcon = ext;
		}
		return bookIcon;
	}

	public void setBookIcon(String bookIcon) {
		this.bookIcon = bookIcon;
	}

	public String getBookID() {
		if (bookID == null && !isLocalBook()) {
			bookID = path;
		}
		return bookID;
	}

	public void setBookID(String bookID) {
		this.bookID = bookID;
	}
}
