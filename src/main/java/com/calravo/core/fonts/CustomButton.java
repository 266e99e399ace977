/*
 * Button that, after every constructor, swaps in the shared app typeface while keeping the style
 * already resolved from its attributes.
 */
package com.calravo.core.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button in the app's typeface (TypefaceManager); the style (bold, italic) set on it is kept.
 */
public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
        applyTypeface();
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    private void applyTypeface() {
        // Layout previews skip the swap, so the editor never loads the font asset.
        if (isInEditMode()) {
            return;
        }
        Typeface current = getTypeface();
        // A view with no typeface yet counts as NORMAL, so no bold or italic is forced on it.
        setTypeface(TypefaceManager.getTypeface(getContext()), current == null ? Typeface.NORMAL : current.getStyle());
    }
}
