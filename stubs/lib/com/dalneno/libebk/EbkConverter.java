// Stand-in for the EBK2 converter library (com.dalneno.libebk), a native library that is not
// served: reads an EBK2 book and writes its text as UTF-16LE, as Ebk2Loader reads it. Layout,
// all numbers little-endian: a header (its size at byte 4, the packed index size at 80, the
// chapter count at 88, the block count at 90), then the zlib-packed index (72 bytes a chapter:
// UTF-16LE name[32], offset in its block, first block, size; then 8 bytes a block: file offset,
// length), then the zlib-packed text blocks (UTF-16 with each byte pair swapped), which
// RecordReader reads.
package com.dalneno.libebk;

import com.dalneno.reader.record.ByteUtils;
import com.dalneno.reader.record.RecordInfo;
import com.dalneno.reader.record.RecordReader;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.InflaterInputStream;

public final class EbkConverter {

    /** Writes the text of the EBK2 book at src to dst; 0 on success, -1 when it can't be read. */
    public static int ebk2_2_txt(String src, String dst) {
        try (RandomAccessFile in = new RandomAccessFile(src, "r");
             FileOutputStream out = new FileOutputStream(dst)) {
            byte[] head = new byte[92];
            in.readFully(head);
            int chapters = number(head, 88, 2);
            int blocks = number(head, 90, 2);
            byte[] packed = new byte[number(head, 80, 4)];
            in.seek(number(head, 4, 2));
            in.readFully(packed);
            byte[] index = new byte[chapters * 72 + blocks * 8];
            new DataInputStream(new InflaterInputStream(new ByteArrayInputStream(packed)))
                    .readFully(index);
            int[] firstBlocks = new int[chapters];
            for (int i = 0; i < chapters; i++) {
                firstBlocks[i] = number(index, i * 72 + 66, 2);
            }
            ArrayList<RecordInfo> records = new ArrayList<>();
            for (int at = chapters * 72; at < index.length; at += 8) {
                records.add(new RecordInfo(number(index, at, 4), number(index, at + 4, 4)));
            }
            RecordReader reader = new RecordReader(blocks, firstBlocks, records, src);
            for (int i = 0; i < blocks; i++) {
                out.write(reader.readRecord(i));
            }
            return 0;
        } catch (IOException | DataFormatException e) {
            return -1;
        }
    }

    private static int number(byte[] bytes, int at, int size) {
        // a leading 0 keeps the number positive
        byte[] digits = new byte[size + 1];
        System.arraycopy(bytes, at, digits, 0, size);
        return ByteUtils.bytesToInt(digits);
    }
}
