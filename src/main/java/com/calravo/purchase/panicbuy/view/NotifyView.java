/*
 * Shows a flash-sale row for a sale not yet started, with a left text and a toggle on the right
 * that sets or cancels a reminder. After setData supplies the product, each tap on the toggle
 * flips its selected state, shows a toast and updates the label. It then sends an add or remove
 * request for the product's id and schedules or cancels a local reminder through PanicBuyReminder.
 * setRemindSelected sets the toggle from a known state without any request.
 */
package com.calravo.purchase.panicbuy.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.PanicBuyResponse;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.panicbuy.reminder.PanicBuyReminder;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotifyView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private CustomTextView leftView;
    private CustomTextView rightView;
    /**
     * Reused for every request and cleared on each tap, so it holds only the one product id being
     * toggled.
     */
    ArrayList<String> selectedIds = new ArrayList<String>();
    private Product product;
    private int position;

    public NotifyView(Context context) {
        super(context);
        this.context = context;
        initViews();
        bindListeners();
    }

    public NotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        bindListeners();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public NotifyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
        bindListeners();
    }

    private void initViews() {
        View contentview = View.inflate(context, R.layout.item_notifyview, this);
        leftView = (CustomTextView) contentview.findViewById(R.id.left_view);
        rightView = (CustomTextView) contentview.findViewById(R.id.right_view);
    }

    private void bindListeners() {
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_view:
            Logger.log("left_view");
            break;
        // Needs setData called first, since product is dereferenced, and a context that is an
        // Activity, because of the toast casts. The state after flipping decides the path:
        // unselected removes the reminder, selected adds it. The server request uses getId, while
        // cancelling the local reminder uses getChuchuId.
        case R.id.right_view:
            selectedIds.clear();
            selectedIds.add(product.getId());
            rightView.setSelected(!rightView.isSelected());
            if (!rightView.isSelected()) {
                ToastUtils.show((Activity) context, "限时抢购提醒已取消，您可能抢不到哦~");
                rightView.setText("提醒我");
                requestRemind("remove", selectedIds);
                PanicBuyReminder.cancelReminder(context, product.getChuchuId());
            } else {
                UmengStat.trackEvent(context, "flashsale_all_remind");
                ToastUtils.show((Activity) context, "已设置，将提前3分钟提醒您!");
                rightView.setText("取消提醒");
                requestRemind("add", selectedIds);
                PanicBuyReminder.scheduleReminder(context, product);
            }
            Logger.log("right_view");
            break;
        default:
            break;
        }
    }

    public void setLeftText(String info) {
        if (leftView != null) {
            leftView.setText(info);
        }
    }

    public void setData(int position, Product product) {
        this.position = position;
        this.product = product;
        Logger.log("position-->" + position);
    }

    /**
     * Both states use the same color resource; only the text changes, and nothing is sent or
     * scheduled.
     */
    public void setRemindSelected(boolean selected) {
        rightView.setSelected(selected);
        if (!rightView.isSelected()) {
            setRightText("提醒我", getResources().getColor(R.color.color_8a2e01));
        } else {
            setRightText("取消提醒", getResources().getColor(R.color.color_8a2e01));
        }
    }

    /**
     * The module and function pair is serialised to a JSON string with fastjson and combined with
     * the action word and ids by ApiParams; the response goes to a new NotifyResponseListener
     * holding this view.
     */
    private void requestRemind(String action, ArrayList<String> selectedsid) {
        Map<String, String> extraParameter = new HashMap<String, String>();
        extraParameter.put("module", "seckill");
        extraParameter.put("function", "reminder");
        RequestManager.getInstance().requestDefault(ApiUrls.apiBaseUrl,
                ApiParams.buildTypeIdQuery(JSON.toJSONString(extraParameter), action, selectedsid), PanicBuyResponse.class,
                new NotifyResponseListener(this));
    }

    private void setRightText(String text, int color) {
        rightView.setText(text);
        rightView.setTextColor(color);
    }

}
