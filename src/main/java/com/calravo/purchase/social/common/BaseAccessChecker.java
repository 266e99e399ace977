/*
 * Decides from an integer type whether the next action is cancelled, giving feedback on the way.
 * Type 0 cancels silently. Types 1, 2, 3, 5 and 6 show the message and cancel. Type 4 opens a
 * login dialog, which needs an Activity context (otherwise it only logs an error), and cancels.
 * Any other type shows the message and returns false, so the action goes on.
 */
package com.calravo.purchase.social.common;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.account.AccountNavigator;

/**
 * 基础登陆访问 检测
 */
public class BaseAccessChecker implements AccessChecker {
    private static final String TAG = BaseAccessChecker.class.getSimpleName();

    protected final Context context;
    protected final int type;
    protected final String message;

    public BaseAccessChecker(Context context, int type, String message) {
        this.context = context;
        this.type = type;
        this.message = message;
    }

    @Override
    public boolean check() {
        switch (type) {
            case 0:
                return true;
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
                showMessage(message);
                return true;
            case 4:
                if (context instanceof Activity) {
                    showLoginDialog((Activity) context);
                } else {
                    Logger.error(TAG, ">>>>>>>>>> 请传入Activity,Dialog的显示需要Activity <<<<<<<<<");
                }
                return true;
            // For example, type 7 shows the message but does not cancel.
            default:
                showMessage(message);
                break;
        }
        return false;
    }

    protected void showMessage(String message) {
        // An Activity context goes through ToastUtils; any other context gets a plain short Toast.
        if (context instanceof Activity) {
            ToastUtils.showToast((Activity) context, message);
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showLoginDialog(Activity activity) {
        // LoginCallback takes the dialog's login and skip choices on the same activity.
        AccountNavigator.showLoginDialogWithOptions(activity, false, true, new LoginCallback(this, activity));
    }

}
