/*
 * Order confirmation screen in an MVP setup: the activity finds its views, routes clicks to the
 * presenter and implements OrderConfirmView so the presenter can fill in the address, payment
 * methods, coupon, points, products and total. process hides the content and bottom bar, gives the
 * presenter the empty view and then passes it the launching intent. Address, coupon and pay
 * clicks, activity results, payment picks and points toggles all go to the presenter. The back key
 * and the top-left button both open an exit dialog, and only its cancel button finishes the page.
 */
package com.calravo.purchase.microshop.orderconfirm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.MyExpandableListView;
import com.calravo.purchase.app.view.MyListView;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.widget.CustomLinearLayout;
import com.calravo.purchase.microshop.bean.PaymentType;
import com.calravo.purchase.microshop.orderconfirm.adapter.OrderProductAdapter;
import com.calravo.purchase.microshop.view.PayMethodListView;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomDialog;
import com.calravo.purchase.view.SettingsItem;
import com.calravo.purchase.webview.MyWebViewActivity;

import java.util.ArrayList;

public class OrderConfirmActivity extends BaseMVPActivity implements View.OnClickListener, OrderConfirmView {

    /**
     * Also read by CouponMaskLayoutListener, which registers on this view's tree observer and
     * measures it.
     */
    RelativeLayout couponLayout; //用户选择的优惠券布局，满足条件时显示，否则隐藏
    /**
     * Stays false until the first showBonusPointItem call and is true after it. The toggle
     * listener passes it to the presenter so changes made before that first call can be told apart
     * from later ones.
     */
    boolean pointToggled=false;

    @Override
    protected BasePresenter createPresenter() {
        // createPresenter and getUi go through buildPresenter and getOrderConfirmView, so a
        // subclass can replace the presenter or the view by overriding those two methods.
        return buildPresenter();
    }

    @Override
    protected BaseView getUi() {
        return getOrderConfirmView();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_order_commit;
    }

    @Override
    protected int setBottomView() {
        return R.layout.view_order_confirm_bottom;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A page-view event is sent each time the views are initialised.
        UmengStat.trackEvent(this, "preorder_confirmation_pv");

        emptyView = (EmptyView) mViewFinder.find(R.id.emptyView);
        contentScrollView = (ScrollView) mViewFinder.find(R.id.sl_order_commit);
        overseasShopHint=(TextView)mViewFinder.find(R.id.overseas_shop_hint);
        /*收货人信息区*/
        addressLabelLayout = (RelativeLayout) mViewFinder.find(R
                .id.rl_address_label);
        userNameView = (TextView) mViewFinder.find(R.id.tv_user_name);
        phoneView = (TextView) mViewFinder.find(R.id.tv_user_phone);
        addressDetailView = (TextView) mViewFinder.find(R.id.tv_address_detail);
        addressModifyLayout = (RelativeLayout) mViewFinder.find(R
                .id.rl_address_modify);
        addressModifyLabel = (TextView) mViewFinder.find(R.id.tv_address_modify_label);
        /* 支付方式 */
        payMethodList = (PayMethodListView) mViewFinder.find(R.id
                .payMethod);
        /* 无效商品区 */
        invalidProductList = (MyListView) mViewFinder.find(R
                .id.list_invalid_product);
        invalidLabelLayout = (CustomLinearLayout) mViewFinder.find(R
                .id.ll_invalid_label);
        /* 有效商品区 */
        validProductList = (MyExpandableListView) mViewFinder.find(R
                .id.exlist_valid_product);
        /*总价和提交支付按钮*/
        totalMoneyView = (TextView) mViewFinder.find(R.id.tv_total_money);
        goPayView = (TextView) mViewFinder.find(R.id.tv_go_pay);
        //优惠券红包区
        couponLayout = (RelativeLayout) mViewFinder.find(R.id.rl_coupon);
        couponView = (TextView) mViewFinder.find(R.id.tv_coupon);
        //积分
        bonusPointItem = (SettingsItem) mViewFinder.find(R.id.bonusPoint);
        bonusPointItem.setTextSize(15);

        // Shared wrapper around the coupon and points rows; updateCouponPointContainer hides it
        // when neither row is visible.
        couponPointContainer = (CustomLinearLayout) mViewFinder.find(R.id.cll_coupon_point_container);
        couponTitleView = (TextView) mViewFinder.find(R.id.ctv_chuchu_coupon_title);

        tradeGuaranteeView = (TextView) mViewFinder.find(R.id.tv_trade_guarantee);
        serviceAgreementView = (TextView) mViewFinder.find(R.id.tv_service_agreement);

    }

    @Override
    protected void process() {
        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getMiddleView().setTopBarTitle("订单确认");
        // Both start hidden, and this activity never shows them again itself; it hands them out
        // through getHeaderView and getFooterView.
        hide(bottomBarView);
        hide(contentScrollView);

        setAgreementHtml();

        ((OrderConfirmPresenter) getPresenter()).setEmptyView(emptyView);
        ((OrderConfirmPresenter) getPresenter()).initFromIntent(getIntent());
    }

    /**
     * Builds the two legal lines as small HTML with a grey lead-in and a red bracketed title; both
     * views are clickable in onClick, opening the service page or the guarantee dialog.
     */
    private void setAgreementHtml() {
        String serviceLegal = "<font color=\"#AAAAAA\">*购买则代表同意</font> " +
                "<font color=\"#ff3355\">《" + getString(R.string.service_agreement) + "》</font>";
        String tradeLegal = "<font color=\"#AAAAAA\">*该商品支持担保交易，请放心购买。详情请查询</font> " +
                "<font color=\"#ff3355\">《官方购物安全保障》</font>";
        serviceAgreementView.setText(Html.fromHtml(serviceLegal));
        tradeGuaranteeView.setText(Html.fromHtml(tradeLegal));
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // The left top-bar button gets its own listener, which opens the exit dialog just as the
        // back key does.
        topBarView.getLeftView().setOnLeftTextViewClickListener(new LeftClickListener(this));
        addressModifyLayout.setOnClickListener(this);
        addressLabelLayout.setOnClickListener(this);
        goPayView.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        serviceAgreementView.setOnClickListener(this);
        tradeGuaranteeView.setOnClickListener(this);

        // The points toggle and payment selection forward their changes to the presenter through
        // small listener classes.
        bonusPointItem.setOnToggleListener(new PointToggleListener(this));
        payMethodList.setOnItemSelectedListener(new PaymentSelectListener(this));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //有地址则编辑，无地址则添加
            case R.id.rl_address_label:
            // Both address rows share one handler; addressLabelLayout.isShown() is true only after
            // showAddress received a non-null address and while every ancestor is visible.
            case R.id.rl_address_modify:
                ((OrderConfirmPresenter) getPresenter()).openAddressPage(addressLabelLayout.isShown());
                break;
            //选择红包
            case R.id.rl_coupon:
                ((OrderConfirmPresenter) getPresenter()).openCouponPage();
                break;
            case R.id.tv_service_agreement:
                // Opens the service agreement in the in-app web view, then applies the app's
                // transition animation.
                MyWebViewActivity.start(this, getString(R.string.service_agreement), "http://huodong.mall.example/notice/service1.html");
                AppUtils.overrideTransitionAnim(this, false);
                break;
            case R.id.tv_trade_guarantee:
                showTradeGuaranteeDialog();
                break;
            // The pay button calls the presenter's initFooter; this activity performs no order
            // submission itself.
            case R.id.tv_go_pay:
                ((OrderConfirmPresenter) getPresenter()).initFooter();
                break;
        }
    }

    /**
     * Builds a new dialog on each call; tapping its tips area dismisses it through
     * DismissDialogListener.
     */
    public void showTradeGuaranteeDialog() {
        final Dialog popDialog = new Dialog(this, R.style.dialog);
        View dialogView = View.inflate(this, R.layout.view_trade_guarantee, null);
        dialogView.findViewById(R.id.rl_tips).setOnClickListener(new DismissDialogListener(this,popDialog));
        popDialog.setContentView(dialogView);
        popDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees the result first, then the presenter receives every result
        // unfiltered.
        super.onActivityResult(requestCode, resultCode, data);
        ((OrderConfirmPresenter) getPresenter()).handleActivityResult(requestCode, resultCode, data);
    }

    protected OrderConfirmPresenter buildPresenter() {
        // Overridable factory; the boolean passed here is interpreted by OrderConfirmPresenter.
        return new OrderConfirmPresenter(false, getOrderConfirmView());
    }

    protected OrderConfirmView getOrderConfirmView() {
        return this;
    }


    /*UI控件*/

    private ScrollView contentScrollView;
    private EmptyView emptyView;
    //积分和红包合并为一个View，供隐藏用
    private CustomLinearLayout couponPointContainer;
    private TextView couponTitleView;
    private TextView overseasShopHint;


    /*收货人信息区*/
    private RelativeLayout addressLabelLayout;
    private TextView userNameView;
    private TextView phoneView;
    private TextView addressDetailView;
    private RelativeLayout addressModifyLayout;
    private TextView addressModifyLabel;
    /*支付方式*/

    private PayMethodListView payMethodList;
    /*无效商品区*/

    private MyListView invalidProductList;
    private CustomLinearLayout invalidLabelLayout;
    /* 有效商品区 */

    private MyExpandableListView validProductList;
    /*订单汇总价格*/
    private TextView totalMoneyView;
    /*提交订单*/
    private TextView goPayView;
    private TextView couponView;
    private SettingsItem bonusPointItem;
    private TextView tradeGuaranteeView;
    private TextView serviceAgreementView;


    @Override
    public void showAddress(CustomerAddress address) {
        // A null address shows only the prompt row and a non-null one shows only the filled-in
        // row, so exactly one of the two is visible.
        if (address == null) {
            //收货人信息修改区块填充内容
            hide(addressLabelLayout);
            show(addressModifyLayout);
            addressModifyLabel.setText("请填写收货地址");
        } else {
            show(addressLabelLayout);
            hide(addressModifyLayout);
            // Called before any getter, so every field read below is in the converted form.
            address.transferFromNet2DBStyle();
            userNameView.setText(address.getUser_name());
            phoneView.setText(address.getMobilephone());
            // The province is dropped when it equals the city: city C, district D, street S give
            // "收货地址:C D S", while a different province P gives "收货地址:P C D S".
            String province = TextUtils.equals(address.getProvince(), address
                    .getCity()) ? "" : address.getProvince() + " ";
            addressDetailView.setText("收货地址:" + province + address.getCity() +
                    " " + address.getDistrict() + " " + address.getStreet());
        }

    }

    @Override
    public void setPaymentTypes(ArrayList<PaymentType> paymentTypes) {
        // An empty list leaves the current payment options untouched.
        if (!AppUtils.isListEmpty(paymentTypes)) {
            payMethodList.setPaymentTypeLists(paymentTypes);
        }
    }

    @Override
    public void selectPayMethod(String payMethod) {
        payMethodList.selectPayMethod(payMethod);
    }

    @Override
    public PaymentType getPaymentType() {
        return payMethodList.getSetectedPayMethod();
    }


    @Override
    public void showCoupon(Coupon coupon) {
        // Null hides the coupon row; a coupon with an empty serial number gets the generic
        // platform title and a "please choose" prompt instead of its range and discount.
        if (coupon!=null) {
            show(couponLayout);
            if (!TextUtils.isEmpty(coupon.getCoupon_sn())) {
                couponTitleView.setText(coupon.getLimit_description_range());
                couponView.setText("减" + getResources().getString(R.string.rmb_symbol) + coupon.getFace_value());
            } else {
                couponTitleView.setText("平台红包");
                couponView.setText("请选择红包");
            }
        }else{
            hide(couponLayout);
        }
    }

    @Override
    public void showCouponGuide() {
        // The mask waits for the next layout pass so that the coupon row's position is known when
        // it is measured.
        couponLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CouponMaskLayoutListener(this));
    }

    @Override
    public void updateCouponPointContainer() {
        // The divider shows only when the coupon row is visible, and the container hides when
        // neither row is visible; both checks use isShown, so they depend on the visibility set by
        // showCoupon and showBonusPointItem before this call.
        if (bonusPointItem.isShown() || couponLayout.isShown()){

            if (couponLayout.isShown())
                ((View)mViewFinder.find(R.id.bounds_point_dividing_line)).setVisibility(View.VISIBLE);
            else
                ((View)mViewFinder.find(R.id.bounds_point_dividing_line)).setVisibility(View.GONE);
            couponPointContainer.setVisibility(View.VISIBLE);
        }else{
            couponPointContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNotice(String notice){
        // Null or empty hides the hint; any other text shows it.
        if (TextUtils.isEmpty(notice)){
            overseasShopHint.setVisibility(View.GONE);
        }else {
            overseasShopHint.setVisibility(View.VISIBLE);
            overseasShopHint.setText(notice);
        }
    }

    @Override
    public void setProductAdapter(OrderProductAdapter adapter) {
        // This adapter feeds the invalid-product list; null hides that list together with its
        // label.
        if (adapter == null) {
            hide(invalidLabelLayout);
            hide(invalidProductList);
        } else {
            show(invalidLabelLayout);
            show(invalidProductList);
            invalidProductList.setAdapter(adapter);
        }
    }

    @Override
    public void setExpandableAdapter(ExpandableListAdapter adapter) {
        // Every group is expanded once the adapter is set, so all valid products are visible
        // without a tap; expandGroup needs the adapter to be in place first.
        if (adapter != null) {
            show(validProductList);
            validProductList.setAdapter(adapter);
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                validProductList.expandGroup(i);
            }
        } else {
            hide(validProductList);
        }
    }

    @Override
    public void showTotal(String total) {
        // A null or empty total shows the failure text; otherwise "￥" is prefixed, so "12.50"
        // becomes "￥12.50".
        if (TextUtils.isEmpty(total)) {
            totalMoneyView.setText("获取价格失败");
        } else {
            totalMoneyView.setText("￥" + total);
        }
    }

    @Override
    public void setPayEnabled(boolean enabled) {
        goPayView.setEnabled(enabled);
    }

    @Override
    public View getFooterView() {
        // Returns the bottom bar and content views that process hid, so the presenter can control
        // them.
        return bottomBarView;
    }

    @Override
    public View getHeaderView() {
        return contentScrollView;
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Back opens the exit dialog instead of closing the page; true is returned for every key
        // code, so no key reaches the superclass handling.
        if ((paramInt == KeyEvent.KEYCODE_BACK)) {
            showExitDialog(this);

        }

        return true;
    }

    @Override
    public void showBonusPointItem(String msg,boolean isOpen) {
        // An empty message hides the row. Otherwise the switch follows isOpen only on the first
        // call, and later calls just refresh the text. pointToggled turns true even for an empty
        // message, so the calls ("", true) then ("use 100", true) never turn the switch on.
        if (TextUtils.isEmpty(msg)) {
            ViewUtils.setGone(bonusPointItem, true);
        } else {
            if (!pointToggled) {
                if (isOpen) {
                    bonusPointItem.turnOn();
                } else
                    bonusPointItem.turnOff();
            }

            ViewUtils.setGone(bonusPointItem, false);
            bonusPointItem.setText(msg);
        }
        pointToggled = true;
    }

    private CustomDialog exitDialog;

    /**
     * Any earlier dialog is closed first so only one stays open, and back or outside taps cannot
     * cancel it. The commit button gets ExitCancelListener, which only records an event, and the
     * cancel button gets ExitConfirmListener, which finishes the activity. Any Throwable is logged
     * rather than thrown.
     */
    public void showExitDialog(Activity activity) {
        try {
            dismissExitDialog();
            exitDialog = new CustomDialog(activity);
            exitDialog.setTitle(AppManager.getInstance().getString(R.string.dialog_exit_title));
            exitDialog.setMessage(AppManager.getInstance().getString(R.string.order_confirm_dialog_exit_message));
            exitDialog.setCancelable(false);
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setCommitButton(AppManager.getInstance().getString(R.string.order_confirm_dialog_exit_button_commit), new ExitCancelListener(this));
            exitDialog.setCancelButton(AppManager.getInstance().getString(R.string.order_confirm_dialog_exit_button_cancel), new ExitConfirmListener(this, activity));
            exitDialog.show();
            Logger.d("sz[OrderConfirmActivity]", "showExitDialog");
        } catch (Throwable e) {
            Logger.e(e.getMessage());
        }

    }

    /**
     * The field is cleared only when the dialog was showing; an already hidden dialog keeps its
     * reference until the next showExitDialog replaces it.
     */
    final void dismissExitDialog() {
        try {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
                exitDialog = null;
            }
        } catch (Throwable e) {
            Logger.e(e.getMessage());
        }

    }

}
