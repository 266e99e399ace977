/*
 * Shopping cart screen that acts as the view for GoodsCartListPresenter. It builds the top bar, an
 * expandable order list with pull-to-refresh, a bottom settle bar and a coupon progress area, and
 * passes user actions (refresh, scrolling to the end, select all, pay or delete, back) to the
 * presenter. The presenter sends data back through setOrders, appendOrders and the show methods.
 * applyViewState switches the top bar, bottom bar and coupon area between INIT, EMPTY, NORMAL and
 * ONLY_INVALID. updateSettleBar and showEditMode switch isEditState between display and edit mode,
 * which changes the adapter mode and whether pull-to-refresh is allowed. The price, count and gift
 * queries read the adapter and return zero or null while it is not yet created.
 */
package com.calravo.purchase.microshop.goodscart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshExpandableListView;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.ProgressContent;
import com.calravo.purchase.app.view.ProgressView;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.main.UploadEvent;
import com.calravo.purchase.mask.HoleMaskDialog;
import com.calravo.purchase.microshop.goodscart.viewbean.BuyGiveViewBean;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.statistic.StatisticsHelper;
import com.calravo.purchase.view.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车界面
 *
 */
public class GoodsCartListActivity extends BaseMVPActivity implements View.OnClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ExpandableListView>,
        GoodsCartListPresenter.GoodsCartUi {
    private PullToRefreshExpandableListView pullRefreshList;
    ExpandableListView goodsListView;
    private EmptyView emptyView;
    GoodsCartListNewAdapter adapter;
    private TextView footerTotalPrice;
    private TextView rightButton;
    private ImageView selectAllIcon;
    /**
     * Mirrors the select-all icon and is written only by setSelectAllChecked. The select-all click
     * asks the presenter for the opposite of this value.
     */
    private boolean isAllSelected;
    boolean isEditState;
    private Button noDataButton;
    ViewState mViewState;
    private TextView footerTip;
    private TextView positiveText;
    private View positiveBar;
    /**
     * Records whether positiveBar is currently attached as a list footer, so
     * setInvalidEntryVisible adds or removes it only when the wanted state changes and never
     * attaches it twice.
     */
    private boolean isFooterShown;
    HoleMaskDialog holeDialog;
    /**
     * Set to true once back navigation is allowed to proceed, and reported through isViewHidden.
     */
    public boolean isExit = false;

    private View loginTipFooter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected BaseView getUi() {
        return provideUi();
    }

    /**
     * Hook behind createPresenter, so a subclass can supply a different presenter instance.
     */
    protected GoodsCartListPresenter newPresenter() {
        return new GoodsCartListPresenter();
    }

    /**
     * Hook behind getUi. showNormalComputeFoot also reads price and count through it, so an
     * override changes those figures as well.
     */
    protected GoodsCartListPresenter.GoodsCartUi provideUi() {
        return this;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_goodscartlist;
    }

    @Override
    protected int setBottomView() {
        return R.layout.footer_goodscart;
    }

    /**
     * 初始化Title及其控件
     */
    @Override
    protected void initViews() {
        super.initViews();
        StatisticsHelper.trackEvent(getApplicationContext(), "pc_cart_pv");
        emptyView = (EmptyView) mViewFinder.findView(R.id.emptyView);
        ((GoodsCartListPresenter) getPresenter()).setEmptyView(emptyView);
        emptyView.getEmptyView().setVisibility(View.GONE);

        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getRightView().setRightTextViewVisible(true);
        topBarView.getMiddleView().setTopBarTitle(getResources().getString(R.string.goodscart_title));
        topBarView.getRightView().setRightTextViewText(getResources().getString(R.string.goodscart_edit));
        noDataButton = (Button) mViewFinder.findView(R.id.goodscartNoDataBtn);
        noDataButton.setOnClickListener(this);
        selectAllIcon = (ImageView) mViewFinder.findView(R.id.selected_all);

        footerTip = (TextView) mViewFinder.findView(R.id.total_price_label);
        footerTotalPrice = (TextView) mViewFinder.findView(R.id.total_price);
        // The bar starts at zero price and "去支付(0)" until the first showNormalComputeFoot computes
        // real totals.
        footerTotalPrice.setText("￥0");
        rightButton = (TextView) mViewFinder.findView(R.id.right_button);
        rightButton.setText("去支付(0)");
        selectAllIcon.setOnClickListener(this);
        mViewFinder.findView(R.id.selected_all_click_area).setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // Inflated without a parent. It only enters the list when setInvalidEntryVisible(true)
        // adds it as a footer.
        positiveBar = View.inflate(this, R.layout.positive_goods_bar, null);
        positiveText = (TextView) positiveBar.findViewById(R.id.positiveText);

        pullRefreshList = (PullToRefreshExpandableListView) mViewFinder.findView(R.id.goodscartListView);
        goodsListView = pullRefreshList.getRefreshableView();

        initCouponViews();
        // Adds a blank View as the first footer, so the login and invalid-goods footers that may
        // be added later sit below it.
        addListFooter(goodsListView);
        // Starts in INIT, which hides the bottom bar, the right top-bar view and the coupon area
        // until the presenter reports data.
        applyViewState(ViewState.INIT);
    }

    private void addListFooter(ExpandableListView listView) {
        if (listView != null) {
            View footer = new View(this);
            listView.addFooterView(footer);
        }
    }

    /**
     * 根据登录状态更新登录提示Footer
     */
    final void updateLoginFooter(){
        //如果已登陆则删除Footer View
        if(!TextUtils.isEmpty(AccountManager.getAuthToken(getApplicationContext()))){
            // A non-empty auth token counts as logged in, so any login tip is taken off the list.
            removeLoginFooter();
        }else if(loginTipFooter == null){
            if (loginTipFooter == null) {
                loginTipFooter = View.inflate(getApplicationContext(),R.layout.goodcart_footer_login_tip,null);
                loginTipFooter.findViewById(R.id.login_btn).setOnClickListener(new GoodsCartLoginClickListener(this));
            } else {
                goodsListView.removeFooterView(loginTipFooter);
            }
            //未登录则添加登陆Footer
            goodsListView.addFooterView(loginTipFooter);
        }
    }

    final void removeLoginFooter(){
        if(loginTipFooter != null){
            // Removes the footer from the list but keeps the inflated view in loginTipFooter.
            goodsListView.removeFooterView(loginTipFooter);
        }
    }

    @Override
    protected void setViewListener() {
        // The adapter receives isEditState only at construction; later mode changes go through
        // adapter.setViewState.
        adapter = new GoodsCartListNewAdapter(this, isEditState, (GoodsCartListPresenter) getPresenter());
        pullRefreshList.setOnRefreshListener(this);
        pullRefreshList.setOnLastItemVisibleListener(this);
        positiveText.setOnClickListener(this);
        topBarView.getLeftView().setOnLeftTextViewClickListener(new BackClickListener(this));
        topBarView.getRightView().setOnRightTextViewClickListener(new EditClickListener(this));
    }

    @Override
    protected void process() {
        // Posts the cart upload event before asking the presenter for fresh data.
        EventBus.getDefault().post(UploadEvent.UPLOAD_SHOPPING_CART_LIST);
        ((GoodsCartListPresenter) getPresenter()).refresh();
    }

    /**
     * 展开全部商家商品
     */
    private void expandAllGroups() {
        // Needs an adapter already set on the list, which setOrders ensures. It is called after
        // each reload or append because newly added groups start collapsed.
        int groupCount = goodsListView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            goodsListView.expandGroup(i);
        }
        // Removes the default expand arrow and lets GroupClickListener handle taps on a merchant
        // header.
        goodsListView.setGroupIndicator(null);
        goodsListView.setOnGroupClickListener(new GroupClickListener(this));
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        ((GoodsCartListPresenter) getPresenter()).refresh();
    }

    @Override
    public void onLastItemVisible() {
        ((GoodsCartListPresenter) getPresenter()).loadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_button:
                // The same button deletes in edit mode and settles in display mode; its label is
                // set by showEditMode or showNormalComputeFoot.
                if (isEditState) {
                    ((GoodsCartListPresenter) getPresenter()).deleteSelected();
                    StatisticsHelper.trackEvent(getApplicationContext(), "pc_cart_delete");
                } else {
                    ((GoodsCartListPresenter) getPresenter()).settle();
                    StatisticsHelper.trackEvent(getApplicationContext(), "pc_cart_pay");
                }
                break;
            case R.id.selected_all:
            case R.id.selected_all_click_area:
                // Toggles against the current isAllSelected. When checkAllLimits refuses, nothing
                // changes.
                if (((GoodsCartListPresenter) getPresenter()).checkAllLimits()) {
                    ((GoodsCartListPresenter) getPresenter()).selectAll(!isAllSelected);
                    StatisticsHelper.trackEvent(getApplicationContext(), "pc_cart_all");
                    // Redraws the rows so every item's check state matches the new selection.
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.goodscartNoDataBtn:
                ((GoodsCartListPresenter) getPresenter()).onGoMainButtonClick(v);
                StatisticsHelper.trackEvent(getApplicationContext(), "pc_cart_shopping");
                break;
            case R.id.positiveText:
                ((GoodsCartListPresenter) getPresenter()).openInvalidProducts();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs the base handling first, then lets the presenter process results from screens it
        // opened.
        super.onActivityResult(requestCode, resultCode, data);
        ((GoodsCartListPresenter) getPresenter()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 反复使用的底部工具条操作
     */
    private void setBottomLabels(boolean hasSelected, String label, String price, String count) {
        // Besides the three texts, this also stores hasSelected in isAllSelected through
        // setSelectAllChecked.
        footerTip.setText(label);
        footerTotalPrice.setText(price);
        rightButton.setText(count);
        setSelectAllChecked(hasSelected);
    }

    /** 切换到普通状态 */
    @Override
    public void updateSettleBar(boolean hasSelected) {
        // Leaves edit mode: the top bar shows "edit" again, the adapter returns to DISPLAY and
        // pull-to-refresh from the top is re-enabled.
        isEditState = false;
        topBarView.getRightView().setRightTextViewText(R.string.goodscart_edit);
        adapter.setViewState(GoodsCartListNewAdapter.ViewState.DISPLAY);
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        showNormalComputeFoot(hasSelected);
    }

    @Override
    public void refreshComputeFoot() {
        // Recomputes the totals while keeping the current select-all icon state.
        showNormalComputeFoot(isAllSelected);
    }

    /** 显示普通状态的底部结算信息 */
    public void showNormalComputeFoot(boolean hasSelected) {
        // Reads through provideUi, so overrides apply. A negative total is clamped to zero: for
        // example, -3.5 becomes 0 and shows as "￥" plus the formatted 0. With 2 items selected,
        // the button reads "去支付(2)".
        double totalPrice = provideUi().getSelectedPrice();
        totalPrice = totalPrice < 0 ? 0 : totalPrice;
        String price = AppUtils.formatNumber(totalPrice);
        setBottomLabels(hasSelected, "合计：", "￥" + price, "去支付(" + provideUi().getSelectedCount() + ")");
    }

    /** 显示编辑状态底部工具条 */
    @Override
    public void showEditMode(boolean hasSelected, int selectedCount) {
        // Enters edit mode: the price label is blanked and the button becomes a delete count, for
        // example "删除(3)". Pull-to-refresh is disabled, and the invalid-goods footer and coupon
        // area are hidden.
        isEditState = true;
        topBarView.getRightView().setRightTextViewText(R.string.goodscart_complete);
        setBottomLabels(hasSelected, "", "", "删除(" + selectedCount + ")");
        adapter.setViewState(GoodsCartListNewAdapter.ViewState.EDIT);
        pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        setInvalidEntryVisible(false);
        setCouponVisibility(false);
    }

    @Override
    public List<OrderModel> getOrders() {
        return adapter.getOrders();
    }

    @Override
    public List<List<BaseViewBean>> getViewBeanGroups() {
        return adapter.getGroups();
    }

    @Override
    public void setOrders(List<OrderModel> originList) {
        // originList must not be null, since its size is read here.
        Logger.d("sz[GoodsCartListActivity]", "setGoodsCartData--> " + originList.size());
        // The login tip is only considered when there is at least one order.
        if (originList.size() >= 1) {
            updateLoginFooter();
        }

        // The adapter is attached to the list only on the first delivery of data; later calls
        // reuse it.
        if (goodsListView.getExpandableListAdapter() == null) {
            goodsListView.setAdapter(adapter);
        }
        // 刷新数据源
        adapter.reload(originList);
        ((GoodsCartListPresenter) getPresenter()).updateSelectionState();
        // 展开所有商家商品列表
        expandAllGroups();
        // 隐藏空购物车
        emptyView.hide();
    }

    @Override
    public void showCartGuide() {
        // Posts the guide mask to the list's message queue so that it runs 50 ms later.
        goodsListView.postDelayed(new CartMaskRunnable(this), 50L);
    }

    @Override
    public double getSelectedPrice() {
        // Returns 0 before setViewListener has created the adapter.
        return adapter != null ? adapter.getTotalPrice() : 0;
    }

    @Override
    public int getSelectedCount(){
        return adapter != null ? adapter.getSelectedCount() : 0;
    }

    @Override
    public List<BuyGiveViewBean> getBuyGiveViewBeans() {
        // Returns null while the adapter or list is missing. Otherwise it returns a list, possibly
        // empty, of gift beans in SELECTABLE state, collected from every group.
        List<BuyGiveViewBean> selectableGifts = null;
        if (adapter != null && goodsListView != null) {
            selectableGifts = new ArrayList<BuyGiveViewBean>();
            for (List<BaseViewBean> viewBeans : adapter.getGroups()) {
                for (BaseViewBean baseViewBean : viewBeans) {
                    if (baseViewBean instanceof BuyGiveViewBean) {
                        BuyGiveViewBean giveViewBean = (BuyGiveViewBean) baseViewBean;
                        if (giveViewBean.getViewState() == BuyGiveViewBean.ViewState.SELECTABLE) {
                            selectableGifts.add(giveViewBean);
                        }
                    }
                }
            }
        }
        return selectableGifts;
    }

    public List<BuyGiveViewBean> getSelectedGifts() {
        // Returns null while the adapter or list is missing, as getBuyGiveViewBeans does.
        List<BuyGiveViewBean> selectedGifts = null;
        if (adapter != null && goodsListView != null) {
            selectedGifts = new ArrayList<BuyGiveViewBean>();
            for (List<BaseViewBean> viewBeans : adapter.getGroups()) {
                for (BaseViewBean baseViewBean : viewBeans) {
                    if (baseViewBean instanceof BuyGiveViewBean) {
                        BuyGiveViewBean giveViewBean = (BuyGiveViewBean) baseViewBean;
                        // Only gifts in SELECTED state are kept; onBackPressed uses this list to
                        // decide whether to warn before leaving.
                        if (giveViewBean.getViewState() == BuyGiveViewBean.ViewState.SELECTED) {
                            selectedGifts.add(giveViewBean);
                        }
                    }
                }
            }
        }
        return selectedGifts;
    }

    @Override
    public void appendOrders(List<OrderModel> list) {
        // Passes the new page to the adapter, then re-expands because added groups start
        // collapsed.
        adapter.setOrders(list);
        expandAllGroups();
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String text) {
        ToastUtils.show(this, text);
    }

    @Override
    public void stopRefreshing() {
        // Ends the pull-to-refresh animation first, then tells the presenter the refresh has
        // finished.
        pullRefreshList.onRefreshComplete();
        ((GoodsCartListPresenter) getPresenter()).onRefreshFinished();
    }

    @Override
    public void setSelectAllChecked(boolean hasSelected) {
        isAllSelected = hasSelected;
        if (hasSelected) {
            selectAllIcon.setBackgroundResource(R.drawable.order_selected);
        } else {
            selectAllIcon.setBackgroundResource(R.drawable.order_unselected);
        }
    }

    @Override
    public void setInvalidEntryVisible(boolean footerShown) {
        // 若Footer状态发生变化
        if (isFooterShown != footerShown) {
            isFooterShown = footerShown;
            if (!footerShown) {
                goodsListView.removeFooterView(positiveBar);
            } else {
                // Footer有视图才更新登录状态
                updateLoginFooter();
                goodsListView.addFooterView(positiveBar);
                expandAllGroups();
            }
        }
    }

    @Override
    public void showEmpty() {
        // Unlike showNoNetwork, this also removes the login footer.
        pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        hide(positiveBar);
        emptyView.showEmpty();
        removeLoginFooter();
        applyViewState(ViewState.EMPTY);
    }

    @Override
    public void showNoNetwork() {
        pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        hide(positiveBar);
        emptyView.showError();
        applyViewState(ViewState.EMPTY);
    }

    @Override
    public void showList() {
        // showList and showInvalidOnly differ only in the state passed to applyViewState.
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        show(positiveBar);
        emptyView.hide();
        applyViewState(ViewState.NORMAL);
    }

    @Override
    public void showInvalidOnly() {
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        show(positiveBar);
        emptyView.hide();
        applyViewState(ViewState.ONLY_INVALID);
    }

    @Override
    public boolean isViewDestroyed() {
        // The view counts as destroyed as soon as the activity is finishing.
        return isFinishing();
    }

    public enum ViewState {
        INIT, EMPTY, NORMAL, ONLY_INVALID, EDIT
    }

    /**
     * When true, back leaves at once without the selected-gift warning.
     */
    boolean backBlocked;
    @Override
    public void onBackPressed() {
        // Example: with backBlocked false and two selected gifts, the confirm dialog appears
        // instead of closing. With no selected gifts, isExit is set, the cart is synced and the
        // screen closes.
        if (backBlocked || AppUtils.isListEmpty(getSelectedGifts())) {
            isExit = true;
            ((GoodsCartListPresenter) getPresenter()).syncCart();
            super.onBackPressed();
        } else {
            confirmLeave();
        }
    }

    /**
     * 弹出对话框让用户确认
     */
    private void confirmLeave() {
        showLeaveDialog();
    }

    CustomDialog confirmDialog;

    // 弹出对话框，提示用户已选赠品信息将不会保存
    private void showLeaveDialog() {
        // A new dialog is built on each call and kept in confirmDialog.
        confirmDialog = new CustomDialog(this);
        confirmDialog.setMessage("已选赠品信息将不会保存，确定离开吗？");
        confirmDialog.setCommitButton("确定", new BackClickListener2(this));
        confirmDialog.setCancelButton("取消", new CartCloseClickListener(this));
        confirmDialog.show();
    }

    ProgressView couponProgressView;
    TextView couponTextView;
    /**
     * Written by setCouponVisibility together with the visibility of the coupon text and progress
     * views.
     */
    private boolean isCouponVisible;

    private void initCouponViews() {
        couponTextView = (TextView) mViewFinder.findView(R.id.couponTextView);
        couponProgressView = (ProgressView) mViewFinder.findView(R.id.couponProgressview);
    }

    @Override
    public void setCouponProgress(List<ProgressContent> progressCons) {
        // Skipped until both views exist. The current state is reapplied so that NORMAL can reveal
        // the coupon area now that the progress view holds data.
        if (goodsListView != null && couponProgressView != null) {
            couponProgressView.setData(progressCons);
            applyViewState(mViewState);
            ((GoodsCartListPresenter) getPresenter()).updateSelectionState();
        }
    }

    @Override
    public void showCouponProgress(int percent, String des) {
        applyViewState(mViewState);
        // des is parsed as HTML. The progress value is applied through post, so it runs later on
        // the UI thread.
        couponTextView.setText(Html.fromHtml(des));
        couponProgressView.post(new ProgressUpdateRunnable(this, percent));
    }

    private void setCouponVisibility(boolean visible) {
        isCouponVisible = visible;
        if (couponTextView != null) {
            ViewUtils.setGone(couponTextView, !visible);
        }
        if (couponProgressView != null) {
            ViewUtils.setGone(couponProgressView, !visible);
        }
    }

    /**
     * Stores the state so that setCouponProgress and showCouponProgress can reapply it. NORMAL
     * shows the coupon area only when the progress view has data and never hides it here. EDIT
     * changes nothing, because showEditMode does that work.
     */
    public void applyViewState(ViewState state) {
        mViewState = state;
        switch (state) {
            case INIT:
                hide(bottomBarView);
                topBarView.getRightView().setVisibility(View.GONE);
                setCouponVisibility(false);
                break;
            case EMPTY:
                hide(bottomBarView);
                topBarView.getRightView().setVisibility(View.VISIBLE);
                topBarView.getRightView().setRightTextViewText("");
                topBarView.getRightView()
                        .setRightTextViewBackgroundResource(R.drawable.detail_main_transparent);
                setCouponVisibility(false);
                break;
            case NORMAL:
                show(bottomBarView);
                topBarView.getRightView().setVisibility(View.VISIBLE);
                topBarView.getRightView().setRightTextViewText(
                        getResources().getString(R.string.goodscart_edit));
                topBarView.getRightView().setRightTextViewBackgroundColor(Color.TRANSPARENT);
                if (couponProgressView != null && couponProgressView.getDataSize() > 0) {
                    setCouponVisibility(true);
                }
                break;
            case ONLY_INVALID:
                hide(bottomBarView);
                topBarView.getRightView().setVisibility(View.VISIBLE);
                topBarView.getRightView().setRightTextViewText("");
                topBarView.getRightView()
                        .setRightTextViewBackgroundResource(R.drawable.detail_main_transparent);
                setCouponVisibility(false);

                //如果当前购物车只有失效商品，移除登陆Footer View
                boolean isLogin = AccountManager.isLoggedIn((Context) this);
                if(isLogin){ removeLoginFooter(); }

                break;
            case EDIT:
                break;
        }
    }

    /** Empties the list. */
    @Override
    public void reset() {
        // Reloads an empty list. It has no effect before the adapter exists.
        if (adapter != null) {
            adapter.reload(new ArrayList<OrderModel>());
        }
    }

    @Override
    public boolean isViewHidden() {
        return isExit;
    }

}
