/*
 * Shows the paged list of chat conversations, each matched with customer-service info, and opens
 * ChatActivity for the one tapped. Loading goes through the ConversationLoader singleton, which
 * answers via onConversationsLoaded or onConversationsFailed. page is the next page to request and
 * rises after each non-empty result. A reload resets page to 1 and sets reloading, so the next
 * result replaces both lists instead of extending them. EventBus messages, received only while
 * resumed, and swipe deletions both trigger reloads, and reloadQueued holds a burst of messages to
 * one pending reload.
 */
package com.calravo.purchase.hxcustomer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.view.LoadingDialog2;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.hxcustomer.HXBaseActivity;
import com.calravo.purchase.hxcustomer.callback.ConversationListCallback;
import com.calravo.purchase.hxcustomer.chat.ChatHistoryAdapter;
import com.calravo.purchase.hxcustomer.manager.ConversationLoader;
import com.calravo.purchase.rcustomer.callback.Callback;
import com.calravo.purchase.rcustomer.domain.CustomerServiceInfo;
import com.calravo.purchase.rcustomer.view.SwipeMenu;
import com.calravo.purchase.rcustomer.view.SwipeMenuListView;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ConversationListActivity extends HXBaseActivity implements AdapterView.OnItemClickListener, ConversationListCallback, Callback, SwipeMenuListView.OnLastItemVisibleListener, SwipeMenuListView.OnMenuItemClickListener {


    private SwipeMenuListView swipeListView;
    private ConversationLoader conversationPresenter;
    private ChatHistoryAdapter conversationAdapter;
    private LoadingDialog2 loadingDialog2;

    private LinearLayout emptyView;
    /**
     * Next page number to request; 1 means the first page.
     */
    private int page = 1;
    /**
     * conversations and customerServices are matched by index, and the adapter is built over both
     * lists and refreshed in place.
     */
    private List<EMConversation> conversations = new ArrayList<EMConversation>();
    private List<CustomerServiceInfo> customerServices = new ArrayList<CustomerServiceInfo>();

    private boolean hasMore = true;

    /**
     * reloading makes the next result replace the lists; reloadQueued blocks further event-driven
     * reloads until a result or a failure arrives.
     */
    private boolean reloading = false;
    private boolean reloadQueued = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topBar.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBar.getMiddleView().setTopBarTitle(getResources().getString(R.string.conversationTitle));
        topBar.getLeftView().setOnLeftTextViewClickListener(new FinishClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rc_conversationlist;
    }

    @Override
    protected void initViews() {
        swipeListView = (SwipeMenuListView) viewFinder.findView(R.id.swipeMenuListView);
        emptyView = (LinearLayout) viewFinder.findView(R.id.emptyView);
    }

    @Override
    protected void registerConnectionListener() {
        TopBarButtonCallback mTopBarButtonCallback = new TopBarButtonCallback(this);
        swipeListView.setMenuCreator(mTopBarButtonCallback);//设置删除btn形状
        swipeListView.setOnItemClickListener(this);
        swipeListView.setOnMenuItemClickListener(this);
        swipeListView.setOnLastItemVisibleListener(this);
    }

    @Override
    public void onConversationsLoaded(List<EMConversation> conversationList, List<CustomerServiceInfo> csList, boolean hasMore) {
        hideLoading();
        emptyView.setVisibility(View.GONE);
        this.hasMore = hasMore;
        // Both flags clear on any result. After a reload the lists are emptied first, so a reload
        // returning 10 conversations leaves exactly 10 rows and page becomes 2.
        if (reloading) {
            conversations.clear();
            customerServices.clear();
        }

        reloadQueued = false;
        reloading = false;

        if (conversationList != null) {
            conversations.addAll(conversationList);
        }

        if (csList != null) {
            customerServices.addAll(csList);
        }

        // With no rows the empty view shows and page stays the same; otherwise page advances so
        // the next load asks for the following page.
        if (conversations.size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
            if (conversationAdapter != null) {
                conversationAdapter.notifyDataSetChanged();
            }
        } else {
            page++;
            if (conversationAdapter == null) {
                // Created once over the two member lists; later results only need a notify.
                conversationAdapter = new ChatHistoryAdapter(conversations, customerServices);
                swipeListView.setAdapter(conversationAdapter);
            } else {
                conversationAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(EMMessage msg) {
        // Five messages arriving before the load returns cause one reload, not five.
        if (!reloadQueued) {
            reloadQueued = true;
            reloadConversations();
        }
    }

    public void onEventMainThread(List<EMMessage> msgs) {
        if (!reloadQueued) {
            reloadQueued = true;
            reloadConversations();
        }
    }

    private void reloadConversations() {
        page = 1;
        reloading = true;
        // Before onChatReady there is no loader, so nothing is requested.
        if (conversationPresenter != null) {
            conversationPresenter.loadConversations(this);
        }
    }

    private void loadNextPage() {
        showLoading();
        conversationPresenter.loadPage(page, this);
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // position indexes both lists. The conversation is cleared and deleted in the SDK and then
        // dropped locally.
        EMConversation item = conversations.get(position);
        EMChatManager.getInstance().clearConversation(item.getUserName());
        EMChatManager.getInstance().deleteConversation(item.getUserName());
        conversations.remove(position);
        // An out-of-range index on the service list is only printed, and the delete still stands.
        try {
            customerServices.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversationAdapter.notifyDataSetChanged();

        // A full reload follows so page and both lists match the SDK again.
        reloadConversations();
        return false;
    }

    @Override
    public void onLastItemVisible() {
        // Reaching the end loads a page only when the last result reported more and the loader
        // exists.
        if (hasMore && conversationPresenter != null) {
            loadNextPage();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UmengStat.trackEvent(CalravoApplication.getAppContext(), "pc_customservice_callseller");

        Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
        Bundle bundle = new Bundle();
        EMConversation item = this.conversations.get(position);
        if (item != null) {
            long allUnread = item.getUnreadMsgCount();

            // Saves the unread total outside the tapped conversation, as ChatActivity does on
            // destroy: 9 overall with 4 here stores 5, and a negative difference stores 0.
            long allUnreadMessages = EMChatManager.getInstance().getUnreadMsgsCount() - allUnread;
            allUnreadMessages = allUnreadMessages > 0 ? allUnreadMessages : 0;

            PrefsUtils.putLong(getApplicationContext(), "hxNewMessageCount",
                    allUnreadMessages);

            item.resetUnreadMsgCount();
            this.conversationAdapter.notifyDataSetChanged();
            // ChatActivity needs this userId extra and closes without it.
            bundle.putString("userId", item.getUserName());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void loadConversationsIfNeeded() {
        super.loadConversationsIfNeeded();
    }

    public void showLoading() {
        // Any current dialog is dismissed first so only one is shown, and none is shown while the
        // activity is finishing.
        hideLoading();
        if (!isFinishing()) {
            if (loadingDialog2 == null) {
                loadingDialog2 = new LoadingDialog2(this);
            }
            loadingDialog2.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
            loadingDialog2 = null;
        }
    }

    @Override
    public void onConversationsFailed(List<EMConversation> emConversations) {
        hideLoading();

        reloading = false;
        reloadQueued = false;
        // Only a null or empty failure list is handled. Existing rows are redrawn, and the adapter
        // is created without service info if needed; with no rows the empty view is shown.
        if (emConversations == null || emConversations.size() <= 0) {
            if (conversations != null && conversations.size() != 0) {
                if (emConversations != null) {
                    conversations.addAll(emConversations);
                }
                if (conversationAdapter == null) {
                    conversationAdapter = new ChatHistoryAdapter(conversations, null);
                    swipeListView.setAdapter(conversationAdapter);
                } else {
                    conversationAdapter.notifyDataSetChanged();
                }
            } else {
                // 显示没有消息图片
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoaded() {
        // The Callback's loaded signal requests the next page.
        loadNextPage();
    }

    @Override
    protected void onChatReady() {
        // The first load after the chat is ready counts as a reload, so it starts at page 1 and
        // replaces the lists.
        page = 1;
        reloading = true;
        conversationPresenter = ConversationLoader.getInstance();
        conversationPresenter.loadConversations(this);
    }

    /**
     * This screen shows no connection state.
     */
    @Override
    protected void onConnectionStateChanged(boolean unConnected) {
        // do nothing
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered only while in the foreground, so messages received while paused cause no
        // reload; onPause unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

}
