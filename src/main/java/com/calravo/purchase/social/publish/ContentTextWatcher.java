/*
 * Recolors the character count view as the content text changes, and warns once the trimmed text
 * reaches 500 characters; the presenter supplies the view and the activity.
 */
package com.calravo.purchase.social.publish;

import android.text.Editable;
import android.text.TextWatcher;

import com.calravo.core.utils.toast.ToastUtils;

class ContentTextWatcher implements TextWatcher {
    final PhotoPublishPresenter presenter;

    ContentTextWatcher(PhotoPublishPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed length 0 gives the lighter gray and 1 or more gives the darker gray, so text
        // made only of spaces counts as empty.
        if (s.toString().trim().length() == 0){
            presenter.getModel().getCountView().setTextColor(0xffb1b1b1);
        }
        if (s.toString().trim().length() >= 1){
            presenter.getModel().getCountView().setTextColor(0xff666666);
        }
        // This runs on every change, so each edit at or above 500 characters shows the tip again.
        if (s.toString().trim().length() >= 500) {
            ToastUtils.showTip(presenter.getActivity2(), "最多输入 500 个字~");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
