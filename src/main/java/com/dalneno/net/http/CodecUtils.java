/*
 * Helpers for the HTTP layer: GZIP-compressing a byte array, reading a response body as text while
 * spotting GZIP data by its first two bytes, DESede encryption and decryption with a string key,
 * building an RSA public key from raw modulus and exponent bytes, and lenient integer parsing. The
 * compress, key-building and parsing helpers print any exception and return a default (null or
 * -1), and readBody does the same with an empty string for most errors. The two DES helpers
 * instead pass their checked exceptions on to the caller.
 */
package com.dalneno.net.http;

import okhttp3.ResponseBody;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.apache.http.util.CharArrayBuffer;

public final class CodecUtils {
    /**
     * 使用GZIP算法将字节流压缩
     * 
     * @param src
     *            需要压缩的字节流
     */
    public static byte[] gzip(byte[] src) {
        // Stays null when src is null or empty, or when compression throws, so callers must accept
        // a null result.
        byte[] result = null;
        try {
            if (src != null && src.length != 0) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                GZIPOutputStream gout = new GZIPOutputStream(os);
                gout.write(src);
                // Closing the GZIP stream first writes its trailer into os; calling toByteArray
                // before this would return incomplete GZIP data.
                gout.close();
                result = os.toByteArray();
                os.flush();
                os.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取响应正文，根据文件头自动识别gzip压缩
     */
    public static String readBody(ResponseBody body) throws IOException {
        String ret = "";
        InputStream is = null;
        BufferedInputStream bis = null;
        try {
            is = body.source().inputStream();
            bis = new BufferedInputStream(is);
            // The mark lets reset() rewind over the two header bytes, so whichever stream is
            // chosen below still starts with them, magic bytes included.
            bis.mark(2);
            // 取得文件头
            byte[] header = new byte[2];
            int result = bis.read(header);
            bis.reset();
            if (result != -1) {
                // GZIP data starts with 0x1f then 0x8b; combined little-endian this is (0x8b << 8)
                // | 0x1f = 0x8b1f, the value of GZIP_MAGIC. A one-byte body leaves header[1] at 0
                // and so is read as plain text.
                int headerData = ((header[1] & 0xFF) << 8) | (header[0] & 0xFF);
                is = headerData == GZIPInputStream.GZIP_MAGIC ? new GZIPInputStream(bis) : bis;
            } else {
                is = bis;
            }
            ret = readStream(body, is, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Runs only if the UTF-8 charset is reported as unsupported, retrying with ISO-8859-1
            // on the stream already chosen.
            ret = readStream(body, is, "ISO-8859-1");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream also closes the wrapped source stream.
            if (bis != null) {
                bis.close();
            }
        }
        return ret;
    }

    @SuppressWarnings("deprecation")
    private static String readStream(ResponseBody body, InputStream instream, String defaultCharset) throws IOException {
        if (body == null) {
            throw new IllegalArgumentException("HTTP body may not be null");
        }
        if (instream == null) {
            return "";
        }
        // Checked before the cast below, so a length too big for an int cannot wrap into a wrong
        // buffer size.
        if (body.contentLength() > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("HTTP body too large to be buffered in memory");
        }
        int contentLength = (int) body.contentLength();
        // An unknown length (-1) gives a 4096-char starting capacity; the length only sizes the
        // buffer, and reading always goes on until end of stream.
        if (contentLength < 0) {
            contentLength = 4096;
        }

        Reader reader = new InputStreamReader(instream, defaultCharset);
        CharArrayBuffer buffer = new CharArrayBuffer(contentLength);

        try {
            char[] tmp = new char[1024];
            int l;
            while ((l = reader.read(tmp)) != -1) {
                buffer.append(tmp, 0, l);
            }
        } finally {
            // Closing the reader also closes instream, so readBody's later close of the same
            // stream happens on an already closed stream.
            reader.close();
        }
        return buffer.toString();
    }

    /**
     * 使用DES算法给正文内容加密
     * 
     * @param key 密钥
     * @param src 需要加密的数据
     * @param des 算法名称
     */
    public static byte[] desEncrypt(String key, byte[] src, String des) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // 恢复密钥
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
        // Cipher对象实际完成加密操作
        SecretKey securekey = SecretKeyFactory.getInstance(des).generateSecret(dks);
        // DESedeKeySpec takes the first 24 bytes of key in the platform default charset and throws
        // InvalidKeyException if there are fewer; the same key and algorithm must be used in
        // desDecrypt to get the data back.
        Cipher cipher = Cipher.getInstance(des + "/ECB/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, securekey);
        return cipher.doFinal(src);
    }

    /**
     * 使用DES算法给正文内容解密
     * 
     * @param key 密钥
     * @param src 需要解密的数据
     * @param des 算法名称
     */
    public static byte[] desDecrypt(String key, byte[] src, String des) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // 恢复密钥
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
        // Cipher对象实际完成解密操作
        SecretKey securekey = SecretKeyFactory.getInstance(des).generateSecret(dks);
        Cipher cipher = Cipher.getInstance(des + "/ECB/PKCS7Padding");
        // 用密钥解密
        cipher.init(Cipher.DECRYPT_MODE, securekey);
        // A wrong key or damaged input usually shows up here as a BadPaddingException, which is
        // passed to the caller.
        return cipher.doFinal(src);
    }

    /**
     * 获得公钥
     * 
     * @param mo 模数
     * @param ex 指数
     */
    public static RSAPublicKey buildRsaPublicKey(byte[] mo, byte[] ex) {
        RSAPublicKey publicKey = null;
        try {
            // Signum 1 reads the bytes as an unsigned big-endian number, so {0x80} gives 128
            // instead of -128.
            BigInteger m = new BigInteger(1, mo);
            BigInteger e = new BigInteger(1, ex);
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publicKey;
    }

    public static int parseInt(String str) {
        // Null or non-numeric input returns -1, which cannot be told apart from a real "-1" in the
        // text.
        int result = -1;
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
