/*
 * Gives a matched encrypt and decrypt pair over one lazily built AES key. Both methods log every
 * exception and return "", so an empty result means either empty input or a failure, and callers
 * cannot tell which. Decrypt depends on the exact layout that encrypt writes. The transformation,
 * the IV length and the key seed must therefore change together, or stored values stop decoding.
 */
package com.calravo.purchase.app.util;

import android.text.TextUtils;
import android.util.Base64;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values kept in preferences (token, phone number, device id, chat account) with AES.
 * The key is derived from the app's package name; each value gets a random IV that is stored in
 * front of the cipher text, and the whole is Base64 text.
 */
public class CipherHelper {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Built once, on first use, under the class lock and then reused; the application context must
     * be available by that time.
     */
    private static SecretKeySpec key;

    private static synchronized SecretKeySpec getKey() throws Exception {
        if (key == null) {
            // The key is the first 16 bytes of a SHA-256 digest of this seed, so it is AES-128,
            // and the same package name always gives the same key.
            String seed = CalravoApplication.getAppContext().getPackageName() + "/prefs";
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(UTF8));
            key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        }
        return key;
    }

    /**
     * @return the Base64 cipher text of plain; "" for an empty value or when encryption fails
     */
    public static String encrypt(String plain) {
        if (TextUtils.isEmpty(plain)) {
            return "";
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV on every call means the same text encrypts to different output each time,
            // so stored cipher texts cannot be compared to test whether two values are equal.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF8));
            // PKCS5 padding rounds the cipher text up to the next multiple of 16 bytes: 5 plain
            // bytes become 16, and 16 plain bytes become 32. Adding the IV makes the output 32 or
            // 48 bytes before Base64.
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error("CipherHelper encrypt failed: " + e.getMessage());
            return "";
        }
    }

    /**
     * Undoes {@link #encrypt(String)}.
     *
     * @return the plain text; "" for an empty value or text that encrypt did not produce
     */
    public static String decrypt(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return "";
        }
        try {
            byte[] in = Base64.decode(encoded, Base64.NO_WRAP);
            // Input no longer than the IV holds no cipher text; any value that encrypt produced is
            // at least 32 bytes.
            if (in.length <= IV_LENGTH) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(in, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, UTF8);
        } catch (Exception e) {
            Logger.error("CipherHelper decrypt failed: " + e.getMessage());
            return "";
        }
    }
}
