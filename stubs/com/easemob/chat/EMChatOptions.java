// Stand-in for the easemob chat SDK (com.easemob): chat notification settings (notify, sound, vibrate).
package com.easemob.chat;

public class EMChatOptions {

    private boolean notificationEnable = true;
    private boolean noticeBySound = true;
    private boolean noticedByVibrate = true;

    public boolean getNotificationEnable() {
        return notificationEnable;
    }

    public void setNotificationEnable(boolean enable) {
        notificationEnable = enable;
    }

    public boolean getNoticedBySound() {
        return noticeBySound;
    }

    public void setNoticeBySound(boolean enable) {
        noticeBySound = enable;
    }

    public boolean getNoticedByVibrate() {
        return noticedByVibrate;
    }

    public void setNoticedByVibrate(boolean enable) {
        noticedByVibrate = enable;
    }
}
