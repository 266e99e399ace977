/*
 * Central entry point for the Easemob chat client. It initializes the SDK in the main process
 * only, registers message and notification listeners, and logs in or out. Login credentials are
 * kept encrypted in preferences. autoLogin uses them if present; otherwise it fetches them from
 * the server through UserInfoListener, which saves them and logs in. Logout goes through
 * LogoutCallback, which clears the stored credentials on success. initChat prepares the SDK and
 * calls registerListeners.
 */
package com.calravo.purchase.hxcustomer.manager;

import android.text.TextUtils;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.CipherHelper;
import com.calravo.purchase.hxcustomer.notification.MessageEventListener;
import com.calravo.purchase.hxcustomer.notification.MessageNotifier;
import com.calravo.purchase.hxcustomer.domain.HXIMUserInfo;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.easemob.EMCallBack;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatConfig;
import com.easemob.chat.EMChatManager;

/**
 * 管理环信聊天相关
 */
public class HXIMManager {
    /**
     * Created together with the manager, but initialized and given its provider only in
     * registerListeners.
     */
    private MessageNotifier messageNotifier = new MessageNotifier();

    private HXIMManager() {
        // 私有化,确保单例
    }

    /**
     * The JVM creates the instance when this holder class is first loaded, which is on the first
     * getInstance call, and class initialization runs only once.
     */
    private static class SingletonHolder {
        public static HXIMManager instance = new HXIMManager();
    }

    public static HXIMManager getInstance() {
        return SingletonHolder.instance;
    }

    //----------- 私有变量处理方法 ------------------

    /**
     * 保存环信登录凭据
     */
    public void saveCredentials(String username, String password) {
        if (StringUtils.isEmpty(username) && StringUtils.isEmpty(password)) {
            return;
        }
        // Both values are encrypted with CipherHelper before being written under fixed preference
        // keys, which getSavedUsername and getSavedPassword read back and decrypt.
        PrefsUtils.putString(CalravoApplication.getAppContext(), "key_hx_username", CipherHelper.encrypt(username));
        PrefsUtils.putString(CalravoApplication.getAppContext(), "key_hx_password", CipherHelper.encrypt(password));
    }

    /**
     * 获取保存过的环信登录名
     */
    public String getSavedUsername() {
        // autoLogin and initChat treat an empty result as having no saved credentials.
        return CipherHelper.decrypt(PrefsUtils.getString(CalravoApplication.getAppContext(), "key_hx_username", ""));
    }

    /**
     * 获取保存过的环信密码
     */
    public String getSavedPassword() {
        return CipherHelper.decrypt(PrefsUtils.getString(CalravoApplication.getAppContext(), "key_hx_password", ""));
    }

    /**
     * 清除保存过的环信登录凭据
     */
    public void clearCredentials() {
        // Writes empty strings over the stored encrypted values instead of removing the keys.
        PrefsUtils.putString(CalravoApplication.getAppContext(), "key_hx_username", "");
        PrefsUtils.putString(CalravoApplication.getAppContext(), "key_hx_password", "");
    }

    //-------------- 环信相关方法 -------------------

    /**
     * 初始化环信SDK
     */
    public void initChat() {
        try {
            String appPackage = AppUtils.getAppPackageName();
            String proc = AppUtils.getCurrentProcessName(CalravoApplication.getAppContext());
            // Android runs the app's code in each of its processes; comparing the process name
            // with the package name limits SDK setup to the main process.
            if (!appPackage.equalsIgnoreCase(proc)) {
                return;
            }

            Logger.error("wj", "环信初始化...请注意初始化次数（本log打印超过1次,则初始化有问题.）");
            EMChat.getInstance().init(CalravoApplication.getAppContext());
            /**
             * debugMode == true 时为打开，sdk 会在log里输入调试信息
             */
            EMChat.getInstance().setDebugMode(false);
            EMChat.getInstance().setEnv(EMChatConfig.EMEnvMode.EMProductMode);

            if (!TextUtils.isEmpty(getSavedUsername()) && !TextUtils.isEmpty(getSavedPassword())) {
                EMChat.getInstance().setUserName(getSavedUsername());
                EMChat.getInstance().setPassword(getSavedPassword());
            }
            registerListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录环信
     */
    public void login(String username, String password, EMCallBack callback) {
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(username, password, callback);
    }

    /**
     * 退出登录环信
     */
    public void logout() {
        // Credential cleanup happens later, in LogoutCallback.onSuccess, not when this call
        // returns.
        EMChatManager.getInstance().logout(new LogoutCallback(this));
    }

    /**
     * 注册相关事件
     */
    public void registerListeners() {
        // 注册一个消息监听
        EMChatManager.getInstance().registerEventListener(new MessageEventListener(), new EMNotifierEvent.Event[]{
                EMNotifierEvent.Event.EventNewMessage,
                EMNotifierEvent.Event.EventDeliveryAck,
                EMNotifierEvent.Event.EventReadAck,
                EMNotifierEvent.Event.EventOfflineMessage,});

        // The notifier is initialized after the SDK event listener is registered, and then
        // receives ChatNotificationProvider for the text and launch intent of notifications.
        messageNotifier.init(CalravoApplication.getAppContext());
        messageNotifier.setListener(new ChatNotificationProvider(this));
    }

    /**
     * 获取messageNotifier
     *
     * @return MessageNotifier
     */
    public MessageNotifier getNotifier() {
        return messageNotifier;
    }

    /**
     * 自动登录环信
     */
    public void autoLogin() {
        // 如果环信已登录,直接返回
        if (!EMChat.getInstance().isLoggedIn()) {
            // Chat login is attempted only for a user already signed in to the app, detected by a
            // non-empty auth token.
            String userToken = AccountManager.getAuthToken(CalravoApplication.getAppContext());
            if (TextUtils.isEmpty(userToken)) {
                // 如果用户没有登录,直接返回
                return;
            }

            // 启动自动登录
            String hxUserName = getInstance().getSavedUsername();
            String hxPassword = getInstance().getSavedPassword();

            // 如果环信登录名或密码为空,则先请求环信用户名和密码
            if (TextUtils.isEmpty(hxUserName) || TextUtils.isEmpty(hxPassword)) {
                // Without stored credentials the server is asked for them. UserInfoListener saves
                // the reply and logs in, so this method returns before any login starts.
                RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.getImAuth(0), HXIMUserInfo.class, new UserInfoListener(this));
                return;
            }

            // 如果本地有保存过的环信登录名和密码
            login(hxUserName, hxPassword, new LoginCallback());
        }
    }

    /**
     * Only logs the login result; the saved credentials are left as they are on error.
     */
    class LoginCallback implements EMCallBack {
        @Override
        public void onSuccess() {
            Logger.debug("wj", "MyEMCallBack-->onSuccess");
        }

        @Override
        public void onError(int i, String s) {
            Logger.debug("wj", "MyEMCallBack-->onError-->errorCode-->" + i + ", errorMsg-->" + s);
        }

        @Override
        public void onProgress(int i, String s) {
        }
    }
}
