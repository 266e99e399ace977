/*
 * Supplies image cells for a horizontally scrolling home-page row built from one BannerGroup. Each
 * getView inflates a new image view and sets its width to the screen width divided by the group's
 * number per row. It takes the height from an image scale resolved by applyImgScale, then loads
 * the banner's image into the view.
 */
package com.calravo.purchase.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.ItemProvider;
import com.calravo.purchase.view.CustomImageView;

/**
 * 首页 横向滚动 模板的适配器
 */

public class HorizontalBannerAdapter implements ItemProvider {

    /**
     * 横向滚动模板的数据模型
     */
    private BannerGroup bannerGroup;

    /**
     * 第一张图片宽高比的缓存值
     */
    private float cachedScale;

    public HorizontalBannerAdapter(BannerGroup bannerGroup) {
        this.bannerGroup = bannerGroup;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        CustomImageView itemView = (CustomImageView) View.inflate(
                CalravoApplication.getAppContext(),
                R.layout.item_home_horizontalscroll, null);

        // 根据水平显示个数计算每图片宽高
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Example: a 1080 px screen with 4 per row gives 270 px, and a resolved scale of 1.5 makes
        // the height 180 px.
        params.width = AppUtils.getScreenWidth() / bannerGroup.getNumberPerRow();
        params.height = (int) (params.width / applyImgScale(bannerGroup.getImgScale()));

        itemView.setLayoutParams(params);
        ImageLoader.getInstance().display(itemView,
                bannerGroup.getBannerList().get(position).getImgUrl(),
                R.drawable.loading_product);

        return itemView;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return bannerGroup.getBannerList().size();
    }

    public float applyImgScale(float scale) {
        // Zero marks the cache as unfilled. The first banner's own scale is read once, and 1 is
        // used when that is also zero. The list must be non-empty, since index 0 is read even when
        // the passed scale is non-zero.
        if (cachedScale == 0) {
            cachedScale = bannerGroup.getBannerList().get(0).getImgScale();
            if (cachedScale == 0)
                cachedScale = 1.f;
        }

        // A non-zero group scale takes precedence over the cached one.
        return scale != 0 ? scale : cachedScale;
    }
}
