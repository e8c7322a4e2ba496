/*
 * Encrypts bytes with single DES in ECB mode with PKCS5 padding and returns the ciphertext as
 * uppercase hex, two characters per byte.
 */
package com.nd.android.launcherbussinesssdk.support;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * des加密
 */

public final class DesUtil {
    public final static byte key[] = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    public final static byte iv[] = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * DESKeySpec needs at least 8 key bytes and uses the first 8. Padding rounds the input up to
     * the next multiple of 8, so 5 bytes give 8 bytes (16 hex characters) and 8 bytes give 16
     * bytes (32 characters). Any failure is rethrown wrapped in a plain Exception.
     */
    public static String encrypt(byte[] secretKey, byte[] originalData) throws Exception {
        try {
            DESKeySpec dks = new DESKeySpec(secretKey);
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, securekey);
            // 现在，获取数据并加密
            return toHexString(cipher.doFinal(originalData));
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    private static String toHexString(byte[] bytes) {
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps the signed byte to 0–255. For example, -1 becomes 255, giving
            // "ff" then "FF", and 10 gives "a", padded to "0A".
            String digits = Integer.toHexString(bytes[i] & 0XFF);
            if (digits.length() == 1) {
                digits = "0" + digits;
            }
            hex.append(digits.toUpperCase());
        }
        return hex.toString();
    }
}
