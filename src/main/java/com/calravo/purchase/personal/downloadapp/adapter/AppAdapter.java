/*
 * Draws one row per App in the download list, combining the app's text and icon with its download
 * state. The state is looked up each time a row is bound. It comes from the download id stored in
 * preferences under "id_" plus the app id, then the status and byte counts from the
 * DownloadManager. When no download is recorded, it comes from whether the package is installed.
 * The status text is both the label and the click target: clicking it posts the App over EventBus,
 * and a row with no download and no installed package passes whole-row taps to that text.
 */
package com.calravo.purchase.personal.downloadapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.adapter.BaseListAdapter;
import com.calravo.core.download.DownloadManager;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.system.PackageUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.App;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

public class AppAdapter extends BaseListAdapter<App> {

    /**
     * The activity passes the presenter's downloader here, so the statuses shown match the
     * downloads the activity controls.
     */
    private DownloadManager downloadManager;

    public AppAdapter(Context context, DownloadManager downloadManager) {
        super(context);
        this.downloadManager = downloadManager;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Read on every bind, but used only when a new row is inflated. It makes the icon a square
        // one sixth of size[0] on each side, e.g. 180 by 180 when size[0] is 1080.
        final int[] size = ActivityUtils.getScreenSize(context);
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.download_more_app_item, null);
            viewHolder = new AppAdapter.ViewHolder();
            viewHolder.appIcon = (CustomImageView) convertView.findViewById(R.id.iv_app);
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(size[0] / 6, size[0] / 6);
            viewHolder.appIcon.setLayoutParams(layoutParams3);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_app_title);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_app_title);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.tv_app_download_progress);
            viewHolder.describeView = (TextView) convertView.findViewById(R.id.tv_app_describe);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_app_download_progress);
            viewHolder.downloadContainer = (FrameLayout) convertView.findViewById(R.id.fl_download);
            viewHolder.itemLayout = (LinearLayout)convertView.findViewById(R.id.download_more_app_item_ly);
            // Storing the holder lets recycled rows skip the view lookups, as the else branch
            // does.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AppAdapter.ViewHolder) convertView.getTag();
        }

        final App app = items.get(position);
        viewHolder.titleView.setText(app.getTitle());
        viewHolder.describeView.setText(app.getDescription());
        // 0 means no recorded download, the same default DownLoadActivity uses.
        long downloadId = PrefsUtils.getLong(context, "id_" + app.getId(), 0l);
        if (downloadId != 0l) {
            int status = downloadManager.getStatus(downloadId);

            // status 1: waiting to start, progress is unknown yet
            boolean isPreware = status == 1;
            viewHolder.progressBar.setIndeterminate(isPreware);
            if (!isPreware) {
                // Element 0 becomes the progress and element 1 the maximum, e.g. 300 and 1200 fill
                // a quarter of the bar.
                int[] bytesAndStatus = downloadManager.getDownloadBytes(downloadId);
                viewHolder.progressBar.setProgress(bytesAndStatus[0]);
                viewHolder.progressBar.setMax(bytesAndStatus[1]);
            }

            // The bar shows for every status except 8 and 16, where the row shows only the text.
            if (status != 16 && status != 8)
                viewHolder.progressBar.setVisibility(View.VISIBLE);
            else
                viewHolder.progressBar.setVisibility(View.GONE);
            // getStatusText also changes statusText's background and colour while it produces the
            // label.
            viewHolder.statusText.setText(getStatusText(downloadId, status, viewHolder.statusText, app));
        } else {
            if(PackageUtils.isInstalled(context,app.getPackageName().trim())){
                viewHolder.statusText.setText("打开");
            }else {
                viewHolder.statusText.setText("下载");
            }
        }

        // A new listener on each bind ties the click to this position's App, even when the row
        // view is recycled.
        viewHolder.statusText.setOnClickListener(new DownloadClickListener(this,app));
        // Rows with a recorded download or an installed package are made non-clickable, so only
        // the status text acts.
        if (downloadId != 0l || PackageUtils.isInstalled(context, app.getPackageName().trim())) {
            viewHolder.itemLayout.setClickable(false);
        } else {
            viewHolder.itemLayout.setClickable(true);
            viewHolder.itemLayout.setOnClickListener(new ContainerClickListener(this,viewHolder));
        }
        // The callback makes the icon background transparent once the image is set.
        ImageLoader.getInstance().displayImage(viewHolder.appIcon, app.getImgUrl(), R.drawable.loading_product, new IconLoadCallback(this,viewHolder));

        return convertView;
    }




    /**
     * Turns a status into a label and restyles the text view. Statuses 1 and 2 get a transparent
     * background and white text; 4, 8 and 16 get the bg_textview drawable and red text. Any other
     * status logs an error and returns an empty label.
     */
    private String getStatusText(long downId, int status, TextView statusText, App app) {
        String retValue = "";
        switch (status) {

            case 1:
            case 2:
                statusText.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                statusText.setTextColor(context.getResources().getColor(R.color.color_white));
                retValue = context.getString(R.string.pause_more_download);
                break;

            case 4:
                statusText.setBackgroundResource(R.drawable.bg_textview);
                statusText.setTextColor(context.getResources().getColor(R.color.color_red));
                int reason = downloadManager.getPausedReason(downId);
                // Paused reason 3 shows the queued label; every other reason shows the resume
                // label.
                if (reason == 3) {
                    retValue = context.getString(R.string.download_more_queued);
                } else {
                    retValue = context.getString(R.string.resume_more_download);
                }
                break;

            case 16:
                statusText.setBackgroundResource(R.drawable.bg_textview);
                statusText.setTextColor(context.getResources().getColor(R.color.color_red));
                retValue = context.getString(R.string.download_more_error);
                break;
            case 8:
                // For status 8 the label depends on the current install state: the open label if
                // installed, otherwise the success label.
                if (PackageUtils.isInstalled(context, app.getPackageName().trim())) {
                    statusText.setBackgroundResource(R.drawable.bg_textview);
                    statusText.setTextColor(context.getResources().getColor(R.color.color_red));
                    retValue = context.getString(R.string.download_more_open);
                } else {
                    statusText.setBackgroundResource(R.drawable.bg_textview);
                    statusText.setTextColor(context.getResources().getColor(R.color.color_red));
                    retValue = context.getString(R.string.download_more_success);
                }
                break;
            default:
                Logger.error("Unknown status: ");
                break;
        }
        return retValue;
    }




    /**
     * Row cache of the child views found in getView, stored as the row's tag.
     */
    public static class ViewHolder {

        public CustomImageView appIcon;

        public TextView titleView;

        public TextView describeView;

        public TextView statusText;

        public ProgressBar progressBar;

        public FrameLayout downloadContainer;

        public LinearLayout itemLayout;
    }
}
