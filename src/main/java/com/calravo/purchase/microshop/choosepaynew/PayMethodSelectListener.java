/*
 * Keeps the selected label of PayMethodNewActivity in step with the list: each selection is
 * logged, and the label shows the chosen entry's display name.
 */
package com.calravo.purchase.microshop.choosepaynew;

import android.view.View;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.microshop.bean.PaymentType;
import com.calravo.purchase.microshop.view.PayMethodListView;

/**
 * @ClassName: PayMethodSelectListener
 */
class PayMethodSelectListener implements PayMethodListView.OnItemSelectedListener {
    final PayMethodNewActivity activity;

    PayMethodSelectListener(PayMethodNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View view, int position, PaymentType paymentType) {
        // The log reads the selection back from the list view, while the label uses the
        // paymentType passed in.
        Logger.info("sz[PayMethodNewActy]", "PayMehod selected, position-->"+position+"; paymentType-->"+activity.payMethodListView.getSetectedPayMethod());
        //修改已选择支付方式文案信息
        activity.selectedText.setText("已选择："+paymentType.getName());
    }
}
