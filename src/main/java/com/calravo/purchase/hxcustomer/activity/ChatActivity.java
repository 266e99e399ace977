/*
 * Runs one Easemob chat with the customer-service account named by the intent's userId extra. When
 * the base class reports the chat ready, setupConversation loads stored messages into the shared
 * messages list behind ChatMessageAdapter. It then appends any message built from the intent,
 * sends an optional auto text and scrolls down, after which the account's info is requested. Text,
 * gallery images, camera photos and emotion images all end in sendMessage, which addresses the
 * message, appends it and sends it. EventBus delivers incoming messages on the main thread, and
 * scrolling to the top pages older history from the local database. On destroy the camera folder
 * is emptied, the unread count outside this chat is saved to preferences, and listeners and
 * pending callbacks are released.
 */
package com.calravo.purchase.hxcustomer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.utils.file.FileUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.hxcustomer.HXBaseActivity;
import com.calravo.purchase.hxcustomer.HXStatusCallback;
import com.calravo.purchase.hxcustomer.chat.ChatMessageAdapter;
import com.calravo.purchase.hxcustomer.domain.EmotionObject;
import com.calravo.purchase.hxcustomer.manager.MessageHelper;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.rcustomer.domain.ConversationListResponse;
import com.calravo.purchase.rcustomer.view.ChatPopupWindow;
import com.calravo.purchase.rcustomer.view.ConversationMessageBar;
import com.calravo.purchase.rcustomer.view.MentionsEditText;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.NetUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is also the list's touch and scroll listener and the message bar's listener, so all
 * these callbacks read and change the same fields.
 */
public class ChatActivity extends HXBaseActivity implements View.OnTouchListener,
        AbsListView.OnScrollListener, HXStatusCallback,
        ConversationMessageBar.ConversationMessageBarListener, ConversationMessageBar.RichIconClickListener {

    private PullToRefreshListView refreshList;
    private ConversationMessageBar messageBar;
    private TextView connectStateView;
    ListView listView;

    private ChatPopupWindow popupWindow;

    ChatMessageAdapter adapter;

    /**
     * Set in setupConversation and null until the chat is ready; recordUnreadCount and
     * loadMoreHistory check for that before using it.
     */
    EMConversation conversation;
    /** pagination new messages pageSize */
    private final int pageSize = 20;
    /** listView firstVisibleItem */
    private int firstVisibleItem = -1;
    /**
     * Id handed to loadMoreMsgFromDB as the point to page back from; updateOldestMsgId moves it
     * after the first load and after each history page.
     */
    private String oldestMsgId = "";

    /**
     * Single list behind the adapter: stored history, the intent message, sent messages and
     * incoming ones are all appended here.
     */
    private List<EMMessage> messages = new ArrayList<EMMessage>();

    /**
     * Read by StoreClickListener, which opens the shop screen only when this is non-empty.
     */
    String shopId;

    /**
     * Account id from the intent's userId extra; it is the conversation key, the receipt of every
     * sent message and the sender filter for incoming events.
     */
    private String userId;
    /**
     * 本地照相后的存储文件
     */
    private File cameraImageFile;

    /**
     * Created with the activity, so posted title checks run on the main thread; onDestroy removes
     * any check still pending.
     */
    private Handler handler = new Handler();
    /**
     * 从无到有检测当前title次数计数器
     */
    private int retryCount = 0;
    /**
     * 从无到有检测当前title
     */
    private Runnable titleCheckRunnable = new ActivityRunnable(this);

    @Override
    protected int getLayoutId() {
        return R.layout.rc_activity_chat;
    }

    @Override
    protected void initViews() {
        refreshList = (PullToRefreshListView) viewFinder.findView(R.id.chat_list);
        listView = refreshList.getRefreshableView();
        listView.setOnTouchListener(this);

        // Pull-to-refresh stays off; older messages load through onScrollStateChanged instead.
        refreshList.setMode(PullToRefreshBase.Mode.DISABLED);

        messageBar = (ConversationMessageBar) viewFinder.findView(R.id.conversation_message_bar);
        messageBar.setFragmentManager(getSupportFragmentManager());
        connectStateView = (TextView) viewFinder.findView(R.id.connect_state);

        topBar.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        // scheduleTitleCheck and TitleClickListener compare against this default title to tell
        // that account info has not replaced it yet.
        topBar.getMiddleView().setTopBarTitle("客服");
    }

    @Override
    protected void registerConnectionListener() {
        listView.setOnScrollListener(this);
        messageBar.setConversationMessageBarListener(this);
        messageBar.setOnRichIconTextViewClickListener(this);

        // All three top-bar listeners call back into this activity: back goes through goBack, the
        // right view opens the shop, and the title repeats the info request.
        topBar.getLeftView().setOnLeftTextViewClickListener(new BackClickListener(this));
        topBar.getRightView().setOnRightTextViewClickListener(new StoreClickListener(this));
        topBar.getMiddleView().setOnClickListener(new TitleClickListener(this));

        // The base registration runs only after this class has wired its own views.
        super.registerConnectionListener();
    }

    @Override
    protected void loadConversationsIfNeeded() {
        Bundle args = getIntent().getExtras();// 点击用户发过来的
        if (args != null) {
            userId = args.getString("userId");
        }

        // Without a userId there is no conversation to open, so the screen closes and the base
        // class never starts the chat load.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show(this, "客服id为空");
            finish();
        } else {
            super.loadConversationsIfNeeded();
        }
    }

    final void requestConversationInfo() {
        ArrayList<String> receivers = new ArrayList<String>();// 需要获取用户信息的IM账号列表
        receivers.add(userId);
        // Asks the server about this single account; the reply is parsed as
        // ConversationListResponse and handled by CustomerServiceCallback.
        RequestManager.getInstance().requestDefault(ApiUrls.imUserInfoUrl, MicroShopApi.getImInfo(receivers), ConversationListResponse.class, new CustomerServiceCallback(this));
    }

    final void scheduleTitleCheck() {
        // retryCount rises on every call before the title test, so only the calls seeing 0 through
        // 5 can post; from the seventh call on nothing is posted. A check is posted only while the
        // title is still the default, and it runs 10 seconds later.
        if (retryCount++ <= 5 && "客服".equals(topBar.getMiddleView().getTopBarTitle())) {
            handler.postDelayed(titleCheckRunnable, 10000);
        }
    }

    final void scrollToBottom() {
        if (listView != null) {
            // Jumps toward the end at once, then posts ScrollToBottomRunnable on the list view 200
            // ms later as a follow-up step.
            listView.setSelection(listView.getBottom());
            listView.postDelayed(new ScrollToBottomRunnable(this), 200);
        }
    }

    private void setupConversation() {
        conversation = EMChatManager.getInstance().getConversation(userId, false);
        // Stored messages are copied into the shared list and sorted with MessageTimeComparator.
        // The oldest-id anchor comes from the conversation's own list, not from the sorted copy.
        List<EMMessage> emMessages = conversation.getAllMessages();
        messages.addAll(emMessages);
        sortMessages(messages);
        updateOldestMsgId(emMessages);
        // 刷新adapter
        adapter = new ChatMessageAdapter(this);
        adapter.setMessages(messages);
        Bundle extras = getIntent().getExtras();
        adapter.setExtras(extras);

        // An existing popup is reused, so repeated setup does not make a second one; onDestroy
        // dismisses it and drops the reference.
        if (popupWindow == null) {
            popupWindow = new ChatPopupWindow(getApplicationContext());
        }

        adapter.setPopupWindow(this.popupWindow);

        refreshList.setAdapter(adapter);

        // Order matters: the intent message is appended after the stored history and before the
        // auto-sent text, and scrolling comes last so it covers all of them.
        appendIntentMessage();

        sendAutoMessage();

        scrollToBottom();
        // update connect state.
        onConnectionStateChanged(!NetUtils.hasNetwork(getApplicationContext()));
        // tell the SDK that the app has finished initializing
        EMChat.getInstance().setAppInited();
    }

    private void appendIntentMessage() {
        Bundle args = getIntent().getExtras();
        EMMessage emMessage = MessageHelper.createMessageFromBundle(args);
        if (emMessage != null) {
            // Flagged with display_send_btn and only added to the list, not sent;
            // sendIntentMessage builds the same message from the extras and does send it.
            emMessage.setAttribute("display_send_btn", true);
            messages.add(emMessage);
        }
    }

    private void recordUnreadCount() {
        if (conversation != null) {
            long allUnread = conversation.getUnreadMsgCount();

            // Saves the unread total outside this conversation, floored at zero, before resetting
            // this one. With 7 unread overall and 3 here, 4 is stored; with 2 overall and 3 here,
            // -1 becomes 0.
            long allUnreadMessages = EMChatManager.getInstance().getUnreadMsgsCount() - allUnread;
            allUnreadMessages = allUnreadMessages > 0 ? allUnreadMessages : 0;

            PrefsUtils.putLong(getApplicationContext(), "hxNewMessageCount",
                    allUnreadMessages);

            conversation.resetUnreadMsgCount();
        }
    }

    public void updateOldestMsgId(List<EMMessage> msgs) {
        // The first entry is taken as the oldest, so callers must pass a list that starts with its
        // oldest message. A null or empty list keeps the previous anchor.
        if (msgs != null && msgs.size() > 0) {
            oldestMsgId = msgs.get(0).getMsgId();
        }
    }

    @Override
    public void onEditFocusChanged(boolean hasFocus, View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Focus gained shows the soft keyboard for the editor; focus lost hides it through the
        // view's window token.
        if (hasFocus) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onMessageSend(String content, MentionsEditText mentionsEditText) {
        // The length is checked before anything is built. 999 characters are sent; 1000 or more
        // only show a toast and leave the text in the editor.
        if (content.length() >= 1000) {
            ToastUtils.show(ChatActivity.this, R.string.send_message_too_long);
        } else {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            TextMessageBody body = new TextMessageBody(content);
            message.addBody(body);

            sendMessage(message);
            // The editor is cleared only after the message has gone to sendMessage.
            mentionsEditText.clearText();
        }
    }

    @Override
    public void onImageIconClick() {
        try {
            Intent intent;
            // Below API 19 a generic image chooser opens; from 19 on the media store's external
            // image picker does. Either way the result returns under request code 110.
            if (Build.VERSION.SDK_INT < 19) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent, 110);
        } catch (Exception e) {
            // If no picker can be started, a toast is shown instead of a crash.
            ToastUtils.show(this, R.string.order_comment_picked_failed);
            e.printStackTrace();
        }
    }

    @Override
    public void onCameraIconClick() {
        try {
            // Without external storage no photo file can be made, so only a toast is shown.
            if (FileUtils.hasSdCard()) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The target file is kept in a field because onActivityResult reads the photo from
                // it, not from the returned intent; request code 119 marks this route.
                cameraImageFile = createImageFile(getApplicationContext());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));

                startActivityForResult(intent, 119);
            } else {
                ToastUtils.show(this, R.string.sd_card_does_not_exist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建系统相机拍摄照片的存储文件
     */
    private File createImageFile(Context context) {
        // 拍摄成功后的照片将缓存在SD卡的App包名的文件夹下
        File externalFilesDir = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        // Photos go to a folder named after the package at the root of external storage, and mkdir
        // makes just this one level. clearCameraTempFiles later empties this whole folder.
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdir();
        }
        // The current time in milliseconds keeps successive photo names apart.
        String fileName = "image" + System.currentTimeMillis() + ".jpg";
        File image = new File(externalFilesDir, fileName);
        return image;
    }

    /**
     * send message to another.
     *
     * @param message EMMessage
     */
    private void sendMessage(EMMessage message) {
        // A null message or a logged-out SDK ends the call silently, with nothing added to the
        // list.
        if (message == null || !EMChat.getInstance().isLoggedIn()) {
            return;
        }
        try {

            // Every outgoing message is addressed to the chat partner here, so callers only build
            // the body.
            message.setReceipt(userId);

            // MessageHelper attaches visitor info before the message is shown or sent.
            MessageHelper.attachVisitorInfo(message);

            // The message is appended before sending so it appears right away; MessageSendCallback
            // gets this same object for the send result.
            messages.add(message);
            EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(ChatActivity.this, message));

            notifyAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored. Request codes 110 and 119 come from onImageIconClick and
        // onCameraIconClick.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 110) {
                if (data != null && data.getData() != null) {
                    Uri selectedImageUri = data.getData();
                    Logger.error("ww", "===========图库选择图片的路径=========== " + selectedImageUri.toString());
                    // Looking up the path and sending are posted as an ImageSendTask to the
                    // handler that AppManager supplies.
                    AppManager.getInstance().getHandler().post(new ImageSendTask(selectedImageUri));
                }

            } else if (requestCode == 119) {
                // Without the stored file reference the photo cannot be found, so nothing is sent.
                if (cameraImageFile != null) {
                    // 相机拍摄的图片uri
                    Logger.error("ww", "===========拍照图片的路径=========== " + cameraImageFile.getAbsolutePath().toString());
                    AppManager.getInstance().getHandler().post(new ImageSendTask(Uri.fromFile(cameraImageFile)));
                }
            }
        }
    }

    /**
     * Turns a picked or captured image URI into a file path and sends it as an image message. As
     * an inner class it calls the activity's sendMessage and so shares its list.
     */
    private class ImageSendTask implements Runnable {

        private Uri uri;

        public ImageSendTask(Uri uri) {
            this.uri = uri;
        }

        @Override
        public void run() {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Asks the content resolver for the URI's file-path column.
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                // Only the first row is read, and the path is taken from the DATA column.
                cursor.moveToFirst();
                String fileSrc = cursor.getString(cursor.getColumnIndex(proj[0]));
                cursor.close();
                // A null path, or the literal text null, counts as not found and only shows a
                // toast.
                if (fileSrc != null && !fileSrc.equals("null")) {
                    sendImage(fileSrc);
                } else {
                    ToastUtils.show(ChatActivity.this, getString(R.string.can_not_find_pic));
                }
            } else {
                // With no cursor, the URI's path is used directly as a file path, as for the file
                // URI built for camera photos; a missing file only shows a toast.
                File file = new File(uri.getPath());
                if (!file.exists()) {
                    ToastUtils.show(ChatActivity.this, getString(R.string.can_not_find_pic));
                } else {
                    sendImage(file.getAbsolutePath());
                }
            }
        }

        private void sendImage(String filePath) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
            // The image body wraps the file at that path, and sending follows the same route as
            // text.
            ImageMessageBody body = new ImageMessageBody(new File(filePath));
            message.addBody(body);
            sendMessage(message);
        }

    }

    private void sortMessages(List<EMMessage> msgs) {
        if (msgs != null) {
            // Null lists are skipped; the order comes from MessageTimeComparator.
            Collections.sort(msgs, new MessageTimeComparator(ChatActivity.this));
        }
    }

    // EventBus

    public void onEventMainThread(EMMessage emMessage) {
        Logger.debug("wj", "receive newMessage-->" + emMessage);
        // Only messages from the current partner are shown; each is marked read before it is
        // appended.
        if (emMessage != null && userId.equals(emMessage.getFrom())) {
            emMessage.setUnread(false);
            messages.add(emMessage);
            notifyAdapter();
        }
    }

    public void onEventMainThread(List<EMMessage> emMessages) {
        // Only the first message's sender is checked; when it matches, the whole batch is appended
        // and each message is marked read.
        if (emMessages != null && emMessages.size() > 0
                && userId.equals(emMessages.get(0).getFrom())) {
            messages.addAll(emMessages);
            for (EMMessage emMessage : emMessages) {
                emMessage.setUnread(false);
            }
            notifyAdapter();
        }
    }

    final void notifyAdapter() {
        try {
            // The adapter refresh always goes through runOnUiThread, so callers on any thread can
            // use this; errors are logged, not thrown.
            this.runOnUiThread(new RefreshRunnable(this));
        } catch (Exception e) {
            Logger.debug("wj", "RChatActivity.notifyDataSetChanged():" + e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs goBack, and the key is still passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }

        return super.onKeyDown(keyCode, event);
    }

    final void goBack() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A chat flagged with from_push starts MainActivity in a new task before finishing, so
            // closing it leads to the main screen; every other case just finishes.
            boolean exitToMainPage = extras.getBoolean("from_push", false);
            if (exitToMainPage) {
                Intent intent = new Intent(ChatActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // History pages in only when scrolling stops with the first row visible. firstVisibleItem
        // starts at -1, so nothing loads before the first scroll report.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && firstVisibleItem == 0) {
            // LOADING
            loadMoreHistory();
        }
    }

    private void loadMoreHistory() {
        if (conversation != null) {
            // Loads up to pageSize, 20, stored messages from before the oldest id shown so far.
            List<EMMessage> loadedMsgs = conversation.loadMoreMsgFromDB(oldestMsgId, pageSize);

            if (loadedMsgs != null && loadedMsgs.size() > 0) {
                // The saved index is the last row of the new batch: with 20 loaded, row 19 is
                // selected after sorting, which keeps the view near its old place when the batch
                // sorts ahead of the existing messages.
                int position = loadedMsgs.size() - 1;
                messages.addAll(loadedMsgs);
                sortMessages(messages);
                updateOldestMsgId(loadedMsgs);
                // A direct notify is enough here because list scroll callbacks run on the UI
                // thread.
                adapter.notifyDataSetChanged();
                // after load more messages, seek to previous position
                listView.setSelection(position);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only records the position; onScrollStateChanged decides whether to load.
        this.firstVisibleItem = firstVisibleItem;
    }

    public void sendIntentMessage() {
        Bundle args = getIntent().getExtras();
        EMMessage emMessage = MessageHelper.createMessageFromBundle(args);
        if (emMessage != null) {
            sendMessage(emMessage);
        }
    }

    private void sendAutoMessage() {
        // 自动发送消息
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A non-empty auto_send_str extra is sent as text each time setupConversation runs; a
            // missing or empty value sends nothing.
            String autoSendStr = extras.getString("auto_send_str");
            if (!TextUtils.isEmpty(autoSendStr)) {
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                TextMessageBody txtBody = new TextMessageBody(autoSendStr);
                message.addBody(txtBody);

                sendMessage(message);
            }
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch on the list closes the rich and emotion panels, the popup and the editor
        // focus.
        if (messageBar.hasVisiblePanel()) {
            messageBar.setHiddenRichAndExpressionView();
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        messageBar.clearEditFocus();
        // Returning false leaves the touch to the list, so scrolling still works.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Camera files and the unread count are handled before the base teardown; the popup,
        // EventBus and any pending title check follow after it.
        clearCameraTempFiles();
        // record the new message count
        recordUnreadCount();
        super.onDestroy();
        // dismiss popupWindow to avoid Windows leaked error.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // The reference is cleared so nothing reuses the dismissed popup.
            popupWindow = null;
        }
        // Pairs with the registration in onCreate, so events stop reaching this instance.
        EventBus.getDefault().unregister(this);
        if (handler != null && titleCheckRunnable != null) {
            // Drops a title check still waiting on the handler, so it cannot run after
            // destruction.
            handler.removeCallbacks(titleCheckRunnable);
        }
    }

    /**
     * 清理临时拍照文件
     */
    private void clearCameraTempFiles() {
        // The last photo file only serves to find its folder, and then every file in that folder
        // is deleted, not just this one. If no photo was taken in this instance, nothing is
        // removed.
        if (cameraImageFile != null) {
            File externalFilesDir = cameraImageFile.getParentFile();
            if (externalFilesDir.isDirectory()) {
                File[] files = externalFilesDir.listFiles();
                for (File file : files) {
                    if (file.exists()) {
                        boolean result = file.delete();
                        if (result) {
                            Logger.info("clean camera temp file success.");
                        } else {
                            Logger.info("fail to clean camera temp file.");
                        }
                    } else {
                        Logger.info("try to clean camera temp file but it does not exist.");
                    }
                }
            }
        }
    }

    @Override
    public void onIconPanelHide() {
        scrollToBottom();
    }

    @Override
    protected void onConnectionStateChanged(boolean unConnected) {
        // True means disconnected and shows the banner; otherwise the banner is removed from the
        // layout.
        if (unConnected) {
            connectStateView.setVisibility(View.VISIBLE);
        } else {
            connectStateView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onChatReady() {
        // Called by the base class once the chat is ready: local messages are shown first, then
        // account info is requested.
        setupConversation();
        requestConversationInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MessageHelper parses the intent's query right after the base setup, before EventBus
        // registration.
        MessageHelper.parseIntentQuery(getIntent());

        // 注册loadEmotion
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(EmotionObject emotionObj) {
        // The asset is cached in the app's files folder under its path minus the drawable/ prefix,
        // so drawable/smile.png becomes files/smile.png; an existing copy is reused.
        File file = new File(this.getFilesDir() + File.separator + emotionObj.getEmotionImagePath().replace("drawable/", ""));

        if (!file.exists()) {
            try {
                // Copies the asset in 2048-byte chunks until read returns -1.
                InputStream decodeStream = this.getAssets().open(emotionObj.getEmotionImagePath());

                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[2048];
                int len = 0;

                while ((len = decodeStream.read(buffer, 0, 2048)) != -1) {
                    fos.write(buffer, 0, len);
                }
                decodeStream.close();
                fos.close();
            } catch (Exception e) {
                Logger.warn("send emotion image failed. decode resource exception --> " + e.getMessage());
                // If the copy fails, nothing is sent.
                return;
            }
        }

        // The cached file is sent as an ordinary image message.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        ImageMessageBody body = new ImageMessageBody(file);
        message.addBody(body);
        sendMessage(message);
    }

}
