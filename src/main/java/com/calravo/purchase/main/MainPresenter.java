/*
 * Drives the main screen's bottom tabs by keeping one lazily built fragment per tab inside a
 * single container and switching between them with hide and show rather than replace. Each show
 * method opens a transaction, hides every fragment it holds and registers the floating layers for
 * that tab. It then either adds a new tagged fragment carrying a pageIndex argument or shows the
 * existing one, calls comeIn with the caller's bundle and commits allowing state loss. releaseTabs
 * drops all fragments so the next show rebuilds them. The presenter also owns the customer service
 * panel, which initCustomerService starts and onPause forgets.
 */
package com.calravo.purchase.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.calravo.core.fragment.BaseFragment;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.base.BasePresenter;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.frontpage.FloatingLayerState;
import com.calravo.purchase.frontpage.FrontTabFragment;
import com.calravo.purchase.frontpage.listoptions.LatiaoListOptions;
import com.calravo.purchase.frontpage.category.FrontListFragment;
import com.calravo.purchase.frontpage.category.FrontPageFragment;
import com.calravo.purchase.frontpage.scrolloptions.ScrollOptions;
import com.calravo.purchase.frontpage.scrolloptions.ScrollOptionsFactory;
import com.calravo.purchase.hxcustomer.CustomerServicePanel;
import com.calravo.purchase.mask.MaskDialog;
import com.calravo.purchase.mask.SocialProfileMaskDialog;
import com.calravo.purchase.panicbuy.tabs.SeckillFragment;
import com.calravo.purchase.personal.PersonalFragment;
import com.calravo.purchase.social.feed.activity.FeedActivityFragment;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * Presenter for the main page tabs
 */
public class MainPresenter extends BasePresenter<MainView> {
    /**
     * Activity this presenter was built for; used as the Context for tab statistics and as the
     * owner handed to the customer service panel.
     */
    private MainActivity activity2;
    /**
     * One slot per tab; null means that tab's fragment has not been added yet or was removed, and
     * the matching show method creates it on its next call.
     */
    private BaseFragment dealFragment;
    private BaseFragment homeFragment;
    private BaseFragment buyFragment;
    private BaseFragment brandFragment;
    private BaseFragment categoryFragment;
    private PersonalFragment personalFragment;
    /**
     * Every tab fragment is added to this one container, so only hide and show decide which tab is
     * visible.
     */
    private int containerId;

    private FragmentManager fragmentManager = null;
    /**
     * Created lazily by initCustomerService and reused until onPause clears the reference.
     */
    private CustomerServicePanel customerServicePanel;
    /**
     * Popup
     */
    private CouponGuidePopup adHelper;   //悬浮广告
    private SocialProfileMaskDialog maskController;    //引导蒙层

    /**
     * The fragment manager and container id are read once here and used by every later
     * transaction.
     */
    public MainPresenter(MainActivity activity) {
        super(false);
        activity2 = activity;
        fragmentManager = activity.getSupportFragmentManager();
        containerId = activity.getFragmentContainerId();
        homeFragment = null;
        categoryFragment = null;
        personalFragment = null;
        buyFragment = null;
    }

    /**
     * Only queues hides on the caller's transaction without committing; the caller then adds or
     * shows exactly one fragment in the same transaction, so the switch lands in one commit.
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        if (dealFragment != null) {
            fragmentTransaction.hide(dealFragment);
        }
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (buyFragment != null) {
            fragmentTransaction.hide(buyFragment);
        }
        if (brandFragment != null) {
            fragmentTransaction.hide(brandFragment);
        }
        if (categoryFragment != null) {
            fragmentTransaction.hide(categoryFragment);
        }
        if (personalFragment != null) {
            fragmentTransaction.hide(personalFragment);
        }
    }

    /**
     * 切换到抢购Tab
     */
    public void showBuyTab(Bundle bundle) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        // 底层浮标处理
        updateFloatingLayers(false, buyFragment != null);

        // First visit builds the fragment through createFrontpageFragment and tags it tagTabBuy;
        // later visits only show the existing one.
        if (null == buyFragment) {
            buyFragment = createFrontpageFragment(null);
            // withPageIndex writes pageIndex 1 into the caller's own bundle when one is given, so
            // that same object also reaches comeIn below; with a null bundle a fresh Bundle holds
            // only pageIndex and comeIn still receives null.
            buyFragment.setArguments(withPageIndex(bundle, 1));
            transaction.add(containerId, buyFragment, "tagTabBuy");
        } else {
            transaction.show(buyFragment);
        }

        // comeIn runs on every switch, after the fragment is added or shown but before the commit.
        buyFragment.comeIn(bundle);
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, but then this change is not part of that saved state.
        transaction.commitAllowingStateLoss();

    }

    /**
     * 创建频道Fragment
     */
    private BaseFragment createFrontpageFragment(Fragment fragment) {
        // A non-null fragment must be of the type the flag selects, FrontTabFragment or
        // FrontListFragment, or the cast throws. Tab setup runs for both new and passed-in
        // fragments.
        BaseFragment frag = null;
        // The flag picks the class: with it off a FrontTabFragment gets a SeckillFragment tab
        // config; with it on a FrontListFragment gets LatiaoListOptions, and only a newly created
        // one gets a white background.
        if (!MainActivity.isLatiaoBrandListEnabled()) {
            FrontTabFragment tabFrag;
            if (fragment == null) {
                tabFrag = new FrontTabFragment();
                frag = tabFrag;
            } else {
                tabFrag = (FrontTabFragment) fragment;
                frag = tabFrag;
            }
            tabFrag.setTabConfig(new SeckillFragment());
        } else {
            FrontListFragment frontPageFragment;
            if (fragment == null) {
                frontPageFragment = new FrontListFragment();
                frag = frontPageFragment;
                frontPageFragment.setWhiteBackground(true);
            } else {
                frontPageFragment = (FrontListFragment) fragment;
                frag = frontPageFragment;
            }
            frontPageFragment.setTab(new LatiaoListOptions());
        }
        return frag;
    }

    /**
     * 切换到品牌Tab
     */
    public void showBrandTab(Bundle bundle) {
        // The navigation_brand event is sent on every switch to this tab, including repeated ones.
        UmengStat.trackEvent(activity2, "navigation_brand");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction); //实现Fragment隐藏 use for replace
        // 底层浮标处理
        updateFloatingLayers(true, brandFragment != null);
        // new a fragment container
        if (null == brandFragment) {
            // Brand and category lists are FrontPageFragments whose ScrollOptions are chosen by
            // tag; brand uses pageIndex 0. Brand is also the only tab passing true as isFrist
            // above, so its first visit registers the ADVERTISE and UPDATE layers too.
            brandFragment = createBrandListFragment("BRAND");
            brandFragment.setArguments(withPageIndex(bundle, 0));
            transaction.add(containerId, brandFragment, "tagTabBrand");

        } else {
            transaction.show(brandFragment);
        }
        brandFragment.comeIn(bundle);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 切换到分类Tab
     */
    public void showCategoryTab(Bundle bundle) {
        UmengStat.trackEvent(activity2, "navigation_category");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction); //实现Fragment隐藏 use for replace
        // 底层浮标处理
        updateFloatingLayers(false, categoryFragment != null);
        // new a fragment container
        if (null == categoryFragment) {
            // Same pattern as the brand tab, with pageIndex 3 and the CATEGORY_V3 tag.
            // The photo feed (template SOCIAL_FEED_LIST) stands in this tab; getActiveMask reads its mask.
            categoryFragment = bundle != null && "SOCIAL_FEED_LIST".equals(bundle.getString("template")) ? new FeedActivityFragment() : createBrandListFragment("CATEGORY_V3");
            // With a null bundle the template check above fails, so a CATEGORY_V3 list is built.
            categoryFragment.setArguments(withPageIndex(bundle, 3));
            transaction.add(containerId, categoryFragment, "tagTabCategory");

        } else {
            transaction.show(categoryFragment);
        }
        categoryFragment.comeIn(bundle);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Casts categoryFragment to FeedActivityFragment, so it requires the category tab to have been
     * created from a SOCIAL_FEED_LIST bundle; returns that fragment's mask view, or maskController
     * when the fragment has none.
     */
    public MaskDialog getActiveMask() {
        return ((FeedActivityFragment) categoryFragment).getMaskView() == null ? maskController : ((FeedActivityFragment) categoryFragment).getMaskView();
    }

    /**
     * Mutates and returns the given bundle rather than copying it; null yields a new Bundle. For
     * example withPageIndex(null, 3) returns a Bundle holding only pageIndex=3.
     */
    private Bundle withPageIndex(Bundle bundle, int index) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("pageIndex", index);
        return bundle;
    }

    /**
     * 根据配置生成列表Fragment
     */
    private BaseFragment createBrandListFragment(String tag) {
        // Each call builds a new FrontPageFragment; the tag (BRAND or CATEGORY_V3) only selects
        // the ScrollOptions it is given.
        FrontPageFragment fragment = new FrontPageFragment();
        fragment.setCategory(buildListRequest(tag));
        return fragment;
    }

    private ScrollOptions buildListRequest(String tag) {
        return new ScrollOptionsFactory().createOptions(tag);
    }

    /**
     * 切换到个人Tab
     */
    public void showPersonalTab(Bundle bundle, boolean isMyPreference) {
        // Passing isMyPreference true skips the navigation_pc event, so only switches where it is
        // false are counted.
        if (!isMyPreference) {
            UmengStat.trackEvent(activity2, "navigation_pc");
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction); //实现Fragment隐藏 use for replace
        // new a fragment container
        if (null == personalFragment) {
            // Unlike the other tabs, the personal fragment gets no arguments and no floating-layer
            // registration.
            personalFragment = new PersonalFragment();
            transaction.add(containerId, personalFragment, "tagTabPersonal");
        } else {
            transaction.show(personalFragment);
        }
        personalFragment.comeIn(bundle);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 根据当前tab是否显示底悬浮广告
     */
    private void updateFloatingLayers(boolean isFrist, boolean hasKey) {
        // hasKey is true when the tab's fragment already exists, so revisits register only
        // ENDTIME_COUPON. First visits add ADVERTISE and UPDATE when isFrist is true (brand) or
        // MASK otherwise (buy, category); for example the first showBuyTab registers MASK and
        // ENDTIME_COUPON.
        if (hasKey) {
            FloatingLayerState.getInstance().register(getActivity2(),
                    new FloatingLayerState.FloatingLayer[]{FloatingLayerState.FloatingLayer.ENDTIME_COUPON});
        } else {
            if (isFrist) {
                FloatingLayerState.getInstance().register(getActivity2(),
                        new FloatingLayerState.FloatingLayer[]{FloatingLayerState.FloatingLayer.ADVERTISE,
                                FloatingLayerState.FloatingLayer.UPDATE, FloatingLayerState.FloatingLayer.ENDTIME_COUPON});
            } else {
                FloatingLayerState.getInstance().register(getActivity2(),
                        new FloatingLayerState.FloatingLayer[]{FloatingLayerState.FloatingLayer.MASK,
                                FloatingLayerState.FloatingLayer.ENDTIME_COUPON});
            }
        }
    }


    /**
     * 移除所有tab的 Fragment
     */
    private void removeAllFragments() {
        // Each removal commits its own transaction, and each field is nulled so the matching show
        // method creates a new fragment next time.
        removeFragment(dealFragment);
        dealFragment = null;
        removeFragment(homeFragment);
        homeFragment = null;
        removeFragment(brandFragment);
        brandFragment = null;
        removeFragment(categoryFragment);
        categoryFragment = null;
        removeFragment(personalFragment);
        personalFragment = null;
        removeFragment(buyFragment);
        buyFragment = null;
    }

    /**
     * 移除指定的Fragment
     */
    private void removeFragment(Fragment fragment) {
        // Null slots are skipped, so tabs that were never opened cost no transaction.
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }


    /**
     * Release all tabs
     */
    public void releaseTabs() {
        removeAllFragments();
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && fragmentManager == null) {

        }
    }

    public void stopCustomerService() {
        if (customerServicePanel != null) {
            customerServicePanel.stop();
        }
    }

    /**
     * An existing panel is reused, so a different view passed on a later call has no effect until
     * the panel reference is cleared; start runs on every call.
     */
    public void initCustomerService(View view) {
        if (customerServicePanel == null) {
            customerServicePanel = new CustomerServicePanel(view, activity2);
        }
        customerServicePanel.start();
    }

    /**
     * 停止悬浮广告
     */
    public void stopFloatingAd() {
        if (adHelper != null) {
            adHelper.dismiss();
        }
    }

    /**
     * 账户
     */

    public void checkAccountPopup() {
        // Requests the user banner with false only when AppUtils.isBeforeDailyCutoff returns true
        // for the 9, 0 cutoff and the stored update-ad time.
        if (AppUtils.isBeforeDailyCutoff(9, 0, AppPreferences.getInstance().getUpdateAdTime(getActivity2()))) {
            AccountManager.requestUserBanner(false);
        }
    }

    public void trackPcAdShow() {
        // Maps the stored user ad count to events: 1 sends pc_ad_show_1, 2 or more sends
        // pc_ad_show_1 and pc_ad_show_2, and 0 or a negative count sends nothing.
        int count = AppPreferences.getInstance().getUserAdCount(getActivity2());
        if (count == 1) {
            UmengStat.trackEvent(getActivity2(), "pc_ad_show_1");
        } else if (count >= 2) {
            UmengStat.trackEvent(getActivity2(), "pc_ad_show_1");
            UmengStat.trackEvent(getActivity2(), "pc_ad_show_2");
        }
    }

    @Override
    public void onPause() {
        // Only drops the panel reference after the base pause; the panel is not stopped here, and
        // the next initCustomerService builds a new one on the view it is given.
        super.onPause();
        customerServicePanel = null;
    }
}
