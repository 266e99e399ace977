/*
 * Presenter for one tab of the order list. It is bound to an OrderListView and to an adapter class
 * chosen by OrderListAdapter2.storeActivityEnabled. Pages load through OrderListLoader with a load
 * type (2 refresh with loading view, 0 first-page reload, 1 append), one at a time under the
 * requesting flag, and arrive in onOrdersLoaded. Button taps enter through onOrderAction using
 * OrderActionManager's action codes. Dialog outcomes return via onActionResult, which edits the
 * adapter, toasts, or prompts login on status 2. The presenter also keeps the multi-select state
 * (selected order numbers and a running fee total) used to pay several orders together. While
 * registered, it listens on EventBus for refresh events.
 */
package com.calravo.purchase.microshop.orderlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.app.model.ReqPayParam;
import com.calravo.purchase.app.base.BasePresenter;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.bean.PaymentType;
import com.calravo.purchase.microshop.bean.response.PayActivities;
import com.calravo.purchase.microshop.choosepaynew.PayMethodNewActivity;
import com.calravo.purchase.microshop.logistics.LogisticsActivity;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.ordercomment.OrderCommentActivity;
import com.calravo.purchase.microshop.orderdetails.OrderDetailsActivity;
import com.calravo.purchase.statistic.StatisticsHelper;
import com.calravo.purchase.webview.MyWebViewActivity;

import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.core.utils.log.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter extends BasePresenter<OrderListPresenter.OrderListView>
        implements OrderActionManager.OrderActionCallback {
    /**
     * Tab type defaults to 5. The constructor overwrites it, and onRestoreState may restore it.
     */
    private int orderType = 5;

    private BaseExpandableListAdapter adapter;

    private PayActivities payActivities;

    /**
     * Running sum of Total_fee over selected orders, kept in step with selectedOrderSns by
     * updateSelection.
     */
    private double totalFee = 0;

    /**
     * True from the EventBus registration in setupAdapter until onUnbind; refresh does nothing
     * while it is false.
     */
    private boolean registered = false;

    private OrderListLoader dataLoader = new OrderListLoader(this);
    /**
     * Set before each loader call and cleared in onOrdersLoaded, so only one load runs at a time.
     * refresh, loadMore and reloadFirstPage drop calls while it is set.
     */
    private boolean requesting;

    /**
     * 支付方式列表，发起付款时传给支付页
     */
    private ArrayList<PaymentType> payTypes;

    /**
     * Its size decides whether the view's pay button is enabled.
     */
    private List<String> selectedOrderSns = new ArrayList<String>();

    /**
     * Keeps the "没有更多订单" toast to once per list replacement.
     */
    private boolean noMoreTipShown;

    public OrderListPresenter(int orderType) {
        super(true);
        this.orderType = orderType;
    }

    public void attachModel(OrderListView model, BaseCoreActivity activity) {
        super.attachModel(model, activity);
        // The adapter needs the attached activity, so it is built here rather than in the
        // constructor.
        setupAdapter();
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        if (savedState != null) {
            // Keeps the current type when the bundle has no "type" entry.
            orderType = savedState.getInt("type", orderType);
        }
    }

    private void setupAdapter() {
        // Every later adapter cast checks the same flag, so the flag must not change while this
        // presenter lives.
        if (OrderListAdapter2.storeActivityEnabled) {
            adapter = new OrderListAdapter2(getActivity2(), orderType, this);
        } else {
            adapter = new OrderListAdapter(getActivity2(), orderType, this);
        }
        getModel().setAdapter(adapter);
        registered = true;
        // Registering here pairs with the unregister in onUnbind.
        EventBus.getDefault().register(this);
    }

    public void onUnbind(OrderListView model) {
        super.onUnbind(model);
        registered = false;
        EventBus.getDefault().unregister(this);
    }

    // 接收订单列表发生状态改变的通知
    public void onEventMainThread(OrderListRefreshEvent refreshEvent) {
        // Other refresh event values are ignored.
        if (refreshEvent == OrderListRefreshEvent.REFRESH_ORDER_LIST) {
            refresh();
        }
    }

    /**
     * Starts the account-binding flow from the fragment, with request code 1, only when the host
     * is an OrderListActivity whose getSelected() is false. Otherwise it does nothing.
     */
    public void retryAfterLogin() {
        boolean isPerson = true;
        if (getActivity2() instanceof OrderListActivity) {
            isPerson = ((OrderListActivity)getActivity2()).getSelected();
        }
        if (!isPerson) {
            Logger.info("callback", getFragment().getClass().getSimpleName());
            AccountNavigator.startBindAccountFromFragment(getFragment(), 1);
        }
    }

    /**
     * 刷新订单列表
     */
    public void refresh() {
        // With no network, it shows the error view and a toast without setting requesting, so a
        // later call can still load.
        if (registered && !requesting) {
            if (!NetworkUtils.isConnected(CalravoApplication.getAppContext())) {
                getModel().showNetworkError();
                ToastUtils.show(getActivity2(), R.string.toast_no_network);
                return;
            }
            requesting = true;
            getModel().showLoading();
            dataLoader.loadOrders(orderType, 2);
        }
    }

    public void onOrdersLoaded(ArrayList<PaymentType> paymentTypes, List<OrderModel> orders, int loadType, PayActivities payActivities) {
        // If the view is gone, only the flag is cleared, so later loads are not blocked.
        if (getModel() == null) {
            requesting = false;
            return;
        }
        if (orders == null) {
            orders = new ArrayList<OrderModel>();
        }
        // A null payment list or null pay activities keeps the values from an earlier load.
        if (paymentTypes != null) {
            this.payTypes = paymentTypes;
        }
        if (payActivities != null) {
            this.payActivities = payActivities;
        }
        dismissLoadingDialog();
        requesting = false;
        // Types 0 and 2 replace the whole list and reset the selection; type 1 appends. An empty
        // appended page toasts once until the next replacement.
        switch (loadType) {
            case 0:
            case 2:
                noMoreTipShown = false;
                if (OrderListAdapter2.storeActivityEnabled) {
                    ((OrderListAdapter2) adapter).setOrders(orders);
                } else {
                    ((OrderListAdapter) adapter).setOrders(orders);
                }
                if (orders.size() > 0) {
                    getModel().showContent();
                } else {
                    getModel().showEmpty();
                }
                // The old selection refers to orders that may no longer be listed, so it is
                // cleared and the pay button disabled with total 0.0.
                clearSelection();
                getModel().setSelectionTotal(false, 0.0);
                getModel().hideLoading();
                break;
            case 1:
                if (orders.size() > 0) {
                    if (OrderListAdapter2.storeActivityEnabled) {
                        ((OrderListAdapter2) adapter).appendOrders(orders);
                    } else {
                        ((OrderListAdapter) adapter).addOrders(orders);
                    }
                    getModel().showContent();
                } else if (!noMoreTipShown) {
                    ToastUtils.show(getActivity2(), "没有更多订单");
                    noMoreTipShown = true;
                }
                break;
        }
    }

    /**
     * Codes match OrderActionManager.STATUS_ACTIONS, and each tap is tracked with its own
     * statistics event. Codes outside 0 to 6 do nothing.
     */
    public void onOrderAction(OrderModel order, int action) {
        switch (action) {
            case 0:
                OrderActionManager.getInstance().showDeleteDialog(getActivity2(), order, this);
                StatisticsHelper.trackEvent(getActivity2(), "pc_order_cancel");
                break;
            case 1:
                OrderActionManager.getInstance().showCancelDialog(getActivity2(), order, this);
                StatisticsHelper.trackEvent(getActivity2(), "pc_order_quxiao");
                break;
            case 2:
                OrderActionManager.getInstance().showConfirmDialog(getActivity2(), order, this);
                StatisticsHelper.trackEvent(getActivity2(), "pc_order_confirm");
                break;
            case 3:
                payOrder(order);
                StatisticsHelper.trackEvent(getActivity2(), "pc_order_buy");
                break;
            case 4:
                openLogistics(order.getOrder_sn());
                StatisticsHelper.trackEvent(getActivity2(), "pc_order_wuliu");
                break;
            case 5:
                OrderActionManager.getInstance().remindSeller(getActivity2(), order, this);
                StatisticsHelper.trackEvent(getActivity2(), "pc_order_remind");
                break;
            case 6:
                commentOrder(order);
                StatisticsHelper.trackEvent(getActivity2(), "pc_order_say");
                break;
        }
    }

    public void payForSelected() {
        startPay(getSelectedOrders());
    }

    /**
     * Reads the current list from whichever adapter is active and keeps the orders flagged
     * isSelected.
     */
    private List<OrderModel> getSelectedOrders() {
        List<OrderModel> selectedOrders = new ArrayList<OrderModel>();
        List<OrderModel> orders;
        if (OrderListAdapter2.storeActivityEnabled) {
            orders = ((OrderListAdapter2) adapter).getOrders();
        } else {
            orders = ((OrderListAdapter) adapter).getOrders();
        }
        for (OrderModel order : orders) {
            if (order.isSelected()) {
                selectedOrders.add(order);
            }
        }
        return selectedOrders;
    }

    /**
     * 开始付款
     */
    private void startPay(List<OrderModel> payableOrders) {
        // Runs only when checkPayable returns true. It then builds one ReqPayParam per order in
        // the list and opens the pay screen for result 101, passing the payment types from the
        // last load.
        if (checkPayable(payableOrders)) {
            Intent intent = new Intent(getActivity2(), PayMethodNewActivity.class);
            ArrayList<ReqPayParam> payParams = new ArrayList<ReqPayParam>();
            for (OrderModel payableOrder : payableOrders) {
                ReqPayParam payParam = new ReqPayParam();
                payParam.setOrder_sn(payableOrder.getOrder_sn());
                payParams.add(payParam);
            }
            intent.putExtra("payParams", payParams);
            intent.putExtra("payList", payTypes);
            intent.putExtra("static_id", 5);
            getActivity2().startActivityForResult(intent, 101);
        }
    }

    /**
     * 检查所选订单能否进入支付页付款；单个海外订单或含海外订单时改为打开网页支付并返回false
     */
    private boolean checkPayable(List<OrderModel> payableOrders) {
        // Null or empty input returns false and does nothing. A single oversea order opens web pay
        // with its own wap URL and returns false. Otherwise, if any selected order is oversea, web
        // pay opens with the loader's oversea URL and all selected numbers, and the method returns
        // false. In every other case it returns true. For example, payOrder on one non-oversea
        // order returns true even if that order is not selected.
        boolean canInternalPay = false;
        boolean canWebPay = false;
        boolean canOutsideWebPay = false;
        ArrayList<ReqPayParam> payParams = new ArrayList<ReqPayParam>();
        if (payableOrders != null && payableOrders.size() >= 1) {
            if (payableOrders.size() == 1
                    && payableOrders.get(0).isOversea()) {
                openWebPay(payableOrders.get(0).getWap_pay_url(), null);
            } else {
                for (OrderModel payableOrder : payableOrders) {
                    if (payableOrder.isSelected()) {
                        if (payableOrder.isOversea()) {
                            canWebPay = true;
                        } else {
                            canInternalPay = true;
                        }
                        ReqPayParam payParam = new ReqPayParam();
                        payParam.setOrder_sn(payableOrder.getOrder_sn());
                        payParams.add(payParam);
                    }
                }
                if (canWebPay) {
                    openWebPay(dataLoader.getOverseaPayUrl(), payParams);
                } else {
                    canOutsideWebPay = true;
                }
            }
        }
        return canOutsideWebPay;
    }

    /**
     * 打开海外订单的网页支付
     */
    private void openWebPay(String payUrl, ArrayList<ReqPayParam> payParams) {
        String tempUrl;
        // A null URL toasts a hint and opens nothing.
        if (payUrl == null) {
            ToastUtils.show(getActivity2(), "支付参数错误，请刷新页面重试：）");
            return;
        }
        tempUrl = new String(payUrl);
        String url;
        // For example, base "…?x=1" with orders A1 and B2 gives "…?x=1&order_sn=A1,B2,"; an empty
        // list leaves the URL unchanged.
        if (!AppUtils.isListEmpty(payParams)) {
            url = tempUrl+"&order_sn=" + joinOrderSns(payParams);
        } else {
            url =tempUrl;
        }
        MyWebViewActivity.start(getActivity2(), "", url);
    }

    @NonNull
    private String joinOrderSns(ArrayList<ReqPayParam> payParams) {
        String joinedSns;
        if (AppUtils.isListEmpty(payParams)) {
            joinedSns= "";
        } else {
            StringBuilder snBuilder = new StringBuilder();
            for (ReqPayParam payParam : payParams) {
                snBuilder.append(payParam.getOrder_sn()).append(',');
            }
            joinedSns = snBuilder.toString();
        }
        return joinedSns;
    }

    /**
     * 打开物流界面
     */
    private void openLogistics(String orderSn) {
        // Opens the logistics screen with static_id 5.
        Intent intent = new Intent(getActivity2(), LogisticsActivity.class);
        intent.putExtra("order_sn", orderSn);
        intent.putExtra("static_id", 5);
        getActivity2().startActivity(intent);
    }

    /**
     * 按钮，付款
     */
    private void payOrder(OrderModel order) {
        // Wraps one order so the button goes through the same checks as multi-select payment.
        List<OrderModel> payableOrder = new ArrayList<OrderModel>();
        payableOrder.add(order);
        startPay(payableOrder);
    }


    /**
     * 按钮-评价:进入评价页面
     *
     */
    private void commentOrder(OrderModel order) {
        // Opens the comment screen for result 102, passing the whole order model.
        Intent intent = new Intent(getActivity2(), OrderCommentActivity.class);
        intent.putExtra(
                "order",
                order);
        intent.putExtra(
                "static_id",
                5);
        getActivity2().startActivityForResult(intent, 102);
    }


    /**
     * 跳转订单详情
     *
     * @param orderSn 订单号
     */
    public void openOrderDetails(String orderSn) {
        Bundle bundle = new Bundle();
        bundle.putString("order_sn", orderSn);
        Intent intent = new Intent(getActivity2(),
                OrderDetailsActivity.class);
        intent.putExtra("order_sn",orderSn);
        // The verify key for this order is read from local storage. The details screen opens for
        // result 103 with static_id 15.
        intent.putExtra("verify_key", StorageDbManager.getInstance(getActivity2()).getOrderVerifyKey(orderSn));
        //保存静态统计信息
        intent.putExtra("static_id",
                15);
        getActivity2().startActivityForResult(intent, 103);
    }

    @Override
    public void onActionResult(int status, String message, int action, OrderModel order) {
        // Status 2 from any action means the login has expired, so the login dialog is shown
        // instead of a toast.
        if (status == 2) {
            requireLogin();
            return;
        }
        switch (action) {
            // On a successful delete, the order is removed from the adapter's list. If the list is
            // then empty, the empty view shows. The message toasts whether or not the delete
            // worked.
            case 0:
                if (status == 0) {
                    List<OrderModel> orders;
                    if (OrderListAdapter2.storeActivityEnabled) {
                        orders = ((OrderListAdapter2) adapter).removeOrder(order);
                    } else {
                        orders = ((OrderListAdapter) adapter).getOrders();
                    }
                    orders.remove(order);
                    if (orders.size() == 0 && getModel() != null) {
                        getModel().showEmpty();
                    }
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.show(getActivity2(), message);
                break;
            case 1:
                // A successful cancel on tab type 1 with OrderListAdapter2 drops the order from
                // the list. If it was selected, it is deselected and its fee subtracted through
                // updateSelection. Control then falls into case 2.
                if (orderType == 1 && status == 0 && OrderListAdapter2.storeActivityEnabled) {//取消成功后从列表移除该订单
                    ((OrderListAdapter2) adapter).removeOrder(order);
                    if (order.isSelected()) {
                        order.setSelected(!order.isSelected());
                        updateSelection(order);
                    }

                }
                // 继续执行下一分支：刷新列表并提示
            case 2:
                // Confirm, or cancel via the fall-through: on success, redraw so model fields
                // already changed by the request callback show.
                if (status == 0) {
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.show(getActivity2(), message);
                break;
            // Remind-seller (5) and any other code only toast the message.
            default:
                ToastUtils.show(getActivity2(), message);
                break;
        }

    }

    /**
     * Call this after flipping order.isSelected. It adds or subtracts that order's fee. For
     * example, selecting "10.5" and "4" gives 14.5, and deselecting "4" leaves 10.5. An unparsable
     * fee clears the whole selection.
     */
    public void updateSelection(OrderModel order) {
        try {
            if (order.isSelected()) {
                selectedOrderSns.add(order.getOrder_sn());
                totalFee += Double.parseDouble(order.getTotal_fee());
            } else {
                selectedOrderSns.remove(order.getOrder_sn());
                totalFee -= Double.parseDouble(order.getTotal_fee());
            }
        } catch (NumberFormatException e) {
            clearSelection();
        } finally {

            // This runs even after a parse failure. Forcing 0 when nothing is selected also
            // discards any leftover rounding from repeated add and subtract.
            if (selectedOrderSns.size() <= 0) {
                totalFee = 0;
                getModel().setSelectionTotal(false, totalFee);
            } else {
                getModel().setSelectionTotal(true, totalFee);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void clearSelection() {
        selectedOrderSns.clear();
        totalFee = 0;
    }

    /**
     * With no network it only toasts, leaving requesting unset. A busy presenter ignores the call.
     * Otherwise it requests the next page with load type 1.
     */
    public void loadMore() {
        if (!NetworkUtils.isConnected(CalravoApplication.getAppContext())) {
            ToastUtils.show(getActivity2(), "没有网络连接");
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        dataLoader.loadOrders(orderType, 1);
    }

    /**
     * 重新加载第一页数据
     */
    public void reloadFirstPage() {
        // Also hides the view's loading state when offline, so a pending loading indicator does
        // not stay visible. Then it loads with type 0.
        if (!NetworkUtils.isConnected(CalravoApplication.getAppContext())) {
            ToastUtils.show(getActivity2(), "没有网络连接");
            getModel().hideLoading();
            return;
        }
        if (requesting) return;
        requesting = true;
        dataLoader.loadOrders(orderType, 0);
    }

    public void requireLogin() {
        // The activity can be null once the presenter is detached.
        if (getActivity2() != null) {
            AccountNavigator.showLoginDialog(getActivity2(), new LoginCallbackImpl(this));
        }
    }

    /**
     * RefreshButton Click callback
     */

    @Override
    public void onRefreshButtonClick(View v) {
        Logger.debug("AAA", "abc");
        // The refresh button goes through the same guards as refresh().
        refresh();
    }


    /**
     * Callbacks that the presenter drives from load results and selection changes.
     */
    public interface OrderListView extends BaseView {
        void setAdapter(BaseExpandableListAdapter adapter);

        /**
         * 设置支付按钮是否可用及选中订单的总金额
         */
        void setSelectionTotal(boolean enable, double selectionTotal);

        void hideLoading();

        void showEmpty();

        void showNetworkError();

        void showLoading();

        void showContent();
    }
}
