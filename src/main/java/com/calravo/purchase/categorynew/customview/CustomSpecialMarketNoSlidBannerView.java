/*
 * Lays out every banner of a group side by side in one row and opens each banner's template on
 * tap. The screen width is split evenly between the banners after equal dp gaps. The group and gap
 * size come only through the three-argument constructor, and the row is built once during
 * construction, so the other constructors leave the container empty. calcItemWidth fixes each
 * tile's width, and the group's image scale fixes its height.
 */
package com.calravo.purchase.categorynew.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

public class CustomSpecialMarketNoSlidBannerView extends LinearLayout {

    private LinearLayout container;
    private BannerGroup bannerGroup;
    /**
     * Size of the gap between tiles and at both screen edges, in dp.
     */
    private int margin;

    public CustomSpecialMarketNoSlidBannerView(Context context) {
        super(context);
        initView();
    }

    public CustomSpecialMarketNoSlidBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomSpecialMarketNoSlidBannerView(Context context, BannerGroup bannerGroup, int margin) {
        super(context);
        this.bannerGroup = bannerGroup;
        this.margin = margin;
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.color_white));

        setOrientation(LinearLayout.VERTICAL);

        View view = View.inflate(getContext(), R.layout.view_customuncompletedscrollview, this);

        container = (LinearLayout) view.findViewById(R.id.container);

        addBanners();
    }

    private void addBanners() {
        if (bannerGroup == null) {
            return;
        }
        ArrayList<Banner> bannerList = bannerGroup.getBannerList();

        float scale = bannerGroup.getImgScale();

        // Returns before the height division by scale, so a zero scale adds no tiles.
        if (scale == 0) {
            return;
        }

        int size = bannerList.size();

        for (int i = 0; i < size; i++) {

            // 添加图片
            final Banner banner = bannerList.get(i);
            // Inflated without a parent, which normally leaves the layout params null, so the
            // first branch below usually creates them.
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                    R.layout.custom_special_market_no_slid_banner_imageview_fitxy, null);
            CustomImageView imageView = (CustomImageView) itemView.findViewById(R.id.imageview_item);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            final int position = i;
            itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    // 上报统计信息
                    if ("ProductGroup".equals(banner.getTemplate()) && "rank".equals(banner.getGroupType()) && position < 6) {
                        String key = "square_rank_" + (position + 1);
                        UmengStat.trackEvent(getContext(), key);
                    }
                    TemplateUtils.startTemplate(banner);
                }
            });

            int width = calcItemWidth(size);
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The first tile gets a left and a right gap and each later tile a right gap only.
                // That makes size + 1 gaps in all, the same count calcItemWidth subtracts.
                if (i == 0) {
                    lp.leftMargin = DensityUtils.dpToPx(margin);
                    lp.rightMargin = DensityUtils.dpToPx(margin);
                } else {
                    lp.rightMargin = DensityUtils.dpToPx(margin);
                }
                lp.width = width;
                lp.height = (int) (width / scale);
                itemView.setLayoutParams(lp);
            } else {
                if (i == 0) {
                    lp.leftMargin = DensityUtils.dpToPx(margin);
                    lp.rightMargin = DensityUtils.dpToPx(margin);
                } else {
                    lp.rightMargin = DensityUtils.dpToPx(margin);
                }
                lp.width = width;
                lp.height = (int) (width / scale);
                itemView.setLayoutParams(lp);
            }
            ImageLoader.getInstance().displayImage(imageView, banner.getImgUrl(), R.drawable.loading_product);
            container.addView(itemView);
        }
    }

    /**
     * With margin 10 and three tiles, 40 dp is removed from the screen width and the rest is split
     * three ways; integer division drops any leftover pixels. It is called only inside the loop,
     * so size is never zero here.
     */
    private int calcItemWidth(int size) {
        int totalMarginDp = margin * (size + 1);
        int screenWidth = AppUtils.getScreenWidth();
        screenWidth -= DensityUtils.dpToPx(totalMarginDp);
        screenWidth /= size;
        return screenWidth;
    }

}
