/*
 * Receives the outcome of a manual update check started by AboutUsFragment and turns each case
 * into feedback shown on the fragment's activity.
 */
package com.calravo.purchase.personal.aboutus;

import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.update.UpdateHelper;
import com.calravo.purchase.update.UpdateListener;
import com.calravo.purchase.update.UpdateVersionResponse;

class UpdateCheckCallback implements UpdateListener {
    final AboutUsFragment fragment;

    UpdateCheckCallback(AboutUsFragment aboutUsFragment) {
        this.fragment = aboutUsFragment;
    }

    @Override
    public void onUpdateAvailable(UpdateVersionResponse versionResponse) {
        // The dialog is shown only when UpdateHelper.isUpdateEnabled returns false; otherwise an
        // available update produces no feedback here.
        if (!UpdateHelper.isUpdateEnabled()) {
            UpdateHelper.startUpdateDialog(fragment.getActivity(), versionResponse);
        }
    }

    @Override
    public void onNoUpdate(UpdateVersionResponse versionResponse) {
        // The no-update, no-network and failure cases each show a toast with their own string on
        // attachedActivity.
        ToastUtils.show(fragment.attachedActivity, R.string.update_app_noupdate);
    }

    @Override
    public void onNoNetwork() {
        ToastUtils.show(fragment.attachedActivity, R.string.update_app_nowifi);
    }

    @Override
    public void onUpdateCheckFailed() {
        ToastUtils.show(fragment.attachedActivity, R.string.time_out);
    }
}
