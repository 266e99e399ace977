/*
 * Posts the row's App on the default EventBus; DownLoadActivity's onEventMainThread receives it
 * and chooses to download, pause, resume, install or open.
 */
package com.calravo.purchase.personal.downloadapp.adapter;

import android.view.View;

import com.calravo.purchase.app.model.App;

import de.greenrobot.event.EventBus;

class DownloadClickListener implements View.OnClickListener {

    final AppAdapter adapter;
    final App app;

    DownloadClickListener(AppAdapter adapter, App app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(final View v) {
        EventBus.getDefault().post(app);
    }
}
