package com.calravo.purchase.microshop.productdetailnew.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.app.model.ProductSummaryInfo;

/**
 * A product's basic facts as "name: value" lines under a title.
 */
public class ProductSummaryInfoView extends LinearLayout {

    public ProductSummaryInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    /** A null info or one without names hides the view. */
    public void bindData(ProductSummaryInfo info) {
        removeAllViews();
        if (info == null || info.getNames() == null || info.getNames().isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (info.getTitle() != null) {
            addLine(info.getTitle(), 15, "#333333");
        }
        for (int i = 0; i < info.getNames().size(); i++) {
            String value = info.getValues() != null && i < info.getValues().size() ? info.getValues().get(i) : "";
            addLine(info.getNames().get(i) + "：" + value, 13, "#666666");
        }
    }

    private void addLine(String text, int size, String color) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setTextSize(size);
        line.setTextColor(Color.parseColor(color));
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
