/*
 * Forwards to StringUtils.isEmpty: null and "" count as empty, but blank text does not.
 */
package com.calravo.core.utils.text;

/**
 * Text helpers.
 */
public class TextUtil {

    public static boolean isEmpty(String text) {
        return StringUtils.isEmpty(text);
    }
}
