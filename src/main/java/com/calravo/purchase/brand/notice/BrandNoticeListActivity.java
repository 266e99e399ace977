/*
 * Screen that lists the user's followed brands grouped by category, with pull-to-refresh and an
 * edit mode for deleting several at once. onCreate builds the views and then loadData requests the
 * list; BrandListCallback hands the reply to handleResponse, which fills brandCategories and
 * creates the adapter on the first reply with data. In edit mode, checkbox clicks arrive through
 * toggleBrandSelection and the select-all button rebuilds selectedBrands. deleteSelected sends a
 * remove request, and DeleteCallback applies its result to brandCategories and selectedBrands,
 * which the package's adapter and callbacks read and change directly.
 */
package com.calravo.purchase.brand.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseActivity;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.model.BrandCategory;
import com.calravo.purchase.app.model.BrandNoticeListResponse;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.LoadingDialog2;
import com.calravo.purchase.app.view.empty.EmptyStateListener;
import com.calravo.purchase.app.view.empty.EmptyViewBinder;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.statistic.StatisticsHelper;
import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 品牌关注列表Activity
 */
public class BrandNoticeListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, EmptyStateListener {
    /**
     * Package-visible so that BrandListCallback can end the refresh animation.
     */
    PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * Null until the first reply with data. Code that touches it runs only once brands are shown,
     * since EditToggleListener checks that the list is not empty.
     */
    BrandNoticeAdapter adapter;
    private TopBarView topBar;
    private LinearLayout deleteBar;
    private TextView selectAllView;
    private TextView deleteView;
    EmptyView emptyView;
    private LoadingDialog2 loadingDialog;

    /**
     * This same list instance is handed to the adapter, so it is changed in place with clear and
     * addAll and never reassigned.
     */
    ArrayList<BrandCategory> brandCategories = new ArrayList<BrandCategory>();
    /**
     * True until the first reply or error arrives. Only while it is true does loadData show the
     * blocking dialog; later loads rely on the pull-to-refresh indicator.
     */
    boolean firstLoad = true;
    /**
     * The brands currently ticked. toggleSelectAll and toggleBrandSelection keep it in step with
     * each brand's checked flag, and a successful delete empties it.
     */
    ArrayList<Brand> selectedBrands = new ArrayList<Brand>();
    private boolean editMode = false;
    private boolean allSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_notice_list);
        // Removes the window background, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        StatisticsHelper.trackEvent(CalravoApplication.getAppContext(), "pc_mybrands");
        initViews();
        initTopBar();
        // loadData comes last because its callbacks use refreshListView, listView and emptyView,
        // which initViews sets up.
        loadData();
    }

    private void initViews() {
        refreshListView = (PullToRefreshListView) mViewFinder.find(R.id.brand_notice_list);
        listView = refreshListView.getRefreshableView();
        topBar = (TopBarView) mViewFinder.find(R.id.topBarView);
        deleteView = (TextView) mViewFinder.find(R.id.tv_delete);
        selectAllView = (TextView) mViewFinder.find(R.id.tv_selectAll);
        deleteBar = (LinearLayout) mViewFinder.find(R.id.fl_delete);
        emptyView = (EmptyView) mViewFinder.find(R.id.emptyView);
        TextView noFavoriteText = (TextView) mViewFinder.find(R.id.tv_no_favorite);
        noFavoriteText.setText(getResources().getString(R.string.empty_no_brandnotice_tip_text));
        emptyView.hide();
        deleteView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        refreshListView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        EmptyViewBinder.bind(this, emptyView, this);
    }

    private void initTopBar() {
        topBar.setTopBarStyle(TopBarStyle.BASIC_STYLE_1);
        topBar.getRightView().setRightTextViewText("编辑");
        topBar.getRightView().setOnRightTextViewClickListener(new EditToggleListener(this));

        topBar.getLeftView().setOnLeftTextViewClickListener(new BackClickListener(this));
        topBar.getMiddleView().setTopBarTitle("品牌关注");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_delete: {
            deleteSelected();
            break;
        }
        case R.id.tv_selectAll: {
            toggleSelectAll();
            break;
        }
        default:
            break;
        }
    }

    private void deleteSelected() {
        // With nothing selected, the user gets a toast and no request is sent.
        if (AppUtils.isListEmpty(selectedBrands)) {
            ToastUtils.show(this, "请选择品牌");
            return;
        }
        showLoading();
        // The selected ids are sent as one JSON array string under the remove function; for
        // example, two brands give a two-element array.
        JSONArray deleteIds = new JSONArray();
        for (Brand brand : selectedBrands) {
            deleteIds.add(brand.getBrandId());
        }
        BrandNoticeManager.sendFavoriteRequest(deleteIds.toJSONString(), "remove", new DeleteCallback(this));
    }

    private void toggleSelectAll() {
        // 全选 -> 取消全选
        if (allSelected) {
            selectAllView.setText("全选");
            selectedBrands.clear();
            for (BrandCategory category : brandCategories) {
                for (Brand brand : category.getBrandList()) {
                    brand.setChecked(false);
                }
            }
        } else {
            // 取消全选 -> 全选
            selectAllView.setText("取消全选");
            selectedBrands.clear();
            for (BrandCategory category : brandCategories) {
                for (Brand brand : category.getBrandList()) {
                    brand.setChecked(true);
                    selectedBrands.add(brand);
                }
            }
        }
        allSelected = !allSelected;
        updateDeleteButton();
        adapter.notifyDataSetChanged();
    }

    /**
     * Called after CheckBoxClickListener has already flipped the brand's flag, and membership in
     * selectedBrands, not the flag, decides whether to add or remove. When an addition makes the
     * count equal to countBrands, the select-all button changes to its deselect-all state.
     */
    public void toggleBrandSelection(Brand brand) {
        if (selectedBrands.contains(brand)) {
            selectedBrands.remove(brand);
        } else {
            selectedBrands.add(brand);
            if (countBrands() == selectedBrands.size()) {
                allSelected = true;
                selectAllView.setText("取消全选");
            }
        }
        updateDeleteButton();
    }

    /**
     * Total number of brands across all categories; for example, sections of 3 and 2 brands give
     * 5.
     */
    public int countBrands() {
        int count = 0;
        for (BrandCategory category : brandCategories) {
            count += category.getBrandList().size();
        }
        return count;
    }

    final void updateDeleteButton() {
        // With a selection, the count is added in parentheses, so three selected brands give the
        // delete label followed by (3).
        if (selectedBrands.size() == 0) {
            deleteView.setText("删除");
        } else {
            deleteView.setText("删除(" + selectedBrands.size() + ")");
        }
    }

    /**
     * Entering edit mode shows the delete bar and disables pull-to-refresh, so no reload runs
     * during edit mode; leaving restores pull-from-start. The adapter is told of the change and
     * redrawn so that the checkboxes appear or disappear.
     */
    final void toggleEditMode() {
        if (editMode) {
            topBar.getRightView().setRightTextViewText("编辑");
            deleteBar.setVisibility(View.GONE);
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            topBar.getRightView().setRightTextViewText("完成");
            deleteBar.setVisibility(View.VISIBLE);
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        editMode = !editMode;
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
    }

    void handleResponse(BrandNoticeListResponse response) {
        if (response != null && response.getData() != null) {
            emptyView.hide();
            // 刷新Brand列表
            final ArrayList<BrandCategory> categoriesList = response.getData().getBrandCategoryList();
            // Only a non-empty category list replaces the one held. A null or empty list leaves
            // the previous categories in place, and the empty view shows only if none were held.
            if ((categoriesList != null) && (categoriesList.size() > 0)) {
                brandCategories.clear();
                brandCategories.addAll(categoriesList);
            }
            if (brandCategories.size() == 0) {
                emptyView.showEmpty();
            }

            // The adapter is created once; later replies only redraw, because the adapter reads
            // the same brandCategories list.
            if (adapter == null) {
                adapter = new BrandNoticeAdapter(brandCategories, this);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    void handleError(VolleyError error) {
        // When brands are already on screen, an error is dropped and the old list stays. Only when
        // nothing is shown is the error routed to the empty view's error state.
        if (brandCategories.size() == 0) {
            ErrorDispatcher.dispatch(new ViewNetErrorHandler(this, emptyView), error);
        }
    }

    public void loadData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module", "favorite");
        params.put("function", "list");
        String paramStr = JSON.toJSONString(params);
        // Pull-to-refresh and retries after the first reply skip the dialog.
        if (firstLoad) {
            showLoading();
        }
        // The two 1 arguments sit where BrandNoticeManager.loadFavoriteIds passes pageNo and
        // pageSize.
        RequestManager.getInstance().requestDefault(ApiUrls.API_BASE_URL,
                ApiParams.buildDetailQuery(paramStr, "brand", 1, 1), BrandNoticeListResponse.class, new BrandListCallback(this));
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData();
    }

    public void showLoading() {
        // Dismissing first keeps at most one dialog showing. Because hideLoading drops the
        // reference, each call builds a new dialog.
        hideLoading();
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position counts the list's header views, so they are subtracted before asking
        // the adapter. Items that are null or not a Brand are ignored.
        int pos = position - listView.getHeaderViewsCount();
        if (adapter != null) {
            Object item = adapter.getItem(pos);
            if (item != null && item instanceof Brand) {
                Brand brand = (Brand) item;
                // A status 6 brand, which the adapter shows with the ended label, only gets a
                // toast and does not open.
                if (brand.getStatus() == 6) {
                    ToastUtils.show(this, R.string.brand_over);
                    return;
                }
                // 跳转至品牌详情页
                Bundle bundle = new Bundle();
                if (brand != null) {
                    bundle.putString("query", brand.getQuery());
                    bundle.putString("template", brand.getTemplate());
                    bundle.putString("statUrl", brand.getStatUrl());
                    bundle.putString("brand_title", brand.getTitle());
                    TemplateUtils.startTemplate(this, -1, bundle);
                }
            }
        }
    }

    @Override
    public void onRefreshButtonClick(View view) {
        loadData();
    }

    @Override
    public void onGoMainButtonClick(View view) {
        // The empty view's go-main button opens the BRAND template with no query.
        Bundle bundle = new Bundle();
        bundle.putString("template", "BRAND");
        TemplateUtils.startTemplate(this, -1, bundle);
    }

    @Override
    public void onFeedbackButtonClick(View view) {
        // Feedback needs the network, so without it only a toast is shown.
        if (!NetworkUtils.isNetworkAvailable(CalravoApplication.getAppContext())) {
            ToastUtils.show(this, R.string.toast_no_network);
        } else {
            FeedbackAgent agent = new FeedbackAgent(this);
            agent.startFeedbackActivity();
        }
    }
}
