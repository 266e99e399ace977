/*
 * Tests real-name authentication: the list screen, the form that adds an identity, and the form's
 * input checks. Before each test the account's stored identity list is emptied under the store's
 * lock, so the counts and the empty check start from zero. The add test seeds one identity, goes
 * from the list to the form, submits, follows the success result page back to the list and waits
 * for the new name. The check test submits incomplete forms and expects a toast each time and no
 * stored identity.
 */
package com.calravo.purchase.microshop.realnameauthentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.microshop.ShopFixtures;
import com.calravo.purchase.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Real-name authentication: the list, adding an identity, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    private String owner;

    @Before
    public void setUp() {
        owner = "user:" + AppHarness.signIn("13600000401").userId;
        // The store is locked while clearing, so the list is not changed at the same moment by a
        // request being served.
        synchronized (Store.get()) {
            Store.get().realNames(owner).clear();
        }
    }

    /** From the list (as the user-info page opens it), "add" leads to the form; a valid identity is saved, confirmed and listed. */
    @Test
    public void addedIdentityIsSavedAndListed() throws Exception {
        JSONObject kept = new JSONObject();
        kept.put("name", "张三");
        kept.put("card", "110105198001010016");
        // The seeded identity gives the list one row to show. The new identity must then become
        // the second entry.
        Store.get().realNames(owner).add(kept);
        Activity list = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), RealNameAuthenticationListActivity.class));
        ShopFixtures.awaitText(list, "张三");
        ListView listView = AppHarness.find(list.getWindow().getDecorView(), ListView.class);
        // Tapping the list's first child leads to the add form, as the started intent checked
        // below shows.
        listView.getChildAt(0).performClick();
        Intent add = AppHarness.nextStarted();
        assertEquals(RealNameAuthenticationNewActivity.class.getName(), add.getComponent().getClassName());
        Activity form = AppHarness.open(add);
        ((EditText) form.findViewById(R.id.cet_name)).setText("李四");
        ((EditText) form.findViewById(R.id.cet_id_card)).setText("11010519491231002X");
        form.findViewById(R.id.cb_verify).performClick();
        // The size reaching 2 shows the form's request reached the store, after the seeded entry.
        assertTrue(AppHarness.waitFor(() -> Store.get().realNames(owner).size() == 2, 5000));
        assertEquals("李四", Store.get().realNames(owner).get(1).getString("name"));
        // The success opens the server's result page, which goes back to the list (REALNAMEAUTHLIST): it refetches.
        assertTrue(AppHarness.waitFor(() -> {
            // Started intents are polled until the result page's web activity appears, skipping
            // any others started before it.
            Intent next = AppHarness.nextStarted();
            return next != null && next.getComponent().getClassName().endsWith("MyWebViewActivity");
        }, 5000));
        // The result page is read directly from its URL to check that it reports success and links
        // back to the list.
        String page = new String(new java.net.URL("http://m.shop.example/realname/result.html").openStream().readAllBytes(), "UTF-8");
        assertTrue(page.contains("认证成功") && page.contains("REALNAMEAUTHLIST"));
        // Starting the REALNAMEAUTHLIST template by hand does what the result page's link would
        // do. The intent it starts is then delivered to the open list.
        com.calravo.purchase.app.template.TemplateUtils.startTemplate(form, "REALNAMEAUTHLIST", "{\"status\":0}");
        ((RealNameAuthenticationListActivity) list).onNewIntent(AppHarness.nextStarted());
        // Delivering the new intent makes the list fetch again, so the newly added name appears.
        ShopFixtures.awaitText(list, "李四");
    }

    /** An empty name, an empty or malformed ID number stops the form with its message before any request. */
    @Test
    public void incompleteFormsAreStopped() {
        Activity form = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), RealNameAuthenticationNewActivity.class));
        ((EditText) form.findViewById(R.id.cet_id_card)).setText("11010519491231002X");
        // The first submit has an ID number but no name, so the name check is the one that fails.
        form.findViewById(R.id.cb_verify).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.cet_name)).setText("李四");
        ((EditText) form.findViewById(R.id.cet_id_card)).setText("");
        form.findViewById(R.id.cb_verify).performClick();
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.cet_id_card)).setText("1101051949");
        form.findViewById(R.id.cb_verify).performClick();
        // A 10-digit number passes the empty check but fails the format check.
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        AppHarness.idle(500);
        // The idle gives any stray request time to land. The empty store shows that none of the
        // three submits sent one.
        assertTrue(Store.get().realNames(owner).isEmpty());
    }
}
