/*
 * Animates one horizontal row of images by shifting its translationY on a Handler loop. start()
 * resets the row and posts a ScrollStepTask. Each task calls advance(), which moves the row by
 * getStep(), jumps it back after a full scroll height, and reposts itself unless shouldStop() ends
 * the run. requestStop() and setSpeed(0) only set flags that advance() reads on its next step, so
 * stops take effect later, on the handler's thread. A non-forced stop notifies the StopListener,
 * and a finished run may swap every image for the last one added.
 */
package com.calravo.core.pulltorefresh.library.slot;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calravo.core.utils.screen.ScreenUtils;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class SlotScrollableView extends LinearLayout {

    private boolean reversed;
    /**
     * Base tick in milliseconds and a multiplier in getStep(); the post delay is baseStep divided
     * by the speed factor, e.g. 20 ms at speed 1 and 6 ms at speed 3 by integer division.
     */
    private static int baseStep = 20;
    private int resultImageRes;
    private Handler handler;
    private Runnable scrollTask;
    /**
     * Either 1 or 2; it scales both getScrollDuration() and getScrollHeight(), so it changes how
     * far the row travels before jumping back but cancels out of getStep().
     */
    private int durationFactor = 1;
    /**
     * 0 means stopped or stopping; start() acts only while it is 0, and the loop treats 0 as speed
     * 1 (see getSafeSpeedFactor).
     */
    private int speed = 0;
    private boolean focused = false;
    private float scrollOffset = 0;
    /**
     * Parallel lists: index i holds the view and the resource it shows at rest, so start() can
     * undo highlightResult().
     */
    private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
    private ArrayList<Integer> imageResIds = new ArrayList<Integer>();
    private StopListener stopListener;
    private boolean stopping = false;
    private boolean forceStop = false;

    public SlotScrollableView(Context context) {
        super(context);
        setupView(context);
    }

    public SlotScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    private void setupView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a loop paused by onDetachedFromWindow, but only if start() has already created
        // the handler and the row has not stopped.
        if (handler != null && speed != 0) {
            scheduleNext();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacks(scrollTask);
        }
    }

    /**
     * Only sets flags for advance() to read on its next step; with now true the row halts on that
     * step without notifying the listener.
     */
    public void requestStop(boolean now) {
        stopping = true;
        forceStop = now;
    }

    // 到达停止位置时停止滚动并通知监听者
    private boolean shouldStop(float distance) {
        boolean stopped = false;
        if (stopping ) {
            // A forced stop skips the window test, leaves stopping set and does not call the
            // listener; the next start() clears both flags.
            if (forceStop) {
                logStopState(" [ForceStop] distance-->" + distance % getViewTotalHeight() + "; getY-->" + getMyY());
                stopped = true;
            } else {
                logScrollState("totalScrollHeight-->" + distance + "; getViewTotalHeight-->" +getViewTotalHeight()+"; distance-->" + distance % getViewTotalHeight());
                // Example: a height of 90 px plus a 10 px offset gives a row height of 100 and a
                // stop height of 55, so the row stops once its offset modulo 100 lies between 55
                // and 60.5.
                if (getStopHeight() <= distance % getViewTotalHeight() &&
                        getStopHeight()*1.1f >= distance % getViewTotalHeight()) {
                    logStopState("; distance-->" + distance % getViewTotalHeight() + "; getY-->" + getMyY());
                    handler.removeCallbacks(scrollTask);
                    stopping = false;
                    if(stopListener!=null)
                        stopListener.onStop();
                    stopped = true;
                }
            }
        }
        return stopped;
    }

    private int getStopHeight() {
        // Half the row's height plus the 10 dp gap, measured within each row-height cycle of the
        // offset.
        return getHeight()/2 + getOffset(getContext());
    }

    private float getMyY() {
        return ViewHelper.getY(this);
    }

    private void highlightResult() {

        // Highlights only when getY, counted in row heights, lies between 3.8 and 4.2 (within 5%
        // of 4); getY includes the row's layout top.
        if (getResultViewPosition()*0.95<=getMyY() /getViewTotalHeight() && getResultViewPosition()*1.05>=getMyY()/getViewTotalHeight()) {
            for (ImageView imageView : imageViews) {
                imageView.setImageResource(resultImageRes);
            }
            logStopState(" display ResultView,  Y-Line-->" + getMyY()/getViewTotalHeight());
        }
    }


    private float getResultViewPosition() {
        return 4.0f;
    }

    private void logScrollState(String message) {
    }

    private void logStopState(String message) {
    }

    public void setFocus(boolean focused) {
        this.focused = focused;
    }

    public void start(boolean reversed) {

        // A running row (speed != 0) ignores start. Only a row whose speed was set to 0, or that
        // has stopped, restarts.
        if (speed == 0) {
            speed = 1;
            scrollOffset = 0;
            stopping = false;
            forceStop = false;

            this.reversed = reversed;

            // Reversed rows start with durationFactor 2 and the others with 1; resetPosition()
            // sets 2 for every row after its first jump back.
            if (reversed) {
                durationFactor = 2;
            } else {
                durationFactor = 1;
            }

            // Restores the original images, which highlightResult() may have replaced.
            for (int i = 0; i < imageViews.size(); i++) {
                imageViews.get(i).setImageResource(imageResIds.get(i));
            }

            moveTo(0f);
            scheduleNext();
        }
    }

    private void scheduleNext() {

        // Created on the first start; the no-argument Handler binds to the calling thread's
        // Looper, so steps run on that thread.
        if (handler == null) {
            handler = new Handler();
            scrollTask = new ScrollStepTask(this);
        }

        // Removing first keeps at most one task queued, so a start followed by a reattach does not
        // double the rate.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, (long) (getTimeLength()));

    }

    /**
     * Reposts itself through the handler, so the loop goes on until shouldStop() returns true or
     * the view is detached.
     */
    void advance(float step) {
        ViewHelper.setTranslationY(this, getMyTranslationY() + step);

        scrollOffset += step;

        // 滚动满整个滚动高度后重置位置
        if (scrollOffset >= getScrollHeight()) {
            scrollOffset = 0;

            resetPosition();
        }

        if(shouldStop(scrollOffset)){
            // Speed 0 lets a later start() run the row again.
            speed = 0;
            highlightResult();
        }else{
            handler.postDelayed(scrollTask, (long) getTimeLength());
        }
    }

    /**
     * Example: a 100 px row height gives a scroll height of 300·factor over 1000·factor ms, so
     * each step is 300/1000·20·speed = 6 px at speed 1; at a 20 ms delay that covers the scroll
     * height in 1 s with factor 1 and 2 s with factor 2.
     */
    final float getStep() {
        return getScrollHeight() / (float)getScrollDuration() * baseStep * getSafeSpeedFactor();
    }


    private long getTimeLength() {
        return baseStep / getSafeSpeedFactor();
    }

    private int getSafeSpeedFactor() {
        // A row still heading for its stop window has speed 0, so it keeps moving at speed 1 and
        // getTimeLength() never divides by zero.
        return speed == 0 ? 1 : speed;
    }

    public void setSpeed(int level) {
        // Level 0 asks for a stop at the next window, and the row keeps scrolling until it gets
        // there; any other level changes step size and delay from the next step on.
        if(level==0){
            requestStop(false);
        }
        speed = level;
    }

    private float getMyTranslationY() {
        return ViewHelper.getTranslationY(this);
    }

    /**
     * Non-reversed rows jump to minus three row heights, e.g. -300 for 100 px rows; reversed rows
     * return to 0.
     */
    private void resetPosition() {
        if (reversed)
            moveTo(0f);
        else
            moveTo(0 - getViewTotalHeight()*3);
        durationFactor = 2;
    }

    //返回一行图片的总高度
    private int getViewTotalHeight() {
        // Includes the 10 dp bottom margin that SlotView puts between rows.
        return getHeight() + getOffset(getContext());
    }

    private void moveTo(float y) {
        ViewHelper.setTranslationY(this, y);
    }

    private long getScrollDuration() {
        return 1000 * durationFactor;
    }

    private int getScrollHeight() {
        return 3*getViewTotalHeight()*durationFactor;
    }

    /**
     * Also records the id for start() and makes it the result image, so the image added last is
     * the one highlightResult() shows.
     */
    public void addImage(Integer resId) {
        ImageView v = new ImageView(getContext());
        v.setImageResource(resId);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtils.dpToPx(getContext(), 5); //左右5
        params.rightMargin = ScreenUtils.dpToPx(getContext(), 5);
        v.setLayoutParams(params);
        addView(v);
        imageResIds.add(resId);
        imageViews.add(v);
        resultImageRes = resId;
    }

    public void setListener(StopListener listener) {
        this.stopListener = listener;
    }

    public interface StopListener {
        /**
         * Called from the handler thread on each non-forced stop; the row ignores the returned
         * value.
         */
        int onStop();
    }

    public static int getOffset(Context mContext) {
        return  ScreenUtils.dpToPx(mContext, 10);
    }

}
