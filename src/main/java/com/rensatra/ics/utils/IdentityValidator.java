package com.rensatra.ics.utils;

/**
 * Checks a mainland resident identity card number: 18 characters (17 digits and a check
 * character 0-9/X), or the old 15-digit form, which is normalized to 18.
 */
public class IdentityValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CHARS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 15 digits, or 17 digits and a digit or X/x. */
    public boolean isValidFormat(String input) {
        // This checks the form only; the check character is verified by isValidChecksum.
        return input != null && (input.matches("\\d{15}") || input.matches("\\d{17}[\\dXx]"));
    }

    /** True for the 15-digit form or a lower-case x check character. */
    public boolean needsNormalize(String input) {
        return input != null && (input.length() == 15 || input.endsWith("x"));
    }

    /**
     * The 18-character form: a 15-digit number gets the century "19" and its check character;
     * a lower-case x becomes X.
     */
    public String normalize(String input) {
        // Expects input that passed isValidFormat; null throws.
        if (input.length() == 15) {
            // Inserts "19" after the six-digit region code, before the two-digit year.
            String body = input.substring(0, 6) + "19" + input.substring(6);
            return body + checkChar(body);
        }
        return input.toUpperCase();
    }

    /** True when the 18th character is the check character of the first 17 digits. */
    public boolean isValidChecksum(String id) {
        // A lower-case x fails here, so normalize the input first.
        if (id == null || !id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        return checkChar(id.substring(0, 17)) == id.charAt(17);
    }

    private static char checkChar(String body17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body17.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum modulo 11 indexes CHECK_CHARS, e.g. a remainder of 2 gives 'X'.
        return CHECK_CHARS[sum % 11];
    }
}
