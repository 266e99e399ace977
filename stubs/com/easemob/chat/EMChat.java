// Stand-in for the easemob chat SDK (com.easemob): SDK set-up (init, environment, saved credentials,
// auto login) over the in-process chat store of EMChatManager.
package com.easemob.chat;

import android.content.Context;

import com.calravo.core.utils.log.Logger;

public class EMChat {

    private static final EMChat INSTANCE = new EMChat();

    private boolean autoLogin = true;
    private String userName;
    private String password;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs here; the SDK's init starts the SDK, and it must come before any other chat call.
     */
    public synchronized void init(Context context) {
        Logger.debug("EMChat", "chat store initialised");
    }

    /**
     * Ignored here; the SDK turns its debug logging on or off with it.
     */
    public void setDebugMode(boolean debugMode) {
    }

    /**
     * Ignored here, so sandbox and product mode behave alike; the SDK picks the server environment
     * with it.
     */
    public void setEnv(EMChatConfig.EMEnvMode mode) {
    }

    /** Saved credentials: with auto login on, the SDK signs them in as soon as both are known. */
    public synchronized void setUserName(String userName) {
        this.userName = userName;
        autoLoginIfReady();
    }

    public synchronized void setPassword(String password) {
        this.password = password;
        autoLoginIfReady();
    }

    public synchronized void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    /** The app tells the SDK that its UI is ready for events. */
    public void setAppInited() {
    }

    private void autoLoginIfReady() {
        if (autoLogin && userName != null && userName.length() > 0 && password != null && password.length() > 0
                && !isLoggedIn()) {
            EMChatManager.getInstance().signIn(userName, password);
        }
    }
}
