/*
 * Sets and queries view visibility, measures text and drawable widths, and wraps the drawable and
 * background calls. The visibility setters take and return the same view so they can be chained.
 * They treat a null view as a no-op.
 */
package com.calravo.core.utils.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * Visibility helpers. "Gone" removes the view from layout, "hidden" keeps its space.
 */
public class ViewUtils {

    public static <V extends View> V setGone(V view, boolean gone) {
        if (view != null) {
            int target = gone ? View.GONE : View.VISIBLE;
            if (view.getVisibility() != target) {
                view.setVisibility(target);
            }
        }
        return view;
    }

    public static <V extends View> V updateVisibility(V view, boolean visible) {
        // visible true gives VISIBLE and false gives GONE; this method never sets INVISIBLE.
        return setGone(view, !visible);
    }

    public static <V extends View> V setHidden(V view, boolean hidden) {
        if (view != null) {
            int target = hidden ? View.INVISIBLE : View.VISIBLE;
            if (view.getVisibility() != target) {
                view.setVisibility(target);
            }
        }
        return view;
    }

    public static boolean isGone(View view) {
        // A null view counts as gone but not as visible; an INVISIBLE view counts as neither.
        return view == null || view.getVisibility() == View.GONE;
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isShown(View view) {
        // View.isShown also requires every ancestor to be visible and the view to be attached to a
        // window.
        return view != null && view.isShown();
    }

    public static int getTextWidth(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return 0;
        }
        // Measures the whole text as one line with the view's paint and rounds up, so 41.2 px
        // gives 42.
        return (int) Math.ceil(textView.getPaint().measureText(textView.getText().toString()));
    }

    public static int getDrawableWidth(Context context, Drawable drawable) {
        // getIntrinsicWidth is -1 for a drawable with no intrinsic size, such as a plain color.
        return drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId);
    }

    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackgroundDrawable(drawable);
        }
    }
}
