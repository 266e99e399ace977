/*
 * Shows one order's details and runs the actions a buyer can take on it. process() reads the order
 * number from a query/template pair or from plain intent extras, then asks the presenter to load
 * the order. The presenter calls back showOrderDetails, which keeps the order and fills the
 * product list; bindOrderInfo and bindOrderState then set the texts, the shop header and the three
 * bottom buttons for the order's status. Listener objects built around this activity handle the
 * clicks, and onActionResult and onActivityResult rebind or reload afterwards. Every hide and show
 * call goes through hideWithGaps and showWithGaps, so each bottom button's spacer views follow the
 * button.
 */
package com.calravo.purchase.microshop.orderdetails;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.model.ReqPayParam;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.MyListView;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.hxcustomer.activity.ChatActivity;
import com.calravo.purchase.microshop.adapter.ProductListAdapter;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.bean.OrderDetailsBean;
import com.calravo.purchase.microshop.bean.OrderDetailsDataBean;
import com.calravo.purchase.microshop.bean.PaymentType;
import com.calravo.purchase.microshop.bean.ShopDetail;
import com.calravo.purchase.microshop.bean.response.PayActivities;
import com.calravo.purchase.microshop.firstpay.FirstPayHelper;
import com.calravo.purchase.microshop.model.BuyGiveActivity;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.orderlist.OrderActionManager;
import com.calravo.purchase.microshop.result.CodeResultHandler;
import com.calravo.purchase.microshop.util.QqServiceHelper;
import com.calravo.purchase.microshop.view.MoneyInfoView;
import com.calravo.purchase.microshop.view.ProductInOrderView;
import com.calravo.purchase.microshop.view.SalesPromotionMoneyView;
import com.calravo.purchase.microshop.view.ShopHeaderView;
import com.calravo.purchase.view.ActionDialog;
import com.calravo.purchase.webview.MyWebViewActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情页
 */
public class OrderDetailsActivity extends BaseMVPActivity implements OrderDetailsView,
        OrderActionManager.OrderActionCallback {

    /**
     * Starts as "0" until it is read from the intent, and is replaced again in bindOrderInfo by
     * the number the server returns.
     */
    public String orderSn = "0";

    /**
     * Sent with orderSn in every detail request and passed on to the chat screen.
     */
    public String verifyKey;

    /**
     * Read from the "static_id" extra with a default of 15, but only when parseQuery fails; on the
     * query path it stays 0. It goes to the product adapter as its source type and to the chat
     * screen.
     */
    int staticId;

    /**
     * Wraps displayProducts itself, so changes to that list show after notifyDataSetChanged.
     */
    ProductListAdapter productAdapter;

    // 代金券及消费券
    private SalesPromotionMoneyView salesPromotionView;

    private ScrollView detailScrollView;

    // 订单状态信息
    private RelativeLayout orderStateLayout;

    // 订单状态信息
    private TextView orderStateInfo;

    // 商品总金额
    private TextView orderMoney;

    // 运费
    private TextView freightMoney;

    // 收货人姓名
    private TextView deliverName;

    // 收货人手机号码
    private TextView deliverPhone;

    // 收货人地址
    private TextView addressDetails;

    // 物流信息
    private RelativeLayout logisticsLayout;

    // 物流信息
    private TextView logisticText;

    // 物流时间
    private TextView logisticTime;

    // 商品金额信息
    MoneyInfoView moneyInfoView;

    // 列表中显示的商品和全部商品
    ArrayList<ProductModel> displayProducts = new ArrayList<>();
    /**
     * allProducts holds every product of the order and displayProducts holds the part shown in the
     * list. bindProductList only appends to them, so any code that reloads the order must clear
     * both first, as onActivityResult does.
     */
    ArrayList<ProductModel> allProducts = new ArrayList<>();

    // 买x送y商品
    private ProductInOrderView buyGiveProductView;

    /**
     * Always shown and hidden together with buyGiveProductView.
     */
    private View buyGiveDividerLine;
    // 联系卖家QQ
    private LinearLayout callSellerQqLayout;

    // 联系卖家文案，区分境内和境外商家
    private CustomTextView callSellerText;

    // 官方客服投诉
    private LinearLayout complaintLayout;

    // 官方客服投诉--显示拨打电话的文案
    private TextView complaintText;

    // 支付状态文字
    private TextView payStateText;

    // 订单编号
    TextView orderNumberText;

    // 成交时间标签
    private TextView dealLabel;

    // 成交时间
    private TextView dealTime;

    // 自动收货容器layout
    private View autoDeliverContainer;

    // 自动收货标签
    private TextView autoDeliverLabel;

    // 自动收货时间
    private TextView autoDeliverTime;

    // 店铺头部
    private ShopHeaderView shopHeaderView;

    // 商品列表
    private MyListView productListView;

    // 展开更多商品入口按钮
    private RelativeLayout remainProductsLayout;

    // 剩余商品提示文字
    TextView remainText;

    // 剩余商品区域标识图标
    ImageView indicatorIcon;

    // 订单底部操作区域的三个按钮
    private TextView leftButton, rightButton, middleButton;

    // 每个按钮之间的间隙
    private View leftBtnLeftGap, leftBtnRightGap;
    /**
     * Spacer views beside each bottom button; hideWithGaps and showWithGaps toggle them with their
     * button.
     */
    private View middleBtnLeftGap, middleBtnRightGap;
    /**
     * The right button's spacers, which follow the same rule as the others.
     */
    private View rightBtnLeftGap, rightBtnRightGap;

    /**
     * Handed to the presenter in process(). It is hidden after a successful load, shows its empty
     * state when the data is null, and is hidden again whenever loading starts.
     */
    private EmptyView emptyView;

    /**
     * Taken from each successful response alongside the pay list.
     */
    private PayActivities payActivities;

    // 商家信息
    private ShopDetail shopInfo;

    // 店铺ID
    String shopId;

    // 客服qq号
    private ArrayList<String> serviceQqs;

    // 环信客服id
    String imId;

    /**
     * Customer service contact of the loaded order. It is refreshed only when the order is
     * non-null, it decides whether the complaint entry shows, and it is the argument to
     * showContactDialog.
     */
    OrderModel.Contact contact;

    private TextView shopName;

    // 动态显示支付方式的列表
    ArrayList<PaymentType> payList;

    // 联系客服对话框
    ActionDialog dialog;

    // 订单详情
    OrderModel orderModel;

    // 订单状态
    int orderStatus;

    // 支付
    ArrayList<ReqPayParam> reqPayParams;
    /**
     * Status of the last detail response; 0 means the order loaded. The request-code-10 branch of
     * onActivityResult reads it to decide whether to reload.
     */
    private int statusCode;

    /**
     * Built in process() but attached to the shop header's right view only when the order carries
     * refund status text.
     */
    private View.OnClickListener rightViewClickListener;

    /**
     * Created in setupShopHeader during initViews, so it already exists when bindOrderInfo
     * attaches it.
     */
    private View.OnClickListener shopClickListener;

    /**
     * Delegates to buildPresenter, so overriding that protected method changes the presenter this
     * screen uses.
     */
    @Override
    protected BasePresenter createPresenter() {
        // The presenter built here is an OrderDetailsPresenter, which is what makes the casts in
        // getPresenter and elsewhere hold.
        return this.buildPresenter();
    }

    /**
     * buildView returns this activity, which implements OrderDetailsView.
     */
    @Override
    protected BaseView getUi() {
        return buildView();
    }

    /**
     * Every hide call, including the class's own, is routed here so the bottom buttons take their
     * spacer views with them.
     */
    @Override
    public BaseCoreActivity hide(View v) {
        return hideWithGaps(v);
    }

    /**
     * Mirror of hide: each show call also shows a button's spacers.
     */
    @Override
    public BaseCoreActivity show(View v) {
        return showWithGaps(v);
    }

    /**
     * Layout for the scrolling detail area.
     */
    @Override
    protected int setContentView() {
        return R.layout.activity_order_details_new;
    }

    /**
     * Layout for the bottom bar that holds the three action buttons.
     */
    @Override
    protected int setBottomView() {
        return R.layout.view_order_detail_bottom;
    }

    /**
     * Looks up every view used later; process(), the bind methods and the listeners all rely on
     * these fields being set here.
     */
    @Override
    protected void initViews() {
        super.initViews();

        detailScrollView = (ScrollView) mViewFinder.findView(R.id.sl_detail);
        orderStateLayout = (RelativeLayout) mViewFinder.findView(R.id.rl_order_state);
        orderStateInfo = (TextView) mViewFinder.findView(R.id.tv_order_state_info);
        orderMoney = (TextView) mViewFinder.findView(R.id.tv_order_money);
        freightMoney = (TextView) mViewFinder.findView(R.id.tv_freight_money);
        deliverName = (TextView) mViewFinder.findView(R.id.tv_deliver_name);
        deliverPhone = (TextView) mViewFinder.findView(R.id.tv_deliver_phoneNumber);
        addressDetails = (TextView) mViewFinder.findView(R.id.tv_address_details);
        logisticsLayout = (RelativeLayout) mViewFinder.findView(R.id.rl_logistics_inform);
        logisticText = (TextView) mViewFinder.findView(R.id.tv_logistic_text);
        // Long tracking text is cut to two lines and ends with an ellipsis.
        logisticText.setMaxLines(2); // 最多显示2行
        logisticText.setEllipsize(TextUtils.TruncateAt.END);
        logisticTime = (TextView) mViewFinder.findView(R.id.tv_logistic_time);

        moneyInfoView = (MoneyInfoView) mViewFinder.findView(R.id.oicv_ordersum);
        callSellerQqLayout = (LinearLayout) mViewFinder.findView(R.id.ll_call_sellerqq);
        callSellerText = (CustomTextView) mViewFinder.findView(R.id.call_seller);
        complaintLayout = (LinearLayout) mViewFinder.findView(R.id.ll_complaint);
        complaintText = (TextView) mViewFinder.findView(R.id.tv_complaint);
        payStateText = (TextView) mViewFinder.findView(R.id.tv_pay_state);
        orderNumberText = (TextView) mViewFinder.findView(R.id.tv_order_number);
        dealLabel = (TextView) mViewFinder.findView(R.id.tv_deal_label);
        dealTime = (TextView) mViewFinder.findView(R.id.tv_deal_time);
        // Container around the auto-receive label and time; bindOrderState hides it for most
        // statuses.
        autoDeliverContainer = mViewFinder.findView(R.id.tv_atuo_deliver_time_container);
        autoDeliverLabel = (TextView) mViewFinder.findView(R.id.tv_atuo_deliver_label);
        autoDeliverTime = (TextView) mViewFinder.findView(R.id.tv_atuo_deliver_time);

        productListView = (MyListView) mViewFinder.findView(R.id.mylist);
        
        buyGiveDividerLine = mViewFinder.findView(R.id.line_above_buy_give_product);
        buyGiveProductView = (ProductInOrderView) mViewFinder.findView(R.id.buy_give_product);

        remainProductsLayout = (RelativeLayout) mViewFinder.findView(R.id.ll_remain_products);
        remainText = (TextView) mViewFinder.findView(R.id.tv_remain_text);
        indicatorIcon = (ImageView) mViewFinder.findView(R.id.iv_indictor_icon);

        leftButton = (TextView) mViewFinder.findView(R.id.tv_left_btn);
        middleButton = (TextView) mViewFinder.findView(R.id.tv_middle_btn);
        rightButton = (TextView) mViewFinder.findView(R.id.tv_right_btn);

        // 每个按钮之间的间隙
        leftBtnLeftGap = mViewFinder.findView(R.id.gap_left_of_btn_left);
        leftBtnRightGap = mViewFinder.findView(R.id.gap_right_of_btn_left);
        middleBtnLeftGap = mViewFinder.findView(R.id.gap_left_of_btn_middle);
        middleBtnRightGap = mViewFinder.findView(R.id.gap_right_of_btn_middle);
        rightBtnLeftGap = mViewFinder.findView(R.id.gap_left_of_btn_right);
        rightBtnRightGap = mViewFinder.findView(R.id.gap_right_of_btn_right);

        emptyView = (EmptyView) mViewFinder.findView(R.id.emptyView);

        salesPromotionView = (SalesPromotionMoneyView) mViewFinder.findView(R.id.ocv_bonus_and_coupon);

        shopHeaderView = (ShopHeaderView) mViewFinder.findView(R.id.rl_shop);
        shopName = (TextView) mViewFinder.findView(R.id.shopName);
        View topDashedLineBetweenShopHeaderAndLogistics = mViewFinder.findView(R.id.top_dashed_line);
        // INVISIBLE keeps the line's space in the layout while not drawing it.
        topDashedLineBetweenShopHeaderAndLogistics.setVisibility(View.INVISIBLE);

        // Must run after shopHeaderView is found, because it configures that view and creates
        // shopClickListener.
        setupShopHeader();
    }

    /**
     * 设置店铺头部View
     */
    private void setupShopHeader() {
        // 隐藏不需要显示的按钮
        shopHeaderView.setArrowVisible(false);
        // Only the shop title and the right-hand text stay visible in the header.
        shopHeaderView.setIconVisible(false);
        // 店铺标题左边距
        shopHeaderView.setShopTitleViewLeftMargin(12);
        // 设置右侧文案
        shopHeaderView.setRightText(CalravoApplication.getAppContext().getString(R.string.getCoupon), R.color.color_red, 0);
        // The listener is only created here; bindOrderInfo decides where it is attached.
        shopClickListener = new ShopClickListener(this);
    }

    /**
     * 解析 query 参数
     * 解析成功 : true 解析失败：false
     * @param bundle
     * @return
     */
    private boolean parseQuery(Bundle bundle) {
        // Returns true only when both "query" and "template" are non-empty and the template is
        // exactly "ORDERDETAIL". For example, query {"orderSn":"123"} with that template sets
        // orderSn to "123" and returns true, and the caller then skips the plain extras, so
        // verifyKey and staticId are not read.
        String query = bundle.getString("query");
        String template = bundle.getString("template");
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(template)) {
            // Compared case-sensitively, so any other spelling falls through to false.
            if (template.equals("ORDERDETAIL")) {
                JSONObject object = JSON.parseObject(query);
                try {
                    // If reading the key throws, a toast is shown but the method still returns
                    // true, so the extras path is not tried.
                    orderSn = object.getString("orderSn");
                } catch (Exception e) {
                    ToastUtils.showError(this, getResources().getString(R.string.toaster_param_error));
                }
                Logger.warn("dev", "parseQurey, order_sn-->" + orderSn);
                // Returning true tells process() not to read "order_sn", "verify_key" and
                // "static_id" from the extras.
                return true;
            }
        }
        return false;
    }

    /**
     * Only the long press on the order number is set here; all other listeners are attached in
     * process().
     */
    @Override
    protected void setViewListener() {

        // 设置订单编号的长按事件
        orderNumberText.setOnLongClickListener(new OrderNumLongClickListener(this));
    }

    /**
     * Order matters here: the title is set first, then the content is hidden, the parameters are
     * read, the adapter and listeners are attached, and the request is sent last so the callback
     * finds everything ready.
     */
    @Override
    protected void process() {
        super.process();

        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getMiddleView().setTopBarTitle("订单详情");

        // The detail area stays hidden until showOrderDetails gets status 0.
        hide(detailScrollView);

        // Starts empty; bindOrderInfo refills it with one entry for the current order.
        reqPayParams = new ArrayList<>();
        ((OrderDetailsPresenter) getPresenter()).setEmptyView(emptyView);
        // 处理通过Intent中的key-value形式传递的参数
        if (!parseQuery(getIntent().getExtras())) {
            // Fallback when no valid query/template pair was passed.
            orderSn = getIntent().getStringExtra("order_sn");
            verifyKey = getIntent().getStringExtra("verify_key");
            // If no "static_id" extra is present, 15 is used.
            staticId = getIntent().getIntExtra("static_id", 15);
        }
        // The "pay_failed" extra defaults to false, and only true starts the first-pay check.
        handleFirstPay(getIntent().getBooleanExtra("pay_failed", false));

        // The adapter is bound before any data arrives; bindProductList fills displayProducts and
        // then notifies it.
        productAdapter = new ProductListAdapter(OrderDetailsActivity.this, displayProducts);
        productListView.setAdapter(productAdapter);
        productAdapter.setSourceType(staticId);

        hide(detailScrollView);

        // The bottom bar, like the detail area, appears only after a successful load.
        hide(bottomBarView);

        // 设置查看物流的点击事件
        logisticsLayout.setOnClickListener(new ShippingClickListener(this));

        // 设置顶部条左边view监听
        topBarView.getLeftView().setOnLeftTextViewClickListener(new BackClickListener(this));

        // Kept in a field rather than attached now, because the view it belongs to is chosen per
        // order in bindOrderInfo.
        rightViewClickListener = new RefundPresenterClickListener(this);

        // 展开/隐藏更多的商品列表的操作
        remainProductsLayout.setOnClickListener(new ExpandProductsClickListener(this));

        // Tapping the contact-seller row runs the seller contact listener.
        callSellerQqLayout.setOnClickListener(new CallSellerClickListener(this));

        // Tapping the complaint row runs the official customer service listener.
        complaintLayout.setOnClickListener(new OfficialCsClickListener(this));

        // Each bottom button keeps one listener, whatever label bindOrderState later gives it.
        leftButton.setOnClickListener(new OrderStatusClickListener(this));
        middleButton.setOnClickListener(new OrderActionClickListener(this));
        rightButton.setOnClickListener(new OrderPayActionListener(this));
        // Sent last, after the adapter and listeners exist, so showOrderDetails can bind straight
        // away.
        requestOrderDetails();

    }

    /**
     * 跳到支付的webview
     * @return void
     */
    void openPayWebPage(String params) {
        // A null parameter string shows an error toast; anything else, even an empty string, is
        // handed to MyWebViewActivity with an empty first argument.
        if (params == null) {
            ToastUtils.showError(this, "支付参数错误，请刷新页面重试：）");
        } else {// 打开h5支付页面
            MyWebViewActivity.start(OrderDetailsActivity.this, "", params);
        }
    }

    /**
     * The dialog is created once and reused, so its message holds the service time of the first
     * contact it was shown for. Button states and styles, and the button listener, are reapplied
     * on every call.
     */
    void showContactDialog(OrderModel.Contact contact) {
        if (dialog == null) {
            dialog = new ActionDialog(OrderDetailsActivity.this);
            dialog.setPositiveText("拨打").setNegativeText("取消").setMessage(contact.getServiceTime());
        }
        // The call and cancel styles are chosen again from the current hour each time the dialog
        // opens.
        if (isServiceOpen(contact)) {
            dialog.setCallEnabled(false);
            dialog.setCallButtonStyle(R.color.color_ff3355, R.color.color_white, true);
            dialog.setCancelButtonStyle(R.color.color_dddddd, R.color.color_333333, true);
        } else {
            dialog.setCallEnabled(true);
            dialog.setCallButtonStyle(R.color.color_eeeeee, R.color.color_aaaaaa, false);
            dialog.setCancelButtonStyle(R.color.color_dddddd, R.color.color_333333, true);
        }

        // Replaced on every call so the listener works with the contact passed in this time.
        dialog.setButtonListener(new ContactServiceDialogListener(this, contact));

        dialog.show();

    }

    /**
     * 客服当前是否在服务时间内
     */
    private boolean isServiceOpen(OrderModel.Contact contact) {
        // Open only when getIsService() is 0 and the current hour lies in the half-open range
        // [start, end). For example, with start 9 and end 18, 17:59 gives hour 17 and counts as
        // open, while 18:00 gives 18 and counts as closed. An end at or below the start never
        // matches.
        boolean open = false;
        if (contact.getIsService() == 0) {
            // "HH" yields the 24-hour hour 00–23 in the device's default time zone, which parseInt
            // turns into 0–23.
            SimpleDateFormat simDate = new SimpleDateFormat("HH");
            int hour = Integer.parseInt(simDate.format(new Date()));
            if (hour >= contact.getStartTime() && hour < contact.getEndTime()) {
                open = true;
            } else {
                open = false;
            }
        }
        return open;
    }

    /**
     * 打电话的方法
     * @return void
     */
    void dialPhone(String phone) {

        // The number is parsed as a long before it is put into the tel: URI.
        long phoneNumber = 0;
        try {
            phoneNumber = Long.parseLong(phone);
        } catch (NumberFormatException e) {
            Logger.error("dev[OrderDetailsActivity]", e.toString());
            ToastUtils.showError(this, "获取号码失败");
        }

        // ACTION_DIAL opens the dialer with the number filled in and places no call itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * 处理首次支付结果
     * @return void
     */
    private void handleFirstPay(boolean isPayFailed) {
        Logger.info("dev[OrderDetailActivity]", "[handleFirstPay], isPayFailed-->" + isPayFailed);
        // Only a failed payment reported by the caller triggers the first-pay check.
        if (isPayFailed) {
            FirstPayHelper helper = new FirstPayHelper();
            helper.checkFirstPay(this);
        }
    }

    /**
     * 请求订单详情
     * @return void
     */
    private void requestOrderDetails() {
        ((OrderDetailsPresenter) getPresenter()).loadOrderDetails(new String[]{ApiUrls.wxBaseUrlString,
                MicroShopApi.getOrderDetail(orderSn, verifyKey)});
    }

    /** The presenter as the order's click listeners use it. */
    @Override
    public OrderDetailsPresenter getPresenter() {
        // The cast holds because createPresenter returns buildPresenter's OrderDetailsPresenter.
        return (OrderDetailsPresenter) super.getPresenter();
    }

    protected OrderDetailsPresenter buildPresenter() {
        // The presenter reports back to the view returned by buildView, which is this activity.
        return new OrderDetailsPresenter(false, buildView());
    }

    protected OrderDetailsView buildView() {
        // Subclasses can return a different OrderDetailsView here, and buildPresenter will use it.
        return this;
    }

    /**
     * @param bean 服务器返回的数据
     */
    @Override
    public void showOrderDetails(OrderDetailsBean bean) {
        // The status is kept in a field because onActivityResult reads it later.
        statusCode = bean.getStatus();
        final OrderDetailsDataBean dataBean = bean.getData();
        // On status 0 the page becomes visible even when the data turns out to be null; the branch
        // below then hides the bottom bar again and shows the empty view.
        if (statusCode == 0) {// 返回状态码为0，表示获取订单详情成功
            show(bottomBarView);
            show(detailScrollView);
            ((OrderDetailsPresenter) getPresenter()).getEmptyView().hide();
            // With non-null data, the order, pay list, pay activity and contact are stored before
            // anything is bound.
            if (dataBean != null) {// data不为null，显示数据
                orderModel = dataBean.getOrder_detail();
                payList = dataBean.getPay_list();

                payActivities = dataBean.getPayActivity();

                if (orderModel != null) {
                    // When the order is null the previous contact is kept.
                    contact = orderModel.getCustomer_service();
                }

                // Binds the order info first and then the product list; both steps are skipped
                // when the order is null.
                bindProductList();
            } else {// data为null，显示空白页面
                // Null data hides the bottom bar that was just shown and leaves only the empty
                // view.
                hide(bottomBarView);
                ((OrderDetailsPresenter) getPresenter()).getEmptyView().showEmpty();
            }
        } else {// 返回状态码不为0，表示获取订单详情失败
            // A non-zero status is handed to CodeResultHandler, and the detail area and bottom bar
            // keep their current visibility.
            new CodeResultHandler(this, statusCode, true, false);
        }
    }

    /**
     * Appends the order's products to both lists. Up to three products show all of them; more show
     * the first three plus an expand row. For example, 5 products show 3 rows and the text
     * "查看剩余2件商品".
     */
    private void bindProductList() {
        if (orderModel != null) {
            bindOrderInfo();
            ArrayList<ProductModel> product_list = orderModel.getProduct_list();
            if (product_list != null && product_list.size() > 0) {
                allProducts.addAll(product_list);
                // Three or fewer products need no expand row.
                if (product_list.size() <= 3) {
                    // 订单只有3件商品或以内
                    hide(remainProductsLayout);
                    displayProducts.addAll(product_list);
                    hide(remainProductsLayout);
                } else {
                    // Takes the first three entries of allProducts, which is why callers clear it
                    // before a reload.
                    displayProducts.addAll(allProducts.subList(0, 3));
                    show(remainProductsLayout);
                    remainText.setText("查看剩余" + (allProducts.size() - 3) + "件商品");
                    indicatorIcon.setImageResource(R.drawable.add_more_icon);
                }
                // The adapter wraps displayProducts, so this notification is enough to redraw the
                // list.
                productAdapter.notifyDataSetChanged();

                // The contact text is only updated when the order has at least one product.
                updateContactText(orderModel.isOversea());
            }
        }
    }

    /**
     * 联系卖家文案呈现，区分境内外
     * @return void
     */
    private void updateContactText(boolean isOversea) {
        // Overseas orders use a different contact-seller text from domestic ones.
        if (isOversea) {
            callSellerText.setText(R.string.cantact_seller_for_overSea);
        } else {
            callSellerText.setText(R.string.cantact_seller_qq);
        }
    }

    // 显示订单信息
    private void bindOrderInfo() {

        // Runs on every load, after actions and after activity results. It replaces the single pay
        // parameter, fills every section, and ends with bindOrderState.
        ReqPayParam reqPayParam = new ReqPayParam();

        orderStatus = orderModel.getOrder_current_status();
        // The server's order number replaces the one passed in; later requests, the order number
        // text and the chat screen all use it.
        orderSn = orderModel.getOrder_sn();
        reqPayParam.setOrder_sn(orderSn);
        reqPayParams.clear();
        // After clear and add, the list always holds exactly one entry, for the current order.
        reqPayParams.add(reqPayParam);

        // Without refund text, an overseas order has no shop click and no right view, while a
        // domestic one gets the enter-shop label and the shop listener on both the title and the
        // right view. With refund text, the right view shows that text and opens the refund
        // listener.
        if (StringUtils.isEmpty(orderModel.getRefund_status_cn())) {
            if (orderModel.isOversea()) {
                shopHeaderView.setShopTitleClick(null);
                shopHeaderView.clearRightView();
            } else {
                shopHeaderView.setShopTitleClick(shopClickListener);
                shopHeaderView.setOrderDetailLable(CalravoApplication.getAppContext().getString(R.string.enter_shop),
                        R.color.text_light_gray);
                shopHeaderView.setRightViewClick(shopClickListener);
            }

        } else {
            if (orderModel.isOversea()) {
                shopHeaderView.setShopTitleClick(null);
            } else {
                shopHeaderView.setShopTitleClick(shopClickListener);
            }

            shopHeaderView.setRightText(orderModel.getRefund_status_cn(), R.color.color_red, 0);

            shopHeaderView.setRightViewClick(rightViewClickListener);

        }

        // The total fee is filled into the order-fee format string.
        orderMoney.setText(String.format(getString(R.string.total_order_fees), orderModel.getTotal_fee()));

        // Adds 10dp of left and right padding; the top and bottom padding are kept.
        applyHorizontalPadding(moneyInfoView, 10);

        moneyInfoView.setTotalPrice(orderModel.getTotal_fee());
        moneyInfoView.setProductCount(orderModel.getOrder_product_total_num());
        moneyInfoView.setShipFee(orderModel.getShipping_fee());
        moneyInfoView.setTopLineVisible(true);

        // 运费
        if (orderModel.isChargeOrder()) {
            // 充值订单不显示运费
            hide(freightMoney);
        } else if (TextUtils.isEmpty(orderModel.getShipping_fee())) {
            // No freight line is shown when the fee is empty.
            hide(freightMoney);
        } else {
            show(freightMoney);
            // The freight line is shown only for non-charge orders that have a shipping fee.
            freightMoney.setText(String.format(getString(R.string.freight_texts), orderModel.getShipping_fee()));
        }

        // 收货人姓名、电话及地址
        deliverName.setText(orderModel.getDelivery_name());
        deliverPhone.setText(orderModel.getDelivery_mobilephone());
        // The address is prefixed with the label string from resources.
        addressDetails.setText(getString(R.string.deliver_address_in_detail) + orderModel.getDelivery_address());

        // 物流信息
        if (!TextUtils.isEmpty(orderModel.getShipping_context())) {
            // When tracking text exists, it is shown with its time.
            logisticText.setText(orderModel.getShipping_context());
            logisticTime.setText(orderModel.getShipping_time());
        } else {
            // Without tracking text, the shipping company and tracking number are shown instead,
            // and the time view is hidden.
            logisticText.setText("暂时未查到相关物流信息,[" + orderModel.getShipping_company_value() + "] :"
                    + orderModel.getShipping_sn() + ",您也可到对应快递网站查询");
            hide(logisticTime);
        }

        // 订单编号
        orderNumberText.setText(orderSn);

        // The promotion view gets the same 10dp side padding as the money view.
        applyHorizontalPadding(salesPromotionView, 10);
        salesPromotionView.setLabels(orderModel.getTagList());

        shopInfo = orderModel.getShop_info();
        // When the order has no shop info, the shop id, QQ list and IM id keep their previous
        // values.
        if (shopInfo != null) {
            shopId = shopInfo.getId();
            serviceQqs = shopInfo.getService_qq();
            imId = shopInfo.getService_im_id();

            productAdapter.setOrderNo(shopId);
            shopName.setText(shopInfo.getCn_name());
        }

        BuyGiveActivity buy_give_activity = orderModel.getBuy_give_activity();
        // The gift row shows only for a non-empty buy-give activity with at least one selected
        // product, and only the first of those products is shown.
        if (!BuyGiveActivity.isEmpty(buy_give_activity) && buy_give_activity.getSelect_product_list() != null
                && buy_give_activity.getSelect_product_list().size() > 0) {
            buyGiveDividerLine.setVisibility(View.VISIBLE);
            buyGiveProductView.setVisibility(View.VISIBLE);
            ProductModel productModel = buy_give_activity.getSelect_product_list().get(0);

            // 绑定买x送y活动的商品
            buyGiveProductView.bindProduct(productModel);

            // 买x送y商品的click事件
            buyGiveProductView.setOnBuyGiveProductClickListener(new ProductClickListener(this, productModel));

            // 买x送y的退款按钮
            buyGiveProductView.setOnRefundButtonClickListener(new RefundClickListener(this, productModel));
        } else {
            buyGiveDividerLine.setVisibility(View.GONE);
            buyGiveProductView.setVisibility(View.GONE);
        }

        // The complaint entry is offered only when the order has a contact; INVISIBLE keeps its
        // space when it is not.
        if (contact != null) {
            complaintText.setText(R.string.order_details_dial_up);
            show(complaintLayout);
        } else {
            complaintLayout.setVisibility(View.INVISIBLE);
        }

        // Runs last because it reads the orderStatus just set above and the order model.
        bindOrderState();
    }

    /**
     * Sets the state texts, the time labels, the logistics row and the three bottom buttons for
     * the current status. A status outside 1–7 matches no case and leaves those views as they
     * were.
     */
    private void bindOrderState() {
        Logger.debug("dev[OrderDetailsActivity]", "currentOrderStatus-->" + orderStatus
                + "; isDeletable-->" + orderModel.isDeletable());
        switch (orderStatus) { // 1-待付款, 2-待发货，3-待收货，4，交易成功，5-交易成功已评价，6-交易关闭未支付，7-交易关闭已支付
            // Awaiting payment: the left button cancels, the right button pays in red, and the
            // middle button is hidden.
            case 1:
                // 待付款 状态
                hide(logisticsLayout);
                hide(payStateText);
                hide(autoDeliverContainer);
                hide(autoDeliverLabel);
                hide(autoDeliverTime);

                hide(middleButton);
                show(leftButton);
                show(rightButton);

                orderStateInfo.setText("等待买家付款");
                dealLabel.setText("下单时间:");
                dealTime.setText(orderModel.getAdd_time());

                leftButton.setText("取消订单");

                rightButton.setText("付款");
                rightButton.setBackgroundResource(R.drawable.shape_red_btn);
                rightButton.setTextColor(getResources().getColor(R.color.color_red));
                break;
            // Awaiting shipment: only the middle button shows, as a reminder to ship.
            case 2:
                // 待发货状态
                hide(logisticsLayout);
                hide(payStateText);
                hide(autoDeliverContainer);
                hide(autoDeliverLabel);
                hide(autoDeliverTime);

                show(middleButton);
                hide(leftButton);
                hide(rightButton);

                orderStateInfo.setText("已付款,等待卖家发货");
                dealLabel.setText("成交时间:");
                dealTime.setText(orderModel.getPay_time());

                middleButton.setText("提醒发货");
                break;
            // Shipped: the logistics row shows only when isShip_status() is true; the left button
            // views logistics and the right button confirms receipt in red.
            case 3:
                // 待收货状态
                if (orderModel.isShip_status()) {
                    show(logisticsLayout);
                } else {
                    hide(logisticsLayout);
                }
                hide(payStateText);
                show(autoDeliverLabel);
                show(autoDeliverTime);

                hide(middleButton);
                show(leftButton);
                show(rightButton);

                orderStateInfo.setText("卖家已发货");
                dealLabel.setText("成交时间:");
                dealTime.setText(orderModel.getPay_time());
                autoDeliverTime.setText(orderModel.getAffirm_delivery_time());

                leftButton.setText("查看物流");
                rightButton.setText("确认收货");
                rightButton.setBackgroundResource(R.drawable.shape_red_btn);
                rightButton.setTextColor(getResources().getColor(R.color.color_red));
                break;
            // Completed: for example, a deletable charge order shows a left delete button and a
            // right review button with the middle button hidden, and the right button returns to
            // the plain style.
            case 4:
                // 交易成功状态
                if (orderModel.isShip_status()) {
                    show(logisticsLayout);
                } else {
                    hide(logisticsLayout);
                }
                hide(payStateText);
                hide(autoDeliverContainer);
                hide(autoDeliverLabel);
                hide(autoDeliverTime);

                if (orderModel.isChargeOrder()) {
                    // 充值订单不显示“查看物流”
                    hide(middleButton);
                } else {
                    show(middleButton);
                }

                if (orderModel.isDeletable()) {
                    show(leftButton);
                } else {
                    hide(leftButton);
                }
                show(rightButton);

                orderStateInfo.setText("交易成功");
                dealLabel.setText("成交时间:");
                dealTime.setText(orderModel.getPay_time());

                leftButton.setText("删除订单");
                middleButton.setText("查看物流");
                rightButton.setText("评价订单");
                rightButton.setBackgroundResource(R.drawable.shape_plain_btn);
                rightButton.setTextColor(getResources().getColor(R.color.color_dark_gray));
                break;
            // Completed and reviewed: the right button becomes view logistics and is hidden for
            // charge orders; the left button deletes when allowed.
            case 5:
                // 交易成功 已评价

                if (orderModel.isShip_status()) {
                    show(logisticsLayout);
                } else {
                    hide(logisticsLayout);
                }
                hide(payStateText);
                hide(autoDeliverContainer);
                hide(autoDeliverLabel);
                hide(autoDeliverTime);

                hide(middleButton);

                if (orderModel.isDeletable()) {
                    show(leftButton);
                } else {
                    hide(leftButton);
                }
                if (orderModel.isChargeOrder()) {
                    // 充值订单不显示“查看物流”
                    hide(rightButton);
                } else {
                    show(rightButton);
                }

                orderStateInfo.setText("交易成功");
                dealLabel.setText("成交时间:");
                dealTime.setText(orderModel.getPay_time());

                leftButton.setText("删除订单");
                rightButton.setText("查看物流");
                break;
            // Closed and unpaid: only the middle button can show, as delete, and only when the
            // order is deletable; the pay state reads unpaid.
            case 6:
                // 交易关闭_未支付
                if (orderModel.isShip_status()) {
                    show(logisticsLayout);
                } else {
                    hide(logisticsLayout);
                }
                show(payStateText);
                hide(autoDeliverContainer);
                hide(autoDeliverLabel);
                hide(autoDeliverTime);

                if (orderModel.isDeletable()) {
                    show(middleButton);
                } else {
                    hide(middleButton);
                }
                hide(leftButton);
                hide(rightButton);

                payStateText.setText("未支付");
                orderStateInfo.setText("交易关闭");
                dealLabel.setText("下单时间:");
                dealTime.setText(orderModel.getAdd_time());

                middleButton.setText("删除订单");
                break;
            // Closed after payment: same buttons as status 6, but the pay state reads paid.
            case 7:
                // 交易关闭_已支付
                if (orderModel.isShip_status()) {
                    show(logisticsLayout);
                } else {
                    hide(logisticsLayout);
                }
                show(payStateText);
                hide(autoDeliverContainer);
                hide(autoDeliverLabel);
                hide(autoDeliverTime);

                if (orderModel.isDeletable()) {
                    show(middleButton);
                } else {
                    hide(middleButton);
                }
                hide(leftButton);
                hide(rightButton);

                payStateText.setText("已支付");
                orderStateInfo.setText("交易关闭");
                dealLabel.setText("下单时间:");
                dealTime.setText(orderModel.getAdd_time());

                middleButton.setText("删除订单");
                break;
        }
    }

    /**
     * The message is always shown as a toast. Status 1 stops there. Status 2 also reloads from the
     * server. Any other status sets RESULT_OK and keeps the returned order; then action 0 closes
     * the page, actions 1, 2, 3 and 5 rebind it, and any other action does nothing more.
     */
    @Override
    public void onActionResult(int statusCode, String msg, int actionType, OrderModel orderModel) {
        ToastUtils.show(this, msg);
        if (statusCode != 1) {
            if (statusCode == 2) {
                requestOrderDetails();
            }
            // Lets the calling screen know that this order changed.
            setResult(RESULT_OK);
            // 执行了操作之后 就把这个订单详情替换为 新的订单详情 ，重新绑定订单详情信息
            this.orderModel = orderModel;
            switch (actionType) {
                case 0:
                    finish();
                    break;
                case 1:
                    bindOrderInfo();
                    break;
                case 2:
                    bindOrderInfo();
                    break;
                case 3:
                    bindOrderInfo();
                    break;
                case 5:
                    bindOrderInfo();
                    break;
            }
        }
    }

    /**
     * A null order closes the page at once. RESULT_OK marks the order as status 5 and rebinds,
     * whatever the request code. Then code 3 reloads, code 11 clears both product lists and
     * reloads, and code 10 reloads in the cases below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (orderModel == null) {// orderModel为空的话，关闭当前页面
            finish();
            return;
        }
        if (resultCode == RESULT_OK) {
            orderStatus = 5;
            orderModel.setOrder_current_status(5);
            bindOrderInfo();
        }

        switch (requestCode) {
            case 3:
                requestOrderDetails();
                break;
            case 11:
                // bindProductList appends, so the lists are emptied before the reload to avoid
                // showing products twice.
                allProducts.clear();
                displayProducts.clear();
                requestOrderDetails();
                break;
            case 10:
                // Logged in, the order is reloaded only if the last load failed; for example,
                // statusCode 0 means nothing is requested.
                if (AccountManager.isLoggedIn(getApplicationContext())) {
                    if (statusCode != 0) {
                        allProducts.clear();
                        displayProducts.clear();
                        requestOrderDetails();
                    }
                } else {
                    // Logged out, the order is reloaded whether or not the last load succeeded.
                    if (statusCode != 0) {
                        requestOrderDetails();
                    } else {
                        requestOrderDetails();
                    }
                }
                break;
        }

    }

    @Override
    public void showLoading() {
        // The empty view is hidden before the presenter's loading indicator appears.
        if (emptyView != null) {
            emptyView.hide();
        }
        ((OrderDetailsPresenter) getPresenter()).showActionLoading();
    }

    @Override
    public void hideLoading() {
        ((OrderDetailsPresenter) getPresenter()).dismissLoadingDialog();
    }

    @Override
    public void showRetry() {
        // Retries with the current orderSn and verifyKey.
        requestOrderDetails();
    }

    /**
     * 联系卖家QQ
     */
    final void contactSeller() {
        // Passes the shop's QQ list, the shop id and an empty description to QqServiceHelper; any
        // exception is only logged.
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("service_qqs", serviceQqs);
            map.put("shopId", shopId);
            map.put("description", "");
            QqServiceHelper.contactService(map, this);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }

    }

    /**
     * 联系卖家环信
     * @return void
     */
    final void openChat() {
        // Reads the first product of the order, so it needs a loaded order with at least one
        // product.
        Intent intent = new Intent(OrderDetailsActivity.this, ChatActivity.class);
        Bundle bundle = new Bundle();

        // imId comes from the shop info bound in bindOrderInfo.
        bundle.putString("userId", imId);

        bundle.putString("message_type", "order");
        bundle.putInt("good_count", orderModel.getOrder_product_total_num());
        bundle.putString("good_link", orderModel.getOrder_info_url());
        bundle.putString("good_name", orderModel.getProduct_list().get(0).getProduct_title());
        // The total fee is turned into a string by concatenation.
        bundle.putString("good_prices", orderModel.getTotal_fee() + "");
        bundle.putString("image_url", orderModel.getProduct_list().get(0).getProduct_img_url());
        // The same order number goes under both "order_number" and "order_sn".
        bundle.putString("order_number", orderSn);
        bundle.putString("order_sn", orderSn);
        bundle.putString("verify_key", verifyKey);
        // Passes on the same source type this page received.
        bundle.putInt("static_id", staticId);

        intent.putExtras(bundle);
        startActivity(intent);
        // Applies the app's activity transition after starting the chat screen.
        AppUtils.overrideTransitionAnim(OrderDetailsActivity.this, false);
    }

    /**
     * 设置左右边距
     * @param view
     * @param padding 边距，单位：dp
     */
    private void applyHorizontalPadding(View view, int padding) {
        // A null view is ignored; otherwise the dp value is converted for the left and right
        // sides, and the top and bottom padding are kept.
        if (view != null) {
            view.setPadding(DensityUtils.dpToPx(padding), view.getPaddingTop(), DensityUtils.dpToPx(padding),
                    view.getPaddingBottom());
        }
    }

    /**
     * 隐藏 view, 同时隐藏按钮的左右间隙
     * @param v
     */
    public OrderDetailsActivity hideWithGaps(View v) {
        // Buttons are matched by identity, so each one takes its own two spacers with it.
        // super.hide is called directly because hide() is overridden to come here, and calling it
        // would loop forever.
        if (v == leftButton) {
            super.hide(v);
            super.hide(leftBtnLeftGap);
            super.hide(leftBtnRightGap);
        } else if (v == middleButton) {
            super.hide(v);
            super.hide(middleBtnLeftGap);
            super.hide(middleBtnRightGap);
        } else if (v == rightButton) {
            super.hide(v);
            super.hide(rightBtnLeftGap);
            super.hide(rightBtnRightGap);
        } else {
            // Any view other than the three buttons is simply hidden.
            super.hide(v);
        }
        return this;
    }

    /**
     * 显示 view, 同时显示按钮的左右间隙
     * @param v
     */
    public OrderDetailsActivity showWithGaps(View v) {
        // Mirror of hideWithGaps, using super.show for the same reason.
        if (v == leftButton) {
            super.show(v);
            super.show(leftBtnLeftGap);
            super.show(leftBtnRightGap);
        } else if (v == middleButton) {
            super.show(v);
            super.show(middleBtnLeftGap);
            super.show(middleBtnRightGap);
        } else if (v == rightButton) {
            super.show(v);
            super.show(rightBtnLeftGap);
            super.show(rightBtnRightGap);
        } else {
            // Any view other than the three buttons is simply shown.
            super.show(v);
        }
        return this;
    }

}
