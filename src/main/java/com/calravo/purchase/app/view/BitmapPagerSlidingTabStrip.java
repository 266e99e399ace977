/*
 * Draws a bitmap indicator under the selected tab of the base tab strip and slides it to a new tab
 * when the selection changes. The bitmap comes from the first attribute of the
 * BitmapPagerSlidingTabStrip styleable or from setBitmapIndicator, and only a BitmapDrawable is
 * kept, because the indicator's size is read from its bitmap. The indicator rectangle is created
 * lazily in onDraw. After that, onTabSelected animates its left and right edges through
 * AnimateRect's setters. indicatorRect is shared mutable state: onDraw reads it, and the animator
 * writes it.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class BitmapPagerSlidingTabStrip extends PagerSlidingTabStrip {

    /**
     * On the first draw, this index picks the tab that the indicator is placed under.
     */
    private int selectedTabIndex = 0;

    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }

    /**
     * Redraws only when the index actually changes. The indicator's position comes from
     * indicatorRect, which this method does not recompute.
     */
    @Override
    public void setSelectedTabIndex(int selectedTabIndex) {
        if (this.selectedTabIndex != selectedTabIndex) {
            this.selectedTabIndex = selectedTabIndex;
            invalidate();
        }
    }

    private AnimatorSet animator;

    private BitmapDrawable indicatorDrawable;
    public BitmapPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The last argument, 0, means there is no default style resource. The TypedArray must be
        // recycled once it has been read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BitmapPagerSlidingTabStrip, defStyleAttr, 0);
        Drawable indicator = a.getDrawable(0);
        // A non-bitmap drawable is ignored, which leaves indicatorDrawable null, so onDraw then
        // skips the indicator.
        if (indicator instanceof BitmapDrawable) {
            indicatorDrawable = (BitmapDrawable) indicator;
        }
        a.recycle();
    }

    public BitmapPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public BitmapPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setBitmapIndicator(BitmapDrawable indicatorDrawable) {
        this.indicatorDrawable = indicatorDrawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped with zero tabs, because computeIndicatorRect reads the child at the selected
        // position.
        if (isInEditMode() || getTabCount() == 0) {
            return;
        }
        if (indicatorDrawable != null) {
            // Computed on first draw, when tab bounds and getHeight reflect a finished layout. It
            // is then reused and only moved by animation.
            if (indicatorRect == null) {
                indicatorRect = computeIndicatorRect(selectedTabIndex);
            }

            indicatorDrawable.setBounds(indicatorRect.getRect());
            indicatorDrawable.draw(canvas);
        }
    }

    @Override
    protected void onTabSelected(int tabIndex) {
        super.onTabSelected(tabIndex);
        this.selectedTabIndex = tabIndex;

        // Before the first draw, indicatorRect is null, so there is nothing to animate. The first
        // draw then places the indicator from the index stored here.
        if (indicatorDrawable != null && indicatorRect != null) {
            animateIndicator(computeIndicatorRect(tabIndex));
        }
    }

    private void animateIndicator(AnimateRect newRect) {
        // Cancels a running animation so that two sets do not write the same rect at once.
        if (animator != null && animator.isRunning() && animator.isStarted()) {
            animator.cancel();
        }

        animator = new AnimatorSet();
        // ObjectAnimator finds the "left" and "right" properties through AnimateRect's
        // setLeft/getLeft and setRight/getRight. Renaming those methods stops the slide.
        Animator leftAnimator = ObjectAnimator.ofInt(indicatorRect, "left", newRect.getLeft());
        Animator rightAnimator = ObjectAnimator.ofInt(indicatorRect, "right", newRect.getRight());
        animator.playTogether(leftAnimator, rightAnimator);
        // Runs for 200 ms. The overshoot interpolator carries the edges slightly past the target
        // before they settle on it.
        animator.setDuration(200).setInterpolator(new OvershootInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A final redraw, so the indicator is shown exactly at its end bounds.
                invalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
         animator.start();
    }

    private AnimateRect indicatorRect;

    /**
     * Centers the bitmap under the tab at its natural width and aligns it to the strip's bottom.
     * For example, with a tab spanning 100–300, a 40×10 bitmap and a strip height of 48: left =
     * (200−40)/2 + 100 = 180, right = 300 − 80 = 220, top = 38, bottom = 48. A bitmap wider than
     * the tab gives a negative offset, so it overhangs both sides.
     */
    private AnimateRect computeIndicatorRect(int position) {
        int bitmapRealWidth = indicatorDrawable.getBitmap().getWidth();
        int bitmapRealHeight = indicatorDrawable.getBitmap().getHeight();

        View currentTab = tabsContainer.getChildAt(position);
        int currentTabWidth = currentTab.getRight() - currentTab.getLeft();

        int left = (currentTabWidth - bitmapRealWidth) / 2;
        left += currentTab.getLeft();

        int top = getHeight() - bitmapRealHeight;

        int right = currentTab.getRight() - (currentTabWidth - bitmapRealWidth) / 2;
        int bottom = getHeight();

        return new AnimateRect(new Rect(left, top, right, bottom));
    }

    /**
     * A mutable holder giving the animator property accessors for the edges. getRect returns the
     * held Rect itself, so animated edge changes show up in the bounds that onDraw uses.
     */
    private class AnimateRect {
        private Rect mRect;

        public AnimateRect(Rect mRect) {
            this.mRect = mRect;
        }

        public int getLeft() {
            return mRect.left;
        }

        public void setLeft(int left) {
            mRect.left = left;
        }

        public int getRight() {
            return mRect.right;
        }

        public void setRight(int right) {
            mRect.right = right;
        }

        public Rect getRect() {
            return mRect;
        }

        public void setRect(Rect rect) {
            this.mRect = rect;
        }
    }

}
