/*
 * Full-screen viewer that shows the image named by the launching intent's data Uri and closes as
 * soon as a touch ends; with no intent data it finishes immediately.
 */
package com.calravo.purchase.microshop.ordercomment;

import android.os.Bundle;
import android.view.MotionEvent;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

public class ShowImageActivity extends BaseCoreActivity {
    private CustomImageView imageView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        getWindow().setBackgroundDrawable(null); // 防止window过度绘制
        imageView = (CustomImageView) findViewById(R.id.showImageView);
        if (getIntent() != null && getIntent().getData() != null) {
            ImageLoader.getInstance().displayImage(imageView, getIntent().getDataString());
        } else {
            finish();
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed; for those, both a
        // finger lift and a cancel close the viewer, so a single tap dismisses it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finish();
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }
}
