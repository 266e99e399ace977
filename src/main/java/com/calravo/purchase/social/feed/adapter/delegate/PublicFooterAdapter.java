/*
 * Draws the list footer with two optional parts, a spinning loading row and a last-page row.
 * Callers set the two flags with setState and may replace the last-page text. Nothing is redrawn
 * at that moment; the flags and text are read only when bindView next runs on a holder.
 */
package com.calravo.purchase.social.feed.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calravo.core.adapter.recyclerview.CommonViewHolder;
import com.calravo.core.adapter.recyclerview.HeaderFooterDelegate;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;

/**
 * footer控制器
 */
public class PublicFooterAdapter extends HeaderFooterDelegate {

    /**
     * Read only in bindView; setState changes these flags without rebinding.
     */
    private boolean loading;
    private boolean lastPage;

    /**
     * Nothing in this class assigns loadingText, so the empty check in bindView keeps the layout's
     * own loading text.
     */
    private String loadingText;
    private String lastPageText;

    public PublicFooterAdapter(Context context) {
        super(context, -2147483647);
    }

    @Override
    protected int getViewId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_footer_public;
    }

    @Override
    protected void initView(@NonNull CommonViewHolder holder) {

    }

    /**
     * Resolves the string resource through the base class context and stores it through the String
     * overload.
     */
    public void setLastPageText(int resId) {
        setLastPageText(context.getString(resId));
    }

    public void setLastPageText(String text) {
        this.lastPageText = text;
    }

    /**
     * Both flags may be true at once, and then bindView shows both rows.
     */
    public void setState(boolean isLoading, boolean isLastPage) {
        this.loading = isLoading;
        this.lastPage = isLastPage;
    }

    /**
     * The flags are independent. For example, loading=true and lastPage=false shows only the
     * loading row with its animation, and both false leaves the footer empty.
     */
    @Override
    protected void bindView(@NonNull CommonViewHolder holder) {
        //默认不显示
        ViewUtils.setGone(holder.getView(R.id.footerLoadingView), true);
        // Both rows are hidden first because a holder can be bound more than once; without this
        // reset, a row shown on an earlier bind would stay visible after its flag was cleared.
        ViewUtils.setGone(holder.getView(R.id.footerLastPageView), true);

        if (loading) {
            ViewUtils.setGone(holder.getView(R.id.footerLoadingView), false);
            if (!TextUtils.isEmpty(loadingText)) {
                holder.setText(R.id.footerLoadingTextView, loadingText);
            }
            // A fresh animation is loaded and started on every bind that has loading set.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_progress_anim);
            View loadingImage = holder.getView(R.id.footerLoadingImageView);
            loadingImage.startAnimation(animation);
        }

        if (lastPage) {
            ViewUtils.setGone(holder.getView(R.id.footerLastPageView), false);
            // An empty or unset text keeps whatever text the layout already has for the last-page
            // view.
            if (!TextUtils.isEmpty(lastPageText)) {
                holder.setText(R.id.footerLastPageView, lastPageText);
            }
        }
    }
}
