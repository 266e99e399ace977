/*
 * Settings screen that mirrors and toggles the chat notification options (reminder, sound,
 * vibrate), the push switch kept in app preferences and an optional commission toggle, and links
 * to the update check, cache clearing, help, about and service agreement pages. onCreate binds the
 * views, wires the click listeners, starts an update check if launched with template
 * "CHECKUPDATE", and then syncs the notification rows from the chat options. The chatOptions field
 * is read once, changed in place by each toggle and written back to the chat manager after every
 * change. The checked state of each row follows the option flags, not the row's own state.
 */
package com.calravo.purchase.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseActivity;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.personal.aboutus.AboutUsActivity;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.update.UpdateHelper;
import com.calravo.purchase.view.CustomSettingsItem;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout checkUpdateLayout, clearCacheLayout, aboutUsLayout;

	private View networkServiceProtocolLayout;

	private TopBarView topBar;
	private CustomSettingsItem pushSettingItem;
	private CustomSettingsItem voiceItem;
	private CustomSettingsItem vibrateItem;
	private CustomSettingsItem messageRemindItem;
	private CustomSettingsItem openCommissionItem;
    private TextView checkUpdateTips;
    private ImageView checkRedDot;

    /**
     * Fetched once in onCreate; every toggle changes this same object and then hands it back to
     * the chat manager.
     */
    EMChatOptions chatOptions;
	Context appContext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		appContext = getApplicationContext();
		// Must be set before refreshNotificationState or any toggle runs, since all of them read
		// chatOptions directly.
		chatOptions = EMChatManager.getInstance().getChatOptions();
		// initViews must run before setListeners and updateNotificationViews, which call methods
		// on the fields it assigns and would throw on a null field.
		initViews();
        getWindow().setBackgroundDrawable(null);
		setListeners();
		// Any exception while reading the extras is only logged, so a malformed intent does not
		// stop the screen and the notification rows are still refreshed afterwards.
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				String messageType = bundle.getString("template");
				// isEmpty also covers null, so the equals call cannot throw.
				if (!TextUtils.isEmpty(messageType) && messageType.equals("CHECKUPDATE")) {
					checkAppUpdate();
				}
			}
		} catch (Exception e) {
			Logger.error(e.getMessage());
		}
		refreshNotificationState();
	}


	private void refreshNotificationState() {
		updateNotificationViews();
	}

	private void updateNotificationViews() {
		// With reminders off, the sound and vibrate rows are hidden whatever their flags are. With
		// reminders on, both rows are shown and each mirrors its own flag.
		if(chatOptions.getNotificationEnable()) {
			messageRemindItem.check();
			show(voiceItem);
			if(chatOptions.getNoticedBySound()){
				voiceItem.check();
			} else {
				voiceItem.uncheck();
			}
			show(vibrateItem);
			if(chatOptions.getNoticedByVibrate()){
				vibrateItem.check();
			} else {
				vibrateItem.uncheck();
			}
		} else {
			messageRemindItem.uncheck();
			hide(vibrateItem);
			hide(voiceItem);
		}
	}

	private void initViews(){
		topBar = (TopBarView) mViewFinder.findView(R.id.top_bar);
		topBar.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
		topBar.getMiddleView().setTopBarTitle("设置");
		topBar.setBackgroundColor(getResources().getColor(R.color.color_white));
        pushSettingItem = (CustomSettingsItem) mViewFinder.findView(R.id.setTuiSong);
		checkUpdateLayout = (RelativeLayout) mViewFinder.findView(R.id.rl_check_app_update);
		clearCacheLayout = (RelativeLayout) mViewFinder.findView(R.id.rl_clear_cache);
		aboutUsLayout = (RelativeLayout) mViewFinder.findView(R.id.rl_about_us);
		networkServiceProtocolLayout = mViewFinder.findView(R.id.rl_network_service_protocol);
        checkRedDot = (ImageView) mViewFinder.findView(R.id.check_reddot);
        checkUpdateTips = (TextView) mViewFinder.findView(R.id.check_update_tips);
        // 显示更新红点 && 添加显示更新提示
        if (AppPreferences.getInstance().hasVersionUpdate(this)) {
            show(checkRedDot);
            show(checkUpdateTips);
        }else {
            hide(checkRedDot);
            hide(checkUpdateTips);
        }
		// Sets the push row from the stored switch at creation; togglePush keeps the row and the
		// preference in step afterwards.
		if (AppPreferences.getInstance().isPushSwitchOn(appContext)) {
			pushSettingItem.check();
		} else {
			pushSettingItem.uncheck();
		}
		// These rows are looked up after the push row but before setListeners and
		// updateNotificationViews use them, both of which run after initViews returns.
		voiceItem = (CustomSettingsItem) mViewFinder.findView(R.id.voice);
		vibrateItem = (CustomSettingsItem) mViewFinder.findView(R.id.vibrate);
		messageRemindItem = (CustomSettingsItem) mViewFinder.findView(R.id.messageRemind);
        openCommissionItem = (CustomSettingsItem) mViewFinder.findView(R.id.openCommission);
        openCommissionItem.getCustomRelativeLayout().setBackgroundResource(R.drawable.setting_no_line);
        pushSettingItem.getCustomRelativeLayout().setBackgroundResource(R.drawable.setting_no_line);
        initCommissionToggle();
	}

    //初始化佣金开关
    private void initCommissionToggle() {
        // When the app settings turn commission off, this row gets neither a checked state nor a
        // toggle listener. setListeners does not touch it, so this is its only handler.
        if (AppManager.getInstance().getSettings().isCommissionOpen()) {
            // An unset "key_commission_on" defaults to false, so the row starts unchecked.
            if (PrefsUtils.getBoolean(getApplicationContext(), "key_commission_on", false)) {
                openCommissionItem.check();
            } else {
                openCommissionItem.uncheck();
            }

        //监听佣金开关
        openCommissionItem.setOnToggleListener(new SettingsItemListener(this));
        }
    }


	private void setListeners(){
		pushSettingItem.setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		networkServiceProtocolLayout.setOnClickListener(this);
		mViewFinder.findView(R.id.rl_help).setOnClickListener(this);
		voiceItem.setOnClickListener(this);
		vibrateItem.setOnClickListener(this);
		messageRemindItem.setOnClickListener(this);
		topBar.getLeftView().setOnLeftTextViewClickListener(new SettingsBackListener(this));
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id, and ids not listed do nothing. Analytics events are sent
		// after the action has started.
		switch (v.getId()) {
		case R.id.fl_back://返回
			onBackPressed();
			break;
		case R.id.rl_check_app_update://检查版本
			checkAppUpdate();
			UmengStat.trackEvent(appContext, "pc_sets_new");
			break;
		case R.id.setTuiSong://接收推送
			togglePush();
			break;
		case R.id.messageRemind:
			onMessageRemindClicked();
			break;
		case R.id.voice:
			onVoiceClicked();
			break;
		case R.id.vibrate:
			onVibrateClicked();
			break;
		case R.id.rl_help://使用帮助
			openHelp();
			UmengStat.trackEvent(appContext, "pc_sets_help");
			break;
		case R.id.rl_clear_cache://清理缓存
			clearCache();
			UmengStat.trackEvent(appContext, "pc_sets_clear");
			break;
		case R.id.rl_about_us:
			openAboutUs();
			UmengStat.trackEvent(this, "pc_me");
			break;
		case R.id.rl_network_service_protocol:
			openServiceAgreement();
			break;
		}

	}

	private void openServiceAgreement(){
		// Opens the agreement page in the in-app web view, titled from a string resource.
		MyWebViewActivity.start(this, getResources().getString(R.string.service_agreement), "http://huodong.example/notice/service1.html");
	}

	private void onMessageRemindClicked() {
		toggleNotificationEnabled();
	}

	private void toggleNotificationEnabled() {
		// Turning reminders off clears all three flags, and turning them on sets all three. For
		// example, sound off and vibrate on, then off and on again, leaves both on, so earlier
		// per-channel choices are not kept.
		if(chatOptions.getNotificationEnable()) {
			messageRemindItem.uncheck();
			vibrateItem.uncheck();
			voiceItem.uncheck();
			hide(vibrateItem);
			hide(voiceItem);
			chatOptions.setNotificationEnable(false);
			chatOptions.setNoticeBySound(false);
			chatOptions.setNoticedByVibrate(false);
		} else {
			messageRemindItem.check();
			vibrateItem.check();
			voiceItem.check();
			show(vibrateItem);
			show(voiceItem);
			chatOptions.setNotificationEnable(true);
			chatOptions.setNoticeBySound(true);
			chatOptions.setNoticedByVibrate(true);
		}
		// Writing the changed options back is what makes the chat manager use the new flags.
		EMChatManager.getInstance().setChatOptions(chatOptions);
	}

	private void onVibrateClicked() {
		toggleVibrate();
	}

	private void toggleVibrate() {
		// Flips only the vibrate flag, deciding from the option flag rather than from the row's
		// checked state.
		if(chatOptions.getNoticedByVibrate()) {
			vibrateItem.uncheck();
			chatOptions.setNoticedByVibrate(false);
		} else {
			vibrateItem.check();
			chatOptions.setNoticedByVibrate(true);
		}
		EMChatManager.getInstance().setChatOptions(chatOptions);
	}

	private void onVoiceClicked() {
		toggleSound();
	}

	private void toggleSound() {
		// Same pattern as toggleVibrate, applied to the sound flag.
		if(chatOptions.getNoticedBySound()) {
			voiceItem.uncheck();
			chatOptions.setNoticeBySound(false);
		} else {
			voiceItem.check();
			chatOptions.setNoticeBySound(true);
		}
		EMChatManager.getInstance().setChatOptions(chatOptions);
	}

	/**
	 * 打开设置-关于我们
	 */
	public void openAboutUs() {
		// Opens the about page and then applies the app's transition animation, passing false to
		// the helper.
		startActivity(new Intent(this, AboutUsActivity.class));
		AppUtils.overrideTransitionAnim(this, false);
	}


	private void togglePush() {
		// The stored preference decides the direction. Turning push off stores false, unchecks the
		// row and unregisters. Turning it on stores true, checks the row, registers with a
		// callback that holds this activity, and sends an analytics event only in this case.
		if (AppPreferences.getInstance().isPushSwitchOn(appContext)) {
			AppPreferences.getInstance().setPushSwitch(appContext, false);
			pushSettingItem.uncheck();
			XGPushManager.unregisterPush(appContext);
		} else {
			AppPreferences.getInstance().setPushSwitch(appContext, true);
			pushSettingItem.check();
			XGPushManager.registerPush(getApplicationContext(),
					new PushTokenCallback(this));
			UmengStat.trackEvent(appContext, "pc_sets_accept_push");
		}
	}

	/**
	 * 清理缓存
	 */
	private void clearCache() {
		// The success toast is shown right after clearCache returns; no result is checked.
		AppManager.getInstance().clearCache();
		ToastUtils.show(this, R.string.clear_cache_success);
	}

	/**
	 * 使用帮助
	 */
	private void openHelp() {
		// The help URL comes from the remote config parameter "faqUrl", and a null or empty value
		// falls back to the built-in help page.
		String url = MobclickAgent.getConfigParams(appContext, "faqUrl");
		if (url == null || "".equals(url)) {
			url = "http://help.example/help/help_page.html";
		}
		// For users stored as boy, adds gender=boy, using "&" if the URL already has a query. For
		// example, "x?a=1" becomes "x?a=1&gender=boy" and "x" becomes "x?gender=boy".
		if (AppPreferences.getInstance().getSex(appContext) == Sex.SEX_BOY) {
			if (url != null) {
				if (url.contains("?")) {
					url += "&gender=boy";
				} else {
					url += "?gender=boy";
				}
			}
		}

		MyWebViewActivity.start(SettingsActivity.this,
                getResources().getString(R.string.trouble_shooting),
				url);
	}

	/*
	 *APP版本检测
	 */
    public void checkAppUpdate() {
		// Turns on automatic checking, starts a manual check for this activity, and then registers
		// an UpdateCheckListener holding this activity for the result.
		UpdateHelper.setAutoCheckEnabled(true);
		UpdateHelper.checkUpdateManually(this);
		UpdateHelper.setUpdateListener(new UpdateCheckListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
