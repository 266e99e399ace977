/*
 * Builds and shows a small coupon reminder popup under a given anchor view, with a button that
 * leads to the goods cart. The object keeps its host activity and the current PopupWindow. The
 * cart click and dismiss listeners are given this object and call back into dismiss() and the
 * shared anchorActivity field. dismiss() has nothing to close until show() has run, and both
 * return early while the activity is null or finishing.
 */
package com.calravo.purchase.main;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.statistic.tracking.UmengStat;

public class CouponGuidePopup {

    private PopupWindow popupWindow;
    /**
     * Package-private so the cart click listener can start the cart screen from the same activity.
     */
    Activity anchorActivity;

    public CouponGuidePopup(Activity anchorActivity) {
        this.anchorActivity = anchorActivity;
    }

    public void show(View anchorView) {
        if (anchorActivity == null || anchorActivity.isFinishing()) {
            return;
        }

        View view = null;

        view = View.inflate(anchorActivity, R.layout.view_pop_addcart, null);
        view.setBackgroundResource(R.drawable.home_remian_coupon);  //设置背景图
        // 20 dp converted to pixels for the current screen density and applied on all four sides.
        int padding = ActivityUtils.dipToPx(anchorActivity, 20.0F);
        view.setPadding(padding, padding, padding, padding);

        ViewFinder finder = new ViewFinder(view);
        TextView tvTips = (TextView) finder.findView(R.id.tv_tips);
        tvTips.setText(anchorActivity.getResources().getString(R.string.coupon_remain));
        TextView tvPurchase = (TextView) finder.findView(R.id.bt_purchase);

        // 弹窗
        popupWindow = new PopupWindow(anchorActivity);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹窗宽和高
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view); // 设置弹窗内容视图
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); // popWindow是非全宽时，点空白关闭时要这么写这句
        popupWindow.setOutsideTouchable(true); // 点击空白区域时关闭
        popupWindow.setFocusable(true);
        // Rechecked after the view is built; the page-view event is only tracked when the popup is
        // actually shown.
        if (anchorActivity != null && !anchorActivity.isFinishing()) { // 弹窗的位置：在按钮下方偏移展开
            int offset = ActivityUtils.dipToPx(anchorActivity, 5.0F);
            // Offsets the popup 5 dp right and 5 dp down from the anchor's bottom-left corner.
            popupWindow.showAsDropDown(anchorView, offset, offset);
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "navigation_couponguide_pv");
        }

        tvPurchase.setText(anchorActivity.getResources().getString(R.string.go_shopcart));
        tvPurchase.setOnClickListener(new CouponCartClickListener(this));

        popupWindow.setOnDismissListener(new CouponDismissListener(this));
    }

    public void dismiss() {
        // Returns early when there is no popup or it is no longer showing, so extra calls are
        // harmless.
        if (anchorActivity == null || anchorActivity.isFinishing() || popupWindow == null || !popupWindow.isShowing()) {
            return;
        }

        popupWindow.dismiss();
        // Cleared so the next show() builds a new window.
        popupWindow = null;
    }
}
