/*
 * Base activity that wraps a subclass layout in a shared top bar and container, and manages an
 * Easemob chat session for it. onCreate inflates getLayoutId() into the container, calls initViews
 * and registers one connection listener. Each onResume checks login: without an app auth token the
 * user is prompted to log in. Otherwise a connected chat session goes straight to loading
 * conversations, and a missing or disconnected one logs in with saved credentials or fetches them
 * through UserInfoResponseListener, which calls back into loginEasemob. After a successful login,
 * conversations are loaded once and onChatReady fires; connection changes reach subclasses through
 * onConnectionStateChanged. onDestroy dismisses dialogs and unregisters the listener.
 */
package com.calravo.purchase.hxcustomer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.view.LoadingDialog2;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.hxcustomer.domain.HXIMUserInfo;
import com.calravo.purchase.hxcustomer.manager.HXIMManager;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.view.CustomDialog;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.util.NetUtils;

public abstract class HXBaseActivity extends FragmentActivity {

	private RelativeLayout container;
	public TopBarView topBar;
	protected ViewFinder viewFinder;
	/**
	 * Package-visible so UserInfoResponseListener can dismiss it. onDestroy sets it to null, which
	 * is why every use is null-checked.
	 */
	LoadingDialog2 loadingDialog;
	/**
	 * Set only after conversations are ready, so onChatReady runs at most once per activity
	 * instance through loadConversationsIfNeeded.
	 */
	boolean conversationsLoaded = false;
	private CustomDialog dialog;
	/**
	 * Passed to the IM credential request. The reauthorize button sets it to 1, and
	 * UserInfoResponseListener resets it to 0 after a status-0 reply.
	 */
	int authMode = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewFinder = new ViewFinder(this);
		loadingDialog = new LoadingDialog2(this);
		setContentView(R.layout.activity_basemvp);
		topBar = (TopBarView) viewFinder.findView(R.id.rl_topBar);
		container = (RelativeLayout) viewFinder.findView(R.id.rl_container);
		RelativeLayout rl_base_all = (RelativeLayout) viewFinder
				.findView(R.id.rl_base_all);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Inflated against rl_base_all for its layout params but not attached there, then added to
		// the container to fill it.
		View container_view = getLayoutInflater().inflate(getLayoutId(),
				rl_base_all, false);
		container.addView(container_view, layoutParams);
		initViews();
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		registerConnectionListener();
	}

	protected abstract int getLayoutId();

	protected abstract void initViews();

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the login screen retries the whole login
		// chain.
		checkLoginState();
	}

	public class ConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {
			Logger.debug("wj", "MyHXConnectionListener-->onConnected");
			// Posted to the UI thread, so onConnectionStateChanged always runs there whatever
			// thread the SDK calls from.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onConnectionStateChanged(false);
				}
			});
		}

		@Override
		public void onDisconnected(final int error) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Logger.debug("wj", "MyHXConnectionListener-->onDisconnected-->"
							+ error);
					// Each of the two codes with an alert shows that message, which finishes the
					// activity when confirmed, and logs out of chat. Any other code reports
					// noNetwork as true only when no network is found.
					switch (error) {
					case -1023:
						showAlert("您的帐号已被移除");
						EMChatManager.getInstance().logout();
						break;
					case -1014:
						showAlert("您的帐号在其他设备登录,被迫下线...");
						EMChatManager.getInstance().logout();
						break;
					default:
						if (NetUtils.hasNetwork(getApplicationContext()))
							onConnectionStateChanged(false);
						else
							onConnectionStateChanged(true);
						break;
					}
				}

			});
		}
	}

	private ConnectionListener connectionListener;

	protected void registerConnectionListener() {
		// The null check keeps repeated calls from registering a second listener with the chat
		// manager.
		if (connectionListener == null) {
			connectionListener = new ConnectionListener();
			EMChatManager.getInstance().addConnectionListener(
					connectionListener);
		}
	}

	/**
	 * 对话列表加载完毕
	 */
	protected abstract void onChatReady();

	protected void loadConversationsIfNeeded() {
		if (!conversationsLoaded) {
			try {
				// If the conversations are already loaded, readiness is reported synchronously;
				// otherwise it waits for the async load.
				if (EMChatManager.getInstance().areAllConversationsLoaded()) {
					onChatReady();
					conversationsLoaded = true;
				} else {
					EMChatManager.getInstance().asyncLoadAllConversations(
							new EMCallBack() {
								@Override
								public void onSuccess() {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											onChatReady();
											// The flag is set only on success. onError does
											// nothing, so a later call to this method tries the
											// load again.
											conversationsLoaded = true;
										}
									});
								}

								@Override
								public void onProgress(int progress,
										String status) {
								}

								@Override
								public void onError(int code, String message) {
								}
							});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected abstract void onConnectionStateChanged(boolean noNetwork);

	public class LoginCallBack implements EMCallBack {
		@Override
		public void onSuccess() {
			Logger.debug("wj", "环信登录成功");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Auto-login is enabled only after a successful login.
					EMChat.getInstance().setAutoLogin(true);
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadConversationsIfNeeded();
						}
					});
				}
			});
		}

		@Override
		public void onError(final int code, final String message) {
			Logger.error("wj", "环信登录失败：code" + code + ", message" + message);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					switch (code) {

					// For this code the saved credentials are cleared, so the reauthorize button's
					// checkLoginState has to fetch new ones from the server.
					case -1005:
						HXIMManager.getInstance().clearCredentials();
						showAuthFailedDialog("授权失败");
						break;
					default:
						// Other failures retry with stored credentials only while a network is
						// present; without one the flow stops here.
						if (NetUtils
								.hasNetwork(getApplicationContext()))
							loginWithStoredCredentials();
						break;
					}

				}
			});

		}

		@Override
		public void onProgress(int i, String s) {

		}
	}

	public void checkLoginState() {
		String authToken = AccountManager
				.getAuthToken(getApplicationContext());
		// A null or empty app token means the user must log in to the app before any chat login.
		if (TextUtils.isEmpty(authToken)) {
			showLoginRequiredDialog();

		} else {
			if (EMChat.getInstance().isLoggedIn()) {
				Logger.debug("wj", "isNeedLogin-->环信已经登录了");
				// A session that is logged in but not connected is logged in again, not reused.
				if (EMChatManager.getInstance().isConnected()) {
					loadConversationsIfNeeded();
				} else {
					loginWithStoredCredentials();
				}

			} else {
				Logger.debug("wj", "isNeedLogin-->环信未登录");
				loginWithStoredCredentials();
			}
		}
	}

	/**
	 * 使用已保存的环信用户名密码登录，没有则从服务器获取
	 */
	public void loginWithStoredCredentials() {
		String uname = HXIMManager.getInstance().getSavedUsername();
		String pwd = HXIMManager.getInstance().getSavedPassword();
		// If either value is missing, new credentials are requested from the server, whose reply
		// calls loginEasemob.
		if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(pwd)) {
			fetchImUserInfo();
		} else {
			loginEasemob(uname, pwd);
		}
	}

	void loginEasemob(String userName, String password) {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		// Login is asynchronous; LoginCallBack handles the outcome on the UI thread, and the name
		// and password are set on EMChat straight after starting it.
		HXIMManager.getInstance().login(userName, password,
				new LoginCallBack());

		EMChat.getInstance().setUserName(userName);
		EMChat.getInstance().setPassword(password);

	}

	/**
	 * 显示未登录的提醒
	 */
	private void showLoginRequiredDialog() {
		// Replaces the shared dialog field; onDestroy only dismisses whichever dialog was created
		// last.
		dialog = new CustomDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("亲,请先登录");
		dialog.setCancelable(false);
		dialog.show();
		dialog.setCommitButton("登录", new CustomDialog.DialogButtonListener() {
			@Override
			public void onButtonClick(View button) {
				AccountNavigator.startLogin(HXBaseActivity.this);
			}
		});
		dialog.setCancelButton("取消", new CustomDialog.DialogButtonListener() {
			@Override
			public void onButtonClick(View button) {
				finish();
			}
		});
	}

	/**
	 * 从服务器获取账号等信息
	 */
	private void fetchImUserInfo() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		RequestManager requestManager = RequestManager.getInstance();
		// The reply arrives in UserInfoResponseListener, which holds this activity so it can
		// dismiss the loading dialog and continue the login.
		requestManager.request(ApiUrls.wxBaseUrlString,
				MicroShopApi.getImAuth(authMode), HXIMUserInfo.class,
				new UserInfoResponseListener(this));

	}

	/**
	 * 在当前页面显示提示信息，点击确定finish 该页面
	 */
	public void showAlert(String alert) {
		dialog = new CustomDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage(alert);
		dialog.setCancelable(false);
		dialog.hideCancelButton();
		dialog.show();
		dialog.setCommitButton("确定", new CustomDialog.DialogButtonListener() {
			@Override
			public void onButtonClick(View button) {
				finish();
			}
		});
	}

	/**
	 * 授权(重新授权)失败,重新登录,取消则finish
	 */
	void showAuthFailedDialog(String msg) {
		dialog = new CustomDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.show();
		dialog.setCommitButton("重新授权", new CustomDialog.DialogButtonListener() {
			@Override
			public void onButtonClick(View button) {
				// Asks for reauthorization on the next credential request, then restarts the login
				// check.
				authMode = 1;
				checkLoginState();
			}
		});
		dialog.setCancelButton("取消", new CustomDialog.DialogButtonListener() {
			@Override
			public void onButtonClick(View button) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// Unregisters the listener so the chat manager stops calling back into a destroyed
		// activity.
		if (connectionListener != null) {
			EMChatManager.getInstance().removeConnectionListener(
					connectionListener);
			connectionListener = null;
		}

	}

}
