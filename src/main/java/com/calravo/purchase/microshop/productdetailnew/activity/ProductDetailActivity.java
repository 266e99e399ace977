/*
 * Native product detail screen built on a presenter. The activity is itself the
 * ProductDetailPageView handed to ProductDetailPresenter, and the presenter calls back into the
 * show methods. Each show method creates its section view on first use, appends it to the header
 * layout and rebinds it on later calls. process passes the launch extras written by start to the
 * presenter's restoreState. Scrolling fades the top bar background in and posts a one-shot
 * EventBus event once the header threshold is passed, and PopupManager popups are closed on back
 * and on destroy.
 */
package com.calravo.purchase.microshop.productdetailnew.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.model.Inspection;
import com.calravo.purchase.app.model.QualityCheck;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.BitmapPagerSlidingTabStrip;
import com.calravo.purchase.app.view.StickyNavScrollView;
import com.calravo.purchase.app.view.topbarview.MessageTipHelper;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.microshop.bean.BrandCommitment;
import com.calravo.purchase.microshop.bean.ProductDetailActivityInfo;
import com.calravo.purchase.microshop.bean.TempleCoupon;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.productdetailnew.PopupManager;
import com.calravo.purchase.microshop.productdetailnew.ProductDetailPageView;
import com.calravo.purchase.microshop.productdetailnew.adapter.ProductDetailPagerAdapter;
import com.calravo.purchase.microshop.productdetailnew.controller.ProductDetailPresenter;
import com.calravo.purchase.microshop.productdetailnew.view.ProductActivityView;
import com.calravo.purchase.microshop.productdetailnew.view.ProductBasicView;
import com.calravo.purchase.microshop.productdetailnew.view.ProductCheckerBrandPromiseView;
import com.calravo.purchase.microshop.productdetailnew.view.ProductDetailBottomView;
import com.calravo.purchase.microshop.productdetailnew.view.ProductDetailCouponView;
import com.calravo.purchase.microshop.productdetailnew.view.ProductDetailMixedView;
import com.calravo.purchase.microshop.productdetailnew.view.ProductSellOutView;
import com.calravo.purchase.microshop.productdetailnew.view.ProductShopInfoView;
import com.calravo.purchase.statistic.StatisticsHelper;
import com.calravo.purchase.webview.MyWebViewActivity;

import de.greenrobot.event.EventBus;

public class ProductDetailActivity extends BaseMVPActivity implements StickyNavScrollView.OnScrollChangedListener,
        ProductDetailPageView {


    ViewPager viewPager;

    private BitmapPagerSlidingTabStrip tabStrip;
    /**
     * Owns the share and secondary popups. It is created in initViews, so methods that use it
     * without a null check rely on initViews having run.
     */
    PopupManager detailHelper;
    /**
     * Shared background whose alpha is changed by onScrollChanged and setBottomEnabled before it
     * is set back on the top bar.
     */
    private Drawable topBarBackground;
    /**
     * Set through setPurchaseEnabled; when true, scrolling also fades the top bar in.
     */
    private boolean topBarFadeEnabled;
    /**
     * Top bar background alpha, 0 to 255, last computed in onScrollChanged.
     */
    private int alpha;
    /**
     * Header sections are added here in the order their show methods are first called, so that
     * call order sets the on-screen order.
     */
    private LinearLayout headerLayout;

    private ProductBasicView basicView;
    private ProductShopInfoView shopInfoView;
    private ProductDetailBottomView bottomView;
    private StickyNavScrollView scrollView;
    private Button shareButton;

    private ProductDetailCouponView couponView;

    private ProductCheckerBrandPromiseView checkerBrandPromiseView;

    private ProductDetailMixedView mixedView;

    private FrameLayout topBarContainer;


    /**
     * True until the first time the scroll passes the header threshold; see notifyHeaderPassed.
     */
    private boolean firstExposure = true;
    private ProductSellOutView sellOutView;
    private ProductActivityView activityView;
    private MessageTipHelper messageBubble;


    @Override
    protected BasePresenter createPresenter() {
        // Goes through the protected createDetailPresenter, so a subclass can supply its own
        // presenter.
        return createDetailPresenter();
    }

    @Override
    protected BaseView getUi() {
        return createDetailView();
    }

    /**
     * @param ctx
     * @param productId 商品ID
     * @param shopId    店铺id
     * @param stat      页面来源统计字段
     * @param staticId  页面来源id
     * @param version   版本号
     * @param needTjId  是否需要版本号
     * @param waplink   非空时跳转wap
     */
    public static void start(Context ctx, String productId, String shopId, String stat, int staticId, String version, final boolean needTjId, String waplink) {
        // A null context falls back to the app's current activity from AppManager.
        if (ctx == null) {
            ctx = AppManager.getInstance().getCurrentActivity();
        }

        // A non-empty waplink opens the web page with the details title instead, and the other
        // arguments are not used.
        if (!TextUtils.isEmpty(waplink)) {
            MyWebViewActivity.start(ctx, ctx.getString(R.string.details_title), waplink);
            return;
        }

        // These keys are what process hands to the presenter through restoreState.
        Intent intent = new Intent(ctx, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("shopId", shopId);
        bundle.putString("trackId", stat);
        bundle.putInt("static_id", staticId);
        bundle.putString("version", version);
        bundle.putBoolean("isNeedVersion", needTjId);
        intent.putExtras(bundle);
        ActivityUtils.startActivity(ctx, intent);
        // The transition animation can only be overridden on an Activity, so other contexts just
        // start the screen.
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            AppUtils.overrideTransitionAnim(activity, false);
        }
    }

    @Override
    protected void initViews() {
        setupTopBar();
        // The top bar is taken out of the base layout and put into topbar_container;
        // setBottomEnabled later moves it between these two parents.
        rl_base_all.removeView(topBarView);
        topBarContainer = mViewFinder.find(R.id.topbar_container);
        topBarContainer.addView(topBarView);
        headerLayout = mViewFinder.find(R.id.frameLayoutHeader);

        tabStrip = mViewFinder.find(R.id.pagerSlidingTabStrip);
        tabStrip.setShouldScale(true);
        tabStrip.setTextSize(13);
        tabStrip.setTextColorResource(R.color.color_666666);
        tabStrip.setSelectTextColor(getResources().getColor(R.color.color_333333));
        tabStrip.setTabPaddingLeftRight(2);
        tabStrip.setDividerWidth(0f);
        tabStrip.setDividerColorResource(R.color.color_dddddd);


        viewPager = mViewFinder.find(R.id.viewPager);
        // Keeps one page on each side of the current tab alive.
        viewPager.setOffscreenPageLimit(1);
        bottomView = new ProductDetailBottomView(getApplicationContext());
        // The bottom bar's contents are replaced with this view, which sends its actions to the
        // presenter.
        bottomView.setPresenter((ProductDetailPresenter) getPresenter());
        bottomBarView.removeAllViews();
        bottomBarView.addView(bottomView);
        show(bottomBarView);

        scrollView = mViewFinder.find(R.id.pull_refresh_scrollview);

        detailHelper = new PopupManager(getApplicationContext());

        EmptyView empty = mViewFinder.find(R.id.emptyView);
        ((ProductDetailPresenter) getPresenter()).setEmptyView(empty);
        scrollView.setToTopView(empty.getGoPageTopBtn());


        topBarBackground = AppUtils.getMutableDrawable(getResources(), R.drawable.detail_topbar_bg_1);

        StatisticsHelper.UmengStat.trackEvent(this, "goods_pv");

    }

    private void setupTopBar() {
        topBarView.setTopBarStyle(TopBarStyle.PRODUCT_DETAIL);
        shareButton = new Button(getApplicationContext());
        shareButton.setBackgroundResource(R.drawable.product_detail_topbar_share_btn);
        // The final size is 40x40 dp, because the next two lines replace the 36 dp values given to
        // the constructor.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(36f), DensityUtils.dp2px(36f));
        layoutParams.width = DensityUtils.dp2px(40f);
        layoutParams.height = DensityUtils.dp2px(40f);
        shareButton.setLayoutParams(layoutParams);
        // Index 0 puts the share button before the other right-side views.
        topBarView.getRightView().addView(shareButton, 0);

        // On Honeycomb and later the cart count is not changed immediately; before Honeycomb it
        // is.
        if (DeviceUtils.hasHoneycomb()) {
            topBarView.getRightView().getShopCartView().setChangeNumberImmediate(false);
        } else {
            topBarView.getRightView().getShopCartView().setChangeNumberImmediate(true);
        }
    }



    @Override
    public void setCartVisible(boolean visible) {
        topBarView.getRightView().getShopCartView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideBottom() {
    }

    @Override
    public void setReadyToRob(boolean enable) {
        bottomView.setReadyToRob(enable);
    }

    @Override
    public void showPrice(MsProduct product) {
        // Created and added to the header on the first call only; later calls just rebind the
        // product.
        if (sellOutView == null) {
            sellOutView = new ProductSellOutView(this);
            sellOutView.setPresenter((ProductDetailPresenter)getPresenter());
            headerLayout.addView(sellOutView);
        }
        sellOutView.bindProduct(product);
    }

    /**
     * 设置店铺收藏状态
     *
     * @param isFavorite true - 已收藏店铺
     */
    @Override
    public void setShopFavorite(boolean isFavorite) {

        // Until showSummary has created the shop view, the favorite state is ignored.
        if (null != shopInfoView) {
            shopInfoView.setFavorite(isFavorite);
        }

    }

    @Override
    public PopupManager getPopupManager() {
        return detailHelper;
    }

    @Override
    public View getContentView() {
        return rl_base_all;
    }

    @Override
    public TopBarView getTopBar() {
        return topBarView;
    }

    @Override
    public Button getPurchaseButton() {
        return bottomView.getAddGoodsCartBtn();
    }

    @Override
    public void setBuyEnabled(boolean enabled) {
        scrollView.setNeedTopbarHeight(enabled);
    }

    @Override
    public void setPurchaseEnabled(boolean enabled) {
        topBarFadeEnabled = enabled;
    }

    @Override
    public void onDestroyView() {
        headerLayout.postInvalidate();
    }

    @Override
    protected void setViewListener() {
        topBarView.getLeftView().setOnLeftTextViewClickListener(new ProductDetailBackListener(this));
        topBarView.getRightView().setOnRightTextViewClickListener(new GoHomeClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        topBarView.getRightView().getShopCartView().setOnClickListener(new OpenCartClickListener(this));
        topBarView.getRightView().getMessageView().setOnClickListener(new MessageBubbleClickListener(this));
        tabStrip.setOnPageChangeListener(new GoodsTabStatsPageListener(this));
        // Scroll events arrive in onScrollChanged, which drives the top bar fade.
        scrollView.setOnScrollListener(this);
    }

    /**
     * Presenter state is restored from the launch extras before the footer is set up.
     */
    @Override
    protected void process() {
        ((ProductDetailPresenter) getPresenter()).restoreState(getIntent().getExtras());
        ((ProductDetailPresenter) getPresenter()).initFooter();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_product_detail_view;
    }

    @Override
    protected int setBottomView() {
        // No bottom layout id is given; the bottom bar content is added in initViews.
        return 0;
    }


    protected ProductDetailPresenter createDetailPresenter() {
        return new ProductDetailPresenter(false, createDetailView());
    }

    protected ProductDetailPageView createDetailView() {
        return this;
    }

    @Override
    public void showProduct(MsProduct data) {
        if (basicView == null) {
            basicView = new ProductBasicView(getApplicationContext());
            headerLayout.addView(basicView);
        }
        basicView.bindProduct(data, (ProductDetailPresenter) getPresenter());
        // The share button is only made visible for charge products, and nothing in this class
        // hides it again.
        if (data.isChargeProduct()) {
            ViewUtils.updateVisibility(shareButton, true);
        }

    }

    @Override
    public void showProductDetails(MsProduct data, Inspection inspection, BrandCommitment indexCommitment) {
        if (checkerBrandPromiseView == null) {
            checkerBrandPromiseView = new ProductCheckerBrandPromiseView(getApplicationContext());
            headerLayout.addView(checkerBrandPromiseView);
        }
        // Requires the product's shop info to be non-null, since its shop type is read directly.
        checkerBrandPromiseView.bindCommitment(data.getShop_info().getShop_type(),
                inspection, indexCommitment, (ProductDetailPresenter) getPresenter());
    }

    @Override
    public void showQualityCheck(QualityCheck pattern) {
        // A null check result is ignored, and the mixed view is only created and filled when
        // isFitting is true.
        if (pattern != null) {
            if (pattern.isFitting()) {
                if (mixedView == null) {
                    mixedView = new ProductDetailMixedView(getApplicationContext());
                    headerLayout.addView(mixedView);
                }
                mixedView.setData(pattern, (ProductDetailPresenter) getPresenter());
            } else if (!pattern.isGoodsCheck() && pattern.isBrandCheck()) {
            }
        }
    }

    @Override
    public void showSummary(MsProduct result) {
        if (shopInfoView == null) {
            shopInfoView = new ProductShopInfoView(getApplicationContext());
            headerLayout.addView(shopInfoView);
        }
        shopInfoView.bindProductShop(result, (ProductDetailPresenter) getPresenter());

    }

    @Override
    public void initViews2() {
        // The adapter is set on the pager before the tab strip is attached, so the strip sees the
        // pages.
        tabStrip.setBackgroundColor(Color.WHITE);

        viewPager.setAdapter(new ProductDetailPagerAdapter(getSupportFragmentManager(), (ProductDetailPresenter) getPresenter()));
        tabStrip.setViewPager(viewPager);


    }

    @Override
    public void setProductFavorite(boolean favorited) {
        bottomView.setFavorite(favorited);
    }

    @Override
    public void scrollToDetailTabs() {
        // The tab strip's on-screen position is used as the scroll target, then the first tab is
        // selected with animation.
        int[] location = new int[2];
        tabStrip.getLocationOnScreen(location);
        scrollView.smoothScrollTo(location[0], location[1]);
        viewPager.setCurrentItem(0, true);
    }

    @Override
    public ProductDetailBottomView createBottomView(int vendorId, int isHongbao, int isCustomer, int isCollect, String campaignId) {
        // Reuses the bottom view built in initViews and updates its buy state instead of creating
        // a new one.
        bottomView.updateBuyState(vendorId, isHongbao, isCustomer, isCollect, campaignId);
        return bottomView;
    }

    @Override
    public void showLoading() {
        // Posting to the top bar's right view runs the cart animation later on the UI thread
        // rather than inside this call.
        topBarView.getRightView().post(new ShopCartAnimationRunnable(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the presenter after the base class has handled them.
        super.onActivityResult(requestCode, resultCode, data);
        ((ProductDetailPresenter) getPresenter()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popups and the message bubble may never have been created, so each is checked before
        // cleanup.
        if (detailHelper != null) {
            detailHelper.dismissAllPopups();
        }
        if (messageBubble != null) {
            messageBubble.release();
        }
    }

    @Override
    public void refreshView() {
        // Relies on initViews having created detailHelper.
        detailHelper.dismissSecondaryPopup();
    }

    /**
     * The threshold is the screen width minus the top bar height. For example, a width of 1080 px
     * and a bar of 150 px give 930. A scroll of 465 then gives alpha (int)(255 * 465 / 930) = 127,
     * and any scroll of 930 or more gives 255 and reports the header as passed. Negative scrolls
     * are clamped to 0. With fading disabled, only the threshold check runs.
     */
    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //设置topbar状态
        int dimen = AppUtils.getScreenWidth();
        dimen = dimen - topBarView.getHeight();
        if (topBarFadeEnabled) {
            if (scrollY >= dimen) {
                alpha = 0xff;
                notifyHeaderPassed();
            } else {
                alpha = Math.min(Math.max(scrollY, 0), dimen);
                alpha = (int) (0xff * ((float) alpha / dimen));
            }
            // The alpha is applied to the drawable, and the drawable is set again on the top bar
            // on every scroll event.
            topBarBackground.setAlpha(alpha);
            topBarView.setBackgroundDrawable(topBarBackground);
        } else {
            if (scrollY >= dimen) {
                notifyHeaderPassed();
            }
        }
    }

    /**
     * 首次滑过Header时发送一次事件
     */
    private void notifyHeaderPassed() {
        // The event is posted only on the first pass; the flag is cleared on every call.
        if (firstExposure) {
            EventBus.getDefault().post(new ShopCartAnimationController());
        }
        firstExposure = false;

    }

    @Override
    public void showCoupon(MsProduct product, TempleCoupon templeCoupon) {
        // The activity reference is given to the coupon view once, when the view is created.
        if (couponView == null) {
            couponView = new ProductDetailCouponView(getApplicationContext());
            headerLayout.addView(couponView);
            couponView.setActivity(this);
        }

        couponView.setData((ProductDetailPresenter) getPresenter(), product, templeCoupon);
    }

    @Override
    public void setBottomEnabled(boolean enable) {
        // When enabled, the bar is made transparent and overlaid in topbar_container; otherwise it
        // is made opaque and put back as the first child of the base layout. It is removed from
        // both parents first, because adding a view that still has a parent throws, while removing
        // it from a layout that does not hold it does nothing.
        if (enable) {
            topBarBackground.setAlpha(0);
            topBarView.setBackgroundDrawable(topBarBackground);
            topBarContainer.removeView(topBarView);
            rl_base_all.removeView(topBarView);
            topBarContainer.addView(topBarView);
        } else {
            topBarBackground.setAlpha(255);
            topBarView.setBackgroundDrawable(topBarBackground);
            rl_base_all.removeView(topBarView);
            topBarContainer.removeView(topBarView);
            rl_base_all.addView(topBarView, 0);
        }
    }

    @Override
    public void showError() {
        // Brings the scroll view back to the top on error; this is skipped if initViews has not
        // found the scroll view yet.
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void showActivityInfo(ProductDetailActivityInfo info) {
        if (activityView == null) {
            activityView = new ProductActivityView(this);
            headerLayout.addView(activityView);
        }
        activityView.bindData(info, 1, (ProductDetailPresenter) getPresenter());
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open share popup and only leaves the screen when none is showing.
        if (detailHelper != null && detailHelper.isSharePopupShowing()) {
            detailHelper.dismissSharePopup();
        } else {
            super.onBackPressed();
        }
    }

    final void showMessageBubble() {
        // Created on first use and released in onDestroy.
        if (messageBubble == null) {
            messageBubble = new MessageTipHelper(getApplicationContext());
        }
        messageBubble.show(topBarView.getRightView().getMessageView());
    }

}
