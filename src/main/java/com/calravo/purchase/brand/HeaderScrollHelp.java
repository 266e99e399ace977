/*
 * Collapses and restores the tab area of a MagicHeaderViewPager as its inner list scrolls, and
 * shows a one-line promotion strip built from a brand's first style tag. setData builds the strip.
 * The activity feeds scroll offsets to onInnerListScroll, which attaches the strip to the pager
 * header once, toggles its visibility, and starts a slide when the offset moves more than 41dp
 * past the last recorded turning point. animateTo drives the pager's translationY through two
 * lazily built 200 ms animators whose update listeners read tabsArea from this object. handleEvent
 * reports whether a slide is in progress.
 */
package com.calravo.purchase.brand;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.model.StyleTag;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.mhvp.MagicHeaderViewPager;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.Serializable;
import java.util.ArrayList;

public class HeaderScrollHelp implements Serializable {

    private static final long serialVersionUID = -6628598796872971335L;

    public HeaderScrollHelp(final Context context) {
        this.context = context;
    }

    private final Context context;
    /**
     * Pager's tab area, fetched on the first scroll call; the slide listeners read its height on
     * every frame, and it is always set before animateTo runs in the same call.
     */
    ViewGroup tabsArea;
    /**
     * Offset where the last slide decision was recorded; only moves more than 41dp away from it
     * count, so small jitters add up until they cross the threshold.
     */
    private int lastScrollY = 0;
    /**
     * True while the pager rests at its normal position with the tabs shown; it flips each time a
     * slide is started.
     */
    private boolean expanded = true;
    /**
     * 0 after a qualifying move with the offset growing, 1 after one with it shrinking, -1 before
     * either.
     */
    private int scrollDirection = -1;
    /**
     * Keeps the promotion strip from being added to the header more than once.
     */
    private boolean attached = false;

    /** 滑动时的动画 */
    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;
    /**
     * Whichever of the two animators was last started; null until the first slide.
     */
    private ValueAnimator currentAnimator;

    public void onInnerListScroll(int y, MagicHeaderViewPager pager) {
        if (pager != null) {
            if (tabsArea == null) {
                tabsArea = pager.getmTabsArea();
            }
            // The strip is attached only after setData has built it and found a style tag.
            if (null != promotionView && !attached && hasStyleTags) {
                pager.getmHeader().addView(promotionView);
                attached = true;
            }

            // The strip shows once y passes 150dp and hides again at or below it.
            if (y > DensityUtils.dpToPx(150)) {
                ViewUtils.setGone(promotionView, false);
            } else {
                ViewUtils.setGone(promotionView, true);
            }

            // Example at density 2, where 41dp is 82px: with lastScrollY 0, y 90 gives 90 > 82, so
            // the tabs slide away and lastScrollY becomes 90; a later y of 50 is a move of only
            // 40, so nothing happens.
            if (y - lastScrollY > DensityUtils.dpToPx(41)) {
                scrollDirection = 0;
                if (expanded) {
                    animateTo(0, pager);
                    expanded = expanded ? false : true;
                }
                lastScrollY = y;
            } else if (lastScrollY - y > DensityUtils.dpToPx(41)) {
                scrollDirection = 1;
                if (!expanded) {
                    animateTo(1, pager);
                    expanded = expanded ? false : true;
                }
                lastScrollY = y;
            }
        }
    }

    private void animateTo(int i, MagicHeaderViewPager pager) {
        // Cancelling first stops a running slide before the opposite one starts, so two animators
        // never write translationY at once.
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }

        // 0 pairs with PagerSlideUpListener (translationY from 0 to minus the tab height) and 1
        // with PagerSlideDownListener (the reverse); each animator is built once and keeps the
        // pager passed on its first use.
        if (i == 0) {
            if (showAnimator == null) {

                showAnimator = ValueAnimator.ofInt(1, 100);
                showAnimator.addUpdateListener(new PagerSlideUpListener(this, pager));
            }
            currentAnimator = showAnimator;
        } else if (i == 1) {
            if (hideAnimator == null) {
                hideAnimator = ValueAnimator.ofInt(1, 100);
                hideAnimator.addUpdateListener(new PagerSlideDownListener(this, pager));
            }
            currentAnimator = hideAnimator;
        }

        // The 200 ms duration is applied again on every start.
        currentAnimator.setDuration(200).start();
    }

    /**
     * HeaderLayout不执行滑动事件的时候，需要父类的滑动事件执行，即返回true
     *
     * @return Boolean
     */
    public Boolean handleEvent() {
        // True when no slide has run yet or the last one has finished; false only while one is
        // running.
        if (currentAnimator == null) {
            return true;
        }
        if (currentAnimator.isRunning()) {
            return false;
        }
        return true;
    }

    private View promotionView;
    private CustomTextView descText;
    private CustomTextView iconText;
    private boolean hasStyleTags;

    /**
     * Builds the full-width, 27dp-high strip on the first call and reuses it after that; its right
     * arrow is hidden.
     */
    public void setData(Brand brand) {
        if (promotionView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,
                    DensityUtils.dpToPx(27));
            promotionView = layoutInflater.inflate(R.layout.view_sales_promotion, null, false);
            promotionView.findViewById(R.id.arrow_right).setVisibility(View.GONE);
            descText = (CustomTextView) promotionView.findViewById(R.id.tv_desc);
            iconText = (CustomTextView) promotionView.findViewById(R.id.iv_icon);
            params.gravity = Gravity.CENTER;
            promotionView.setLayoutParams(params);
        }

        ArrayList<StyleTag> styleTagList = brand.getStyleTagList();
        if (AppUtils.isListEmpty(styleTagList) || styleTagList.get(0) == null) {//为空，则隐藏
            promotionView.setVisibility(View.GONE);
        } else {
            // Setting this lets onInnerListScroll attach the strip on its next call.
            hasStyleTags = true;
            //第一个
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconText.getLayoutParams();
            layoutParams.setMargins(DensityUtils.dpToPx(10), 0, DensityUtils.dpToPx(5), 0);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            iconText.setLayoutParams(layoutParams);
            iconText.setText(context.getResources().getString(R.string.full_cut));
            iconText.setBackgroundColor(context.getResources().getColor(R.color.color_red));
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) descText.getLayoutParams();
            layoutParams1.gravity = Gravity.CENTER_VERTICAL;
            descText.setLayoutParams(layoutParams1);
            descText.setTextColor(context.getResources().getColor(R.color.text_light_gray));
            // Only the first tag is shown; any further tags are ignored.
            StyleTag styleTag = styleTagList.get(0);
            descText.setText(styleTag.getTag());
        }
    }
}
