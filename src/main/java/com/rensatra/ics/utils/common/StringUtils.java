package com.rensatra.ics.utils.common;

import android.content.ClipboardManager;
import android.content.Context;

/**
 * 字符串类工具
 *
 */
public class StringUtils {

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies a fixed fallback text when the given text is empty by isEmpty's rules.
        clip.setText(isEmpty(text) ? "E维社区" : text);
    }

    /**
     * 判断字符串中的字符是否是合法的XML字符
     */
    private static boolean isValidXmlChar(char ch) {
        // A char holds at most 0xFFFF, so the range above 0x10000 never matches; each half of a
        // surrogate pair fails the other ranges and counts as invalid.
        return ch == 0x0 || ch == 0x9 || ch == 0xA || ch == 0xD || (ch >= 0x20 && ch <= 0xD7FF)
                || (ch >= 0xE000 && ch <= 0xFFFD) || (ch >= 0x10000 && ch <= 0x10FFFF);
    }

    // Comparison
    //-----------------------------------------------------------------------

    /**
     * <p>Compares two CharSequences, returning {@code true} if they represent
     * equal sequences of characters.</p>
     *
     * <p>{@code null}s are handled as per the {@link String#equals(Object)} method.</p>
     *
     * @param cs1  the first CharSequence, may be {@code null}
     * @param cs2  the second CharSequence, may be {@code null}
     * @return {@code true} if the CharSequences are equal (case-sensitive), or both {@code null}
     */
    public static boolean contentEquals(final CharSequence cs1, final CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }
        final int length1 = cs1.length();
        if (length1 != cs2.length()) {
            return false;
        }
        // Two Strings use String.equals; other CharSequence types are compared char by char.
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }
        for (int i = 0; i < length1; i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null string throws here rather than returning a result.
     */
    public static boolean containsInvalidChar(String str) {
        int nSize = str.length();
        for (int i = 0; i < nSize; i++) {
            char ch = str.charAt(i);
            if (Character.isHighSurrogate(ch) && i + 1 < nSize && Character.isLowSurrogate(str.charAt(i + 1))) {
                i++;
                continue;
            }
            if (!isValidXmlChar(ch)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 只要有一个字符串不为空就返回false，全部为空时返回true
     */
    public static boolean areAllEmpty(String... strArr) {
        // No arguments also give true.
        for (String str : strArr) {
            if (isNotEmpty(str))
                return false;
        }
        return true;
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only strings and "null" in any case count as empty.
        if (str == null || "".equalsIgnoreCase(str.trim()) || "null".equalsIgnoreCase(str.trim())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断字符串是否不为空
     */
    public static boolean isNotEmpty(String str) {
        if (str != null && !"".equalsIgnoreCase(str.trim()) && !"null".equalsIgnoreCase(str.trim())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when any of the strings is empty (see isEmpty(String)).
     */
    public static boolean isEmpty(String... strArr) {
        for (String str : strArr) {
            if (isEmpty(str))
                return true;
        }
        return false;
    }

    /**
     * Same as isEmpty(String...): true when any of the strings is empty.
     */
    public static boolean isAnyEmpty(String... strArr) {
        return isEmpty(strArr);
    }

    /**
     * Null-safe equality of two strings.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Same as containsInvalidChar, for text typed into a form.
     */
    public static boolean hasSpecialChars(CharSequence str) {
        return containsInvalidChar(str.toString());
    }
}
