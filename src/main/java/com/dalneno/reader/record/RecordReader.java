/*
 * Reads one record from a file by its offset and length, inflates it with java.util.zip's Inflater
 * and swaps every byte pair of the output. Record positions come from the RecordInfo list given to
 * the constructor. Each readRecord call opens its own stream, checks that the record lies inside
 * the file, reads it, and closes the stream before returning.
 */
package com.dalneno.reader.record;

import android.util.SparseArray;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class RecordReader {
	
	private String filePath; //file path
	private ArrayList<RecordInfo> recordInfos;
	private int[] entryIndexes;
	private int recordCount;
	/**
	 * Size of the inflate output buffer, 32768 bytes.
	 */
	private int bufferSize = 32*1024;
	private long readCount = 0;
	private int bufferPos = 0;
	private long skipCount = 0;
    private SparseArray<SoftReference<Byte>> byteCache;
	private SparseArray<SoftReference<byte[]>> recordCache;


	
	public RecordReader(int recordCount, int[] entryIndexes, ArrayList<RecordInfo> recordInfos, String filePath){
		this.filePath = filePath;
		this.recordInfos = recordInfos;
		this.entryIndexes = entryIndexes;
		this.recordCount = recordCount;
		this.recordCache = new SparseArray<SoftReference<byte[]>>();
		this.byteCache = new SparseArray<SoftReference<Byte>>();
	}
	
	/**
	 * Reads one record from the file, inflates it and swaps each byte pair.
	 */
	public final byte[] readRecord(int recordIndex) throws IOException, DataFormatException{
		
		byte[] textArray ;
		InputStream fis = null;
		FileInputStream fileStream = new FileInputStream(filePath);
		fis = new DataInputStream(fileStream);
        // Position and size come from the constructor's list; an index outside the list throws
        // from get.
        long offset = this.recordInfos.get(recordIndex).offset;
        long length = this.recordInfos.get(recordIndex).length;
        long fileSize = fileStream.getChannel().size();
        // Rejects a record that starts past the end of the file or runs beyond it. For example,
        // offset 100 and length 50 in a 120-byte file fail because 50 > 20. The Integer.MAX_VALUE
        // check keeps the array size cast below in range.
        if (offset < 0 || length < 0 || length > Integer.MAX_VALUE || offset > fileSize || length > fileSize - offset) {
        	fis.close();
        	throw new IOException("Record " + recordIndex + " lies outside the file");
        }
        long last_offset = 0;
        if (recordIndex < 0) {
        	last_offset = this.recordInfos.get(recordIndex - 1).offset + (int) (this.recordInfos.get(recordIndex - 1).length);
        }
        // The stream is fresh, so this skips from the start of the file to the record's offset.
        long skipped =  fis.skip(offset - last_offset);
        textArray = new byte[(int) length];
        int readCount = fis.read(textArray);

        byte[] text = new byte[bufferSize];
        Inflater decompresser = new Inflater();
        decompresser.setInput(textArray);
        // Only one inflate call is made, so the result is at most bufferSize bytes.
        int resultLength = decompresser.inflate(text);
        // getTotalOut is the count of bytes actually inflated, so the copy below trims the buffer
        // to exactly that size.
        int totalOut = decompresser.getTotalOut();
        byte[] output = new byte[totalOut];
        System.arraycopy(text, 0, output, 0, totalOut);

        decompresser.end();

        // Swaps bytes in place, so 1,2,3,4 becomes 2,1,4,3; an odd trailing byte stays where it
        // is.
        byte[] realData = ByteUtils.swapBytePairs(output);
		fis.close();
		return realData;
	}
}
