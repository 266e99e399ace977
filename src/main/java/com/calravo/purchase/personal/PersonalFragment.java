/*
 * Drives the personal-center screen. It inflates the layout, finds its views, shows or hides rows
 * from the shared Settings and stored preferences, and routes each click to the presenter. Rows
 * that need an account go through a login-for-result and a timeout check first. The fragment is
 * both the presenter's view and this fragment's model, and it implements the PersonalView
 * callbacks for the login area, the show-login switch and the order counts. onViewCreated must run
 * initViews before bindClickListeners, and EventBus registration lasts from onViewCreated to
 * onDestroyView, during which a PersonalEvent refreshes the login area, coupon dot and banners.
 */
package com.calravo.purchase.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.fragment.PresenterFragment;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.account.PersonalEvent;
import com.calravo.purchase.app.model.App;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.Settings;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.drawable.RoundBorderDrawable;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.main.TopBarManager;
import com.calravo.purchase.microshop.coupon.PersonalTimeStore;
import com.calravo.purchase.personal.commonbtn.CommonBtnFragment;
import com.calravo.purchase.personal.presenter.PersonalPresenter;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.thirdparty.ShareDialogFragment;
import com.calravo.purchase.view.CustomImageView;
import com.calravo.purchase.view.CustomSettingsItem;
import com.calravo.purchase.welcome.CouponHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class PersonalFragment extends PresenterFragment implements View.OnClickListener, PersonalPresenter
        .PersonalView {
    // 登录注册
    private TextView loginIn;
    private TextView register;
    /**
     * Shown only while logged out; showLoginPrompt swaps it with userInfoLayout on every resume
     * and on user-info events.
     */
    private RelativeLayout loginLayout;
    /**
     * Whole content area, hidden or shown by applyShowLoginSetting from the Settings showLogin
     * flag.
     */
    private RelativeLayout contentLayout;
    private ImageView noLoginImage;

    // 购物车+收藏夹
    private LinearLayout myShoppingCart;
    private LinearLayout myFav;

    // 个人信息
    private RelativeLayout userInfoLayout;
    private CustomImageView userImage;
    private TextView userNickName;

    // 设置
    private RelativeLayout settingsLayout;
    // 优惠券
    private RelativeLayout myCouponLayout;
    private ScrollView sv;
    private CustomSettingsItem sex;

    // 积分和佣金
    private RelativeLayout myPointAndCommission;
    // 佣金
    private RelativeLayout settingsCommissonLayout;
    // 其他
    private RelativeLayout feedbackLayout;
    private RelativeLayout myComplaintLayout;
    private RelativeLayout recomendAppLayout;

    // 全部订单
    private RelativeLayout allOrderLayout; // 全部订单
    private LinearLayout myOrdersLayout;

    /**
     * Count badges over the order-status shortcuts; showOrderSummary hides each one on a zero
     * count and otherwise fills it through formatCount.
     */
    private TextView pendingPay;
    private TextView beingSent;
    private TextView beingReceived;
    private TextView beingCommented;
    private TextView beingRefund;

    // 待付款
    private RelativeLayout beingPay;
    // 待发货
    private RelativeLayout beingSend;
    // 待收货
    private RelativeLayout beingReceive;
    // 待评论
    private RelativeLayout beingComment;
    // 退款/退货
    private RelativeLayout beingRefundLayout;

    private RelativeLayout brandNoticeLayout;
    private RelativeLayout microshopLayout;
    /**
     * Unread-coupon dot: refreshCouponTips sets it VISIBLE or GONE, while a tap on the coupon row
     * sets it INVISIBLE, which keeps its layout space.
     */
    private ImageView couponTips;
    /**
     * Container that renderBanners empties and refills on each call.
     */
    private LinearLayout banners;
    /**
     * Looked up near the end of initViews, but still before bindClickListeners sets its listener.
     */
    private RelativeLayout mySlideLayout;

    private boolean isFirstShow = true;

    private TopBarView topBarView;

    /**
     * The red dot and the update text are always shown or hidden together, from the stored
     * version-update flag.
     */
    private ImageView versionUpdate;
    private TextView versionText;

    /**
     * The presenter is built around getPresenterView(), which returns this fragment, so view and
     * model are one object.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected BaseView createModel() {
        return getPresenterView();
    }

    /**
     * Must run after initViews, because every field used here stays null until then. Most rows
     * share onClick, which dispatches on the view id; the sex switch gets its own toggle listener
     * instead.
     */
    private void bindClickListeners() {
        feedbackLayout.setOnClickListener(this);
        register.setOnClickListener(this);
        loginIn.setOnClickListener(this);
        allOrderLayout.setOnClickListener(this);
        myShoppingCart.setOnClickListener(this);
        myFav.setOnClickListener(this);
        recomendAppLayout.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        userImage.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        myCouponLayout.setOnClickListener(this);
        myPointAndCommission.setOnClickListener(this);
        beingPay.setOnClickListener(this);
        beingSend.setOnClickListener(this);
        beingReceive.setOnClickListener(this);
        beingComment.setOnClickListener(this);
        beingRefundLayout.setOnClickListener(this);

        sex.setOnToggleListener(new SexToggleListener(this));
        myComplaintLayout.setOnClickListener(this);
        settingsCommissonLayout.setOnClickListener(this);
        microshopLayout.setOnClickListener(this);
        brandNoticeLayout.setOnClickListener(this);
        mySlideLayout.setOnClickListener(this);
    }

    /**
     * The shortcuts of orders, cart and favourites (each with its Taobao row), one
     * CommonBtnFragment a page; a recreated view keeps those the child manager restores.
     */
    private void addShortcuts() {
        // A child fragment already in ll_shortcuts means the set was restored, and adding again
        // would put two sets on the page.
        if (getChildFragmentManager().findFragmentById(R.id.ll_shortcuts) != null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // goWhere takes 1, 2 and 3 in turn; each value gets its own Bundle and CommonBtnFragment,
        // added to the same container in that order.
        for (int goWhere = 1; goWhere <= 3; goWhere++) {
            Bundle bundle = new Bundle();
            bundle.putInt("goWhere", goWhere);
            CommonBtnFragment shortcuts = new CommonBtnFragment();
            shortcuts.comeIn(bundle);
            transaction.add(R.id.ll_shortcuts, shortcuts);
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved; the cost
        // is that this add can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void initViews() {
        // The top bar and its two listeners are set up before the other views are looked up.
        topBarView = (TopBarView) viewHelper.findView(R.id.personTopbar);
        setupTopBar(topBarView);

        loginLayout = (RelativeLayout) viewHelper.findView(R.id.ll_login);
        loginIn = (TextView) viewHelper.findView(R.id.tv_login);
        register = (TextView) viewHelper.findView(R.id.tv_logout);

        contentLayout = (RelativeLayout) viewHelper.findView(R.id.rl_personal_content);
        feedbackLayout = (RelativeLayout) viewHelper.findView(R.id.rl_feedback);
        noLoginImage = (ImageView) viewHelper.findView(R.id.iv_personal_nologin);

        allOrderLayout = (RelativeLayout) viewHelper.findView(R.id.order_all);
        myShoppingCart = (LinearLayout) viewHelper.findView(R.id.rl_my_shopping_cart);
        myFav = (LinearLayout) viewHelper.findView(R.id.rl_my_fav);

        recomendAppLayout = (RelativeLayout) viewHelper.findView(R.id.rl_recomend_app);
        userInfoLayout = (RelativeLayout) viewHelper.findView(R.id.rl_personal);
        userImage = (CustomImageView) viewHelper.findView(R.id.iv_personal);
        userNickName = (TextView) viewHelper.findView(R.id.tv_nick);

        settingsLayout = (RelativeLayout) viewHelper.findView(R.id.rl_setting);
        myCouponLayout = (RelativeLayout) viewHelper.findView(R.id.rl_my_coupon);
        sv = (ScrollView) viewHelper.findView(R.id.sv_person);
        // Scrolls the page back to the top each time the view is built.
        sv.fullScroll(ScrollView.FOCUS_UP);
        sex = (CustomSettingsItem) viewHelper.findView(R.id.sex);
        beingPay = (RelativeLayout) viewHelper.findView(R.id.being_pay);
        beingSend = (RelativeLayout) viewHelper.findView(R.id.being_send);
        beingReceive = (RelativeLayout) viewHelper.findView(R.id.being_receive);
        beingComment = (RelativeLayout) viewHelper.findView(R.id.being_comment);
        beingRefundLayout = (RelativeLayout) viewHelper.findView(R.id.being_refund);

        myOrdersLayout = (LinearLayout) viewHelper.findView(R.id.my_order);
        beingCommented = (TextView) viewHelper.findView(R.id.num_being_comment);
        pendingPay = (TextView) viewHelper.findView(R.id.num_being_pay);
        beingReceived = (TextView) viewHelper.findView(R.id.num_being_receive);
        beingSent = (TextView) viewHelper.findView(R.id.num_being_send);
        beingRefund = (TextView) viewHelper.findView(R.id.num_being_refund);

        myComplaintLayout = (RelativeLayout) viewHelper.findView(R.id.rl_my_complaint);
        myPointAndCommission = (RelativeLayout) viewHelper.findView(R.id.settingsBonusPoint);
        settingsCommissonLayout = (RelativeLayout) viewHelper.findView(R.id.settingsCommission);
        brandNoticeLayout = (RelativeLayout) viewHelper.findView(R.id.brand_notice);
        couponTips = (ImageView) viewHelper.findView(R.id.coupon_tips);
        versionUpdate = (ImageView) viewHelper.findView(R.id.setting_reddot);
        versionText = (TextView) viewHelper.findView(R.id.personal_update_tips);

        microshopLayout = (RelativeLayout) viewHelper.findView(R.id.settingsMicroshop);
        banners = (LinearLayout) viewHelper.findView(R.id.banner_container);

        // Needs the five count TextViews assigned just above.
        setupCountBackgrounds();

        sex.setItemBackgroundResource(R.drawable.setting_no_line);
        sex.setTextSize(13);

        if (AppPreferences.getInstance().hasVersionUpdate(getActivity())) {
            showView(versionUpdate);
            showView(versionText);
        } else {
            hideView(versionUpdate);
            hideView(versionText);
        }

        Settings settingsInfo = AppManager.getInstance().getSettings();
        // showCoupon 0 hides the coupon row and picks its background: setting_down when neither
        // bonus points nor commission is open, setting_middle otherwise. 1 shows the row; any
        // other value leaves it as laid out.
        if (settingsInfo.getShowCoupon() == 0) {
            ViewUtils.setHidden(myCouponLayout, true);
            if (!settingsInfo.isBonusPointOpen() && !settingsInfo.isCommissionOpen()) {
                myCouponLayout.setBackgroundResource(R.drawable.setting_down);
            } else {
                myCouponLayout.setBackgroundResource(R.drawable.setting_middle);
            }
        } else if (settingsInfo.getShowCoupon() == 1) {
            ViewUtils.setHidden(myCouponLayout, false);
        }

        // The switch mirrors the presenter's stored sex, checked meaning girl. These calls run
        // before SexToggleListener is attached in bindClickListeners.
        if (((PersonalPresenter) getPresenter()).getUserSex() == Sex.SEX_GIRL) {
            sex.check();
        } else {
            sex.uncheck();
        }

        if (settingsInfo.isComplainOpen()) {
            ViewUtils.setHidden(myComplaintLayout, false);
        } else {
            ViewUtils.setHidden(myComplaintLayout, true);
        }

        // First fill of the banner list from the stored user banner data.
        renderBanners();

        mySlideLayout = (RelativeLayout) viewHelper.findView(R.id.mySlideImage);

        // Runs again from showLoginPrompt, so these rows follow settings changes on each resume.
        updateSettingsItems();
    }

    /**
     * Each badge gets its own drawable instance from createCountBackground.
     */
    private void setupCountBackgrounds() {
        pendingPay.setBackgroundDrawable(createCountBackground());
        beingSent.setBackgroundDrawable(createCountBackground());
        beingReceived.setBackgroundDrawable(createCountBackground());
        beingCommented.setBackgroundDrawable(createCountBackground());
        beingRefund.setBackgroundDrawable(createCountBackground());
    }

    private RoundBorderDrawable createCountBackground() {
        // Built from color_ff3355, white, and 1 dp converted to pixels by DensityUtils.
        return new RoundBorderDrawable(getResources().getColor(R.color.color_ff3355), Color.WHITE, DensityUtils.dp2px
                (1.0F));
    }

    private void setupTopBar(TopBarView topBarView) {
        // The activity is cast to MainActivity, so this fragment must be hosted by MainActivity or
        // the cast throws.
        TopBarManager.getInstance().updateTopBarWithView((MainActivity) getActivity(), topBarView, 4,
                null, null);
        topBarView.getLeftView().setOnLeftTextViewClickListener(new SettingsClickListener(this));
        topBarView.getRightView().getMessageView().setOnClickListener(new PersonalActionListener(this));
    }

    /**
     * The bonus-point row follows isBonusPointOpen alone. The commission row needs both the
     * Settings flag and the local preference; when shown, the bonus row above gets setting_down
     * with 15 dp side padding, otherwise setting_no_line. The microshop row depends only on the
     * local preference.
     */
    private void updateSettingsItems() {
        Settings info = AppManager.getInstance().getSettings();
        if (info.isBonusPointOpen()) {
            showView(myPointAndCommission);
        } else {
            hideView(myPointAndCommission);
        }
        if (info.isCommissionOpen() && AppPreferences.getInstance().isCommissionOn(getActivity())) {
            myPointAndCommission.setBackgroundResource(R.drawable.setting_down);
            myPointAndCommission.setPadding(DensityUtils.dp2px(15.0F), 0, DensityUtils.dp2px(15.0F), 0);
            showView(settingsCommissonLayout);
        } else {
            myPointAndCommission.setBackgroundResource(R.drawable.setting_no_line);
            hideView(settingsCommissonLayout);
        }
        if (AppPreferences.getInstance().isMicroshopOn(getActivity())) {
            showView(microshopLayout);
        } else {
            hideView(microshopLayout);
        }
    }

    /**
     * Builds a PersonalPresenter around getPresenterView(), which returns this fragment.
     */
    protected PersonalPresenter newPresenter() {
        return new PersonalPresenter(getPresenterView());
    }

    protected PersonalPresenter.PersonalView getPresenterView() {
        return this;
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Rows tied to an account (coupons 5, bonus points 6,
        // commission 7, brand notices 8, microshop 9) start a login for result when logged out,
        // and then call checkTimeout with an item listener whether or not login was started.
        // onActivityResult opens the page for codes 5 to 8 on RESULT_OK.
        switch (v.getId()) {
            case R.id.rl_my_shopping_cart:
                ((PersonalPresenter) getPresenter()).openGoodsCart();
                UmengStat.trackEvent(getActivity(), "pc_mycart");

                break;
            // The tv_logout id belongs to the register field, so this case opens registration.
            case R.id.tv_logout:
                ((PersonalPresenter) getPresenter()).openRegister(getActivity());
                UmengStat.trackEvent(getActivity(), "pc_zhuce");

                break;
            case R.id.tv_login:
                ((PersonalPresenter) getPresenter()).openLogin(getActivity());
                UmengStat.trackEvent(getActivity(), "pc_denglu");

                break;
            case R.id.rl_setting:
                ((PersonalPresenter) getPresenter()).openSettings(attachedActivity);
                UmengStat.trackEvent(getActivity(), "pc_sets");
                break;
            case R.id.rl_feedback:
                ((PersonalPresenter) getPresenter()).openFeedback();
                UmengStat.trackEvent(getActivity(), "pc_tucao");
                break;
            case R.id.rl_my_fav:
                ((PersonalPresenter) getPresenter()).openFavorites();
                UmengStat.trackEvent(getActivity(), "pc_collect_goods");
                break;
            case R.id.order_all:
                ((PersonalPresenter) getPresenter()).openOrderList();
                UmengStat.trackEvent(getActivity(), "pc_myorder");
                break;
            case R.id.rl_my_coupon:
                // Opening coupons marks personal times as read before the login check, so the dot
                // goes away even if login is cancelled.
                PersonalTimeStore.markPersonalTimesRead(attachedActivity);
                couponTips.setVisibility(View.INVISIBLE);
                if (!AccountManager.isLoggedIn(attachedActivity)) {
                    // Request code 5 is matched in onActivityResult to open coupons once login
                    // returns RESULT_OK.
                    AccountNavigator.startLoginForResultFromFragment(this, 5);
                }
                AccountManager.checkTimeout(attachedActivity, new VoucherItemListener(this));

                break;
            case R.id.rl_recomend_app:
                // 分享本应用
                showShareDialog();
                UmengStat.trackEvent(getActivity(), "pc_share");
                break;
            // Pending payment, to send, to receive and to comment open order-list tabs 1 to 4;
            // refunds open their own page below.
            case R.id.being_pay:
                ((PersonalPresenter) getPresenter()).openOrderListTab(1);
                break;
            case R.id.being_send:
                ((PersonalPresenter) getPresenter()).openOrderListTab(2);
                break;
            case R.id.being_receive:
                ((PersonalPresenter) getPresenter()).openOrderListTab(3);
                break;
            case R.id.being_comment:
                ((PersonalPresenter) getPresenter()).openOrderListTab(4);
                break;
            case R.id.being_refund:
                ((PersonalPresenter) getPresenter()).openOrderRefund();
                break;
            case R.id.rl_my_complaint:
                ((PersonalPresenter) getPresenter()).openComplaint();
                UmengStat.trackEvent(getActivity(), "pc_complain");
                break;
            case R.id.settingsBonusPoint:
                if (!AccountManager.isLoggedIn(attachedActivity)) {
                    AccountNavigator.startLoginForResultFromFragment(this, 6);
                }
                UmengStat.trackEvent(getActivity(), "pc_mypoint");
                AccountManager.checkTimeout(attachedActivity, new BonusPointItemListener(this));
                break;
            case R.id.settingsCommission:
                if (!AccountManager.isLoggedIn(attachedActivity)) {
                    AccountNavigator.startLoginForResultFromFragment(this, 7);
                }
                UmengStat.trackEvent(getActivity(), "pc_mycommission");
                AccountManager.checkTimeout(attachedActivity, new CommissionItemListener(this));
                break;
            case R.id.settingsMicroshop:
                if (!AccountManager.isLoggedIn(attachedActivity)) {
                    AccountNavigator.startLoginForResultFromFragment(this, 9);
                }
                AccountManager.checkTimeout(attachedActivity, new MicroshopItemListener(this));
                break;
            case R.id.mySlideImage:
                // Tracking here uses the application context, not the activity.
                UmengStat.trackEvent(CalravoApplication.getAppContext(), "pc_mysocial");

                ((PersonalPresenter) getPresenter()).openSlideShow();
                break;
            // Only the avatar opens user info; rl_personal also gets this listener but has no
            // case, so it falls through to default.
            case R.id.iv_personal:
                ((PersonalPresenter) getPresenter()).openUserInfo(attachedActivity);
                break;
            case R.id.brand_notice:
                // 品牌通知
                if (!AccountManager.isLoggedIn(attachedActivity)) {
                    AccountNavigator.startLoginForResultFromFragment(this, 8);
                }
                AccountManager.checkTimeout(attachedActivity, new BrandNoticeItemListener(this));
                break;
            default:
                break;
        }
    }

    /**
     * 显示分享对话框
     */
    public void showShareDialog() {
        // Any dialog already tagged "dialog" is removed in the same transaction before the new one
        // is shown under that tag, so a repeat tap replaces it rather than stacking a second one.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // With the back stack entry, back removes the dialog.
        ft.addToBackStack(null);
        ShareDialogFragment shareFragemnt = ShareDialogFragment.newInstance(-1);

        shareFragemnt.show(ft, "dialog");
        // Runs the show right away rather than on the next main-loop pass.
        getActivity().getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, and any result other than RESULT_OK, does nothing beyond super.
        switch (requestCode) {
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    ((PersonalPresenter) getPresenter()).openCoupons(attachedActivity);
                    UmengStat.trackEvent(attachedActivity, "pc_myvoucher");
                }
                break;
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    ((PersonalPresenter) getPresenter()).openBonusPoints();
                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    ((PersonalPresenter) getPresenter()).openCommission();
                }
                break;
            case 8:
                if (resultCode == Activity.RESULT_OK) {
                    // 如果登录成功打开品牌列表
                    ((PersonalPresenter) getPresenter()).openBrandNotices();
                }
                break;
        }
    }

    /**
     * Order matters: views are found and rows sized first, then shortcuts are added, then
     * listeners bound, and only then is the presenter asked about login state.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        addShortcuts();

        // Clears the host window's background drawable, which affects the whole activity window,
        // not only this fragment.
        getActivity().getWindow().setBackgroundDrawable(null);

        bindClickListeners();

        ((PersonalPresenter) getPresenter()).requireLogin();
        ((PersonalPresenter) getPresenter()).applyShowLoginSetting();
        // Paired with unregister in onDestroyView(), since the view can be recreated.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each resume re-reads login state and reloads order counts, so coming back from a login or
     * order page refreshes both.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 设置登录的样式
        showLoginPrompt();
        ((PersonalPresenter) getPresenter()).loadOrderSummary();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Unregister happens before super so no event reaches views that are being torn down.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. Only
     * UPDATE_USER_INFO is handled; a null event or any other value does nothing.
     */
    public void onEventMainThread(PersonalEvent event) {
        if (event != null) {
            switch (event) {
                case UPDATE_USER_INFO:
                    CouponHelper.fetchCouponRemainIfDue();
                    // OrderListItemListener and WelcomeRefreshListener are callbacks; the latter
                    // re-runs refreshCouponTips once the fav check is done.
                    CouponHelper.fetchCouponRemain(new OrderListItemListener(this));
                    CouponHelper.checkFavUpdate(new WelcomeRefreshListener(this));
                    ((PersonalPresenter) getPresenter()).contactCustomerService();
                    showLoginPrompt();
                    renderBanners();
                    break;
            }
        }

    }

    /**
     * Part of the view contract; on this screen it has no effect.
     */
    @Override
    public void showAppList(List<App> applicationList) {

    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view itself.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person, container, false);
    }

    /**
     * Sex is read before the branch and passed to loadAvatar when logged in.
     */
    @Override
    public void showLoginPrompt() {
        Sex sex = AccountManager.getSex(getActivity());

        if (AccountManager.isLoggedIn(attachedActivity)) {
            hideView(loginLayout);
            showView(userInfoLayout);
            userNickName.setText(AccountManager.getNickName(attachedActivity));

            ((PersonalPresenter) getPresenter()).loadAvatar(attachedActivity, sex, userImage);


            showView(myOrdersLayout);
        } else {
            showView(loginLayout);
            hideView(userInfoLayout);

            // When logged out, stored personal times are reset to an empty JSON array and
            // isShowPop is set to false, so refreshCouponTips below runs on the cleared list.
            PersonalTimeStore.saveRemainPersonalTime(CalravoApplication.getAppContext(), "[]");
            PrefsUtils.saveValue(getActivity(), "isShowPop", Boolean.valueOf(false));
            hideView(myOrdersLayout);
        }

        // Both branches end here, so setting rows and the coupon dot are refreshed whatever the
        // login state.
        updateSettingsItems();
        refreshCouponTips();
    }

    /**
     * Package-private so WelcomeRefreshListener can call it from its callback.
     */
    final void refreshCouponTips() {
        if (PersonalTimeStore.hasUnreadPersonalTime(attachedActivity)) {
            couponTips.setVisibility(View.VISIBLE);
        } else {
            couponTips.setVisibility(View.GONE);
        }
    }

    /**
     * showLogin 1 shows the content and 0 hides it; any other value keeps the current visibility.
     */
    @Override
    public void applyShowLoginSetting() {
        Settings settingsInfo = AppManager.getInstance().getSettings();
        if (settingsInfo.getShowLogin() == 1) {
            ViewUtils.setHidden(contentLayout, false);
        } else if (settingsInfo.getShowLogin() == 0) {
            ViewUtils.setHidden(contentLayout, true);
        }
    }

    /**
     * Each of the five badges is hidden when its count is zero; any other count, negative
     * included, is shown through formatCount.
     */
    @Override
    public void showOrderSummary(OrderSummary orderSummary) {
        if (orderSummary.getCount_non_payment() == 0) {
            hideView(pendingPay);
        } else {
            pendingPay.setText(formatCount(orderSummary.getCount_non_payment()));
            showView(pendingPay);
        }

        if (orderSummary.getCount_payment() == 0) {
            hideView(beingSent);
        } else {
            beingSent.setText(formatCount(orderSummary.getCount_payment()));
            showView(beingSent);
        }

        if (orderSummary.getCount_shiped() == 0) {
            hideView(beingReceived);
        } else {
            beingReceived.setText(formatCount(orderSummary.getCount_shiped()));
            showView(beingReceived);
        }

        if (orderSummary.getCount_no_comment() == 0) {
            hideView(beingCommented);
        } else {
            beingCommented.setText(formatCount(orderSummary.getCount_no_comment()));
            showView(beingCommented);
        }

        if (orderSummary.getCount_refunding() == 0) {
            hideView(beingRefund);
        } else {
            beingRefund.setText(formatCount(orderSummary.getCount_refunding()));
            showView(beingRefund);
        }
    }

    /**
     * 将待付款等数量转成字符串
     *
     * @param count 数量
     * @return 带付款等数量的字符串
     */
    private String formatCount(int count) {
        // Negative counts show their absolute value and anything above 99 is capped: -3 gives "3",
        // 99 gives "99", 100 gives "99+".
        int num = Math.abs(count);
        return num > 99 ? "99+" : "" + num;
    }

    /**
     * Cleared first, so repeated calls from initViews and UPDATE_USER_INFO do not duplicate items.
     * A null list from loadBanners leaves the container empty, and so does an empty list.
     */
    private void renderBanners() {
        banners.removeAllViews();
        ArrayList<Banner> bannerList = loadBanners();
        if (null == bannerList) {
            return;
        }
        for (int i = 0; i < bannerList.size(); i++) {
            Banner banner = bannerList.get(i);
            // Each item is inflated with the application context and no parent, then appended in
            // list order.
            View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout
                    .person_fragment_banner_item_view, null);
            CustomTextView title = (CustomTextView) view.findViewById(R.id.banner_title);
            title.setText(banner.getTitle());
            RelativeLayout bannerView = (RelativeLayout) view.findViewById(R.id.banner_layot);
            // The index i is captured so tracking can report the banner's place: item 0 is tracked
            // as pc_ad_click_1.
            bannerView.setOnClickListener(new BannerClickListener(banner, i));
            banners.addView(view);
        }
    }

    /**
     * Inner class, so onClick can reach the fragment's getActivity().
     */
    class BannerClickListener implements View.OnClickListener {
        private Banner banner;
        private int position;

        public BannerClickListener(Banner b, int i) {
            banner = b;
            position = i;
        }

        @Override
        public void onClick(View v) {
            TemplateUtils.startTemplate(banner);
            // Position is made 1-based; the third banner (i = 2) sends pc_ad_click_3.
            UmengStat.trackEvent(getActivity(), "pc_ad_click_" + (position + 1));
        }
    }

    /**
     * Expects JSON shaped as an object with data.bannerList, an array of objects, each converted
     * to a Banner; null entries are skipped.
     */
    private ArrayList<Banner> loadBanners() {
        String data = AccountManager.readUserBanner();
        ArrayList<Banner> banners = new ArrayList<Banner>();
        try {
            JSONObject jObject = JSON.parseObject(data);
            // If parsing yields null, the method returns an empty list, not null.
            if (jObject != null) {
                // A missing data or bannerList key gives null here, and the resulting exception is
                // caught below.
                JSONArray bannerList = jObject.getJSONObject("data").getJSONArray("bannerList");
                for (int i = 0; i < bannerList.size(); i++) {
                    JSONObject object = (JSONObject) bannerList.get(i);
                    if (object != null) {
                        Banner banner = AppUtils.fromJson(object.toJSONString(), Banner.class);
                        banners.add(banner);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
            // Any exception while parsing discards the banners read so far, and callers get null
            // instead.
            banners = null;
        }

        return banners;
    }
}
