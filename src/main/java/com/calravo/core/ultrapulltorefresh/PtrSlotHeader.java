/*
 * Header that shows a SlotView above a progress bar and drives both from the frame's
 * pull-to-refresh callbacks. While the user drags, onUIPositionChange shrinks the bar in step with
 * the pull. On refresh prepare the slot rows restart at a higher speed, and on refresh complete
 * they are asked to stop. onUIReset calls SlotView.onStop(), which force-stops the rows unless
 * that was already done, and refills the bar. The layout shift needs measured heights, so it runs
 * at the first prepare and not in initViews.
 */
package com.calravo.core.ultrapulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calravo.core.R;
import com.calravo.core.pulltorefresh.library.slot.SlotView;
import com.calravo.core.ultrapulltorefresh.ptr.PtrFrameLayout;
import com.calravo.core.ultrapulltorefresh.ptr.PtrUIHandler;
import com.calravo.core.ultrapulltorefresh.ptr.indicator.PtrIndicator;
import com.calravo.core.utils.screen.ScreenUtils;

public class PtrSlotHeader extends FrameLayout implements PtrUIHandler {
    protected SlotView slotView;
    protected ImageView progressBar;
    protected ImageView headerImage;
    private boolean layoutAdjusted = false;

    public PtrSlotHeader(Context context) {
        super(context);
        initViews();
    }

    public PtrSlotHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrSlotHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void initViews() {
        inflate(getContext(), R.layout.pull_to_refresh_header_slot, this);
        // The casts require the inflated layout to hold a SlotView and two ImageViews under these
        // ids.
        slotView = (SlotView) findViewById(R.id.iv_big_ptr_header);
        progressBar = (ImageView) findViewById(R.id.slot_progress_bar);
        headerImage = (ImageView) findViewById(R.id.iv_header);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        slotView.onStop();
        // A ratio of 0 gives the bar its full dimen height, not zero.
        setProgressHeight(0);

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setSlotViewLayout(frame);
        slotView.reset();
        // reset() sets the speed index to 1, and two cycles move it to 3, so every row posts every
        // 6 ms with steps three times as large.
        slotView.cycleSpeed();
        slotView.cycleSpeed();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setProgressHeight(0);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    	// Graceful stop: each row scrolls on to its stop window, and the first one to get there
    	// force-stops the rest through SlotView.onStop().
    	slotView.stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (isUnderTouch) {
            // Example: a 200 px header pulled to 50 px gives 0.25, so the bar is drawn at 75% of
            // its height.
            float slotProgressBarMoveRatio = ptrIndicator.getCurrentPosY() * 1.0f / ptrIndicator.getHeaderHeight();
            setProgressHeight(slotProgressBarMoveRatio);
        }
    }

    private void setSlotViewLayout(PtrFrameLayout frame) {
        if (!layoutAdjusted) {
            layoutAdjusted = true;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slotView.getLayoutParams();
            // Integer math: a 600 px SlotView and a 100 px header image give 600/6*4 - 100 = 300,
            // moving the view up 300 px; the cast requires its parent to be a RelativeLayout.
            params.topMargin -= slotView.getHeight() / 6 * 4 - headerImage.getHeight();
            slotView.setLayoutParams(params);
            // Passes half the header's height minus 20 dp to the frame as its keep-header offset.
            frame.setOffsetToKeepHeaderWhileLoading(getHeight() / 2 - ScreenUtils.dpToPx(getContext(), 20));
        }
    }

    private void setProgressHeight(float slotProgressBarMoveRatio) {
        // Ratios above 1, from pulls past the header height, are ignored, so the bar height never
        // goes negative.
        if (!(1 < slotProgressBarMoveRatio)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
            params.height = (int) (getResources().getDimension(R.dimen.slot_progress_bar_height) * (1 - slotProgressBarMoveRatio));
            progressBar.setLayoutParams(params);
        }
    }

}
