/*
 * Shows a list of image URLs in a swipeable pager with either a dot indicator or a text indicator.
 * newIntent packs the list, the start position, the next-tip flag, the descriptions and the
 * indicator style into a Bundle under string keys. onCreate builds the views and attaches
 * listeners, then reads the same keys back. If the extras or the image list are missing, a toast
 * is shown and the activity finishes before any pager setup.
 */
package com.calravo.purchase.microshop.productdetailnew.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.adapter.PicBrowserAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 图片滚动预览
 */
public class PhotoBrowserActivity extends BaseCoreActivity {
    private ViewPager viewPager;
    private CirclePageIndicator indicator;

    ArrayList<String> images;

    boolean showNext;
    ArrayList<String> descriptions;
    TextView descriptionView;
    TextView indicatorText;
    View nextTip;
    int startIndex;
    int selectedIndex;
    boolean initialized = false;

    /**
     * Keys here must match those read in onCreate. indicatorStyle 0 shows the circle indicator and
     * 1 shows the text indicator; any other value leaves both views as the layout sets them.
     */
    public static Intent newIntent(Activity ctx, ArrayList<String> images, int index, boolean isShowNext, ArrayList<String> desc, int indicatorStyle) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", images);
        bundle.putInt("index", index);
        bundle.putBoolean("isShowNext", isShowNext);
        bundle.putSerializable("img_desc", desc);
        bundle.putInt("indicator_type", indicatorStyle);
        Intent intent = new Intent(ctx, PhotoBrowserActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are found before listeners are bound, because bindListeners uses the indicator and
        // pager fields that initViews sets.
        initViews();
        bindListeners();
        initialized = true;
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            ToastUtils.showShort(this, "传入参数出错");
            finish();
            return;
        }
        images = (ArrayList<String>) bundle.getSerializable("images");
        startIndex = bundle.getInt("index", 0);
        showNext = bundle.getBoolean("isShowNext", false);
        if (images == null) {
            ToastUtils.showShort(this, "传入参数出错");
            finish();
            return;
        }

        // With an empty list the pager gets no adapter and no start page. Otherwise the index is
        // applied after the adapter, once pages exist, and it is passed through as given.
        if (images.size() > 0) {
            viewPager.setAdapter(new PicBrowserAdapter(images, this));
            viewPager.setCurrentItem(startIndex);
            indicator.setViewPager(viewPager);
        }
        if (showNext) {
            ViewUtils.updateVisibility(nextTip, true);
        }
        descriptions = (ArrayList<String>) bundle.getSerializable("img_desc");
        if (bundle.getInt("indicator_type", 0) == 0) {
            indicator.setVisibility(View.VISIBLE);
            indicatorText.setVisibility(View.GONE);
        } else if (bundle.getInt("indicator_type", 0) == 1) {
            indicator.setVisibility(View.GONE);
            indicatorText.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_photo_browser);
        viewPager = (ViewPager) findViewById(R.id.viewpager_image);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator_image);
        nextTip = findViewById(R.id.tv_tip_next);
        descriptionView = (TextView) findViewById(R.id.tv_image_description);
        indicatorText = (TextView) findViewById(R.id.tv_indicator);
    }

    private void bindListeners() {
        // The page listener goes on the indicator rather than the pager. Once the indicator is
        // attached with setViewPager, it takes the pager's page events and forwards them to this
        // listener.
        indicator.setOnPageChangeListener(new PhotoPageChangeListener(this));
        viewPager.setOnTouchListener(new PhotoTouchListener(this));
    }


}
