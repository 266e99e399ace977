/*
 * Wraps the app's key-value preference store behind a single shared instance. Most methods read or
 * write one fixed key through PrefsUtils, and many choose between a boy key and a girl key based
 * on the Sex passed in. Sensitive strings such as the device id are stored through CipherHelper.
 * encryptLegacyValues runs a one-time pass, guarded by the is_encrypt flag, that encrypts values
 * written earlier in plain form. Getters supply a default when a key is absent, so a fresh install
 * reads first-run flags and the push switch as true and shown flags as false. A few checks combine
 * stored flags with AppManager settings or the account's occupation value.
 */
package com.calravo.purchase.app.storage.preferences;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.CipherHelper;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * 存储sharepreferences的封装
 * 
 */
public class AppPreferences {
    /**
     * Private so the only instance is the one created by InstanceHolder.
     */
    private AppPreferences() {
    };

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates INSTANCE, on the first
     * getInstance call. Class initialization runs once even when several threads call getInstance
     * at the same time.
     */
    private static class InstanceHolder {
        private static final AppPreferences INSTANCE = new AppPreferences();
    }

    public static AppPreferences getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void encryptLegacyValues(Context context) {
        // Runs the encryption pass only while is_encrypt still reads false, which is its default.
        // It sets the flag afterwards, so later calls leave already encrypted values alone.
        if (!PrefsUtils.get(context, "is_encrypt", false)) {
            encryptStoredValues(context);
            PrefsUtils.put(context, "is_encrypt", true);
        }
    }

    /**
     * Rewrites five string keys in place with their encrypted form. Any value that reads back
     * empty, including an absent key with an empty default, is left unwritten.
     */
    private void encryptStoredValues(Context context) {
        String auth_token = PrefsUtils.get(context, "auth_token", "");
        if (!TextUtils.isEmpty(auth_token)) {
            PrefsUtils.put(context, "auth_token",
                    CipherHelper.encrypt(auth_token));
        }

        String phoneNumber = PrefsUtils.get(context, "phone_number", "");
        if (!TextUtils.isEmpty(phoneNumber)) {
            PrefsUtils.put(context, "phone_number",
                    CipherHelper.encrypt(phoneNumber));
        }

        String deviceId = PrefsUtils.get(context, "deviceId", "0");
        if (!TextUtils.isEmpty(deviceId)) {
            PrefsUtils.put(context, "deviceId",
                    CipherHelper.encrypt(deviceId));
        }

        String hxUsername = PrefsUtils.get(context, "key_hx_username",
                "");
        if (!TextUtils.isEmpty(hxUsername)) {
            PrefsUtils.put(context, "key_hx_username",
                    CipherHelper.encrypt(hxUsername));
        }

        String hxPassword = PrefsUtils.get(context, "key_hx_password",
                "");
        if (!TextUtils.isEmpty(hxPassword)) {
            PrefsUtils.put(context, "key_hx_password",
                    CipherHelper.encrypt(hxPassword));
        }
    }

    public boolean isUserLevelInRange(Context context) {
        // Parses the account occupation with AppUtils.toInt and accepts 2 through 5 inclusive. For
        // example, 3 gives true, while 1 or 6 gives false.
        int userLevel = AppUtils.toInt(AccountManager.getUserOccupation(context));
        return userLevel >= 2 && userLevel <= 5;
    }

    /**
     * 保存版本号
     * 
     * @param context
     */
    public void saveAppVersion(Context context) {
        // Stores the installed package's versionCode as an int under version. If the lookup throws
        // NameNotFoundException, the error is only logged and the stored value stays as it was.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            PrefsUtils.put(context, "version", versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e.getMessage());
        }
    }

    public void saveSex(Context context, Sex sex) {
        // A null sex is treated as SEX_GIRL, so null input is tracked and stored as a girl choice.
        if (sex == null) {
            sex = Sex.SEX_GIRL;
        }

        // Each choice is first tracked as an analytics event against the application context, then
        // stored as a code: 4097 for SEX_BOY, 4098 for SEX_GIRL. Any other Sex value falls through
        // without tracking or storing.
        switch (sex) {
        case SEX_BOY:
            UmengStat.trackEvent(CalravoApplication.getAppContext(),
                    "pc_male");
            PrefsUtils.put(context, "sex", 4097);
            break;
        case SEX_GIRL:
            UmengStat.trackEvent(CalravoApplication.getAppContext(),
                    "pc_female");
            PrefsUtils.put(context, "sex", 4098);
            break;
        default:
            break;
        }
    }

    public Sex getSex(Context context) {
        // A missing key defaults to 4098, and any stored code other than 4097 also maps to
        // SEX_GIRL, so this never returns null.
        int intValue = PrefsUtils.get(context, "sex", 4098);
        if (intValue == 4097) {
            return Sex.SEX_BOY;
        } else {
            return Sex.SEX_GIRL;
        }

    }

    public String getSexCode(Context context) {
        Sex sex = getSex(context);
        // SEX_BOY yields "1"; SEX_GIRL and any other value keep this initial "0".
        String code = "0";
        if (sex != null) {
            switch (sex) {
            case SEX_BOY:
                code = "1";
                break;
            case SEX_GIRL:
                code = "0";
                break;
            default:
                break;
            }
        }
        return code;
    }

    public boolean isFirstScroll(Context context) {
        // Defaults to true, so a fresh install counts as the first scroll until clearFirstScroll
        // writes false.
        return PrefsUtils.get(context, "firstScroll", true);
    }

    public void clearFirstScroll(Context context) {
        PrefsUtils.put(context, "firstScroll", false);
    }
    
    public boolean isFirstBuy(Context context) {
        // Same pattern as isFirstScroll: true until clearFirstBuy stores false.
        return PrefsUtils.get(context, "firstBuy", true);
    }

    public void clearFirstBuy(Context context) {
        PrefsUtils.put(context, "firstBuy", false);
    }
    
    public boolean isCartGuideShown(Context context) {
        // Guide flags default to false and are only ever set to true in this class, never reset.
        return PrefsUtils.get(context, "has_show_cart_guide", false);
    }

    public void setCartGuideShown(Context context) {
        PrefsUtils.put(context, "has_show_cart_guide", true);
    }

    public boolean isOrderConfirmGuideShown(Context context) {
        return PrefsUtils.get(context, "has_show_order_confirm_guide", false);
    }
    
    public void setOrderConfirmGuideShown(Context context) {
        PrefsUtils.put(context, "has_show_order_confirm_guide", true);
    }
    
    public boolean isProductDetailGuideShown(Context context) {
        return PrefsUtils.get(context, "has_show_product_detail_guide",
                false);
    }
    
    public void setSocialGuideShown(Context context) {
        PrefsUtils.put(context, "has_show_social_guide", true);
    }
    /** get sex popwindow show record time */
    public long getPopupTime(Context mContext, Sex sex) {
        // Returns 0 when nothing was saved for that sex. Any sex other than SEX_BOY, null
        // included, reads the girl key.
        long time = 0;
        if (sex == Sex.SEX_BOY) {
            time = PrefsUtils.get(mContext, "popup_time_boy", time);
        } else {
            time = PrefsUtils.get(mContext, "popup_time_girl", time);
        }
        return time;
    }
    /** get popwindow show reminder time */
    public long getPopTimeSave(Context mContext, Sex sex) {
        long time = 0;
        if (sex == Sex.SEX_BOY) {
            // Reads the reminder timestamp that savePopTimeSave writes. The girl key
            // pop_time_save_gril must match that writer character for character.
            time = PrefsUtils.get(mContext, "pop_time_save_boy", 0L);
        } else {
            time = PrefsUtils.get(mContext, "pop_time_save_gril", 0L);
        }
        return time;
    }

    public long getTimeValue(Context mContext,String key) {
        long time = 0;
        // Generic reader for values written by saveTimeValue or saveCurrentTime; 0 means nothing
        // was saved under key.
        time = PrefsUtils.get(mContext, key, time);
        return time;

    }

    /** save sex popwindow show record time */
    public void savePopupTime(Context mContext, Sex sex, int hour24, int minute) {
        if (sex == Sex.SEX_BOY) {
            // Stores the value AppUtils.getTodayTimeMillis builds from hour24 and minute, not the
            // current time that savePopTimeSave records.
            PrefsUtils.put(mContext, "popup_time_boy", AppUtils.getTodayTimeMillis(hour24, minute));
        } else {
            PrefsUtils.put(mContext, "popup_time_girl", AppUtils.getTodayTimeMillis(hour24, minute));
        }
    }
    /** save popwindow show reminder time */
    public void savePopTimeSave(Context mContext, Sex sex) {
        if (sex == Sex.SEX_BOY) {
            PrefsUtils.put(mContext, "pop_time_save_boy", AppUtils.getCurrentTimeMillis());
        } else {
            PrefsUtils.put(mContext, "pop_time_save_gril", AppUtils.getCurrentTimeMillis());
        }
    }

    public void saveTimeValue(Context mContext, String key,int hour, int minute) {
        // Same as savePopupTime but under a caller-chosen key; read it back with getTimeValue.
        PrefsUtils.put(mContext, key, AppUtils.getTodayTimeMillis(hour, minute));
    }

    public void saveCurrentTime(Context mContext, String key) {
        PrefsUtils.put(mContext, key,
                AppUtils.getCurrentTimeMillis());
    }
    public void savePostSaleFlag(Context mContext, Sex sex, boolean flag) {
        // The per-sex flags below share one rule: SEX_BOY writes the _boy key, and anything else,
        // null included, writes the _girl key.
        if (sex == Sex.SEX_BOY) {
            PrefsUtils.put(mContext, "pupup_post_sale_boy", flag);
        } else {
            PrefsUtils.put(mContext, "pupup_post_sale_girl", flag);
        }
    }

    /** whether the post sale popwindow has been shown */
    public boolean isPostSalePopupShown(Context context, Sex sex) {
        // Must use the same keys as savePostSaleFlag. Readers default to false, so a popup counts
        // as not shown until its flag is saved as true.
        return sex == Sex.SEX_BOY ? PrefsUtils.get(
                context, "pupup_post_sale_boy", false)
                : PrefsUtils.get(
                        context, "pupup_post_sale_girl", false);
    }

    public void saveCategoryFlag(Context mContext, Sex sex, boolean flag) {
        if (sex == Sex.SEX_BOY) {
            PrefsUtils.put(mContext, "pupup_category_boy", flag);
        } else {
            PrefsUtils.put(mContext, "pupup_category_girl", flag);
        }
    }

    public boolean isCategoryPopupShown(Context context, Sex sex) {
        return sex == Sex.SEX_BOY ? PrefsUtils.get(
                context, "pupup_category_boy", false)
                : PrefsUtils.get(
                        context, "pupup_category_girl", false);
    }

    public void saveBrandFlag(Context mContext, Sex sex, boolean flag) {
        // These brand keys can be read back with getBoolean using the same key names.
        if (sex == Sex.SEX_BOY) {
            PrefsUtils.put(mContext, "pupup_brand_boy", flag);
        } else {
            PrefsUtils.put(mContext, "pupup_brand_girl", flag);
        }
    }
    public void saveBoolean(Context mContext, String key,boolean flag) {
        PrefsUtils.put(mContext, key, flag);
    }
    public boolean getBoolean(Context mContext,String key) {
        // Returns false for a missing key, so callers cannot tell an unset key from one explicitly
        // saved as false.
        return PrefsUtils.get(
                mContext, key, false);
    }

    public boolean isBuyPopupShown(Context context, Sex sex) {
        return sex == Sex.SEX_BOY ? PrefsUtils.get(
                context, "pupup_buy_boy", false)
                : PrefsUtils.get(
                        context, "pupup_buy_girl", false);
    }

    public void saveBuyFlag(Context mContext, Sex sex, boolean flag) {
        if (sex == Sex.SEX_BOY) {
            PrefsUtils.put(mContext, "pupup_buy_boy", flag);
        } else {
            PrefsUtils.put(mContext, "pupup_buy_girl", flag);
        }
    }

    public boolean isShortcutCreated(Context context) {
        return PrefsUtils.get(context, "shortCutExists", false);
    }

    public void setShortcutCreated(Context context, boolean isCreated) {
        PrefsUtils.put(context, "shortCutExists", isCreated);
    }

    public void saveUid(Context context, String Uid) {
        // Null or empty ids are ignored and the previous uid is kept; getUid returns "0" when none
        // was ever saved.
        if (!TextUtils.isEmpty(Uid))
            PrefsUtils.put(context, "uid", Uid);
    }

    public String getUid(Context context) {
        return PrefsUtils.get(context, "uid", "0");

    }

    public void saveSessionId(Context context, String SessionId) {
        // Same rule as saveUid: null or empty session ids leave the stored one untouched, and the
        // getter falls back to "0".
        if (!TextUtils.isEmpty(SessionId))
            PrefsUtils.put(context, "sessionId", SessionId);

    }

    public String getSessionId(Context context) {
        return PrefsUtils.get(context, "sessionId", "0");

    }

    /**
     * 保存DeviceId
     * 
     * @param context
     * @param deviceId
     */
    public void saveDeviceId(Context context, String deviceId) {
        // Writes only a non-empty id that differs from the decrypted stored one, so repeated calls
        // with the same id neither log nor rewrite. The id is stored encrypted and must be read
        // through getDeviceId.
        if (!TextUtils.isEmpty(deviceId)
                && (getDeviceId(context).equals("0") || !getDeviceId(context)
                        .equals(deviceId))) {
            Logger.debug("CalravoStat", "NEW DeviceId-->" + deviceId);
            PrefsUtils.put(context, "deviceId",
                    CipherHelper.encrypt(deviceId));
        }
    }

    public String getDeviceId(Context context) {
        // Whatever is stored passes through CipherHelper.decrypt, including the default "0" when
        // nothing was saved.
        return CipherHelper.decrypt(PrefsUtils.get(context,
                "deviceId", "0"));
    }

    public boolean isDeviceIdEmpty(Context context) {
        String mDeviceId = getDeviceId(context);
        // Treats both an empty result and "0" as having no device id, which covers the unset
        // default.
        if (TextUtils.isEmpty(mDeviceId) || mDeviceId.equals("0")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存XINGE_TOKEN
     *
     * @param context
     * @param xingeToken
     */
    public void saveXingeToken(Context context, String xingeToken) {
        if (!TextUtils.isEmpty(xingeToken)) {
            PrefsUtils.put(context, "xingetoken", xingeToken);
        }
    }

    public String getXingeToken(Context context) {
        return PrefsUtils.get(context, "xingetoken", "");
    }

    /**
     * 保存推送开闭状态
     * 
     * @param context
     * @param isPushSwitchOn
     */
    public void setPushSwitch(Context context, boolean isPushSwitchOn) {
        PrefsUtils.put(context, "tui_song_switch",
                isPushSwitchOn);
    }

    public boolean isPushSwitchOn(Context context) {
        // Push is on by default until setPushSwitch stores false.
        return PrefsUtils.get(context, "tui_song_switch",
                true);
    }

    /**
     * 保存webSetting
     * 
     * @param context
     * @param webSetting
     */
    public void saveWebSetting(Context context, String webSetting) {
        // Only null is rejected, so an empty string is stored, unlike saveUid and saveSessionId,
        // which skip empty values.
        if (webSetting != null) {
            PrefsUtils.put(context, "webSetting", webSetting);
        }

    }

    public String getWebSetting(Context context) {
        return PrefsUtils.get(context, "webSetting", "");

    }

    public void setAllAddressDeleted(Context ctx, boolean isDeleted) {
        PrefsUtils.put(ctx, "delete_all_address",
                isDeleted);
        // Reads the flag back right after writing it, so the log shows the value actually stored.
        Logger.info("IsAllAddressDeleted::"
                + PrefsUtils.get(ctx,
                        "delete_all_address", false));
    }

    public void markOldFavoriteSynced(Context ctx) {
        PrefsUtils.put(ctx, "OldFavoriteSyncSuccessed", true);
    }

    public boolean isOldFavoriteSynced(Context ctx) {
        return PrefsUtils.get(ctx, "OldFavoriteSyncSuccessed", false);
    }

    public void saveProductListUpdate(Context context, Sex sex, boolean showNotice) {
        // SEX_BOY writes showProductListUpdateBoy; any other sex, null included, writes the Girl
        // key.
        if(sex == Sex.SEX_BOY){
        PrefsUtils.put(context,
                "showProductListUpdateBoy", showNotice);
        } else {
            PrefsUtils.put(context,
                    "showProductListUpdateGirl", showNotice);
        }
    }

    /**
     * 保存上一次网络提示的时间戳
     * @param context
     * @param preNetworkTipsTime
     */
    public void savePreNetworkTipsTime(Context context, long preNetworkTipsTime) {
        PrefsUtils.put(context, "preNetworkTipsTime", preNetworkTipsTime);
    }

    public long getPreNetworkTipsTime(Context context) {
        // 0 means no network tip time has been saved yet.
        return PrefsUtils.get(context, "preNetworkTipsTime", 0l);
    }

    public boolean isFirstShowHome(Context context) {
        return PrefsUtils.get(context, "firstShowHome", true);
    }

    public void setFirstShowHome(Context context, boolean firstShow) {
        PrefsUtils.put(context, "firstShowHome", firstShow);
    }

    public String getAgeScope(Context context) {
        // Defaults to ALL when no age scope is stored.
        return PrefsUtils.get(context, "keyAgeScope", "ALL");
    }

    public void setNeedShowGuideChangeAnimate(Context context, boolean isShow) {
        PrefsUtils.put(context, "keyNeedShowGuide_change_animate", isShow);
    }

    public void setNeedShowSexChoiceChangeAnimate(Context context, boolean isShow) {
        PrefsUtils.put(context, "keyNeedShowSexChoice_change_animate", isShow);
    }
    
    public void saveAddressLibVersion(Context context, String addressLibVersion) {
       PrefsUtils.put(context, "addressLibVersion", addressLibVersion);
    }

    public String getAddressLibVersion(Context context) {
        return PrefsUtils.get(context, "addressLibVersion", "");
    }

    public void saveComplainUri(Context context, String uri) {
        PrefsUtils.put(context, "complainURI", uri);
    }

    public boolean isFirstPay(Context context) {
        return PrefsUtils.get(context, "key_first_pay", true);
    }

    public void markFirstPayDone(Context context) {
        PrefsUtils.put(context, "key_first_pay", false);
    }

    public boolean isCommissionOn(Context context) {
        return PrefsUtils.get(context, "key_commission_on", false);
    }

    public boolean isMicroshopOn(Context context) {
        return PrefsUtils.get(context, "key_microshop_on", false);
    }

    public boolean isCommissionEnabled(Context context) {
        // True only when both the server switch in AppManager settings and the local
        // key_commission_on flag are on. The local flag defaults to false, so a fresh install
        // reads disabled even when the server allows it.
        return AppManager.getInstance().getSettings().isCommissionOpen() && isCommissionOn(context);
    }

    public boolean isMicroshopEnabled(Context context) {
        // Same two-part check as isCommissionEnabled, using the microshop switch and
        // key_microshop_on.
        return AppManager.getInstance().getSettings().isMicroshopOpen() && isMicroshopOn(context);
    }

    public boolean hasVersionUpdate(Context context) {
        return PrefsUtils.get(context, "key_has_version_update", false);
    }

    public void setHasVersionUpdate(Context context, boolean hasUpdate) {
        PrefsUtils.put(context, "key_has_version_update", hasUpdate);
    }

    /**保存皮肤信息**/
    public void saveSkinMd5(Context context, String md5) {
        PrefsUtils.put(context, "skinMd5", md5);
    }
    /**获取皮肤信息**/
    public String getSkinMd5(Context context) {
        return PrefsUtils.get(context, "skinMd5", "");
    }
    
    /**保存启动页延时**/
    public void saveSplashTimeDelay(Context context, int delay) {
        PrefsUtils.put(context, "splash_time_delay", delay);
    }
    
    /**获取启动页延时，另加1000毫秒**/
    public int getSplashTimeDelay(Context context) {
        // For example, a saved 2000 returns 3000, and an empty store returns 1000.
        return PrefsUtils.get(context, "splash_time_delay", 0) + 1000;
    }
    
    /**
     * 保存真实md5
     */
    public void saveRealApkMd5(Context context, String mRealMd5) {
        PrefsUtils.put(context, "REAL_APK_MD5_CODE", mRealMd5);
    }
    /**
     * 获取真实md5
     */
    public String getRealApkMd5(Context context) {
        return PrefsUtils.get(context, "REAL_APK_MD5_CODE", "");
    }

    /**
     * 保存购物车中商品个数
     */
    public void saveGoodsCartNum(Context context, long num) {
        PrefsUtils.put(context, "goodscartNum", num);
    }
    /**
     * 获取购物车中商品个数
     */
    public long getGoodsCartNum(Context context) {
    	long num = 0;
    	// Returns 0 when no count has been saved.
    	return  PrefsUtils.get(context, "goodscartNum",num);
    }

    public void saveUpdateAdTime(Context context) {
        // Stores AppUtils.getCurrentTimeMillis; getUpdateAdTime returns 0 until the first save.
        PrefsUtils.put(context, "key_update_ad", AppUtils.getCurrentTimeMillis());
    }

    public long getUpdateAdTime(Context context) {
        return PrefsUtils.get(context, "key_update_ad", 0l);
    }

    public void saveUserAdCount(Context context, int count) {
        PrefsUtils.put(context, "key_user_ad_count", count);
    }

    public int getUserAdCount(Context context) {
        // Defaults to 0 when no count has been stored.
        return PrefsUtils.get(context, "key_user_ad_count", 0);
    }
}
