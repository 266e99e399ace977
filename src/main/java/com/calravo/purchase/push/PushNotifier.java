/*
 * Decides how a push message is shown. handlePushMessage parses the JSON into the shared pushInfo
 * field and drops the message when it falls outside its start/end window. It then shows a
 * notification at once, schedules a randomly delayed one through AlarmScheduler, or, for ads with
 * an image URL, downloads the image and leaves completion to PushDownloadListener. The
 * one-argument showNotification reads the pushInfo field, so that field must be set first by
 * handlePushMessage or by the two-argument overload.
 */
package com.calravo.purchase.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.calravo.core.download.DownloadManager;
import com.calravo.core.download.request.DownloadRequest;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.storage.db.DbTimeConverter;
import com.calravo.purchase.app.template.TemplateClass;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.template.Templates;
import com.calravo.purchase.service.AlarmScheduler;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Random;

/**
 * 通知的发生策略
 */
public class PushNotifier {
    /**
     * Shared between calls; each handled message overwrites it, so it only reflects the latest
     * message.
     */
    PushInfo pushInfo;

    /**
     * 处理推送显示处理
     *
     * @param context     Context
     * @param messageJson 新的Info
     */
    public boolean handlePushMessage(Context context, String messageJson) {
        try {
            if (TextUtils.isEmpty(messageJson)) {
                return false;
            }
            pushInfo = JSON.parseObject(messageJson, PushInfo.class);
            // A message whose window has not started yet, or has already ended, is rejected with
            // false.
            if (pushInfo.getStartTime() > System.currentTimeMillis() || System.currentTimeMillis() > pushInfo.getEndTime()) {
                System.currentTimeMillis();
                return false;
            }
            if (pushInfo.getSilent() == 0) { // silent为0: 通知栏通知

                Logger.debug("silent == 0---");
                // delay_max 0 shows the notification at once; a negative value does nothing but
                // still returns true.
                if (pushInfo.getDelay_max() == 0) {

                    showNotification(context);

                } else if (pushInfo.getDelay_max() > 0) { //delay_max > 0: 随机延时通知

                    // Type 5 marks the stored record as a delayed message notification.
                    pushInfo.setAdType(5); //设置为消息(延时)通知类型
                    if (TextUtils.isEmpty(pushInfo.getNotificationId())) {
                        // A missing id falls back to the current notification time as a string,
                        // read before that time is overwritten below.
                        pushInfo.setNotificationId(pushInfo.getNotificationTime() + "");
                    }
                    // The bound is known to be positive here; for example, delay_max 600 gives a
                    // delay from 0 to 599.
                    int randomTime = new Random().nextInt(pushInfo.getDelay_max()); //随机延迟时间[0,max)
                    // The window is the delayed time plus or minus 60 seconds: at now = 1000 s
                    // with delay 30, start is 970 and end is 1090.
                    pushInfo.setStartTime(System.currentTimeMillis() / 1000 + randomTime - 60);
                    pushInfo.setEndTime(System.currentTimeMillis() / 1000 + randomTime + 60);
                    // Only the notification time goes through DbTimeConverter before the delay is
                    // added.
                    pushInfo.setNotificationTime(DbTimeConverter.convert(System.currentTimeMillis() / 1000) + randomTime);                    //通知时间加上随机延迟
                    pushInfo.setNotificationSwitch(1);

                    //设置闹铃
                    AlarmScheduler.saveAndSchedule(context, pushInfo);
                }
                return true;
            } else {  //silent不为0: 广告

                // Ad types 0 and 1 both only download the image when a URL exists; this path falls
                // through to return false even after a download starts.
                if (pushInfo.getAdType() == 0) { //广告推送
                    if (pushInfo.getAdImgUrl() != null) { //有图片地址时下载广告图片
                        downloadAdImage(pushInfo.getAdImgUrl(), context, pushInfo);
                    }
                } else if (pushInfo.getAdType() == 1) { //弹窗广告推送
                    if (pushInfo.getAdImgUrl() != null) { //有图片地址时下载广告图片
                        downloadAdImage(pushInfo.getAdImgUrl(), context, pushInfo);
                    }

                }
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        return false;
    }

    /**
     * 显示本地定时通知(AlarmScheduler的闹铃到时)
     */
    public void showNotification(Context context, PushInfo info) {
        pushInfo = info;
        showNotification(context);
    }

    /**
     * 通知栏显示(没有广告,直接显示,根据是否有Template,Query)
     */
    @SuppressLint("InlinedApi")
    public void showNotification(Context context) {

        // Builds the custom layout with the app icon, the message title and the message text.
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.notify_custom);
        //默认设置图片icon
        contentView.setImageViewResource(R.id.notify_icon, R.drawable.icon);
        contentView.setTextViewText(R.id.notify_title, pushInfo.getTitle());
        contentView.setTextViewText(R.id.notify_text, pushInfo.getText());

        //获取通知管理器
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // One random value serves as both the notification id and the PendingIntent request code,
        // so each notification gets its own click intent; a collision replaces an earlier
        // notification.
        int notifyResult = new Random().nextInt();
        builder.setContent(contentView)
                .setContentIntent(buildClickIntent(context, notifyResult)) //点击通知的intent
                .setWhen(System.currentTimeMillis())
                .setTicker(pushInfo.getTicker())
                .setOngoing(false)
                .setSmallIcon(R.drawable.icon);
        // Priority is set only where DeviceUtils reports support for it.
        if (DeviceUtils.supportsPriority()) {
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        Notification notification = builder.build();
        // The content view is set on the built Notification as well as through the builder.
        notification.contentView = contentView;
        // Assigning flags replaces any flags set by the builder with auto-cancel only.
        notification.flags = Notification.FLAG_AUTO_CANCEL; //点击后自动取消
        if (manager != null) {
            manager.notify(notifyResult, notification);
        }
    }

    /**
     * 构建通知点击的PendingIntent(发送点击广播)
     *
     * @param requestCode 通知的id, 每条通知各有自己的PendingIntent
     * @return 通知点击事件的Intent
     */
    private PendingIntent buildClickIntent(Context context, int requestCode) {
        PendingIntent pi = null;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        final String name = pushInfo.getTemplate();
        // Without a template the method returns null, and the notification has no content intent.
        if (TextUtils.isEmpty(name)) {
            return pi;
        }

        final String template = TemplateUtils.corretTemplate(name);

        // The bundle carries the target template and query, the back targets, a push marker and
        // the extra info.
        bundle.putString("template", template);
        bundle.putString("query", pushInfo.getQuery());
        bundle.putBoolean("push", true);
        bundle.putString("push_info", pushInfo.getExtraInfo());
        bundle.putString("back_template", pushInfo
                .getBackTemplate());
        bundle.putString("back_query", pushInfo.getBackQuery());

        try {
            Field field = Templates.class.getDeclaredField(template);
            intent.setClass(context, field.getAnnotation(TemplateClass.class).template());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            Logger.logWithTag("jdoe[PushPresenter]", "field--->" + field.toString());
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }

        //点击通知时发送的广播
        Intent clickIntent = new Intent("com.calravo.purchase.action.click");
        clickIntent.putExtra("push_info", pushInfo.getExtraInfo());
        clickIntent.putExtras(bundle);
        // FLAG_UPDATE_CURRENT together with a per-notification request code means only a
        // PendingIntent with the same code has its extras replaced.
        pi = PendingIntent.getBroadcast(context, requestCode,
                clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pi;
    }


    /**
     * 下载推送广告图片，完成后由PushDownloadListener处理
     */
    public void downloadAdImage(String url, Context context, PushInfo pushInfo) {
        // The receiver must exist before a callback is registered on it below.
        AppManager.getInstance().ensureDownloadReceiver();
        DownloadManager downloader = new DownloadManager(context);
        DownloadRequest request = new DownloadRequest(Uri.parse(url));
        request.setTitle(pushInfo.getTitle());
        // The whole PushInfo is serialised into the description so that PushDownloadListener can
        // rebuild it later.
        request.setDescription(JSON.toJSONString(pushInfo));
        File folder = new File(Environment.getExternalStorageDirectory()
                + File.separator + "Android/data/com.calravo.purchase/flash");
        // The folder is created on demand; the result of mkdirs is not checked.
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        // The file name is a millisecond timestamp, so two downloads in the same millisecond would
        // share a name.
        File file = new File(folder, System.currentTimeMillis() + ".png");
        request.setDestinationUri(Uri.fromFile(file));

        // Messages flagged Wi-Fi-only restrict the download's allowed network types.
        if (pushInfo.isOnlyWifi()) {
            request.setAllowedNetworkTypes(2);
        }

        // The download shows neither a running notification nor an entry in the downloads UI.
        request.setShowRunningNotification(false);
        request.setVisibleInDownloadsUi(false);

        long id = downloader.enqueue(request);
        // Only a non-negative id gets the listener that reacts when the image finishes.
        if (0L <= id) {
            AppManager.getInstance().getDownloadReceiver().registerCallback(id, new PushDownloadListener(this));
        }
    }


}
