/*
 * Shows the coupons that can be applied to an order and lets the user pick one. comeIn takes the
 * order list, the preselected coupon sn and the shop id from the launch bundle, storing an empty
 * shop id as "0". After the view exists, the fragment tells CouponActivity whether it is in
 * red-packet mode. Once the activity is created, it asks CouponListPresenter to load coupons for
 * that shop. The presenter calls back through the CouponListView methods to show the adapter or
 * the empty state, reads the bundle values through the getters, and handles item clicks and the
 * final selection.
 */
package com.calravo.purchase.microshop.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.fragment.PresenterFragment;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Coupon;

import java.util.ArrayList;

/**
 * 优惠券列表的fragment
 * 
 */
public class CouponListFragment extends PresenterFragment implements AdapterView.OnItemClickListener,
        com.calravo.purchase.microshop.coupon.CouponListView {

    /**
     * 显示优惠券列表
     */
    private ListView listView;
    /**
     * Order list from the launch bundle, forwarded unchanged into the coupon request.
     */
    private ArrayList<Object> orderList;
    /**
     * 需要选中的优惠券编号
     */
    private String couponSn;
    /**
     * 显示无优惠券
     */
    private TextView emptyText;
    /**
     * 商家Id， 如果没有商家id则将字段默认为“0”
     */
    private String shopId;

    @Override
    protected BasePresenter createPresenter() {
        return createCouponPresenter();
    }

    @Override
    protected BaseView createModel() {
        // The fragment itself is the view the presenter reports to.
        return getCouponView();
    }

    /**
     * 创建一个优惠券Presenter
     * 
     * @return 优惠券Presenter对象
     */
    protected CouponListPresenter createCouponPresenter() {
        return new CouponListPresenter();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_list, container, false);
    }

    @Override
    public void comeIn(Bundle args) {
        super.comeIn(args);
        try {
            // Any exception while reading the bundle is logged, and fields not reached yet stay
            // null.
            orderList = (ArrayList<Object>) args.get(CouponActivity.ORDER_LIST);
            couponSn = args.getString(CouponActivity.COUPON_SN);
            shopId = args.getString(CouponActivity.SHOP_ID);
            // An empty or missing shop id becomes "0", the red-packet marker tested by
            // syncRedPacketMode, showEmpty and CouponAdapter.
            if (TextUtils.isEmpty(shopId)) {
                shopId = "0";
            }

        } catch (Exception e) {
            Logger.error("Exception", e);
        }
    }

    /**
     * 获取优惠券列表页面
     */
    protected CouponListView getCouponView() {
        return this;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be looked up here before the presenter can call showAdapter or showEmpty.
        initViews();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Loading starts here, after initViews has already run in onViewCreated, so the list and
        // empty text exist when results arrive.
        super.onActivityCreated(savedInstanceState);
        ((CouponListPresenter) getPresenter()).loadCoupons(shopId);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        listView = (ListView) viewHelper.findView(R.id.couponListView);
        emptyText = (TextView) viewHelper.findView(R.id.iv_noCoupon);
        listView.setOnItemClickListener(this);
        syncRedPacketMode();
    }

    /**
     * 获取选中的优惠券
     */
    public Coupon getSelectedCoupon() {
        // Returns the presenter's current selection, or null when none is selected.
        return ((CouponListPresenter) getPresenter()).initFooter();
    }

    @Override
    public void showAdapter(CouponAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * Positions go straight to the presenter, which indexes its coupon list with them.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((CouponListPresenter) getPresenter()).handleItemClick(parent, view, position, id);

    }

    /**
     * 当没有数据时显示空白提示
     */
    @Override
    public void showEmpty() {
        // shopId must parse as an integer; 0 shows the red-packet empty text and image, anything
        // else shows the shop-coupon ones, with the image drawn above the text.
        if (Integer.parseInt(shopId) == 0) {
            emptyText.setText(R.string.noChuChuJieCoupon);
            emptyText
                    .setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.no_redpacket),
                            null, null);
        } else {
            emptyText.setText(R.string.noCoupon);
            emptyText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.no_coupon),
                    null, null);
        }
        showView(emptyText);
    }

    private void syncRedPacketMode() {

        // The flag is set only when hosted by CouponActivity; e.g. shopId "0" turns red-packet
        // mode on and "12" turns it off, which later chooses the tip image.
        if (getActivity() instanceof CouponActivity) {
            // 将shopId转换为Integer类型
            if (Integer.parseInt(shopId) == 0) {
                ((CouponActivity) getActivity()).setRedPacket(true);
            } else {
                ((CouponActivity) getActivity()).setRedPacket(false);
            }
        }
    }

    @Override
    public ArrayList<Object> getOrderList() {
        return this.orderList;
    }

    @Override
    public String getCouponSn() {
        return this.couponSn;
    }

    @Override
    public String getShopId() {
        return this.shopId;
    }

}
