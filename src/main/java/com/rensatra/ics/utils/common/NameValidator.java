package com.rensatra.ics.utils.common;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of user input: mobile numbers, passwords, Chinese names, licence plates.
 */
public class NameValidator {

    /** Mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** Password: 6 to 16 letters or digits. */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /** Chinese characters only. */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    /**
     * Licence plate: province character, letter, then 5 letters/digits (6 for new-energy cars),
     * optionally ending in 挂/学/警/港/澳.
     */
    private static final Pattern PLATE = Pattern.compile(
            "^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}[挂学警港澳]?$");

    private NameValidator() {
    }

    public static boolean isValidPhone(String phone) {
        // Leading and trailing spaces are trimmed before matching, so callers must trim themselves
        // before sending the number.
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isPhoneNumber(CharSequence phone) {
        return phone != null && isValidPhone(phone.toString());
    }

    public static boolean isValidPassword(String password) {
        // Not trimmed, so any space makes the password invalid.
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    public static boolean isChineseOnly(String input) {
        // Only the basic CJK range is accepted, so a name with a middle dot fails.
        return !TextUtils.isEmpty(input) && CHINESE.matcher(input).matches();
    }

    public static boolean isPlateNumber(String plate) {
        // Trimmed and upper-cased first, so lower-case letters pass.
        return !TextUtils.isEmpty(plate) && PLATE.matcher(plate.trim().toUpperCase()).matches();
    }

    /**
     * A contact or car value of a known form: a mobile number or a licence plate (the publish
     * form checks its phone with it, the add-car form its plate).
     */
    public static boolean isValid(String value) {
        // Either form passes, so a plate passes a phone check and a phone number passes a plate
        // check.
        return isValidPhone(value) || isPlateNumber(value);
    }
}
