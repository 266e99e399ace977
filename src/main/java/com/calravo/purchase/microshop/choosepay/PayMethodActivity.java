/*
 * Lets the user choose a payment method for one or more shop orders and then pays for them.
 * process reads the intent extras, resolves a default method, shows only the rows whose code
 * appears in payList, and checks the one that is remembered. The package-private listener classes
 * write the check views, payMethod and selectedText directly. The confirm button calls
 * submitOrder, and the presenter delivers the response to showOrderResult, which saves guest
 * orders locally and then starts either friend pay or a regular payment. A regular payment reports
 * back through handPayStatus, which opens a success screen or passes control to FirstPayHelper.
 */
package com.calravo.purchase.microshop.choosepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.model.ReqPayParam;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.Order;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.bean.OrderResponseForPayBean;
import com.calravo.purchase.microshop.bean.OrderResponseFriendPayInfosBean;
import com.calravo.purchase.microshop.bean.OrderResponseOrderInfoBean;
import com.calravo.purchase.microshop.bean.OrderResponsePayInfoBean;
import com.calravo.purchase.microshop.bean.OrderResponsePayInfosBean;
import com.calravo.purchase.microshop.bean.PaymentType;
import com.calravo.purchase.microshop.bean.response.PayActivities;
import com.calravo.purchase.microshop.confirmsuccess.ConfirmSuccessActivity;
import com.calravo.purchase.microshop.firstpay.FirstPayHelper;
import com.calravo.purchase.microshop.orderdetails.OrderDetailsActivity;
import com.calravo.purchase.microshop.result.CodeResultHandler;
import com.calravo.purchase.pay.CallBackPay;
import com.calravo.purchase.pay.PayOrder;
import com.calravo.purchase.pay.PayStatus;
import com.calravo.purchase.pay.PayUtil;
import com.calravo.purchase.pay.friendpaywx.FriendPayWechat;
import com.calravo.purchase.pay.unionpay.UnionPay;
import com.calravo.purchase.view.CustomDialog;
import com.calravo.purchase.webview.MyWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 微店付款方式选择页面
 */
public class PayMethodActivity extends BaseMVPActivity implements
    PayMethodView, CallBackPay {

    /**
     * Read from the "choosePayMethod" extra. When true, the screen only picks a method: the bottom
     * confirm bar is hidden, and a tap on the Wechat or Alipay row finishes the activity instead
     * of updating the label.
     */
    boolean choosePayMethod;        // 选择支付方式

    // 微信
    private View wechatLine;
    private RelativeLayout wechatLayout;
    /**
     * The check views are package-private so the select listeners can toggle them; a view's
     * selected state marks its row as chosen.
     */
    ImageView wechatCheck;
    private TextView wechatRecommend;
    private TextView wechatDesc;

    // 支付宝
    private View alipayLine;
    private RelativeLayout alipayLayout;
    ImageView alipayCheck;
    private TextView alipayRecommend;
    private TextView alipayDesc;

    // 银联
    private View unionPayLine;
    private RelativeLayout unionPayLayout;
    ImageView unionPayCheck;
    private TextView unionPayRecommend;
    private TextView unionPayDesc;

    // 银联WAP
    private View unionPayWapLine;
    private RelativeLayout unionPayWapLayout;
    ImageView unionPayWapCheck;
    private TextView unionPayWapRecommend;
    private TextView unionPayWapDesc;

    // 易宝WAP
    private View yeepayWapLine;
    private RelativeLayout yeepayWapLayout;
    ImageView yeepayWapCheck;
    private TextView yeepayWapRecommend;
    private TextView yeepayWapDesc;

    // 友人代付
    private View friendWxLine;
    private RelativeLayout friendWxLayout;
    ImageView friendWxCheck;
    private TextView friendWxRecommend;
    private TextView friendWxDesc;
    private TextView friendWxText;

    private RelativeLayout bottomLayout;

    private TextView okButton;

    /**
     * Shows "已选择:" followed by the chosen method's display name. Both selectPayType and the select
     * listeners write it.
     */
    TextView selectedText;

    /**
     * Set from the order response before payment starts. handPayStatus opens this URL as the
     * success page, or opens the confirm-success screen when it is empty.
     */
    private String payUrl;                  // 支付url

    /**
     * The orders being paid, read from an intent extra. Friend pay is offered only when this list
     * has exactly one entry, and its order numbers are passed to the confirm-success screen.
     */
    private ArrayList<ReqPayParam> payParams;

    /**
     * Payment methods offered for this purchase. Each row is shown only if an entry's payname
     * equals that row's code string.
     */
    private List<PaymentType> payList;        // 微店可用的付款方式

    /**
     * Used in showOrderResult to store the order number and verify key of orders placed while not
     * logged in.
     */
    private StorageDbManager orderDb;            // 用于处理订单列表

    private CustomDialog errorDialog;

    /**
     * Set when friend pay starts. onResume reads its friendPayInfo to open the details of the
     * single order.
     */
    public FriendPayWechat friendPayWechat;

    /**
     * Status code of the last order response. For request code 10 it decides the first argument
     * passed to loadPayMethods.
     */
    private int status;// 结果

    private PayActivities payActivities;
    /**
     * 支付方式
     */
    String payMethod = "";

    /**
     * createPresenter and getUi both go through the protected builders buildPresenter and buildUi,
     * so overriding those builders changes both.
     */
    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected BaseView getUi() {
        return buildUi();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_pay_method_choose;
    }

    /**
     * Binds the line, layout, check, badge and description views of each payment row, plus the
     * bottom bar, confirm button and label, to the fields used by updatePaymentViews and the
     * listeners.
     */
    @Override
    protected void initViews() {
        super.initViews();
        wechatLine = mViewFinder.find(R.id.line_wechat);
        wechatLayout = mViewFinder.find(R.id.rl_wechat);
        wechatCheck = mViewFinder.find(R.id.iv_selected_wechat);
        wechatRecommend = mViewFinder.find(R.id.tv_recommend_wechat);
        wechatDesc = mViewFinder.find(R.id.tv_recommend_wechat_desc);
        alipayLine = mViewFinder.find(R.id.line_alipay);
        alipayLayout = mViewFinder.find(R.id.rl_alipay);
        alipayCheck = mViewFinder.find(R.id.iv_selected_alipay);
        alipayRecommend = mViewFinder.find(R.id.tv_recommend_alipay);
        alipayDesc = mViewFinder.find(R.id.tv_recommend_alipay_desc);
        unionPayLine = mViewFinder.find(R.id.line_unionpay);
        unionPayLayout = mViewFinder.find(R.id.rl_unionpay);
        unionPayCheck = mViewFinder.find(R.id.iv_selected_unionpay);
        unionPayRecommend = mViewFinder.find(R.id.tv_recommend_unionpay);
        unionPayDesc = mViewFinder.find(R.id.tv_recommend_unionpay_desc);
        unionPayWapLine = mViewFinder.find(R.id.line_unionpay_wap);
        unionPayWapLayout = mViewFinder.find(R.id.rl_unionpay_wap);
        unionPayWapCheck = mViewFinder.find(R.id.iv_selected_unionpay_wap);
        unionPayWapRecommend = mViewFinder.find(R.id.tv_recommend_unionpay_wap);
        unionPayWapDesc = mViewFinder.find(R.id.tv_recommend_unionpay_desc_wap);
        yeepayWapLine = mViewFinder.find(R.id.line_yeepay_wap);
        yeepayWapLayout = mViewFinder.find(R.id.rl_yeepay_wap);
        yeepayWapCheck = mViewFinder.find(R.id.iv_selected_yeepay_wap);
        yeepayWapRecommend = mViewFinder.find(R.id.tv_recommend_yeepay_wap);
        yeepayWapDesc = mViewFinder.find(R.id.tv_recommend_yeepay_desc_wap);
        friendWxLine = mViewFinder.find(R.id.line_friendWx);
        friendWxText = mViewFinder.find(R.id.tv_friendWx);
        friendWxLayout = mViewFinder.find(R.id.rl_friendWx);
        friendWxCheck = mViewFinder.find(R.id.iv_selected_friendWx);
        friendWxRecommend = mViewFinder.find(R.id.tv_recommend_friendWx);
        friendWxDesc = mViewFinder.find(R.id.tv_recommend_friendWx_desc);
        bottomLayout = mViewFinder.find(R.id.rl_pay_bottom);

        okButton = mViewFinder.find(R.id.tv_ok);

        selectedText = mViewFinder.find(R.id.tv_selected);
    }

    @Override
    protected void process() {
        super.process();
        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        // The back item only calls finish, so leaving this way still returns RESULT_OK.
        topBarView.getLeftView().setOnLeftTextViewClickListener(new FinishClickListener(this));
        topBarView.getMiddleView().setTopBarTitle("支付方式");

        orderDb = StorageDbManager.getInstance(getApplicationContext());
        // 是否选择支付方式
        choosePayMethod = getIntent().getBooleanExtra("choosePayMethod", false);

        // Unchecked casts of serializable extras; a missing extra gives null, and a null or empty
        // payList makes restoreSelection change nothing.
        payList = (List<PaymentType>) getIntent().getSerializableExtra("payList");
        payParams = (ArrayList<ReqPayParam>) getIntent().getSerializableExtra("payParams");
        payActivities = (PayActivities) getIntent().getSerializableExtra("payActivities");
        // 获取支付方式
        payMethod = resolveDefaultPayType();
        Logger.debug("sz[PayMethodActivity]", "getPayMetod-->" + payMethod);
        // In pick-only mode the confirm bar is hidden, because a row tap closes the screen
        // instead.
        if (choosePayMethod) {
            hide(bottomLayout);
        } else {
            show(bottomLayout);
        }
        // Must follow the payMethod lookup, since restoreSelection checks that value against
        // payList.
        restoreSelection();

        okButton.setOnClickListener(new ConfirmClickListener(this));
        wechatLayout.setOnClickListener(new WechatSelectListener(this));
        alipayLayout.setOnClickListener(new AlipaySelectListener(this));
        unionPayLayout.setOnClickListener(new PayCardClickListener(this));
        unionPayWapLayout.setOnClickListener(new PayCardWapClickListener(this));
        yeepayWapLayout.setOnClickListener(new YeepayWapClickListener(this));
        friendWxLayout.setOnClickListener(new FriendPayClickListener(this));
    }

    /**
     * 更新支付方式界面
     */
    public void updatePaymentViews() {
        // 微信
        PaymentType wechat = findPaymentType(getResources().getString(R.string.order_payWechat));
        // All six rows follow one pattern. If payList has an entry whose payname equals the row's
        // code string, the row and its divider are shown. The first activity title fills the badge
        // and the activity description fills the description line, and each is hidden when empty.
        // Otherwise the row and its divider are hidden.
        if (wechat != null) {
            show(wechatLayout);
            show(wechatLine);
            if (!AppUtils.isListEmpty(wechat.getActTitle())) {
                show(wechatRecommend);
                wechatRecommend.setText(wechat.getActTitle().get(0));
            } else {
                hide(wechatRecommend);
            }
            if (!TextUtils.isEmpty(wechat.getActDescription())) {
                show(wechatDesc);
                wechatDesc.setText(wechat.getActDescription());
            } else {
                hide(wechatDesc);
            }
        } else {
            hide(wechatLayout);
            hide(wechatLine);
        }

        // 支付宝
        PaymentType alipay = findPaymentType(getResources().getString(R.string.order_payAli));
        if (alipay != null) {
            show(alipayLayout);
            show(alipayLine);
            if (!AppUtils.isListEmpty(alipay.getActTitle())) {
                show(alipayRecommend);
                alipayRecommend.setText(alipay.getActTitle().get(0));
            } else {
                hide(alipayRecommend);
            }
            if (!TextUtils.isEmpty(alipay.getActDescription())) {
                show(alipayDesc);
                alipayDesc.setText(alipay.getActDescription());
            } else {
                hide(alipayDesc);
            }
        } else {
            hide(alipayLayout);
            hide(alipayLine);
        }

        // 银联
        PaymentType unionpay = findPaymentType(getResources().getString(R.string.order_payCard));
        if (unionpay != null) {
            show(unionPayLayout);
            show(unionPayLine);
            if (!AppUtils.isListEmpty(unionpay.getActTitle())) {
                show(unionPayRecommend);
                unionPayRecommend.setText(unionpay.getActTitle().get(0));
            } else {
                hide(unionPayRecommend);
            }
            if (!TextUtils.isEmpty(unionpay.getActDescription())) {
                show(unionPayDesc);
                unionPayDesc.setText(unionpay.getActDescription());
            } else {
                hide(unionPayDesc);
            }
        } else {
            hide(unionPayLayout);
            hide(unionPayLine);
        }

        // 银联WAP
        PaymentType unionpayWap = findPaymentType(getResources().getString(R.string.order_payCard_wap));
        if (unionpayWap != null) {
            show(unionPayWapLayout);
            show(unionPayWapLine);
            if (!AppUtils.isListEmpty(unionpayWap.getActTitle())) {
                show(unionPayWapRecommend);
                unionPayWapRecommend.setText(unionpayWap.getActTitle().get(0));
            } else {
                hide(unionPayWapRecommend);
            }
            if (!TextUtils.isEmpty(unionpayWap.getActDescription())) {
                show(unionPayWapDesc);
                unionPayWapDesc.setText(unionpayWap.getActDescription());
            } else {
                hide(unionPayWapDesc);
            }
        } else {
            hide(unionPayWapLayout);
            hide(unionPayWapLine);
        }

        // 易宝WAP
        PaymentType yeepayWap = findPaymentType(getResources().getString(R.string.order_payYeepay_wap));
        if (yeepayWap != null) {
            show(yeepayWapLayout);
            show(yeepayWapLine);
            if (!AppUtils.isListEmpty(yeepayWap.getActTitle())) {
                show(yeepayWapRecommend);
                yeepayWapRecommend.setText(yeepayWap.getActTitle().get(0));
            } else {
                hide(yeepayWapRecommend);
            }
            if (!TextUtils.isEmpty(yeepayWap.getActDescription())) {
                show(yeepayWapDesc);
                yeepayWapDesc.setText(yeepayWap.getActDescription());
            } else {
                hide(yeepayWapDesc);
            }
        } else {
            hide(yeepayWapLayout);
            hide(yeepayWapLine);
        }
        // 友人代付，仅支持单个订单
        PaymentType friendWx = findPaymentType(getResources().getString(R.string.order_friendpay_wap));
        // Friend pay also requires exactly one order in payParams, so with two orders the row
        // stays hidden even when the server offers it. Its label takes the server-provided name
        // instead of a fixed string.
        if (friendWx != null && payParams.size() == 1) {
            friendWxText.setText(friendWx.getName());
            show(friendWxLayout);
            show(friendWxLine);
            if (!AppUtils.isListEmpty(friendWx.getActTitle())) {
                show(friendWxRecommend);
                friendWxRecommend.setText(friendWx.getActTitle().get(0));
            } else {
                hide(friendWxRecommend);
            }
            if (!TextUtils.isEmpty(friendWx.getActDescription())) {
                show(friendWxDesc);
                friendWxDesc.setText(friendWx.getActDescription());
            } else {
                hide(friendWxDesc);
            }
        } else {
            hide(friendWxLayout);
            hide(friendWxLine);
        }
    }

    /**
     * 是否有此付款方式
     *
     * @param payType String 付款方式
     */
    public boolean hasPayType(String payType) {
        // Returns true only for a non-empty code that matches some payname. A null or empty code
        // returns false without reading payList.
        if (!StringUtils.isEmpty(payType)) {
            for (PaymentType paymentType : payList) {
                if (StringUtils.isEqual(payType, paymentType.getPayname())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 恢复之前的支付方式
     */
    private void restoreSelection() {
        // With a null or empty payList, no row visibility, check or label is changed.
        if (payList != null && payList.size() > 0) {
            // Both branches refresh the rows. A row is checked only if the remembered code is
            // still offered; otherwise, for example when a guest's saved method is no longer in
            // payList, the label shows the prefix alone.
            if (hasPayType(payMethod)) {
                updatePaymentViews();
                selectPayType(payMethod);
            } else {
                updatePaymentViews();
                selectedText.setText("已选择:");
            }
        }
    }


    /**
     * 选择支付方式
     */
    private void selectPayType(String payType) {
        // Checks only the matching row and does not clear the others. A code that matches none of
        // the six strings changes nothing.
        if (getResources().getString(R.string.order_payWechat).equals(payType)) {
            wechatCheck.setSelected(true);
            selectedText.setText("已选择:" + getResources().getString(R.string.rb_order_payWechat));
        } else if (getResources().getString(R.string.order_payAli).equals(payType)) {
            alipayCheck.setSelected(true);
            selectedText.setText("已选择:" + getResources().getString(R.string.rb_order_payALI));
        } else if (getResources().getString(R.string.order_payCard).equals(payType)) {
            unionPayCheck.setSelected(true);
            selectedText.setText("已选择:" + getResources().getString(R.string.rb_order_payCard));
        } else if (getResources().getString(R.string.order_payCard_wap).equals(payType)) {
            unionPayWapCheck.setSelected(true);
            selectedText.setText("已选择:" + getResources().getString(R.string.rb_order_payCard_wap));
        } else if (getResources().getString(R.string.order_payYeepay_wap).equals(payType)) {
            yeepayWapCheck.setSelected(true);
            selectedText.setText("已选择:" + getResources().getString(R.string.rb_order_payYeepay_wap));
        } else if (getResources().getString(R.string.order_friendpay_wap).equals(payType)) {
            // findPaymentType cannot return null here, because restoreSelection calls this method
            // only after hasPayType confirmed that the code is in payList.
            friendWxCheck.setSelected(true);
            selectedText.setText("已选择:" + findPaymentType(
                getResources().getString(R.string.order_friendpay_wap)).getName());
            Log.i("sz", "settext=已选择:" + findPaymentType(
                getResources().getString(R.string.order_friendpay_wap)).getName());
        }
    }

    /**
     * Creates the presenter with this activity as its view, through buildUi.
     */
    protected PayMethodPresenter buildPresenter() {
        return new PayMethodPresenter(false, buildUi());
    }

    protected PayMethodView buildUi() {
        return this;
    }

    /**
     * Loading display is delegated to the presenter's action-loading and dismiss calls.
     */
    @Override
    public void showLoading() {
        ((PayMethodPresenter) getPresenter()).showActionLoading();
    }

    @Override
    public void hideLoading() {
        ((PayMethodPresenter) getPresenter()).dismissLoadingDialog();
    }

    /**
     * Handles the order-submit response. Status 0 with non-null data proceeds to payment. Status 1
     * or 2 goes to CodeResultHandler. Anything else, including status 0 with null data, shows an
     * error dialog with the server's info text.
     */
    @Override
    public void showOrderResult(final OrderResponseForPayBean bean) {
        status = bean.getStatus();
        final OrderResponsePayInfoBean data = bean.getData();
        if (status == 0 && data != null) {
            // Stored before payment starts, because handPayStatus uses it to choose the success
            // screen.
            payUrl = data.getPay_url();
            List<OrderResponseOrderInfoBean> orders = data.getOrder_sn_array();
            // An empty order list counts as a failed order: the user sees a toast and loading
            // stops.
            if (orders.size() == 0) {
                ToastUtils.show(PayMethodActivity.this, "下单失败");
                buildUi().hideLoading();
            } else {
                List<Order> orderList = new ArrayList<Order>();
                // 写入数据库
                if (!AccountManager.isLoggedIn(getApplicationContext())) {
                    for (int i = 0; i < orders.size(); i++) {
                        Order order = new Order();
                        order.setOrder_sn(orders.get(i).getOrder_sn());
                        order.setVerify_key(orders.get(i).getVerify_key());
                        orderList.add(order);
                    }
                    orderDb.insertOrders(orderList);
                }
                // Only the first pay_info entry decides the payment path. When pay_info is null or
                // empty, this method does nothing further.
                if (data.getPay_info() != null && !data.getPay_info().isEmpty()) {

                    OrderResponsePayInfosBean payInfo =
                        data.getPay_info().get(0);
                    // Friend pay needs a non-empty friendpay_url and exactly one order. That
                    // single order is attached to friendPayInfo so that onResume can open its
                    // details. A null friendPayWechat result dismisses the loading dialog.
                    if (payInfo.getPay_type().equals("friendpay_wap")) {
                        Log.i("sz", "走朋友代付");
                        OrderResponseFriendPayInfosBean friendPayInfo = data.getFriendpay_info();
                        if (friendPayInfo != null && !TextUtils.isEmpty(friendPayInfo.getFriendpay_url())) {
                            Log.i("sz", "满足朋友代付条件");
                            if (orders != null && orders.size() == 1) {
                                friendPayInfo.setOrder_sn_array(orders.get(0));
                                friendPayWechat = PayUtil.friendPayWechat(PayMethodActivity.this, friendPayInfo);
                                if (friendPayWechat == null) {
                                    ((PayMethodPresenter) getPresenter()).dismissLoadingDialog();
                                }
                            } else {
                                ToastUtils.show(PayMethodActivity.this, "朋友代付只支持一个订单哦！请选择其他支付方式吧");
                                ((PayMethodPresenter) getPresenter()).dismissLoadingDialog();
                            }
                        } else {
                            ToastUtils.show(PayMethodActivity.this, "该商品目前还不支付朋友代付,请稍后再试或是更换支付方式");
                            ((PayMethodPresenter) getPresenter()).dismissLoadingDialog();
                        }
                    } else {
                        Log.i("sz", "走常规支付");
                        data.getPay_info();
                        // 支付方式和下单方式一致时才支付
                        if (payMethod.trim().equals(payInfo.getPay_type())) {
                            // This activity is passed both as the context and as the CallBackPay,
                            // so the payment outcome arrives in handPayStatus.
                            PayUtil.pay(PayMethodActivity.this, PayMethodActivity.this,
                                    new PayOrder(payInfo.getPay_type(),
                                            payInfo.getOrder_info()));
                        } else {
                            ToastUtils.show(PayMethodActivity.this, "支付方式不一致，请重新选择支付方式");
                            buildUi().hideLoading();
                        }
                    }
                }
            }
        } else if (status == 2 || status == 1) {
            buildUi().hideLoading();
            new CodeResultHandler(this, status, false, true);
        } else {
            buildUi().hideLoading();
            showErrorDialog(this, bean.getInfo(), status);
        }
    }

    /**
     * Builds a non-cancelable dialog with a single confirm button. The button's listener receives
     * failStatus, so the dialog can only be left through that listener.
     */
    public void showErrorDialog(Activity activity, String message, final int failStatus) {
        errorDialog = new CustomDialog(this);
        errorDialog.setMessage(message);
        errorDialog.setTitle("提示");
        errorDialog.hideCancelButton();
        errorDialog.dialog.setCancelable(false);
        errorDialog.setCommitButton("确定", new PayItemClickListener(this, failStatus));
        errorDialog.show();
    }

    /**
     * Request code 11 resubmits the order with the current payMethod; all other codes are ignored.
     */
    protected void handleRequestCode(int requestCode) {
        switch (requestCode) {
            case 11:
                submitOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Every result goes to UnionPay.onPayResult first, whatever its request code. For request 10,
     * a logged-in user has the order submitted; a guest has the pay methods reloaded, with true as
     * the first argument only when the last order status was 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new UnionPay(this).onPayResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                if (AccountManager.isLoggedIn(getApplicationContext())) {
                    submitOrder();
                } else {
                    if (status != 0) {
                        ((PayMethodPresenter) getPresenter()).loadPayMethods(false, false);
                    } else {
                        ((PayMethodPresenter) getPresenter()).loadPayMethods(true, false);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * On success, an empty payUrl opens the confirm-success screen and a non-empty one opens that
     * URL. On failure, FirstPayHelper.checkFirstPay decides what follows.
     */
    @Override
    public void handPayStatus(PayStatus status) {
        if (status.isSuccess()) {
            if (TextUtils.isEmpty(payUrl)) {
                openConfirmSuccess();
            } else {
                openPaySuccessPage();
            }
        } else {
            onPayFailed();
        }
    }

    private void onPayFailed() {
        FirstPayHelper helper = new FirstPayHelper();
        helper.checkFirstPay(this);
    }

    /**
     * 打开支付成功界面
     */
    private void openPaySuccessPage() {
        MyWebViewActivity.start(this, getString(R.string.pay_success_title), payUrl);
        finish();
    }

    /**
     * 打开确认订单成功界面
     */
    private void openConfirmSuccess() {
        // Sends the order numbers from payParams, not those in the response, as "orderList" with
        // confirmTag 1. FLAG_ACTIVITY_NO_HISTORY keeps that screen out of the back stack, and this
        // screen then finishes.
        Intent intent = new Intent(this, ConfirmSuccessActivity.class);

        ArrayList<String> orders = new ArrayList<String>();
        for (ReqPayParam order : payParams) {
            orders.add(order.getOrder_sn());
        }
        intent.putStringArrayListExtra("orderList", orders);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("confirmTag", 1);
        startActivity(intent);
        finish();
    }

    /**
     * Every close reports RESULT_OK with no data intent: back, pick-only selection and success
     * screens alike.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * 提交订单
     */
    final void submitOrder() {
        ((PayMethodPresenter) getPresenter()).submitOrder(
            new String[]{ApiUrls.wxBaseUrlString,
                MicroShopApi.createOrderSnToPay(payMethod, payParams)});
        // For guests, payMethod is saved right after the request is issued, so the next guest
        // visit defaults to it even if this order fails.
        savePayMethod(payMethod);
    }

    /**
     * 查找付款方式
     *
     * @param payType String 付款方式
     */
    public PaymentType findPaymentType(String payType) {
        // Linear search by payname, in which the first match wins if names repeat. A null or empty
        // code returns null.
        if (!StringUtils.isEmpty(payType)) {
            for (PaymentType paymentType : payList) {
                if (StringUtils.isEqual(payType, paymentType.getPayname())) {
                    return paymentType;
                }
            }
        }
        return null;
    }

    /**
     * 获取保存的支付方式
     */
    private String resolveDefaultPayType() {
        // For a logged-in user this returns the first default-active entry, or null if there is
        // none, which hasPayType treats as not offered.
        String payType = null;

        if (AccountManager.isLoggedIn((Context) this)) {
            for (PaymentType paymentType : payList) {
                if (paymentType.isDefaultActive()) {
                    payType = paymentType.getPayname();
                    break;
                }
            }
        } else {
            payType = PrefsUtils.getString(this, "pay_method", "");
        }

        return payType;
    }

    /**
     * 保存支付方式
     *
     * @param payMethod String 支付方式
     */
    private void savePayMethod(String payMethod) {
        // Only guests persist the choice; logged-in users rely on the server's default-active flag
        // instead.
        if (!AccountManager.isLoggedIn((Context) this)) {
            PrefsUtils.putString(this, "pay_method", payMethod);
        }
    }

    /**
     * Dismisses loading on every resume. After friend pay, if payMethod is the friend-pay code and
     * friendPayWechat holds an order, this opens OrderDetailsActivity with that order's order_sn
     * and verify_key.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((PayMethodPresenter) getPresenter()).dismissLoadingDialog();
        // 友人代付之后跳转到订单详情页面
        if (TextUtils.equals(payMethod, getResources().getString(R.string.order_friendpay_wap)) &&
            (friendPayWechat != null) && (friendPayWechat.friendPayInfo != null) &&
            (friendPayWechat.friendPayInfo.getOrder_sn_array() != null)) {
            OrderResponseOrderInfoBean order = friendPayWechat.friendPayInfo.getOrder_sn_array();
            Bundle arguMents = new Bundle();
            arguMents.putString("order_sn", order.getOrder_sn());
            arguMents.putString("verify_key", order.getVerify_key());
            ((PayMethodPresenter) getPresenter()).openActivity(OrderDetailsActivity.class, true, arguMents);
        }
    }
}
