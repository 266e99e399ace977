/*
 * Shows a paged app list loaded by pulling up past the end, and lets the user download, pause,
 * resume, install or open each app. AppListPresenter fetches the pages and reports back through
 * onSuccess, onError and onEmpty, while AppAdapter draws the rows from the presenter's downloader.
 * A row tap arrives as an App over EventBus in onEventMainThread. That method reads the download
 * id stored in preferences under "id_" plus the app id to choose the next action. process uses
 * refreshList and the empty view found in initViews, so the views must be looked up before process
 * runs.
 */
package com.calravo.purchase.personal.downloadapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.android.volley.VolleyError;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.core.utils.system.PackageUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.model.App;
import com.calravo.purchase.app.model.AppListResponse;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.personal.downloadapp.adapter.AppAdapter;
import com.calravo.purchase.personal.downloadapp.applist.AppListPresenter;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DownLoadActivity extends BaseMVPActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AppListPresenter.AppListView {

    PullToRefreshListView refreshList;
    ListView listView;
    AppAdapter adapter;

    private EmptyView emptyView;

    /**
     * Next-page flag from the last successful response; onRefresh reads it to choose between
     * fetching more and showing the end footer.
     */
    private boolean hasNext;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected BaseView getUi() {
        return createUi();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy set the window in which
        // onEventMainThread receives App events posted by row clicks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        refreshList = (PullToRefreshListView) mViewFinder.findView(R.id.pull_refresh_list_app);
        listView = (ListView) refreshList.getRefreshableView();
        // The empty view is looked up here so the presenter can be given it right away.
        emptyView = (EmptyView) mViewFinder.findView(R.id.emptyView);
        ((AppListPresenter) getPresenter()).setEmptyView(emptyView);

        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getMiddleView().setTopBarTitle("热门应用");
        topBarView.getLeftView().setOnLeftTextViewClickListener(new BackClickListener(this));

    }

    @Override
    public ListView getListView() {
        return listView;
    }

    /**
     * Scroll handling is wired only when the empty view supplies a delegate listener; otherwise
     * the list keeps its default scroll behaviour.
     */
    private void bindScrollListener() {
        if (emptyView != null && emptyView.getDelegateScrollListener() != null) {
            emptyView.bindListView(getListView());
            refreshList.setOnScrollListener(emptyView.getDelegateScrollListener());
        }
    }

    @Override
    protected void setViewListener() {
        refreshList.setOnRefreshListener(this);
        bindScrollListener();
    }

    @Override
    protected void process() {
        // The adapter uses the presenter's downloader, so rows read their status from the same
        // downloads this activity starts and pauses.
        adapter = new AppAdapter(DownLoadActivity.this, ((AppListPresenter) getPresenter()).getDownloader());
        refreshList.setAdapter(adapter);
        // PULL_FROM_END makes a pull past the bottom call onRefresh, which is how further pages
        // are loaded.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Starts a service addressed by an action string resource, limited to this app's package
        // by setPackage.
        startService(new Intent(getResources().getString(R.string.provider_action)).setPackage(getPackageName()));
        ((AppListPresenter) getPresenter()).requestAppList();
    }


    @Override
    protected int setContentView() {
        return R.layout.activity_appwall;
    }

    @Override
    public void onEmpty() {
        // runOnUiThread keeps the adapter refresh on the main thread, whichever thread calls
        // onEmpty.
        runOnUiThread(new NotifyRunnable(this));
    }

    /**
     * Event Bus handler, running on UI Thread
     *
     * @param app app information sent from the adapter
     */
    public void onEventMainThread(App app) {

        Logger.debug("onEventMainThread---");
        // 0 means no download has been recorded for this app; any other value is the id returned
        // by downloadApk when the download started.
        long downId = PrefsUtils.getLong(this, "id_" + app.getId(), 0l);
        if (downId == 0l) {
            // With no recorded download, an installed package is launched instead of downloaded
            // again.
            if (PackageUtils.isInstalled(this, app.getPackageName().trim())) {
                PackageUtils.launchApp(this, app.getPackageName());
            } else {
                // The returned id is saved so that later taps, and AppAdapter rows, find this same
                // download.
                long id = ((AppListPresenter) getPresenter()).downloadApk(app.getDownloadUrl());
                PrefsUtils.putLong(this, "id_" + app.getId(), id);
                UmengStat.trackEvent(this, "pc_app_download" + UmengStat.genderSuffix(this));
            }
        } else {

            // Status 1 or 2 pauses, 4 resumes, 8 opens the install dialog and 16 restarts; any
            // other status makes the tap do nothing.
            switch (( (AppListPresenter) getPresenter()).getDownloader().getStatus(downId)) {

                case 1:
                case 2:
                    ( (AppListPresenter) getPresenter()).getDownloader().pauseDownload(new long[]{downId});
                    break;
                case 4:
                    ( (AppListPresenter) getPresenter()).getDownloader().resumeDownload(new long[]{downId});
                    break;
                case 8:
                    showInstallDialog(downId, app);
                    break;
                case 16:
                    ( (AppListPresenter) getPresenter()).getDownloader().restartDownload(new long[]{downId});
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * dialog to handle the Successful apk
     * @param downId download id stored for the app
     * @param app  app information sent from the adapter
     */
    private void showInstallDialog(long downId, App app) {
        // The package may already be installed after its download finished, and then it is opened
        // rather than offered for install.
        if (PackageUtils.isInstalled(this, app.getPackageName().trim())) {
            PackageUtils.launchApp(this, app.getPackageName());
        } else {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setTitle(getResources().getString(R.string.dialog_title));
            dialog.setMessage("你确定要安装" + app.getTitle() + "吗？");
            // The listener gets the download id, not the app id, so it can look up this download's
            // file.
            dialog.setCommitButton(getResources().getString(R.string.ensure), new InstallClickListener(this, downId));
            dialog.show();
        }
    }


    @Override
    public void onSuccess(AppListResponse response) {
        AppListResponse.Data mData = response.getData();
        hasNext = mData.isHasNext();
        List<App> list = mData.getAppList();
        // An empty or missing list adds nothing, but the refresh indicator is still stopped below.
        if (list == null || list.isEmpty()) {
            //do nothing
        } else {
            adapter.addData(list);
            adapter.notifyDataSetChanged();
        }
        // Reached on both paths, so the pull indicator stops after every successful response.
        refreshList.onRefreshComplete();

    }

    @Override
    public void onError(VolleyError error) {
        refreshList.onRefreshComplete();
    }

    /**
     * Protected, together with createUi, so a subclass can supply its own presenter or view.
     */
    protected AppListPresenter newPresenter() {
        return new AppListPresenter(createUi());
    }

    protected AppListPresenter.AppListView createUi() {
        return this;
    }

    /**
     * Event handler for load next page and footer
     * @param refreshView
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (hasNext) {
            ((AppListPresenter) getPresenter()).requestAppList();
        } else {
            // With no next page, FooterRunnable is posted 10 ms later to add the end footer and
            // stop pulling.
            new Handler().postDelayed(new FooterRunnable(this), 10);
        }
    }
}
