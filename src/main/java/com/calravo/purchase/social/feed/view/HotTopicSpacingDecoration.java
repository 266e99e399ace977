package com.calravo.purchase.social.feed.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calravo.purchase.app.util.DensityUtils;

/**
 *   The ItemDecoration used to decorate the HotTopicItemView.
 *   It adds some padding for each item as space, so the child items do not stick to each other.
 */
class HotTopicSpacingDecoration extends RecyclerView.ItemDecoration {

    final HotTopicItemView hotTopicView;

    HotTopicSpacingDecoration(HotTopicItemView hotTopicItemView) {
        this.hotTopicView = hotTopicItemView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets 10dp on the left, top and bottom, and only the last item also gets 10dp
        // on the right. This gives one 10dp gap between items and 10dp at both ends. The adapter
        // must be set.
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.set(DensityUtils.dpToPx(10), DensityUtils.dpToPx(10), DensityUtils.dpToPx(10), DensityUtils.dpToPx(10));
        } else {
            outRect.set(DensityUtils.dpToPx(10), DensityUtils.dpToPx(10), 0, DensityUtils.dpToPx(10));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
