/*
 * Lays out one LikeButtonItemView per model in a weighted row, and makes a tap on one item act as
 * a switch. The tapped item toggles and reports the change, and any other checked item is
 * unchecked locally without a server request. Item views are pooled by index and hidden rather
 * than removed, so a recycled row reuses them. Taps are ignored while any item is animating, and
 * multi-finger touches never reach the items.
 */
package com.calravo.purchase.social.feed.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.social.bean.LikeModel;

import java.util.List;

/**
 * 点赞组件
 */
public class LikeButtonView extends LinearLayout {

    /**
     * Pool of item views keyed by position; an entry, once created, stays a child of this layout.
     */
    private SparseArrayCompat<LikeButtonItemView> itemViews = new SparseArrayCompat<LikeButtonItemView>();

    /**
     * 当用户点击某一个子item的时候触发这个方法
     */
    static void onItemClick(LikeButtonView view, int position) {
        // 改变所有选中状态
        view.toggleItem(position);
    }

    @TargetApi(21)
    public LikeButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @TargetApi(11)
    public LikeButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LikeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeButtonView(Context context) {
        super(context);
    }

    /**
     * Item有可能会被复用
     */
    public void setItems(List<LikeModel> likeModels) {
        // A null or empty list hides the whole row.
        if (likeModels != null && likeModels.size() != 0) {
            ViewUtils.setGone(LikeButtonView.this, false);
            hideAllItems();
            for (int i = 0; i < likeModels.size(); i++) {
                LikeButtonItemView itemView = itemViews.get(i);
                if (itemView == null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    params.weight = 1;
                    itemView = new LikeButtonItemView(getContext());
                    itemView.setLayoutParams(params);
                    addView(itemView);
                    itemViews.put(i, itemView);
                }
                // This view's tag must be a String or null; it becomes each item's fromPage.
                itemView.bind(likeModels.get(i), (String) getTag());
                // toggleItem compares this index tag with the tapped position.
                itemView.setTag(i);
                // 点击事件
                itemView.setOnClickListener(new LikeButtonClickListener(this, i));
                ViewUtils.setGone(itemView, false);// 显示出来
            }
        } else {
            ViewUtils.setGone(LikeButtonView.this, true);
        }
    }

    private void hideAllItems() {
        // 隐藏所有可用的item
        int childCount = LikeButtonView.this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View subView = LikeButtonView.this.getChildAt(i);
            // Hidden items stay children; setItems shows again only those it binds.
            if (subView != null && subView.getVisibility() != View.GONE) {
                ViewUtils.setGone(subView, true);
            }
        }
    }

    private void toggleItem(int position) {
        // 没有子View正在播放动画才可以改变状态
        if (!hasAnimatingItem()) {
            // 改变所有子View的状态。当前点击的View下的逻辑不同。此处其实是处理切换的过程。
            // 假如点击之前选中的就是点击的这一个，那么点击直接回将被点击的这个设置为checked(变为未选中)。
            // 否则会将之前选中的view设置为!checked，将点击的这个设置为checked。
            int childCount = LikeButtonView.this.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Every child is cast to LikeButtonItemView, and setItems is the only method here
                // that adds children. Hidden children are visited too.
                LikeButtonItemView itemView = (LikeButtonItemView) LikeButtonView.this.getChildAt(i);
                // Example: with item 1 checked, tapping item 2 toggles item 2 to checked and
                // reports it, while item 1 is unchecked without a request; tapping item 1 when it
                // is the only checked item just unchecks it.
                if ((Integer) itemView.getTag() == position) {
                    // 点击的view可能是选中的也可能是没有选中的
                    itemView.toggle();
                } else if (itemView.isChecked()) {
                    // 只处理之前选中的item。并不会向服务器发送请求
                    itemView.setCheckedWithoutReportServer(!itemView.isChecked());
                }
            }
        }
    }

    /** 是否有子View正在动画中 */
    private boolean hasAnimatingItem() {
        boolean hasAnimatingItem = false;
        int childCount = LikeButtonView.this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LikeButtonItemView itemView = (LikeButtonItemView) LikeButtonView.this.getChildAt(i);
            // Hidden items count too, so a hidden item that is still animating blocks taps.
            if (itemView.isAnimating()) {
                hasAnimatingItem = true;
                break;
            }
        }
        return hasAnimatingItem;
    }

    /**
     * 多点触摸时直接消费事件，不再分发给子View。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (MotionEventCompat.getPointerCount(ev) <= 1) {// 如果是单点触摸，可以继续
            return super.dispatchTouchEvent(ev);
        } else {// 不是单点触摸。多点触摸直接拦截
            // Returning true consumes the event, so no child receives a touch while two or more
            // pointers are down.
            return true;
        }
    }
}
