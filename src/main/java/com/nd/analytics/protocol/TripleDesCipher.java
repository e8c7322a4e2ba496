/*
 * Wraps a Triple DES key for CBC encryption and decryption with PKCS7 padding. The no-argument
 * constructor generates a random key. The byte-array constructor pads the given bytes with zeros
 * to 24 and builds the key through a SecretKeyFactory. encrypt() and decrypt() use the first 8
 * bytes of their iv array as the CBC IV, and decrypt() starts reading ciphertext 16 bytes into its
 * data array.
 */
package com.nd.analytics.protocol;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class TripleDesCipher
{
    /**
     * Stays null when key construction fails, because the constructors only print the exception.
     */
    private SecretKey key;
    private KeySpec keySpec;
    private SecretKeyFactory keyFactory;
    private String transformation;
    private String charset;

    public TripleDesCipher()
    {
        this.transformation = "DESede/CBC/PKCS7Padding";
        this.charset = "utf-8";
        try
        {
            key = KeyGenerator.getInstance("DESede").generateKey();
        }
        catch (NoSuchAlgorithmException nsae)
        {
            nsae.printStackTrace();
        }
    }

    public TripleDesCipher(byte[] secretKeyBytes)
    {
        this.transformation = "DESede/CBC/PKCS7Padding";
        this.charset = "utf-8";
        try
        {
            keyFactory = SecretKeyFactory.getInstance("DESede");
            // DESedeKeySpec needs at least 24 bytes, which padKey supplies for shorter input; from
            // longer input the spec uses the first 24 bytes.
            keySpec = new DESedeKeySpec(padKey(secretKeyBytes));
            key = keyFactory.generateSecret(keySpec);
        }
        catch (InvalidKeyException ike)
        {
            ike.printStackTrace();
        }
        catch (InvalidKeySpecException ikse)
        {
            ikse.printStackTrace();
        }
        catch (NoSuchAlgorithmException nsae)
        {
            nsae.printStackTrace();
        }
    }

    /**
     * Right-pads short keys with zeros to 24 bytes, so 16 bytes become those 16 plus 8 zeros. Keys
     * of 24 bytes or more are returned as the same array.
     */
    private static byte[] padKey(final byte[] raw)
    {
        int len = raw.length;
        if (raw.length < 24)
        {
            final byte[] tmp = new byte[24];
            final byte[] padding = new byte[24 - len];
            for (int i = 0; i < 24 - len; ++i)
            {
                padding[i] = 0;
            }
            System.arraycopy(raw, 0, tmp, 0, len);
            System.arraycopy(padding, 0, tmp, len, 24 - len);
            return tmp;
        }
        else
        {
            return raw;
        }
    }

    /**
     * Copies the first 8 bytes, one DES block, so the source must hold at least 8 bytes; any bytes
     * after that are ignored.
     */
    private static IvParameterSpec buildIv(final byte[] data)
    {
        final byte[] tmp = new byte[8];
        System.arraycopy(data, 0, tmp, 0, 8);
        return new IvParameterSpec(tmp);
    }

    /**
     * Each call creates its own Cipher, so calls share no cipher state. PKCS7 pads the output to a
     * multiple of 8 bytes, so 10 input bytes become 16.
     */
    public final byte[] encrypt(byte[] iv, byte[] data)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException
    {
        IvParameterSpec ivParameterSpec = buildIv(iv);
        final Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec);
        return cipher.doFinal(data);
    }

    /**
     * Skips the first 16 bytes of data, so callers pass the whole packet, length counts only the
     * bytes after that offset, and 16+length must fit in data. Padding is removed, so the result
     * is always shorter than length.
     */
    public final byte[] decrypt(byte[] iv, byte[] data, int length)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException
    {
        IvParameterSpec ivParameterSpec = buildIv(iv);
        final Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
        return cipher.doFinal(data, 16, length);
    }
}
