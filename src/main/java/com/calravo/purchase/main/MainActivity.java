/*
 * Hosts the main screen with four bottom tabs (tabHome, tabBuy, tabCategory, tabPersonal) and
 * forwards each tab selection to MainPresenter, which shows that tab's content. The starting tab
 * comes from an intent's "template" extra, from the tab checked before a pause, or defaults to
 * home. The intent extras travel through pendingExtras to the presenter and are cleared once used.
 * Tab badges are driven by per-sex preference flags and a daily 9:00 popup time; they are rebuilt
 * on resume and cleared by MainEvent messages from EventBus. The back key opens the shared exit
 * dialog, and saveInProgress and destroyed keep that dialog from opening while state is being
 * saved or after teardown.
 */
package com.calravo.purchase.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.PopupRadioButton;
import com.calravo.purchase.frontpage.FloatingLayerState;
import com.calravo.purchase.mask.SocialProfileMaskDialog;
import com.calravo.purchase.microshop.coupon.PersonalTimeStore;
import com.calravo.purchase.statistic.StatInitializer;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.thirdparty.ThirdPartyManager;
import com.calravo.purchase.view.photocropper.CropIntents;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class MainActivity extends BaseMVPActivity implements SharedPreferences.OnSharedPreferenceChangeListener, RadioGroup.OnCheckedChangeListener, MainView {
    /**
     * 底部菜单部分
     */
    RadioGroup mainTabGroup = null;
    private PopupRadioButton tabHome = null;
    private PopupRadioButton tabBuy = null;
    private PopupRadioButton tabCategory = null;
    private PopupRadioButton tabPersonal = null;

    /**
     * 界面逻辑类
     */
    MainPresenter mainPresenter = null;
    /**
     * Tab index (0, 1, 3 or 4, as returned by getCheckedIndex) recorded in onPause and re-applied
     * in onResume.
     */
    private int checkedIndexBeforePause;
    /**
     * Sex the badges were last loaded for; onResume compares it with the stored sex to decide
     * whether to rebuild the tabs.
     */
    private Sex currentSex = null;

    private Banner banner;

    /**
     * Optional; notifyTabChanged forwards each tab switch to it only when it is set.
     */
    private TabCheckedListener tabChangeListener;

    /**
     * True from onSaveInstanceState until the next resume or restore; while it is set, onKeyDown
     * consumes one key event and clears it.
     */
    private boolean saveInProgress = false;
    /**
     * Set in onDestroy so a late back key does not open the exit dialog.
     */
    private boolean destroyed = false;
    private boolean sexChanged = false;
    /**
     * Set at the end of every onResume so the next resume re-checks the tab from before the pause;
     * handleIntent clears it when an intent template picks the tab.
     */
    private boolean needRecheckTab = false;
    /**
     * Extras of the intent being handled; tab switches pass them to the presenter, and
     * selectTabByTemplate sets them to null when it finishes.
     */
    private Bundle pendingExtras;

    /**
     * When true, initTabTitles leaves the tab texts as they are.
     */
    boolean tabTitlesLocked;

    @Override
    protected BaseView getUi() {
        return provideUi();
    }

    @Override
    protected BasePresenter createPresenter() {
        return providePresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Registered with this class name before super.onCreate; onDestroy sets it back to null.
        AppManager.getInstance().setAuthToken(this.getClass().getName());

        super.onCreate(savedInstanceState);

        saveInProgress = false;
        destroyed = false;
        LayoutInflater.from(getApplicationContext());
        // mainPresenter is only non-null after providePresenter has run, and it is only restored
        // when a saved state exists.
        if (mainPresenter != null && savedInstanceState != null) {
            mainPresenter.restoreState(savedInstanceState);
        }

        AppManager.getInstance().ensureNetworkState();
        trackDefaultChannel();
        // handleIntent dereferences the tab buttons, so initViews must have found them before this
        // point.
        handleIntent(this.getIntent());
        Logger.debug("getDataString-->" + this.getIntent().getDataString());

        EventBus.getDefault().register(this);
        // Lets onSharedPreferenceChanged react to the message-count and sex keys.
        PrefsUtils.getPreferences(CalravoApplication.getAppContext()).registerOnSharedPreferenceChangeListener(this);
        ThirdPartyManager.getInstance().showAdOrRefreshToken(this);

        if (AccountManager.isLoggedIn((Context) this)) {
            ThirdPartyManager.getInstance().syncCookies();
        }
        // The mobile-network toast appears only when connected and not on Wi-Fi; nothing is shown
        // when offline.
        if (NetworkUtils.isConnected(CalravoApplication.getAppContext())) {
            if (!NetworkUtils.isWifi(CalravoApplication.getAppContext())) {
                ToastUtils.show(this, R.string.toast_mobile_network);
            }
        }
    }

    /**
     * Without an intent, extras or a non-empty template, the home tab is checked. Otherwise
     * needRecheckTab is cleared, because onNewIntent runs before onResume, and the template's tab
     * would otherwise be replaced by the tab from before the pause.
     */
    private void handleIntent(Intent intent) {
        String template;
        if (intent != null && intent.getExtras() != null && !TextUtils.isEmpty(template = intent.getExtras().getString("template"))) {
            needRecheckTab = false;
            pendingExtras = intent.getExtras();
            selectTabByTemplate(template);
        } else {
            tabHome.setChecked(true);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Maps a template name to a tab. JKJ, and FASHION while fashion mode is on, go to home with a
     * brand query. ZDMNEWEST, LATIAO_HOME_PAGE and FASHION with fashion mode off also go to home
     * with a brand query. PERSONAL goes to index 4, CATEGORY_V3 and SOCIAL_FEED_LIST go to 3,
     * SECKILL goes to 1, and anything else goes to home.
     */
    private void selectTabByTemplate(String template) {
        // Read before any setChecked call, so it reflects the tab that was shown before this
        // intent.
        int checkedIndex = getCheckedIndex();
        if (!"JKJ".equals(template) && (!"FASHION".equals(template) || !isFashionMode())) {
            if (!"ZDMNEWEST".equals(template) && (!"FASHION".equals(template) || isFashionMode()) && !"LATIAO_HOME_PAGE".equals(template)) {
                if ("PERSONAL".equals(template)) {
                    // setChecked fires onCheckedChanged only when the checked state changes, so
                    // when the target tab is already checked the matching show method is called
                    // directly to deliver the extras.
                    if (checkedIndex == 4 && mainPresenter != null) {
                        mainPresenter.showPersonalTab(this.pendingExtras, false);
                    }

                    tabPersonal.setChecked(true);
                } else if ("CATEGORY_V3".equals(template) || "SOCIAL_FEED_LIST".equals(template)) {
                    if (checkedIndex == 3 && mainPresenter != null) {
                        mainPresenter.showCategoryTab(this.pendingExtras);
                    }

                    tabCategory.setChecked(true);
                } else if ("SECKILL".equals(template) || "BRAND".equals(template) && isLatiaoBrandListEnabled()) {
                    if (checkedIndex == 1 && mainPresenter != null) {
                        mainPresenter.showBuyTab(this.pendingExtras);
                    }

                    tabBuy.setChecked(true);
                } else {
                    tabHome.setChecked(true);
                }
            } else {
                // Adds the brand query to pendingExtras for the ZDMNEWEST, LATIAO_HOME_PAGE and
                // FASHION templates that reach this branch.
                if (!"BRAND".equals(template)) {
                    buildBrandQuery();
                }

                if (checkedIndex == 0 && mainPresenter != null) {
                    mainPresenter.showBrandTab(this.pendingExtras);
                }

                tabHome.setChecked(true);
            }
        } else {
            // buildBrandQuery writes into pendingExtras, which handleIntent has already set from
            // the intent.
            if (tabPersonal != null) {
                buildBrandQuery();
            }

            mainPresenter.showBrandTab(this.pendingExtras);
            tabHome.setChecked(true);
        }

        // Cleared after the setChecked calls above have synchronously handed the extras to the
        // presenter, so later tab switches do not reuse them.
        pendingExtras = null;
    }


    /**
     * Called by EventBus on the main thread. Each handled event clears one tab badge and its
     * stored flag for currentSex: EVENT_CATEGORY_CHILD_DONE and EVENT_CATEGORY_NEW_DONE clear the
     * category badge, and EVENT_PANICBUY_DONE and EVENT_LATIAO clear the buy badge. Other events
     * are ignored.
     */
    public void onEventMainThread(MainEvent event) {
        if (event != null) {
            switch (event) {
                case EVENT_99_LIST_DONE:
                    clearHomeBadge();
                    break;
                case EVENT_CATEGORY_CHILD_DONE:
                    clearCategoryBadge();
                    break;
                case EVENT_CATEGORY_NEW_DONE:
                    clearCategoryNewBadge();
                    break;
                case EVENT_PANICBUY_DONE:
                    clearBuyBadge();
                    break;
                case EVENT_LATIAO:
                    clearBuyBadge();
                    break;
                default:
                    break;
            }
        }
    }

    public void onEventMainThread(UploadEvent event) {
        ThirdPartyManager.getInstance().onUploadEventOnMainThread(event);
    }

    @Override
    public void onDestroy() {
        // Unregistered first so no event reaches the activity while it is being torn down.
        EventBus.getDefault().unregister(this);
        mainPresenter.stopCustomerService();
        // The singleton manager outlives this activity, so a dialog built on it is closed here.
        ExitDialogManager.getInstance().dismissDialog();

        destroyed = true;
        AppManager.getInstance().getStorage().getDnsCacheStore().clear();
        AppManager.getInstance().setAuthToken(null);
        TopBarManager.getInstance().release();

        StatInitializer.release(CalravoApplication.getAppContext());
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            // Set before saving, so onKeyDown consumes the next key event until a resume or
            // restore clears the flag.
            saveInProgress = true;
            // Stored as 0, 1, 3 or 4; onRestoreInstanceState reads it back to set the top bar.
            outState.putInt("keyCheckedIndex", getCheckedIndex());
            super.onSaveInstanceState(outState);

        } catch (Exception e) {
            Logger.error(String.valueOf(e.getMessage()));
        }

    }

    /**
     * Returns 0 for home, 1 for buy, 3 for category and 4 for personal; index 2 is never returned,
     * and 0 is also returned when no tab is checked. onCheckedChanged passes the same numbers to
     * TopBarManager.
     */
    public int getCheckedIndex() {
        int checkedIndex = 0;
        if (!tabHome.isChecked()) {
            if (tabBuy.isChecked()) {
                checkedIndex = 1;
            } else if (tabCategory.isChecked()) {
                checkedIndex = 3;
            } else if (tabPersonal.isChecked()) {
                checkedIndex = 4;
            }
        }
        return checkedIndex;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        saveInProgress = false;
        destroyed = false;
        if (mainPresenter != null && savedInstanceState != null) {
            mainPresenter.restoreState(savedInstanceState);
        }
        if (savedInstanceState != null) {
            // getInt gives 0 when the key is missing, so the top bar falls back to index 0, the
            // value used for tabHome.
            int checkedIndex = savedInstanceState.getInt("keyCheckedIndex");

            TopBarManager.getInstance().updateTopBarDefault(this, getTopbar(), checkedIndex, getBanner());
        }

        // Fills only the tab texts that are still empty.
        initTabTitles();
    }

    @Override
    protected void onResume() {

        Logger.tagDebug("Front[SkinManager]", "onResume, mNeedRecheckTab-->" + this.needRecheckTab + "; mCheckedIndexBeforePause-->" + this.checkedIndexBeforePause);
        saveInProgress = false;
        // If the stored sex still equals currentSex and the saved popup time equals today's 9:00
        // in millis, only the tab from before the pause is re-checked, and only when
        // needRecheckTab allows it. Otherwise currentSex is reloaded and all tabs are rebuilt.
        long popSaveTime = AppPreferences.getInstance().getPopupTime(this, this.currentSex);
        if (AppPreferences.getInstance().getSex(this) == this.currentSex && popSaveTime == AppUtils.getTodayTimeMillis(9, 0)) {
            if (this.needRecheckTab) {
                switch (this.checkedIndexBeforePause) {
                    case 0:
                        this.tabHome.setChecked(true);
                        break;
                    case 1:
                        this.tabBuy.setChecked(true);
                        break;
                    // getCheckedIndex never records index 2, so this case, like unknown values,
                    // leaves the current tab as it is.
                    case 2:
                    default:
                        break;
                    case 3:
                        this.tabCategory.setChecked(true);
                        break;
                    case 4:
                        this.tabPersonal.setChecked(true);
                        ((MainPresenter) this.getPresenter()).checkAccountPopup();
                }
            }
        } else {
            this.currentSex = AppPreferences.getInstance().getSex(this);
            // Product lists for both sexes are marked for update only when the saved popup time
            // differs from today's 9:00 value.
            if (popSaveTime != AppUtils.getTodayTimeMillis(9, 0)) {
                AppPreferences.getInstance().saveProductListUpdate(this, Sex.SEX_BOY, true);
                AppPreferences.getInstance().saveProductListUpdate(this, Sex.SEX_GIRL, true);
            }

            // refreshTabs saves the popup time again through refreshTabStates and reloads the
            // checked tab.
            refreshTabs();
        }

        // Set after the check, so the first resume after onCreate does not re-check a tab, but
        // later resumes do unless a new intent template clears the flag.
        this.needRecheckTab = true;

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Recorded before super.onPause so onResume can restore the same tab.
        checkedIndexBeforePause = getCheckedIndex();
        super.onPause();
        mainPresenter.stopFloatingAd();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mainTabGroup = (RadioGroup) mViewFinder.findView(R.id.mainTab);
        tabHome = (PopupRadioButton) mViewFinder.findView(R.id.mainTab99);
        tabBuy = (PopupRadioButton) mViewFinder.findView(R.id.mainTabBuy);
        tabCategory = (PopupRadioButton) mViewFinder.findView(R.id.mainTabCategory);
        tabPersonal = (PopupRadioButton) mViewFinder.findView(R.id.mainTabPersonal);

        // Later tab checks, such as those from handleIntent, reach onCheckedChanged through this
        // listener.
        mainTabGroup.setOnCheckedChangeListener(this);
        currentSex = AppPreferences.getInstance().getSex(this);
        refreshTabStates();
    }

    private void initTabTitles() {
        if (!tabTitlesLocked) {
            setTabTitle(tabHome, getString(R.string.main_tab_home_page));
            setTabTitle(tabBuy, getString(R.string.main_tab_panicbuy));
            setTabTitle(tabCategory, getString(R.string.main_tab_category));
            setTabTitle(tabPersonal, getString(R.string.main_tab_my));
        }
    }

    /**
     * Keeps any text the button already has, so only empty titles get the default.
     */
    private void setTabTitle(PopupRadioButton tabRadioButton, String title) {
        if (TextUtils.isEmpty(tabRadioButton.getText())) {
            tabRadioButton.setText(title);
            Logger.tagInfo("Front[SkinManager]", "set Text-->" + title);
        }
    }

    /**
     * True only when the stored sex is SEX_GIRL and the fashion setting is on; static, because it
     * reads only app-wide state.
     */
    public static boolean isFashionMode() {
        return Sex.SEX_GIRL == AppPreferences.getInstance().getSex(CalravoApplication.getAppContext()) && AppManager.getInstance().getSettings().isUseFashion();
    }

    public static boolean isLatiaoBrandListEnabled() {
        return AppManager.getInstance().getSettings().isUseLatiaoBrandList();
    }

    @Override
    protected int setBottomView() {
        return R.layout.main_bottombar;
    }

    @Override
    protected int setContentView() {
        return 0;
    }

    /**
     * Reloads currentSex. When isBeforeDailyCutoff(9, 0, ...) holds for the saved pop time, it
     * sets every badge flag for that sex and the product-list update flag for both sexes. It then
     * saves the popup times and shows or hides each tab's badge from the stored flags.
     */
    private void refreshTabStates() {
        currentSex = AppPreferences.getInstance().getSex(this);
        if (AppUtils.isBeforeDailyCutoff(9, 0, AppPreferences.getInstance().getPopTimeSave(this, AppPreferences.getInstance().getSex(this)))) {
            AppPreferences.getInstance().savePostSaleFlag(this, currentSex, true);
            AppPreferences.getInstance().saveBuyFlag(this, currentSex, true);
            AppPreferences.getInstance().saveBrandFlag(this, currentSex, true);
            AppPreferences.getInstance().saveCategoryFlag(this, currentSex, true);
            AppPreferences.getInstance().saveProductListUpdate(this, Sex.SEX_BOY, true);
            AppPreferences.getInstance().saveProductListUpdate(this, Sex.SEX_GIRL, true);
        }

        // Saved after the cutoff check, so that check still sees the previous pop time.
        AppPreferences.getInstance().savePopupTime(this, currentSex, 9, 0);
        AppPreferences.getInstance().savePopTimeSave(this, currentSex);
        if (AppPreferences.getInstance().isPostSalePopupShown(this, currentSex)) {
            tabHome.showPopup();
        } else {
            tabHome.hidePopup();
        }

        if (AppPreferences.getInstance().isBuyPopupShown(this, currentSex)) {
            tabBuy.showPopup();
        } else {
            tabBuy.hidePopup();
        }

        if (AppPreferences.getInstance().isCategoryPopupShown(this, currentSex)) {
            tabCategory.showPopup();
        } else {
            tabCategory.hidePopup();
        }

        // The personal badge shows when the "isShowPop" preference is true or there are unread
        // personal times; showing it also marks the personal times as read.
        if (!PrefsUtils.getBoolean(this, "isShowPop", Boolean.valueOf(false)) && !PersonalTimeStore.hasUnreadPersonalTime(this)) {
            tabPersonal.hidePopup();
        } else {
            PersonalTimeStore.markPersonalTimesRead(this);
            tabPersonal.showPopup();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case sets the top bar with the index getCheckedIndex uses for that tab and asks the
        // presenter to show the tab with pendingExtras; every tab except home stops the customer
        // service.
        switch (checkedId) {
            case R.id.mainTab99:
                // On home, when online and the popup time is not today's 9:00 value, the product
                // lists for both sexes are marked for update and all tabs are rebuilt before home
                // is shown.
                if (NetworkUtils.isConnected(CalravoApplication.getAppContext())) {
                    Sex sex = AppPreferences.getInstance().getSex(CalravoApplication.getAppContext());
                    if (AppPreferences.getInstance().getPopupTime(this, sex) != AppUtils.getTodayTimeMillis(9, 0)) {
                        AppPreferences.getInstance().saveProductListUpdate(this, Sex.SEX_BOY, true);
                        AppPreferences.getInstance().saveProductListUpdate(this, Sex.SEX_GIRL, true);
                        // refreshTabs calls setChecked on the home tab, which is already checked,
                        // so this listener does not fire again.
                        refreshTabs();

                    }
                }

                // Only the home tab passes the banner to the top bar; the other tabs pass null.
                TopBarManager.getInstance().updateTopBarDefault(this, getTopbar(), 0, getBanner());
                mainPresenter.showBrandTab(pendingExtras);
                notifyTabChanged(group, checkedId);
                // DelayedTabSwitcher runs 100 ms later on the UI thread through the tab group's
                // handler.
                mainTabGroup.postDelayed(new DelayedTabSwitcher(this), 100L);
                break;
            case R.id.mainTabBuy:
                notifyTabChanged(group, checkedId);
                TopBarManager.getInstance().updateTopBarDefault(this, getTopbar(), 1, null);
                mainPresenter.showBuyTab(pendingExtras);
                mainPresenter.stopCustomerService();
                break;
            case R.id.mainTabCategory:
                notifyTabChanged(group, checkedId);
                TopBarManager.getInstance().updateTopBarDefault(this, getTopbar(), 3, null);
                mainPresenter.showCategoryTab(pendingExtras);
                mainPresenter.stopCustomerService();
                break;
            case R.id.mainTabPersonal:
                // Hides the personal badge on entry without changing any stored flag.
                tabPersonal.hidePopup();
                notifyTabChanged(group, checkedId);
                TopBarManager.getInstance().updateTopBarDefault(this, getTopbar(), 4, null);
                mainPresenter.showPersonalTab(pendingExtras, false);
                mainPresenter.stopCustomerService();
                ((MainPresenter) this.getPresenter()).checkAccountPopup();
                ((MainPresenter) this.getPresenter()).trackPcAdShow();
                break;
            default:
                break;

        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A change in either message count starts the customer service while the home tab is
        // checked and stops it otherwise.
        if (key.equals("newMessageCount") || key.equals("hxNewMessageCount")) {

            if (tabHome.isChecked()) {
                mainPresenter.initCustomerService(this.mainTabGroup);
            } else {
                mainPresenter.stopCustomerService();
            }
        }

        if (key.equals("sex")) {
            sexChanged = true;
        }

    }

    private void notifyTabChanged(RadioGroup group, int checkedId) {
        if (tabChangeListener != null) {
            tabChangeListener.onTabChecked(group, checkedId);
        }
    }

    /**
     * Creates the presenter once and returns that same instance on later calls, so createPresenter
     * and the null checks elsewhere all see one object.
     */
    protected MainPresenter providePresenter() {
        if (mainPresenter == null) {
            mainPresenter = new MainPresenter(this);
        }
        return mainPresenter;
    }

    protected MainView provideUi() {
        return this;
    }

    /**
     * Does nothing until the presenter exists. Otherwise it refreshes the badges, releases the
     * presenter's tabs, and shows the checked tab again with pendingExtras, falling back to home
     * when no tab is checked. The show call is made directly because setChecked on an already
     * checked button does not fire onCheckedChanged.
     */
    public void refreshTabs() {
        if (mainPresenter != null) {
            refreshTabStates();
            mainPresenter.releaseTabs();
            if (tabHome.isChecked()) {
                mainPresenter.showBrandTab(pendingExtras);
                tabHome.setChecked(true);
            } else if (tabBuy.isChecked()) {
                mainPresenter.showBuyTab(pendingExtras);
                tabBuy.setChecked(true);
            } else if (tabCategory.isChecked()) {
                mainPresenter.showCategoryTab(pendingExtras);
                tabCategory.setChecked(true);
            } else if (tabPersonal.isChecked()) {
                // Passes true here, while the tab switch and intent paths pass false.
                mainPresenter.showPersonalTab(pendingExtras, true);
                tabPersonal.setChecked(true);

            } else {
                mainPresenter.showBrandTab(pendingExtras);
                tabHome.setChecked(true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Log the key action
        boolean result = true;
        ActivityUtils.logAction(this, "onkeyDown()");
        // Back key shows the exit confirmation dialog
        if (keyCode == KeyEvent.KEYCODE_BACK && !saveInProgress && !this.isFinishing() && !destroyed) {
            // ExitClickListener receives this activity; no cancel listener is given.
            ExitDialogManager.getInstance().show(this, new ExitClickListener(this), null);
        } else if (!saveInProgress) {
            // Other keys get the default handling only when no state save is in progress.
            result = super.onKeyDown(keyCode, event);
        } else {
            // During a save, one key event is consumed and reported as handled, and the flag is
            // cleared so the next key is handled normally.
            saveInProgress = false;
        }
        return result;
    }

    /**
     * Clears the flag and hides the badge only when the flag is set for currentSex, so a repeated
     * done event does nothing.
     */
    private void clearHomeBadge() {
        if (AppPreferences.getInstance().isPostSalePopupShown(this, currentSex)) {
            AppPreferences.getInstance().savePostSaleFlag(this, currentSex, false);
            tabHome.hidePopup();
        }
    }

    private void clearCategoryBadge() {
        if (AppPreferences.getInstance().isCategoryPopupShown(this, currentSex)) {
            AppPreferences.getInstance().saveCategoryFlag(this, currentSex, false);
            tabCategory.hidePopup();
        }
    }

    private void clearCategoryNewBadge() {
        if (AppPreferences.getInstance().isCategoryPopupShown(this, currentSex)) {
            AppPreferences.getInstance().saveCategoryFlag(this, currentSex, false);
            tabCategory.hidePopup();
        }
    }

    private void clearBuyBadge() {
        if (AppPreferences.getInstance().isBuyPopupShown(this, currentSex)) {
            AppPreferences.getInstance().saveBuyFlag(this, currentSex, false);
            tabBuy.hidePopup();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 2, 3 and 4 return to the personal tab; 127 and 128 pass the result to the
        // presenter's active mask, cast to SocialProfileMaskDialog, when one exists.
        if (requestCode == 2 || requestCode == 3 || requestCode == 4) {
            mainPresenter.showPersonalTab(pendingExtras, false);
            tabPersonal.setChecked(true);
        } else if (requestCode == 127) {
            if (mainPresenter.getActiveMask() != null) {
                CropIntents.handleResult((SocialProfileMaskDialog) mainPresenter.getActiveMask(), requestCode, resultCode, data);
            }
        } else if (requestCode == 128 && mainPresenter.getActiveMask() != null) {
            CropIntents.handleResult((SocialProfileMaskDialog) mainPresenter.getActiveMask(), requestCode, resultCode, data);
        }

    }

    private void trackDefaultChannel() {
        // The event name is "default" followed by the gender suffix from UmengStat.
        UmengStat.trackEvent(this, "default" + UmengStat.genderSuffix(this));
    }

    /**
     * Passed to the top bar when the home tab is shown or state is restored; null until setBanner
     * is called.
     */
    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    @Override
    public void finish() {
        super.finish();
        FloatingLayerState.getInstance().release();
    }

    private void buildBrandQuery() {
        // Requires pendingExtras to be non-null; it stores the JSON text under "query".
        pendingExtras.putString("query", putBrandQuery());
    }

    private String putBrandQuery() {
        // Builds a fixed brand list query (module brand, function list, category all, group 1,
        // page 1) as a JSON object; key order follows HashMap iteration.
        HashMap<String, String> query = new HashMap<String, String>();
        query.put("module", "brand");
        query.put("function", "list");
        query.put("category", "all");
        query.put("group", "1");
        query.put("page", "1");
        return JSON.toJSONString(query);
    }
}
