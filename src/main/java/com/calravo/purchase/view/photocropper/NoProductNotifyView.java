package com.calravo.purchase.view.photocropper;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.R;

/**
 * Block shown in a list when there are no products: an icon and the group's description.
 */
public class NoProductNotifyView extends LinearLayout {

    private final TextView descriptionView;

    public NoProductNotifyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_no_product_notify, this, true);
        descriptionView = (TextView) findViewById(R.id.notify_text);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }
}
