/*
 * Robolectric tests of MainActivity's personal tab. openMyTab builds the main screen and switches
 * to the tab, and webUrl checks that a started intent targets MyWebViewActivity and returns its
 * WebViewParams URL. withBackendSettings runs NetUpload's settings request, runs the steps only
 * once the settings have arrived, and always puts back the earlier AppManager settings.
 * opensAfterTokenCheck clicks a row and polls for its start, which follows a token check.
 * findRowWithText searches the download page's rows by title.
 */
package com.calravo.purchase.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Backend;
import com.calravo.backend.Store;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.account.SettingsActivity;
import com.calravo.purchase.app.model.Settings;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.favorite.FavoriteActivity;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.personal.downloadapp.DownLoadActivity;
import com.calravo.purchase.session.NetUpload;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.calravo.purchase.webview.component.WebViewParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The personal centre: the "my" tab, its web services, the recommended apps, the Taobao shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    private static MainActivity openMyTab() {
        // The idle after setup and after the tab click lets posted layout and loading work run
        // before callers query views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.idle(300);
        main.findViewById(R.id.mainTabPersonal).performClick();
        AppHarness.idle(300);
        return main;
    }

    private static String webUrl(Intent intent) {
        // Fails as an assertion, not a NullPointerException, when a click started nothing.
        assertNotNull(intent);
        assertEquals(MyWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return ((WebViewParams) intent.getSerializableExtra("params")).getUrl();
    }

    /** The "my" tab shows the signed-in user and the order counters the backend counts. */
    @Test
    public void myTabShowsUserAndOrderCounts() {
        Store.Account account = AppHarness.signIn("13900000801");
        JSONObject order = new JSONObject();
        // One order with pay_status 0 is what makes the to-pay badge read "1".
        order.put("pay_status", 0);
        Store.get().addOrder("user:" + account.userId, order);

        MainActivity main = openMyTab();
        final TextView toPay = (TextView) main.findViewById(R.id.num_being_pay);
        // Counters load after the tab opens, so the test polls up to 8000 ms before reading the
        // text.
        assertTrue(AppHarness.waitFor(() -> toPay.getVisibility() == View.VISIBLE, 8000));
        assertEquals("1", toPay.getText().toString());
        assertEquals("nothing shipped, no badge", View.GONE, main.findViewById(R.id.num_being_send).getVisibility());
        assertEquals("signed in, no login row", View.GONE, main.findViewById(R.id.ll_login).getVisibility());

        Sex before = AppPreferences.getInstance().getSex(main);
        main.findViewById(R.id.sex).performClick();
        // Whatever the gender was before, the click must give the other one; anything other than
        // SEX_BOY is expected to become SEX_BOY.
        assertEquals("the pink/blue switch changes the app's gender", before == Sex.SEX_BOY ? Sex.SEX_GIRL : Sex.SEX_BOY,
                AppPreferences.getInstance().getSex(main));
    }

    /**
     * Runs the steps with the backend's settings, fetched as the launch fetches them (NetUpload's
     * settings request), and puts the earlier ones back: AppManager outlives the test.
     */
    public static void withBackendSettings(Runnable steps) {
        // Saved before the fetch replaces it, so the finally block can put it back.
        Settings before = AppManager.getInstance().getSettings();
        AppHarness.backend();
        Intent fetch = new Intent(RuntimeEnvironment.getApplication(), NetUpload.class)
                .setAction(NetUpload.ACTION_REQUEST_SETTINGS).putExtra("data", "force_request");
        // Runs the service's onCreate and then one command with the fetch intent, just as a start
        // from the launch would.
        Robolectric.buildService(NetUpload.class, fetch).create().startCommand(0, 1);
        try {
            // Commission being open is used as the sign that the backend settings have arrived;
            // steps never run with the old settings.
            assertTrue(AppHarness.waitFor(() -> AppManager.getInstance().getSettings().isCommissionOpen(), 8000));
            steps.run();
        } finally {
            // Runs even when an assertion in the steps fails, so the next test sees the settings
            // from before.
            AppManager.getInstance().setSettings(before);
        }
    }

    private static void opensAfterTokenCheck(MainActivity main, int row, String url) {
        assertTrue(main.findViewById(row).isShown());
        main.findViewById(row).performClick();
        // A one-slot array, because the lambda can't assign a local variable.
        final Intent[] started = new Intent[1];
        // Unlike feedback, which starts at once, these rows start their page only after the token
        // check, so the test polls.
        assertTrue("opens once the token is checked", AppHarness.waitFor(() -> (started[0] = AppHarness.nextStarted()) != null, 8000));
        assertEquals(url, webUrl(started[0]));
    }

    /**
     * With the backend's settings the points row shows, and the commission switch in Settings
     * adds the commission and micro-shop rows; each opens its page after the token check, as
     * feedback opens its page.
     */
    @Test
    public void webServicesOpenTheirPages() {
        AppHarness.signIn("13900000802");
        withBackendSettings(() -> {
            MainActivity main = openMyTab();
            assertEquals("no commission row before the switch", View.GONE, main.findViewById(R.id.settingsCommission).getVisibility());
            main.findViewById(R.id.rl_setting).performClick();
            SettingsActivity settings = (SettingsActivity) AppHarness.open(AppHarness.nextStarted());
            // Turning the switch on in Settings is what adds the commission and micro-shop rows.
            settings.findViewById(R.id.openCommission).performClick();

            // A fresh main screen is built so the tab is laid out again with the switch on.
            main = openMyTab();
            main.findViewById(R.id.rl_feedback).performClick();
            assertEquals("http://feedback.example/static/lt/index.html", webUrl(AppHarness.nextStarted()));
            Settings server = AppManager.getInstance().getSettings();
            opensAfterTokenCheck(main, R.id.settingsBonusPoint, server.getBonusPointUrl());
            opensAfterTokenCheck(main, R.id.settingsCommission, server.getCommissionUrl());
            opensAfterTokenCheck(main, R.id.settingsMicroshop, server.getChuchuUrl());
            // Pins the commission URL to the harness's page host, so the row checks above compare
            // against backend values and not local defaults.
            assertEquals("http://" + Backend.PAGE_HOST + "/commission.html", server.getCommissionUrl());
        });
    }

    /** The "my" tab shows the shortcuts of orders, cart and favourites; their Taobao rows open Taobao's pages and favourites. */
    @Test
    public void taobaoShortcuts() {
        AppHarness.signIn("13900000803");
        withBackendSettings(() -> {
            MainActivity main = openMyTab();
            // The children are used by index below: 0 orders, 1 cart, 2 favourites.
            ViewGroup shortcuts = (ViewGroup) main.findViewById(R.id.ll_shortcuts);
            assertTrue(AppHarness.visibleTexts(shortcuts).toString(), AppHarness.visibleTexts(shortcuts).containsAll(
                    Arrays.asList("淘宝订单", "淘宝购物车", "淘宝收藏")));
            Settings server = AppManager.getInstance().getSettings();
            // In each shortcut, rl_customer_btn2 is the Taobao row.
            shortcuts.getChildAt(0).findViewById(R.id.rl_customer_btn2).performClick();
            assertEquals(server.getTaobaoOrderUrl(), webUrl(AppHarness.nextStarted()));
            shortcuts.getChildAt(1).findViewById(R.id.rl_customer_btn2).performClick();
            assertEquals(server.getTaobaoShopCartUrl(), webUrl(AppHarness.nextStarted()));
            shortcuts.getChildAt(2).findViewById(R.id.rl_customer_btn2).performClick();
            Intent favourites = AppHarness.nextStarted();
            assertEquals(FavoriteActivity.class.getName(), favourites.getComponent().getClassName());
            // Taobao favourites open the native FavoriteActivity with type "taobao", not a web
            // page.
            assertEquals("taobao", favourites.getStringExtra("type"));
            assertEquals("http://" + Backend.PAGE_HOST + "/taobao/orders.html", server.getTaobaoOrderUrl());
        });
    }

    /** The APPLIST template lists the backend's partner apps, and a tap starts the download. */
    @Test
    public void recommendedAppsDownload() {
        AppHarness.backend();
        Bundle bundle = new Bundle();
        bundle.putString("template", "APPLIST");
        bundle.putString("query", "{\"module\":\"applist\"}");
        // Starts the template from the application context; the started intent is then read back
        // rather than opened by the call.
        TemplateUtils.startTemplate(RuntimeEnvironment.getApplication(), -1, bundle);
        Intent started = AppHarness.nextStarted();
        assertEquals(DownLoadActivity.class.getName(), started.getComponent().getClassName());
        DownLoadActivity apps = (DownLoadActivity) AppHarness.open(started);
        // The partner apps come from the backend, so the test polls until the title shows.
        assertTrue(AppHarness.waitFor(() -> AppHarness.visibleTexts(apps).contains("好物日历"), 8000));

        View row = findRowWithText(apps.getWindow().getDecorView(), "好物日历");
        assertNotNull(row);
        row.findViewById(R.id.tv_app_download_progress).performClick();
        AppHarness.idle(300);
        // A download counts as recorded when the "id_1" pref holds any non-zero value.
        assertNotEquals("the app's download is recorded", 0L,
                PrefsUtils.getLong(RuntimeEnvironment.getApplication(), "id_1", 0L));
    }

    private static View findRowWithText(View view, String text) {
        // A download row is judged only by its own title and is not searched further; a row with
        // another title gives null, and the search moves on to its siblings.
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
