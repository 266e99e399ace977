/*
 * Shows the app's login-related dialogs and starts the login and account-binding screens. Each
 * dialog is a CustomDialog whose two buttons get listener objects from this package. The plain
 * dialog's listeners leave dismissal to CustomDialog, while the WithOptions and WithCancel
 * variants pass the dialog in so their listeners dismiss it after the callback runs. All login
 * prompts word their message and commit button by whether a token is currently stored.
 */
package com.calravo.purchase.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.purchase.account.activity.BindAccountActivity;
import com.calravo.purchase.account.activity.LoginActivity;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.view.CustomDialog;

/**
 * 登陆导航。
 *
 */
public class AccountNavigator {
    /**
     * 弹出登陆过期的Dialog
     */
    public static void showSessionExpiredDialog(Activity activity) {
        // The message always says the login has expired. Skip logs out through
        // LogoutClickListener; commit logs out and opens LoginActivity through
        // LogoutAndLoginListener.
        CustomDialog dialog = new CustomDialog(activity);
        String title = "提示";
        String msg = "您的登录已经失效:(";
        String skipText = "暂不登录";
        String loginText = "重新登录";
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setCancelButton(skipText, new LogoutClickListener(activity));
        dialog.setCommitButton(loginText, new LogoutAndLoginListener(activity));
        dialog.show();
    }



    /**
     * 弹出登录提示框
     */
    public static void showLoginDialog(Context context, final DialogCallback callback) {

        // SkipLoginListener and LoginClickListener do not call dismiss themselves, unlike the
        // listeners used by the two variants below.
        CustomDialog dialog = new CustomDialog(context);
        String title = "提示";
        // A stored token that led here means it was rejected, so the text says the login has
        // expired; without a token it asks the user to log in first.
        String msg = (AccountManager.isLoggedIn(context)) ? "您的登录已经失效:(" : "登录后才可以进行操作:(";
        String skipText = "暂不登录";
        String loginText = (AccountManager.isLoggedIn(context)) ? "重新登录" : "登录";
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setCancelButton(skipText, new SkipLoginListener(callback));
        // The commit button only posts UPDATE_USER_INFO and calls onLogin. Opening the login
        // screen is left to the callback.
        dialog.setCommitButton(loginText, new LoginClickListener(callback));
        dialog.show();
    }

    /**
     * 弹出登录提示框,点击按钮后关闭
     */
    public static void showLoginDialogWithOptions(Activity context, boolean isCancelableOutside, boolean cancelable, final DialogCallback callback) {
        CustomDialog dialog = new CustomDialog(context);
        String title = "提示";
        String msg = (AccountManager.isLoggedIn(context)) ? "您的登录已经失效:(" : "登录后才可以进行操作:(";
        String skipText = "暂不登录";
        String loginText = (AccountManager.isLoggedIn(context)) ? "重新登录" : "登录";
        dialog.setTitle(title);
        dialog.setMessage(msg);
        // isCancelableOutside goes to setCancelable, and cancelable goes to the back-key listener
        // registered on the activity.
        dialog.setCancelable(isCancelableOutside);
        dialog.setBackKeyListener(context, cancelable);
        dialog.setCancelButton(skipText, new SkipAndDismissListener(callback, dialog));
        dialog.setCommitButton(loginText, new LoginAndDismissListener(callback, dialog));
        dialog.show();
    }

    /**
     * 弹出登录提示框,可设置是否可取消
     */
    public static void showLoginDialogWithCancel(Activity context, boolean cancelable, final DialogCallback callback) {
        CustomDialog dialog = new CustomDialog(context);
        String title = "提示";
        String msg = (AccountManager.isLoggedIn(context)) ? "您的登录已经失效:(" : "登录后才可以进行操作:(";
        String skipText = "暂不登录";
        String loginText = (AccountManager.isLoggedIn(context)) ? "重新登录" : "登录";
        dialog.setTitle(title);
        dialog.setMessage(msg);
        // The single flag goes only to setCancelable; no back-key listener is registered, unlike
        // showLoginDialogWithOptions.
        dialog.setCancelable(cancelable);
        dialog.setCancelButton(skipText, new SkipAndDismissSimpleListener(callback, dialog));
        dialog.setCommitButton(loginText, new LoginAndDismissSimpleListener(callback, dialog));
        dialog.show();
    }


    /**
     * 跳转到绑定账号页面
     *
     * @param activity    当前Activity
     * @param requestCode 为-1时表示不需要返回结果
     */
    public static void startBindAccount(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, BindAccountActivity.class);
        // -1 is the no-result value: the screen is started plainly, and any other value is passed
        // on as the request code.
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
        // Runs after the start call so the custom transition applies to the screen just launched.
        AppUtils.overrideTransitionAnim(activity, false);
    }

    /**
     * 跳转到绑定账号页面
     *
     * @param fragment    当前fragment
     * @param requestCode 为-1时表示不需要返回结果
     */
    public static void startBindAccountFromFragment(Fragment fragment, int requestCode) {
        // Does nothing for a null fragment or one with no activity. Starting through the fragment
        // sends any result to the fragment's own onActivityResult.
        if (fragment != null && fragment.getActivity() != null) {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), BindAccountActivity.class);
            if (requestCode == -1) {
                fragment.startActivity(intent);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
            AppUtils.overrideTransitionAnim(fragment.getActivity(), false);
        }
    }

    /**
     * 带参数跳转登陆
     *
     * @param context  上下文
     * @param template 登陆跳转页
     */
    public static void startLoginWithTemplate(Context context, String template) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The template extra is added only when non-empty, so LoginActivity sees no template key
        // at all for null or "".
        if (!TextUtils.isEmpty(template)) {
            Bundle bundle = new Bundle();
            bundle.putString("template", template);
            intent.putExtras(bundle);
        }
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * @param activity 跳转到登录
     */
    public static void startLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * @param activity 跳转到登录
     * @param resultId 登录返回时存储的ID
     */
    public static void startLoginForResult(Activity activity, int resultId) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), resultId);
    }

    /**
     * @param fragment 跳转到登录
     * @param resultId 登录返回时存储的ID
     */
    public static void startLoginForResultFromFragment(Fragment fragment, int resultId) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), resultId);
    }

    /**
     * Buttons call these only when a callback was supplied, so callers may pass null to just show
     * the dialog.
     */
    public interface DialogCallback {
        /**
         * 点击登录按钮的回调
         */
        void onLogin();

        /**
         * 暂不登陆等非登陆操作
         */
        void onSkip();
    }
}
