/*
 * Runs work on the app's main thread. runOnMainThread executes the work inline when the current
 * thread's id matches the main Looper's thread id, and otherwise posts it through a Handler bound
 * to the main Looper.
 */
package com.calravo.purchase.microshop.util;

import android.os.Handler;
import android.os.Looper;

import com.calravo.purchase.CalravoApplication;

/**
 * 与UI相关的工具类
 */
public class MainThreadUtils {

    /**
     * 获取main Thread的Handler
     */
    public static Handler getMainHandler() {
        Looper looper = CalravoApplication.getAppContext().getMainLooper();
        // A new Handler is built on every call, and all of them share the main Looper's message
        // queue.
        Handler mMainHandler = new Handler(looper);
        return mMainHandler;
    }

    /**
     * 将操作切换到main Thread进行
     *
     * @return 是否成功post
     */
    public static boolean post2(Runnable r) {
        // Returns Handler.post's result, which is false when the main queue refuses the message.
        return getMainHandler().post(r);
    }

    /**
     * 是否是main Thread
     */
    public static boolean isMainThread() {
        return Thread.currentThread().getId() == CalravoApplication.getAppContext().getMainLooper().getThread().getId();
    }

    /**
     * 在Main Thread执行，如果调用Thread是main Thread，直接运行，否则通过Handler切换到MainThread运行
     */
    public static void runOnMainThread(Runnable r) {
        if (isMainThread()) {
            r.run();
        } else {
            post2(r);
        }
    }
}
