/*
 * Drives the order confirmation screen: it loads the order preview from the server and fills
 * OrderConfirmView with address, payment methods, coupon, bonus points, shop lists and error
 * products, then submits the order and starts payment. Loading runs from initFromIntent or a
 * returning sub-page through requestConfirm and OrderConfirmResponseListener into
 * handleConfirmResponse. Submitting runs from initFooter through OrderConfirmPayListener into
 * handleConfirmStatus and handleOrderCreated, which passes this presenter to PayUtil as the
 * CallBackPay whose handPayStatus handles the outcome. OrderConfirmManager in orderData holds the
 * request state and the last response and is read by both listeners. The submitting flag is set
 * during validation and cleared by OrderConfirmPayListener, so a second submit is refused while
 * one is in flight.
 */
package com.calravo.purchase.microshop.orderconfirm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListAdapter;

import com.calravo.purchase.app.http.CountedRetryPolicy;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.md5.FileMd5;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.MicroShopBase;
import com.calravo.purchase.microshop.address.AddressActivity;
import com.calravo.purchase.microshop.address.AddressListActivity;
import com.calravo.purchase.microshop.bean.OrderDetailsBuyData;
import com.calravo.purchase.microshop.bean.OrderDetailsItem;
import com.calravo.purchase.microshop.bean.OrderResponseFriendPayInfosBean;
import com.calravo.purchase.microshop.bean.OrderResponseOrderInfoBean;
import com.calravo.purchase.microshop.bean.OrderResponsePayInfosBean;
import com.calravo.purchase.microshop.bean.response.BonusPoint;
import com.calravo.purchase.microshop.bean.response.OrderConfirm;
import com.calravo.purchase.microshop.bean.response.ShopCoupon4ReqData;
import com.calravo.purchase.microshop.confirmsuccess.ConfirmSuccessActivity;
import com.calravo.purchase.microshop.coupon.CouponActivity;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.orderconfirm.adapter.OrderProductAdapter;
import com.calravo.purchase.microshop.orderconfirm.adapter.ShopExpandableAdapter;
import com.calravo.purchase.microshop.orderdetails.OrderDetailsActivity;
import com.calravo.purchase.microshop.orderlist.OrderListActivity;
import com.calravo.purchase.microshop.result.CodeResultHandler;
import com.calravo.purchase.microshop.util.BanUtils;
import com.calravo.purchase.pay.CallBackPay;
import com.calravo.purchase.pay.PayOrder;
import com.calravo.purchase.pay.PayStatus;
import com.calravo.purchase.pay.PayUtil;
import com.calravo.purchase.pay.friendpaywx.FriendPayWechat;
import com.calravo.purchase.pay.unionpay.UnionPay;
import com.calravo.purchase.statistic.talkingdata.TalkingDataStat;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.thirdparty.ThirdPartyUtils;
import com.calravo.purchase.view.CustomDialog;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单确认页面的presenter.
 */
public class OrderConfirmPresenter extends MicroShopBase<OrderConfirmView> implements CallBackPay {
    /**
     * Gift choice sent with every confirm and submit request: 0 when the gift box is checked, -1
     * when it is not, changed only by updateGiftSelection.
     */
    private int giftIndex = 0;
    /**
     * Package-private because OrderConfirmResponseListener reads its data to choose how to report
     * a network error.
     */
    OrderConfirmManager orderData;

    /**
     * 订单号列表
     */
    private ArrayList<OrderResponseOrderInfoBean> orderList;
    /**
     * Result page URL from the created order; when empty, handPayStatus opens the native success
     * page instead of a web page.
     */
    private String payUrl;
    /**
     * Set once the server returns order numbers, and passed to buildAddressRequest on every later
     * submit from this page.
     */
    private boolean orderCreated;

    /**
     * 标记订单用于未支付成功回到订单详情时使用
     */
    private OrderResponseOrderInfoBean pendingOrder;
    /**
     * 标识当前订单是为提交，用于防止重复点击订单提交按钮
     */
    public boolean submitting = false;
    /**
     * 控制是否需要检查选择赠品信息
     */
    boolean checkGift = true;

    /**
     * Last dialog built by showGiftDialog or showStatusDialog, kept so onPause can dismiss it.
     */
    private CustomDialog dialog;
    /**
     * 赠品提示信息
     */
    private final String giftHint = "请选择赠品";
    /**
     * Rebuilt on each confirm response with a non-empty buy list; checkGiftSelected reads its
     * expand states.
     */
    private ShopExpandableAdapter buyAdapter;
    private OrderConfirmView view;
    /**
     * 构造函数.
     */
    public OrderConfirmPresenter(boolean test, OrderConfirmView view) {
        super(test);
        this.view = view;
        orderData = new OrderConfirmManager();
    }

    /**
     * If the intent carries no order requests, a parameter error is shown and the page closes
     * without any network call; otherwise the first full, non-refresh confirm request starts.
     */
    public void initFromIntent(Intent intent){
        if(getLoadingDialog()!=null){
            getLoadingDialog().setCancelable(true);
        }
        orderData.readIntent(intent);
        if (orderData.getOrderRequests() == null || orderData.getOrderRequests().isEmpty()) {
            ToastUtils.show(getActivity2(), getActivity2().getResources().getString(R.string.toaster_param_error));
            closeAndGo(false);
            return;
        }

        requestConfirm(false);
    }

    @Override
    public void setEmptyView(EmptyView view) {
        // The empty view starts hidden and is shown only by handleConfirmResponse on empty data or
        // by the error handler in OrderConfirmResponseListener.
        super.setEmptyView(view);
        if (view != null)
            view.hide();
    }
    /**
     * 接口请求.
     */
    public void requestConfirm(boolean refresh) {
        // The refresh flag goes to OrderConfirmResponseListener and comes back into
        // handleConfirmResponse, where false also resets the payment method list.
        showActionLoading();
        // CountedRetryPolicy(10000, 0, 1f) means a 10 second timeout and no retries, so a slow
        // server fails once rather than sending the request again.
        RequestManager.getInstance().request(ApiUrls.wxBaseUrlString, orderData.buildOrderRequest(refresh, giftIndex), OrderConfirm.class,
                new OrderConfirmResponseListener(this, refresh),
                new CountedRetryPolicy(10 * 1000, 0, 1f));
    }

    /**
     * 处理详情响应.
     *
     * @param orderConfirm
     * @param refresh
     */
    protected void handleConfirmResponse(OrderConfirm orderConfirm, boolean refresh) {
        // Any non-zero status is handed to CodeResultHandler and the page is left as it was; only
        // status 0 fills the page.
        int status = orderConfirm.getStatus();
        if (status != 0) {
            new CodeResultHandler(getActivity2(), status, true, false);
            return;
        }
        // 初始化设置
        orderData.setData(orderConfirm.getData());
        // Null data means nothing to show: the empty view replaces the content and the header is
        // hidden.
        if (orderData.getData() == null) {
            // 空页面
            getEmptyView().showEmpty();
            hideView(view.getHeaderView());
            return;
        }
        getEmptyView().hide();
        showView(view.getFooterView());
        showView(view.getHeaderView());

        view.showCoupon(orderData.getData().getCoupon());
        showBonusPoint(orderData.getData().getBonusPoint());
        view.updateCouponPointContainer();
        // 显示地址
        fillAddress();
        // Payment methods are set only on a full load, so a refresh after an address, coupon or
        // gift change leaves the payment list as it is.
        if (!refresh){
            // 显示支付方式
            fillPayMethod(refresh);
        }
        // 将赠品归类信息
        orderData.groupMarketing();
        // showBuyList enables paying for a non-empty list, and showErrorProducts, called after it,
        // can disable it again, so error products decide in the end.
        showBuyList(orderData.getData().getBuy_data());
        // 显示错误商品信息
        showErrorProducts(orderData.getData().getError_product_datas());
        view.showTotal(orderData.getData().getAll_fee());
        showOverseasTitle(orderData.getData().getBuy_data());
        showCouponHint(orderData.getData().getCoupon());
    }

    /**
     * Shows the first non-empty overseas title among the shops, e.g. shops with no overseas info,
     * a title "" and a title "A" give "A"; when no shop has one, the notice gets null or the last
     * empty title. Inside the loop the name view means the buy-data element, while the calls
     * before and after the loop use the view field.
     */
    private void showOverseasTitle(ArrayList<OrderDetailsBuyData> views) {
        String title = null;
        if (views == null) {
            view.showNotice(null);
            return;
        }
        for (OrderDetailsBuyData view : views) {
            if (view == null || view.getShop_info() == null || view.getShop_info().getOverseasShopping() == null) {
                continue;
            }

            title = view.getShop_info().getOverseasShopping().getTitle();
            if (!TextUtils.isEmpty(title)) {
                break;
            }
        }

        view.showNotice(title);
    }
    /**
     * 显示地址，没有时使用默认地址
     */
    private void fillAddress() {
        // When the server sent no address, the local default address is converted to the network
        // form and stored in orderData; a null from the database leaves the address empty.
        CustomerAddress address = orderData.getData().getAddress();
        if (address == null) {
            address = StorageDbManager.getInstance(getActivity2()).getDefaultAddress();
            if (address != null) {
                address.transferFromDB2NetStyle();
                orderData.setAddress(address);
            }
        }
        view.showAddress(address);
    }

    /**
     * 显示支付方式，如果历史选过，显示历史支付方式
     */
    private void fillPayMethod(boolean refresh) {
        // 从配置文件读取历史支付方式
        String payMethod = PrefsUtils.getString(getActivity2(), "pay_method", "");
        // 设置支付方式
        view.setPaymentTypes(orderData.getData().getPay_list());
        // 显示
        if (!AccountManager.isLoggedIn((Context) getActivity2())) {
            // Logged-out users get their last saved method, written by savePayMethod, selected
            // again when one exists; for logged-in users it is selected again only when refresh is
            // true.
            if (!TextUtils.isEmpty(payMethod))
                view.selectPayMethod(payMethod);
        } else if (refresh) {
            view.selectPayMethod(payMethod);
        }
    }

    /**
     * 显示购买列表.
     */
    private void showBuyList(final ArrayList<OrderDetailsBuyData> data) {
        // A null or empty list disables paying and clears the list adapter; otherwise a new
        // adapter replaces buyAdapter.
        if (data != null && data.size() > 0) {
            view.setPayEnabled(true);
            buyAdapter = new ShopExpandableAdapter(getActivity2(), data);
            view.setExpandableAdapter(buyAdapter);
        } else {
            view.setPayEnabled(false);
            view.setExpandableAdapter((ExpandableListAdapter)null);
        }
    }

    private void showBonusPoint(BonusPoint bonusPoint) {
        String point = "";
        boolean switchStatus = false;
        // A null bonus point shows an empty description with the switch off.
        if (bonusPoint != null) {
            point = bonusPoint.getDescription();
            switchStatus = bonusPoint.isDefaultSwitchStatus();
        }
        view.showBonusPointItem(point, switchStatus);
    }

    private void showCouponHint(Coupon coupon) {
        // The coupon guide appears only when a coupon exists and AppPreferences has not marked the
        // guide as shown.
        if (coupon == null || AppPreferences.getInstance().isOrderConfirmGuideShown(getActivity2())) {
            return;
        }
        view.showCouponGuide();
    }

    /**
     * 更新赠品状态.
     * @param isCheck
     */
    public void updateGiftSelection(boolean isCheck, boolean changeGift) {
        // Checked maps to giftIndex 0 and unchecked to -1; the page is requested again with
        // refresh only when changeGift is true, otherwise the new value waits for the next
        // request.
        if (isCheck) {
            giftIndex = 0;
        } else {
            giftIndex = -1;
        }
        if (changeGift) {
            requestConfirm(true);
        }
    }

    /**
     * 显示不支持的商品或者无商品信息提示.
     *
     * @param errorData
     */
    private void showErrorProducts(ArrayList<OrderDetailsItem> errorData) {
        // Any error product disables paying even if the buy list enabled it; with none, the
        // product list adapter is cleared.
        if (errorData != null && errorData.size() > 0) {
            view.setPayEnabled(false);
            OrderProductAdapter orderProductAdapter = new OrderProductAdapter(getActivity2(), errorData);
            view.setProductAdapter(orderProductAdapter);
        } else {
            view.setProductAdapter(null);
        }
    }

    /**
     * 显示布局.
     *
     * @param view
     */
    public void showView(View view) {
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏布局.
     *
     * @param view
     */
    public void hideView(View view) {
        if (view != null)
            view.setVisibility(View.GONE);
    }

    /**
     * 提交订单.
     */
    public void initFooter() {
        // The loading indicator shows first, then the three checks run in order and the first
        // failure's message goes to showError, which dismisses the indicator. Only when all pass
        // does the submit request go out, carrying the pay name, orderCreated and giftIndex.
        showActionLoading();

        try {
            validateOrder();
            checkWechatInstalled();
            checkGiftSelected();
        } catch (Exception e) {
            showError(e.getMessage());
            return;
        }

        orderData.collectCouponSns();
        RequestManager.getInstance().request(ApiUrls.wxBaseUrlString,
                orderData.buildAddressRequest(getPayName(), orderCreated, giftIndex), OrderConfirm.class, new OrderConfirmPayListener(this),
                new CountedRetryPolicy(10 * 1000, 0, 1f));
        // getPayName is non-empty here because validateOrder rejects an empty one, so
        // trackPayMethod can call equals on it.
        trackPayMethod(getPayName());

        UmengStat.trackEvent(CalravoApplication.getAppContext(), "pc_order_confirm_pay");
    }

    /**
     * 统计支付方式.
     *
     * @param payMethod
     */
    private void trackPayMethod(String payMethod) {
        // Only names matching one of these resource strings send an event, and both card variants
        // report the same unionpay event.
        if (payMethod.equals(getActivity2().getResources().getString(R.string.order_payAli))){
            UmengStat.trackEvent(getActivity2(), "pc_order_confirm_alipay");
        }
        else if (payMethod.equals(getActivity2().getResources().getString(R.string.order_payWechat))){
            UmengStat.trackEvent(getActivity2(), "pc_order_confirm_wechat");
        }
        else if (payMethod.equals(getActivity2().getResources().getString(R.string.order_friendpay_wap))){
            UmengStat.trackEvent(getActivity2(), "pc_order_confirm_daifu");
        }
        else if (payMethod.equals(getActivity2().getResources().getString(R.string.order_payCard)) ||
                payMethod.equals(getActivity2().getResources().getString(R.string.order_payCard_wap))){
            UmengStat.trackEvent(getActivity2(), "pc_order_confirm_unionpay");
        }
    }

    /**
     * 检查赠品是否选择.
     *
     * @throws Exception
     */
    private void checkGiftSelected() throws Exception {
        // Throws giftHint when any shop group's expand state is false; showError recognises that
        // exact text and shows the gift dialog instead of a toast. An empty map, or checkGift
        // false, passes.
        if (checkGift) {
            ArrayMap<String, Boolean> expandStates = buyAdapter.getExpandStates();
            if (expandStates.size() > 0) {
                for (Map.Entry<String, Boolean> temp : expandStates.entrySet()) {
                    boolean value = temp.getValue();
                    if (!value) {
                        throw new Exception(giftHint);
                    }
                }
            }
        }
    }

    /**
     * 微信安装测试
     *
     * @throws Exception 异常
     */
    private void checkWechatInstalled() throws Exception {

        // Only WeChat pay and WeChat friend pay need the client; when it is missing, submitting is
        // cleared so the user can pick another method and tap again. The message text includes
        // literal quote marks.
        if (TextUtils.equals(getPayName(), getActivity2().getResources().getString(R.string.order_payWechat))||
                TextUtils.equals(getPayName(), getActivity2().getResources().getString(R.string.order_friendpay_wap))) {
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity2(), ThirdPartyUtils.getWXAppId());
            api.registerApp(ThirdPartyUtils.getWXAppId());
            if (!api.isWXAppInstalled()) {
                submitting = false;
                throw new Exception("\"你还没有安装微信客户端,请选择其他支付方式\"");
            } else
                submitting = true;
        }

    }

    /**
     * 检查必填项.
     *
     * @throws Exception
     */
    private void validateOrder() throws Exception {
        // Checks run in this order and stop at the first missing field, whose text becomes a
        // toast: address, name, phone, detailed address, then payment method. A null pay name
        // counts as empty.
        CustomerAddress address = orderData.getData().getAddress();
        if (address == null) {
            throw new Exception("收货地址不能为空！");
        }
        if (TextUtils.isEmpty(address.getCustomerName())) {
            throw new Exception("请输入收货人！");
        }
        if (TextUtils.isEmpty(address.getCustomerPhoneNumber())) {
            throw new Exception("请输入收货人电话！");
        }
        if (TextUtils.isEmpty(address.getDetailedAddress())) {
            throw new Exception("请输入收货地址！");
        }
        if (TextUtils.isEmpty(getPayName())) {
            throw new Exception("请选择支付方式！");
        }

        Logger.error("address-->" + address);
        // 验证通过
        if (submitting) {
            // With a submit already in flight, the empty message makes showError dismiss the
            // loading indicator and show nothing; otherwise the flag is set here and cleared by
            // OrderConfirmPayListener when the server answers.
            throw new Exception("");
        }else{
            submitting = true;
        }

    }


    /**
     * 显示异常
     */
    private void showError(String msg) {
        // The loading indicator is dismissed whatever the message; an empty message, as from the
        // duplicate-submit check, shows nothing, and giftHint opens the gift dialog.
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(msg)) {
            if (msg.equals(giftHint)) {
                showGiftDialog();
            } else {
                ToastUtils.show(getActivity2(), msg);
            }
        }
    }


    private void showGiftDialog() {
        dialog = new CustomDialog(getActivity2());
        dialog.setMessage("您还没有选择赠品");
        dialog.setTitle("提示");
        // The back key cannot cancel this dialog, so the user has to choose one of its two
        // buttons.
        dialog.dialog.setCancelable(false);
        dialog.setCommitButton("不了,直接支付", new CollapseClickListener(this));
        dialog.setCancelButton("多谢提醒", new ExpandClickListener(this));
        dialog.show();
    }


    /**
     * 处理订单确认结果.
     *
     * @param orderConfirm
     */
    protected void handleConfirmStatus(OrderConfirm orderConfirm) {
        // 0 means the order was created; -1 opens account binding with code 4; 1 returns at once;
        // 2 goes to CodeResultHandler; 4 shows the order ban toast; any other status shows the
        // server's info in a dialog. OrderConfirmPayListener dismisses the loading indicator after
        // this in each case.
        int status = orderConfirm.getStatus();
        switch (status) {
            case 0:
                handleOrderCreated(orderConfirm);
                break;
            case -1:
                AccountNavigator.startBindAccount(getActivity2(), 4);
                dismissLoadingDialog();
                break;
            case 1:
                return;
            case 2:
                new CodeResultHandler(getActivity2(), status, false, false);
                dismissLoadingDialog();
                break;
            case 4:
                BanUtils.showBanToast(getActivity2(), BanUtils.BanType.ORDER);
                dismissLoadingDialog();
                break;
            default:
                showStatusDialog(orderConfirm.getInfo(), status, orderConfirm);
                dismissLoadingDialog();
                break;
        }
    }

    /**
     * 显示成功的提示框.
     *
     * @param orderConfirm
     */
    private void handleOrderCreated(OrderConfirm orderConfirm) {
            // Null data or an empty order list ends with an error toast; otherwise orderCreated
            // and payUrl are recorded before any payment starts.
            OrderConfirm.Data data = orderConfirm.getData();
            if (data == null) {
                showError("订单提交失败");
                return;
            }
            orderList = data.getOrder_sn_array();
            if (orderList == null || orderList.size() == 0) {
                showError("下单失败");
                return;
            }
            orderCreated = true;
            payUrl = orderConfirm.getData().getPay_url();
            // 从购物车成功进入订单支付需要减少购物车的物品数量
            if (orderData.isFromGoodsCart()) {
                decreaseCartNum(orderData.getTotalCount());
                if(getActivity2() != null) {
                    getActivity2().setResult(1);
                }
            }
            // 记住订单号
            if (!AccountManager.isLoggedIn((Context) getActivity2())) {

                // Logged-out users have the new order numbers saved locally through orderData.
                orderData.saveOrders(getActivity2(), orderList);
                if (orderData.isFromGoodsCart()) {
                    decreaseCartNum(orderData.getOrderRequests().size());
                }
            }
            // An order that needs no payment goes straight to the success path with a successful
            // PayStatus built here.
            if(data.isNopay()){
                PayStatus payStatus = new PayStatus();
                payStatus.setMsg(getActivity2().getString(R.string.pay_success_title));
                payStatus.setSuccess(true);
                handPayStatus(payStatus);
                return;
            }
            OrderResponseFriendPayInfosBean friendPayInfo = data.getFriendpay_info();
            // Without a friend-pay URL the buyer pays: the selected pay name, trimmed, is compared
            // with each returned pay_type and the first match starts payment, so a selection with
            // a trailing space still matches. No pay list or no match shows an unsupported-method
            // toast and clears pendingOrder.
            if (friendPayInfo == null || TextUtils.isEmpty(friendPayInfo.getFriendpay_url())) {
                Logger.info("自己的支付方式存在，唤起支付");

                // 自己的支付方式存在，唤起支付
                List<OrderResponsePayInfosBean> pay_info = data.getPay_info();
                if (pay_info == null || pay_info.size() == 0) {
                    pendingOrder = null;
                    showError("此商品不支持当前的支付方式，请选择其他支付方式");
                    return;
                }

                for (OrderResponsePayInfosBean temp : pay_info) {
                    if (getPayName().trim().equals(temp.getPay_type())) {
                        if (data.getOrder_sn_array() == null || data.getOrder_sn_array().isEmpty()) {
                            pendingOrder = null;
                        } else
                            pendingOrder = data.getOrder_sn_array().get(0);
                        // pendingOrder holds the first order so onStop can open its details when
                        // the page stops; if PayUtil.pay returns false the loading indicator is
                        // dismissed here.
                        if (!PayUtil.pay(getActivity2(), this, new PayOrder(temp.getPay_type(), temp.getOrder_info()))) {
                            dismissLoadingDialog();
                        }
                        return;
                    }
                }
                pendingOrder = null;
                showError("此商品不支持当前的支付方式，请选择其他支付方式");
            } else {
                Logger.info("走朋友代付流程()");
                // Friend pay needs exactly one order: that order is attached to the friend-pay
                // info, and the order held by the returned FriendPayWechat becomes pendingOrder. A
                // null result dismisses the indicator and shows no message.
                if (orderList == null || orderList.size() != 1) {
                    showError("朋友代付只支持一个订单哦！请选择其他支付方式吧");
                    return;
                } else {
                    friendPayInfo.setOrder_sn_array(orderList.get(0));
                    FriendPayWechat friendPayWechat = PayUtil.friendPayWechat(getActivity2(), friendPayInfo);
                    if (friendPayWechat == null) {
                        pendingOrder = null;
                        showError("");
                        return;
                    } else {
                        pendingOrder = friendPayWechat.friendPayInfo.getOrder_sn_array();
                    }
                }

            }
    }

    /**
     * 显示扣减库存的信息提示框.
     *
     * @param info
     * @param status
     * @param orderConfirm
     */
    public void showStatusDialog(String info, int status, OrderConfirm orderConfirm) {
        // Shows the server's info with only a confirm button, which back cannot replace; the
        // button's listener gets the status and the response.
        dialog = new CustomDialog(getActivity2());
        dialog.setMessage(info);
        dialog.setTitle("提示");
        dialog.hideCancelButton();
        dialog.dialog.setCancelable(false);
        dialog.setCommitButton("确定", new OrderConfirmClickListener(this, status, orderConfirm));
        dialog.show();
    }

    /**
     * 处理操作.
     *
     * @param status
     * @param orderConfirm
     */
    protected void handleAction(int status, OrderConfirm orderConfirm) {
        // 4, 5 and 11 reload the page fully, 175 reloads with refresh, 12 opens the order list, 13
        // closes the page, and any other value does nothing.
        switch (status) {
            case 4:
            case 5:
                requestConfirm(false);
                break;
            case 11:
                // 刷新整个页面
                requestConfirm(false);
                break;
            case 12:
                openActivity(OrderListActivity.class, true, null);
                break;
            case 13:
                getActivity2().finish();
                break;
            case 175:
                requestConfirm(true);
                break;
            default:
                break;
        }
    }

    /**
     * 打开收货地址页.
     */
    public void openAddressPage(boolean hasAddress) {
        // With an address, the list page opens with the current address id, or an empty string
        // when the id is null; without one, the add-address page opens. Request code 1 is routed
        // to handleAddressResult.
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        if (hasAddress) {
            CustomerAddress address = orderData.getData().getAddress();
            if (address != null)
                bundle.putString("address_id", address.getId() == null ? "" : address.getId() + "");
            bundle.putInt("pageProperty", 1);
            bundle.putInt("formOrderCommitToAdddressAdd", 11);
            intent.setClass(getActivity2(), AddressListActivity.class);
        } else {
            bundle.putInt("pageProperty", 1);
            bundle.putInt("formOrderCommitToAdddressAdd", 11);
            intent.setClass(getActivity2(), AddressActivity.class);
        }
        intent.putExtras(bundle);
        getActivity2().startActivityForResult(intent, 1);
    }

    /**
     * 保再支付方式.
     *
     * @param payName
     */
    public void savePayMethod(String payName) {
        // Uses the same "pay_method" key that fillPayMethod reads.
        PrefsUtils.putString(getActivity2(), "pay_method", payName);
    }

    /**
     * 获得支付方式.
     */
    public String getPayName() {
        // Returns null when no payment type is selected.
        return view.getPaymentType() == null ? null : view.getPaymentType().getPayname();
    }

    /**
     * 减少购物车数量
     */
    private void decreaseCartNum(int num) {
        // Subtracts from the stored cart count and clamps at zero, e.g. 3 items minus 5 stores 0.
        long currentCartNum = PrefsUtils.getLong(CalravoApplication.getAppContext(), "goodscartNum", 0L);
        long newCartNum = currentCartNum - num;
        if (newCartNum < 0) {
            newCartNum = 0;
        }
        PrefsUtils.putLong(CalravoApplication.getAppContext(), "goodscartNum", newCartNum);
    }

    /**
     * 红色页面空白点击页面.
     *
     * @param v
     */
    @Override
    public void onRefreshButtonClick(View v) {
        requestConfirm(false);
    }

    /**
     * 处理页面跳转回传值.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The UnionPay result hook sees every activity result before the request code is routed
        // below.
        UnionPay unionPay = new UnionPay(getActivity2());
        unionPay.onPayResult(requestCode, resultCode, data);

        // Codes: 1 address, 2 the coupon from openCouponPage, 3 a shop coupon, 4 resubmits only on
        // RESULT_OK, 10 reloads the page, 17 gift choice.
        switch (requestCode) {
            case 1:
                handleAddressResult(data);
                break;
            case 2:
                handleSingleCouponResult(data);
                break;
            case 3:
                handleCouponResult(data);
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    initFooter();
                }
                break;
            case 10:
                requestConfirm(false);
                break;
            case 17:
                handleGiftResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    private void handleGiftResult(int resultCode, Intent data) {
        // Only result code 1 with a non-null selected product adds that product to orderData and
        // refreshes the page.
        if (resultCode == 1) {
            if (data.getExtras()!=null) {
                    ProductModel mPo = (ProductModel) data.getExtras().getSerializable("product_selected_in_buy_give_in_goods_cart");
                    if (mPo != null) {
                        orderData.addBuyGive(mPo);
                        requestConfirm(true);
                    }
                }

        }
    }

    /**
     * 获得地址回来的值，并刷新数据.
     *
     * @param data
     */
    private void handleAddressResult(Intent data) {
        // A bundle without an address clears the shown address; the page is refreshed in every
        // case, even when no data came back.
        if (data != null) {
            Bundle bundle = data.getExtras();
            Log.i("TTT", "bundle" + bundle);
            if (bundle != null) {
                CustomerAddress address_result = (CustomerAddress) bundle.getSerializable("address");
                Log.i("TTT", "address_result" + address_result);
                if (address_result != null) {
                    orderData.setAddress(address_result);
                    address_result.transferFromDB2NetStyle();
                    view.showAddress(address_result);
                } else {
                    // 清空地址信息
                    view.showAddress(null);
                }
            }
        }
        requestConfirm(true);
    }

    /**
     * 获取选择的优惠券.
     *
     * @param data
     */
    private void handleCouponResult(Intent data) {
        // The coupon goes to the shop whose id equals shopId: e.g. shopId "s2" with shops s1 and
        // s2 skips s1, clears the list of s2 and adds the coupon sn. A null coupon or empty sn
        // leaves that shop with no coupon, and an empty shopId stops at the first non-null shop
        // without changing anything. The page is refreshed unless the result had no extras.
        if (data == null || data.getExtras() == null){
            return;
        }
        Coupon coupon = (Coupon) data.getExtras().getSerializable("seletedCoupon");
        String selShopId = data.getStringExtra("shopId");
        for (ShopCoupon4ReqData mShopCoupon : orderData.getShopCoupons()) {
            if (mShopCoupon == null) {
                continue;
            }
            // 购买商品没有店铺的时候
            if (TextUtils.isEmpty(selShopId)) {
                break;
            } else if (!selShopId.equals(mShopCoupon.getShop_id())) {
                continue;
            }

            mShopCoupon.getCoupon_list().clear();
            if (coupon != null && !TextUtils.isEmpty(coupon.getCoupon_sn())) {
                mShopCoupon.getCoupon_list().add(coupon.getCoupon_sn());
            }
            break;
        }

        requestConfirm(true);
    }

    /**
     * 中台优惠券获取.
     *
     * @param data
     */
    private void handleSingleCouponResult(Intent data) {
        // Replaces the coupon list with the chosen sn, or leaves it empty when none was chosen;
        // without extras nothing changes and nothing is refreshed.
        if(data != null){
            Bundle bundle  = data.getExtras();
            if(bundle != null){
                // 清空当前的优惠券
            	orderData.getCouponSnList().clear();
                // 获取选中的优惠券
                Coupon selectedCoupon = (Coupon) bundle.getSerializable("seletedCoupon");
                // 保存内存中的优惠券sn
                if (selectedCoupon != null && !TextUtils.isEmpty(selectedCoupon.getCoupon_sn())) {
                	orderData.getCouponSnList().add(selectedCoupon.getCoupon_sn());
                }
                requestConfirm(true);
            }
        }
    }

    @Override
    public void handPayStatus(PayStatus payStatus) {
        // On failure with known orders, one order opens its details with pay_failed and its verify
        // key, and several open the order list; with no orders nothing opens. On success the
        // first-pay mark is set and the native or web result page opens before the order is
        // reported.
        Logger.error("handPayStatus-->" + payStatus.isSuccess());
        dismissLoadingDialog();
        if (!payStatus.isSuccess()) {
            // 支付失败后跳转到订单详情或订单列表
            if (orderList != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("pay_failed", true);
                if (orderList.size() == 1) {
                    bundle.putString("order_sn", orderList.get(0).getOrder_sn());
                    bundle.putString("verify_key", orderList.get(0).getVerify_key());
                    openActivity(OrderDetailsActivity.class, true, bundle);
                } else {
                    openActivity(OrderListActivity.class, true, bundle);
                }
            }
        } else {

            AppPreferences.getInstance().markFirstPayDone(getActivity2());

            if (TextUtils.isEmpty(payUrl)) {
                openSuccessPage();
            } else {
                openWebPayResult();
            }
            // Runs after the result page has been started and finish requested; it reports the
            // first order sn, an MD5 of the auth token and all_fee converted to an int.
            TalkingDataStat.onOrderPaid(
                    FileMd5.md5(AccountManager.getAuthToken(getActivity2())),
                    orderList.get(0).getOrder_sn(),
                    AppUtils.toInt(orderData.getData().getAll_fee()),
                    "CNY",
                    getPayName()
            );
        }
    }

    /**
     * 打开自定义的支付结果页.
     */
    private void openWebPayResult() {
        // Opens payUrl in a web view titled with the success title, then closes this page.
        MyWebViewActivity.start(getActivity2(), getActivity2().getString(R.string.pay_success_title), payUrl);
        finishActivity();
    }

    /**
     * 打开原生的支付成功页面.
     */
    private void openSuccessPage() {
        // 支付成功后原生处理的界面
        Intent intent = new Intent(getActivity2(), ConfirmSuccessActivity.class);
        // Every order sn goes to the success page, and FLAG_ACTIVITY_NO_HISTORY keeps that page
        // off the back stack once the user leaves it.
        ArrayList<String> orderSns = new ArrayList<>();
        for (OrderResponseOrderInfoBean temp : orderList) {
            orderSns.add(temp.getOrder_sn());
        }
        intent.putStringArrayListExtra("orderList", orderSns);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("confirmTag", 1);
        getActivity2().startActivity(intent);
        finishActivity();
    }

    /**
     * 关闭页面.
     */
    private void finishActivity() {
        // Does nothing when getActivity2 returns null.
        if(getActivity2() != null) {
            getActivity2().finish();
        }
    }

    /**
     * 打开店铺优惠券页.
     */
    public void openCouponPage() {
        // Request code 2 is routed to handleSingleCouponResult.
        Bundle bundle = orderData.buildCouponBundle();
        openActivityForResult(CouponActivity.class, bundle, 2);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 表示跳转到订单详情
        if (pendingOrder != null) {
            dismissLoadingDialog();
            Bundle bundle = new Bundle();
            if (TextUtils.equals(getPayName(), getActivity2().getResources().getString(R.string.order_payWechat))) {
                bundle.putBoolean("pay_failed", true);
            }
            bundle.putString("order_sn", pendingOrder.getOrder_sn());
            bundle.putString("verify_key", pendingOrder.getVerify_key());
            openActivity(OrderDetailsActivity.class, true, bundle);
        }
    }

    /**
     * 页面暂停的时候，消除对话框.
     */
    @Override
    public void onPause() {
        // The open dialog is dismissed and the field cleared so no dialog stays up across a pause;
        // the next dialog is built fresh.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        super.onPause();
    }
}
