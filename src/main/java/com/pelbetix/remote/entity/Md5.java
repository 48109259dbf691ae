package com.pelbetix.remote.entity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests for the request tokens.
 */
public class Md5 {

    /**
     * Returns the MD5 of the UTF-8 bytes of content as 32 lower-case hex digits.
     */
    public static String md5Decode32(String content) {
        try {
            // UTF-8 is fixed so the digest doesn't depend on the platform charset. A null content
            // throws NullPointerException.
            byte[] hash = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // The 0xff mask stops negative bytes from sign-extending. %02x pads 0x0a to 0a,
                // which keeps the result at 32 digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
