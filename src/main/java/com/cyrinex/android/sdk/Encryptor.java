/*
 * Provides two unrelated helpers: a byte scrambler and an MD5 hex digest. encrypt draws a fresh
 * 8-byte random key per call, XORs the input with it in a repeating cycle, and prepends that key
 * after DES-CBC encryption under the class key with a zero IV; md5 hashes the UTF-8 bytes of a
 * string and renders them through toHexString.
 */
package com.cyrinex.android.sdk;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Encryptor {
    // 8-byte DES key; set the real key here
    private static final byte[] key = new byte[]{1, 2, 3, 4, 5, 6, 7, 8};

    // Output: the DES-encrypted random XOR key, followed by the source masked with that key.
    public byte[] encrypt(byte[] source) {
        // Eight bytes is exactly one DES block, and NoPadding in desEncrypt accepts only whole
        // blocks, so the encrypted key is also eight bytes.
        byte[] xorKey = new byte[8];
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < xorKey.length; ++i) {
            xorKey[i] = (byte) random.nextInt(256);
        }

        byte[] encryptKey = this.desEncrypt(xorKey, key);
        byte[] encryptSource = new byte[source.length];
        byte j = 0;

        // j cycles 0 to 7, so byte k is masked with xorKey[k % 8]; for a 20-byte source, byte 10
        // uses xorKey[2] and dest is 8 + 20 = 28 bytes long.
        for (int k = 0; k < source.length; ++k) {
            encryptSource[k] = (byte) (source[k] ^ xorKey[j]);
            ++j;
            if (j == 8) {
                j = 0;
            }
        }

        byte[] dest = new byte[encryptKey.length + encryptSource.length];
        System.arraycopy(encryptKey, 0, dest, 0, encryptKey.length);
        System.arraycopy(encryptSource, 0, dest, encryptKey.length, encryptSource.length);
        return dest;
    }

    /**
     * Any failure, such as a key shorter than eight bytes or input whose length is not a multiple
     * of eight, yields null instead of an exception.
     */
    public byte[] desEncrypt(byte[] source, byte[] key) {
        try {
            IvParameterSpec iv = new IvParameterSpec(new byte[8]);
            DESKeySpec desKeySpec = new DESKeySpec(key);
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
            Cipher encryptCipher = Cipher.getInstance("DES/CBC/NoPadding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            return encryptCipher.doFinal(source);
        } catch (Exception e) {
            return null;
        }
    }

    public String md5(String string) {
        try {
            return this.md5Hex(string.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            return null;
        }
    }

    /**
     * MD5 yields 16 bytes, so the returned string is 32 hex characters.
     */
    private String md5Hex(byte[] bin) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(bin);
            byte[] digest = md.digest();
            return toHexString(digest, "");
        } catch (NoSuchAlgorithmException ex) {
            Log.v("toMd5", "toMd5(): " + ex);
            throw new RuntimeException(ex);
        }
    }

    private String toHexString(byte[] bytes, String separator) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 255 turns negative bytes positive: -1 becomes 255, giving "ff"; a byte
            // of 5 gives "5", padded to "05" so every byte takes two characters.
            String hex = Integer.toHexString(b & 255);
            if (hex.length() == 1) {
                hexString.append("0").append(hex);
            } else {
                hexString.append(hex);
            }

            hexString.append(separator);
        }

        return hexString.toString();
    }
}
