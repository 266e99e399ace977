/*
 * Turns incoming chat messages into user alerts: a status bar notification while the app is in the
 * background, plus a sound and vibration governed by the SDK's chat options. init must run first,
 * since it supplies the context and the system services the other methods use. notifyNewMessage is
 * the entry point: it calls showNotification, which builds the text from the message type and the
 * running sender and unread counters, and then playSoundAndVibrate. An optional
 * NotificationProvider can replace the ticker, title, summary, icon and launch intent.
 * RingtoneStopThread reads the cached ringtone to stop it after a delay.
 */
package com.calravo.purchase.hxcustomer.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;

import java.util.HashSet;
import java.util.Locale;

/**
 * 新消息提醒class
 */
public class MessageNotifier {

    /**
     * 上下文
     */
    protected Context context;
    /**
     * 通知铃声
     */
    Ringtone ringtone = null;
    /**
     * 消息通知管理器
     */
    protected NotificationManager notificationManager = null;
    /**
     * Distinct senders and the unread count accumulate across every shown notification. Nothing in
     * this class resets them, so the summary keeps growing.
     */
    protected HashSet<String> senderSet = new HashSet<String>();
    /**
     * Every regular notification is posted under this one id, so each new one replaces the
     * previous entry instead of stacking.
     */
    protected static int notificationId = 0x155;
    protected static int transientNotificationId = 0x16d;
    protected String[] texts;
    protected int unreadCount = 0;

    protected String packageName;
    /**
     * Both text tables share one index order. Entries 0 to 5 follow the message types text, image,
     * voice, location, video and file. Entry 6 is the summary template whose %1 and %2 are filled
     * with the sender and message counts.
     */
    protected static final String[] englishTexts = new String[] { "sent a message", "sent a picture", "sent a voice", "sent location message", "sent a video", "sent a file",
            "%1 contacts sent %2 messages" };
    protected static final String[] chineseTexts = new String[] { "发来一条消息", "发来一张图片", "发来一段语音", "发来位置信息", "发来一个视频", "发来一个文件",
            "%1个联系人发来%2条消息" };
    /**
     * Start of the latest alert attempt, used by playSoundAndVibrate to drop alerts less than a
     * second apart.
     */
    protected long lastSoundTime;
    /**
     * 震动器
     */
    protected Vibrator vibrator;
    /**
     * 音频管理器
     */
    protected AudioManager audioManager;
    /**
     * 自定义消息通知
     */
    protected NotificationProvider listener;


    public MessageNotifier init(Context context) {
        this.context = context;
        // 系统通知管理器
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 获取包名
        packageName = this.context.getApplicationInfo().packageName;
        // 获取系统语言
        if (Locale.getDefault().getLanguage().equals(""))
            texts = chineseTexts;
        else
            texts = englishTexts;

        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        return this;
    }

    /**
     * 消息来了
     */
    public synchronized void notifyNewMessage(EMMessage message) {

        // 是透传的话，return
        if (EMChatManager.getInstance().isSlientMessage(message)) {
            return;
        }

        // 应用不在前台时才显示通知栏消息
        if (!EasyUtils.isAppRunningForeground(context)) {
            showNotification(message, false);
        }
        // Sound and vibration are attempted whether or not the app is in the foreground. Because
        // this method is synchronized, calls through it update the counters one at a time.
        playSoundAndVibrate(message);
    }

    protected void showNotification(EMMessage message, boolean upgrade) {
        String username = message.getFrom();
        // 获取新消息的内容用于显示
        try {
            // The ticker starts as the sender name plus the type phrase, for example the sender
            // followed by "sent a picture" for an image. Other types leave only the name and a
            // space.
            String notifyText = username + " ";
            switch (message.getType()) {
                case TXT:
                    notifyText += texts[0];
                    break;
                case IMAGE:
                    notifyText += texts[1];
                    break;
                case VOICE:
                    notifyText += texts[2];
                    break;
                case LOCATION:
                    notifyText += texts[3];
                    break;
                case VIDEO:
                    notifyText += texts[4];
                    break;
                case FILE:
                    notifyText += texts[5];
                    break;
                default:
                    break;
            }
            //发送通知栏消息
            String applicationLabel = (String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());

            String ticker = notifyText;
            String title = applicationLabel;
            if (listener != null) {
                String customTicker = listener.getNotificationText(message);
                String customTitle = listener.getNotificationTitle(message);
                if (customTicker != null) {
                    ticker = customTicker;
                }
                if (customTitle != null) {
                    title = customTitle;
                }
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);

            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);

            // Whenever a listener is set, its launch intent replaces the package's launch intent.
            if (listener != null) {
                launchIntent = listener.getLaunchIntent(message);
            }
            // Using the fixed id as the request code with FLAG_UPDATE_CURRENT reuses one pending
            // intent and refreshes its extras for each message.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId,
                    launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            String contentText;
            // Example: two messages from one sender and one from another give a sender set of 2
            // and a count of 3, so the summary reads "2 contacts sent 3 messages".
            unreadCount++;
            senderSet.add(message.getFrom());
            // 用于显示的
            int fromUsersNum = senderSet.size();
            contentText = texts[6].replaceFirst("%1", Integer.toString(fromUsersNum)).replaceFirst("%2",
                    Integer.toString(unreadCount));

            if (listener != null) {
                String customSummaryText = listener.getSummaryText(message, fromUsersNum, unreadCount);
                if (customSummaryText != null) {
                    contentText = customSummaryText;
                }
                int smallIcon = listener.getSmallIconRes(message);
                // A small icon of 0 means the listener supplies none, so the application icon set
                // above stays.
                if( smallIcon != 0) {
                    mBuilder.setSmallIcon(smallIcon);
                }
            }

            mBuilder.setContentTitle(title);
            mBuilder.setTicker(ticker);
            mBuilder.setContentText(contentText);
            mBuilder.setContentIntent(pendingIntent);
            Notification notification = mBuilder.build();
            // An upgrade notification is posted and immediately cancelled under its own id,
            // leaving the regular entry unchanged.
            if (upgrade) {
                notificationManager.notify(transientNotificationId, notification);
                notificationManager.cancel(transientNotificationId);
            } else {
                notificationManager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            // Any failure while building or posting is printed and dropped, so notifyNewMessage
            // still goes on to the sound step.
            e.printStackTrace();
        }
    }

    /**
     * 播放声音和震动
     * 根据系统和SDK的不同设置
     */
    public void playSoundAndVibrate(EMMessage message) {
        // 是透传的话，return
        if (EMChatManager.getInstance().isSlientMessage(message)) {
            return;
        }

        // 判断sdk中是否开启了提示音
        boolean sendDownNotificaiton = EMChatManager.getInstance().getChatOptions().getNotificationEnable();
        if (!sendDownNotificaiton) {
            return;
        }
        // 连续的消息，1秒内只提醒一次
        long now = System.currentTimeMillis();
        // Throttle: with lastSoundTime at 5000 and now at 5600, the 600 ms gap is under 1000, so
        // the alert is skipped.
        if (now - lastSoundTime < 1000) {
            return;
        }
        try {
            // The timestamp is taken before the silent-mode check, so an alert suppressed by
            // silent mode still starts a new one-second window.
            lastSoundTime = System.currentTimeMillis();
            // 判断是否处于静音模式
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                EMLog.e("notify", "in slient mode now");
            } else {
                // 判断是否震动
                if (EMChatManager.getInstance().getChatOptions().getNoticedByVibrate()) {
                    // The pattern waits 0 ms, vibrates 180 ms, pauses 80 ms and vibrates 120 ms;
                    // repeat index -1 plays it once.
                    long[] pattern = new long[]{0, 180, 80, 120};
                    vibrator.vibrate(pattern, -1);
                }
                // 判断是否声音
                if (EMChatManager.getInstance().getChatOptions().getNoticedBySound()) {
                    // 铃声没有初始化就初始化
                    if (ringtone == null) {
                        // The default notification ringtone is resolved once and cached. If none
                        // is found, the method returns without sound.
                        Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        ringtone = RingtoneManager.getRingtone(context, notificationUri);
                        if (ringtone == null) {
                            EMLog.d("notify", "cant find ringtone at:" + notificationUri.getPath());
                            return;
                        }
                    }

                    // A ringtone that is already playing is not restarted. On devices whose
                    // manufacturer name matches the one checked below, a separate thread stops it
                    // after a delay.
                    if (!ringtone.isPlaying()) {
                        String vendor = Build.MANUFACTURER;


                        // 播放声音
                        ringtone.play();
                        // 三星手机上3秒后停止铃声
                        if (vendor != null && vendor.toLowerCase().contains("samsung")) {
                            Thread ctlThread = new RingtoneStopThread(this);
                            ctlThread.start();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setListener(NotificationProvider listener) {
        this.listener = listener;
    }

    /**
     * Hooks for customising the notification; text hooks that return null and an icon of 0 keep
     * the defaults.
     */
    public interface NotificationProvider {
        String getNotificationText(EMMessage message);
        String getSummaryText(EMMessage message, int count, int unreadCount);

        String getNotificationTitle(EMMessage message);

        int getSmallIconRes(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }
}
