/*
 * Turns a string into Base64 text of its AES-encrypted UTF-8 bytes, and back again, using one
 * fixed key in the class for both directions. Encrypting wraps any crypto failure in
 * IllegalStateException. Decrypting returns null for text that is not valid Base64 or does not
 * decrypt, so callers must handle null.
 */
package com.dratatia.miratia.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values kept in the preferences (AES, Base64 text) so they are not stored in the clear.
 */
public class EncryptionHelper {

    private static final byte[] KEY = "MiratiaPrefsKey1".getBytes(StandardCharsets.UTF_8);

    public static String encryptString(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // NO_WRAP keeps the output on one line and matches the flag that decryptString decodes
            // with.
            return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decryptString(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
