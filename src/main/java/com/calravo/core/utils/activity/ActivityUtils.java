/*
 * Static helpers that activities call around their lifecycle: starting other activities, adding
 * and removing themselves from a stack that the Application may keep, setting window features and
 * keyboard modes, hiding and showing the soft keyboard, clearing caches, and converting dp to
 * pixels. The stack helpers work only when the Application implements ActivityStatusProvider, and
 * pushActivity's true result tells the caller to call removeActivity later.
 */
package com.calravo.core.utils.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.calravo.core.activity.ActivityStatusProvider;
import com.calravo.core.utils.file.FileUtils;
import com.calravo.core.utils.log.Logger;

/**
 * Starting activities, the activity stack, window setup, the soft keyboard and screen sizes.
 */
public class ActivityUtils {

    private static int preferredHeight;

    public static void startActivity(Context context, Intent intent) {
        // A null context or intent does nothing.
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task, or
            // Android refuses the start; the flag is added to the caller's intent itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        // Null arguments are ignored without error, so the caller gets no result callback.
        if (activity != null && intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void startForResult(Activity activity, Intent intent, int requestCode) {
        startActivityForResult(activity, intent, requestCode);
    }

    /**
     * Adds the activity to the application's stack when the application keeps one; true when it
     * was added (and so must be removed on destroy).
     */
    public static boolean pushActivity(Activity activity) {
        ActivityStatusProvider provider = getProvider(activity);
        // All three must hold: a provider, stack keeping switched on, and a stack object.
        if (provider != null && provider.isStackEnabled() && provider.getActivityStack() != null) {
            provider.getActivityStack().addActivity(activity);
            return true;
        }
        return false;
    }

    public static void removeActivity(Activity activity) {
        ActivityStatusProvider provider = getProvider(activity);
        // This does not check isStackEnabled, so it relies on the caller pairing it with a true
        // result from pushActivity.
        if (provider != null && provider.getActivityStack() != null) {
            provider.getActivityStack().removeActivity(activity);
        }
    }

    private static ActivityStatusProvider getProvider(Activity activity) {
        // Null when the activity is null or its Application does not implement
        // ActivityStatusProvider.
        if (activity != null && activity.getApplication() instanceof ActivityStatusProvider) {
            return (ActivityStatusProvider) activity.getApplication();
        }
        return null;
    }

    /**
     * Window without a title bar (call before setContentView).
     */
    public static void setupWindow(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Full screen, for the splash screen.
     */
    public static void setupScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void prepare(Activity activity) {
        // Window features must be requested before content is added, or Android throws.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The keyboard stays hidden until a field is touched.
     */
    public static void init(Activity activity) {
        // Pan keeps the layout's size and shifts the window so the focused field stays visible.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public static void prepareWindow(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Web pages resize above the keyboard.
     */
    public static void prepareTheme(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Deletes the app's cache folders.
     */
    public static void clearCache(Context context) {
        // FileUtils.delete removes each cache folder along with its contents.
        FileUtils.delete(context.getCacheDir());
        // The external cache folder is null when external storage is not available.
        if (context.getExternalCacheDir() != null) {
            FileUtils.delete(context.getExternalCacheDir());
        }
    }

    public static void logAction(Activity activity, String action) {
        Logger.debug(activity.getClass().getSimpleName(), action);
    }

    public static void setPreferredHeight(Context context, int height) {
        preferredHeight = height;
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The keyboard is closed through the window token of the given view; it need not be the
        // view that has focus.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void hideKeyboard(View view, Context context) {
        hideSoftInput(context, view);
    }

    public static void showSoftInput(View view, Context context) {
        if (context == null || view == null) {
            return;
        }
        // Focus is taken first because the input method opens for the view that has focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, which gives 5. Negative values get no such rounding and move toward
        // zero.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * {width, height} in pixels.
     */
    public static int[] getScreenSize(Context context) {
        // Pixel sizes of the current display metrics, so width and height follow the orientation.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
