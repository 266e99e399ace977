/*
 * Keeps a shop's buyer message in its order data as the user types, and rejects newly entered text
 * that fails the Chinese-or-English check. beforeTextChanged records where the edit begins.
 * afterTextChanged checks the text from that point to the end, deletes it and shows a toast when
 * the check fails, then writes the field's resulting text to the shop info.
 */
package com.calravo.purchase.microshop.orderconfirm.builder;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.microshop.bean.OrderDetailsBuyData;

class LeaveMessageWatcher implements TextWatcher {
    final LastProductAdapter owner;
    /**
     * Edit start saved by beforeTextChanged, because only afterTextChanged can modify the text and
     * it needs to know where the new input begins.
     */
    int startPosition;
    final OrderDetailsBuyData data;

    LeaveMessageWatcher(LastProductAdapter owner, OrderDetailsBuyData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        startPosition = start;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            CharSequence c = s.toString().substring(startPosition);
            Logger.debug("s " + s.toString() + "  length   " + s.length() + "  c  " + c.toString
                    ());
            if (!StringUtils.isChineseOrEnglish(c.toString())&& !TextUtils.isEmpty(c)) {
                s.delete(startPosition,
                        s.length());
                Activity activity = AppManager.getInstance().getCurrentActivity();
                if (activity != null) {
                    ToastUtils.show(activity, "只支持中英文输入!");
                }
            }
        }

        // Runs for every change, deletions and rejected edits included, so the stored message
        // matches the field's text after this call.
        data.getShop_info()
                .setLeverMessage(s.toString());
    }
}
