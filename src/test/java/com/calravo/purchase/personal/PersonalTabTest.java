package com.calravo.purchase.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Store;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.personal.downloadapp.DownLoadActivity;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.calravo.purchase.webview.component.WebViewParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The personal centre: P1 the "my" tab, P2 its web services, P3 the recommended apps. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    private static MainActivity openMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.idle(300);
        main.findViewById(R.id.mainTabPersonal).performClick();
        AppHarness.idle(300);
        return main;
    }

    private static String webUrl(Intent intent) {
        assertNotNull(intent);
        assertEquals(MyWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return ((WebViewParams) intent.getSerializableExtra("params")).getUrl();
    }

    /** P1: the "my" tab shows the signed-in user and the order counters the backend counts. */
    @Test
    public void myTabShowsUserAndOrderCounts() {
        Store.Account account = AppHarness.signIn("13900000801");
        JSONObject order = new JSONObject();
        order.put("pay_status", 0);
        Store.get().addOrder("user:" + account.userId, order);

        MainActivity main = openMyTab();
        final TextView toPay = (TextView) main.findViewById(R.id.num_being_pay);
        assertTrue(AppHarness.waitFor(() -> toPay.getVisibility() == View.VISIBLE, 8000));
        assertEquals("1", toPay.getText().toString());
        assertEquals("nothing shipped, no badge", View.GONE, main.findViewById(R.id.num_being_send).getVisibility());
        assertEquals("signed in, no login row", View.GONE, main.findViewById(R.id.ll_login).getVisibility());

        Sex before = AppPreferences.getInstance().getSex(main);
        main.findViewById(R.id.sex).performClick();
        assertEquals("the pink/blue switch changes the app's gender", before == Sex.SEX_BOY ? Sex.SEX_GIRL : Sex.SEX_BOY,
                AppPreferences.getInstance().getSex(main));
    }

    /** P2: feedback opens its web page; the micro-shop row opens the server's page after the token check. */
    @Test
    public void webServicesOpenTheirPages() {
        AppHarness.signIn("13900000802");
        PrefsUtils.put(RuntimeEnvironment.getApplication(), "key_microshop_on", true);
        MainActivity main = openMyTab();
        main.findViewById(R.id.rl_feedback).performClick();
        assertEquals("http://feedback.example/static/lt/index.html", webUrl(AppHarness.nextStarted()));

        main.findViewById(R.id.settingsMicroshop).performClick();
        final Intent[] started = new Intent[1];
        assertTrue("opens once the token is checked", AppHarness.waitFor(() -> (started[0] = AppHarness.nextStarted()) != null, 8000));
        assertEquals(AppManager.getInstance().getSettings().getChuchuUrl(), webUrl(started[0]));
    }

    /** P3: the APPLIST template lists the backend's partner apps, and a tap starts the download. */
    @Test
    public void recommendedAppsDownload() {
        AppHarness.backend();
        Bundle bundle = new Bundle();
        bundle.putString("template", "APPLIST");
        bundle.putString("query", "{\"module\":\"applist\"}");
        TemplateUtils.startTemplate(RuntimeEnvironment.getApplication(), -1, bundle);
        Intent started = AppHarness.nextStarted();
        assertEquals(DownLoadActivity.class.getName(), started.getComponent().getClassName());
        DownLoadActivity apps = (DownLoadActivity) AppHarness.open(started);
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(apps).contains("好物日历"), 8000));

        View row = findRowWithText(apps.getWindow().getDecorView(), "好物日历");
        assertNotNull(row);
        row.findViewById(R.id.tv_app_download_progress).performClick();
        AppHarness.idle(300);
        assertNotEquals("the app's download is recorded", 0L,
                PrefsUtils.getLong(RuntimeEnvironment.getApplication(), "id_1", 0L));
    }

    private static View findRowWithText(View view, String text) {
        if (view.getId() == R.id.download_more_app_item_ly) {
            TextView title = (TextView) view.findViewById(R.id.tv_app_title);
            return title != null && text.contentEquals(title.getText()) ? view : null;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findRowWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
