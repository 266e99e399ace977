/*
 * Order list screen that picks its content by login state. A logged-in user gets the full order
 * list fragment with the intent's extras. A guest gets the anonymous order fragment if the shop
 * settings allow anonymous buying; otherwise the guest is sent to login and this screen closes.
 * process makes that choice, records the login state and checks the pay_failed extra, and onResume
 * calls process again whenever the login state has changed since. OK results from certain child
 * screens post a list refresh event.
 */
package com.calravo.purchase.microshop.orderlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.activity.LoginActivity;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.base.BasePresenter;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.main.UploadEvent;
import com.calravo.purchase.microshop.firstpay.FirstPayHelper;

import de.greenrobot.event.EventBus;

public class OrderListActivity extends BaseMVPActivity {
	
	/**
	 * Login state seen by the last process call; onResume compares it with the current state to
	 * decide whether to rebuild.
	 */
	private boolean loggedIn;
	private boolean refreshing;
	private boolean selected;

	@Override
	protected com.calravo.core.presenter.BasePresenter createPresenter() {
		return newPresenter();
	}
	
	public boolean getSelected(){
		return selected;
	}
	
	public void setSelected(boolean selected){
		this.selected = selected;
	}

	public void setRefreshing(boolean refreshing){
		this.refreshing = refreshing;
	}

    /**
     * 在这里重载View初始化方法
     */
	@Override
	protected void initViews() {
        super.initViews();
        // 设置顶栏
        topBarView.setTopBarStyle(TopBarStyle.BASIC_STYLE);
        topBarView.getRightView().setRightTextViewVisible(true);
	}

    /**
     * 在这里重载View侦听器设置方法
     */
	@Override
	protected void setViewListener() {
		super.setViewListener();
		topBarView.getLeftView().setOnLeftTextViewClickListener(new ActivityBackClickListener(this));
        // The right button is labelled as a login prompt only in guest mode; showOrderListFragment
        // clears its text when logged in.
        topBarView.getRightView().setOnRightTextViewClickListener(new LoginClickListener(this));
	}

    /**
     * 在这里重载初始化数据方法
     */
	@Override
	protected void process() {
		super.process();
        // 判断是否已经登陆
		loggedIn = isLoggedIn();
		if (loggedIn) {
			// 已经登陆
			EventBus.getDefault().post(UploadEvent.UPLOAD_ORDER_LISTS);
			showOrderListFragment();
		} else {
			// 未登陆，查询匿名用户购物开关
			boolean isAnnoymousOpened = checkAnonymousAllowed();
			// When anonymous buying is refused, checkAnonymousAllowed has already opened login and
			// finished, so no fragment is added.
			if (isAnnoymousOpened) {
				showNativeOrderFragment();
			}
		}
		// 检测是否是支付失败
		boolean isPayFailed = getIntent().getBooleanExtra("pay_failed", false);
		// Runs on every process call, including reruns from onResume, and reads the same intent
		// extra each time.
		handlePayFailure(isPayFailed);
	}

	/**
	 * 处理支付失败的情况
	 * @param isPayFailed 是否是支付失败
	 */
	private void handlePayFailure(boolean isPayFailed) {
		Logger.debug("dev[OrderListActivity]", "[handleFirstPay], isPayFailed-->" + isPayFailed);
		if(isPayFailed){
			FirstPayHelper firstPayHelper = new FirstPayHelper();
			firstPayHelper.checkFirstPay(this);
		}
	}

	/**
	 * 检测是否允许匿名购买商品
	 * @return true，允许；false，不允许（同时打开登录页面）
	 */
	private boolean checkAnonymousAllowed() {
		boolean ret = true;
		// Missing settings count as allowed; only an explicit 0 refuses.
		if (AppManager.getInstance().getSettings() != null
				&& AppManager.getInstance().getSettings().getAllowAnonymousBuy() == 0) {
			// 不允许匿名购买，打开登陆界面
			openLogin();
            finish();
			ret = false;
		}
		return ret;
	}

	/**
	 * 已登录，显示订单列表界面
	 */
	private void showOrderListFragment() {
		topBarView.getMiddleView().setTopBarTitle(R.string.order_chuchu_title);
		topBarView.getRightView().setRightTextViewText("");
		topBarView.getRightView().setRightTextViewBackgroundResource(R.drawable.detail_main_transparent);
		replaceFragment(OrderListFragment.class, getIntent().getExtras());
	}

	/**
	 * 未登录，显示支持匿名购买的订单列表界面
	 */
	private void showNativeOrderFragment() {
		topBarView.getMiddleView().setTopBarTitle(R.string.order_native_title);
		topBarView.getRightView().setRightTextViewText(R.string.order_native_login);
		topBarView.getRightView().setRightTextViewBackgroundColor(0);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 5);
		replaceFragment(OrderListFragment2.class, bundle);
	}
	
	/**
	 * 
	* @Title: openLogin 
	* @Description: 打开登陆界面
	 */
	final void openLogin() {
		startActivity(new Intent(this, LoginActivity.class));
	}

	/**
	 * 
	* @Title: openMainPage 
	* @Description: 打开首页界面
	 */
	final void openMainPage() {
		TemplateUtils.goMainPage();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        // 如果登陆状态变化，需要重新初始化Fragment
		if(loggedIn != isLoggedIn()) {
			process();
		}
	}

	/**
	 * 判断是否已登录
	 */
	private boolean isLoggedIn() {
		return AccountManager.isLoggedIn((Context) this);
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from request codes 101, 102 and 103 trigger the refresh; other results
        // leave the list as it is.
        if ( (102 == requestCode || 101 == requestCode || 103 == requestCode) && resultCode == RESULT_OK ) {
            EventBus.getDefault().post(OrderListRefreshEvent.REFRESH_ORDER_LIST); // 默认需要重新刷新列表
        }
    }

	@Override
	protected int setContentView() {
		return 0;
	}
	
	/**
     * 创建Presenter对象
     */
	protected OrderListPresenter newPresenter() {
		// createPresenter delegates here, and because this method is protected a subclass can
		// override it to return a different presenter.
		return new OrderListPresenter();
	}

	/**
	 * Presenter类
	 */
	public class OrderListPresenter extends BasePresenter<BaseView> {
		public OrderListPresenter() {
			super(false);
		}
	}

    /**
     * 本页面不使用业务View对象，返回null
     */
    @Override
    protected BaseView getUi(){
        return null;
    }

}
