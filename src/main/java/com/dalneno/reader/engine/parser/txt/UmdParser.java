package com.dalneno.reader.engine.parser.txt;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Reads a UMD text book and writes its text as UTF-8. A UMD file is its signature followed by
 * sections ('#', type, flag, total length, data) and data blocks ('$', id, total length, data),
 * numbers little-endian. A block right after a section of type 0x81 or above (chapter offsets,
 * chapter titles, block index, cover, pages) is that section's data; the other blocks hold the
 * text, zlib-packed UTF-16LE with U+2029 between paragraphs.
 */
public final class UmdParser {

    private static final int UMD_SIGNATURE = 0xde9a9b89;
    private static final int SECTION_HEAD = 0x01;
    private static final int SECTION_END = 0x0c;
    private static final int SECTION_WITH_BLOCK = 0x81;
    private static final int TEXT_BOOK = 1;

    /** Returns true when dst holds the book's text; false for a file that isn't a UMD text book. */
    public final boolean parseFile(String src, String dst) {
        try (DataInputStream in = new DataInputStream(
                new BufferedInputStream(new FileInputStream(src)))) {
            // The signature is compared after the little-endian read, like every other number in
            // the file.
            if (readInt(in) != UMD_SIGNATURE) {
                return false;
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            boolean textBook = false;
            int section = 0;
            // The loop also ends at end of stream, so a file without an end section is still
            // accepted.
            for (int mark = in.read(); mark != -1; mark = in.read()) {
                if (mark == '#') {
                    // Kept so the next '$' block can tell whether it belongs to this section.
                    section = readShort(in);
                    in.readUnsignedByte();
                    // The length byte counts the whole section, and five of its bytes are already
                    // read: '#', the two-byte type, the flag and the length itself. A length below
                    // 5 gives a negative size, and NegativeArraySizeException propagates out of
                    // parseFile.
                    byte[] data = new byte[in.readUnsignedByte() - 5];
                    in.readFully(data);
                    if (section == SECTION_HEAD) {
                        // The first data byte of the head section gives the book type.
                        textBook = data[0] == TEXT_BOOK;
                    } else if (section == SECTION_END) {
                        // Nothing after the end section is read.
                        break;
                    }
                } else if (mark == '$') {
                    readInt(in);
                    // The length counts nine header bytes: '$', the four-byte id and the four-byte
                    // length.
                    byte[] data = new byte[readInt(in) - 9];
                    in.readFully(data);
                    if (section < SECTION_WITH_BLOCK) {
                        inflate(data, text);
                    }
                    // Reset so that only the first block after a section belongs to it; later
                    // blocks count as text.
                    section = 0;
                } else {
                    return false;
                }
            }
            if (!textBook) {
                return false;
            }
            // All blocks are joined before decoding, so a character split across two blocks still
            // decodes.
            String content = new String(text.toByteArray(), "UTF-16LE").replace('\u2029', '\n');
            try (FileOutputStream out = new FileOutputStream(dst)) {
                out.write(content.getBytes("UTF-8"));
            }
            return true;
        } catch (IOException | DataFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void inflate(byte[] data, ByteArrayOutputStream out) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        byte[] buffer = new byte[32768];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            // Without this check, a truncated or dictionary-bound stream would loop forever,
            // because inflate keeps returning 0.
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new DataFormatException("truncated text block");
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
    }

    private static int readShort(DataInputStream in) throws IOException {
        // Masked so that types 0x8000 and above stay positive.
        return Short.reverseBytes(in.readShort()) & 0xffff;
    }

    private static int readInt(DataInputStream in) throws IOException {
        return Integer.reverseBytes(in.readInt());
    }
}
