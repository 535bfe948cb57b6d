package com.galnetor.util;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Helpers for formatting numbers into user-friendly strings.
 */
public final class NumberFormatting {
    /**
     * Fixed to US locale so separators are commas regardless of server locale, e.g. 1234567
     * formats as "1,234,567".
     */
    private static final NumberFormat INTEGER_FORMAT = NumberFormat.getIntegerInstance(Locale.US);

    private NumberFormatting() {}

    /**
     * Formats the provided integer using thousands separators.
     */
    public static String formatWholeNumber(int value) {
        return INTEGER_FORMAT.format(value);
    }
}
