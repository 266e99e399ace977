/*
 * Background handler that deletes every stored social notification and resets the saved
 * notification count to zero. BaseNotificationStore.clearCacheAsync triggers it.
 */
package com.calravo.purchase.social.notification;

import android.content.Intent;

import com.calravo.core.eventbus.EventBusService;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.storage.db.StorageDbManager;

/**
 * 用于异步清除社交消息缓存
 */
final class ClearNotificationCacheService extends EventBusService {

    ClearNotificationCacheService(String action) {
        super(action);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent's contents are not read. The rows are cleared first, and then the
        // "SOCIAL_NOTIFICATION_COUNT" preference is set to 0.
        StorageDbManager.getInstance(CalravoApplication.getAppContext()).clearSocialNotifications();
        PrefsUtils.putLong(
                CalravoApplication.getAppContext(), "SOCIAL_NOTIFICATION_COUNT", 0L);
    }
}
