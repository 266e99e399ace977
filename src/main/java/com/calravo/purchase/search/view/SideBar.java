/*
 * A vertical index strip that draws "★", A–Z and "#" evenly spaced and reports which letter is
 * touched. dispatchTouchEvent maps the touch y to an index: on a 560 px view with 28 letters, y =
 * 100 gives 100 / 560 * 28 = 5, which is "E". When the index changes, the listener is told, the
 * letter appears in the hint view and onDraw highlights it. On ACTION_UP the strip posts
 * HideHintRunnable to hide the hint 1500 ms later. selectedIndex is kept after the finger lifts.
 */
package com.calravo.purchase.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calravo.purchase.app.util.DensityUtils;

/**
 * 品牌索引导航
 */
public class SideBar extends View {
    // ★、26个字母及#

    public static String[] LETTERS = { "★", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
    "#" };
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no letter is highlighted yet.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    TextView hintView;
    private Runnable hideRunnable;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textView) {
        this.hintView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();
        // Integer division, so 560 / 28 gives 20 px per row, and any leftover pixels at the bottom
        // stay empty.
        int interval = height / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.parseColor("#333333"));
            paint.setAntiAlias(true);
            paint.setTextSize(DensityUtils.sp2px(13));
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#FF3355"));
                paint.setFakeBoldText(true);
            }
            float x = (width / 2) - (paint.measureText(LETTERS[i]) / 2);
            // Each letter's baseline sits at the bottom of its row: row i is drawn at (i + 1) *
            // interval.
            float y = i * interval + interval;
            canvas.drawText(LETTERS[i], x, y, paint);
            // reset clears the colour and fake bold, which is why the colour and text size are set
            // again for every letter.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Casting truncates toward zero, so a y slightly above the top still maps to index 0. A y
        // far above or below the view gives an index outside 0 to 27, which the range check below
        // ignores.
        final int currentIndex = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
        case MotionEvent.ACTION_UP:
            // 恢复默认样式
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            invalidate();
            if (hintView != null) {
                if (hideRunnable == null) {
                    hideRunnable = new HideHintRunnable(this);
                }
                hintView.postDelayed(hideRunnable, 1500);
            }
            break;
        default:
            // 恢复默认样式
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            // Firing only on a change means dragging within one letter calls the listener once.
            if (oldIndex != currentIndex) {
                if (currentIndex >= 0 && currentIndex < LETTERS.length) {
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[currentIndex]);
                    }
                    if (hintView != null) {
                        hintView.setText(LETTERS[currentIndex]);
                        hintView.setVisibility(View.VISIBLE);
                    }

                    selectedIndex = currentIndex;
                    invalidate();
                }
            }
            break;
        }
        // Returning true consumes every touch, so this view keeps receiving the move and up events
        // of each gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String s);
    }

}
