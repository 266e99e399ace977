/*
 * Square image pager for a feed card, with a page counter and a tappable description line. bind
 * stores the image list and text, stamps the given key onto each image model, and feeds a
 * PagerAdapter that is created once and refreshed in place afterwards. Page changes update the
 * counter and send a statistics event, and tapping the description opens the text's template with
 * the LIST_TEXT source. The adapter keeps each page view it builds in a cache keyed by position,
 * and onDetachedFromWindow walks that cache to clear tags when there is no auth token.
 */
package com.calravo.purchase.social.feed.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.social.bean.FeedImageModel;
import com.calravo.purchase.social.bean.FeedTextModel;
import com.calravo.purchase.statistic.StatisticsHelper;

import java.util.List;

public class ImageBrowserView extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;
    private TextView counterView;
    private TextView descriptionView;
    private List<FeedImageModel> images;
    private FeedTextModel feedText;
    private ImagePagerAdapter pagerAdapter;

    String statUrl;

    public ImageBrowserView(Context context) {
        super(context);
        initViews();
    }

    public ImageBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImageBrowserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageBrowserView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.social_image_browser, this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        counterView = (TextView) findViewById(R.id.ctv_counter);
        descriptionView = (TextView) findViewById(R.id.ctv_image_description);
        LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
        // The pager is square, with width and height both equal to the screen width minus 20dp.
        // For example, 1080px minus a dp2px(20) of 60 gives 1020 by 1020.
        int width = AppUtils.getScreenWidth() - DensityUtils.dp2px(20.0F);
        params.width = width;
        //noinspection SuspiciousNameCombination
        params.height = width;
        viewPager.setOnPageChangeListener(this);

        descriptionView.setOnClickListener(this);
    }

    public void bind(List<FeedImageModel> imageList, FeedTextModel feedText, String statUrl, int key) {
        // statUrl is stored before the empty check, so it is updated even when the whole view is
        // hidden and nothing else changes.
        this.statUrl = statUrl;
        if (imageList == null || imageList.size() == 0) {
            ViewUtils.setGone(this, true);
            return;
        } else {
            ViewUtils.setGone(this, false);
        }
        this.images = imageList;
        this.feedText = feedText;
        // This writes into the caller's models, so each image in the list now carries the key
        // passed in, which is the feed position when called from FeedItemView.
        setKeys(images, key);
        // The counter restarts at 1/N on every bind and is shown only for two or more images.
        counterView.setText("1/" + images.size());
        if (images.size() > 1) {
            ViewUtils.setGone(counterView, false);
        } else {
            ViewUtils.setGone(counterView, true);
        }
        if (pagerAdapter == null) {
            pagerAdapter = new ImagePagerAdapter(images);
            viewPager.setAdapter(pagerAdapter);
        } else {
            // Reusing the adapter relies on getItemPosition returning POSITION_NONE, which makes
            // ViewPager discard and re-create every page after notifyDataSetChanged instead of
            // keeping stale pages.
            pagerAdapter.setImages(imageList);
            pagerAdapter.notifyDataSetChanged();
        }
        if (feedText != null) {
            descriptionView.setText(feedText.getText());
        } else {
            descriptionView.setText("");
        }
    }

    private void setKeys(List<FeedImageModel> images, int key) {
        for (FeedImageModel image : images) {
            image.setKey(key);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        StatisticsHelper.UmengStat.trackEvent(CalravoApplication.getAppContext(), "social_picscroll");
        // Positions are zero-based, so selecting position 2 of 5 images shows 3/5. images is the
        // list from the last bind.
        counterView.setText((position + 1) + "/" + images.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ctv_image_description:
                if (feedText != null) {
                    StatisticsHelper.UmengStat.trackEvent(CalravoApplication.getAppContext(), "social_description");
                    StatisticsHelper.UmengStat.trackEvent(CalravoApplication.getAppContext(), "social_mypic_feedclick");
                    TemplateUtils.startTemplate(getContext(), feedText.getTemplate(), feedText.getQuery(), statUrl, "LIST_TEXT");
                    // The transition override needs an Activity, so it is skipped when the context
                    // is of another kind.
                    if (getContext() instanceof Activity) {
                        AppUtils.overrideTransitionAnim((Activity) getContext(), false);
                    }
                }
                break;
        }
    }

    class ImagePagerAdapter extends PagerAdapter {
        /** The view this adapter fills (read by FeedImageClickListener). */
        final ImageBrowserView imageBrowserView = ImageBrowserView.this;
        private List<FeedImageModel> images;
        /**
         * Cache of page views keyed by position. destroyItem only detaches a view from the
         * container, so a page instantiated again at the same position reuses the cached
         * ImageWithTagView and rebinds it.
         */
        private SparseArrayCompat<ImageWithTagView> views = new SparseArrayCompat<>();

        public SparseArrayCompat<ImageWithTagView> getViews() {
            return views;
        }

        public ImagePagerAdapter(List<FeedImageModel> images) {
            this.images = images;
        }

        public void setImages(List<FeedImageModel> images) {
            this.images = images;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageWithTagView imageView = views.get(position);
            if (imageView == null) {
                imageView = new ImageWithTagView(getContext());
                // Only newly built views get the Integer tag 1, and cached views keep it;
                // ImageTextProductItemView tags its image with 2.
                imageView.setTag(1);
            }
            FeedImageModel image = images.get(position);
            String extraPic = "";
            imageView.bind(image, extraPic);
            views.put(position, imageView);
            // A fresh FeedImageClickListener is attached each time a page is instantiated, tied to
            // the image now at that position.
            imageView.setOnClickListener(new FeedImageClickListener(this, image));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getCount() {
            return this.images == null ? 0 : this.images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Tags are cleared only when AppManager has no auth token and an adapter exists. The loop
        // runs i from 0 to the cache size minus one and looks each view up by key i, matching the
        // position keys set in instantiateItem.
        if (AppManager.getInstance().getAuthToken() == null && pagerAdapter != null) {
            Logger.warn("social[ImageBrowserView]", "onDetachedFromWindow-->" + this + "; getRootActivity-->" + AppManager.getInstance().getAuthToken());
            for (int i = 0; i < pagerAdapter.getViews().size(); i++) {
                pagerAdapter.getViews().get(i).clearTags();
            }
        }
    }
}
