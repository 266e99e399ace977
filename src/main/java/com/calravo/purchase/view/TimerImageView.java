/*
 * Inflates a layout with an image, a hint and a countdown, and attaches a
 * TimerImageCountDownListener that reaches back through the shared ImageHolder. setData replaces
 * the holder's end text before restarting the countdown, so the listener always reads the current
 * banner's value. Pages inside a pager call release when they are taken out.
 */
package com.calravo.purchase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.CountDownTextView;
import com.calravo.purchase.app.view.PatternTimeFormatter;

/**
 * Banner image with a countdown to the banner's end time. While it runs the hint shows the
 * banner's start text; when it ends the hint shows the end text, or stays as it was when the
 * banner has none.
 */
public class TimerImageView extends FrameLayout {

    View imageContainer;
    TextView hintText;
    private CustomImageView imageView;
    private CountDownTextView countDownText;
    /**
     * Shared with the countdown listener. It is created once, and only its fields are swapped.
     */
    private final ImageHolder holder = new ImageHolder();

    public TimerImageView(Context context, int layoutRes) {
        super(context);
        initViews(layoutRes);
    }

    public TimerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(R.layout.panicbuy_timer_image);
    }

    private void initViews(int layoutRes) {
        // The layout must contain the four ids looked up below; the AttributeSet constructor
        // always uses panicbuy_timer_image.
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
        imageContainer = findViewById(R.id.rl_banner_countdown);
        imageView = (CustomImageView) findViewById(R.id.banner_image);
        hintText = (TextView) findViewById(R.id.timer_hint);
        countDownText = (CountDownTextView) findViewById(R.id.timer_timer);
        // The remaining time is shown as hours, minutes and seconds.
        countDownText.setTextFormatter(new PatternTimeFormatter("HH:mm:ss"));
        // The back reference is filled in before the listener is attached, so every tick finds the
        // view.
        holder.outer = this;
        countDownText.setCountDownTickListener(new TimerImageCountDownListener(holder));
    }

    public void setData(Banner banner) {
        // A null banner leaves the previous image, text and countdown in place.
        if (banner == null) {
            return;
        }
        holder.data = new ImageData(banner.getCountDownInfoEnd());
        hintText.setText(banner.getCountDownInfoStart());
        hintText.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImageWithCallback(imageView, banner.getImgUrl(), R.drawable.loading_banner,
                new TimerImageLoadCallback(this));
        // Server seconds are turned into a local end time, as TimerBannerView does.
        long endTime = System.currentTimeMillis()
                + (banner.getCountDownEnd() - AppManager.getInstance().getServerTime()) * 1000L;
        // Stopping before setting the new end keeps a reused view from ticking toward an old
        // banner's end. With end 1000 and server time 940, the end lies 60 000 ms after now.
        countDownText.stop();
        countDownText.setEndTime(endTime);
        countDownText.start();
    }

    /**
     * Stops the countdown; called when the page is taken out of its pager.
     */
    public void release() {
        countDownText.stop();
    }

    /**
     * What the countdown listener needs: the view and the text to show at the end.
     */
    public static class ImageHolder {
        TimerImageView outer;
        /**
         * The end text starts as null, so a countdown that ends before any setData leaves the hint
         * as it is.
         */
        ImageData data = new ImageData(null);
    }

    static class ImageData {
        final String text;

        ImageData(String text) {
            this.text = text;
        }
    }
}
