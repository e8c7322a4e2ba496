/*
 * Encodes bytes to Base64 text with a line break after every 76 output characters, and decodes
 * such text back while skipping whitespace and padding; decoding returns null on any other
 * unexpected byte.
 */
package com.baidu.android.bba.common.base64;

import java.io.UnsupportedEncodingException;

public final class Base64Util {

	private static final byte[] base64Alphabet = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50,
			51, 52, 53, 54, 55, 56, 57, 43, 47 };

	public static String encodeBase64(byte[] dataToEncode, String charsetName) throws UnsupportedEncodingException {
		// The output buffer is sized from 4/3 of the input plus room for padding and line breaks;
		// m counts the bytes written, and the returned string is cut to m.
		int i = dataToEncode.length * 4 / 3;
		byte[] encoded = new byte[i + (3 + i / 76)];
		int m = 0;
		// j is the length covered by whole 3-byte groups; each group becomes four 6-bit indexes
		// into base64Alphabet, and the 1 or 2 leftover bytes are handled with padding after the
		// loop.
		int j = dataToEncode.length - dataToEncode.length % 3;
		int k = 0;
		for (int n = 0; n < j; n += 3) {
			encoded[m++] = base64Alphabet[((dataToEncode[n] & 0xFF) >> 2)];
			encoded[m++] = base64Alphabet[(((dataToEncode[n] & 0x3) << 4) + ((dataToEncode[(n + 1)] & 0xFF) >> 4))];
			encoded[m++] = base64Alphabet[(((dataToEncode[(n + 1)] & 0xF) << 2) + ((dataToEncode[(n + 2)] & 0xFF) >> 6))];
			encoded[m++] = base64Alphabet[(dataToEncode[(n + 2)] & 0x3F)];
			// 每输出 76 个字符插入一个换行，k 为已插入的换行数
			if (((m - k) % 76 == 0) && (m != 0)) {
				encoded[m++] = 10;
				k++;
			}
		}
		switch (dataToEncode.length % 3) {
		case 1:
			encoded[m++] = base64Alphabet[((dataToEncode[j] & 0xFF) >> 2)];
			encoded[m++] = base64Alphabet[((dataToEncode[j] & 0x3) << 4)];
			encoded[m++] = 61;
			encoded[m++] = 61;
			break;
		case 2:
			encoded[m++] = base64Alphabet[((dataToEncode[j] & 0xFF) >> 2)];
			encoded[m++] = base64Alphabet[(((dataToEncode[j] & 0x3) << 4) + ((dataToEncode[(j + 1)] & 0xFF) >> 4))];
			encoded[m++] = base64Alphabet[((dataToEncode[(j + 1)] & 0xF) << 2)];
			encoded[m++] = 61;
			break;
		default:
			break;
		}
		return new String(encoded, 0, m, charsetName);
	}

	public static byte[] decodeBase64(byte[] dataToDecode) {
		int k = dataToDecode.length;
		byte[] result;
		// Inputs shorter than 4 bytes decode to an empty array.
		if (k / 4 * 3 == 0) {
			result = new byte[0];
		} else {
			byte[] buffer = new byte[k / 4 * 3];
			int padCount = 0;
			// 从末尾跳过空白字符，并统计填充符 '=' 的个数
			while (k > 0) {
				byte last = dataToDecode[(k - 1)];
				if (last == '\t' || last == '\n' || last == '\r' || last == ' ') {
					k--;
				} else if (last == '=') {
					padCount++;
					k--;
				} else {
					break;
				}
			}
			int j = 0;
			int n = 0;
			int m = 0;
			for (int i = 0; i < k; i++) {
				int value = dataToDecode[i];
				switch (value) {
				case 9:
				case 10:
				case 13:
				case 32:
					continue;
				case 43:
					value = 62;
					break;
				case 47:
					value = 63;
					break;
				default:
					if ((value >= 65) && (value <= 90)) {
						value -= 65;
					} else if ((value >= 97) && (value <= 122)) {
						value -= 71;
					} else if ((value >= 48) && (value <= 57)) {
						value += 4;
					} else {
						return null;
					}
					break;
				}
				// Each symbol adds 6 bits to n; after every fourth symbol its low 24 bits are
				// written as three bytes, while older bits are shifted past the masks.
				n = n << 6 | (byte) value;
				if (m % 4 == 3) {
					buffer[j++] = ((byte) ((n & 0xFF0000) >> 16));
					buffer[j++] = ((byte) ((n & 0xFF00) >> 8));
					buffer[j++] = ((byte) (n & 0xFF));
				}
				m++;
			}
			if (padCount > 0) {
				// Leftover symbols are shifted to fill 24 bits: one pad means 3 symbols (18 bits)
				// shifted by 6, giving 2 bytes; two pads mean 2 symbols shifted by 12, giving 1
				// byte.
				int shifted = n << padCount * 6;
				buffer[j++] = ((byte) ((shifted & 0xFF0000) >> 16));
				if (padCount == 1) {
					buffer[j++] = ((byte) ((shifted & 0xFF00) >> 8));
				}
			}
			result = new byte[j];
			System.arraycopy(buffer, 0, result, 0, j);
		}
		return result;
	}
}
