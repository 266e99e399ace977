package com.calravo.purchase.microshop.productdetailnew.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.calravo.purchase.R;

/**
 * The head line of a product's image-text detail.
 */
public class ImageTextDetailView extends TextView {

    public ImageTextDetailView(Context context) {
        super(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#666666"));
        setTextSize(13);
        setText(R.string.image_text_detail_title);
    }
}
