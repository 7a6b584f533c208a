package com.rensatra.ics.utils.crypto;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes a password (login, register, reset, pay PIN) before it is sent: the lower-case hex
 * SHA-256 of user name + password (UTF-8, no separator). The user name acts as a salt, so
 * the same password gives a different value for another user; the server stores and compares
 * the same encoding.
 */
public class PasswordEncryptor {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * @param password the plain password
     * @param username the account name (phone number) used as salt; null counts as empty
     * @return the hex encoding, or "" for a null password
     */
    public String encrypt(String password, String username) {
        if (password == null) {
            return "";
        }
        // With no user name, the hash covers the password alone.
        String salt = username == null ? "" : username;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // There is no separator, so user "ab" with password "c" and user "a" with password
            // "bc" both hash "abc".
            byte[] hash = digest.digest((salt + password).getBytes(UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Two lower-case hex digits per byte give 64 characters.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
