/*
 * Binds a banner item by loading its image into the banner view, at a ratio taken from the
 * banner's image scale, and uses one layout for both the real and placeholder views.
 */
package com.calravo.purchase.app.adapter.group;

import android.view.ViewGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

/**
 * Description: Viewhandler of banner
 */
public class BannerViewHandler2 extends BaseProductItem<Banner> {

    @Override
    public void bindView(ViewGroup parent, ViewHolder holder, Banner item, int position) {
        super.bindView(parent, holder, item, position);
        // The last argument is the inverse of getImgScale, so a scale of 2 passes 0.5 and a scale
        // of 0.5 passes 2.
        ImageLoader.getInstance().load((CustomImageView) holder.findView(R.id.banner_image), item.getImgUrl(),
                                       R.drawable.loading_banner, 0, 1,
                                       1.0f / item.getImgScale() );
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group_martch_banner;
    }

    @Override
    public int getPlaceholderLayoutId() {
        return R.layout.item_group_martch_banner;
    }
}
