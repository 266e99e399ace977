/*
 * Loads the order's applicable coupons and tracks which one is selected. loadCoupons sends a
 * get_order_coupon_list request built from the view's shop id and order list. onSuccess and
 * onError end the loading state and either fill the shared coupons list or ask the view for its
 * empty state. The coupons list is handed to a single CouponAdapter created on first data and
 * reused afterwards, so the list is changed in place and followed by notifyDataSetChanged.
 * selectedCoupon is set from the preselected sn on load and by item clicks, and initFooter returns
 * it to the fragment.
 */
package com.calravo.purchase.microshop.coupon;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.base.ListFooterPresenter;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.model.CouponResponse;
import com.calravo.purchase.microshop.api.MicroShopApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表的presenter
 * 
 */
public class CouponListPresenter extends ListFooterPresenter<CouponListView, CouponResponse> {

    /**
     * 优惠券list的适配器
     */
    private CouponAdapter adapter;
    /**
     * 被选中的优惠券
     */
    private Coupon selectedCoupon;
    /**
     * 优惠券列表的集合
     */
    private List<Coupon> coupons = new ArrayList<Coupon>();

    public CouponListPresenter() {
        super(true);
    }

    /**
     * 加载优惠券
     * 
     * @param shopId 商家Id
     */
    public void loadCoupons(String shopId) {
        showActionLoading();
        String apiString = MicroShopApi.buildShopOrderRequest("get_order_coupon_list", shopId, null,
                getModel().getOrderList());
        // The result arrives later in onSuccess or onError as a CouponResponse.
        loadData(ApiUrls.wxBaseUrlString, apiString, CouponResponse.class);
    }

    @Override
    protected void showFirstLoading() {
    }

    @Override
    public void onSuccess(CouponResponse response) {
        dismissLoadingDialog();
        // A missing response, data or list only ends the loading dialog; the current list stays.
        if (response != null && response.getData() != null && response.getData().getCoupon_list() != null) {
            ArrayList<Coupon> responseCoupons = response.getData().getCoupon_list();
            if (getModel() != null) {
                // Marking happens before the copy so the flag travels with the same objects the
                // adapter shows.
                markSelectedCoupon(responseCoupons);
                coupons.clear();
                coupons.addAll(responseCoupons);
                if (coupons.size() == 0) {
                    getModel().showEmpty();
                } else {
                    // The selected coupon moves to the top; e.g. [A, B, C] with C preselected
                    // becomes [C, A, B].
                    if (null != selectedCoupon) {
                        coupons.remove(selectedCoupon);
                        coupons.add(0, selectedCoupon);
                    }
                    // The adapter is built once with the shop id as its list type; later loads
                    // reuse it because it already holds this list.
                    if (adapter == null) {
                        adapter = new CouponAdapter(getActivity2(), coupons, getModel().getShopId());
                        getModel().showAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        }

    }

    private void markSelectedCoupon(ArrayList<Coupon> responseCoupons) {
        String couponSn = getModel().getCouponSn();
        // Only the first coupon whose sn matches is considered. It is selected only if it has no
        // message, which marks a coupon as unusable, and the loop stops either way.
        for (Coupon coupon : responseCoupons) {
            if (!TextUtils.isEmpty(couponSn) && couponSn.equals(coupon.getCoupon_sn())) {
                if (TextUtils.isEmpty(coupon.getMessage())) {
                    coupon.setSeleted(true);
                    selectedCoupon = coupon;
                }
                break;
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        dismissLoadingDialog();
        // The empty state appears only when nothing was loaded before; an error after a successful
        // load keeps the old list.
        if (coupons.size() == 0 && getModel() != null) {
            getModel().showEmpty();
        }
    }

    public Coupon initFooter() {
        return selectedCoupon;
    }

    public void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes coupons directly, matching the adapter rows in order.
        Coupon coupon = coupons.get(position);
        Log.i("TTT", "" + coupon.isSeleted());
        // A coupon with a message only shows it as a toast, if the activity is still running, and
        // leaves the selection unchanged.
        if (!TextUtils.isEmpty((coupon.getMessage()))) {
            if (null != getActivity2() && !getActivity2().isFinishing()) {
                Toast.makeText(getActivity2(), coupon.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            int size = coupons.size();
            // Single selection: the clicked coupon toggles and all others clear; e.g. tapping the
            // already selected coupon leaves none selected and selectedCoupon null.
            for (int i = 0; i < size; i++) {
                Coupon c = coupons.get(i);
                if (i == position) {
                    c.setSeleted(!c.isSeleted());
                    Log.i("TTT", "点击条目" + c.isSeleted());
                } else {
                    c.setSeleted(false);
                }
            }
            Log.i("TTT", "点击条目" + coupon.isSeleted() + "1111");
            if (coupon.isSeleted()) {
                selectedCoupon = coupon;
            } else {
                selectedCoupon = null;
            }
            adapter.notifyDataSetChanged();
        }
    }
}
