/*
 * Runs once ImageLoader has set a row's icon and then makes the icon background transparent,
 * taking the colour from AppManager's resources. Only the view holder given at bind time is
 * changed, and getView creates a new callback on every bind.
 */
package com.calravo.purchase.personal.downloadapp.adapter;

import android.content.res.Resources;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.AppManager;

class IconLoadCallback extends ImageLoader.ImageLoadCallback {
    final AppAdapter adapter;
    final AppAdapter.ViewHolder viewHolder;

    IconLoadCallback(AppAdapter adapter, AppAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onImageSet(Object imageView) {
        Resources resource = AppManager.getInstance().getResources();
        viewHolder.appIcon.setBackgroundColor(resource.getColor(R.color.color_transparent));
    }
}
