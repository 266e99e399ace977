package com.calravo.purchase.social.util;

/**
 * 字符串工具方法
 */
public class StringUtils {
    public static boolean isBlank(String str){
        // Whitespace-only strings count as blank because trim removes them.
        return str == null || str.trim().length() == 0;
    }
    public static boolean equalsNullSafe(String str1,String str2){
        // Two nulls compare equal; null never equals a non-null string.
        return str1 == null ? str2 == null : str1.equals(str2);
    }
}
