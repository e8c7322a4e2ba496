/*
 * Computes the MD5 digest of a string's bytes through a private helper around MessageDigest,
 * returning null instead of throwing when MD5 is unavailable.
 */
package com.litesuits.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 algorithm tool class
 * 
 */
public class Md5Utils {
    
    private static final String TAG = Md5Utils.class.getSimpleName(); 

    public static byte[] md5(String data) {
        // Uses the platform default charset, and a null string throws before hashing starts.
        return digestMd5(data.getBytes());
    }

    private static byte[] digestMd5(byte[] input) {

        byte[] digest = null;

        try {

            MessageDigest messageDigester = MessageDigest.getInstance("MD5");
            messageDigester.update(input);
            digest = messageDigester.digest();

        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }

        return digest;

    }
}
