/*
 * Click listener that closes the image browser by finishing the activity held by its
 * PicBrowserAdapter.
 */
package com.calravo.purchase.microshop.adapter;

import android.view.View;

class PicBrowserClickListener implements View.OnClickListener {
    final PicBrowserAdapter adapter;

    PicBrowserClickListener(PicBrowserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.finish();
    }

}
