/*
 * Keeps the signed-in account's profile in shared preferences through PrefsUtils and runs the
 * token-check, token-renewal and profile-banner requests through RequestManager. The auth token
 * and phone number go through CipherHelper.encrypt when written and CipherHelper.decrypt when
 * read, so those two keys must only be read and written through the getters and setters here.
 * Login state comes only from the stored token. Network replies reach package callbacks
 * (TimeoutCheckCallback, LoginResponseCallback, UserBannerCallback), which call back into the
 * static setters and banner helpers here. logout removes the account keys and resets the saved
 * user id to "0".
 */
package com.calravo.purchase.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.file.FileUtils;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.CipherHelper;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.session.NetUpload;
import com.calravo.purchase.social.util.FeedCacheUtils;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

/**
 * 登陆状态的一些统写管理，写入到sp中等
 *
 */
public class AccountManager {


    /**
     * Logged in means the decrypted auth_token value is non-empty; no request is made, so an
     * expired token still counts as logged in until checkTimeout or refreshUserToken learns
     * otherwise.
     */
    public static boolean isLoggedIn(Context context) {
        String authToken = getAuthToken(context);
        return !TextUtils.isEmpty(authToken);
    }

    /**
     * 获取昵称
     *
     * @return 昵称
     */
    public static String getNickName(Context context) {
        return PrefsUtils.getString(context, "nick_name", "");
    }

    /**
     * The stored value is cipher text, so reading auth_token with PrefsUtils directly would return
     * the encrypted form.
     */
    public static String getAuthToken(Context context) {

        String cipher = PrefsUtils.getString(context, "auth_token", "");
        return CipherHelper.decrypt(cipher);
    }

    /**
     * 空串表示没有头像
     *
     * @return 头像地址
     */
    public static String getHeadImageUrl(Context context) {
        return PrefsUtils.getString(context, "head_image_url", "");
    }

    /**
     * Same encrypt-on-write, decrypt-on-read pairing as the auth token; see setPhoneNumber.
     */
    public static String getPhoneNumber(Context context) {
        String cipher = PrefsUtils.getString(context, "phone_number", "");
        return CipherHelper.decrypt(cipher);
    }


    /**
     * When no gender has been saved, the sex code from AppPreferences is returned as the default
     * instead of a fixed value.
     */
    public static String getGender(Context context) {

        String sex = AppPreferences.getInstance().getSexCode(context);
        return PrefsUtils.getString(context, "gender", sex);
    }

    /**
     * Only "0" maps to the female text; "1", any other code and an empty default all map to the
     * male text.
     */
    public static String getGenderText(Context context) {
        return getGender(context).equals("0") ? context.getResources().getString(R.string.female) : context.getResources().getString(R.string.male);
    }

    public static void setGender(Context context, String gender) {
        PrefsUtils.putString(context, "gender", gender);
    }

    public static String getVerifyType(Context context) {
        return PrefsUtils.getString(context, "verify_type", "");
    }

    /**
     * The token is encrypted before it is stored, so getAuthToken must be used to read it back.
     */
    public static void setAuthToken(Context context, String authToken) {

        String oldAuthToken = getAuthToken(context);
        PrefsUtils.putString(context, "auth_token", CipherHelper.encrypt(authToken));
    }

    /**
     * The previous id is read before it is overwritten so the two can be compared.
     */
    public static void setUserId(String userId) {
        String savedUserId = AppManager.getInstance().getSavedUserId();
        AppManager.getInstance().setSavedUserId(userId);

        //如果多账号登陆的时候需要重置配置
        if (!savedUserId.equals(userId)) {
            // A different user id means another account signed in, so settings are force-requested
            // again and the cached feed is cleared; saving the same id again triggers neither.
            NetUpload.launchWithAction(CalravoApplication.getAppContext(), "action_request_settings", "force_request");
            FeedCacheUtils.clearFeedCache();
        }
    }

    public static void setNickName(Context context, String nickName) {
        PrefsUtils.putString(context, "nick_name", nickName);
    }

    public static void setHeadImageUrl(Context context, String headImageUrl) {
        PrefsUtils.putString(context, "head_image_url", headImageUrl);
    }


    public static void setPhoneNumber(Context context, String number) {
        PrefsUtils.putString(context, "phone_number", CipherHelper.encrypt(number));
    }

    /**
     * A null sex is stored as SEX_GIRL, so the key always ends up "0" or "1" for the two handled
     * values.
     */
    public static void setSex(Context context, Sex sex) {
        if (sex == null) {
            sex = Sex.SEX_GIRL;
        }
        // Only SEX_BOY and SEX_GIRL write anything; any other enum value leaves the stored gender
        // unchanged.
        switch (sex) {
            case SEX_BOY:
                PrefsUtils.putString(context, "gender", "1");
                break;
            case SEX_GIRL:
                PrefsUtils.putString(context, "gender", "0");
                break;
        }
    }

    /**
     * Unlike getGender, a missing key defaults to "0" here, so an unset gender reads as SEX_GIRL
     * regardless of the AppPreferences sex code.
     */
    public static Sex getSex(Context context) {
        return PrefsUtils.getString(context, "gender", "0").equals("1") ? Sex.SEX_BOY : Sex.SEX_GIRL;
    }

    public static void setVerifyType(Context context, String verifyType) {
        PrefsUtils.putString(context, "verify_type", verifyType);
    }

    public static void setOpenId(Context context, String openId) {
        PrefsUtils.putString(context, "open_id", openId);
    }


    /**
     * union id
     *
     * @param context
     * @return
     */
    public static String getUnionId(Context context) {
        return PrefsUtils.getString(context, "union_id", "");
    }

    /**
     * union id
     *
     * @param unionId
     */
    public static void setUnionId(Context context, String unionId) {
        PrefsUtils.putString(context, "union_id", unionId);
    }

    public static String getOpenId(Context context) {
        return PrefsUtils.getString(context, "open_id", "");
    }

    public static String getTempToken(Context context) {
        return PrefsUtils.getString(context, "temp_token", "");
    }

    public static void setTempToken(Context context, String token) {
        PrefsUtils.putString(context, "temp_token", token);
    }

    /**
     * 清除 auth token.
     */
    public static void clearAuthToken(Context context) {
        setAuthToken(context, null);
    }

    /**
     * Normalises the occupation code to "1" (none) or a value from 2 to 5. For example, "3" is
     * stored as "3", while "7", "0" and an empty or null string are all stored as "1". A
     * non-numeric string makes Integer.parseInt throw NumberFormatException back to the caller.
     */
    public static void setUserOccupation(Context context, String occupation) {

        String occupationString = TextUtils.isEmpty(occupation) ? "1" : occupation;
        int occupationInt = Integer.parseInt(occupationString);

        String occupationSave = (2 <= occupationInt && occupationInt <= 5) ? (occupationInt + "") : "1";
        PrefsUtils.putString(context, "user_occupation", occupationSave);
    }

    public static String getUserOccupation(Context context) {
        return PrefsUtils.getString(context, "user_occupation", "1");
    }

    /**
     * Code "1" gives the no-occupation text. Other codes index the occupation array for the stored
     * gender at code minus 2, so codes 2 to 5 read indices 0 to 3. For example, code "4" with
     * gender "1" reads boy_occupation[2]. getGender and setUserOccupation together keep the code
     * in that range.
     */
    public static String getOccupationText(Context context) {

        String userOccupation = getUserOccupation(context);
        String gender = getGender(context);
        return userOccupation.equals("1") ? context.getResources().getString(R.string.no_occupation) : gender.equals("0") ? context.getResources().getStringArray(R.array.girl_occupation)[Integer.parseInt(userOccupation) - 2] : context.getResources().getStringArray(R.array.boy_occupation)[Integer.parseInt(userOccupation) - 2];
    }

    /**
     * 检查token超时
     *
     * @param activity 上下文环境
     */
    public static void checkTimeout(Activity activity, LoginStatusCallback listener) {

        // When nobody is logged in, no request is sent and the listener is never called. Otherwise
        // TimeoutCheckCallback reports the server's timeout flag.
        if (isLoggedIn(activity)) {
            RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.getTokenStatus(getAuthToken(activity)), String.class,
                    new TimeoutCheckCallback(listener));
        }
    }

    /**
     * 更新用户登录
     *
     * @param activity 上下文环境
     */
    public static void refreshUserToken(Activity activity, LoginStatusCallback listener) {
        // 更新用户登录
        if (isLoggedIn(activity)) {
            // Renews the current token. LoginResponseCallback stores the new token and user id on
            // success, or calls onTimeout when the server rejects the session.
            RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.renewToken(getAuthToken(activity)), String.class,
                    new LoginResponseCallback(listener));
        }
    }

    /**
     * Renews the token and lets ReloginCallback show the session-expired dialog on this activity
     * when the server reports a timeout; a successful renewal shows nothing.
     */
    public static void verifyLogin(Activity activity) {
        refreshUserToken(activity, new ReloginCallback(activity));
    }

    /**
     * temp_token and user_occupation are not in the removal list below and stay in preferences
     * after logout.
     */
    public static void logout(Context context) {
        clearAuthToken(context);
        AppManager.getInstance().setSavedUserId("0");
        PrefsUtils.remove(context, "auth_token");
        PrefsUtils.remove(context, "gender");
        PrefsUtils.remove(context, "head_image_url");
        PrefsUtils.remove(context, "nick_name");
        PrefsUtils.remove(context, "phone_number");
        PrefsUtils.remove(context, "verify_type");
        PrefsUtils.remove(context, "open_id");
        PrefsUtils.remove(context, "union_id");
    }

    /**
     * Reports the outcome of checkTimeout or refreshUserToken. Neither method is called when the
     * request fails at the network level or the reply cannot be parsed.
     */
    public interface LoginStatusCallback {
        /**
         * check token成功
         */
        void onSuccess();

        /**
         * token超时
         */
        void onTimeout();
    }

    /**
     * 持久化个人中心的广告数本地文件名
     */
    private static final String USER_BANNER_FILE_NAME = "userbanner.txt";

    /**
     * 用户中心的广告持久化文件中:
     * 保存数据
     */
    private static boolean saveUserBanner(String userBanner) {
        // Writes the raw response text to the banner file in the app directory, replacing its
        // contents. It returns false only after logging an IOException.
        boolean result;
        try {
            FileUtils.writeFile(userBanner.getBytes(), FileUtils.getAppDir(CalravoApplication.getAppContext()) + USER_BANNER_FILE_NAME);
            result = true;
        } catch (IOException e) {
            Logger.error("dev_tag", "保存个人信息banner失败");
            result = false;
        }
        return result;
    }

    /**
     * 判断持久化文件是否存在
     */
    private static boolean userBannerExists() {
        return FileUtils.fileExists(CalravoApplication.getAppContext(), FileUtils.getAppDir(CalravoApplication.getAppContext()) + USER_BANNER_FILE_NAME);
    }

    /**
     * 读取持久化文件:
     */
    public static String readUserBanner() {
        // Reads the whole banner file in one read, with the buffer sized by available(), and
        // decodes it as UTF-8. A missing file or any read error leaves content as the empty
        // string.
        FileInputStream in = null;
        String content = "";
        try {
            in = new FileInputStream(FileUtils.getAppDir(CalravoApplication.getAppContext()) + USER_BANNER_FILE_NAME);
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            content = EncodingUtils.getString(buffer, "UTF-8");
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 保存个人中心的广告数据
     * @param userBanner
     */
    static void updateUserBanner(String userBanner) {
        // Called by UserBannerCallback with the raw response body before that body is parsed.
        userBannerExists();
        saveUserBanner(userBanner);
    }


    /**
     * 请求个人信息banner
     * @param showAd 是否上报广告展示统计
     */
    public static void requestUserBanner(boolean showAd){

        RequestManager.getInstance().requestDefault(ApiUrls.apiBaseUrl, ApiParams.buildBannerQuery(), String.class,
                new UserBannerCallback(showAd));
    }

    /**
     * Counts the entries in data.bannerList and saves the count for the profile page. For example,
     * a list of 3 saves 3 and, with showAd set, tracks both show events.
     */
    static void handleBannerList(String response, boolean showAd) {
        try {
            JSONObject responseObject = JSON.parseObject(response);
            JSONObject responseData = responseObject.getJSONObject("data");
            int count = responseData.getJSONArray("bannerList").size();
            AppPreferences.getInstance().saveUserAdCount(CalravoApplication.getAppContext(), count);
            if (showAd) {
                reportBannerShow(count);
            }
        } catch (Exception e) {
            // Non-JSON text, a missing data object or a missing bannerList all end here, so the
            // saved count falls back to 0 rather than keeping a stale value.
            AppPreferences.getInstance().saveUserAdCount(CalravoApplication.getAppContext(), 0);
        }
    }

    public static void reportBannerShow(int count) {
        // One banner tracks only the first show event; two or more track the first and second. A
        // count of zero or less tracks nothing.
        if (count == 1) {
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "pc_ad_show_1");
        } else if (count >= 2) {
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "pc_ad_show_1");
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "pc_ad_show_2");
        }
    }

}
