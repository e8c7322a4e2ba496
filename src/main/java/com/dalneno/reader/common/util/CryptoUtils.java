package com.dalneno.reader.common.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class CryptoUtils {

    private CryptoUtils() {
    }

    /**
     * Decrypts DES (ECB, PKCS5 padding) data with the key's UTF-8 bytes, of which the first
     * eight are used; null when the key or the data don't fit.
     */
    public static byte[] decrypt(byte[] data, String key) {
        try {
            // DESKeySpec throws when the key has fewer than eight bytes, and a null key throws
            // NullPointerException; both are caught below and give null.
            DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec));
            // doFinal fails when data isn't a multiple of eight bytes or its padding doesn't check
            // out.
            return cipher.doFinal(data);
        } catch (Exception e) {
            LogUtils.logError("CryptoUtils", e);
            return null;
        }
    }
}
