package com.calravo.purchase.social.publish;

import android.view.View;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.rcustomer.activity.ShowBigImageActivity;

/**
 * Opens the picked photo full size from its local path.
 */
class ImagePreviewClickListener implements View.OnClickListener {

    final PhotoPublishActivity activity;

    ImagePreviewClickListener(PhotoPublishActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 跳转到大图
        ShowBigImageActivity.start(activity, "file://" + activity.filePath);
        Logger.d("social[PhotoPublishActivity]", "ShowBigImageActivity, mFileName-->" + activity.filePath);
    }
}
