/*
 * Applies the HTTP reply naming the current customer service agent and shop to the chat activity's
 * title bar, adapter and shopId, which it changes directly. On success the first entry of the
 * response data decides the title, the adapter's agent and the shop button. On error the title is
 * cleared and the adapter's agent becomes null; when an adapter exists, a title check is also
 * scheduled.
 */
package com.calravo.purchase.hxcustomer.activity;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.rcustomer.domain.ConversationListResponse;
import com.calravo.purchase.rcustomer.domain.CustomerServiceInfo;

/**
 * 获取当前客服及其对应店铺信息的回调
 */
class CustomerServiceCallback extends HttpCallback {

    final ChatActivity chatActivity;

    CustomerServiceCallback(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void onResponse(Object response) {
        updateCustomerService((ConversationListResponse) response);
    }

    /**
     * 更新标题栏的客服信息
     */
    public void updateCustomerService(ConversationListResponse response) {
        // Nothing is touched when the response, its data list or the activity's adapter is
        // missing, so the title keeps its previous value.
        if (response == null || response.getData() == null || chatActivity.adapter == null) {
            return;
        }
        if (response.getData().size() > 0 && response.getData().get(0) != null) {
            // 把客服名称显示到标题栏
            chatActivity.topBar.getMiddleView().setTopBarTitle(response.getData().get(0).getCn_name());
            chatActivity.adapter.setCustomerService(response.getData().get(0));

            // 更新店铺按钮
            if (!"chuchujie".equals(response.getData().get(0).getCn_name()) && !TextUtils.isEmpty(response.getData().get(0).getShop_id())) {
                chatActivity.shopId = response.getData().get(0).getShop_id();
                chatActivity.topBar.getRightView().setRightTextViewVisible(true);
                chatActivity.topBar.getRightView().setRightTextViewBackgroundResource(R.drawable.icon_topbar_store);
            } else {
                chatActivity.shopId = "";
                chatActivity.topBar.getRightView().setRightTextViewVisible(false);
            }
        } else {
            // An empty data list or a null first entry gives a blank title and a blank agent
            // object rather than null.
            chatActivity.topBar.getMiddleView().setTopBarTitle("");
            chatActivity.adapter.setCustomerService(new CustomerServiceInfo());
        }
        chatActivity.adapter.notifyDataSetChanged();
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error.getMessage() + "");
        chatActivity.topBar.getMiddleView().setTopBarTitle("");
        if (chatActivity.adapter != null) {
            chatActivity.adapter.setCustomerService((CustomerServiceInfo) null);
            chatActivity.adapter.notifyDataSetChanged();
            chatActivity.scheduleTitleCheck();
        }
    }
}
