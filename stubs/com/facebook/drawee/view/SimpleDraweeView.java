// Stand-in for Fresco (com.facebook.drawee): a drawee view that loads the picture at a URI (over HTTP for a
// network URI) and shows it, with the placeholder while it loads.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;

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

    @Override
    public void setImageURI(Uri uri) {
        setImageURI(uri, null);
    }

    public void setImageURI(Uri uri, Object callerContext) {
        if (!hasHierarchy()) {
            // ImageView's own constructor may call this before the hierarchy exists
            super.setImageURI(uri);
            return;
        }
        setController(Fresco.newDraweeControllerBuilder().setUri(uri).setCallerContext(callerContext).build());
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }
}
