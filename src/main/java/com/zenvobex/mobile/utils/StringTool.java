package com.zenvobex.mobile.utils;

/**
 * 字符串工具
 */
public class StringTool {

    /**
     * null or only blanks counts as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 字符长度，汉字（非ASCII字符）算两个
     */
    public static int getLengthChinese(String str) {
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += charLength(str.charAt(i));
        }
        return length;
    }

    /**
     * Keeps the leading characters whose length (as getLengthChinese counts it) fits in
     * maxLength and appends suffix; a string that already fits is returned as it is.
     */
    public static String getStringFixed(String str, int maxLength, String suffix) {
        if (getLengthChinese(str) <= maxLength) {
            return str;
        }
        int length = 0;
        int end = 0;
        while (end < str.length() && length + charLength(str.charAt(end)) <= maxLength) {
            length += charLength(str.charAt(end));
            end++;
        }
        return str.substring(0, end) + suffix;
    }

    private static int charLength(char c) {
        return c < 128 ? 1 : 2;
    }
}
