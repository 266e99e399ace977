// Stand-in for Fresco (com.facebook.drawee): a drawee view; the controller set on it loads the picture
// (over HTTP for a network URI) and shows it, with the placeholder while it loads.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Has no setImageURI, unlike Fresco's SimpleDraweeView.
 */
public class SimpleDraweeView extends GenericDraweeView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
