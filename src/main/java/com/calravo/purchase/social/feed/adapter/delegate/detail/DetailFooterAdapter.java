/*
 * Draws the detail-list footer with three parts: a spinning loading row, a "no comment" row and a
 * "no more" row. The holder from the latest onCreateViewHolder is kept in a field. That lets
 * setState store the three flags and redraw the footer right away, and the same flags are applied
 * again whenever the holder is bound.
 */
package com.calravo.purchase.social.feed.adapter.delegate.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calravo.core.adapter.recyclerview.CommonViewHolder;
import com.calravo.core.adapter.recyclerview.HeaderFooterDelegate;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;

public class DetailFooterAdapter extends HeaderFooterDelegate {

    private boolean loading;
    private boolean noComment;
    private boolean noMore;

    /**
     * Holds the holder from the latest onCreateViewHolder call. It stays null until the footer
     * view has been created.
     */
    private CommonViewHolder footerHolder;

    public DetailFooterAdapter(Context context) {
        super(context, -2147483647);
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        footerHolder = super.onCreateViewHolder(parent);
        return footerHolder;
    }

    @Override
    protected int getViewId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.footer_feed_detail;
    }

    @Override
    protected void initView(@NonNull CommonViewHolder holder) {

    }

    /**
     * If it is called before any holder exists, the flags are only stored, and bindView applies
     * them when the footer is first bound.
     */
    public void setState(boolean isloading, boolean isnoComment, boolean isnoMore) {
        this.loading = isloading;
        this.noComment = isnoComment;
        this.noMore = isnoMore;
        bindView(footerHolder);
    }

    @Override
    protected void bindView(@NonNull CommonViewHolder holder) {
        // This guard lets setState run safely while footerHolder is still null.
        if (holder == null) {
            return;
        }
        //默认不显示
        ViewUtils.setGone(holder.getView(R.id.footerLoadingView), true);
        ViewUtils.setGone(holder.getView(R.id.footer_no_comment), true);
        // All three rows are hidden first, so rows shown under earlier flags disappear when their
        // flags are cleared on a rebind.
        ViewUtils.setGone(holder.getView(R.id.footer_no_more), true);

        // Each flag only reveals its own row, so several can show at once. For example,
        // setState(true, false, true) shows the loading row and the "no more" row.
        if (loading) {
            ViewUtils.setGone(holder.getView(R.id.footerLoadingView), false);
            // A fresh animation starts on every bind that has loading set, including each setState
            // call.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_progress_anim);
            View loadingImage = holder.getView(R.id.footerLoadingImageView);
            loadingImage.startAnimation(animation);
        }
        if (noComment) {
            ViewUtils.setGone(holder.getView(R.id.footer_no_comment), false);
        }
        if (noMore) {
            ViewUtils.setGone(holder.getView(R.id.footer_no_more), false);
        }
    }
}
