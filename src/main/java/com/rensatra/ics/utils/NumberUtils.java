package com.rensatra.ics.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number/text formatting for prices and counts.
 * <p>
 * format(pattern, values): a pattern with '%' is a String.format pattern ("￥%s"); any other
 * pattern is a DecimalFormat pattern ("#0.00") applied to the one value (a Number or a numeric
 * String).
 */
public class NumberUtils {

    private NumberUtils() {
    }

    public static String format(String pattern, Object... values) {
        // Any '%' selects String.format, so a DecimalFormat percent pattern such as "#0%" is taken
        // as a format string.
        if (pattern.indexOf('%') >= 0) {
            // The default locale may use another decimal separator, unlike formatDecimal.
            return String.format(Locale.getDefault(), pattern, values);
        }
        // With no values the number is 0, e.g. "#0.00" gives "0.00".
        return formatDecimal(pattern, values.length > 0 ? values[0] : null);
    }

    /** DecimalFormat of a number (or numeric string); null counts as 0. */
    public static String formatDecimal(String pattern, Object value) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        if (value == null) {
            return format.format(0);
        }
        if (value instanceof Number) {
            return format.format(value);
        }
        try {
            // BigDecimal keeps the text exact; DecimalFormat rounds half-even, so "12.345" with
            // "#0.00" gives "12.34".
            return format.format(new BigDecimal(value.toString().trim()));
        } catch (NumberFormatException e) {
            // Text that is not a number is returned unchanged.
            return value.toString();
        }
    }

    /** Same as formatDecimal. */
    public static String formatNumber(String pattern, Object value) {
        return formatDecimal(pattern, value);
    }
}
