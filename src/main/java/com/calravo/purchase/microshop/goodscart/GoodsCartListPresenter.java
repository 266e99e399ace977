/*
 * Presenter for a shopping cart screen with two modes: a show mode where products are picked for
 * checkout, and an edit mode where products are picked for deletion. Cart pages, coupons, product
 * details, syncs and deletions go out through GoodsCartModel, which reports back through
 * onCartListLoaded, onCartListError, onCouponListLoaded, onProductDetailLoaded, onCartSynced and
 * onProductsDeleted. Selection lives in per-product and per-shop flags plus the presenter's
 * all-selected flags and edit counter, and updateSelectionState pushes that state to the view.
 * Show-mode selection keeps a per-shop limit on activity products, and the selected price drives a
 * coupon progress bar and tip. The requesting flag lets one load run at a time: refresh and
 * loadMore set it, and onCartListLoaded or onRefreshFinished clear it.
 */
package com.calravo.purchase.microshop.goodscart;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.ServerError;
import com.calravo.core.exception.ErrorDispatcher;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.model.OrderBuyGiveRequest;
import com.calravo.purchase.app.model.OrderRequest;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.PreciseMath;
import com.calravo.purchase.app.view.ProgressContent;
import com.calravo.purchase.microshop.MicroShopBase;
import com.calravo.purchase.microshop.bean.ProductBaseBean;
import com.calravo.purchase.microshop.bean.ShopDetail;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.coupon.ShopCouponListActivity;
import com.calravo.purchase.microshop.goodscart.viewbean.BuyGiveViewBean;
import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;
import com.calravo.purchase.microshop.goodscart.viewbean.ShopHeaderViewBean;
import com.calravo.purchase.microshop.model.BuyGiveActivity;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.orderconfirm.OrderConfirmActivity;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.microshop.result.CodeResultHandler;
import com.calravo.purchase.microshop.sku.SkuActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreNewActivity;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.view.CustomDialog;
import com.calravo.purchase.view.ToastHelper;
import com.calravo.purchase.webview.MyWebViewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds both modes' selection state and the cart's load state between callbacks. Screens it starts
 * report back through onActivityResult, keyed by request code.
 */
public class GoodsCartListPresenter extends MicroShopBase {
    /**
     * Product whose SKU is being changed; onProductCheckClick sets it, and both
     * onProductDetailLoaded and the 101 branch of onActivityResult read it.
     */
    private ProductModel currentProduct;
    /**
     * Tracked per mode, so switching modes shows each mode's own select-all state.
     */
    private boolean showModeAllSelected;
    private boolean editModeAllSelected;
    /**
     * Number of products marked in edit mode, kept by increments and decrements instead of
     * recounting; deleteSelected refuses to run when it is zero or below.
     */
    private int editSelectedCount;
    // 0: show mode, 1: edit mode
    private int mode;
    /**
     * Login state as last seen; onResume compares it with the current state to detect a login or
     * logout and reload the cart.
     */
    boolean loggedIn;
    /**
     * Set by refresh and loadMore, cleared by onCartListLoaded and onRefreshFinished; while set,
     * refresh, loadMore and silentRefresh do nothing.
     */
    private boolean requesting;
    /**
     * Set by activity results that change the cart; the next onResume reads it, clears it and
     * refreshes.
     */
    private boolean needRefresh;
    /**
     * Whether the last cart page reported that everything is loaded; the invalid-products entry is
     * shown only when this is true.
     */
    private boolean loadedAll;
    /**
     * Remembered on a buy-give click so the gift picked on the template screen (request code 105)
     * can be stored on the right activity.
     */
    private BuyGiveViewBean buyGiveViewBean;
    private CustomDialog giftDialog;
    /**
     * Coupons shown in the progress bar, sorted and without duplicate required amounts, with a
     * zero coupon in front when there are fewer than four. Index i matches entry i of the progress
     * contents.
     */
    private List<Coupon> coupons;
    /**
     * These fields hold 101 to 105; the starts and onActivityResult use the same numbers written
     * directly.
     */
    private final int skuRequestCode;
    private final int invalidListRequestCode;
    private final int orderConfirmRequestCode;
    private final int refreshRequestCode;
    private final int buyGiveRequestCode;
    /**
     * Products the server marked invalid; kept apart from the orders and opened as their own list.
     */
    public Set<ProductModel> invalidProducts;
    /**
     * Track ids are merged across pages, while statistic ids are replaced on each load (see
     * onCartListLoaded).
     */
    private HashMap<String, String> trackIdMap;
    private HashMap<String, String> statisticIdMap;
    GoodsCartModel goodsCartModel;

    /**
     * Calls this class's getView, which itself uses super.getModel, so the two do not recurse into
     * each other.
     */
    @Override
    public BaseView getModel() {
        return getView();
    }

    /**
     * Request codes and collections are set here, and the model gets this presenter as the target
     * of its callbacks.
     */
    public GoodsCartListPresenter() {
        super(false);
        skuRequestCode = 101;
        invalidListRequestCode = 102;
        orderConfirmRequestCode = 103;
        refreshRequestCode = 104;
        buyGiveRequestCode = 105;
        invalidProducts = new HashSet<>();
        trackIdMap = new HashMap<>();
        statisticIdMap = new HashMap<>();
        goodsCartModel = new GoodsCartModel(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when the login state changed since the last check or a returning screen asked
        // for it. loggedIn is updated before refresh so the requests use the new state.
        if (loggedIn != AccountManager.isLoggedIn(getActivity()) || needRefresh) {
            loggedIn = AccountManager.isLoggedIn(getActivity());
            needRefresh = false;
            this.refresh();
            Log.i("sz[GoodsCar]", "onresume excuted!");
        }
    }

    @Override
    public void onRefreshButtonClick(View v) {
        refresh();
    }

    /**
     * Shows the loading dialog before syncing; onCartSynced hides it.
     */
    public void reloadCart() {
        showLoading();
        syncCart();
    }

    public void syncCart() {
        // Sends the current orders and login state; the result arrives in onCartSynced.
        goodsCartModel.syncCart(loggedIn, getView().getOrders());
    }

    public void onCartSynced(boolean success) {
        // The dialog is hidden even when the view is gone or hidden; the rest only runs for a
        // visible view.
        hideLoading();
        if (getView() != null && !getView().isViewDestroyed() && !getView().isViewHidden()) {
            // The invalid entry needs both invalid products and a fully loaded cart.
            if (invalidProducts.isEmpty()) {
                getView().setInvalidEntryVisible(false);
            } else {
                getView().setInvalidEntryVisible(loadedAll);
            }
            if (success) {
                // A successful sync always returns to show mode.
                mode = 0;
                updateSelectionState();
            } else {
                getView().showToast("\u5546\u54c1\u4fe1\u606f\u66f4\u65b0\u5931\u8d25");
            }
        }
    }

    private void updateShowMode() {
        // Settle bar and coupon progress both depend on the show-mode selection.
        getView().updateSettleBar(showModeAllSelected);
        updateCouponProgress();
    }

    public void enterEditMode() {
        // Edit mode is refused for an empty cart; otherwise the view gets the stored edit
        // selection and count.
        if (getView().getOrders().isEmpty()) {
            getView().showToast("\u6ca1\u6709\u53ef\u4ee5\u7f16\u8f91\u7684\u5546\u54c1");
        } else {
            mode = 1;
            getView().showEditMode(editModeAllSelected, editSelectedCount);
        }
    }

    public void selectAll(boolean selected) {
        // Each group is one shop; only its first ShopHeaderViewBean is handled, and the break
        // moves on to the next group.
        List<List<BaseViewBean>> groups = getView().getViewBeanGroups();
        if (mode == 0) {
            showModeAllSelected = selected;
            Iterator<List<BaseViewBean>> iterator = groups.iterator();
            while (iterator.hasNext()) {
                for (BaseViewBean bean : iterator.next()) {
                    if (bean instanceof ShopHeaderViewBean) {
                        ShopHeaderViewBean header = (ShopHeaderViewBean) bean;
                        header.getShopDetail().setShowModelSelected(selected);
                        // Runs the per-shop checks and a view update for each shop. In show mode,
                        // selecting a shop can still fail checkShopLimit, which leaves that shop
                        // unselected.
                        onShopChecked(selected, header);
                        break;
                    }
                }
            }
        } else {
            editModeAllSelected = selected;
            Iterator<List<BaseViewBean>> iterator = groups.iterator();
            while (iterator.hasNext()) {
                for (BaseViewBean bean : iterator.next()) {
                    if (bean instanceof ShopHeaderViewBean) {
                        ShopHeaderViewBean header = (ShopHeaderViewBean) bean;
                        header.getShopDetail().setEditModelSelected(selected);
                        onShopChecked(selected, header);
                        break;
                    }
                }
            }
        }
        // Sets the select-all box to the requested state after all shops have been handled.
        getView().setSelectAllChecked(selected);
    }

    public void onShopChecked(boolean checked, ShopHeaderViewBean header) {
        // The limit check runs only when a shop is selected in show mode; edit mode and unchecking
        // skip it, because of the short circuit.
        if (mode != 0 || !checked || checkShopLimit(header)) {
            if (!checked) {
                getView().setSelectAllChecked(false);
            }
            if (mode == 0) {
                checkShopInShowMode(checked, header);
            } else {
                checkShopInEditMode(checked, header);
            }
            updateSelectionState();
        }
    }

    /**
     * Copies the shop's checked state to every product in it; unchecking a shop also clears the
     * show-mode select-all flag.
     */
    private void checkShopInShowMode(boolean checked, ShopHeaderViewBean header) {
        if (!checked) {
            showModeAllSelected = false;
        }
        int selectedCount = 0;
        for (ProductModel model : header.getProductList()) {
            if (model.isShowModelSelected()) {
                selectedCount++;
            }
            if (checked && !model.isShowModelSelected() || checked || model.isShowModelSelected()) {}
            model.setShowModelSelected(checked);
        }
    }

    /**
     * Sets every product's edit flag and adjusts the counter by how many flags actually changed.
     */
    private void checkShopInEditMode(boolean checked, ShopHeaderViewBean header) {
        int selectedCount = 0;
        if (!checked) {
            editModeAllSelected = false;
        }
        try {
            List<ProductModel> list = header.getProductList();
            for (ProductModel model : list) {
                if (model.isEditModelSelected()) {
                    selectedCount++;
                }
                model.setEditModelSelected(checked);
            }
            // For example, a shop of 3 with 1 already marked and a count of 1: checking gives 1 +
            // 3 - 1 = 3. Unchecking it again from 3 with 3 marked gives 3 - 3 = 0.
            editSelectedCount = checked ? editSelectedCount + list.size() - selectedCount : editSelectedCount - selectedCount;
        } catch (Exception e) {}
    }

    public void onProductChecked(boolean checked, ProductViewBean productBean) {
        // Same gate as onShopChecked: only show-mode selection goes through checkProductLimit,
        // which also sets the product's show flag.
        if (mode != 0 || !checked || checkProductLimit(productBean)) {
            if (!checked) {
                getView().setSelectAllChecked(false);
            }
            if (mode == 0) {
                checkProductInShowMode(checked, productBean);
            } else {
                checkProductInEditMode(checked, productBean);
            }
            updateSelectionState();
        }
    }

    // an activity product may only be selected once per shop
    private boolean checkProductLimit(ProductViewBean productBean) {
        ProductModel model = productBean.getProduct();
        model.setShowModelSelected(true);
        Set set = new HashSet<>();
        Iterator<ProductModel> iterator = productBean.getShopHeader().getProductList().iterator();
        boolean valid;
        while (true) {
            if (!iterator.hasNext()) {
                valid = true;
                break;
            }
            ProductModel other = iterator.next();
            // For example, two cart lines with the same activity product id but different SKUs:
            // selecting the second adds an id that is already in the set, so valid becomes false.
            if (other.isActivityProduct() && other.isShowModelSelected() && !set.add(other.getProduct_id())) {
                valid = false;
                break;
            }
        }
        if (!valid) {
            model.setShowModelSelected(false);
            showLimitToast();
            updateSelectionState();
        }
        return valid;
    }

    /**
     * Unlike checkProductLimit, this counts every activity product in the shop whether it is
     * selected or not, since selecting the shop selects them all.
     */
    private boolean checkShopLimit(ShopHeaderViewBean header) {
        Set set = new HashSet<>();
        Iterator<ProductModel> iterator = header.getProductList().iterator();
        boolean valid;
        while (true) {
            if (!iterator.hasNext()) {
                valid = true;
                break;
            }
            ProductModel model = iterator.next();
            if (model.isActivityProduct() && !set.add(model.getProduct_id())) {
                valid = false;
                break;
            }
        }
        if (!valid) {
            // Only the shop header flag is reset here; product flags were not changed yet because
            // checkShopInShowMode has not run.
            header.getShopDetail().setShowModelSelected(false);
            showLimitToast();
            updateSelectionState();
        }
        return valid;
    }

    /**
     * Checks every shop in show mode. The set is cleared after each order, so ids only clash
     * within one shop. Once any shop fails, the result stays false. Edit mode always returns true.
     */
    public boolean checkAllLimits() {
        boolean valid = true;
        if (mode != 1) {
            List<OrderModel> orders = getView().getOrders();
            Set set = new HashSet<>();
            valid = true;
            for (OrderModel order : orders) {
                for (ProductModel model : order.getProduct_list()) {
                    if (model.isActivityProduct() && !set.add(model.getProduct_id())) {
                        valid = false;
                        break;
                    }
                }
                set.clear();
            }
            if (!valid) {
                showLimitToast();
                updateSelectionState();
            }
        }
        return valid;
    }

    public void showLimitToast() {
        ToastHelper.show(getActivity(), "\u5df2\u8d85\u51fa\u8d2d\u4e70\u9650\u5236");
    }

    private void checkProductInShowMode(boolean checked, ProductViewBean productBean) {
        // Any product click in show mode drops the select-all flag. The header is selected only
        // when the click completes the shop: with 3 products and 2 selected, checking the third
        // gives 3 == 3.
        showModeAllSelected = false;
        productBean.getProduct();
        List<ProductModel> list = productBean.getShopHeader().getProductList();
        ShopDetail detail = productBean.getShopHeader().getShopDetail();
        if (checked) {
            int selectedCount = 0;
            for (ProductModel model : list) {
                if (model.isShowModelSelected()) {
                    selectedCount++;
                }
            }
            if (selectedCount == list.size()) {
                detail.setShowModelSelected(true);
            }
        } else {
            detail.setShowModelSelected(false);
        }
    }

    /**
     * Edit-mode version: it also keeps the header flag in step and moves editSelectedCount by one
     * per click. Exceptions are ignored, as in checkShopInEditMode.
     */
    private void checkProductInEditMode(boolean checked, ProductViewBean productBean) {
        List<ProductModel> list = productBean.getShopHeader().getProductList();
        ShopDetail detail = productBean.getShopHeader().getShopDetail();
        editModeAllSelected = false;
        try {
            if (checked) {
                Iterator<ProductModel> iterator = list.iterator();
                int selectedCount = 0;
                while (iterator.hasNext()) {
                    if (iterator.next().isEditModelSelected()) {
                        selectedCount++;
                    }
                }
                if (selectedCount == list.size()) {
                    detail.setEditModelSelected(true);
                }
                editSelectedCount++;
            } else {
                detail.setEditModelSelected(false);
                editSelectedCount--;
            }
        } catch (Exception e) {}
    }

    public void onIncreaseClick(ProductViewBean productBean) {
        ProductModel model = productBean.getProduct();
        // parseInt returns 0 for empty or unparsable text. A missing maximum therefore gives 0 and
        // blocks any increase.
        int count = parseInt(model.getBuy_num());
        int maxCount = parseInt(getMaxCount(model));
        parseDouble(model.getSales_price());
        // Activity and overseas products are capped by their purchase restriction, others by
        // stock. For example, buy_num "2" with stocks "5" becomes "3", while "5" of "5" only shows
        // a tip.
        if (count >= maxCount) {
            if (isRestricted(model)) {
                // The restriction tip has its "x" replaced with the maximum count.
                getView().showToast(getActivity().getString(R.string.goodscart_sku_activity_tips).replace("x", "" + maxCount));
            } else {
                getView().showToast(getActivity().getString(R.string.goodscart_sku_stock_tips));
            }
        } else {
            count++;
            model.setBuy_num("" + count);
            if (model.isShowModelSelected()) {}
            updateSelectionState();
        }
    }

    private String getMaxCount(ProductModel model) {
        return isRestricted(model) ? model.getRestriction_max_number() : model.getStocks();
    }

    private boolean isRestricted(ProductModel model) {
        return model.isActivityProduct() || model.isOversea();
    }

    public void onDecreaseClick(ProductViewBean productBean) {
        ProductModel model = productBean.getProduct();
        int count = parseInt(model.getBuy_num());
        parseDouble(model.getSales_price());
        // Quantity never drops below 1; at 1 a click does nothing.
        if (count > 1) {
            count--;
            model.setBuy_num("" + count);
            if (model.isShowModelSelected()) {}
            updateSelectionState();
        }
    }

    /**
     * In show mode the settle bar and coupon progress are updated both before and after the view
     * is told its data changed. In edit mode the view gets the edit selection and count.
     */
    public void updateSelectionState() {
        if (mode == 0) {
            updateShowMode();
        } else {
            getView().showEditMode(editModeAllSelected, editSelectedCount);
        }
        getView().notifyDataChanged();
        if (mode == 0) {
            updateShowMode();
        }
    }

    public void onProductCheckClick(ProductViewBean productBean) {
        ProductModel model = productBean.getProduct();
        try {
            // The product is stored before the request so onProductDetailLoaded knows which
            // product to open. If the request throws, the exception is ignored and no loading
            // dialog appears.
            currentProduct = model;
            goodsCartModel.requestProduct(model.getProduct_id(), model.getVersion());
            showLoading();
        } catch (Exception e) {}
    }

    public void onProductDetailLoaded(boolean success, MsProduct product) {
        hideLoading();
        if (getView() != null) {
            if (success) {
                ProductModel model = currentProduct;
                // Opens the SKU picker with request code 101; the 101 branch of onActivityResult
                // writes the chosen SKU back into currentProduct.
                SkuActivity.start2(getActivity(), model, product, 3, null, 5, 101);
            } else {
                getView().showToast("\u83b7\u53d6\u5546\u54c1\u4fe1\u606f\u5931\u8d25");
            }
        }
    }

    public void onProductDetailClick(String productId, String version, String shopId, String source) {
        // Passes getStaticId, the range-mapped form of the shop's statistic id, not the raw value.
        ProductDetailActivity.start(getActivity(), productId, shopId, getTrackId(shopId), getStaticId(shopId), version, false, source);
    }

    public void openStore(String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        String trackId = getTrackId(shopId);
        Logger.d("AAA", trackId);
        bundle.putString("trackId", trackId);
        bundle.putInt("static_id", 5);
        // The static StoreNewActivity.scrollEnabled flag picks the screen: StoreActivity when it
        // is true, StoreNewActivity otherwise.
        Intent intent = new Intent(getActivity(), StoreNewActivity.scrollEnabled ? StoreActivity.class : StoreNewActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    public void onBuyGiveClick(BuyGiveViewBean bean) {
        // Needs the activity and its query; without them nothing happens.
        if (bean != null && bean.getBuyGiveActivity() != null && bean.getBuyGiveActivity().getQuery() != null) {
            buyGiveViewBean = bean;
            Bundle bundle = new Bundle();
            bundle.putString("template", bean.getBuyGiveActivity().getTemplate());
            // The activity's query JSON is extended with the shop's order total and name before
            // being passed on as text.
            JSONObject object = JSON.parseObject(bean.getBuyGiveActivity().getQuery());
            object.put("shopOrderPrice", Double.valueOf(bean.getShopOrder().getTotalPrice()));
            object.put("shopName", bean.getShopName());
            bundle.putString("query", JSON.toJSONString(object));
            bundle.putSerializable("product_selected_in_buy_give_in_goods_cart", bean.getBuyGiveActivity().getSelectedProduct());
            // Asks for a title when the shop total is still below the discount_value of the first
            // buy-give block. This assumes buy_give_list has at least one entry.
            if (bean.getShopOrder().getTotalPrice() < ((BuyGiveActivity.BuyGiveBlock) bean.getBuyGiveActivity().getBuy_give_list().get(0)).getDiscount_value()) {
                bundle.putBoolean("isNeedTitle", true);
            }
            TemplateUtils.startTemplate(getActivity(), 105, bundle);
        }
    }

    private String getTrackId(String shopId) {
        // Returns an empty string for an empty shop id. When logged in, the id comes from the map
        // filled by cart loads; otherwise from the local database. The map returns null for a shop
        // it has not seen.
        return TextUtils.isEmpty(shopId) ? ""
                : loggedIn ? trackIdMap.get(shopId) : StorageDbManager.getInstance(CalravoApplication.getInstance()).getShopTrackId(shopId);
    }

    /**
     * Same source rules as getTrackId, for the statistic id.
     */
    private String getStatisticId(String shopId) {
        String statisticId;
        if (TextUtils.isEmpty(shopId)) {
            statisticId = "";
        } else if (loggedIn) {
            statisticId = statisticIdMap.get(shopId);
        } else {
            Logger.w("sz[GoodsCar]",
                    "[Database]getStatisticIdByShopId-->"
                    + StorageDbManager.getInstance(CalravoApplication.getInstance()).getShopStatisticId(shopId));
            statisticId = StorageDbManager.getInstance(CalravoApplication.getInstance()).getShopStatisticId(shopId);
        }
        return statisticId;
    }

    /**
     * Values of 0 or less become 5, values of 100 or more lose 100 (for example 103 becomes 3),
     * and 1 to 99 pass through.
     */
    private int getStaticId(String shopId) {
        int staticId = AppUtils.toInt(getStatisticId(shopId));
        if (staticId <= 0) {
            staticId = 5;
        } else if (100 <= staticId) {
            staticId -= 100;
        }
        return staticId;
    }

    /**
     * Each branch acts only on resultCode 1, except the last, which reacts to request code 0 with
     * -1 (Activity.RESULT_OK).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.i("sz[GoodsCar]", "requestCode-->" + requestCode + "; resultCode-->" + resultCode);
        if (requestCode == 101) {
            if (resultCode == 1) {
                // Assumes a non-null intent with a "sku" extra and a currentProduct set by
                // onProductCheckClick.
                ProductBaseBean sku = (ProductBaseBean) intent.getSerializableExtra("sku");
                getView().getOrders();
                ProductModel model = currentProduct;
                model.setBuy_num(sku.getBuy_num());
                model.setProduct_sku_id(sku.getProduct_sku_id());
                model.setSku_values(sku.getSku_values());
                model.setRestriction_max_number(model.getRestriction_max_number());
                model.setSales_price(sku.getSales_price());
                model.setProduct_img_url(sku.getSkuImage());
                updateSelectionState();
            }
        } else if (requestCode == 102) {
            if (resultCode == 1) {
                // The invalid list screen reported its products gone, so the local set and entry
                // are cleared. An empty cart then shows the empty state.
                invalidProducts.clear();
                getView().setInvalidEntryVisible(false);
                if (getView().getOrders().isEmpty()) {
                    getView().showEmpty();
                }
            }
        } else if (requestCode == 103) {
            if (resultCode == 1) {
                // Set after order confirmation and refresh results; onResume reloads once the
                // screen is visible again.
                needRefresh = true;
            }
        } else if (requestCode == 104) {
            if (resultCode == 1) {
                needRefresh = true;
            }
        } else if (requestCode == 105) {
            if (resultCode == 1) {
                // Stores the picked gift on the remembered activity; settle later turns it into an
                // OrderBuyGiveRequest.
                ProductModel selectedProduct = (ProductModel) intent.getSerializableExtra("product_selected_in_buy_give_in_goods_cart");
                if (buyGiveViewBean != null && buyGiveViewBean.getBuyGiveActivity() != null) {
                    buyGiveViewBean.getBuyGiveActivity().setSelectedProduct(selectedProduct);
                }
                updateSelectionState();
            }
        } else if (requestCode == 0 && resultCode == -1) {
            needRefresh = true;
        }
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        // The login state is re-read after restore, so onResume does not compare against a stale
        // value.
        loggedIn = AccountManager.isLoggedIn(getActivity());
    }

    /**
     * Does nothing while a request runs or when offline (the view shows no network instead).
     * Otherwise it loads the first page as type 0 and, when logged in, the coupons.
     */
    public void refresh() {
        if (!requesting) {
            if (!NetworkUtils.isConnected(getActivity())) {
                getView().showNoNetwork();
            } else {
                requesting = true;
                showLoading();
                goodsCartModel.requestCartList(loggedIn, 0);
                if (loggedIn) {
                    goodsCartModel.requestCouponList();
                }
            }
        }
    }

    public void loadMore() {
        // Only in show mode; type 2 makes onCartListLoaded append the page instead of replacing
        // the list.
        if (mode == 0 && !requesting) {
            if (!NetworkUtils.isConnected(getActivity())) {
                getView().showNoNetwork();
            } else {
                requesting = true;
                goodsCartModel.requestCartList(loggedIn, 2);
            }
        }
    }

    /**
     * Type 1 replaces the list like a refresh but shows no cart guide. This path does not show
     * loading or set requesting.
     */
    public void silentRefresh() {
        if (!requesting) {
            if (!NetworkUtils.isConnected(getActivity())) {
                getView().showNoNetwork();
            } else {
                goodsCartModel.requestCartList(loggedIn, 1);
            }
        }
    }

    public void settle() {
        settle(true);
    }

    /**
     * Needs at least one selected product. With checkGift set and any buy-give activity present,
     * the gift dialog comes up instead of an order.
     */
    public void settle(boolean checkGift) {
        if (getView().getSelectedCount() <= 0) {
            getView().showToast("\u672a\u9009\u4e2d\u4efb\u4f55\u5546\u54c1\uff0c\u4e0d\u80fd\u652f\u4ed8");
        } else if (checkGift && hasBuyGiveActivities()) {
            showGiftDialog();
        } else {
            // The current cart is synced before the order is built; the sync result arrives later
            // in onCartSynced.
            syncCart();
            ArrayList<OrderRequest> requests = new ArrayList<>();
            ArrayList buyGiveRequests = new ArrayList<>();
            HashMap trackIds = new HashMap<>();
            HashMap statisticIds = new HashMap<>();
            boolean hasOversea = false;
            for (OrderModel order : getView().getOrders()) {
                for (ProductModel model : order.getProduct_list()) {
                    // Only show-selected products go into the order; ids are collected per shop
                    // for every product included.
                    if (model.isShowModelSelected()) {
                        if (model.isOversea()) {
                            hasOversea = true;
                        }
                        OrderRequest request = new OrderRequest();
                        request.setCount(model.getBuy_num());
                        request.setProduct_id(model.getProduct_id());
                        request.setSku_id(model.getProduct_sku_id());
                        request.setVersion(model.getVersion());
                        request.setSku_value(model.getSku_values());
                        request.setCurrentPrice(model.getSales_price());
                        requests.add(request);
                        String trackId = getTrackId(model.getShop_id());
                        trackIds.put(model.getShop_id(), trackId);
                        statisticIds.put(model.getShop_id(), getStatisticId(model.getShop_id()));
                    }
                }
                // A gift chosen for a shop's buy-give activity becomes its own request, whether or
                // not the shop has selected products.
                if (order.getBuy_give_activity() != null && order.getBuy_give_activity().getSelectedProduct() != null) {
                    ProductModel selectedProduct = order.getBuy_give_activity().getSelectedProduct();
                    OrderBuyGiveRequest request = new OrderBuyGiveRequest();
                    request.setShop_id(selectedProduct.getShop_id());
                    request.setCount(selectedProduct.getBuy_num());
                    request.setProduct_id(selectedProduct.getProduct_id());
                    request.setSku_id(selectedProduct.getProduct_sku_id());
                    request.setVersion(selectedProduct.getVersion());
                    request.setSku_value(selectedProduct.getSku_values());
                    request.setCurrentPrice(selectedProduct.getSales_price());
                    buyGiveRequests.add(request);
                }
            }
            // A single overseas product sends the whole order to the web confirm page, which
            // receives only the product requests. Otherwise the native confirm screen gets all
            // lists and reports back with code 103.
            if (hasOversea) {
                MyWebViewActivity.start(getActivity(), getActivity().getString(R.string.order_confirm_wap_title), buildWapOrderUrl(requests));
            } else {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                bundle.putSerializable("orderConfirmRequest", requests);
                bundle.putSerializable("orderConfirmBuyGiveRequest", buyGiveRequests);
                bundle.putBoolean("isFromGoodsCart", true);
                bundle.putSerializable("trackIdMap", trackIds);
                bundle.putInt("static_id", 5);
                bundle.putSerializable("staticsIdMap", statisticIds);
                intent.putExtras(bundle);
                getActivity().startActivityForResult(intent, 103);
            }
        }
    }

    /**
     * The base URL is followed by "&" parameters and the URL-encoded JSON of the requests.
     */
    private String buildWapOrderUrl(ArrayList<OrderRequest> requests) {
        return new StringBuilder(goodsCartModel.getOrderConfirmUrl()).append("&is_from_goods_cart=1&data=")
                .append(AppUtils.encode(AppUtils.toJson((Object) requests))).toString();
    }

    private boolean hasBuyGiveActivities() {
        // True when any buy-give view beans exist, whether or not a gift has been chosen.
        List<BuyGiveViewBean> list = getView().getBuyGiveViewBeans();
        return list != null && list.size() > 0;
    }

    private void showGiftDialog() {
        giftDialog = new CustomDialog(getActivity());
        giftDialog.setMessage("\u60a8\u8fd8\u6ca1\u9009\u62e9\u8d60\u54c1");
        giftDialog.setCommitButton("\u591a\u8c22\u63d0\u9192", new BuyGiveCouponClickListener(this));
        giftDialog.setCancelButton("\u4e0d\u4e86\uff0c\u76f4\u63a5\u4e0b\u5355", new DirectOrderClickListener(this));
        giftDialog.show();
    }

    /**
     * The set is copied into an ArrayList so it can travel as an Intent extra; the screen reports
     * back with code 102.
     */
    public void openInvalidProducts() {
        if (invalidProducts.isEmpty()) {
            getView().showToast("\u6ca1\u6709\u5931\u6548\u5546\u54c1");
        } else {
            ArrayList list = new ArrayList<>();
            list.addAll(invalidProducts);
            Intent intent = new Intent(getActivity(), GoodsCartPositiveListActivity.class);
            intent.putExtra("product_list", list);
            intent.putExtra("static_id", 5);
            getActivity().startActivityForResult(intent, 102);
        }
    }

    public void deleteSelected() {
        // Relies on editSelectedCount, not a recount; the confirm button's listener does the
        // actual deletion.
        if (editSelectedCount <= 0) {
            getView().showToast("\u672a\u9009\u4e2d\u4efb\u4f55\u5546\u54c1\uff0c\u4e0d\u80fd\u5220\u9664");
        } else {
            CustomDialog dialog = new CustomDialog(getActivity());
            dialog.setMessage("\u786e\u8ba4\u5220\u9664\u9009\u4e2d\u5546\u54c1\uff1f\u8be5\u64cd\u4f5c\u4e0d\u53ef\u64a4\u9500:(");
            dialog.setTitle("\u63d0\u793a");
            dialog.setCancelButton("\u53d6\u6d88", null);
            dialog.setCommitButton("\u786e\u5b9a", new DeleteConfirmClickListener(this));
            dialog.show();
        }
    }

    /**
     * The callback for a delete request; the loading dialog is hidden whatever the outcome.
     */
    public void onProductsDeleted(boolean success) {
        Logger.i("sz", "GoodsCart:onDeleteComplete: isSuccess=" + success);
        hideLoading();
        if (getView() != null) {
            if (success) {
                // With no shops left, onCartSynced(true) returns to show mode and, once the cart
                // is fully loaded, the list, invalid-only or empty state is chosen. With shops
                // left the screen stays in edit mode and shows the new count.
                if (removeDeletedProducts() <= 0) {
                    onCartSynced(true);
                    if (loadedAll) {
                        if (!getView().getOrders().isEmpty()) {
                            getView().showList();
                        } else if (!invalidProducts.isEmpty()) {
                            getView().showInvalidOnly();
                        } else {
                            getView().showEmpty();
                        }
                    }
                } else {
                    enterEditMode();
                }
                getView().notifyDataChanged();
            } else {
                getView().showToast("\u5220\u9664\u5931\u8d25");
            }
        }
    }

    // removes the edit-selected products and empty shops, returns the number of shops left
    private int removeDeletedProducts() {
        List<OrderModel> orders = getView().getOrders();
        int size;
        if (orders != null && !orders.isEmpty()) {
            List emptyOrders = new ArrayList<>();
            for (OrderModel order : orders) {
                List productList = order.getProduct_list();
                List deleted = new ArrayList<>();
                for (ProductModel product : (List<ProductModel>) productList) {
                    if (product.isEditModelSelected()) {
                        editSelectedCount = product.isEditModelSelected() ? editSelectedCount - 1 : editSelectedCount;
                        deleted.add(product);
                    }
                }
                // For example, products A, B, C with A and C marked: deleted is [A, C]. i = 1
                // removes C at j = 2, i = 0 removes A at j = 0, and [B] remains.
                for (int i = deleted.size() - 1; i > -1; i--) {
                    for (int j = productList.size() - 1; j > -1; j--) {
                        if (deleted.get(i) == productList.get(j)) {
                            deleted.remove(i);
                            productList.remove(j);
                            break;
                        }
                    }
                }
                if (productList.isEmpty()) {
                    emptyOrders.add(order);
                }
            }
            // Shops left with no products are dropped; the returned count is what
            // onProductsDeleted uses to leave edit mode.
            orders.removeAll(emptyOrders);
            size = orders.size();
        } else {
            size = 0;
        }
        return size;
    }

    /**
     * Types 0 and 1 replace the orders and reset the invalid set and show selection. Type 2
     * appends a page and unticks select-all. Only type 0 may show the cart guide.
     */
    public void onCartListLoaded(boolean loadedAll, List<ProductModel> invalidList, List<OrderModel> orders, HashMap<String, String> trackIds,
            HashMap<String, String> statisticIds, int type) {
        if (getView() != null && !getView().isViewDestroyed()) {
            requesting = false;
            this.loadedAll = loadedAll;
            hideLoading();
            try {
                switch (type) {
                    case 0:
                    case 1:
                        invalidProducts.clear();
                        resetShowSelection();
                        if (orders != null) {
                            getView().setOrders(orders);
                        } else {
                            getView().setOrders(new ArrayList());
                            Logger.w("sz[GoodsCar]", "clear Data...");
                        }
                        if (type == 0) {
                            showGuideIfNeeded(orders);
                        }
                        break;
                    case 2:
                        if (orders != null && !orders.isEmpty()) {
                            getView().appendOrders(orders);
                            getView().setSelectAllChecked(false);
                        }
                        break;
                    default:
                        break;
                }
                if (invalidList != null && !invalidList.isEmpty()) {
                    invalidProducts.addAll(invalidList);
                }
                // If the server has more pages but this page brought no orders, the next page is
                // requested at once as type 2, with loading shown.
                if (!loadedAll && (orders == null || orders.isEmpty())) {
                    showLoading();
                    goodsCartModel.requestCartList(loggedIn, 2);
                } else if (loadedAll && getView().getOrders().isEmpty() && invalidProducts.isEmpty()) {
                    getView().showEmpty();
                } else {
                    // The list is shown when there are orders or no invalid products; only invalid
                    // products with no orders gives the invalid-only view.
                    if (getView().getOrders() != null && getView().getOrders().size() != 0 || invalidProducts == null || invalidProducts.size() <= 0) {
                        getView().showList();
                    } else {
                        getView().showInvalidOnly();
                    }
                    getView().stopRefreshing();
                    if (invalidProducts.isEmpty()) {
                        getView().setInvalidEntryVisible(false);
                    } else {
                        getView().setInvalidEntryVisible(loadedAll);
                    }
                    // Track ids from each page are added to the map; statistic ids replace the old
                    // map whenever the server sends any.
                    if (trackIds != null && !trackIds.isEmpty()) {
                        trackIdMap.putAll(trackIds);
                    }
                    if (statisticIds != null) {
                        statisticIdMap.clear();
                        statisticIdMap.putAll(statisticIds);
                    }
                }
            } catch (NullPointerException e) {
                Log.e("sz[GoodsCar]", String.valueOf(e.getLocalizedMessage()));
            }
        }
    }

    private void showGuideIfNeeded(List<OrderModel> orders) {
        // Shown only if the guide has not been seen and there is at least one order; it is called
        // after refreshes and after coupons load.
        if (!AppPreferences.getInstance().isCartGuideShown(getActivity()) && orders != null && orders.size() != 0) {
            getView().showCartGuide();
        }
    }

    private void resetShowSelection() {
        showModeAllSelected = false;
        updateSelectionState();
    }

    /**
     * The callback object receives the login outcome; nothing happens without an activity.
     */
    public void login() {
        if (getActivity() != null) {
            AccountNavigator.showLoginDialog(getActivity(), new CartAuthCallback(this));
        }
    }

    public GoodsCartUi getView() {
        // Falls back to the hosting activity cast as GoodsCartListActivity when the base class has
        // no view model.
        return (GoodsCartUi) super.getModel() == null ? (GoodsCartListActivity) getActivity() : (GoodsCartUi) super.getModel();
    }

    /**
     * Returns 0.0 for empty or unparsable text.
     */
    private double parseDouble(String value) {
        double result = 0.0;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = Double.parseDouble(value);
            } catch (NumberFormatException e) {}
        }
        return result;
    }

    /**
     * Returns 0 for empty or unparsable text; "12" gives 12, while "1.5" gives 0.
     */
    public static int parseInt(String value) {
        int result = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException e) {}
        }
        return result;
    }

    public void onCartListError(int code) {
        if (!getActivity().isFinishing()) {
            // Codes of 300 or more are shown as a server error in the empty view; lower codes go
            // to CodeResultHandler.
            if (code >= 300) {
                ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity(), getEmptyView()), new ServerError());
            } else {
                new CodeResultHandler(getActivity(), code, true, false);
            }
        }
    }

    public void onCouponListLoaded(ArrayList<Coupon> list) {
        // Only coupons whose range is "all" feed the progress bar.
        ArrayList<Coupon> allRangeCoupons = filterAllRangeCoupons(list);
        getView().setCouponProgress(buildCouponProgress(allRangeCoupons));
        showGuideIfNeeded(getView().getOrders());
    }

    private static ArrayList<Coupon> filterAllRangeCoupons(ArrayList<Coupon> list) {
        ArrayList<Coupon> result = new ArrayList<>();
        for (Coupon coupon : list) {
            if ("all".equals(coupon.getRange())) {
                result.add(coupon);
            }
        }
        return result;
    }

    private List<ProgressContent> buildCouponProgress(ArrayList<Coupon> list) {
        // The list is sorted and then deduplicated in place, so coupons and contents stay aligned
        // by index.
        coupons = sortCoupons((List) list);
        List<ProgressContent> contents = toProgressContents(coupons);
        // The size is taken after duplicates are removed. With fewer than four, a zero coupon and
        // a "0" label are put in front of both lists. For example, amounts 100 and 200 become
        // labels for 0, 100 and 200.
        if (4 > coupons.size()) {
            coupons.add(0, createZeroCoupon());
            contents.add(0, new ProgressContent("0\u5143", ""));
        } else if (7 < coupons.size()) {}
        return contents;
    }

    private List<Coupon> sortCoupons(List<Coupon> list) {
        Collections.sort(list, new CouponComparator(this));
        return list;
    }

    // drops coupons with a duplicate required amount
    private List<ProgressContent> toProgressContents(List<Coupon> list) {
        Set set = new HashSet<>();
        List<ProgressContent> contents = new ArrayList<>();
        Iterator<Coupon> iterator = list.iterator();
        while (iterator.hasNext()) {
            Coupon coupon = iterator.next();
            if (set.add(coupon.getRequire_money())) {
                contents.add(new ProgressContent(getRequireText(coupon), getFaceText(coupon)));
                continue;
            }
            iterator.remove();
        }
        return contents;
    }

    /**
     * Placeholder with face value and required amount "0"; getCouponTips treats index 0 with face
     * value "0" as no discount reached.
     */
    private Coupon createZeroCoupon() {
        Coupon coupon = new Coupon();
        coupon.setFace_value("0");
        coupon.setRequire_money("0");
        return coupon;
    }

    private String getRequireText(Coupon coupon) {
        return coupon.getRequire_money() + "\u5143";
    }

    private String getFaceText(Coupon coupon) {
        return CalravoApplication.getInstance().getString(R.string.goodscart_coupon_second_value)
                .replace("x", coupon.getFace_value());
    }

    /**
     * Does nothing until coupons have loaded. Prices at or below 1e-06 count as nothing selected
     * and give index -1.
     */
    private void updateCouponProgress() {
        int index = -1;
        if (coupons != null) {
            double price = getView().getSelectedPrice();
            if (1e-06 < price) {
                index = findCouponIndex(price);
            }
            getView().showCouponProgress(index, getCouponTips(index));
        }
    }

    // index of the highest coupon reached by the price, -1 if none
    private int findCouponIndex(double price) {
        int index;
        for (Coupon coupon : coupons) {
            Logger.v("sz[GoodsCar]", " coupon-->" + coupon.getRequire_money() + "; price-->" + price);
            if (price < AppUtils.toInt(coupon.getRequire_money())) {
                index = coupons.indexOf(coupon) - 1;
                return index;
            }
        }
        index = coupons.size() - 1;
        return index;
    }

    /**
     * Nothing selected gives the general tip. A reached coupon, other than the zero placeholder,
     * gives the final-discount text if it is the last, or else the amount still missing to the
     * next. Otherwise the text points to the first coupon still ahead, or falls back to the
     * general tip when there is none.
     */
    private String getCouponTips(int index) {
        String tips;
        if (getView().getSelectedCount() == 0) {
            tips = CalravoApplication.getInstance().getString(R.string.goodscart_coupon_tips);
        } else if (index >= 0 && !(index == 0 & getFaceValue(index).equals("0"))) {
            // For example, amounts 0, 100, 200 with face values 0, 10, 30 and price 150: index 1
            // is not the last. The tip uses face value "10", the remaining 200 - 150 and the next
            // face value "30".
            tips = index >= coupons.size() - 1 ? formatMaxDiscount(getFaceValue(index))
                    : formatNextDiscount(getFaceValue(index), getRemainingMoney(AppUtils.toInt(getRequireMoney(index + 1))), getFaceValue(index + 1));
        } else if (index + 1 >= coupons.size()) {
            tips = CalravoApplication.getInstance().getString(R.string.goodscart_coupon_tips);
        } else {
            int next = index + 1;
            tips = formatFirstDiscount(getFaceValue(next), getRemainingMoney(AppUtils.toInt(getRequireMoney(next))));
        }
        return tips;
    }

    /**
     * The "x" placeholder is replaced by the face value inside a colored font tag.
     */
    private String formatMaxDiscount(String faceValue) {
        return "\u5df2\u4f18\u60e0<font color=\"#fe5164\">x\u5143</font>\uff0c\u8d76\u5feb\u53bb\u4e0b\u5355\u5427"
                .replace("x", faceValue);
    }

    /**
     * Placeholders are replaced in order x, y, z with the current face value, the remaining amount
     * and the next face value.
     */
    private String formatNextDiscount(String faceValue, String remaining, String nextFaceValue) {
        return "\u5df2\u4f18\u60e0<font color=\"#fe5164\">x\u5143</font>\uff0c\u518d\u8d2dy\u5143\u5373\u4eab<font color=\"#fe5164\">z\u5143</font>\u4f18\u60e0"
                .replace("x", faceValue).replace("y", remaining).replace("z", nextFaceValue);
    }

    private String formatFirstDiscount(String faceValue, String remaining) {
        return "\u518d\u8d2dX\u5143\u5373\u4eab<font color=\"#fe5164\">x\u5143</font>\u4f18\u60e0".replace("x", faceValue)
                .replace("X", remaining);
    }

    /**
     * An index past the end gives "", and so does getRequireMoney; callers pass only non-negative
     * indexes.
     */
    private String getFaceValue(int index) {
        return index >= coupons.size() ? "" : coupons.get(index).getFace_value();
    }

    private String getRequireMoney(int index) {
        return index >= coupons.size() ? "" : coupons.get(index).getRequire_money();
    }

    /**
     * The text of the difference is cut to at most four characters; "12.345" becomes "12.3" and
     * "1234.5" becomes "1234".
     */
    private String getRemainingMoney(float requireMoney) {
        StringBuffer buffer = new StringBuffer().append(PreciseMath.subtract(requireMoney, getView().getSelectedPrice()));
        return buffer.substring(0, Math.min(buffer.length(), 4));
    }

    public void onShopCouponClick(String shopId) {
        // A logged-out user gets the login dialog instead of the coupon list.
        if (!AccountManager.isLoggedIn(getActivity())) {
            login();
        } else {
            Intent intent = new Intent(getActivity(), ShopCouponListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("shopId", shopId);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }

    /** Shows the loading dialog while the cart talks to the server. */
    void showLoading() {
        showActionLoading();
    }

    void hideLoading() {
        dismissLoadingDialog();
    }

    /** Leaves edit mode; the following sync shows the cart again. */
    public void exitEditMode() {
        // Changes only the mode; the view, the edit counter and edit flags are left as they are.
        mode = 0;
    }

    /** The list stopped refreshing: another load may start. */
    public void onRefreshFinished() {
        requesting = false;
    }

    /**
     * Implemented by the cart screen. The presenter reads orders, view-bean groups, the selected
     * price and count from it, and pushes selection, coupon and list states back.
     */
    public interface GoodsCartUi extends BaseView {
        void refreshComputeFoot();

        void showCouponProgress(int index, String tips);

        void showToast(String message);

        void setOrders(List<OrderModel> orders);

        void updateSettleBar(boolean allSelected);

        void showEditMode(boolean allSelected, int selectedCount);

        void appendOrders(List<OrderModel> orders);

        void setCouponProgress(List<ProgressContent> contents);

        void setSelectAllChecked(boolean checked);

        void reset();

        void setInvalidEntryVisible(boolean visible);

        List<OrderModel> getOrders();

        List<List<BaseViewBean>> getViewBeanGroups();

        void showCartGuide();

        double getSelectedPrice();

        int getSelectedCount();

        List<BuyGiveViewBean> getBuyGiveViewBeans();

        void notifyDataChanged();

        void stopRefreshing();

        void showEmpty();

        void showNoNetwork();

        void showList();

        void showInvalidOnly();

        boolean isViewDestroyed();

        boolean isViewHidden();
    }
}
