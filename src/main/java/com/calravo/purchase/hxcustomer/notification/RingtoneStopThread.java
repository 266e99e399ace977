/*
 * Background thread that waits three seconds, then stops the notifier's cached ringtone if it is
 * still playing. Any exception, including an interrupted sleep, is ignored.
 */
package com.calravo.purchase.hxcustomer.notification;

// 延迟3秒后停止正在播放的铃声

class RingtoneStopThread extends Thread {

    final MessageNotifier notifier;

    RingtoneStopThread(MessageNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
            if (notifier.ringtone.isPlaying()) {
                notifier.ringtone.stop();
            }
        } catch (Exception e) {
        }
    }
}
