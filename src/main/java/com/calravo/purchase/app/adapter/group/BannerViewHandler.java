/*
 * Binds a banner row: after the base binding it loads the banner image into a CustomImageView with
 * the loading_banner placeholder, and it uses the same layout for the real and placeholder views.
 */
package com.calravo.purchase.app.adapter.group;

import android.view.ViewGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

public class BannerViewHandler extends BaseProductItem<Banner> {

	@Override
	public void bindView(ViewGroup parent, ViewHolder holder, Banner item, int position) {
		super.bindView(parent, holder, item, position);
		// The last argument is the reciprocal of the banner's image scale, so a scale of 2 passes
		// 0.5.
		ImageLoader.getInstance().display((CustomImageView) holder.findView(R.id.banner_image),
				item.getImgUrl(),
				R.drawable.loading_banner,
				16,
				1,
                1.0f / item.getImgScale());
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_group_banner;
	}

	@Override
	public int getPlaceholderLayoutId() {
		return R.layout.item_group_banner;
	}
}
