/*
 * An EditText subclass with the three standard View constructors, so it can be created in code or
 * inflated from layout XML with attributes and a style.
 */
package com.calravo.purchase.social.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field the emoji picker writes into; emoji are plain Unicode text, drawn by the
 * system font.
 */
public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
