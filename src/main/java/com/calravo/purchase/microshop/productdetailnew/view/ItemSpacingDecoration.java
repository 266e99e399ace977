package com.calravo.purchase.microshop.productdetailnew.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given dp after every item of a horizontal list but the last.
 */
class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    ItemSpacingDecoration(Context context, int spacingDp) {
        spacing = (int) (spacingDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.set(0, 0, position < count - 1 ? spacing : 0, 0);
    }
}
