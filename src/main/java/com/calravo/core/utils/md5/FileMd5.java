/*
 * Computes MD5 digests, either from a string's UTF-8 bytes or from a file's contents read in 8 KB
 * blocks. Both paths render the digest as 32 lower-case hex characters through toHex. Every
 * failure returns null instead of throwing.
 */
package com.calravo.core.utils.md5;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of strings and files, as 32 lower-case hex digits.
 */
public class FileMd5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMd5(String text) {
        return md5(text);
    }

    /**
     * Null when the file can't be read.
     */
    public static String getMd5(File file) {
        // Directories and missing paths give null without opening anything.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Only the n bytes just read are fed in, because the tail of the buffer can still hold
            // bytes from the previous block.
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String computeMd5(File file) {
        return getMd5(file);
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops the sign bits that >> copies in for negative bytes: -91 (0xA5) >> 4
            // is -6, and -6 & 0xf is 10, giving 'a'; then 0xA5 & 0xf gives '5'.
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
