/*
 * Handles the about screen's back arrow: inside AboutUsActivity it goes through onBackPressed, and
 * in any other host it finishes the activity directly.
 */
package com.calravo.purchase.personal.aboutus;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener {
    final AboutUsFragment fragment;

    ToolbarBackListener(AboutUsFragment aboutUsFragment) {
        this.fragment = aboutUsFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() instanceof AboutUsActivity) {
            ((AboutUsActivity) fragment.getActivity()).onBackPressed();
        } else {
            fragment.attachedActivity.finish();
        }
    }
}
