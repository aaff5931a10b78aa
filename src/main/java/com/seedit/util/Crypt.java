package com.seedit.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way encoding of a password before it leaves the device (ChatHelper's chat login): the MD5
 * digest as 32 lowercase hex digits.
 */
public class Crypt {
    public static String encode(String text) {
        try {
            // UTF-8 gives the same digest for non-ASCII text on every device. Null text throws.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive and %032x keeps leading zeros, so the result is
            // always 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
