/*
 * Returns a lowercase 32-character hex MD5 of a string after trimming and lowercasing it, so "
 * Abc " and "abc" hash the same. One MessageDigest is created in the static initializer and shared
 * by all calls under a lock. The result is null for null, empty or whitespace-only input, and also
 * when MD5 or UTF-8 is unavailable.
 */
package com.calravo.purchase.account;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * md5加密
 */
public class Md5Util {

    /**
     * Null when MD5 is unavailable; md5Hex then returns null for every input.
     */
    private static final MessageDigest DIGEST;
    static {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // should not happen, according to the documentation
        }
        DIGEST = md5;
    }

    /**
     * Encode a String using the MD5 digest algorithm, returning the result as a zero-padded 32 character hex String.
     */
    private static String md5Hex(final String s) {
        if (DIGEST == null) {
            return null;
        }
        try {
            final byte[] bytes = s.getBytes("UTF-8");
            byte[] digest;
            // A MessageDigest keeps state between calls, so the lock covers both reset and digest
            // to keep concurrent callers from mixing data.
            synchronized (DIGEST) {
                DIGEST.reset();
                digest = DIGEST.digest(bytes);
            }
            // Signum 1 keeps the value non-negative. toString(16) drops leading zeros: a digest
            // whose first byte is 0x0a gives 31 digits, which the padding below brings back to 32.
            final BigInteger bi = new BigInteger(1, digest);
            String hex = bi.toString(16);
            final int paddingLength = (32 - hex.length());
            if (paddingLength != 0) {
                final char[] paddingChars = new char[paddingLength];
                Arrays.fill(paddingChars, '0');
                final StringBuilder stringBuilder = new StringBuilder(32);
                stringBuilder.append(paddingChars);
                stringBuilder.append(hex);
                hex = stringBuilder.toString();
            }
            return hex;
        } catch (final UnsupportedEncodingException ex) {
            return null;
        }
    }


    public static String md5(String str) {
        String md5 = null;

        if (!TextUtils.isEmpty(str)) {
            str = str.trim();
            str = str.toLowerCase();
            // A whitespace-only string is empty after trim and returns null without hashing.
            if (str.length() > 0) {
                str = md5Hex(str);
                md5 = str;
            }
        }
        return md5;
    }
}
