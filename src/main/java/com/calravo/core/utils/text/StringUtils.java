/*
 * Provides string checks and regex validators for user input that accept null. Every check returns
 * false for null. Most validators trim the text before matching, except isIpAddress and
 * isChineseOrEnglish, which match the text as given.
 */
package com.calravo.core.utils.text;

import java.util.regex.Pattern;

/**
 * String checks and validation of user input (names, phones, id cards, addresses).
 */
public class StringUtils {

    /**
     * Each octet must be 0–255 without leading zeros: "01" and "256" fail, while "0" and "255"
     * pass.
     */
    private static final Pattern IP_ADDRESS = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    /**
     * Eleven digits starting with 1.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * Either 15 digits, or 17 digits followed by a digit or an X in either case.
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    private static final Pattern CHINESE_OR_ENGLISH = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z]+$");
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z·•.\\s]{2,20}$");
    /**
     * 1 to 20 characters; unlike NAME, it allows digits and underscore but no spaces.
     */
    private static final Pattern NICKNAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_.]{1,20}$");

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean matches(String text, String regex) {
        // regex is compiled on every call, and the whole text must match, not just part of it.
        return text != null && regex != null && Pattern.matches(regex, text);
    }

    /**
     * Like String.substring, but clamps the bounds to the text and returns "" for null.
     */
    public static String substring(String text, int start, int end) {
        if (text == null) {
            return "";
        }
        // from is clamped to 0..length and to is clamped to from..length. So substring("abc", -2,
        // 9) gives "abc" and substring("abc", 2, 1) gives "".
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(end, text.length()));
        return text.substring(from, to);
    }

    public static boolean isIpAddress(String text) {
        return text != null && IP_ADDRESS.matcher(text).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    public static boolean isValidPhone(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isValidIdCard(String text) {
        return text != null && ID_CARD.matcher(text.trim()).matches();
    }

    public static boolean isChineseOrEnglish(String text) {
        return text != null && CHINESE_OR_ENGLISH.matcher(text).matches();
    }

    public static boolean isValidName(String text) {
        return text != null && NAME.matcher(text.trim()).matches();
    }

    public static boolean isValidNickname(String text) {
        return text != null && NICKNAME.matcher(text.trim()).matches();
    }

    /**
     * An address needs at least 5 characters that are not all blank.
     */
    public static boolean isValidAddress(String text) {
        return !isBlank(text) && text.trim().length() >= 5;
    }
}
