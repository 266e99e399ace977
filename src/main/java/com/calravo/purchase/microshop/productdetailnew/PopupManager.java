/*
 * Manages the product detail page's popups: the add-to-cart tip, the share sheet and a secondary
 * page. Each popup is built only when it is first shown, and its reference is dropped on dismiss,
 * so the next show builds it again with fresh arguments. The cart tip drops below an anchor view,
 * and its purchase button is wired to CartClickListener, which calls back into this manager's
 * context and dismissCartPopup. The share popup takes the anchor's size and is centred on it.
 * dismissAllPopups closes every popup that is showing.
 */
package com.calravo.purchase.microshop.productdetailnew;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.microshop.productdetailnew.view.ProductDetailShareView;

import java.util.List;

/**
 * 购物弹出页管理
 */
public class PopupManager {

	/** 上下文 */
	Context context;
	/** 购物车弹出页 */
	private PopupWindow cartPopup;
	/** 二级页面 */
	private PopupWindow secondaryPopup;
	/** 分享弹出页面 */
	private PopupWindow sharePopup;
	/** 立即购买按钮 */
	private TextView purchaseButton;

	public PopupManager(Context context) {
		this.context = context;
	}

	// 创建购物车弹出页
	private void createCartPopup() {
		View contentview = View.inflate(context, R.layout.view_pop_addcart,
				null);
		purchaseButton = (TextView) contentview.findViewById(R.id.bt_purchase);

		cartPopup = new PopupWindow(context);
		cartPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		cartPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		cartPopup.setContentView(contentview);
		// A non-null background is what lets outside touches dismiss a PopupWindow on older
		// Android versions.
		cartPopup.setBackgroundDrawable(new BitmapDrawable());
		cartPopup.setOutsideTouchable(true);

		purchaseButton.setOnClickListener(new CartClickListener(this));
	}

	/** The top bar's cart icon, which the add-to-cart tip points at. */
	private View shopCartView;

	public void setShopCartView(View shopCartView) {
		this.shopCartView = shopCartView;
	}

	/**
	 * 显示购物车弹出页
	 * 
	 * @param view
	 */
	public void showCartPopup(View view) {

		if (view != null) {
			if (cartPopup == null) {
				createCartPopup();
			}

			if (!cartPopup.isShowing()) {
				// The y offset of 1 dp is converted to pixels, so the tip sits just below the
				// anchor.
				cartPopup.showAsDropDown(view, 0, DensityUtils.dp2px(1.0F));
			}
		}
	}

	/** 去掉购物车弹出页 */
	public void dismissCartPopup() {
		// A popup that exists but is not showing keeps its reference, and the next show reuses it.
		if (cartPopup != null && cartPopup.isShowing()) {
			cartPopup.dismiss();
			// Nulling the reference makes the next showCartPopup call createCartPopup again, so
			// purchaseButton and its listener are rebuilt.
			cartPopup = null;
		}
	}

	/** 去掉二级页面 */
	public void dismissSecondaryPopup() {
		if (secondaryPopup != null && secondaryPopup.isShowing()) {
			secondaryPopup.dismiss();
			secondaryPopup = null;
		}
	}

	private void createSharePopup(View view, List<Integer> statics,
			List<Integer> btns, ProductDetailShareView.ShareCallback callBack, boolean couponAvailable,
			String shareTips) {

		ProductDetailShareView shareView = new ProductDetailShareView(context);
		shareView.setShareClickCallBack(callBack);
		shareView.setCommissionEnable(couponAvailable, shareTips);
		shareView.setShareData(statics, btns);

		sharePopup = new PopupWindow(context);
		// The anchor's size is read at creation time; an anchor that has not been laid out yet
		// gives 0 width and height.
		sharePopup.setWidth(view.getWidth());
		sharePopup.setHeight(view.getHeight());
		sharePopup.setContentView(shareView);
		// 背景透明
		sharePopup.setBackgroundDrawable(new ColorDrawable(0));

	}

	public void dismissSharePopup() {
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
			sharePopup = null;

		}
	}

	public void showSharePopup(View view, List<Integer> statics,
			List<Integer> btns, boolean couponAvailable, String shareTips,
			ProductDetailShareView.ShareCallback callBack) {
		if (view != null) {

			// statics, btns, the tips text and the callback are only used here. While an instance
			// exists, new arguments to this method are ignored until dismissSharePopup clears it.
			if (sharePopup == null) {
				createSharePopup(view, statics, btns, callBack,
						couponAvailable, shareTips);
			}

			if (!sharePopup.isShowing()) {
				sharePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
			}
		}
	}

	public boolean isSharePopupShowing() {
		// Returns false both before the share popup is first created and after it has been
		// dismissed.
		return sharePopup == null ? false : sharePopup.isShowing();
	}

	/**
	 * 关闭所有popup
	 */
	public void dismissAllPopups() {
		dismissSecondaryPopup();
		dismissCartPopup();
		dismissSharePopup();
	}
}
