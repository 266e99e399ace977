/*
 * Re-runs the tag search each time the search box text changes. The trimmed text before and after
 * the edit is stored on the activity.
 */
package com.calravo.purchase.social.tag;

import android.text.Editable;
import android.text.TextWatcher;

import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;

/**
 * 文字改变时进行联想搜索动作，最多可以输入20个字符
 */
class SearchTextWatcher implements TextWatcher {
    final TagSearchActivity activity;

    SearchTextWatcher(TagSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.beforeText = activity.searchInput.getText().toString().trim();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.afterText = activity.searchInput.getText().toString().trim();
        // Text that is empty after trimming reloads with an empty keyword. Up to 20 trimmed
        // characters searches with the untrimmed text, so "  ab " searches for "  ab ". Longer
        // text only shows a toast and leaves the last results in place.
        if (StringUtils.isEmpty(activity.afterText)) {
            activity.searchTags("");
        } else if (20 >= activity.afterText.length()) {
            activity.searchTags(s.toString());
        } else {
            ToastUtils.show(activity, "最多只能输入20个文字");
        }
    }
}
