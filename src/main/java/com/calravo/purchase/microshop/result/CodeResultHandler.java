/*
 * Maps a server result code to an action as soon as the handler is built, since the ResultHandler
 * constructors call dispatch. Codes 1 and 2 open the login prompt, -1 opens account binding, and 3
 * and 12 through 22 show a message and pass the same text and code to the callback; any other code
 * does nothing. With the four-argument constructor a dialog is shown, but with a callback no
 * dialog is created, so showMessage displays nothing when the callback is set and the text reaches
 * the caller only through onResult.
 */
package com.calravo.purchase.microshop.result;

import android.app.Activity;

import com.calravo.purchase.account.AccountNavigator;

/**
 * Description: Dispatch results that need to be handled
 * with a dialog message view.
 */
public class CodeResultHandler extends ResultHandler {

    public CodeResultHandler(Activity activity, int resultCode, boolean finishOnDone, boolean cancelable) {
        // Dialog path: back-cancel on the dialog follows cancelable, and its button finishes the
        // activity when finishOnDone is set.
        super(activity, resultCode, finishOnDone, cancelable);
    }

    public CodeResultHandler(Activity activity, int resultCode, boolean finishOnDone, boolean cancelable, ResultCallback cb) {
        // Callback path: cancelable is not stored, so it stays false and the login prompt for
        // codes 1 and 2 is opened with false.
        super(activity, resultCode, finishOnDone, cancelable, cb);
    }

    @Override
    protected void dispatch() {
        switch (resultCode) {
            case 1:
            case 2:
                checkLoginAndRun();
                break;
            // Binding is opened with -1 and, unlike the message cases, the callback is not told.
            case -1:
                AccountNavigator.startBindAccount(activity, -1);
                break;
            case 3:
                showMessage("");
                if (resultCallback != null) {
                    resultCallback.onResult("", 3);
                }
                break;
            case 12:
                showMessage("请求页数不合法");
                if (resultCallback != null) {
                    resultCallback.onResult("请求页数不合法", 12);
                }
                break;
            case 13:
                showMessage("没有更多商品了");
                if (resultCallback != null) {
                    resultCallback.onResult("没有更多商品了", 13);
                }
                break;
            case 15:
                showMessage("");
                if (resultCallback != null) {
                    resultCallback.onResult("", 15);
                }
                break;
            case 14:
                showMessage("已经到了最后一页了");
                if (resultCallback != null) {
                    resultCallback.onResult("已经到了最后一页了", 14);
                }
                break;
            case 16:
                // 已经确认收货了
                showMessage("已经确认收货了");
                if (resultCallback != null) {
                    resultCallback.onResult("已经确认收货了", 16);
                }
                break;
            case 17:
                showMessage("已经评价过了");
                if (resultCallback != null) {
                    resultCallback.onResult("已经评价过了", 17);
                }
                break;
            case 18:
                showMessage("");
                if (resultCallback != null) {
                    resultCallback.onResult("", 18);
                }
                break;
            case 19:
                showMessage("不是未付款订单，不能取消");
                if (resultCallback != null) {
                    resultCallback.onResult("不是未付款订单，不能取消", 19);
                }
                break;
            case 20:
                showMessage("不是订单所有者");
                if (resultCallback != null) {
                    resultCallback.onResult("不是订单所有者", 20);
                }
                break;
            case 21:
                showMessage("此订单已经删除");
                if (resultCallback != null) {
                    resultCallback.onResult("此订单已经删除", 21);
                }
                break;
            case 22:
                showMessage("此订单不满足删除条件，不能删除");
                if (resultCallback != null) {
                    resultCallback.onResult("此订单不满足删除条件，不能删除", 22);
                }
                break;
            default:
                break;
        }

    }


}
