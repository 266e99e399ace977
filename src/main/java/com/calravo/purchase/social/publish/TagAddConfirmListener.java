/*
 * Confirms a new tag on TagAddActivity. Empty content gets a tip; otherwise the trimmed text is
 * returned under the extra "newTag" with result code 101, and the screen closes.
 */
package com.calravo.purchase.social.publish;

import android.content.Intent;
import android.view.View;

import com.calravo.core.utils.toast.ToastUtils;

class TagAddConfirmListener implements View.OnClickListener {

    final TagAddActivity activity;

    TagAddConfirmListener(TagAddActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.hasContent()) {
            ToastUtils.showTip(activity, "不能添加空标签");
        } else {
            // 添加新的Tag
            Intent intent = new Intent();
            intent.putExtra("newTag", activity.tagEditText.getText().toString().trim());
            activity.setResult(101, intent);
            activity.finish();
        }
    }
}
