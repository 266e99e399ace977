/*
 * Static helpers for gating an action. runCheck calls a checker and discards its result.
 * checkLogin opens the login screen with the given title when no account is logged in, and returns
 * true only in that case, following the rule that true cancels the next action.
 */
package com.calravo.purchase.social.common;

import android.content.Context;

import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;

public class AccessUtils {

    public static void runCheck(AccessChecker checker) {
        checker.check();
    }

    /**
     * 登陆检测
     */
    public static boolean checkLogin(Context context, String title) {
        if (!AccountManager.isLoggedIn(context)) {
            AccountNavigator.startLoginWithTemplate(context, title);
            return true;
        }
        return false;
    }

}
