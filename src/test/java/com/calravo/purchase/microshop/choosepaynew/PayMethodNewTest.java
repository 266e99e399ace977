/*
 * Opens the pay-method page for an existing unpaid order, picks the first of two pay types and
 * confirms. It then checks through the Store that the order got a new pay_sn while pay_status
 * stayed 0. The order comes from OrderListTest.placeOrder. The page's inputs are that order_sn
 * wrapped in a ReqPayParam list, the PaymentType list and static_id.
 */
package com.calravo.purchase.microshop.choosepaynew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.ReqPayParam;
import com.calravo.purchase.microshop.bean.PaymentType;
import com.calravo.purchase.microshop.orderlist.OrderListTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Paying an existing unpaid order (with the pay stand-in answering unpaid). */
@RunWith(RobolectricTestRunner.class)
public class PayMethodNewTest {

    /**
     * Builds a PaymentType from a code name and the label the page shows for it.
     */
    private static PaymentType type(String payname, String name) {
        PaymentType type = new PaymentType();
        type.setPayname(payname);
        type.setName(name);
        return type;
    }

    /** Picking Alipay for an unpaid order asks the server for a pay number; the stand-in leaves it unpaid. */
    @Test
    public void alipayRequestsAPayNumberAndStaysUnpaid() {
        Store.Account account = AppHarness.signIn("13700000701");
        String sn = OrderListTest.placeOrder(account, "3", "302", "碎花雪纺连衣裙", "2", "89.00");
        ArrayList<ReqPayParam> payParams = new ArrayList<ReqPayParam>();
        ReqPayParam param = new ReqPayParam();
        param.setOrder_sn(sn);
        payParams.add(param);
        ArrayList<PaymentType> payTypes = new ArrayList<PaymentType>();
        payTypes.add(type("alipay", "支付宝"));
        payTypes.add(type("wechatpay", "微信支付"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayMethodNewActivity.class)
                .putExtra("payParams", payParams).putExtra("payList", payTypes).putExtra("static_id", 5);
        Activity page = AppHarness.open(intent);
        AppHarness.idle(200);
        View row = AppHarness.withText(page.getWindow().getDecorView(), "支付宝");
        // The label is a TextView inside its row; the loop climbs to the nearest ancestor that has
        // a click listener, and stops at the root if none has one.
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        page.findViewById(R.id.tv_ok).performClick();
        // Success is checked on the backend: the order's pay_sn must change from p1, the value the
        // test expects the new order to start with.
        assertTrue(AppHarness.waitFor(() -> !"p1".equals(Store.get().order(sn).getString("pay_sn")), 8000));
        AppHarness.idle(300);
        // pay_status still 0 after the extra idle means a pay number was requested but the order
        // was never marked paid.
        assertEquals(0, Store.get().order(sn).getIntValue("pay_status"));
    }
}
