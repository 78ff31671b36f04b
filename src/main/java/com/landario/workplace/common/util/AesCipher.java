/*
 * Encrypts a string with AES in CBC mode with PKCS7 padding and returns Base64 text. The key is a
 * fixed string's UTF-8 bytes, and the IV is the session token read once at class initialization,
 * so a token changed later is not picked up.
 */
package com.landario.workplace.common.util;

import android.util.Base64;

import com.landario.workplace.common.base.SessionData;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static final String iv = SessionData.getToken();

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(), getIvSpec());
            // Plaintext uses the platform default charset, Base64.DEFAULT wraps output with
            // newlines, and any cipher failure is rethrown unchecked.
            return Base64.encodeToString(cipher.doFinal(text.getBytes()), Base64.DEFAULT);
        }catch(Exception exc){
            throw new RuntimeException(exc);
        }
    }
    private static Key getSecretKey() {
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            final String key = "REPLACE_WITH_32_BYTE_AES_KEY_000";
            byte[] keyBytes= key.getBytes(StandardCharsets.UTF_8);

            SecretKey keySpec = new SecretKeySpec(keyBytes, "AES");
            return keySpec;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static AlgorithmParameterSpec getIvSpec() {
        // The token's UTF-8 bytes must be exactly 16 long, the AES block size, or cipher init
        // fails.
        return new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
    }
}
