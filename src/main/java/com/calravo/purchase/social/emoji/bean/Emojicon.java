/*
 * Holds the text one picker cell inserts, built from a code point, a char or a string.
 */
package com.calravo.purchase.social.emoji.bean;

import java.io.Serializable;

/**
 * One emoji or kaomoji of the picker: the text it inserts.
 */
public class Emojicon implements Serializable {

    private static final long serialVersionUID = 1L;

    private String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        // Code points above 0xFFFF become a surrogate pair, so 0x10000 gives a two-char string.
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public static Emojicon fromChar(char ch) {
        // Only covers single-char text; code points above 0xFFFF need fromCodePoint.
        return new Emojicon(Character.toString(ch));
    }

    public static Emojicon fromString(String text) {
        return new Emojicon(text);
    }

    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }
}
