/*
 * Shows one favourites list, goods or shops, and forwards user actions to a FavoritePresenter that
 * owns the data. The presenter is picked from pageType, so a fragment created without a page gets
 * the shop presenter. Once the view exists, views are bound, listeners set and the first page
 * requested; pulling, nearing the list end, item taps and the bottom select-all and delete
 * controls each call a presenter method. Edit mode shows the bottom bar, disables pulling and
 * detaches scroll exposure tracking, and leaving it reverses all three. The hosting
 * FavoriteActivity supplies the shared top bar.
 */
package com.calravo.purchase.favorite;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.fragment.PresenterFragment;
import com.calravo.core.view.BaseView;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.statistic.ScrollPvTracker;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * 收藏
 *
 */
public class FavoriteFragment extends PresenterFragment<FavoritePresenter, FavoritePresenter.FavoriteView> implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnBackWardPositionVisibleListener,
        FavoritePresenter.FavoriteView {

    /**
     * Set only when attached to a FavoriteActivity; onResume, onHiddenChanged and the edit-mode
     * methods use it without a null check.
     */
    private FavoriteActivity activity;

    private ListView listView;

    EmptyView emptyView;

    private PullToRefreshListView pullListView;

    //底部操作区域
    private View selectAllArea;
    private TextView deleteButton;
    private TextView selectAllLabel;
    private ImageView selectAllIcon;
    private View totalPrice;
    private View totalPriceLabel;
    private RelativeLayout deleteLayout;

    /**
     * Kept here so the shared top bar shows this fragment's label again when it resumes or becomes
     * visible.
     */
    private String rightText = "编辑";
    private String pageType;

    /**
     * Goods pages get FavoritePresenter2; every other value, null included, gets the shop
     * presenter.
     */
    protected FavoritePresenter createFavoritePresenter() {
        if("goodsPage".equals(pageType))
            return new FavoritePresenter2(this);
        else {
            return new FavoriteShopPresenter(this);
        }
    }

    protected FavoritePresenter.FavoriteView presenterView() {
        return this;
    }

    /**
     * Reports which list items were seen while scrolling, using the presenter to turn a visible
     * range into item keys.
     */
    private ScrollStatListener scrollListener = new ScrollStatListener();

    private class ScrollStatListener extends ScrollPvTracker {

        @Override
        public String buildItemKeys(int first, int end) {
            return getPresenter().buildStatisticParam(first, end);
        }

    }

    /**
     * Leaves pageType null, so this fragment ends up with the shop presenter and the shop empty
     * text.
     */
    public FavoriteFragment() {
    }

    public FavoriteFragment(String page) {
        this.pageType = page;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FavoriteActivity) {
            this.activity = (FavoriteActivity) activity;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the root's layout params are not generated for a container.
        return inflater.inflate(R.layout.fragment_favorite, null);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        setListeners();
        initDataLoader();
    }

    private void bindViews() {
        viewHelper.find(R.id.topBarView);

        selectAllArea = viewHelper.find(R.id.selected_all_click_area);
        deleteButton = (TextView) viewHelper.find(R.id.right_button);
        selectAllLabel = (TextView) viewHelper.find(R.id.selected_all_label);
        selectAllIcon = (ImageView) viewHelper.find(R.id.selected_all);
        totalPrice = viewHelper.find(R.id.total_price);
        totalPriceLabel = viewHelper.find(R.id.total_price_label);
        deleteLayout = (RelativeLayout) viewHelper.find(R.id.fl_delete);


        pullListView = (PullToRefreshListView) viewHelper.find(R.id.lv_fav_list);
        listView = (ListView) pullListView.getRefreshableView();
        // Only pulling down from the top triggers a refresh.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        emptyView = (EmptyView) viewHelper.find(R.id.emptyView);
        emptyView.hide();
        // The presenter shows loading and errors in this view; onResume later reads it back to set
        // the empty text.
        getPresenter().setEmptyView(emptyView);
    }

    private void setListeners() {
        deleteButton.setOnClickListener(this);
        selectAllLabel.setOnClickListener(this);
        selectAllArea.setOnClickListener(this);

        pullListView.setOnRefreshListener(this);
        // Once the list reports backward position 4 as visible, onBackWardPositionVisible asks the
        // presenter for more data.
        pullListView.setBackWardPosition(4);
        pullListView.setOnBackWardPositionVisibleListener(this);
        listView.setOnItemClickListener(this);
        attachScrollListener(pullListView);
    }

    /**
     * Called from the activity's right top bar button; it toggles edit mode rather than reloading
     * data.
     */
    public void reload() {
        getPresenter().toggleEditMode();
    }

    private void initDataLoader() {
        // The price views stay hidden on this screen, and the delete bar stays hidden until edit
        // mode starts.
        totalPrice.setVisibility(View.GONE);
        totalPriceLabel.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.GONE);
        getPresenter().loadFirstPage();
    }

    @Override
    public ListView getListView() {
        return listView;
    }


    @Override
    protected FavoritePresenter createPresenter() {
        return createFavoritePresenter();
    }

    @Override
    protected FavoritePresenter.FavoriteView createModel() {
        return presenterView();
    }


    @Override
    public void onRefreshComplete() {
        pullListView.onRefreshComplete();
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The select-all area and its label share one action; the right button deletes the checked
        // items.
        switch (v.getId()) {
            case R.id.selected_all_click_area:
            case R.id.selected_all_label:
                getPresenter().toggleSelectAll();
                UmengStat.trackEvent(getActivity(),
                        "pc_collect_bianji_all");
                break;
            case R.id.right_button:
                getPresenter().removeCheckedItems();
                UmengStat.trackEvent(getActivity(),
                        "pc_collect_bianji_delete");
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        getPresenter().reloadOnPull();
    }

    @Override
    public void onBackWardPositionVisible() {
        getPresenter().loadIfNotLoaded();
    }

    @Override
    public int getHeaderViewsCount() {
        return listView.getHeaderViewsCount();
    }

    @Override
    public void onItemClick(AdapterView<?> view, View holder, int position, long id) {
        // Passes the raw list position, header rows included, to the presenter; on shop pages the
        // tap is also tracked.
        getPresenter().toggleItem(position);
        reportStoreBuy();

    }

    private void reportStoreBuy(){
        if(!"goodsPage".equals(pageType))
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "pc_collect_store_buy");
    }

    @Override
    public void setDeleteCount(int count) {
        // Zero shows the plain label; otherwise the count is appended, so 3 gives 删除(3).
        if (count == 0) {
            deleteButton.setText("删除");
        } else {
            deleteButton.setText("删除(" + count + ")");
        }
    }

    private void attachScrollListener(PullToRefreshListView listView) {
        bindScrollListener(listView, scrollListener);
    }

    private void bindScrollListener(PullToRefreshListView view, AbsListView.OnScrollListener listener) {
        // When the empty view offers a delegate scroll listener, the tracker is wrapped in it and
        // the delegate is attached, so both see scroll events; otherwise the tracker is attached
        // directly.
        if (emptyView == null || emptyView.getDelegateScrollListener() == null) {
            view.setOnScrollListener(scrollListener);
        } else {
            emptyView.getDelegateScrollListener().setScrollListener(listener);
            emptyView.attachListView(getListView());
            view.setOnScrollListener(emptyView.getDelegateScrollListener());
        }
    }

    private void removeScrollListener() {
        // Clears whichever listener bindScrollListener attached, the delegate or the tracker.
        pullListView.setOnScrollListener(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the exposure report collected so far when the fragment leaves the screen.
        if (scrollListener != null) {
            scrollListener.reportPv();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.getRightView().setRightTextViewText(rightText);
        if (scrollListener != null) {
            // Starts a fresh reporting round after resuming.
            scrollListener.resetReportState();
        }
        // Assumes the presenter's empty view contains tv_no_favorite; the text chosen depends on
        // pageType.
        TextView textView = (TextView) (getPresenter().getEmptyView().findViewById(R.id.tv_no_favorite));
        if ("goodsPage".equals(pageType)) {
            textView.setText(R.string.empty_no_favorite_tip_text);
        } else {
            textView.setText(R.string.empty_no_shopfavorite_tip_text);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Two fragments share one top bar, so the one being shown restores its own label.
        if (!hidden) {
            activity.getRightView().setRightTextViewText(rightText);
        }
    }

    @Override
    public void onDataLoadStart() {

    }

    @Override
    public void onDataLoadEnd() {

    }

    @Override
    public void setSelectAllState(boolean allSelected) {
        if (allSelected) {
            selectAllLabel.setText("取消全选");
            selectAllIcon.setBackgroundResource(R.drawable.order_selected);
        } else {
            selectAllLabel.setText("全选");
            selectAllIcon.setBackgroundResource(R.drawable.order_unselected);
        }
    }

    @Override
    public void enterEditMode() {
        rightText = "完成";
        activity.getRightView().setRightTextViewText(rightText);
        // Pulling is disabled and the scroll tracker detached while editing; exitEditMode restores
        // both.
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        setSelectAllState(false);
        deleteButton.setText("删除");
        deleteLayout.setVisibility(View.VISIBLE);
        removeScrollListener();
        UmengStat.trackEvent(CalravoApplication.getAppContext(), "pc_collect_bianji");
    }

    @Override
    public void exitEditMode() {
        rightText = "编辑";
        activity.getRightView().setRightTextViewText(rightText);
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        deleteLayout.setVisibility(View.GONE);
        // Re-attaches through the same path as setListeners, so the empty-view delegate is used
        // again when present.
        attachScrollListener(pullListView);
    }

}
