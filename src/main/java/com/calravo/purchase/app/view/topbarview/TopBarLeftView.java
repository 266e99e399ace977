/*
 * Left part of the top bar with a title text, an image button and an inner container. Clicks on
 * the text and image go to forwarder objects built with this view; the listener from the setter is
 * kept in a package-visible field. addView(View), addView(View, int) and removeViewAt route
 * children into the inner container rather than the frame. The image can cross-fade from a gray to
 * a red search drawable once setImageViewBgSrc has run.
 */
package com.calravo.purchase.app.view.topbarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.R;

public class TopBarLeftView extends FrameLayout{

    private TextView titleView;
    private LinearLayout container;
    private ImageView imageView;

    /**
     * Kept rather than attached, so the forwarders bound in bindClickListeners can reach it.
     */
    View.OnClickListener leftClickListener;

    public TopBarLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    public TopBarLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public TopBarLeftView(Context context) {
        super(context);

        initViews(context);
    }

    private void initViews(Context context){
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflation attaches through addView with layout params, which is not overridden, so the
        // layout lands in the frame itself before container is looked up.
        inflater.inflate(R.layout.topbar_left_view, this);
        titleView = (TextView) findViewById(R.id.tv_topbar_left);
        imageView = (ImageView) findViewById(R.id.iv_topbar_btn);
        container = (LinearLayout) findViewById(R.id.left_container);

        bindClickListeners();
    }

    private void bindClickListeners(){
        titleView.setOnClickListener(new LeftTextClickForwarder(this));
        imageView.setOnClickListener(new LeftImageClickForwarder(this));
    }

    public void setOnLeftTextViewClickListener(View.OnClickListener listener) {
        leftClickListener = listener;
    }

    public void setLeftTextViewText(int titleStringId) {
        titleView.setText(titleStringId);
    }

    public void setLeftTextViewText(String title) {
        titleView.setText(title);
    }

    public void setLeftTextViewTextColor(String color) {
        // Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
        // for unknown ones.
        setLeftTextViewTextColor(Color.parseColor(color));
    }

    public void setLeftTextViewTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftTextViewTextSize(float size) {
        // setTextSize(float) takes the value in scaled pixels.
        titleView.setTextSize(size);
    }

    public void setLeftTextViewBackgroundColor(int color) {
        titleView.setBackgroundColor(color);
    }

    public void setLeftTextViewBackgroundResource(int resid) {
        titleView.setBackgroundResource(resid);
    }

    public void setLeftTextViewVisible(boolean isVisible) {
        if (isVisible) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    public void setLeftImageViewVisble(boolean isVisble) {
        if (isVisble) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void addView(View v) {
        // Only this overload and addView(View, int) are redirected; overloads taking layout params
        // still add to the frame.
        container.addView(v);
    }

    @Override
    public void addView(View v, int i) {
        container.addView(v, i);
    }

    @Override
    public void removeViewAt(int i) {
        // The index counts children of the inner container, not of the frame.
        container.removeViewAt(i);
    }

    public void hideLeftViews() {
        setLeftTextViewVisible(false);
        setLeftImageViewVisble(false);
    }

    private Drawable normalDrawable, searchDrawable;

    /**
     * The drawables are created once. The gray one starts opaque as background and the red one
     * transparent as image, and the image view is made visible.
     */
    public void setImageViewBgSrc() {
        if (normalDrawable == null) {
            normalDrawable = getResources().getDrawable(R.drawable.topbar_home_search_gray);
            normalDrawable.setAlpha(255);
        }

        if (searchDrawable == null) {
            searchDrawable = getResources().getDrawable(R.drawable.topbar_home_search_red);
            searchDrawable.setAlpha(0);
        }
        imageView.setBackgroundDrawable(normalDrawable);
        imageView.setImageDrawable(searchDrawable);

        imageView.setVisibility(View.VISIBLE);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Needs setImageViewBgSrc to have run first. At 0 only the gray icon shows; at 255 only the
     * red one.
     */
    public void setImageViewAlpha(int alpha) {
        normalDrawable.setAlpha(255 - alpha);
        searchDrawable.setAlpha(alpha);
    }

}
