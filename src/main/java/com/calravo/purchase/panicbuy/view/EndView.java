/*
 * Shows an ended flash-sale row: it inflates a layout holding a TextProgressBar and a right-hand
 * label, and offers only progress updates and restyling of the bar, with no click handling.
 */
package com.calravo.purchase.panicbuy.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.R;

public class EndView extends LinearLayout {

    private EndProgressHandler handler = new EndProgressHandler();
    private TextProgressBar progressBar;
    private CustomTextView rightView;
    private Context context;

    public EndView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public EndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EndView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Inflates into this view, so the layout must contain a TextProgressBar with left_view and a
     * CustomTextView with right_view, or the casts fail.
     */
    private void initViews() {
        View contentview = View.inflate(context, R.layout.item_endview, this);
        progressBar = (TextProgressBar) contentview.findViewById(R.id.left_view);
        rightView = (CustomTextView) contentview.findViewById(R.id.right_view);
    }

    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Takes resource ids for the drawable and the outline color; invalidate redraws because the
     * Paint color change alone triggers nothing.
     */
    public void setLeftBackGroundDrawable(int drawble, int colorid) {
        if (progressBar != null && progressBar.getBgPaint() != null) {
            progressBar.setProgressDrawable(getResources().getDrawable(drawble));
            progressBar.getBgPaint().setColor(getResources().getColor(colorid));
            progressBar.invalidate();
        }
    }

    /**
     * Uses the message's what field as the progress value.
     */
    class EndProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            progressBar.setProgress(msg.what);
        }
    }

}
