/*
 * Builds a row of small fixed-width banner images from a group; each image opens its banner's
 * template on tap and logs rank taps. It shares its container layout with
 * CustomSpecialMarketNoSlidBannerView, but keeps every image 61 dp wide with an 18 dp left gap
 * instead of splitting the screen. Only the BannerGroup constructor fills the row, and it does so
 * once during construction.
 */
package com.calravo.purchase.categorynew.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

public class CustomUnCompletedScrollView extends LinearLayout {

    private LinearLayout container;

    private BannerGroup bannerGroup;

    public CustomUnCompletedScrollView(Context context) {
        super(context);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CustomUnCompletedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CustomUnCompletedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomUnCompletedScrollView(Context context, BannerGroup bannerGroup) {
        super(context);
        this.bannerGroup = bannerGroup;
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.color_white));

        setOrientation(LinearLayout.VERTICAL);

        View view = View.inflate(getContext(), R.layout.view_customuncompletedscrollview, this);

        container = (LinearLayout) view.findViewById(R.id.container);

        container.setPadding(0, DensityUtils.dpToPx(8.0F), 0, DensityUtils.dpToPx(8.0F));

        addBanners();
    }

    private void addBanners() {
        if (bannerGroup == null) {
            return;
        }
        ArrayList<Banner> bannerList = bannerGroup.getBannerList();

        float scale = bannerGroup.getImgScale();

        // A zero scale adds nothing, since each image height divides by it.
        if (scale == 0) {
            return;
        }

        // Every banner in the list gets an image, in list order, with no limit on count.
        for (int i = 0; i < bannerList.size(); i++) {

            // 添加图片
            final Banner banner = bannerList.get(i);
            // Inflated with no parent, so the params are normally null and are built in the first
            // branch below.
            CustomImageView imageView = (CustomImageView) LayoutInflater.from(getContext()).inflate(R.layout.imageview_fitxy, null);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    TemplateUtils.startTemplate(banner);

                    // Navigation starts before logging here. Only ProductGroup banners of the rank
                    // type in the first six positions are logged, as "square_rank_1" to
                    // "square_rank_6".
                    if ("ProductGroup".equals(banner.getTemplate()) && "rank".equals(banner.getGroupType()) && position < 6) {
                        String key = "square_rank_" + (position + 1);
                        UmengStat.trackEvent(getContext(), key);
                    }
                }
            });

            // Width is fixed and height follows from it. If 61 dp converts to 122 px and scale is
            // 0.8, the image is 152 px tall after int truncation.
            int width = getImgWidth();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Every image, the first included, gets only a left gap, so there is no gap after
                // the last one.
                lp.leftMargin = DensityUtils.dpToPx(18.0F);
                lp.width = width;
                lp.height = (int) (width / scale);
                imageView.setLayoutParams(lp);
            } else {
                lp.leftMargin = DensityUtils.dpToPx(18.0F);
                lp.width = width;
                lp.height = (int) (width / scale);
                imageView.setLayoutParams(lp);
            }
            ImageLoader.getInstance().displayImage(imageView, banner.getImgUrl(), R.drawable.loading_product);
            container.addView(imageView);
        }
    }

    /**
     * Gives every image the same width, regardless of screen size or item count.
     */
    private int getImgWidth() {
        return DensityUtils.dpToPx(61.0F);
    }
}
