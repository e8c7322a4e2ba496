/*
 * Computes an MD5 hash of a string and returns it as lowercase hex. md5 turns the string into
 * bytes with the platform default charset, digests them and passes the 16-byte result to toHex,
 * which yields a 32-character string.
 */
package com.dalneno.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5加密
 */

public final class HashUtil {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // Only the exception's message is kept, so the original exception and its stack trace
            // are lost.
            throw new RuntimeException(e.getMessage());
        }
    }

    public static String md5(String content) {
        // A null content throws NullPointerException here.
        byte[] bs = content.getBytes();
        MessageDigest digest = getDigest("MD5");
        char[] encodedHex = toHex(digest.digest(bs));
        return new String(encodedHex);
    }

    private static char[] toHex(byte[] data) {
        final int l = data.length;
        final char[] out = new char[l << 1];
        for (int i = 0, j = 0; i < l; i++) {
            // Each byte becomes two characters, high nibble first; for the byte 0xAB (-85), 0xF0 &
            // -85 gives 0xA0, shifted right by 4 is 10, so 'a', then 0x0F & -85 gives 11, so 'b'.
            out[j++] = HEX_DIGITS[(0xF0 & data[i]) >>> 4];
            out[j++] = HEX_DIGITS[0x0F & data[i]];
        }
        return out;
    }
}
