/*
 * Lazily created singleton that picks the theme color. It reads the stored Sex preference through
 * the application context and resolves a color resource through AppManager's resources.
 */
package com.calravo.purchase.app.color;

import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.preferences.AppPreferences;

/**
 * 文件描述：颜色帮助类
 */

public class ColorHelper {
    private ColorHelper() {
    }

    private static ColorHelper instance = null;

    public static ColorHelper getInstance() {
        if (instance == null) {
            synchronized (ColorHelper.class) {
                if (instance == null) {
                    instance = new ColorHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 获取主题颜色
     */
    public int getThemeColor() {
        Sex sex = AppPreferences.getInstance().getSex(CalravoApplication.getAppContext());
        int color = AppManager.getInstance().getResources().getColor(R.color.color_white);
        // SEX_BOY resolves R.color.color_white again. Any other value, including null, keeps the
        // result of the first lookup.
        if (sex == Sex.SEX_BOY) {
            color = AppManager.getInstance().getResources().getColor(R.color.color_white);
        }
        return color;
    }

}
