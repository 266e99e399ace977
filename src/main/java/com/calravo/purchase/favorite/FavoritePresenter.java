/*
 * Shared control logic for the favourites lists: edit mode, select all, the delete count, paging
 * state and the empty view, with data access left to subclasses through getLoader, setItems,
 * toggleItem and toggleEditMode. It is the loader's callback, so load start, load end and errors
 * arrive here and are turned into view calls. Fragment actions mostly go straight to the loader;
 * reloadOnPull and onRefreshButtonClick both restart from page 1. FavoriteView is the surface the
 * fragment exposes back to it.
 */
package com.calravo.purchase.favorite;

import android.view.View;
import android.widget.BaseAdapter;

import com.calravo.core.view.BaseView;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.purchase.R;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.model.FavoriteGoodResponse;
import com.calravo.purchase.statistic.culiustat.AdStatHelper;

import java.util.List;

/**
 * 模板化收藏界面，对复用控制逻辑进行封装，编辑模式，部分的全选，是否显示编辑栏，设置空数据界面，抽取抽象方法用于定义数据加载与操作
 */
public abstract class FavoritePresenter
        extends TemplatePresenter<FavoritePresenter.FavoriteView, FavoriteGoodResponse>
        implements FavoriteLoader.LoaderCallback

{
    public interface FavoriteView extends BaseView {
        /**
         * 更改删除条目数
         * @param count
         */
        void setDeleteCount(int count);

        /**
         * 更改收藏列表Adapter
         * @param adapter
         */
        void setAdapter(BaseAdapter adapter);

        /**
         * Adapter更改全选(全部)文字
         * @param allSelected
         */
        void setSelectAllState(boolean allSelected);

        /**
         * 刷新完毕时回调用于刷新界面
         */
        void onRefreshComplete();

        /**
         * 获取列表HeaderView的条目数
         * @return
         */
        int getHeaderViewsCount();

        /**
         * 加载开始时回调
         */
        void onDataLoadStart();

        /**
         * 加载结束时回调
         */
        void onDataLoadEnd();

        void enterEditMode();

        void exitEditMode();

    }

    protected FavoriteView view;

    /**
     * Read by loadIfNotLoaded; while false, a near-end scroll asks the loader for a page.
     */
    protected boolean dataLoaded = false;
    protected boolean editMode = false;
    /**
     * Flipped on each toggleSelectAll; the view's select-all label follows it.
     */
    protected boolean allSelected = false;

    public FavoritePresenter() {
        super(false);
    }

    @Override
    protected void showFirstLoading() {
    }

    protected abstract void toggleEditMode();

    @Override
    public void onLoadStart() {
        if (emptyView != null) {
            emptyView.showLoading();
        }
        showActionLoading();
    }

    @Override
    public void onRefreshButtonClick(View v) {
        // Restarts at page 1 via refresh, which also re-enables paging after the last page was
        // reached.
        getLoader().refresh(getQuery());
    }

    public void loadFirstPage() {
        getEmptyView().setBackgroundColor(getActivity2().getResources().getColor(R.color.color_f7f7f7));
        getLoader().requestPage(getQuery());
    }

    public void toggleSelectAll() {
        // Order matters: items are updated and redrawn, the delete count is recomputed from them,
        // then the label is switched.
        allSelected = !allSelected;
        setAllSelected(allSelected);
        updateSelectedCount();
        view.setSelectAllState(allSelected);
    }

    public void loadIfNotLoaded() {
        // requestPage still drops the call while a request is in flight or when no more pages
        // remain.
        if (!dataLoaded) {
            getLoader().requestPage(getQuery());
        }
    }

    /**
     * 选择状态改变，刷新列表
     * @param state
     */
    private void setAllSelected(boolean state) {
        getLoader().setAllChecked(state);
        // The loader's list is handed back to setItems so the list shows the new check marks.
        setItems(getLoader().getItemList());
    }

    public void removeCheckedItems() {
        getLoader().removeCheckedItems();
    }

    /**
     * 更新删除条目数
     */
    public void updateSelectedCount() {
        // The count comes from the loader's checked items, so call this after they change.
        view.setDeleteCount(getLoader().getCheckedCount());
    }

    public void reloadOnPull() {
        getLoader().refresh(getQuery());
    }

    protected abstract <K> void setItems(List<K> items);

    public abstract <T, K>FavoriteLoader<T, K> getLoader();

    public abstract void toggleItem(int position);

    public String buildStatisticParam(int first, int end) {
        return AdStatHelper.buildExposureString(getSourceTag(),
                getLoader().getItemList(), first, end);
    }

    /**
     * 数据加载完毕在界面进行相应的改变
     */
    @Override
    public void onLoadEnd() {
        // Ends both the loading dialog and the pull-to-refresh animation, on success and error
        // alike.
        dismissLoadingDialog();
        view.onRefreshComplete();
    }

    /**
     * 服务器返回请求失败
     * @param message
     * @param fallbackText
     * @param hasData
     */
    @Override
    public void onRequestFailed(String message, String fallbackText, boolean hasData) {
        // The empty view is dismissed only when no items are held. Both subclasses override this.
        if(!hasData && emptyView != null) {
            emptyView.dismiss();
        }
    }

    @Override
    public void onSuccess(FavoriteGoodResponse response) {

    }

    @Override
    public void onError(VolleyError error) {

    }

    /**
     * 数据加载请求错误，在界面做对应的改变 （取消正在加载）
     * @param e
     * @param withData 是否本地存在有数据(存在则提醒数据显示失败）
     *
     */
    @Override
    public void onError(VolleyError e, boolean withData) {
        dismissLoadingDialog();
        // Paging is turned off after an error; the error page is shown only when nothing is listed
        // yet, otherwise the current rows stay.
        setPagingState(false, false);
        if (!withData) {
            ViewNetErrorHandler handler = new ViewNetErrorHandler(getActivity2(), emptyView);
            ErrorDispatcher.dispatch(handler, e);
        }
    }

    @Override
    public void onLastPageLoaded() {
        // Stops further paging once the loader reports no more data.
        setPagingState(false, false);
    }

}
