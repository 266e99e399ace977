/*
 * A TextView that counts down to an absolute wall-clock endTime and redraws once per second from a
 * Handler message loop. A caller sets the target with setEndTime or setCountDownMillis and then
 * calls start, which posts the first tick at once. Each tick works out the whole seconds left,
 * formats them with the formatter (PatternTimeFormatter when none is set) and notifies the
 * listener. It reschedules itself one second later until no time remains, and then calls stop.
 * Detaching from the window removes the pending tick and records whether one was queued, so that
 * reattaching can resume the loop.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calravo.core.fonts.CustomTextView;

import java.lang.ref.WeakReference;

public class CountDownTextView extends CustomTextView {

    /**
     * The one message code that is sent, checked and removed. Every tick-related Handler call
     * depends on this value.
     */
    private final int WHAT = 0x100C;

    public interface CountDownTickListener {
        public void onCountDownTick(CountDownTextView view, long current, long end);
        public void onCountDownStart();
        public void onCountDownFinish();
    }

    public interface TimeFormatter {
        public CharSequence format(TextView timer, long seconds);
    }

    private Handler tickHandler;
    private boolean resumeOnAttach;
    private long endTime;
    private TimeFormatter formatter;

    private CountDownTickListener tickListener;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * endTime is in milliseconds on the System.currentTimeMillis clock, not a duration.
     */
    public CountDownTextView setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public CountDownTextView setCountDownMillis(long millis) {
        setEndTime(System.currentTimeMillis() + millis);
        return this;
    }

    /**
     * The handler is created on the first start and reused afterwards. Starting clears any pending
     * resume, because the loop is running again.
     */
    public void start() {
        if (tickHandler == null) {
            tickHandler = new TickHandler(getContext());
        }
        resumeOnAttach = false;
        tickHandler.sendEmptyMessage(WHAT);
        if (tickListener != null) {
            tickListener.onCountDownStart();
        }
    }

    /**
     * Also invoked by tick when the time runs out, so onCountDownFinish fires both for a manual
     * stop and for a natural end.
     */
    public void stop() {
        resumeOnAttach = false;
        if (tickHandler != null) {
            tickHandler.removeMessages(WHAT);
        }
        if (tickListener != null) {
            tickListener.onCountDownFinish();
        }
    }

    private void setCountDownText(CharSequence countDownText) {
        setText(countDownText, BufferType.SPANNABLE);
    }

    public class TickHandler extends Handler {

        /**
         * If this reference has been cleared, handleMessage returns without rescheduling, which
         * ends the loop.
         */
        private final WeakReference<Context> contextRef;

        public TickHandler(Context context) {
            this.contextRef = new WeakReference<Context>(context);
        }

        private boolean tick() {
            long currentMilliSecond = System.currentTimeMillis();
            // Integer division truncates. With 2500 ms left the result is 2. With 999 ms left it
            // is 0, which finishes the countdown. A past endTime gives a negative value, which is
            // shown as 0.
            long timeRemainInSeconds = (endTime - currentMilliSecond) / 1000;

            if (formatter == null) {
                formatter = new PatternTimeFormatter();
            }
            setCountDownText(formatter.format(CountDownTextView.this, timeRemainInSeconds < 0 ? 0l : timeRemainInSeconds));
            if (tickListener != null) {
                tickListener.onCountDownTick(CountDownTextView.this, currentMilliSecond, endTime);
            }

            // stop removes queued ticks and fires the finish callback. Returning false keeps
            // handleMessage from posting another tick.
            if (timeRemainInSeconds <= 0) {
                CountDownTextView.this.stop();
                return false;
            }
            return true;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (contextRef.get() == null) {
                return;
            }
            if (msg.what == WHAT) {
                if (tick()) {
                    // Each tick is scheduled 1000 ms after the previous one ran. The remaining
                    // time is recomputed from the clock every time, so delays in delivery do not
                    // skew the number shown.
                    sendMessageDelayed(Message.obtain(tickHandler, WHAT), 1000);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if a tick was queued when the view was detached. A countdown that was
        // stopped or had finished stays stopped.
        if (resumeOnAttach && tickHandler != null) {
            resumeOnAttach = false;
            tickHandler.sendEmptyMessage(WHAT);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tickHandler != null) {
            // hasMessages is read before removeMessages, so it still reports whether the loop was
            // running.
            resumeOnAttach = tickHandler.hasMessages(WHAT);
            tickHandler.removeMessages(WHAT);
        }
    }

    public CountDownTextView setTextFormatter(@NonNull TimeFormatter formatter) {
        this.formatter = formatter;
        return this;
    }

    public void setCountDownTickListener(CountDownTickListener listener) {
        this.tickListener = listener;
    }

    public CountDownTickListener getmCountDownTickListener() {
        return this.tickListener;
    }
}
