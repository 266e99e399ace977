/*
 * Drives the product detail screen. initFooter asks the model, which is built with this presenter,
 * to load the product; the overridden view-interface callbacks then fill the page, show errors or
 * show the empty view. The product's stock and status decide whether buying is enabled. The
 * presenter also handles SKU selection, the fly-to-cart animation, sharing, favourites, flash-sale
 * reminders and the points dialog. The view, cartAnimatorView and pointsDialog fields are
 * package-visible because the listener classes in this package read and clear them. Most accessors
 * read model.getProduct(), so they assume a product has already loaded.
 */
package com.calravo.purchase.microshop.productdetailnew.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.ServerError;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.model.Love;
import com.calravo.purchase.app.model.ProductSummaryInfo;
import com.calravo.purchase.app.model.ShareInfo;
import com.calravo.purchase.app.model.Sku;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.TimeFormatter;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.hxcustomer.activity.ChatActivity;
import com.calravo.purchase.microshop.MicroShopBase;
import com.calravo.purchase.microshop.bean.ProductDetailNativeImageText;
import com.calravo.purchase.microshop.bean.ProductTimeLimitedBuyData;
import com.calravo.purchase.microshop.bean.response.AppraiseCount;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.microshop.productdetailnew.ProductDetailModel;
import com.calravo.purchase.microshop.productdetailnew.ProductDetailPageView;
import com.calravo.purchase.microshop.productdetailnew.ProductDetailPresenterView;
import com.calravo.purchase.microshop.productdetailnew.activity.PhotoBrowserActivity;
import com.calravo.purchase.microshop.productdetailnew.animation.GoodsCartAnimatorView;
import com.calravo.purchase.microshop.productdetailnew.view.ProductDetailBottomView;
import com.calravo.purchase.microshop.productdetailnew.view.ProductDetailShareView.ShareCallback;
import com.calravo.purchase.microshop.result.CodeResultHandler;
import com.calravo.purchase.microshop.sku.SkuActivity;
import com.calravo.purchase.microshop.storenew.StoreConstants;
import com.calravo.purchase.microshop.storenew.activity.StoreActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreAllProductSortActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreNewActivity;
import com.calravo.purchase.microshop.util.QqServiceHelper;
import com.calravo.purchase.push.PushRecord;
import com.calravo.purchase.service.AlarmScheduler;
import com.calravo.purchase.statistic.tracking.EventStat;
import com.calravo.purchase.thirdparty.ShareData;
import com.calravo.purchase.thirdparty.TencentShare;
import com.calravo.purchase.thirdparty.WXShare;
import com.calravo.purchase.view.CustomDialog;
import com.calravo.purchase.webview.MyWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情主页面
 */
public class ProductDetailPresenter extends MicroShopBase<ProductDetailPageView> implements ProductDetailPresenterView, ShareCallback {
    /**
     * Package-visible so CartAnimatorListener can reach the purchase button.
     */
    ProductDetailPageView view;
    private ProductDetailModel model;
    /**
     * Created lazily by playCartAnimation and nulled by CartAnimatorListener when the animation
     * ends, so each finished run is followed by a fresh view.
     */
    GoodsCartAnimatorView cartAnimatorView;
    /**
     * Built on the first showPointsDialog call and reused after that. Both PointsDialogListener
     * and onPause dismiss it.
     */
    CustomDialog pointsDialog;
    /**
     * Wall-clock milliseconds at which the product loaded. setReminder subtracts the time elapsed
     * since then from the server countdown.
     */
    private long startTime;

    public ProductDetailPresenter(boolean isNew, ProductDetailPageView view1) {
        super(isNew);
        view = view1;
        // The model receives this presenter so that it can report results through the overridden
        // callbacks below.
        model = new ProductDetailModel(this);
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
    }

    public void initFooter() {
        // The load is skipped when the activity is missing, finishing or destroyed, or when the
        // view is gone, so no loading indicator is left showing on a dead screen.
        if (getActivity2() != null && !getActivity2().isFinishing() && !getActivity2().isActivityDestroyed() && view != null) {
            showActionLoading();
            model.loadProductDetail();
        }
    }

    /** 进入首页 */
    public void goHome() {
        TemplateUtils.goMainPage();
        EventStat.trackEvent(CalravoApplication.getAppContext(), "topbar_shouye");
    }

    public void openCart() {
        Intent intent = new Intent(getActivity2(), GoodsCartListActivity.class);
        getActivity2().startActivity(intent);
        EventStat.trackEvent(CalravoApplication.getAppContext(), "topbar_cart_native");
    }

    /**
     * The count comes from the model's appraise count total.
     */
    public int getCartCount() {
        return model.getAppraiseCount().getTotal();
    }

    public ArrayList<Love> getLoveList() {
        return model.getRelevanceList();
    }

    /**
     * This returns the model's description string rather than a field read from the product.
     */
    public String getShopId() {
        return model.getDescription();
    }

    public AppraiseCount getAppraiseCount() {
        return model.getAppraiseCount();
    }

    /**
     * Arguments are parsed from the given bundle into the model; this must run before any call
     * that reads the product id, track id or static id.
     */
    public void restoreState(Bundle savedInstanceState) {
        model.parseArguments(savedInstanceState);
    }

    @Override
    public void finishView() {
        getActivity2().finish();
    }

    @Override
    public void onProductLoaded() {
        // Recorded before the lifecycle guard, so setReminder measures from the moment the load
        // result arrived.
        startTime = System.currentTimeMillis();
        dismissLoadingDialog();
        // The same guard is used by every load callback, because results can arrive after the
        // activity has started finishing.
        if (getActivity2() != null && !getActivity2().isFinishing() && !getActivity2().isActivityDestroyed() && view != null) {
            getEmptyView().hide();
            // For an abnormal product, all three buy controls are disabled and only the price is
            // shown. The summary and the bottom view below are built in both cases.
            if (isStateAbnormal()) {
                view.setBuyEnabled(false);
                view.setPurchaseEnabled(false);
                view.setBottomEnabled(false);
                view.showPrice(model.getProduct());
            } else {
                view.setBuyEnabled(true);
                view.setPurchaseEnabled(true);
                view.setBottomEnabled(true);
                view.showProduct(model.getProduct());
                view.showCoupon(model.getProduct(), model.getCoupon());
                view.showActivityInfo(model.getActivityInfo());
                view.showProductDetails(model.getProduct(), model.getInspection(), model.getBrandCommitment());
                view.showQualityCheck(model.getQualityCheck());
            }
            view.showSummary(model.getProduct());
            // bottomview 单独处理
            checkLoginState(view.createBottomView(model.getProduct().getStatus(), model.getProduct().getVersion(), model.getProduct().getMax_version(), model.getProduct().getStocks(), model.getProduct().getProduct_type()));
            refreshViews();
        }
    }

    private boolean isStateAbnormal() {
        // Abnormal means stock of zero or less, or status -1, 0 or 2. For example, stocks 0 with
        // status 1 counts as abnormal because of the stock alone.
        return isOutOfStock() || isSoldOut() || isOffShelf() || isPending();
    }

    private void checkLoginState(ProductDetailBottomView productDetailBottomView) {
        if (!AppPreferences.getInstance().isProductDetailGuideShown(getActivity2())) {
            view.hideBottom();
        }
    }

    public boolean isOutOfStock() {
        return model.getProduct().getStocks() <= 0;
    }

    public boolean isOffShelf() {
        return model.getProduct().getStatus() == -1;
    }

    public boolean isPending() {
        return model.getProduct().getStatus() == 0;
    }

    public boolean isSoldOut() {
        return model.getProduct().getStatus() == 2;
    }

    @Override
    public void onStatusError(int statusCode) {
        dismissLoadingDialog();
        if (getActivity2() != null && !getActivity2().isFinishing() && !getActivity2().isActivityDestroyed() && view != null) {
            // A status of 300 or above is treated as a server error, disabling the bottom bar and
            // showing the error in the empty view. For example, 404 takes this branch, while 204
            // goes to CodeResultHandler.
            if (statusCode >= 300) {
                view.setBottomEnabled(false);
                ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity2(), emptyView), new ServerError());
            } else {
                new CodeResultHandler(getActivity2(), statusCode, true, false);
            }
        }
    }

    @Override
    public void showNetworkError(VolleyError error) {
        dismissLoadingDialog();
        if (getActivity2() != null && !getActivity2().isFinishing() && !getActivity2().isActivityDestroyed() && view != null) {
            view.setBottomEnabled(false);
            ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity2(), emptyView), error);
        }
    }

    @Override
    public void onProductEmpty() {
        // emptyView can be null here, and unlike the other callbacks there is no activity guard.
        if (emptyView != null) {
            emptyView.show();
        }
    }

    /** 刷新部分view */
    public void refreshViews() {
        if (getActivity2() != null && !getActivity2().isFinishing() && !getActivity2().isActivityDestroyed() && view != null) {
            view.initViews2();
        }
    }

    public void scrollToDetailTabs() {
        view.scrollToDetailTabs();
    }

    public String getProductId() {
        return model.getProduct().getProduct_id();
    }

    @Override
    public void showToast(int text) {
        ToastUtils.show(getActivity2(), text);
    }

    /** 收藏 */
    public void clearState() {
        // The loading dialog started here is closed in onProductFavoriteChanged or hideLoading.
        showActionLoading();
        model.toggleFavorite();
    }

    @Override
    public void onProductFavoriteChanged(boolean isCollected) {
        dismissLoadingDialog();
        view.setProductFavorite(isCollected);
        if (isCollected) {
            showToast(R.string.collection_success);
        } else {
            showToast(R.string.collection_cancel);
        }
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /** 分享 */
    public void share() {
        boolean isCommissionEnabled = AppPreferences.getInstance().isCommissionEnabled(getActivity2());
        if (isCommissionEnabled) {
            // With commission sharing on, a logged-out user gets a toast and the login screen, and
            // the share popup is not opened.
            if (!AccountManager.isLoggedIn((Context) getActivity2())) { // 提示登陆
                showToast(R.string.please_login_first);
                // 启动登陆界面
                AccountNavigator.startLogin(getActivity2());
                return;
            }
            EventStat.trackEvent(CalravoApplication.getAppContext(), "goods_commission");
        } else {
            EventStat.trackEvent(CalravoApplication.getAppContext(), "bottombar_share_native");
        }
        // The icon and label lists are parallel: the entry at index i of one belongs with the
        // entry at index i of the other. The chosen label id comes back in onShareChannelSelected.
        view.getPopupManager().showSharePopup(view.getContentView(), getShareIconIds(isCommissionEnabled), getShareLabelIds(isCommissionEnabled), isCommissionEnabled, getCommissionValue(), this);
    }

    private String getCommissionValue() {
        // Gives an empty string when the product or its commission is missing.
        return model.getProduct() != null && model.getProduct().getCommission() != null ? model.getProduct().getCommission().getValue() : "";
    }

    /**
     * The order must match getShareLabelIds. There are five entries, or seven with commission
     * sharing on.
     */
    private List<Integer> getShareIconIds(boolean isCommissionEnabled) {
        List<Integer> iconIds = new ArrayList<Integer>();
        iconIds.add(R.drawable.share_qq);
        iconIds.add(R.drawable.share_qzone);
        iconIds.add(R.drawable.share_wx);
        iconIds.add(R.drawable.share_cycle);
        iconIds.add(R.drawable.copy);
        if (isCommissionEnabled) {
            iconIds.add(R.drawable.commission_rules);
            iconIds.add(R.drawable.questionnaire);
        }
        return iconIds;
    }

    private List<Integer> getShareLabelIds(boolean isCommissionEnabled) {
        List<Integer> labelIds = new ArrayList<Integer>();
        labelIds.add(R.string.share_qq_friend);
        labelIds.add(R.string.share_qzone);
        labelIds.add(R.string.share_wechat_friend);
        labelIds.add(R.string.share_wechat_moment);
        labelIds.add(R.string.share_copy_link);
        if (isCommissionEnabled) {
            labelIds.add(R.string.share_commission_rule);
            labelIds.add(R.string.share_questionnaire);
        }
        return labelIds;
    }

    /** 打开选择规格界面 */
    public void openSkuSelect() {
        // Both early returns happen before the purchase button is disabled, so a product without
        // SKUs leaves the button clickable.
        if (model.getProduct() == null || model.getProduct().getSku_array() == null) {
            return;
        }
        List<Sku> sku_array = model.getProduct().getSku_array();
        if (sku_array == null || sku_array.size() <= 0) {
            return;
        }
        // The button stays unclickable until one of three things re-enables it: onActivityResult
        // when no cart popup is wanted, the end or cancel of the cart animation, or the fallback
        // path in playCartAnimation.
        view.getPurchaseButton().setClickable(false);
        SkuActivity.start2(getActivity2(), null, model.getProduct(), 1, model.getTrackId(), model.getStaticId(), 1);
    }

    /** 立即购买 */
    public void onBuyClick() {
        if (model.getProduct() == null) {
            return;
        }
        // Charge products skip the stock and status checks and open their charge URL in the web
        // view.
        if (model.getProduct().isChargeProduct()) { // 话费充值商品，跳转充值页面
            EventStat.trackEvent(CalravoApplication.getAppContext(), "goods_fee_buy");
            openWebPage(getActivity2().getResources().getString(R.string.tel_fee_charge), model.getProduct().getCharge_url());
        } else { // 普通商品购买
            // Ordinary purchase needs positive stock and a status of 1 or -10. For example, stocks
            // 3 with status 2 returns without opening the SKU screen.
            if (model.getProduct().getStocks() <= 0 || (model.getProduct().getStatus() != 1 && model.getProduct().getStatus() != -10)) {
                return;
            }
            SkuActivity.start2(getActivity2(), null, model.getProduct(), 0, model.getTrackId(), model.getStaticId(), -1);
            EventStat.trackEvent(CalravoApplication.getAppContext(), "bottombar_buy_native");
        }
    }

    public void openPhotoBrowser(ArrayList<String> urls1, int position, boolean showing, int image_position1) {
        Intent intent = PhotoBrowserActivity.newIntent(getActivity2(), urls1, position, showing, null, image_position1);
        getActivity2().startActivityForResult(intent, 0);
    }

    /** 跳转到店铺列表新版店铺首页 */
    public void openShop() {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("static_id", model.getStaticId());
            bundle.putString("shopId", model.getProduct().getShop_id());
            bundle.putString("trackId", model.getTrackId());
            // StoreActivity is opened when StoreNewActivity.scrollEnabled is set, and
            // StoreNewActivity otherwise.
            Class<?> clss = StoreNewActivity.scrollEnabled ? StoreActivity.class : StoreNewActivity.class;
            openActivity(clss, false, bundle);
            EventStat.trackEvent(CalravoApplication.getAppContext(), "shop_native");
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    /** 打开环信对话 */
    public void openChat() {
        Intent intent = new Intent(getActivity2(), ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", model.getProduct().getShop_info().getService_im_id());
        bundle.putString("message_type", "product");
        // The first head image is sent as the preview. An empty image list or a missing shop info
        // throws here, because this method has no catch.
        bundle.putString("image_url", model.getProduct().getImage_urls_head().get(0));
        bundle.putString("good_prices", model.getProduct().getSales_price());
        bundle.putString("good_name", model.getProduct().getTitle());
        bundle.putInt("good_count", 0);
        bundle.putString("good_link", model.getProduct().getShare_url());
        bundle.putString("trackId", model.getTrackId());
        bundle.putString("productId", model.getProduct().getProduct_id());
        bundle.putInt("static_id", model.getStaticId());
        // The version is sent as a string, while the static id is sent as an int.
        bundle.putString("version", model.getProduct().getVersion() + "");
        bundle.putBoolean("isNeedVersion", model.isNeedVersion());
        intent.putExtras(bundle);
        getActivity2().startActivity(intent);
    }

    public void contactShopQq() {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("service_qqs", model.getProduct().getShop_info().getService_qq());
            map.put("shopId", model.getProduct().getShop_id());
            map.put("description", "");
            QqServiceHelper.contactService(map, getActivity2());
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
    }

    /**
     * A result code of 10 always scrolls to the detail tabs. A request code of 1 with a result
     * code of 1 then either plays the cart animation or re-enables the purchase button.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 10 calls scrollToDetailTabs whatever the request code was.
        if (resultCode == 10) {
            scrollToDetailTabs();
        }
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    // isShowPop defaults to true, so a result Intent without that extra still
                    // plays the animation. A null Intent re-enables the button instead.
                    if (data != null && data.getBooleanExtra("isShowPop", true)) {
                        // 播放加入购物车动画
                        playCartAnimation(data);
                    } else {
                        view.getPurchaseButton().setClickable(true);
                    }
                }
                break;
        }
    }

    /**
     * Called at the end of the cart animation, or directly when the animation is skipped. It shows
     * the view's loading state only when the result extras set show_add_good_cart_tip.
     */
    void showAddCartTipIfNeeded(Intent data) {
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null && extras.getBoolean("show_add_good_cart_tip", false)) {
                view.showLoading();
            }
        }
    }

    /** 动画加入购物车 */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void playCartAnimation(final Intent data) {
        // Without an activity, or before Honeycomb, there is no animation: the tip check and the
        // button re-enable happen at once.
        if (getActivity2() == null || !DeviceUtils.isHoneycombOrLater()) {
            showAddCartTipIfNeeded(data);
            view.getPurchaseButton().setClickable(true);
            return;
        }
        // The animator view is built only when none exists. Its listener keeps the Intent and
        // layout from this call, and the content view must be a RelativeLayout or the cast throws.
        if (cartAnimatorView == null) {
            cartAnimatorView = new GoodsCartAnimatorView(getActivity2());
            final RelativeLayout layout = (RelativeLayout) view.getContentView();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(cartAnimatorView, params);
            cartAnimatorView.setVisibility(View.INVISIBLE);
            cartAnimatorView.setOnAnimatorListener(new CartAnimatorListener(this, data, layout));
        }
        // The image, the cart view and the destination icon are set on every call, even when the
        // animator view is reused, and before the flight is posted.
        cartAnimatorView.setImageDrawable(getActivity2().getResources().getDrawable(R.drawable.product_detail_topbar_shopping_cart_btn));
        cartAnimatorView.setShoppingCartView(view.getTopBar().getRightView().getShopCartView());
        // 目标View 就是购物车
        cartAnimatorView.setDestinationView(view.getTopBar().getRightView().getShopCartView().getViewIcon());
        // 开始执行动画
        cartAnimatorView.postFlyAnimation();
    }

    /** 隐藏加入购物车提示 */
    public void hideCartTip() {
        view.refreshView();
    }

    @Override
    public void onRefreshButtonClick(View button) {
        super.onRefreshButtonClick(button);
        // After the base refresh handling, the product is loaded again through the same guarded
        // path as the first load.
        initFooter();
    }

    public void showPointsDialog() {
        String pointsDesc = model.getProduct().getPoints_desc();
        // A null or empty points description shows nothing and records no event.
        if (!TextUtils.isEmpty(pointsDesc)) {
            if (pointsDialog == null) {
                // The same dialog object is reconfigured on every call, so its buttons and
                // listeners are set again each time.
                pointsDialog = new CustomDialog(getActivity2());
            }
            pointsDialog.setSubMessage(pointsDesc);
            pointsDialog.setCancelable(true);
            pointsDialog.hideCancelButton();
            pointsDialog.showBottomTip();
            pointsDialog.getMessageView().setVisibility(View.GONE);
            pointsDialog.getSubMessageView().setGravity(Gravity.LEFT);
            // The commit button dismisses the dialog through PointsDialogListener, and the extra
            // link opens the rules page through PointsRuleClickListener.
            pointsDialog.setCommitButton(CalravoApplication.getAppContext().getResources().getString(R.string.ensure), new PointsDialogListener(this));
            pointsDialog.setExtraClickListener(new PointsRuleClickListener(this));
            pointsDialog.show();
            EventStat.onEvent("goods_pointbutton_ native");
        }
    }

    public void openWebPage(String title, String url) {
        MyWebViewActivity.start(getActivity2(), title, url);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause keeps a showing dialog from outliving the paused activity's window.
        if (pointsDialog != null && pointsDialog.isShowing()) {
            pointsDialog.dismiss();
        }
    }

    public String getTrackId() {
        return model.getTrackId();
    }

    public ProductDetailNativeImageText getImageTextData() {
        return model.getSimpleEditInfo();
    }

    /**
     * The value comes from the model's edit mode.
     */
    public int getStaticId() {
        return model.getEditMode();
    }

    public String getShopName() {
        return model.getParamDescription();
    }

    public String getServiceImId() {
        try {
            // Any exception, for example a null product or shop info, yields an empty string.
            return model.getProduct().getShop_info().getService_im_id();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void showContent() {
        view.showError();
    }

    public ArrayList<ArrayList<ArrayList<String>>> getImageUrls() {
        return model.getSizeParams();
    }

    public ProductSummaryInfo getSummaryInfo() {
        return model.getProductSummaryInfo();
    }

    @Override
    public void onJoinStatusError(int msgId) {
        new CodeResultHandler(getActivity2(), msgId, false, true);
    }

    public void reloadCart() {
        model.joinChuchuShop();
    }

    @Override
    public void showMessage(String message) {
        if (getActivity2() != null) {
            ToastUtils.show(getActivity2(), message);
        }
    }

    @Override
    public void onFavoriteChanged(boolean isFavorite) {
        dismissLoadingDialog();
        if (isFavorite) {
            showToast(R.string.collection_success);
        } else {
            showToast(R.string.collection_cancel);
        }
        view.setShopFavorite(isFavorite);
    }

    /** 获取是否限时秒杀商品信息 */
    public ProductTimeLimitedBuyData getTimeLimitedBuyData() {
        // Gives null while no product has loaded.
        return model.getProduct() == null ? null : model.getProduct().getTime_limited_buying();
    }

    /** 是否为限时秒杀商品 */
    public boolean isTimeLimitedBuy2() {
        return getTimeLimitedBuyData() == null ? false : getTimeLimitedBuyData().isTimeLimitedBuy();
    }

    /** 是否设置过了通知 */
    public boolean isReminderSet() {
        // Reminders are keyed by type 1 plus the product id; setReminder saves under the same key
        // and cancelReminder cancels under it.
        return StorageDbManager.getInstance(getActivity2()).queryNotificationInfo(1, model.getProductId()) != null;
    }

    /** 设置通知 */
    public void setReminder() {
        if (getActivity2() != null) {
            PushRecord record = new PushRecord();
            record.setAdType(1);
            record.setNotificationId(model.getProductId());
            String template = model.getTemplate();
            // An empty template from the model falls back to the fixed template, and an empty
            // query falls back to a JSON object built from the product, shop, track and static
            // ids.
            record.setTemplate(TextUtils.isEmpty(template) ? "CHUCHUITEM" : template);
            String query = model.getQuery();
            record.setQuery(TextUtils.isEmpty(query) ? "{\"productId\":\"" + model.getProductId() + "\",\"shopId\":\"" + model.getShopId() + "\",\"trackId\":\"" + model.getTrackId() + "\",\"static_id\":" + model.getStaticId() + " }" : query);
            // 页面加载后已经过去的时间
            long ms = System.currentTimeMillis() - this.startTime;
            Logger.debug("devx[ProductDetailPresenter]", "delayTime---------->" + ms);
            // 设置提醒通知(距离秒杀开始时间提前3分钟通知用户)
            long startTime = System.currentTimeMillis() + getTimeLimitedBuyData().getTlb_countdown_time() * 1000L - 3 * 60 * 1000 - ms;

            Logger.debug("devx[ProductDetailPresenter]", "System.currentTimeMillis()------------>" + System.currentTimeMillis());
            Logger.debug("devx[ProductDetailPresenter]", "getProductTimeLimitData().getTlb_countdown_time() * 1000------------>" + getTimeLimitedBuyData().getTlb_countdown_time() * 1000L);
            Logger.debug("devx[ProductDetailPresenter]", "alarmTime------------>" + startTime);

            // The alarm time is stored in seconds, both formatted here and as the start and end
            // below.
            record.setNotificationTime(TimeFormatter.formatSeconds(startTime / 1000));

            Logger.debug("devx[ProductDetailPresenter]", "(int)(alarmTime / 1000)------------>" + (startTime / 1000));

            // The record accepts the alarm from 60 seconds before to 60 seconds after the computed
            // second.
            record.setStartTime(startTime / 1000 - 60);
            record.setEndTime(startTime / 1000 + 60);
            record.setText("您关注的[" + model.getProduct().getTitle() + "]抢购活动马上开始,点击查看");
            record.setTicker("您关注的[" + model.getProduct().getTitle() + "]抢购活动马上开始,点击查看");
            record.setTitle(getActivity2().getResources().getString(R.string.app_name));
            record.setNotificationSwitch(1);
            AlarmScheduler.saveAndSchedule(getActivity2(), record);
        }
    }

    public void cancelReminder() {
        if (getActivity2() != null) {
            AlarmScheduler.cancelById(getActivity2(), 1, model.getProductId());
        }
    }

    public void setCartVisible(boolean visible) {
        view.setCartVisible(visible);
    }

    public void applyCollectState(boolean isCollect) {
        // Unlike toggleFavorite, this shows a loading indicator and sends the wanted state instead
        // of flipping it.
        showActionLoading();
        model.updateFavorite(isCollect);
    }

    @Override
    public void onShareChannelSelected(int resId) {
        ShareData shareData = buildShareData();
        // buildShareData returns null on any failure, and that case ends with an error toast and a
        // closed popup.
        if (getActivity2() == null || shareData == null) {
            showToast(R.string.toaster_param_error);
            onShareDismiss();
            return;
        }
        // The switch is keyed by the label string ids from getShareLabelIds. A label without a
        // case, such as the commission rule, only closes the popup.
        switch (resId) {
            case R.string.share_copy_link:
                try {
                    // Clipboard failures are caught and reported with a toast, and the popup still
                    // closes.
                    ClipboardManager cmb = (ClipboardManager) getActivity2().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(shareData.getUrl());
                    showToast(R.string.copy_success);
                } catch (Exception e) {
                    showToast(R.string.copy_failed);
                    e.printStackTrace();
                }
                break;
            case R.string.share_wechat_friend:
                WXShare wxShare = new WXShare(getActivity2());
                wxShare.shareToWechat(shareData);
                break;
            case R.string.share_wechat_moment:
                wxShare = new WXShare(getActivity2());
                wxShare.shareToWechatMoment(shareData);
                break;
            case R.string.share_qq_friend:
                TencentShare tencentShare = new TencentShare(getActivity2(), new ShareInfo(shareData));
                tencentShare.shareToQQ();
                break;
            case R.string.share_qzone:
                tencentShare = new TencentShare(getActivity2(), new ShareInfo(shareData));
                tencentShare.shareToQZone();
                break;
            case R.string.share_questionnaire:
                openWebPage(getActivity2().getResources().getString(R.string.share_questionnaire), ApiUrls.surveyUrl);
                break;
        }
        // 分享结束后消掉分享页
        onShareDismiss();
    }

    private ShareData buildShareData() {
        try {
            String url;
            boolean isCommissionEnabled = AppPreferences.getInstance().isCommissionEnabled(getActivity2());
            // With commission sharing on, share_url_args is appended to the share URL, and either
            // part may be null. For example, "u" plus null gives "u".
            if (isCommissionEnabled) {
                url = AppUtils.nullToEmpty(model.getProduct().getShare_url()) + AppUtils.nullToEmpty(model.getProduct().getShare_url_args());
            } else {
                url = AppUtils.nullToEmpty(model.getProduct().getShare_url());
            }
            // The first head image is used. An empty list or a missing product throws, and the
            // catch turns that into null.
            ShareData shareData = new ShareData(model.getProduct().getTitle(), model.getProduct().getImage_urls_head().get(0), url, model.getProduct().getProduct_des(), 0, model.getProduct().getCommission());
            return shareData;
        } catch (Exception e) {
            Logger.error("创建分享数据错误:" + e.getMessage());
            return null;
        }
    }

    @Override
    public void onShareDismiss() {
        view.getPopupManager().dismissSharePopup();
    }

    @Override
    public void onJoinShop() {
        model.joinChuchuShop();
    }

    /** 跳转到全部商品页面 */
    public void openAllProducts() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", StoreConstants.TYPE.ALL.code);
        bundle.putString("shopId", model.getShopId());
        bundle.putString("title", getActivity2().getResources().getString(R.string.all_product));
        bundle.putString("trackId", model.getTrackId());
        bundle.putInt("static_id", model.getStaticId());
        openActivity(StoreAllProductSortActivity.class, false, bundle);
    }

    public void showEmpty() {
        view.onDestroyView();
    }

    /** Adds the product to, or removes it from, the favourite goods. */
    public void toggleFavorite() {
        // Sends the toggle without showing a loading indicator, unlike clearState.
        model.toggleFavorite();
    }

    /**
     * Filled by prepareNewDetail and read by showNewDetail; it is null until prepared.
     */
    private Bundle newDetailArgs;

    /** "View the new detail": the product is opened again at its current version. */
    public void prepareNewDetail() {
        newDetailArgs = new Bundle();
        newDetailArgs.putString("productId", model.getProductId());
        newDetailArgs.putString("shopId", model.getShopId());
        newDetailArgs.putString("trackId", model.getTrackId());
        // A null static id is stored as 0.
        newDetailArgs.putInt("static_id", model.getStaticId() == null ? 0 : model.getStaticId());
    }

    public void closeCurrentDetail() {
        getActivity2().finish();
    }

    public void showNewDetail() {
        // Nothing opens unless prepareNewDetail ran first. The arguments are not cleared, so
        // repeated calls reopen the same product.
        if (newDetailArgs != null) {
            ProductDetailActivity.start(getActivity2(), newDetailArgs.getString("productId"), newDetailArgs.getString("shopId"),
                    newDetailArgs.getString("trackId"), newDetailArgs.getInt("static_id"), "", false, "");
        }
    }
}
