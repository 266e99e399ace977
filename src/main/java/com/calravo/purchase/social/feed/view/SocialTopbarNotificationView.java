/*
 * Shows a red dot in the social top bar while the stored unread notification count is above zero.
 * On creation it inflates its layout and makes the whole view clickable through
 * NotificationClickListener. It then subscribes to the app's shared preferences and applies the
 * current count once, and each later preference change re-checks the dot.
 */
package com.calravo.purchase.social.feed.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;

/**
 * This view is used to provide some interaction showing how many unread message you have.
 */
public class SocialTopbarNotificationView extends RelativeLayout implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Visible only while the stored count is positive.
     */
    private ImageView redPoint;

    public SocialTopbarNotificationView(Context context) {
        super(context);
        initView();
    }

    public SocialTopbarNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SocialTopbarNotificationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SocialTopbarNotificationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.social_topbar_notification_view, SocialTopbarNotificationView.this);
        redPoint = (ImageView) findViewById(R.id.iv_social_notification_red_point);
        setOnClickListener(new NotificationClickListener(SocialTopbarNotificationView.this));
        // In the layout editor preview, the preference lookup is skipped and the dot keeps its
        // visibility from the layout.
        if (!isInEditMode()) {
            PrefsUtils.getPrefs(getContext()).registerOnSharedPreferenceChangeListener(this);
            // the count already stored shows too, not only the next change
            onSharedPreferenceChanged(PrefsUtils.getPrefs(getContext()), "SOCIAL_NOTIFICATION_COUNT");
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored, so changes elsewhere in the same preferences leave the dot as it
        // is.
        if ("SOCIAL_NOTIFICATION_COUNT".equals(key)) {
            // A missing value reads as 0 and hides the dot. A count of 3 shows the dot, while 0 or
            // a negative count hides it.
            if (sharedPreferences.getLong("SOCIAL_NOTIFICATION_COUNT", 0) > 0) {
                ViewUtils.setHidden(redPoint, false);
            } else {
                ViewUtils.setHidden(redPoint, true);
            }
        }
    }
}
