/*
 * Reads an input stream to its end into a byte array by copying 8 KB chunks into a growing buffer.
 */
package com.dalneno.reader.book.parser.epub.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Reads the stream to its end; the caller closes it.
     */
    public static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = inputStream.read(buffer)) != -1) {
            // Only count bytes are copied, since a read can fill just part of the buffer.
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
