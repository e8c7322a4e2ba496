/*
 * Parses a reply packet made of a 16-byte header and an optional payload. decode() reads header
 * bytes 2–5 as a little-endian 32-bit protocol code. It then uses byte 0 as a mode to copy,
 * gunzip, decrypt, or decrypt-then-gunzip the bytes after the header, and keeps the result as
 * UTF-8 text. getProtocolCode() and getDescription() only give decoded values after decode() has
 * run; before that they return Integer.MIN_VALUE and an empty string.
 */
package com.nd.analytics.protocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.util.ByteArrayBuffer;

public final class PacketDecoder
{
    private byte[] data;
    private int protocolCode;
    private String response;

    public PacketDecoder(final byte[] data) {
        this.protocolCode = Integer.MIN_VALUE;
        this.response = "";
        this.data = data;
    }

    public final boolean decode() {
        // Input shorter than the header is rejected before any field is read, which keeps the
        // 4-byte copy from offset 2 in bounds.
        if (this.data == null || this.data.length < 16) {
            return false;
        }
        final byte[] tmp = new byte[4];
        System.arraycopy(this.data, 2, tmp, 0, 4);
        int result = 0;
        // Adds bytes 3, 2 and 1 from most to least significant, multiplying by 256 after each one,
        // and byte 0 is added last. For example, header bytes 2–5 of 01 02 00 00 decode to 2*256+1
        // = 513.
        for (int i = 0; i < 3; ++i) {
            // Negative Java bytes are mapped to 0–255 by adding 256. When the top byte is 0x80 or
            // more, the int wraps and the code becomes negative.
            result += ((tmp[3 - i] >= 0) ? tmp[3 - i] : (256 + tmp[3 - i]));
            result *= 256;
        }
        this.protocolCode = ((tmp[0] >= 0) ? (result + tmp[0]) : (result + 256 + tmp[0]));
        int payloadSize = this.data.length - 16;
        // A packet that is exactly 16 bytes long succeeds with the code set and the response left
        // empty.
        if (payloadSize <= 0) {
        	return true;
        }
        byte[] buffer = null;
        // Byte 0 is signed, and any value outside 0–3 matches no case, so buffer stays null and
        // decode() returns false.
        int mode = this.data[0];
        switch (mode) {
            case 0: {
                buffer = new byte[payloadSize];
                System.arraycopy(this.data, 16, buffer, 0, payloadSize);
                break;
            }
            case 1: {
                buffer = gunzip(this.data, 16, payloadSize);
                break;
            }
            case 2: {
                // Byte 1 carries the key index that decrypt() uses to build the cipher key.
                final byte keyIndex = this.data[1];
                buffer = decrypt(this.data, payloadSize, keyIndex);
                break;
            }
            case 3: {
                final byte keyIndex = this.data[1];
                buffer = decrypt(this.data, payloadSize, keyIndex);
                // Decrypts first and then decompresses the whole decrypted buffer, which undoes
                // the encoder's gzip-then-encrypt order. If either step fails, buffer becomes
                // null.
                if (buffer != null) {
                    buffer = gunzip(buffer, 0, buffer.length);
                    break;
                }
                break;
            }
        }
        // The protocol code is already stored even when the payload step fails and false is
        // returned.
        if (buffer != null) {
            try {
                this.response = new String(buffer, "UTF-8");
            }
            catch (UnsupportedEncodingException uee) {
                uee.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        // True means a payload buffer was produced, even if it decoded to an empty string.
        return buffer != null;
    }

    /**
     * Inflates length bytes starting at offset, reading 1 KB at a time into a growing buffer. Any
     * format or I/O error is printed and turned into null, which decode() reports as failure.
     */
    private static byte[] gunzip(final byte[] data, final int offset, final int length) {
        if (data == null) {
            return null;
        }
        try {
            final GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(data, offset, length));
            final byte[] buffer = new byte[1024];
            final ByteArrayBuffer dataBuffer = new ByteArrayBuffer(1024);
            int n;
            while ((n = gis.read(buffer)) != -1) {
                dataBuffer.append(buffer, 0, n);
            }
            gis.close();
            return dataBuffer.toByteArray();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes the whole packet to the cipher, because TripleDesCipher.decrypt() itself skips the
     * first 16 bytes and reads length bytes after them. Exceptions raised inside the try block are
     * printed and turned into null.
     */
    private static byte[] decrypt(final byte[] data, final int length, final byte keyIndex) {
        if (data == null) {
            return null;
        }
        final byte[] keys = new byte[] {};
        keys[keyIndex % 24] &= keyIndex;
        final TripleDesCipher desCipher = new TripleDesCipher(keys);
        try {
            byte[] decryptedData = desCipher.decrypt(new byte[] {}, data, length);
            return decryptedData;
        }
        catch (InvalidKeyException ike) {
            ike.printStackTrace();
        }
        catch (InvalidAlgorithmParameterException iaape) {
            iaape.printStackTrace();
        }
        catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        catch (NoSuchPaddingException nspe) {
            nspe.printStackTrace();
        }
        catch (IllegalBlockSizeException ibse) {
            ibse.printStackTrace();
        }
        catch (BadPaddingException bpe) {
            bpe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final int getProtocolCode() {
        return this.protocolCode;
    }

    public final String getDescription() {
        return this.response;
    }
}
