package com.zenvobex.mobile.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Lenient number parsing: null, empty or invalid text gives 0.
 */
public class NumberUtil {

    public static Integer parseInteger(String value) {
        try {
            return Integer.valueOf(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Rounds (half up) to the given number of decimals; text that is no number comes back as it is.
     */
    public static String format(String value, int digits) {
        try {
            return new BigDecimal(value.trim()).setScale(digits, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return value;
        }
    }
}
