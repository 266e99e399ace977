/*
 * Pages through shops in a PagerAdapter banner, each page showing the shop image, name, a position
 * indicator, its first coupon and up to three product thumbnails. setShops supplies the list. With
 * two or more shops getCount reports Integer.MAX_VALUE, and instantiateItem folds any pager
 * position back onto a shop by modulo, so the pages repeat endlessly. Each page is inflated fresh,
 * added to the container and returned as its own key, which isViewFromObject and destroyItem rely
 * on. Tapping the enter button or a product thumbnail sends a statistics event and starts that
 * item's template.
 */
package com.calravo.purchase.categorynew.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.model.Shop;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

/**
 * 分类品牌店铺的Banner的适配器
 */
public class ShopBannerAdapter	extends PagerAdapter {
	private ArrayList<Shop> shops;
	private Activity activity;
	

	public ShopBannerAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setShops(ArrayList<Shop> shops) {
		this.shops = shops;
	}
	
	@Override
	public int getCount() {
		// An empty or null list gives no pages, and a single shop gets exactly one page, so it
		// cannot be swiped onto copies of itself.
		if(AppUtils.isListEmpty(shops))
			return 0;
		if(shops.size() == 1){
			return 1;
		}
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		// With three shops, position 7 gives 7 % 3 = 1, so the page shows shop index 1 with the
		// indicator 2/3.
		int newPosition = position % shops.size();
		View shopView = View.inflate(activity, R.layout.shop_new_banner, null);
		Log.i("ShopBannerAdapter", "ShopBannerAdapter --> instantiateItem,position-->" + position + ",newPosition--->" + newPosition);
		
		Shop shop = shops.get(newPosition);
		
		if (null != shop) {
			
			//进入Shop
			ImageView enterShop = (ImageView) shopView.findViewById(R.id.enterShop);
			//Shop名称
			CustomTextView shopName = (CustomTextView) shopView.findViewById(R.id.shopName);
			//Shop图片
			CustomImageView shopIcon = (CustomImageView) shopView.findViewById(R.id.shopIcon);
			//Shop位置信息
			CustomTextView shopNum = (CustomTextView) shopView.findViewById(R.id.numIndicator);
			
			ImageLoader.getInstance().displayImage(shopIcon, shop.getImgUrl(), R.drawable.loading_product);
			shopName.setText(shop.getName());
			shopNum.setText(String.valueOf(newPosition + 1)
					+ "/" + String.valueOf(shops.size()));
			
			//优惠券
			CustomTextView coupons = (CustomTextView) shopView.findViewById(R.id.Coupons);
			
			ArrayList<String> couponList = shop.getCouponList();
			// Only the first coupon is shown; with no coupons the text keeps its layout default.
			if(!AppUtils.isListEmpty(couponList)){
				String couponText = couponList.get(0);
				coupons.setText(couponText);
			}
			
			enterShop.setOnClickListener(new ShopClickListener(shop));
			
			LinearLayout llProduct = (LinearLayout) shopView.findViewById(R.id.container);
			ArrayList<Product> productList = shop.getProductList();
			if(!AppUtils.isListEmpty(productList)){
				
				int i = 0;
				int pageSize = 3;
				// Starts at index 0 with a page size of 3, so only the first three products
				// appear.
				fillProducts(llProduct, productList, i, pageSize);
			}
		}
		
		container.addView(shopView);
		return shopView;
	}
	
	/**
	 * 添加商品图片到LinearLayout中，分页显示
	 */
	private void fillProducts(LinearLayout llProduct, ArrayList<Product> products,
			int position, int pageSize) {
		// Cleared first so that the row holds only the products added by this call.
		llProduct.removeAllViews();
		// Both bounds apply: 5 products give indices 0-2, and 2 products give 0-1. Null products
		// are skipped but the index still advances, so the middle margins always go to index 1.
		for (int i = position; i < products.size() && i < pageSize; i++) {
			Product product = products.get(i);
			if (product != null) {
				llProduct.addView(createProductView(product, i));
			}
		}
	}
	
	/**
	 * 创建产品VIew
	 */
	private View createProductView(Product product, int position) {
		
		CustomImageView productImage = (CustomImageView) LayoutInflater.from(
				activity).inflate(R.layout.imageview_fitxy, null);
		productImage.setBackgroundResource(R.drawable.bg_simple_rectangle);
		productImage.setOnClickListener(new ProductClickListener(product));//单品点击事件
		
		LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		// Square side is the screen width less 40 dp, split in three; at 1080 px and density 3
		// that is (1080 - 120) / 3 = 320 px.
		lp.width = lp.height = (ActivityUtils.getScreenWidth(activity) - ActivityUtils.dipToPx(activity, 40f)) / 3;
		// Only the middle thumbnail gets 10 dp margins on both sides, separating the three.
		if (position == 1) {
			lp.leftMargin = DensityUtils.dipToPx(10.0F);
			lp.rightMargin = DensityUtils.dipToPx(10.0F);
		}
		productImage.setLayoutParams(lp);
		
		ImageLoader.getInstance().displayImage(productImage, product.getImgUrl(), R.drawable.loading_product);
	
		return productImage;
	}
	
	class ShopClickListener implements View.OnClickListener {
		
		private Shop shop;
		
		public ShopClickListener(Shop shop) {
			this.shop = shop;
		}

		@Override
		public void onClick(View view) {
			
			UmengStat.trackEvent(CalravoApplication.getAppContext(), "category_click_store");
			
			if (shop != null) {
				Bundle bundle = new Bundle();
				// Unlike product clicks, no statUrl is passed for a shop.
				bundle.putString("query", shop.getQuery());
				bundle.putString("template", shop.getTemplate());
				TemplateUtils.startTemplate(activity, -1, bundle);
			} 
		}
	}

	class ProductClickListener implements View.OnClickListener {
		
		private Product product;
		
		public ProductClickListener(Product product) {
			this.product = product;
			
		}

		@Override
		public void onClick(View v) {
			
			UmengStat.trackEvent(CalravoApplication.getAppContext(), "category_click_store_allgoods");
			
			if (product != null) {
				Bundle bundle = new Bundle();
				bundle.putString("query", product.getQuery());
				bundle.putString("template", product.getTemplate());
				bundle.putString("statUrl", product.getStatUrl());
				TemplateUtils.startTemplate(activity,-1, bundle);
			    
			}
		}
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Log.i("ShopBannerAdapter", "ShopBannerAdapter --> destroyItem,position-->" + position);
		// object is the view that instantiateItem returned for this position.
		if (null != object)
			container.removeView((View) object);
	}

}
