/*
 * EditText subclass that returns its text as a plain String and can empty itself.
 */
package com.calravo.purchase.rcustomer.view;

import android.content.Context;
import android.util.AttributeSet;

import com.calravo.core.fonts.CustomEditText;

public class MentionsEditText extends CustomEditText {

    public MentionsEditText(Context context) {
        super(context);
    }

    public MentionsEditText(Context context, AttributeSet attrs) {
        // The platform editTextStyle attribute is given as the default style, so an instance
        // inflated from XML gets the standard EditText look.
        super(context, attrs, android.R.attr.editTextStyle);
    }

    public MentionsEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Object getNowSpan() {
        Object retSpan = null;
        int s = getSelectionEnd();
        Object[] spans = getEditableText().getSpans(0, s,
                Object.class);
        if (spans != null && spans.length > 0) {
            Object span = spans[spans.length - 1];
            if (getEditableText().getSpanEnd(span) >= s) {
                retSpan = span;
            }
        }
        return retSpan;
    }

    public String getRealString() {
        // toString on the Editable keeps the characters and drops any spans.
        return getEditableText().toString();
    }

    public void clearText() {
        // TextView treats null as empty text.
        setText(null);
    }
}
