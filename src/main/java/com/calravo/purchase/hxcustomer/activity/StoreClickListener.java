/*
 * Opens the current chat partner's shop from the chat top bar, after logging an analytics event
 * through UmengStat.
 */
package com.calravo.purchase.hxcustomer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.microshop.storenew.activity.StoreActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreNewActivity;
import com.calravo.purchase.statistic.tracking.UmengStat;

class StoreClickListener implements View.OnClickListener{

    final ChatActivity activity;

    StoreClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UmengStat.trackEvent(CalravoApplication.getAppContext(),  "pc_customservice_callseller_store");

        if(!TextUtils.isEmpty(activity.shopId)){
            // The static StoreNewActivity.scrollEnabled flag picks the screen: true opens
            // StoreActivity and false opens StoreNewActivity, and both receive the shopId extra.
            // Nothing opens while shopId is empty.
            Class<?> target = StoreNewActivity.scrollEnabled?StoreActivity.class:StoreNewActivity.class;

            Intent intent = new Intent(activity, target);
            Bundle bundle = new Bundle();
            bundle.putString("shopId", activity.shopId);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
