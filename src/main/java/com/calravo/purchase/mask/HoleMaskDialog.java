/*
 * Shows a mask dialog that shades the screen except a rectangular hole and places a tips image
 * just below that hole. The MaskDialog constructor inflates the layout through createContentView;
 * after that, updateHole positions the views and the window dim is turned off. Dismissing records
 * that the cart guide was shown.
 */
package com.calravo.purchase.mask;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.AppUtils;

/**
 * 提供高亮显示部分区域能力的蒙板对话框
 * 
 */
public class HoleMaskDialog extends MaskDialog {
    private Activity activity;
    private Rect hole;
    private HoleView holeView;
    private ImageView tipsImage;

    public HoleMaskDialog(Activity activity, Rect hole) {
        super(activity);
        this.activity = activity;

        // holeView and tipsImage already exist here because the super constructor has already
        // called createContentView.
        updateHole(hole);
        setupWindow();
    }

    /**
     * The whole rect becomes HoleView's clip, and holeRect.bottom becomes the tip's top margin.
     */
    public void updateHole(Rect holeRect) {
        this.hole = holeRect;
        holeView.setHoleRect(holeRect);
        RelativeLayout.LayoutParams paramsTips = (RelativeLayout.LayoutParams) tipsImage.getLayoutParams();
        if (tipsImage.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable tipsi = (BitmapDrawable) tipsImage.getDrawable();
            Bitmap bitmap = tipsi.getBitmap();
            int imageHeight = bitmap.getHeight();
            int screenHeight = AppUtils.getScreenHeight();
            int screenStatusHeight = AppUtils.getStatusBarHeight(activity);
            int availableHeight = screenHeight - screenStatusHeight;

            // The tip is stretched to MATCH_PARENT when its bitmap is taller than the room below
            // the hole. Example: a 1920 screen with a 60 status bar and bottom 1500 leaves 360, so
            // a 400 px image gets MATCH_PARENT. The height is never set back, so a later call
            // keeps it.
            if (imageHeight > availableHeight - holeRect.bottom) {
                paramsTips.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
        }

        paramsTips.topMargin = holeRect.bottom;
        tipsImage.setLayoutParams(paramsTips);

        // postInvalidate redraws both views with the new hole and may be called from any thread.
        holeView.postInvalidate();
        tipsImage.postInvalidate();
    }

    private void setupWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // This runs after MaskDialog's own setupWindow and replaces its 0.85 dim, so the window
        // behind is not dimmed.
        lp.dimAmount = 0.0F;
        getWindow().setAttributes(lp);
    }

    @Override
    protected View createContentView() {
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_goods_cart, null);

        holeView = (HoleView) contentView.findViewById(R.id.dialog_hole);
        tipsImage = (ImageView) contentView.findViewById(R.id.dialog_tips);

        return contentView;
    }

    @Override
    public void dismiss() {
        // The guide flag is written even when MaskDialog.dismiss does nothing because the host
        // isn't alive.
        super.dismiss();
        AppPreferences.getInstance().setCartGuideShown(getContext());
    }
}
