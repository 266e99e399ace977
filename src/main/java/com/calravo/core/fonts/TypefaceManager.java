/*
 * Lazily loads one Typeface and keeps it in a static field for all the custom text widgets.
 */
package com.calravo.core.fonts;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface of the app's text views: assets/fonts/app.ttf when the app ships one, else the
 * system default. Loaded once.
 */
public class TypefaceManager {

    private static final String FONT_ASSET = "fonts/app.ttf";

    private static Typeface typeface;

    public static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            try {
                // If the asset is missing or unreadable, createFromAsset throws and the system
                // default is cached instead, so the load is not retried.
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_ASSET);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }
}
