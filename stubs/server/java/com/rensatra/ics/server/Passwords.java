// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Passwords travel encrypted by the app's utils.crypto.PasswordEncryptor.encrypt(password,
 * username); the stand-in stores them in that same form and compares what arrives. This is the
 * same computation, so seeded passwords can be given in plain text.
 */
public final class Passwords {

    private Passwords() {
    }

    /** What PasswordEncryptor.encrypt(password, username) sends. */
    public static String encrypt(String password, String username) {
        if (password == null) {
            return "";
        }
        String salt = username == null ? "" : username;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
