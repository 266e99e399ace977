/*
 * Callbacks a PageLoader raises as a page load moves through its states. The boolean arguments
 * tell apart the first page and loads after a page has already arrived.
 */
package com.calravo.purchase.app.paging;

import com.android.volley.VolleyError;

/**
 * <Pre>
 *  PageLoader的加载流程状态回调接口
 * </Pre>
 */
public interface PageListener {
   /**
    * PageLoaderCallback checks this before delivering a response or network error. A false value
    * means the reply is dropped.
    */
   public boolean isAttached();
   public void onData(PageResponse response, boolean firstPage);
   public void onLoadMoreEmpty();
   public void onNetworkError(VolleyError error, boolean loadedOnce);
   public void onMessage(String message);
   public void onServerError(int errorNo, String errorMsg, boolean loadedOnce);
   public void onNoData(PageResponse response);
   public void onLoadComplete();
   public void showFirstLoading();
   public void showLoadingMore();
}
