package com.dalneno.reader.record;

import java.math.BigInteger;

/**
 * byte utilities
 * convert byte arrays to int, reverse and swap bytes
 */
public final class ByteUtils {
	
	/**
	 * Treats the bytes as little-endian two's complement. Example: {0x01, 0x02} gives 0x0201 =
	 * 513. Only the low 32 bits are kept.
	 */
	public static final int bytesToInt(byte[] bytes) {
		return new BigInteger(reverseBytes(bytes)).intValue();
	}

	public static final byte[] reverseBytes(byte[] bytes) {
		byte[] revBytes = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++)
		revBytes[revBytes.length - i - 1] = bytes[i];
		return revBytes;
	}


	/**
	 * swap byte pairs of one byte array in place
	 */
	public static final byte[] swapBytePairs(byte[] bytes) {
		int len = bytes.length;
		for (int i = 0; i + 1 < len; i += 2) {
			byte byte1 = bytes[i];
			byte byte2 = bytes[i + 1];
			bytes[i + 1] = byte1;
			bytes[i] = byte2;
		}
		return bytes;
	}
}
