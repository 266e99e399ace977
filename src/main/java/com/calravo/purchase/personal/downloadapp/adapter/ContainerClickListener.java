/*
 * Sends a tap anywhere on a row to that row's status text, so the row acts as if the text was
 * clicked and posts its App.
 */
package com.calravo.purchase.personal.downloadapp.adapter;

import android.view.View;

class ContainerClickListener implements View.OnClickListener {
    final AppAdapter adapter;
    final AppAdapter.ViewHolder holder;

    ContainerClickListener(AppAdapter adapter, AppAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
    	holder.statusText.performClick();
    }
}
