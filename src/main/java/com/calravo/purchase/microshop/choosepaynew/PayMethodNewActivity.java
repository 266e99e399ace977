/*
 * Shows the payment methods passed in by the caller, lets the user pick one and submits the orders
 * for payment. process reads the intent extras, filters and flags the list in preparePayListData,
 * and displays it. The confirm button calls submitPay, which sends the request through
 * PayMethodPresenter; the answer comes back in showOrderResult. That method either starts friend
 * pay, hands a regular payment to PayUtil with this activity as the CallBackPay, or shows a
 * prompt. handPayStatus then opens the success page or a web page. For guests, the orders and the
 * last chosen method are stored locally, and the stored method preselects the list on the next
 * visit.
 */
package com.calravo.purchase.microshop.choosepaynew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.prefs.PrefsUtils;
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
import com.calravo.purchase.microshop.choosepay.PayMethodPresenter;
import com.calravo.purchase.microshop.choosepay.PayMethodView;
import com.calravo.purchase.microshop.confirmsuccess.ConfirmSuccessActivity;
import com.calravo.purchase.microshop.firstpay.FirstPayHelper;
import com.calravo.purchase.microshop.orderdetails.OrderDetailsActivity;
import com.calravo.purchase.microshop.result.CodeResultHandler;
import com.calravo.purchase.microshop.view.PayMethodListView;
import com.calravo.purchase.pay.CallBackPay;
import com.calravo.purchase.pay.PayOrder;
import com.calravo.purchase.pay.PayStatus;
import com.calravo.purchase.pay.PayUtil;
import com.calravo.purchase.pay.friendpaywx.FriendPayWechat;
import com.calravo.purchase.pay.unionpay.UnionPay;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomDialog;
import com.calravo.purchase.webview.MyWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <pre>
 * @Description: 支付方式页面入口
 * </pre>
 */
public class PayMethodNewActivity extends BaseMVPActivity implements PayMethodView, CallBackPay {

    /**
     * Status of the last order answer, set in showOrderResult; it stays 0 until an answer arrives,
     * and onActivityResult reads it to choose the checkLogin argument.
     */
    private int status;
    /**
     * Page URL from a successful order answer; handPayStatus opens it after payment, or the
     * success page when it is empty.
     */
    private String payUrl;
    /**
     * Orders to pay, from the intent; their count decides whether friend pay stays listed, and
     * they feed both the request body and the success page.
     */
    private ArrayList<ReqPayParam> payParams;
    private StorageDbManager orderDao;
    /**
     * From the intent; when true the bottom bar holding the confirm button is hidden.
     */
    private boolean choosePayMethod;
    private RelativeLayout bottomLayout;
    private TextView okButton;
    /**
     * Last prompt built by showDialog; each call replaces it.
     */
    private CustomDialog dialog;
    /**
     * List from the intent, which preparePayListData edits in place before it is shown.
     */
    private ArrayList<PaymentType> payTypes;
    /**
     * Set when a friend pay flow starts; onResume uses its order to open the order details.
     */
    public FriendPayWechat friendPayWechat;

    
    /* *****************************start MVPActivity implemented methods************************** */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected BaseView getUi() {
        return asView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /* *****************************end MVPActivity implemented methods************************** */

    @Override
    protected int setContentView() {
        return R.layout.activity_pay_method_choose_new;
    }

    /* ****************************start views define area********************************* */
    PayMethodListView payMethodListView;
    TextView selectedText;

    /* ****************************end views define area********************************* */

    @Override
    protected void initViews() {
        super.initViews();
        // process and initPayData use these views, so they must be assigned before those run.
        payMethodListView = (PayMethodListView) mViewFinder.findView(R.id.payMethod);
        bottomLayout = (RelativeLayout) mViewFinder.findView(R.id.rl_pay_bottom);
        okButton = (TextView) mViewFinder.findView(R.id.tv_ok);
        selectedText = (TextView) mViewFinder.findView(R.id.tv_selected);
    }

    @Override
    protected void process() {
        super.process();
        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);

        // The left top bar action only finishes, which still reports RESULT_OK through the
        // overridden finish.
        topBarView.getLeftView().setOnLeftTextViewClickListener(new CloseClickListener(this));
        topBarView.getMiddleView().setTopBarTitle("支付方式");

        // Database that showOrderResult uses to keep guest order numbers.
        orderDao = StorageDbManager
                .getInstance(getApplicationContext());

        choosePayMethod = getIntent()
                .getBooleanExtra("choosePayMethod", false);
        // payList must be present, because preparePayListData iterates it without a null check.
        payTypes = (ArrayList<PaymentType>) getIntent().getSerializableExtra("payList");
        // payParams may be absent: preparePayListData tolerates null, but openSuccessPage iterates
        // it.
        payParams = (ArrayList<ReqPayParam>) getIntent()
                .getSerializableExtra("payParams");

        if (choosePayMethod) {
            hide(bottomLayout);
        } else {
            show(bottomLayout);
        }

        // Must come after payTypes and payParams are read, since preparePayListData uses both.
        initPayData();

        okButton.setOnClickListener(new ConfirmPayClickListener(this));

    }

    /**
     * 需要隐藏的支付方式名称
     */
    private List<String> hiddenPayNames = null;
    /**
     * Built once on first use and holding only the friend pay name, so friend pay is the only
     * method preparePayListData can drop.
     */
    public List<String> getHiddenPayNames() {
        if(hiddenPayNames == null){
            hiddenPayNames = new ArrayList<String>();
            hiddenPayNames.add(getString(R.string.order_friendpay_wap));
        }
        return hiddenPayNames;
    }

    /**
     * Edits payTypes in place before display. Every entry is marked extended, friend pay is
     * dropped unless payParams holds exactly one order or is null, and each entry's default flag
     * is set from the guest's saved choice.
     */
    private void preparePayListData(ArrayList<PaymentType> payTypes) {
        Log.i("sz[PayMethodNewActy]","before preparePayListData()");
        for (PaymentType pt : payTypes) {
            Log.i("sz[PayMethodNewActy]", "pt.getFirstTag()=" + pt.getName() + ", pt.isExtend()=" + pt.isExtend()+",pt.isDefaultActive()= "+pt.isDefaultActive());
        }

        // Removals are collected and applied after the loop, because removing from an ArrayList
        // during a for-each loop throws ConcurrentModificationException.
        List<PaymentType> removedPayList = new ArrayList<PaymentType>();
        for (PaymentType pt : payTypes) {
            pt.setExtend(true);
            if (getHiddenPayNames().contains(pt.getPayname())) {
                // Example: with two orders (size 2) friend pay is removed; with one order, or with
                // no payParams at all, it stays.
                if (payParams != null && payParams.size() != 1) {//多个支付单据， 不能支持
                    removedPayList.add(pt);
                }
            }
            applyDefaultActive(pt);
        }

        for (PaymentType pt : removedPayList) {
            payTypes.remove(pt);
        }
        Log.i("sz[PayMethodNewActy]","after preparePayListData()");
        for (PaymentType pt : payTypes) {
            Log.i("sz[PayMethodNewActy]", "pt.getFirstTag()=" + pt.getName() + ", pt.isExtend()=" + pt.isExtend()+",pt.isDefaultActive()= "+pt.isDefaultActive());
        }
        Log.i("sz[PayMethodNewActy]","------------------------------------");
    }

    /**
     * needLogin is false, and this activity serves as the presenter's view.
     */
    protected PayMethodPresenter newPresenter() {
        return new PayMethodPresenter(false, asView());
    }

    protected PayMethodView asView() {
        return this;
    }

    /* ******************************start PayMethodView implemented methods********************************* */

    @Override
    public void showLoading() {
        ((PayMethodPresenter) getPresenter()).showActionLoading();
    }

    @Override
    public void hideLoading() {
        ((PayMethodPresenter) getPresenter()).dismissLoadingDialog();
    }

    /**
     * Handles the answer to submitPay's request: status 0 with data leads to payment, and any
     * status other than 0, 1 or 2 shows the server's info text in a prompt.
     */
    @Override
    public void showOrderResult(OrderResponseForPayBean orderResponseBeanToPay) {
        // Kept for onActivityResult, which passes status == 0 to checkLogin.
        status = orderResponseBeanToPay.getStatus();
        OrderResponsePayInfoBean orderResponsePayInfo = orderResponseBeanToPay.getData();
        if (status == 0 && orderResponsePayInfo != null) { // 去支付
            // Stored before payment starts so that handPayStatus can choose between the success
            // page and this URL.
            payUrl = orderResponsePayInfo.getPay_url();

            ArrayList<OrderResponseOrderInfoBean> orderInfos = orderResponsePayInfo
                    .getOrder_sn_array();
            // An answer without order numbers is treated as a failed order.
            if (orderInfos.size() == 0) {
                ToastUtils.show(this, "下单失败");
                asView().hideLoading();
            } else {
                // 如果没有登录，将自己的订单号，保存到本地数据库
                List<Order> dbOrders = new ArrayList<Order>();
                if (!AccountManager.isLoggedIn(getApplicationContext())) {// 如果没登录，将自己的订单号保存本地
                    Order order;
                    for (int i = 0; i < orderInfos.size(); i++) {
                        order = new Order();
                        order.setOrder_sn(orderInfos.get(i).getOrder_sn());
                        order.setVerify_key(orderInfos.get(i).getVerify_key());
                        dbOrders.add(order);
                    }

                    // Each saved row pairs an order number with its verify key.
                    orderDao.insertOrders(dbOrders);
                }

                if (orderResponsePayInfo.getPay_info() != null
                        && !orderResponsePayInfo.getPay_info().isEmpty()) {

                    // Only the first pay_info entry decides how payment proceeds.
                    OrderResponsePayInfosBean payInfos = (OrderResponsePayInfosBean) orderResponsePayInfo.getPay_info().get(0);
                    // 当选择朋友代付时
                    if (payInfos.getPay_type().equals("friendpay_wap")) { // 走朋友代付
                        Logger.debug("sz", "走朋友代付");
                        OrderResponseFriendPayInfosBean friendPayInfos = orderResponsePayInfo
                                .getFriendpay_info();
                        // Friend pay needs a friendpay_info block with a non-empty URL; without
                        // one the user is told and the loading dialog is closed.
                        if(friendPayInfos == null || TextUtils.isEmpty(friendPayInfos.getFriendpay_url())){
                            ToastUtils.show(this, "该商品目前还不支付朋友代付,请稍后再试或是更换支付方式");
                            ((PayMethodPresenter) getPresenter()).dismissLoadingDialog();
                            return;
                        }
                        // Friend pay accepts exactly one order, which is attached to the friend
                        // pay info before PayUtil.friendPayWechat starts the flow.
                        if (orderInfos != null && orderInfos.size() == 1) {
                            friendPayInfos.setOrder_sn_array(orderInfos.get(0));
                            friendPayWechat = PayUtil.friendPayWechat(this, friendPayInfos);
                            // A null result closes the loading dialog here; a non-null one stays
                            // in friendPayWechat for onResume.
                            if (friendPayWechat == null) {
                                ((PayMethodPresenter) getPresenter()).dismissLoadingDialog();
                            }
                        } else {
                            // 只有一个订单支持朋友代付
                            ToastUtils.show(this, "朋友代付只支持一个订单哦！请选择其他支付方式吧");
                            ((PayMethodPresenter) getPresenter()).dismissLoadingDialog();
                        }
                    } else {// 其他方式支付
                        Logger.debug("sz[PayMethodNewActy]", "走常规支付");
                        orderResponsePayInfo.getPay_info();
                        // 现在 显示的支付方式和实际返回的支付方式有可能是不一致的。
                        if (getSelectedPayName().trim().equals(payInfos.getPay_type())) {
                            PayUtil.pay(PayMethodNewActivity.this,
                                    PayMethodNewActivity.this,
                                    new PayOrder(payInfos.getPay_type(), payInfos.getOrder_info()));
                        } else {
                            ToastUtils.show(this, "支付方式不一致，请重新选择支付方式");
                            ((PayMethodPresenter) getPresenter()).dismissLoadingDialog();
                        }
                    }
                }

            }
        } else if (status == 2 || status == 1) {
            asView().hideLoading();
            //status 1 和 2 为提交购物车失败的状态码, 提示 Dialog
            new CodeResultHandler(this, status, false, true);
        } else {
            // The prompt's button passes this status on to onDialogAction.
            asView().hideLoading();
            // 处理普通提示信息
            showDialog(this, orderResponseBeanToPay.getInfo(), status);
        }
    }

    /**
     * 弹框
     *
     * @param code 弹框类型
     *
     */
    public void showDialog(Activity activity, String msg, int code) {
        // The prompt has only a confirm button and cannot be cancelled, so the user has to press
        // it; its listener forwards code to onDialogAction.
        dialog = new CustomDialog(this);
        dialog.setMessage(msg);
        dialog.setTitle("提示");
        dialog.hideCancelButton();
        dialog.dialog.setCancelable(false);

        dialog.setCommitButton("确定", new PromptButtonListener(this, code));
        dialog.show();

    }

    /**
     * 动作选择
     *
     * @param which
     *
     */
    protected void onDialogAction(int which) {
        // Only the default branch exists, so every code returns without action.
        switch (which) {
            default:
                return;
        }
    }

    /* ******************************end PayMethodView implemented methods********************************* */

    /* ******************************start override Activity methods********************************* */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first handed to a new UnionPay instance, whatever the request code.
        UnionPay unionPay = new UnionPay(this);
        unionPay.onPayResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10: {
                // For request code 10, a logged-in user resubmits at once. Otherwise checkLogin
                // gets true only when status is 0, which is also its value before any order answer
                // has arrived.
                if (AccountManager.isLoggedIn(getApplicationContext())) {
                    submitPay();
                } else {
                    if (status != 0) {
                        ((PayMethodPresenter) getPresenter()).checkLogin(false, false);
                    } else {
                        ((PayMethodPresenter) getPresenter()).checkLogin(true, false);
                    }
                }
                break;
            }
        }
    }
    /* ******************************end override Activity methods********************************* */

    /* ******************************start args and process submit order********************************* */
    @Override
    public void handPayStatus(PayStatus result) {
        // Called with the outcome of PayUtil.pay, because showOrderResult passes this activity as
        // the callback.
        if (result.isSuccess()) {
            // 支付成功
            if (TextUtils.isEmpty(payUrl)) {
                openSuccessPage();
            } else {
                openPayWebView();
            }
        } else {
            // 支付失败
            showPayFailure();
        }
    }

    /**
     * 支付失败时的处理
     */
    private void showPayFailure() {
        FirstPayHelper firstPayHelper = new FirstPayHelper();
        firstPayHelper.checkFirstPay(this);
    }

    private void openPayWebView() {
        // The screen finishes, and so reports RESULT_OK, once the web page is started.
        MyWebViewActivity.start(this, getString(R.string.pay_success_title), payUrl);
        this.finish();
    }

    private void openSuccessPage() {
        // 成功
        Intent intentResult = new Intent(this, ConfirmSuccessActivity.class);
        // Collects one order number for each payParams entry, so payParams must be non-null here.
        ArrayList<String> partOrderList = new ArrayList<String>();
        for (ReqPayParam payParam : payParams) {
            partOrderList.add(payParam.getOrder_sn());
        }
        intentResult.putStringArrayListExtra("orderList",
                partOrderList);
        // NO_HISTORY keeps the success page out of the back stack once the user leaves it.
        intentResult.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intentResult.putExtra("confirmTag", 1);
        startActivity(intentResult);
        this.finish();
    }

    @Override
    public void finish() {
        // Every way of closing this screen, including the close button and both success paths,
        // reports RESULT_OK to the caller.
        this.setResult(Activity.RESULT_OK);
        super.finish();
    }

    /**
     * Reached from ConfirmPayClickListener and from onActivityResult. It builds the body from the
     * selected payname and payParams and sends it to ApiUrls.wxBaseUrlString through the
     * presenter, which shows loading; the answer arrives in showOrderResult. A guest's choice is
     * saved right after sending, before any answer comes back.
     */
    final void submitPay() {
        String payMethodName = getSelectedPayName();
        trackPayClick(payMethodName);

        String requestBody = MicroShopApi.createOrderSnToPay(payMethodName, payParams);
        ((PayMethodPresenter) getPresenter()).submitOrder(ApiUrls.wxBaseUrlString, requestBody);
        savePayMethod(payMethodName);
    }

    private void trackPayClick(String payName) {
        // Maps the payname to an analytics event; both card variants share one event, and any
        // other name sends nothing.
        if (payName.equals(getResources().getString(R.string.order_payAli))) {
            UmengStat.trackEvent(this, "pc_order_buy_alipay");
        } else if (payName.equals(getResources().getString(R.string.order_payWechat))) {
            UmengStat.trackEvent(this, "pc_order_buy_wechat");
        } else if (payName.equals(getResources().getString(R.string.order_friendpay_wap))) {
            UmengStat.trackEvent(this, "pc_order_buy_daifu");
        }else if (payName.equals(getResources().getString(R.string.order_payCard))||payName.equals(getResources().getString(R.string.order_payCard_wap))) {
            UmengStat.trackEvent(this, "pc_order_buy_unionpay");
        }
    }

    /**
     * 获取已经选择了的支付方式
     * @return 支付方式名称
     */
    final String getSelectedPayName() {
        // Returns the payname, which is the key sent to the server, or an empty string when there
        // is no list view or no selection.
        if(payMethodListView != null && payMethodListView.getSetectedPayMethod() != null){
            return payMethodListView.getSetectedPayMethod().getPayname();
        }else {
            return "";
        }
    }

    /**
     * 获取被选中的支付方式的显示名称
     */
    private String getSelectedPayDisplayName() {
        // Like getSelectedPayName, but returns the display name that selectedText shows.
        if(payMethodListView != null && payMethodListView.getSetectedPayMethod() != null){
            return payMethodListView.getSetectedPayMethod().getName();
        }else {
            return "";
        }
    }


    /**
     * 如果没有登录，本地保存所选的支付方式
     * @param payName
     */
    private void savePayMethod(String payName) {
        // Only guests store the choice; applyDefaultActive reads the same pay_method key the next
        // time the list is prepared.
        if (!AccountManager.isLoggedIn(this)) {
            PrefsUtils.putString(this, "pay_method", payName);
        }
    }

    /* ******************************end args and process submit order********************************* */

    /* ****************************start android system callback methods********************************* */
    @Override
    protected void onResume() {
        // The loading dialog is closed on every resume.
        super.onResume();
        ((PayMethodPresenter) getPresenter()).dismissLoadingDialog();

        // When friend pay is selected and a flow was started with an order, returning here opens
        // that order's details, passing its number and verify key.
        if (TextUtils.equals(getSelectedPayName(),
                getResources().getString(R.string.order_friendpay_wap)) && friendPayWechat != null && friendPayWechat.friendPayInfo != null) {
            if (friendPayWechat.friendPayInfo.getOrder_sn_array() != null) {
                OrderResponseOrderInfoBean bean = friendPayWechat.friendPayInfo
                        .getOrder_sn_array();
                Bundle bundle = new Bundle();
                bundle.putString("order_sn", bean.getOrder_sn());
                bundle.putString("verify_key", bean.getVerify_key());
                ((PayMethodPresenter) getPresenter()).openActivity(OrderDetailsActivity.class, true, bundle);
            }

        }
    }
    /* ****************************end android system callback methods********************************* */

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // Keeps selectedText in step with the user's taps.
        payMethodListView.setOnItemSelectedListener(new PayMethodSelectListener(this));
    }

    public void setPayList(ArrayList<PaymentType> paymentTypeList) {
        // When AppUtils.isListEmpty reports the list as empty, the list view is left unchanged.
        if(!AppUtils.isListEmpty(paymentTypeList)){
            payMethodListView.setPaymentTypeLists(paymentTypeList);
            Logger.debug("sz[PayMethodNewActy]",  "defaultActive --> "+payMethodListView.getSetectedPayMethod());
        }
    }

    /**
     * 初始化支付方式数据并显示已选择的支付方式
     */
    private void initPayData() {
        // Order matters: flags and removals must be applied before the list reaches the view, and
        // the label reads whatever selection the view reports after setPaymentTypeLists.
        preparePayListData(payTypes);
        setPayList(payTypes);
        selectedText.setText("已选择："+getSelectedPayDisplayName());
    }

    /**
     * 如果没有登录，并且本地获取上一次的选择，使新的支付方式处于选中状态。
     * @param pt PaymentType
     */
    public void applyDefaultActive(PaymentType pt){
        // For logged-in users each entry keeps the flag it arrived with.
        if (!AccountManager.isLoggedIn(this)) {
            if(pt == null){
                return;
            }
            // Example: if a guest last submitted with a method whose payname equals this entry's,
            // this entry becomes default active, and each other entry is cleared when the loop
            // reaches it.
            String payName = PrefsUtils.getString(this, "pay_method", "");
            if(payName != null ) {
                if (payName.equals(pt.getPayname())) {
                    pt.setDefaultActive(true);
                } else {
                    pt.setDefaultActive(false);
                }
            }
        }
    }

}
