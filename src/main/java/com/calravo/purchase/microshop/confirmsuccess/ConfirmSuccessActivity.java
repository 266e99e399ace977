/*
 * Shows the result page after a payment, an order comment or a goods receipt, chosen by the
 * confirmTag that the base class reads from the intent: 1 is payment, 2 is comment, 3 is receipt,
 * and any other value finishes the screen at once. onCreate runs the base setup first and takes
 * the optional serialized order from the extras. It then sets the title, tip and button texts for
 * the case and requests the paid-result data, with a version string per case. The two button
 * handlers route by the same tag and send a statistics event for each choice.
 */
package com.calravo.purchase.microshop.confirmsuccess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.ordercomment.OrderCommentActivity;
import com.calravo.purchase.microshop.orderlist.OrderListActivity;
import com.calravo.purchase.statistic.StatisticsHelper;

import java.io.Serializable;

/**
 * 功能：支付成功、收货成功、订单评论成功页面
 *
 */
public class ConfirmSuccessActivity extends ConfirmSuccessBaseActivity {
    // 当前订单
    private OrderModel order;

    /**
     * 调用入口
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first: the base onCreate inflates the layout, reads confirmTag and finds
        // topBarView, which the show methods below use.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The order is kept only if the extra is an OrderModel; otherwise it stays null
                // and is later passed as it is to the comment screen.
                Serializable serializable = extras.getSerializable("order");
                if (serializable != null) {
                    if (serializable instanceof OrderModel) {
                        order = (OrderModel) serializable;
                    }
                }
            }
        }
        if (confirmTag == 1) { // 支付成功
            showPaySuccess();
            // Only the payment case checks login before loading; the comment and receipt cases
            // always send the request.
            if (AccountManager.isLoggedIn((Context) this)) {
                loadOrderPaidResult("v1");
            }
        } else if (confirmTag == 2) { // 订单评论成功
            showCommentSuccess();
            loadOrderPaidResult("v3");
        } else if (confirmTag == 3) { // 收货成功
            showGoodsConfirmSuccess();
            loadOrderPaidResult("v2");
        } else {
            finish();
        }
    }

    /**
     * 如果是收货成功调用的方法
     */
    private void showGoodsConfirmSuccess() {
        topBarView.getMiddleView().setTopBarTitle(getResources().getString(R.string.goodsConfirmTitle));
        setSuccessTip(0, R.string.goodsConfirm);
        setLeftButtonText(R.string.tv_search_order);
        setRightButtonText(R.string.comment_text);

    }

    /**
     * 评论成功调用的方法
     */
    private void showCommentSuccess() {

        topBarView.getMiddleView().setTopBarTitle(getResources().getString(R.string.comment_text));
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                setSuccessTip(0, R.string.commentSuccess);
            } else {
                // commentLevel 2 and 3 pick their own tips; a missing extra reads as 0 and, like
                // any other value, falls back to the generic comment tip.
                if (extras.getInt("commentLevel", 0) == 2) {
                    setSuccessTip(0, R.string.commentMiddle);
                } else if (extras.getInt("commentLevel", 0) == 3) {
                    setSuccessTip(0, R.string.commentGood);
                } else {
                    setSuccessTip(0, R.string.commentSuccess);
                }
            }
        } else {
            setSuccessTip(0, R.string.commentSuccess);
        }
        setLeftButtonText(R.string.tv_watch_comment_order);
        setRightButtonText(R.string.tv_going_other);

    }

    /**
     * 支付成功调用的方法
     */
    private void showPaySuccess() {
        topBarView.getMiddleView().setTopBarTitle(getResources().getString(R.string.paySuccessTitle));
        setSuccessTip(0, R.string.paySuccess);
        setLeftButtonText(R.string.tv_search_order);
        setRightButtonText(R.string.tv_going_other);
    }

    /**
     * 查看订单的操作（包括支付成功，收货成功，评论成功）
     */
    @Override
    protected void onLeftButtonClick() {
        trackMyOrderClick();
        Intent it = new Intent(ConfirmSuccessActivity.this, OrderListActivity.class);
        // orderToBeEvaluated comes from the server response, so a tap before the response arrives
        // opens the list on its default tab; when true, the list opens with tab_index 4.
        if (orderToBeEvaluated) {
            it.putExtra("tab_index", 4);
        }
        // CLEAR_TOP reuses an order list already in the back stack and drops the screens above it,
        // and this page also finishes itself.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        finish();
    }

    private void trackMyOrderClick() {
        if (confirmTag == 1) {
            StatisticsHelper.UmengStat.trackEvent(this, "pc_order_paysucess_myorder");
        } else if (confirmTag == 2) {
            StatisticsHelper.UmengStat.trackEvent(this, "pc_order_ordersaysuccess_myorder");
        } else if (confirmTag == 3) {
            StatisticsHelper.UmengStat.trackEvent(this, "pc_order_goodsconfirmation_myorder");
        }
    }

    /**
     * 逛其他活动的操作
     */
    @Override
    protected void onRightButtonClick() {
        // Tags 1 and 2 go to the main page and tag 3 opens the comment screen for the order; any
        // other tag does nothing and sends no event.
        if (confirmTag == 1) {
            goMainPage();
            StatisticsHelper.UmengStat.trackEvent(this, "pc_order_paysucess_listview");
        } else if (confirmTag == 2) {
            goMainPage();
            StatisticsHelper.UmengStat.trackEvent(this, "pc_order_ordersaysuccess_listview");
        } else if (confirmTag == 3) {
            goToOrderComment();
            StatisticsHelper.UmengStat.trackEvent(this, "pc_order_goodsconfirmation_comments");
        }
    }

    /**
     * 跳转到首页的接口
     */
    private void goMainPage() {
        TemplateUtils.goMainPage();
    }

    /**
     * 跳转到评论的接口
     */
    private void goToOrderComment() {
        Intent i = new Intent(this, OrderCommentActivity.class);
        i.putExtra("order", order);
        i.putExtra("static_id", 5);
        startActivity(i);
    }
}
