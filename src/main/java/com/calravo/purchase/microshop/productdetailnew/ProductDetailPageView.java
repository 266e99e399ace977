/*
 * Defines what the product detail screen offers its presenter. This covers drawing each product
 * section (activity info, product, details, coupon, price, summary, quality check), the loading
 * and error states, and switching bottom bar buttons and the favorite markers on or off. It also
 * hands out the screen's popup manager, top bar, purchase button, content view and newly created
 * bottom bar buttons.
 */
package com.calravo.purchase.microshop.productdetailnew;

import android.view.View;
import android.widget.Button;

import com.calravo.core.view.BaseView;
import com.calravo.purchase.app.model.Inspection;
import com.calravo.purchase.app.model.QualityCheck;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.microshop.bean.BrandCommitment;
import com.calravo.purchase.microshop.bean.ProductDetailActivityInfo;
import com.calravo.purchase.microshop.bean.TempleCoupon;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.productdetailnew.view.ProductDetailBottomView;

/**
 * 商品详情页面的View
 */
public interface ProductDetailPageView extends BaseView {

	void initViews2();
	
	/** 显示活动商品信息 */
	void showActivityInfo(ProductDetailActivityInfo activityInfo);

	void showProduct(MsProduct product);

	void showProductDetails(MsProduct product, Inspection inspection,
			BrandCommitment brandCommitment);

	void showCoupon(MsProduct product, TempleCoupon coupon);

	void showPrice(MsProduct product);

	void showSummary(MsProduct product);

	/**
	 * Marks the product as favorited; setShopFavorite below marks the shop instead.
	 */
	void setProductFavorite(boolean favorited);

	void showQualityCheck(QualityCheck qualityCheck);

	void showError();

	void showLoading();

	void scrollToDetailTabs();

	void refreshView();

	Button getPurchaseButton();

	PopupManager getPopupManager();

	ProductDetailBottomView createBottomView(int index,
			int id, int style, int total, String text);

	void setBottomEnabled(boolean b);
	
	void setShopFavorite(boolean b);
	
	void setBuyEnabled(boolean b);
	
	void setCartVisible(boolean b);
	
	void setPurchaseEnabled(boolean b);
	
	void hideBottom();

	/** The buy button says the flash sale starts in a moment. */
	void setReadyToRob(boolean enable);

	/** 容器View */
	View getContentView();

	TopBarView getTopBar();

	void onDestroyView();

}
