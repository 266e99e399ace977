package com.calravo.purchase.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** P1: the "my" tab of Main shows the signed-in user and the order counters the backend counts. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    @Test
    public void myTabShowsUserAndOrderCounts() {
        Store.Account account = AppHarness.signIn("13900000801");
        JSONObject order = new JSONObject();
        order.put("pay_status", 0);
        Store.get().addOrder("user:" + account.userId, order);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.idle(300);
        main.findViewById(R.id.mainTabPersonal).performClick();
        AppHarness.idle(300);
        final TextView toPay = (TextView) main.findViewById(R.id.num_being_pay);
        assertTrue(AppHarness.waitFor(() -> toPay.getVisibility() == View.VISIBLE, 8000));
        assertEquals("1", toPay.getText().toString());
        System.out.println("TEXTS " + AppHarness.visibleTexts(main));
    }
}
