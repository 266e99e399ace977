/*
 * Opens the photo browser when a comment thumbnail is tapped, starting at the tapped index within
 * that comment's url list, then logs a "comments_pic" analytics event. The context comes from
 * CommentAdapter and is cast to Activity.
 */
package com.calravo.purchase.microshop.productdetailnew.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.view.LineGridView;
import com.calravo.purchase.microshop.productdetailnew.activity.PhotoBrowserActivity;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.ArrayList;

class CommentImageClickListener implements LineGridView.OnItemClickListener {
    final CommentAdapter adapter;
    /**
     * The url list as CommentAdapter received it, without the tiny-size suffixes that the grid
     * appends.
     */
    final ArrayList imageUrls;

    CommentImageClickListener(CommentAdapter adapter, ArrayList imageUrls) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onItemClick(View parent, View view, int position, long id) {
        Intent intent = PhotoBrowserActivity.newIntent((Activity) adapter.context, imageUrls, position, true, null, 0);
        adapter.context.startActivity(intent);
        UmengStat.trackEvent(CalravoApplication.getAppContext(), "comments_pic");
    }
}
