/*
 * Loads a paged list of downloadable apps through the template presenter and lets the view start
 * APK downloads. The constructor builds the download manager and a content observer. attachModel
 * registers that observer on the download provider's URI and makes sure the shared download
 * receiver exists, and onUnbind unregisters the observer, so the two calls must come in pairs.
 * requestAppList asks for the current page. onSuccess passes a good response to the view and moves
 * to the next page, while missing data or a failed code goes to the empty view. Any change in the
 * download provider reaches the view through onEmpty.
 */
package com.calravo.purchase.personal.downloadapp.applist;

import android.database.ContentObserver;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.download.DownloadManager;
import com.calravo.core.download.provider.DownloadContract;
import com.calravo.core.download.request.DownloadRequest;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.api.error.ApiErrorLogger;
import com.calravo.purchase.app.api.error.BasicAPIError;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.model.AppListResponse;
import com.calravo.purchase.app.view.LoadingDialog2;
import com.calravo.purchase.download.receiver.AppDownloadListener;

import java.util.HashMap;

public class AppListPresenter extends TemplatePresenter<AppListPresenter.AppListView, AppListResponse> {

    /**
     * Receives results and observer events; it is kept apart from the view passed to attachModel,
     * and the content observer calls it too.
     */
    private AppListView listener;

    /**
     * Next page to request, starting at 1; it only goes up after a successful response, so an
     * empty or failed reply retries the same page.
     */
    private int page = 1;

    private DownloadManager downloader;

    private AppListObserver observer;

    public AppListPresenter(AppListView listener) {
        super(false);

        this.listener = listener;

        // Built from the application context, not the activity, so it does not depend on the
        // attached activity's lifetime.
        this.downloader = new DownloadManager(CalravoApplication.getInstance());
        // Created once so that the same instance is registered in attachModel and unregistered in
        // onUnbind.
        observer = new AppListObserver();
    }

    public DownloadManager getDownloader() {
        return downloader;
    }

    public void requestAppList() {
        // Combines the presenter's query with the current page; the reply arrives in onSuccess or
        // onError.
        loadData(ApiUrls.API_BASE_URL, ApiParams.buildPagedQuery(getQuery(), page),
                AppListResponse.class);
    }

    /**
     * 下载APP
     *
     * @param downloadUrl 下载链接
     */
    public long downloadApk(final String downloadUrl) {
        // The file goes into the public "calravo" directory, gets no running notification, is
        // listed in the downloads UI and is marked with the APK MIME type.
        DownloadRequest request = new DownloadRequest(Uri.parse(downloadUrl));
        request.setDestinationInExternalPublicDir("calravo", "/");
        request.setShowRunningNotification(false);
        request.setVisibleInDownloadsUi(true);
        request.setMimeType("application/vnd.android.package-archive");
        long id = downloader.enqueue(request);
        // Only a non-negative id gets a completion listener on the shared receiver; the id is
        // returned either way, so callers can check it.
        if (0L <= id) {
            AppManager.getInstance().getDownloadReceiver()
                    .registerCallback(id, new AppDownloadListener(false));
        }
        return id;
    }

    @Override
    public void attachModel(AppListView view, BaseCoreActivity baseCoreActivity) {
        super.attachModel(view, baseCoreActivity);
        // notifyForDescendants is true, so a change to any row under the provider URI also
        // triggers the observer.
        getActivity2().getContentResolver().registerContentObserver(DownloadContract.CONTENT_URI, true, observer);

        // The receiver must exist before downloadApk registers callbacks on it.
        AppManager.getInstance().ensureDownloadReceiver();
    }

    @Override
    public void onUnbind(AppListView view) {
        super.onUnbind(view);
        // Mirrors the registration in attachModel; getActivity2 must still return the same
        // activity at this point.
        getActivity2().getContentResolver().unregisterContentObserver(observer);
    }

    /**
     * 构建请求参数
     *
     * @return 参数
     */
    public String buildRequestBody() {
        // Produces {"module":"applist"} as JSON, which initFooter returns as the footer.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("module", "applist");
        return JSON.toJSONString(params);
    }

    @Override
    public String initFooter() {
        return buildRequestBody();
    }

    @Override
    public String defaultTemplate() {
        return "APPLIST";
    }

    @Override
    protected void showFirstLoading() {
        // The empty view is hidden first so that it does not stay visible over the loading state.
        if (emptyView != null) {
            emptyView.hide();
        }

        showActionLoading();
        LoadingDialog2 loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.show(true);
        }
    }

    @Override
    public void onSuccess(AppListResponse response) {
        dismissLoadingDialog();
        // A null response or null data counts as "no data": the no-data state is shown and the
        // page number stays the same.
        if (response == null || response.getData() == null) {
            if (emptyView != null) {
                emptyView.showNoData();
            }
            return;
        }

        if (!response.isRequestSuccess()) {
            // A response that has data but an unsuccessful code is logged through the API error
            // logger and shown as a failed request.
            BasicAPIError apiError = new BasicAPIError(response.getCode(), response.getMsg());
            ErrorDispatcher.dispatch(new ApiErrorLogger(), apiError);
            if (emptyView != null) {
                emptyView.showRequestFailed();
            }
        } else {
            listener.onSuccess(response);
            page++;
        }
    }

    @Override
    public void onError(VolleyError error) {
        // The view always gets the error, but the network error handler only runs when an empty
        // view exists to show it.
        dismissLoadingDialog();
        listener.onError(error);
        if (emptyView != null) {
            ErrorDispatcher.dispatch(new ViewNetErrorHandler(
                    getActivity2(), emptyView), error);
        }
    }

    @Override
    public void onRefreshButtonClick(View view) {
        super.onRefreshButtonClick(view);
        // Reloads using the current page value, which failed requests have left unchanged.
        requestAppList();
    }

    /**
     * onSuccess and onError mirror the request results; onEmpty is called on every
     * download-provider change.
     */
    public interface AppListView extends BaseView {
        void onSuccess(AppListResponse response);

        void onError(VolleyError error);

        void onEmpty();
    }

    class AppListObserver extends ContentObserver {
        public AppListObserver() {
            // A null handler means onChange runs on a binder thread, so listener.onEmpty is not
            // called on the main thread.
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            Logger.debug("onChange---");
            listener.onEmpty();
        }
    }
}
