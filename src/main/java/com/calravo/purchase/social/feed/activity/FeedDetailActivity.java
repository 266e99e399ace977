/*
 * Shows one feed item's detail and its comments in a single RecyclerView, with pull-to-refresh,
 * load-more and an emoji comment box in the bottom bar. The activity is its own view for
 * FeedDetailPresenter: process reads two launch flags and starts loadDetail, and the presenter
 * answers through showContent, setState, showEmpty and onRefreshDone. showContent performs the
 * comment jump and the keyboard step at most once each, guarded by jumpToComment and
 * keyboardPending. Comment clicks and input focus turn the presenter's skip-reload flag on, and
 * the keyboard step turns it off. Sending text passes a login check before it reaches the
 * presenter's loadFeed.
 */
package com.calravo.purchase.social.feed.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.adapter.recyclerview.LinearLayoutManager;
import com.calravo.core.adapter.recyclerview.OnLoadMoreListener;
import com.calravo.core.ultrapulltorefresh.PtrSlotFrameLayout;
import com.calravo.core.ultrapulltorefresh.ptr.PtrDefaultHandler;
import com.calravo.core.ultrapulltorefresh.ptr.PtrFrameLayout;
import com.calravo.core.ultrapulltorefresh.ptr.PtrHandler;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.social.common.AccessUtils;
import com.calravo.purchase.social.bean.CommentModel;
import com.calravo.purchase.social.emoji.view.EmojiconEditText;
import com.calravo.purchase.social.feed.adapter.FeedDetailAdapter;
import com.calravo.purchase.social.feed.adapter.delegate.detail.CommentItemAdapter;
import com.calravo.purchase.social.feed.adapter.delegate.detail.DetailFooterAdapter;
import com.calravo.purchase.social.feed.controller.FeedDetailPresenter;
import com.calravo.purchase.social.feed.view.InputEmojiView;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * 图文内容详情页，统一使用RecyclerView展现。
 */
public class FeedDetailActivity extends BaseMVPActivity implements
        View.OnTouchListener,
        OnLoadMoreListener,
        PtrHandler,
        CommentItemAdapter.OnCommentClickListener,
        FeedDetailPresenter.FeedDetailView,
        InputEmojiView.EmojiListener {

    /**
     * The first showContent creates the adapter over the presenter's item list, with mediaHelper
     * as its footer; later calls only notify it of changes.
     */
    private EmptyView emptyView;
    /**
     * Also used by checkCanDoRefresh as the view that must allow a pull-down before a refresh can
     * start.
     */
    private RecyclerView recyclerView;
    private PtrSlotFrameLayout refreshLayout;

    /**
     * Stays null until the first showContent, so showEmpty and later showContent calls test it
     * before use.
     */
    private FeedDetailAdapter feedAdapter;
    /**
     * Footer row of the adapter; setState forwards the loading, no-comment and no-more flags to it
     * once it exists.
     */
    private DetailFooterAdapter mediaHelper;
    /** 评论编辑框 */
    private InputEmojiView inputView;
    /**
     * Drives both the load-more callbacks and every scroll to the comments or to a reply.
     */
    private LinearLayoutManager layoutManager;
    /**
     * 从Intent中读取的参数：
     * FEED_DETAIL_OPEN_KEYBOARD
     * FEED_DETAIL_JUMP_COMMENT
     */
    private boolean openKeyboard; // 是否打开输入法，并滚动到评论
    private int replyPosition; // 回复的评论位置，输入面板弹出时滚动到该位置
    private boolean keyboardPending = true; // 只有当页面初次显示的时候才需要展开键盘。
    private boolean jumpToComment = false; // 是否跳转到评论位置

    @Override
    protected BasePresenter createPresenter() {
        // Goes through buildPresenter, so a subclass can replace the presenter and the view
        // returned by the protected builders.
        return buildPresenter();
    }

    @Override
    protected BaseView getUi() {
        return buildUi();
    }

    @Override
    protected void initViews() {
        emptyView = (EmptyView) mViewFinder.findViewById(R.id.emptyView);
        recyclerView = (RecyclerView) mViewFinder.findViewById(R.id.recycler_view);

        // Kept in a field because showContent, onSend and onEmojiPanelShown scroll through it
        // later.
        layoutManager = new LinearLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        ((FeedDetailPresenter) getPresenter()).setEmptyView(emptyView);

        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getMiddleView().setTopBarTitle(getString(R.string.social_image_text_detail_text));

        refreshLayout = (PtrSlotFrameLayout) mViewFinder.findViewById(R.id.store_house_ptr_frame);
        refreshLayout.setPtrHandler(this);
        // Load-more events from this manager reach onLoadMore, which asks the presenter for
        // loadLocalDetail rather than a full reload.
        layoutManager.setLoadMoreThreshold(3);
        layoutManager.setOnLoadMoreListener(this);

        inputView = new InputEmojiView(this);
        // Comment text is limited to 140 characters.
        inputView.setEditTextMaxLength(140);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        inputView.setLayoutParams(layoutParams);

        // The input is added in code to the base activity's bottom bar, and the bar is then made
        // visible.
        bottomBarView.addView(inputView);
        ViewUtils.setGone(bottomBarView, false);
    }

    @Override
    protected void setViewListener() {
        // Routed through BackClickListener to onBackPressed, so the top-bar back button also gets
        // the closing transition animation.
        topBarView.getLeftView().setOnLeftTextViewClickListener(new BackClickListener(this));
        inputView.setEmojiCallBack(this);
        // Any touch on the list hides the emoji panel; onTouch returns false, so the list still
        // receives the touch and scrolls.
        recyclerView.setOnTouchListener(this);
    }

    @Override
    protected void process() {
        // The flags are read before loading starts because showContent checks openKeyboard and
        // jumpToComment once the data arrives.
        readIntentExtras();
        ((FeedDetailPresenter) getPresenter()).loadDetail();
    }

    private void readIntentExtras() {
        // With no extras, both flags keep their false defaults and the page opens without the jump
        // or the keyboard step.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            openKeyboard = bundle.getBoolean("FEED_DETAIL_OPEN_KEYBOARD", false);
            jumpToComment = bundle.getBoolean("FEED_DETAIL_JUMP_COMMENT", false);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.social_recyclerview_basic_content;
    }

    protected FeedDetailPresenter buildPresenter() {
        // The view passed in is buildUi(), which returns this activity.
        return new FeedDetailPresenter(false, buildUi());
    }

    protected FeedDetailPresenter.FeedDetailView buildUi() {
        return this;
    }

    /**
     * The adapter is built once, on the first data callback; later calls only notify it, so they
     * show changes made to the same list returned by getDetailModels.
     */
    @Override
    public void showContent() {
        if (feedAdapter == null) {
            if (mediaHelper == null) {
                mediaHelper = new DetailFooterAdapter(this);
            }
            feedAdapter = new FeedDetailAdapter(this, ((FeedDetailPresenter) getPresenter()).getDetailModels(), null, mediaHelper, this);
            // Reached only once; after this the adapter is reused and only notified.
            recyclerView.setAdapter(feedAdapter);
        } else {
            feedAdapter.notifyDataSetChanged();
        }
        if (jumpToComment) {
            // Scrolls to the position equal to getDetailCount; for example, a count of 3 targets
            // position 3. Clearing the flag keeps later refreshes and load-more from jumping
            // again.
            layoutManager.scrollToPosition(((FeedDetailPresenter) getPresenter()).getDetailCount());
            jumpToComment = false;
        }
        // 如果是第一次，需要打开输入法
        if (openKeyboard && keyboardPending) {
            // Runs only for the first showContent of an openKeyboard launch, because
            // keyboardPending is cleared here and never set back.
            inputView.closeEmojiPanel();
            layoutManager.scrollToPosition(((FeedDetailPresenter) getPresenter()).getDetailCount());
            keyboardPending = false;
            ((FeedDetailPresenter) getPresenter()).setSkipReload(false);
        }
    }

    @Override
    public void onCommentClick(CommentModel commentModel, int position) {
        if (commentModel != null) {
            ((FeedDetailPresenter) getPresenter()).onCommentUserSelected(commentModel);
            // Remembered so that onEmojiPanelShown scrolls to this comment instead of to the
            // getDetailCount position.
            this.replyPosition = position;

            // Without a sender, the hint, panel and tracking steps are skipped, but the presenter
            // still gets the selection and the skip-reload flag.
            if (commentModel.getFromUser() != null) {
                // 快速回复
                inputView.setEditTextHint("\u56de\u590d" + commentModel.getFromUser().getNickName() + ":");
                inputView.closeEmojiPanel();
                // 统计打开二级评论的点击次数
                UmengStat.trackEvent(this, "social_comments_picdet_2");
            }
            ((FeedDetailPresenter) getPresenter()).setSkipReload(true);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the list field rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        ((FeedDetailPresenter) getPresenter()).loadDetail();
    }

    @Override
    public void onLoadMore() {
        ((FeedDetailPresenter) getPresenter()).loadLocalDetail();
    }

    @Override
    public void onRefreshDone() {
        refreshLayout.refreshComplete();
    }

    @Override
    public void showEmpty() {
        // Before the adapter exists there is nothing to notify.
        if (feedAdapter != null) {
            feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setState(boolean loading, boolean noComment, boolean noMore) {
        // Flags that arrive before the first showContent are dropped.
        if (mediaHelper != null) {
            mediaHelper.setState(loading, noComment, noMore);
        }
    }

    @Override
    public void onSend(EditText editText, String sendText) {
        // Null or empty text does nothing.
        if (!TextUtils.isEmpty(sendText)) {
            // When checkLogin returns true, the method returns before reset, so the typed text
            // stays in the box.
            if (AccessUtils.checkLogin(this, null)) {
                return;
            }
            inputView.reset();
            ((FeedDetailPresenter) getPresenter()).loadFeed(sendText);

            // The scroll target is read right after loadFeed is called, from the same
            // getDetailCount used for the comment jump.
            layoutManager.scrollToPosition(((FeedDetailPresenter) getPresenter()).getDetailCount());
        }
    }

    @Override
    public void onEmojiPanelShown() {
        // Position 0 is also the default when no comment has been clicked, so a reply to the item
        // at position 0 scrolls to the getDetailCount position instead.
        if (replyPosition == 0) {
            layoutManager.scrollToPosition(((FeedDetailPresenter) getPresenter()).getDetailCount());
        } else {
            layoutManager.scrollToPosition(replyPosition);
        }
    }

    @Override
    public void onEmojiEditFocus(EmojiconEditText emojiconEditText) {
        ((FeedDetailPresenter) getPresenter()).setSkipReload(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        inputView.hideEmojiPanel();
        // Returning false leaves the event unconsumed, so the list's own touch handling still
        // runs.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.overrideTransitionAnim(this, true);
    }

}
