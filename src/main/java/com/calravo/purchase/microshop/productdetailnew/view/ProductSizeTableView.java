package com.calravo.purchase.microshop.productdetailnew.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A product's size tables: each table a grid of rows and cells.
 */
public class ProductSizeTableView extends LinearLayout {

    public ProductSizeTableView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    /** A null or empty table list hides the view. */
    public void bindData(ArrayList<ArrayList<ArrayList<String>>> tables) {
        removeAllViews();
        if (tables == null || tables.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (ArrayList<ArrayList<String>> table : tables) {
            if (table == null) {
                continue;
            }
            for (int r = 0; r < table.size(); r++) {
                ArrayList<String> row = table.get(r);
                LinearLayout rowView = new LinearLayout(getContext());
                rowView.setOrientation(HORIZONTAL);
                rowView.setBackgroundColor(r == 0 ? Color.parseColor("#f3f3f3") : Color.WHITE);
                if (row != null) {
                    for (String cell : row) {
                        TextView cellView = new TextView(getContext());
                        cellView.setText(cell);
                        cellView.setTextSize(12);
                        cellView.setTextColor(Color.parseColor("#333333"));
                        cellView.setGravity(Gravity.CENTER);
                        rowView.addView(cellView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    }
                }
                addView(rowView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
