package com.android.project.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing.
 */
public class SignUtil {

    /**
     * HMAC-SHA256 of message keyed with secret, both taken as UTF-8; returns the 32 raw digest
     * bytes (not hex, not Base64).
     */
    public static byte[] sha256_HMAC(String message, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            // HmacSHA256 is always present on Android and any non-empty key is valid.
            throw new IllegalStateException(e);
        }
    }
}
