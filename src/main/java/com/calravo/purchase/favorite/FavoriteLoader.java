package com.calravo.purchase.favorite;

import android.util.Log;

import com.android.volley.VolleyError;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.util.AppUtils;

import java.util.ArrayList;

/**
* 管理所有数据（列表，分页状态，参数）
*/
public abstract class FavoriteLoader<T, K> {

    /**
     * T is the response class and K the item type. The shown code only resets page and hasMore and
     * never advances them.
     */
    protected int page = 1;
    protected boolean hasMore = true;
    protected boolean loading = false;
    /**
     * Static, so it is shared by all loaders.
     */
    protected static int defaultPageSize = 10;
    protected LoaderCallback callback;

    public interface LoaderCallback {
        /**
         * 数据加载开始
         */

        void onLoadStart();

        /**
         * 数据加载结束
         */
        void onLoadEnd();

        /**
         * 服务器返回请求失败
         */
        void onRequestFailed(String message, String fallbackText, boolean hasData);

        /**
         *
         * 列表数据已经获取
         * @param list 列表
         */
        <K > void onListLoaded(ArrayList<K> list);

        /**
         * 选中的条目已删除
         * @param reloadNeeded 列表已删空，需重新加载
         */
        void onItemsRemoved(boolean reloadNeeded);

        /**
         * 最后一页已加载，没有更多数据
         */
        void onLastPageLoaded();

        /**
         * 加载失败
         */
        void onError(VolleyError e, boolean curentlyHaveData);

        /**
         * 列表为空，显示空状态
         */
        void onListEmpty();
    }

    /**
     * 刷新加载数据
     * @param query 搜索字符串
     */
    public void refresh(String query) {
        // Clears an exhausted state so requestPage can fetch again; it still does nothing while a
        // request is in flight.
        page = 1;
        hasMore = true;
        requestPage(query);
    }

    /**
     * 设置所有条目的选中状态
     * @param checked
     */
    public void setAllChecked(boolean checked) {
        setItemsChecked(checked);
    }

    /**
     * 选中的条目数
     * @return checked count
     */
    public int getCheckedCount() {
        // The value is countChecked(), not the list size; FavoritePresenter shows it as the delete
        // count.
        return countChecked();
    }

    /**
     * 设置加载数据过程中的回调
     * @param callback callback
     */
    public void setCallback(LoaderCallback callback) {
        this.callback = callback;
    }

    public LoaderCallback getCallback() {
        return callback;
    }

    /**
     * 加载指定页数的数据
     * @param query 搜索字符串
     */
    public void requestPage(String query) {
        // One request at a time, and none once hasMore is false; LoaderResponseListener clears
        // loading on both success and error.
        if (hasMore && !loading) {
            loading = true;
            // The full loading view appears only while no items are held, so paging keeps the list
            // on screen. The callback must be set before this point.
            if(AppUtils.isListEmpty(getItemList())) {
                getCallback().onLoadStart();
            }
            Log.i("shopFav", "getAPI" + getApiPath());
            // buildRequestParams runs twice, once for the log and once for the request, so it must
            // give the same result without side effects.
            Log.i("shopFav", "getRequestParams" + buildRequestParams(query));
            RequestManager.getInstance().requestDefault(getApiPath(), buildRequestParams(query),
                    getResponseClass(), new LoaderResponseListener(this));
        }
    }
    /**
     * 发送删除请求，成功后从列表中删除这些条目
     * @param query
     * @param removedItems
     */
    public boolean requestRemove(String query, ArrayList<K> removedItems) {
        // Unlike requestPage, it neither checks nor sets loading or hasMore, passes query to the
        // request unchanged, and always returns true.
        RequestManager.getInstance().requestDefault(getApiPath(), query,
                getResponseClass(), new PagedResponseListener(this, removedItems));
        return true;
    }

    /**
     * 返回请求的ResponsePackage类
     * @return class
     */
    protected abstract Class<T> getResponseClass();

    /**
     * 获取的条目集合
     * @return list
     */
    protected abstract ArrayList<K> getItemList();

    /**
     * 删除选中的条目
     */
    protected abstract void removeCheckedItems();

    /**
     * 设置每个条目的选中状态
     */
    protected abstract void setItemsChecked(boolean checked);

    /**
     * 返回加载的api路径
     * @return api
     */
    protected abstract String getApiPath();

    /**
     * 请求中带的附加参数
     * @return params
     */
    protected abstract String buildRequestParams(String query);

    /**
     * 数选中的条目
     * @return checked count
     */
    protected abstract int countChecked();

    /**
     * 获取响应参数
     * @param response response
     */
    protected abstract void applyResponse(T response);
    /**
     * 处理删除请求的响应，成功则从列表中删除这些条目
     * @param response response
     * @param removedItems the items the remove request was sent for
     */
    protected abstract void applyRemoveResponse(T response, ArrayList<K> removedItems);
}
