/*
 * Lays out up to four banners of a BannerGroup in a fixed set of four containers, sized for two,
 * three or four images across the screen width. The constructor inflates the containers in the
 * order left, top, bottom-left, bottom-right. bindGroup then binds the i-th banner to the i-th
 * container, sizes the containers through layoutItems and applyLayoutParams, and tags each one
 * with its banner. The host object is only tested with instanceof to choose brand- or
 * category-specific margins. A click reports a statistic by container id and opens the template of
 * the tagged banner.
 */
package com.calravo.purchase.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.frontpage.scrolloptions.BrandOptions;
import com.calravo.purchase.frontpage.scrolloptions.CategoryOptions;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.ArrayList;
import java.util.List;

public class TimerBannerGroupView<T> extends RelativeLayout implements View.OnClickListener {

	/**
	 * Both values are 5 dp converted to pixels once, when the class loads.
	 */
	private static final int padding = DensityUtils.dp2px(5.0f);
	private static final int gap = DensityUtils.dp2px(5.0f);

	private T host;
	private BannerGroup bannerGroup;
	private List<Banner> banners;
	private int screenWidth;
	private int itemWidth;
	/**
	 * Filled once in the constructor; index i here is the container for banner i.
	 */
	private List<View> itemViews = new ArrayList<View>();
	private boolean enabled = true;

	public TimerBannerGroupView(Context context, T host, BannerGroup bannerGroup) {
		super(context);
		this.host = host;
		this.bannerGroup = bannerGroup;
		this.setBackgroundColor(getResources().getColor(R.color.color_white));
		// Must run before bindGroup, which reads itemViews and screenWidth.
		initHeightMatchParent(context);
		bindGroup(this.bannerGroup);
	}

	private void initHeightMatchParent(Context context) {
		RelativeLayout root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_timer_bannergroup,
				this);
		View leftContainer = root.findViewById(R.id.timer_bannergroup_left);
		itemViews.add(leftContainer);
		View topContainer = root.findViewById(R.id.timer_bannergroup_top);
		itemViews.add(topContainer);
		View bottomLeftContainer = root.findViewById(R.id.timer_bannergroup_bottom_left);
		itemViews.add(bottomLeftContainer);
		View bottomRightContainer = root.findViewById(R.id.timer_bannergroup_bottom_right);
		itemViews.add(bottomRightContainer);
		screenWidth = AppUtils.getScreenWidth();
	}

	private void bindGroup(BannerGroup group) {

		// Brand hosts get outer margins. If the view has no layout params yet because it is not
		// attached, new match-parent/wrap-content params are made; the second block re-reads the
		// params set by the first, so both margins are kept.
		if (host instanceof BrandOptions && group.isHasAboveLine()) {
			LayoutParams params = (LayoutParams) getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
			params.topMargin = DensityUtils.dp2px(padding);
			setLayoutParams(params);
		}

		if (host instanceof BrandOptions && group.isHasBottomLine()) {
			LayoutParams params = (LayoutParams) getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
			params.bottomMargin = DensityUtils.dp2px(padding);
			setLayoutParams(params);
		}

		banners = group.getBannerList();
		// Banners after the fourth are ignored; with fewer banners, the trailing containers stay
		// unbound and get no click listener.
		final int count = Math.min(4, banners.size());

		layoutItems(count);

		for (int i = 0; i < count; i++) {
			View subBannerView = itemViews.get(i);
			// A TimerImageView container takes the whole banner and a CustomImageView only its
			// image URL; any other view type gets just the tag and the listener.
			if (subBannerView instanceof TimerImageView) {
				TimerImageView tiv = ((TimerImageView) subBannerView);
				tiv.setData(banners.get(i));
			} else if (subBannerView instanceof CustomImageView){
				ImageLoader.getInstance().displayImage((CustomImageView) subBannerView, banners.get(i).getImgUrl(), R.drawable.loading_product);
			}
			subBannerView.setTag(banners.get(i));
			subBannerView.setOnClickListener(this);
		}
	}

	/**
	 * 根据图片张数、大小等进行布局调整
	 * 
	 * @param count
	 */
	private void layoutItems(int count) {
		// Two columns with padding on both sides and between them: with a 1080 px screen and 10 px
		// padding, (1080 - 30) / 2 = 525. This also sets the bottom padding, which brand hosts
		// with three banners later clear.
		itemWidth = (screenWidth - padding * 3) / 2;
		setPadding(0, 0, 0, padding);
		for (int i = 0; i < count; i++) {
			LayoutParams params = (LayoutParams) itemViews.get(i).getLayoutParams();
			applyLayoutParams(count, i, params, banners.get(i));
			itemViews.get(i).setLayoutParams(params);
		}
	}

	/**
	 * Height is width divided by the banner's image scale, so the scale is width over height: 525
	 * px wide at scale 2 gives 262 px. A count of 1 matches no case and leaves the params as
	 * inflated.
	 */
	private void applyLayoutParams(int count, int index, LayoutParams params, Banner banner) {
		switch (count) {
		case 2:
			switch (index) {
			case 0://左侧图片
				params.width = itemWidth;
				params.height = (int) (itemWidth / banner.getImgScale());
				params.leftMargin = padding;
				params.rightMargin = padding;
				break;
			case 1://右侧图片
				params.width = itemWidth;
				params.height = (int) (itemWidth / banner.getImgScale());
				params.rightMargin = padding;
				break;
			}
			break;
		case 3:
			// The left image takes 38.8% of the width left after two paddings and one gap: (1080 -
			// 20 - 10) * 0.388 = 407.4, cast to 407.
			final int ITEM_0_WIDTH = (int)((screenWidth - padding * 2 - gap) * 0.388);
			int marginTop = 0;
			if(this.host instanceof CategoryOptions){
				CategoryOptions categoryOps = (CategoryOptions)this.host;
				// Only a category host using template 2001 or 3001 with group style 100 gets a 5
				// dp top margin; every other case keeps 0.
				boolean isNewStyle = bannerGroup.getGroupStyle() == 100?true:false;
				int templateID = categoryOps.getTemplateId();
				if (1001 == templateID) {
					marginTop = 0;
				}else if(2001 == templateID){
					marginTop = isNewStyle?DensityUtils.dp2px(5.0f):0;
				}else if(3001 == templateID){
					marginTop = isNewStyle?DensityUtils.dp2px(5.0f):0;
				}
			}
			
			if(this.host instanceof BrandOptions){
				setPadding(0, 0, 0, 0);
			}
			
			switch (index) {
			case 0: //左侧大图片
				params.width = ITEM_0_WIDTH;
				// Sized as a 3:4 portrait: 407 / 0.75 gives 542, and minus the gap gives 532;
				// brand hosts keep the full 542 and drop the margins.
				params.height = (int)(ITEM_0_WIDTH/0.75f) - gap;
				params.leftMargin = padding;
				params.topMargin = marginTop;
				if(this.host instanceof BrandOptions){
					params.height = (int)(ITEM_0_WIDTH/0.75f);
					params.leftMargin = 0;
					params.topMargin = 0;
				}
				params.rightMargin = gap;
				break;
			case 1: //右侧上方图片
				// The right images span the rest of the screen, 1080 - 407 = 673, and each takes
				// half the left height: 542.67 / 2 gives 271, and minus the gap gives 261.
				params.width = screenWidth - ITEM_0_WIDTH;
				params.height = (int)(ITEM_0_WIDTH/0.75f/2) - gap;
				params.rightMargin = padding;
				params.bottomMargin = padding;
				params.topMargin = marginTop; 
				if(this.host instanceof BrandOptions){
					params.rightMargin = 0;
					params.topMargin = 0;
				}
				break;
			case 2: //右侧下方图片
				params.width = screenWidth - ITEM_0_WIDTH;	
				params.height = (int)(ITEM_0_WIDTH/0.75f/2) - gap;
				params.rightMargin = padding;
				if(this.host instanceof BrandOptions){
					params.height = (int)(ITEM_0_WIDTH/0.75f/2);
					params.rightMargin = 0;
				}
				break;
			case 3: //这种情况不处理
				break;
			}
			break;
		case 4:
			switch (index) {
				case 0://上方左侧图片
					params.width = itemWidth;
					params.height = (int) (itemWidth / banner.getImgScale());
					params.leftMargin = padding;
					params.rightMargin = padding;
					break;
				case 1://上方右侧图片
					params.width = itemWidth;
					params.height = (int) (itemWidth / banner.getImgScale()); 
					params.rightMargin = padding;
					break;
				case 2://下方左侧图片
					// The bottom row splits what remains after four paddings and one top item
					// width: (1080 - 40 - 525) / 2 = 257.
					params.width = (screenWidth - padding * 4 - itemWidth)/2;
					params.height = (int)(params.width / banner.getImgScale());
					params.rightMargin = padding;
					break;
				case 3://下方右侧图片
					params.width = (screenWidth - padding * 4 - itemWidth)/2;
					params.height = (int)(params.width / banner.getImgScale());
					params.rightMargin = padding;
					break;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// 处理统计事件
		reportClick(v.getId());
		// Only containers bound in bindGroup get this listener, and each has its banner set as the
		// tag there.
		TemplateUtils.startTemplate((Banner) v.getTag());
		UmengStat.trackGenderEvent(getContext(), "category_Bclass_component");
	}

	/**
	 * 按点击的位置上报统计事件
	 */
	private void reportClick(int id) {
		// Each of the four container ids maps to its own event; any other id reports nothing.
		switch (id) {
		case R.id.timer_bannergroup_left:
			UmengStat.trackEvent(CalravoApplication.getAppContext(), "99_activity_8");
			break;
		case R.id.timer_bannergroup_top:
			UmengStat.trackEvent(CalravoApplication.getAppContext(), "99_activity_9");
			break;
		case R.id.timer_bannergroup_bottom_right:
			UmengStat.trackEvent(CalravoApplication.getAppContext(), "99_activity_11");
			break;
		case R.id.timer_bannergroup_bottom_left:
			UmengStat.trackEvent(CalravoApplication.getAppContext(), "99_activity_10");
			break;
		}
	}

}
