/*
 * Loads paged data from the server as a chain of queries. Subclasses supply the API path and turn
 * the current query into a URL. request() sends it through RequestManager with a
 * PageLoaderCallback, and handleResponse() updates the paging state and tells the listener. The
 * fields loading, firstPage and loadedOnce are package-private so the callback can change them
 * after each reply. The query for each next page comes from the previous page's data.
 */
package com.calravo.purchase.app.paging;

import android.text.TextUtils;

import com.calravo.purchase.app.http.RequestManager;

/**
 * <Pre>
 * 从服务器端加载分页数据的控制器
 * </Pre>
 */
public abstract class PageLoader {

    private static final String TAG = PageLoader.class.getSimpleName();
    private PageListener listener;
    protected String query;
    /**
     * True from restart() until the callback has handled a reply, so onData can tell the first
     * page from later ones.
     */
    boolean firstPage;
    
	private boolean hasMore = true;
	boolean loading = false;
	boolean loadedOnce = false;
	/**
	 * @param listener 
	 *            加载流程状态的回调通知接口 
	 */
    public PageLoader(PageListener listener) {
        this.listener = listener;
    }
    
    /**
     * A null listener is replaced once by a DefaultPageListener, which reports itself detached.
     */
    public PageListener getListener(){
        if (listener == null) {
            listener = new DefaultPageListener();
        }
        return listener;
    }

    /**
     * 请求第一页，同时重置分页信息
     * @param clazz
     *            Response类型
     */
    public <T extends PageResponse> void restart(String keyParam, Class<T> clazz) {
    	// restart() does not reset loading or loadedOnce. While a page is still loading, the call
    	// only resets state and sends nothing. After an earlier load, showLoadingMore is shown
    	// rather than showFirstLoading.
    	this.query = keyParam;
    	hasMore = true;
        firstPage = true;

        request(clazz);
    }

    /**
     * 加载下一页数据，没有更多数据或正在加载时不发起请求
     * @param clazz
     *            Response类型
     */
    public <T extends PageResponse> void request(Class<T> clazz) {
        // The guard drops the call when the last page is known or a reply is outstanding. The
        // callback clears loading on every path.
        if (!hasMore || loading) {
            return;
        }
        loading = true;
        if (!loadedOnce) {
        	getListener().showFirstLoading();
        } else {
        	getListener().showLoadingMore();
        }
        RequestManager.getInstance().requestWithRetryFlag(getApiPath(), buildUrl(query), clazz
                , new PageLoaderCallback(this), true);
    }
    
    public abstract String getApiPath();
    
    public abstract String buildUrl(String param);

    void handleResponse(PageResponse response) {
        if (response != null && response.hasData()) { // 有数据
            if (!response.isRequestSuccess()) { // server返回的错误
            	getListener().onServerError(response.getStatus(), response.getInfo(), loadedOnce);
            } else {
                loadedOnce = true;
                PageData data = response.getData();
                if (data != null) {
                	data.parse();
                	getListener().onData(response, firstPage);
                	query = data.getNextQuery();
                	// Example: a next query of "page=2" becomes the query and keeps hasMore true.
                	// A null or empty next query stops paging and fires onLoadComplete.
                	hasMore = TextUtils.isEmpty(data.getNextQuery())?false:true;
                	if (!hasMore) {
                		getListener().onLoadComplete();
                	}
                }
            }
        } else {
            // A null or empty response leaves hasMore unchanged, so a later request() can try the
            // same query again.
            if (!loadedOnce) {
            	getListener().onNoData(response);
            } else {
            	getListener().onLoadMoreEmpty();
            }
        }
    }
}
