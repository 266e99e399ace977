/*
 * Banner tile for the hot-topic strip. It inflates a layout holding one CustomImageView, and
 * setImage sizes that image to the given pixel width and height and loads the URL into it through
 * ImageLoader, showing the loading_banner drawable while it loads. Every constructor runs
 * initView, so the image field is set before setImage can be called.
 */
package com.calravo.purchase.social.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

/**
 * 热门话题的Banner
 */
public class BannerImageView extends RelativeLayout {
    private CustomImageView imageView;

    public BannerImageView(Context context) {
        super(context);
        initView();
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.social_image_item_view, this);
        imageView = (CustomImageView) findViewById(R.id.civ_image);
    }

    /**
     * Width and height are written into the image's existing layout params object. The caller in
     * HotTopicItemView derives these sizes from the screen width and the banner's image scale.
     */
    public void setImage(int width, int height, String imgUrl) {
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        ImageLoader.getInstance().displayImage(imageView, imgUrl, R.drawable.loading_banner);
    }
}
