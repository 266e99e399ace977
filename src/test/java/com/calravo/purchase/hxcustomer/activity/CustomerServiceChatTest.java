/*
 * Drives the customer-service chat through the chat SDK's conversation store and the app's own
 * screens. openChat opens a chat with shop_1, adding any extras, and waits until its adapter
 * exists, which happens once the SDK has signed in. The tests check several things against that
 * store: sending text and expressions, listing and deleting conversations, and notifications for
 * background messages. A separate test covers the QQ contact helper. The account is signed in
 * before each test because opening the chat depends on it.
 */
package com.calravo.purchase.hxcustomer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.hxcustomer.manager.HXIMManager;
import com.calravo.purchase.microshop.util.QqServiceHelper;
import com.calravo.purchase.rcustomer.view.ConversationMessageBar;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The customer-service chat against the backend's chat accounts and the chat SDK's store. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceChatTest {

    /**
     * The application context, reset before each test.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppHarness.signIn("13900000501");
    }

    /**
     * Always targets userId shop_1. Extras are merged on top, so a caller can add a product card
     * but can only change the user by passing its own userId.
     */
    private ChatActivity openChat(Intent extras) {
        Intent intent = new Intent(app, ChatActivity.class).putExtra("userId", "shop_1");
        // null means a plain chat without a product card.
        if (extras != null) {
            intent.putExtras(extras);
        }
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // A non-null adapter is the signal that sign-in finished and the screen is ready.
        assertTrue("the chat signs in with the account get_im_auth issues",
                AppHarness.waitFor(() -> chat.adapter != null, 10000));
        return chat;
    }

    /** Sign-in, the product card from the product page, a sent text, the shop as title. */
    @Test
    public void chatWithAShopSendsTextAndShowsTheProductCard() {
        // These extras make the chat show a product card that waits to be sent and is not yet a
        // conversation message.
        Intent product = new Intent().putExtra("message_type", "product").putExtra("good_name", "纯棉家居服")
                .putExtra("good_prices", "89.00").putExtra("good_link", "http://m.shop.example/p/1.html")
                .putExtra("productId", "1");
        final ChatActivity chat = openChat(product);
        assertTrue(EMChat.getInstance().isLoggedIn());
        // Before any send, the adapter holds only the pending product card.
        assertEquals("the product card waits to be sent", 1, chat.adapter.getCount());
        assertTrue(AppHarness.waitFor(() -> "棉语官方店".equals(chat.topBar.getMiddleView().getTopBarTitle()), 5000));

        ConversationMessageBar bar = (ConversationMessageBar) chat.findViewById(R.id.conversation_message_bar);
        bar.setMessageEditText("你好，有M码吗");
        bar.findViewById(R.id.message_bar_send).performClick();
        final EMConversation conversation = EMChatManager.getInstance().getConversation("shop_1");
        // The conversation holds one message, the text, because the pending card was never sent.
        // The wait also requires the send to have finished with SUCCESS.
        assertTrue(AppHarness.waitFor(() -> conversation.getAllMessages().size() == 1
                && conversation.getLastMessage().status == EMMessage.Status.SUCCESS, 5000));
        assertEquals("你好，有M码吗", ((TextMessageBody) conversation.getLastMessage().getBody()).getMessage());
        // The adapter now shows two rows: the card and the sent text.
        assertEquals(2, chat.adapter.getCount());
        assertEquals("", bar.getMessageEditString());

        // the emoji panel: two pages of eight expressions; a tap sends the expression as a picture
        bar.getMessageBar().getExpressionImageView().performClick();
        // Lets the expression panel inflate before its pager is read.
        AppHarness.idle(300);
        ViewPager pager = (ViewPager) chat.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        GridView page = AppHarness.find(pager, GridView.class);
        assertEquals(8, page.getAdapter().getCount());
        // Tapping the first expression sends it as an IMAGE message, not as text.
        page.performItemClick(page.getChildAt(0), 0, 0);
        assertTrue(AppHarness.waitFor(() -> conversation.getLastMessage().getType() == EMMessage.Type.IMAGE, 5000));
    }

    /** The message centre lists the conversations with their shops, and a swipe menu deletes one. */
    @Test
    public void messageCentreListsConversationsAndDeletesOne() {
        // Opening the chat signs the SDK in. The screen itself is not needed, so it is finished at
        // once.
        openChat(null).finish();
        EMMessage hello = EMMessage.createSendMessage(EMMessage.Type.TXT);
        hello.addBody(new TextMessageBody("在吗"));
        // Sending to shop_2 creates a second conversation, so the list has a row that can be
        // deleted.
        hello.setReceipt("shop_2");
        EMChatManager.getInstance().sendMessage(hello, null);

        final ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.swipeMenuListView);
        assertTrue(AppHarness.waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() >= 1
                && AppHarness.visibleTexts(list).contains("森系小铺"), 10000));
        int before = listView.getAdapter().getCount();
        // Uses shop_2's adapter position once its shop name is shown, otherwise row 0.
        int row = AppHarness.visibleTexts(list).indexOf("森系小铺") >= 0 ? positionOf(list, listView, "shop_2") : 0;
        // Menu index 0 of the swipe menu is the delete action. The view argument is not used here.
        list.onMenuItemClick(row, null, 0);
        // Deleting removes the conversation from the SDK's store at once. The list's row count
        // shrinks only after a refresh, hence the wait.
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("shop_2"));
        assertTrue(AppHarness.waitFor(() -> listView.getAdapter().getCount() == before - 1, 5000));
    }

    /**
     * A linear scan over the adapter's conversations. It returns -1 when no row belongs to user.
     */
    private int positionOf(ConversationListActivity list, ListView listView, String user) {
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            if (user.equals(((EMConversation) listView.getAdapter().getItem(i)).getUserName())) {
                return i;
            }
        }
        return -1;
    }

    /** A message that arrives while the app is in the background raises its notification, and vibrates with vibrate on. */
    @Test
    public void incomingMessageRaisesANotification() {
        // Signs the SDK in, then closes the chat so no chat screen is in front.
        openChat(null).finish();
        EMChatManager.getInstance().getChatOptions().setNoticedByVibrate(true);
        // The listeners are registered only after sign-in, so the incoming message below reaches
        // them.
        HXIMManager.getInstance().registerListeners();
        // A single process entry marked as background makes the app look backgrounded, which is
        // the case that raises a notification.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        EMMessage incoming = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        incoming.addBody(new TextMessageBody("您好，有什么可以帮您"));
        incoming.setFrom("shop_3");
        // receiveMessage returns true when the SDK accepts the message and passes it to the
        // listeners.
        assertTrue(EMChatManager.getInstance().receiveMessage(incoming));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(manager).getAllNotifications().isEmpty());
        // The unread counter is kept in prefs under hxNewMessageCount. It is checked as at least
        // one because earlier messages may also count.
        assertTrue(PrefsUtils.getLong(app, "hxNewMessageCount", 0L) >= 1);
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    /** Contacting a shop on QQ keeps to one service QQ per shop; QQ itself is not reachable here. */
    @Test
    public void qqContactKeepsOneServiceQqPerShop() {
        // A bare Activity is enough because the helper needs only a context to show its toast and
        // read prefs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> data = new HashMap<String, Object>();
        ArrayList<String> qqs = new ArrayList<String>();
        qqs.add("10001");
        qqs.add("10002");
        data.put("service_qqs", qqs);
        data.put("shopId", "1");
        data.put("description", "咨询");
        QqServiceHelper.contactService(data, activity);
        // The chosen service QQ is stored under the key "<shopId>-serviceQQ" and must be one of
        // the given numbers.
        String picked = PrefsUtils.getString(activity, "1-serviceQQ", "");
        assertTrue(qqs.contains(picked));
        // A second contact reuses the stored QQ instead of choosing again.
        QqServiceHelper.contactService(data, activity);
        assertEquals(picked, PrefsUtils.getString(activity, "1-serviceQQ", ""));
        // QQ cannot be launched in this environment, so the helper shows its error toast.
        assertEquals("抱歉，联系客服出现了错误", ShadowToast.getTextOfLatestToast());
    }
}
