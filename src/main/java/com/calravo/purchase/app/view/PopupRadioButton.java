/*
 * A radio button for tabs that can draw a reminder dot. showPopup and hidePopup set the flag and
 * redraw, and onDraw paints the dot after the normal button. init installs a checked-change
 * listener built from this button.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Tab button that can show a small red reminder dot at its top right (showPopup) until it is
 * hidden again (hidePopup).
 */
public class PopupRadioButton extends RadioButton {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean popupShown;

    public PopupRadioButton(Context context) {
        super(context);
        init();
    }

    public PopupRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PopupRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        dotPaint.setColor(0xffff3355);
        // A CompoundButton keeps one checked-change listener, so a later
        // setOnCheckedChangeListener call from outside replaces this one.
        setOnCheckedChangeListener(new PopupRadioButtonCheckListener(this));
    }

    public void showPopup() {
        popupShown = true;
        invalidate();
    }

    public void hidePopup() {
        popupShown = false;
        invalidate();
    }

    public boolean isPopupShown() {
        return popupShown;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (popupShown) {
            // Radius is 4 dp. At density 2 that is 8 px, and the dot's centre sits at width/2 + 32
            // px and 16 px from the top.
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() / 2f + radius * 4, radius * 2, radius, dotPaint);
        }
    }
}
