/*
 * Shows the order confirmation guide: HoleView shades everything but the hole, and the tips image
 * sits above the hole. As in HoleMaskDialog, the super constructor inflates the layout before
 * updateHole runs, and then the window dim is turned off. The guide is recorded as shown only when
 * dismiss actually closes the dialog.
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

/**
 * 购物车订单确认页蒙板对话框
 * 
 */
public class OrderConfirmMaskDialog extends MaskDialog {
    private Activity activity;
    private HoleView holeView;
    private ImageView tipsImage;

    public OrderConfirmMaskDialog(Activity activity, Rect hole) {
        super(activity);
        this.activity = activity;

        updateHole(hole);
        setupWindow();
    }

    /**
     * Unlike HoleMaskDialog, only holeRect.top matters for the tip, and no redraw is requested
     * here.
     */
    public void updateHole(Rect holeRect) {
        holeView.setHoleRect(holeRect);
        RelativeLayout.LayoutParams paramsTips = (RelativeLayout.LayoutParams) tipsImage.getLayoutParams();
        // A drawable that is not a bitmap leaves the current height and margin unchanged.
        if (tipsImage.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable tipsi = (BitmapDrawable) tipsImage.getDrawable();
            Bitmap bitmap = tipsi.getBitmap();
            int imageHeight = bitmap.getHeight();

            // If the image does not fit above the hole, it is sized to the hole's top. Example: top
            // 250 leaves 250 of room; a 300 px image gets height 250. Otherwise, with top 1600, a
            // 200 px image gets topMargin 1400.
            if (imageHeight > holeRect.top) {
                paramsTips.height = holeRect.top;
            } else {
                paramsTips.topMargin = holeRect.top - bitmap.getHeight();
            }
        }

        // Setting the params again is what applies the new height or margin.
        tipsImage.setLayoutParams(paramsTips);
    }

    private void setupWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // This replaces the 0.85 dim that MaskDialog set earlier.
        lp.dimAmount = 0.0F;
        getWindow().setAttributes(lp);
    }

    @Override
    protected View createContentView() {
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_order_confirm, null);

        holeView = (HoleView) contentView.findViewById(R.id.dialog_hole);
        tipsImage = (ImageView) contentView.findViewById(R.id.dialog_tips);

        return contentView;
    }

    @Override
    public void dismiss() {
        // When the host isn't alive nothing happens, and the preference is not written either.
        if (isHostAlive()) {
            super.dismiss();
            AppPreferences.getInstance().setOrderConfirmGuideShown(getContext());
        }
    }
}
