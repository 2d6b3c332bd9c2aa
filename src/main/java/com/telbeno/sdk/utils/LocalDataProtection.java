/*
 * Encrypts a string with AES using the fixed KEY and returns Base64 without line breaks.
 */
package com.telbeno.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LocalDataProtection {

    private static final String KEY = "YOUR_AES_KEY_16B";

    public String encrypt_base64(String plain) {
        // null input and any cipher failure both give an empty string. An empty input still
        // encrypts to one padded block.
        if (plain == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            MrLogger.e("encrypt_base64 " + e.getMessage());
            return "";
        }
    }
}
