// Stand-in for Fresco (com.facebook.drawee): an ImageView that shows its hierarchy and hands it to the
// controller set on it, which loads the picture. An aspect ratio (width / height) set on it sizes the
// side that the layout leaves free.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.DraweeHierarchy;

public class DraweeView<DH extends DraweeHierarchy> extends ImageView {

    private DH hierarchy;
    private DraweeController controller;
    private float aspectRatio = 0;

    public DraweeView(Context context) {
        super(context);
        Fresco.ensureInitialized(context);
    }

    public DraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Fresco.ensureInitialized(context);
    }

    public DraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Fresco.ensureInitialized(context);
    }

    public void setHierarchy(DH hierarchy) {
        this.hierarchy = hierarchy;
        if (hierarchy instanceof GenericDraweeHierarchy) {
            ((GenericDraweeHierarchy) hierarchy).setView(this);
        }
        if (controller != null) {
            controller.setHierarchy(hierarchy);
        }
    }

    public DH getHierarchy() {
        if (hierarchy == null) {
            throw new NullPointerException("no hierarchy set on this drawee view");
        }
        return hierarchy;
    }

    public boolean hasHierarchy() {
        return hierarchy != null;
    }

    /** The old controller lets go of this view; the new one starts loading into it. */
    public void setController(DraweeController draweeController) {
        if (controller == draweeController) {
            return;
        }
        if (controller != null) {
            controller.onDetach();
        }
        controller = draweeController;
        if (controller != null) {
            controller.setHierarchy(hierarchy);
            // onAttach runs as soon as the controller is set, even on a view not attached to a
            // window; Fresco waits for window attachment and visibility, and this class, with no
            // window callbacks, never detaches the controller when the view leaves the window.
            controller.onAttach();
        }
    }

    public DraweeController getController() {
        return controller;
    }

    public void setAspectRatio(float ratio) {
        if (ratio == aspectRatio) {
            return;
        }
        aspectRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (aspectRatio > 0 && params != null) {
            if (params.height == 0 || params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = (int) ((width - getPaddingLeft() - getPaddingRight()) / aspectRatio
                        + getPaddingTop() + getPaddingBottom());
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else if (params.width == 0 || params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                int width = (int) ((height - getPaddingTop() - getPaddingBottom()) * aspectRatio
                        + getPaddingLeft() + getPaddingRight());
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
