/*
 * Hashes a byte array with MessageDigest and returns the digest as lowercase hexadecimal text, two
 * characters per byte. PacketEncoder takes a four-character slice of this text for each packet
 * header.
 */
package com.nd.analytics.protocol;

import java.security.MessageDigest;

public final class HexDigest {
    private static final char[] HEX_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };	  
    private byte[] data;

    public HexDigest(final byte[] data) {
        this.data = data;
    }

    /**
     * Any exception while hashing is swallowed and null is returned instead of a string, so
     * callers must check for null.
     */
    public final String hexDigest() {
        String result = null;
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            messageDigest.update(this.data, 0, this.data.length);
            final byte[] digest = messageDigest.digest();
            result = new String(encodeHex(digest, HEX_CHARS));
        }
        catch (Exception ex) {}
        return result;
    }
    
    /**
     * Looks up each nibble in toDigits, so the output is exactly twice as long as the input.
     */
    private static char[] encodeHex(byte[] data, char[] toDigits) {
	    int l = data.length;
	    char[] out = new char[l<<1];
	    // two characters form the hex value.
	    for (int i = 0, j = 0; i < l; i++) {
	        out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
	        out[j++] = toDigits[ 0x0F & data[i]];
	    }
	    return out;
	}
}
