package com.dalneno.reader.record;

/**
 * Position and size of a record in a file
 */
public final class RecordInfo {
		
	/**
	 * Offset and length are in bytes, and readRecord checks them against the file size.
	 */
	public RecordInfo(long offset, long length){		
		this.offset = offset;
		this.length = length;
	}
	
	/**
	 * start offset of the record in the file
	 */
	public long offset;
	
	/**
	 * size of the record in bytes
	 */
	public long length;
	
}
