/*
 * Decompresses a gzip byte array into a string in the given charset, returning null for null or
 * empty input or when reading fails.
 */
package com.dalneno.netinterface.Home.reader.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public final class GzipUtil {

    public static String decompress(byte[] input, String encodeCharset) {

        String unzipStr = null;

        if (input == null || input.length == 0) {
            return unzipStr;
        }

        ByteArrayOutputStream unzipOS = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(input);

        try (GZIPInputStream unzip = new GZIPInputStream(in)) {
            byte[] buf = new byte[256];
            int num;

            // Reads in 256-byte chunks until read returns -1 at the end of the stream.
            while ((num = unzip.read(buf)) >= 0) {
                unzipOS.write(buf, 0, num);
            }

            unzipStr = unzipOS.toString(encodeCharset);
        } catch (IOException e) {
            Log.e("gzip compress error.", e.getMessage());
        }

        return unzipStr;
    }
}
