/*
 * Exercises the address book and the add / edit form against the harness backend. setUp signs a
 * fixed user in, forms the backend owner key as user: plus the user id, reads the app's auth
 * token, and empties that owner's stored addresses, so each test starts with none. Tests either
 * seed an address through the wx address_add call and check the list screen, or fill the form with
 * fill and then read back what the backend stored.
 */
package com.calravo.purchase.microshop.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calravo.backend.Store;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.microshop.ShopFixtures;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** The address book and add / edit an address, with the form's validation. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Backend key for the signed-in user's data, user: followed by the user id; the other shop
     * tests form it the same way.
     */
    private String owner;
    /**
     * Auth token the app stored at sign-in; wx calls made with it act as this user.
     */
    private String token;

    @Before
    public void setUp() {
        owner = "user:" + AppHarness.signIn("13600000201").userId;
        // Read only after signIn, since the token comes from the sign-in.
        token = AccountManager.getAuthToken(RuntimeEnvironment.getApplication());
        // Cleared while holding the Store's lock, the same lock the tests take around every direct
        // list change.
        synchronized (Store.get()) {
            Store.get().addresses(owner).clear();
        }
    }

    /** The address book lists the user's addresses from the server. */
    @Test
    public void addressBookListsTheSavedAddresses() {
        JSONObject fields = new JSONObject();
        // address_add takes a list, so the single address is wrapped in a one-element array.
        fields.put("address_list", new JSONArray(Collections.<Object>singletonList(ShopFixtures.address("李四", "13600000202"))));
        ShopFixtures.wx(token, "address_add", fields);
        Activity list = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class));
        ShopFixtures.awaitText(list, "李四");
    }

    /** Deleting an address first asks in a dialog titled 提示. */
    @Test
    public void deleteAsksUnderItsTitle() {
        JSONObject fields = new JSONObject();
        fields.put("address_list", new JSONArray(Collections.<Object>singletonList(ShopFixtures.address("李四", "13600000202"))));
        ShopFixtures.wx(token, "address_add", fields);
        Activity list = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class));
        ShopFixtures.awaitText(list, "李四");
        // findViewById returns the first delete button in the list, which belongs to the only
        // address, since setUp left the book empty before this one was added.
        list.findViewById(R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is read straight after the click with no wait, so the click must show it at
        // once.
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
    }

    /** The add page, reached from the address book's add button, saves a filled form on the server. */
    @Test
    public void newAddressIsSavedOnTheServer() {
        Activity list = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class));
        // Lets the list screen settle before its add button is clicked.
        AppHarness.idle(300);
        list.findViewById(R.id.rl_add_address).performClick();
        // Only the started intent is read here; the test then opens it explicitly with
        // AppHarness.open.
        Intent add = AppHarness.nextStarted();
        assertEquals(AddressActivity.class.getName(), add.getComponent().getClassName());
        Activity form = AppHarness.open(add);
        // The area text is province, city and district separated by spaces; the saved record's
        // district must come out as the third part.
        fill(form, "王五", "13600000203", "浙江省 杭州市 西湖区", "文三路200号");
        form.findViewById(R.id.tv_save).performClick();
        // The form finishing is the sign that the save completed; only after it is the backend
        // read.
        assertTrue(AppHarness.waitFor(form::isFinishing, 5000));
        List<JSONObject> saved = Store.get().addresses(owner);
        assertEquals(1, saved.size());
        assertEquals("王五", saved.get(0).getString("user_name"));
        assertEquals("西湖区", saved.get(0).getString("district"));
    }

    /** An empty name, a bad phone or a short street keeps the form open with its message and saves nothing. */
    @Test
    public void invalidFormsAreRefused() {
        // Opened directly with pageProperty 1, without going through the list.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("pageProperty", 1);
        Activity form = AppHarness.open(add);
        // Each attempt breaks one field of an otherwise valid set: an empty name, then a
        // seven-digit phone, then a one-character street; each toast must name that field.
        fill(form, "", "13600000204", "浙江省 杭州市 西湖区", "文三路200号");
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("填写信息不全，请补充姓名", ShadowToast.getTextOfLatestToast());
        fill(form, "赵六", "1360000", "浙江省 杭州市 西湖区", "文三路200号");
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("手机号格式无效", ShadowToast.getTextOfLatestToast());
        fill(form, "赵六", "13600000204", "浙江省 杭州市 西湖区", "路");
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("街道地址无效，请输入大于4个字符", ShadowToast.getTextOfLatestToast());
        // Gives any request or finish the refused clicks might have set off time to happen before
        // the form and the store are checked.
        AppHarness.idle(500);
        assertTrue(!form.isFinishing());
        assertTrue(Store.get().addresses(owner).isEmpty());
    }

    /**
     * Sets all four form fields; the area field is a TextView, so its text is set directly.
     */
    private static void fill(Activity form, String name, String phone, String area, String street) {
        ((EditText) form.findViewById(R.id.et_deliver_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_tel_num)).setText(phone);
        ((TextView) form.findViewById(R.id.tv_address)).setText(area);
        ((EditText) form.findViewById(R.id.et_address_detail)).setText(street);
    }
}
