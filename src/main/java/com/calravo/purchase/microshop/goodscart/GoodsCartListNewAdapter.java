/*
 * Feeds an expandable cart list in which each group is one shop: the first bean of a group is its
 * shop header, and the remaining beans are the children (promotion tips, buy-give blocks,
 * products, money summaries, full-cut info and dividers). setOrders and reload take in order data,
 * cap buy counts and turn the orders into per-shop bean lists through ViewBeanGrouper.
 * notifyDataSetChanged rebuilds those lists only when the product count changes. It then pushes
 * the current mode into the full-cut and summary beans, recomputes the total and refreshes the
 * buy-give beans. In display mode it also syncs selections into the shared cart storage and
 * refreshes the presenter's footer. Clicks are handled by listener objects that are created on
 * each bind and given this adapter.
 */
package com.calravo.purchase.microshop.goodscart;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.calravo.core.utils.check.Preconditions;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.microshop.bean.ProductBaseBean;
import com.calravo.purchase.microshop.bean.ProductBeanFactory;
import com.calravo.purchase.microshop.bean.ShopDetail;
import com.calravo.purchase.microshop.goodscart.viewbean.BuyGiveViewBean;
import com.calravo.purchase.microshop.goodscart.viewbean.CartSummary;
import com.calravo.purchase.microshop.goodscart.viewbean.FullCutInfo;
import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;
import com.calravo.purchase.microshop.goodscart.viewbean.ShopHeaderViewBean;
import com.calravo.purchase.microshop.goodscart.viewbean.ViewBeanGrouper;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.view.DividerView;
import com.calravo.purchase.microshop.view.MoneyFullCutInfoView;
import com.calravo.purchase.microshop.view.MoneyInfoView;
import com.calravo.purchase.microshop.view.ProductInfoEditView;
import com.calravo.purchase.microshop.view.ProductInfoView;
import com.calravo.purchase.microshop.view.ShopHeaderView;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.common.DividerViewBean;
import com.calravo.purchase.microshop.viewbean.common.SalesPromotionViewBean;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.BuyGiveBlockView;
import com.calravo.purchase.view.SalesPromotionTipView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 购物车列表适配器
 */
public class GoodsCartListNewAdapter extends BaseExpandableListAdapter {
    // 内部状态
    public enum ViewState {
        DISPLAY, EDIT, // 是否编辑状态
    }

    /**
     * Used to build every row view and to send analytics events.
     */
    Context context;

    // 订单数据列表
    private List<OrderModel> orders;

    // 订单列表Display映射后的数据列表
    private List<List<BaseViewBean>> groups;

    // 选中商品的总价
    private double totalPrice;

    // 选中商品的件数
    private int selectedCount;

    // 列表缓存的状态
    ViewState viewState;

    // 控制器
    GoodsCartListPresenter cartHost;

    /**
     * View type ids. Recycled rows are reused only within the same type, so every value must lie
     * from 0 to getChildTypeCount() - 1, which is 0 to 6 for these seven types.
     */
    private final int childTypeTip = 0;
    private final int childTypeBuyGive = 1;
    private final int childTypeProductDisplay = 2;
    private final int childTypeProductEdit = 3;
    private final int childTypeMoney = 4;
    private final int childTypeFullCut = 5;
    private final int childTypeDivider = 6;

    // 记录当前的商品数量
    private int lastProductCount = 0;

    /**
     * Context and presenter are both checked for null. isEditing chooses the starting mode.
     */
    public GoodsCartListNewAdapter(Context context, boolean isEditing, GoodsCartListPresenter cartHost) {
        super();
        Preconditions.checkNotNull(context, Context.class.getName());
        Preconditions.checkNotNull(cartHost, GoodsCartListPresenter.class.getName());
        this.context = context;
        this.cartHost = cartHost;
        orders = new ArrayList<OrderModel>();
        groups = new ArrayList<List<BaseViewBean>>();
        viewState = isEditing ? ViewState.EDIT : ViewState.DISPLAY;
    }

    /**
     * 设置列表状态
     * 
     * @param viewState
     */
    public void setViewState(ViewState viewState) {
        // Setting the mode it already has does nothing, so no redundant refresh happens.
        if (this.viewState != viewState) {
            this.viewState = viewState;
            if (this.viewState == ViewState.DISPLAY) {
                // Duplicates are merged and origin info is re-snapshotted before the refresh. If a
                // merge removes products, the changed count makes notifyDataSetChanged regroup.
                mergeDuplicateSkus();
                initOriginProductInfo();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 设置商品列表，每次在获取和编辑删除以后都重置整个商品列表
     * 
     * @param orders
     */
    public void setOrders(List<OrderModel> orders) {
        // A null list leaves the data as it is, but the list is still refreshed.
        if (orders != null) // 新设置的订单数据不为空的时候
        {
            clampBuyNum(orders);
            // Appends to the existing orders instead of replacing them; reload clears first to get
            // replace behaviour.
            this.orders.addAll(orders);
            // Regroups the whole accumulated list. lastProductCount is not updated here, so the
            // next notifyDataSetChanged may regroup once more.
            groups = ViewBeanGrouper.group(this.orders);
            initOriginProductInfo();
        }
        notifyDataSetChanged();
    }

    /**
     * 设置订单数据时，如果服务器返回商品中商品的购买数量大于最大购买数量，则将购买数量设为最大购买数
     */
    private void clampBuyNum(List<OrderModel> orders) {
        // Caps each product's buy count at its maximum. For example, buy_num "5" with max "3"
        // becomes "3". Orders with no product list are skipped.
        for (OrderModel order : orders) {
            List<ProductModel> products = order.getProduct_list();
            if (products == null) {
                continue;
            }
            for (ProductModel product : products) {
                // A value that fails to parse skips the comparison below.
                int buyNum = 0, maxBuyNum = 0;
                try {
                    buyNum = Integer.parseInt(product.getBuy_num());
                    maxBuyNum = Integer.parseInt(product.getRestriction_max_number());
                    // Reached only when both values parse, so a failure in either one leaves
                    // buy_num unchanged.
                    if (buyNum > maxBuyNum) {
                        product.setBuy_num(product.getRestriction_max_number());
                    }
                } catch (NumberFormatException e) {
                    Log.e("sz[GoodsCLA]", "服务器错误，数字转换出错。");
                }
            }
        }
    }

    /**
     * Falls back to defaultValue for any text Integer.parseInt rejects, null included.
     */
    private int parseBuyNum(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 在Display家合并两个相同的SKU
     */
    private void mergeDuplicateSkus() {
        // Maps each product to the index where it first appeared. Duplicates are decided by
        // ProductModel equality, and the map is cleared for each order so merging never crosses
        // shops.
        Map<ProductModel, Integer> temp = new HashMap<ProductModel, Integer>();
        for (OrderModel order : orders) {
            temp.clear();
            List<ProductModel> productList = order.getProduct_list();
            if (productList == null || productList.isEmpty()) {
                continue;
            }

            for (int i = 0; i < productList.size(); i++) {
                // Example: products A(2), B, A(3). At i = 2, A is found at index 0 and becomes
                // A(5), and the second A is removed. Counts that don't parse add 0.
                if (temp.containsKey(productList.get(i))) {
                    Integer oldIndex = temp.get(productList.get(i));
                    Logger.e("sz[GoodsCLA]",
                            "[The Same Sku Product], shop-->" + order.getShop_info().getShop_header() + "First-->" + oldIndex + "; Second-->" + i);
                    int buyNum1 = parseBuyNum(productList.get(oldIndex).getBuy_num(), 0);
                    int buyNum2 = parseBuyNum(productList.get(i).getBuy_num(), 0);
                    int newBuyNum = buyNum1 + buyNum2;
                    productList.get(oldIndex).setBuy_num("" + newBuyNum);
                    // The kept index is always below i, so removing at i leaves the stored indices
                    // valid. The i-- re-checks the element that shifted into slot i.
                    productList.remove(i);
                    i--;
                } else {
                    temp.put(productList.get(i), i);
                }
            }
        }
    }

    /**
     * 初始化原商品信息
     */
    private void initOriginProductInfo() {
        // Snapshots each product's current state into its origin info. An existing holder is
        // reused and re-initialised, so anything already holding it sees the new values.
        for (OrderModel order : orders) {
            List<ProductModel> productModels = order.getProduct_list();
            if (productModels == null) {
                continue;
            }
            for (ProductModel productModel : productModels) {
                ProductBaseBean productBaseBean;
                if (productModel.getOriginProductInfo() == null) {
                    productBaseBean = new ProductBaseBean();
                } else {
                    productBaseBean = productModel.getOriginProductInfo();
                }
                productBaseBean.init(productModel);
                productModel.setOriginProductInfo(productBaseBean);
            }
        }
    }

    /**
     * 将商品数据重新载入
     */
    public void reload(List<OrderModel> orders) {
        // Clearing both lists turns setOrders' append into a full replace. Passing null leaves the
        // cart empty.
        this.orders.clear(); // 两个数据列表
        this.groups.clear();
        setOrders(orders);
    }

    /**
     * Returns the live list; changing it changes what the adapter shows after the next refresh.
     */
    public List<OrderModel> getOrders() {
        return orders;
    }

    public List<List<BaseViewBean>> getGroups() {
        return groups;
    }

    // --------------重写BaseExpandableListAdapter----------------------------

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Example: a group [header, tip, product] has 2 children. A position past the end gives 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // 剔除了shop_title，所以-1
        return groupPosition >= groups.size() ? 0 : (groups.get(groupPosition).size() - 1);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition).get(0);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The +1 skips the shop header at index 0. Every child lookup in this class uses the same
        // offset.
        return groups.get(groupPosition).get(childPosition + 1);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are unique only inside a group, which fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getChildTypeCount() {
        return 7;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Four promotion kinds share the tip view. Types with no case of their own also fall back
        // to the tip view.
        switch (groups.get(groupPosition).get(childPosition + 1).getTypeInfo().getType()) {
            case SALES_PROMOTION_TIP:
            case FULL_CUT:
            case COUPON:
            case RED_PACKET:
                return childTypeTip;
            case BUY_GIVE:
                return childTypeBuyGive;
            case PRODUCT:
                // Products get a different view type in each mode, so a display row is never
                // recycled as an edit row.
                switch (viewState) {
                    case DISPLAY:
                        return childTypeProductDisplay;
                    case EDIT:
                        return childTypeProductEdit;
                    default:
                        return childTypeFullCut;
                }
            case MONEY:
                return childTypeMoney;
            case FULL_CUT_MONEY:
                return childTypeFullCut;
            case DIVIDER:
                return childTypeDivider;
            default:
                return childTypeTip;
        }
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View groupView, ViewGroup parent) {

        // A new header view is made only when there is no recycled one to reuse.
        if (groupView == null) {
            groupView = new ShopHeaderView(context);
        }

        final ShopHeaderView shopHeaderView = (ShopHeaderView) groupView;
        final boolean isLarge;
        // Only the first shop has no top spacing.
        isLarge = groupPosition != 0;
        shopHeaderView.setTopSpaceVisible(isLarge);

        final ShopHeaderViewBean shopHeaderViewBean = (ShopHeaderViewBean) groups.get(groupPosition).get(0);
        final ShopDetail shopDetail = shopHeaderViewBean.getShopDetail();

        // 设置店铺名称
        shopHeaderView.setShopName(shopDetail.getShop_header());

        // 设置店铺选中状态状态
        boolean selected = viewState == ViewState.EDIT ? shopDetail.isEditModelSelected() : shopDetail.isShowModelSelected();
        // Each product and shop has separate selection flags for edit mode and display mode; the
        // current mode chooses which flag is shown.
        shopHeaderView.setSelected(selected);

        // 设置是否默认显示点击区域
        shopHeaderView.setSelectVisible(true);
        shopHeaderView.setSelectedClick(new ShopSelectClickListener(this, shopDetail, shopHeaderViewBean));

        // 绑定数据
        bindShopHeader(shopHeaderView, shopDetail);

        // 如果有可领取的优惠券则显示领券入口
        if (viewState == ViewState.DISPLAY && this.orders.get(groupPosition).hasAcceptableCoupon()) {
            final String tip = CalravoApplication.getAppContext().getString(R.string.getCoupon);
            shopHeaderView.setRightText(tip, R.color.color_red, 0);
            shopHeaderView.setRightViewClick(new ShopCouponStatClickListener(this, shopDetail));
        } else {
            shopHeaderView.hideRightView();
        }

        return groupView;
    }

    /**
     * @param shopHeaderView
     * @param shopDetail
     */
    private void bindShopHeader(ShopHeaderView shopHeaderView, ShopDetail shopDetail) {
        // 是否是海外保税区店铺
        if (shopDetail.isOverSeaShop()) {
            // Overseas shops get no title click and no right view.
            shopHeaderView.setShopTitleClick(null);
            shopHeaderView.hideRightView();
        } else {
            shopHeaderView.setShopTitleClick(new ShopDeleteClickListener(this, shopDetail));
            shopHeaderView.showRightView();
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View childView, ViewGroup parent) {
        // Each case below reuses childView when one is given. That is safe because getChildType
        // guarantees the recycled view has the same type.
        final List<BaseViewBean> viewBeans = groups.get(groupPosition);
        final BaseViewBean currentViewBean;
        final int type = getChildType(groupPosition, childPosition);

        switch (type) {
            case childTypeTip:
                if (childView == null) {
                    childView = new SalesPromotionTipView(context);
                }
                final SalesPromotionViewBean viewBean = (SalesPromotionViewBean) viewBeans.get(childPosition + 1);
                SalesPromotionTipView view = (SalesPromotionTipView) childView;
                view.bindData(viewBean);
                // Sends the exposure event at most once per bean; see trackPromotionView.
                trackPromotionView(viewBean);
                break;
            case childTypeBuyGive:
                if (childView == null) {
                    childView = new BuyGiveBlockView(context);
                }
                BuyGiveViewBean buyGiveViewBean = (BuyGiveViewBean) viewBeans.get(childPosition + 1);
                bindBuyGive(buyGiveViewBean, (BuyGiveBlockView) childView);
                trackPromotionView(buyGiveViewBean);
                break;
            case childTypeProductDisplay:
                if (childView == null) {
                    childView = new ProductInfoView(context);
                }
                currentViewBean = viewBeans.get(childPosition + 1);
                bindProductInfo((ProductViewBean) currentViewBean, (ProductInfoView) childView);
                break;
            case childTypeProductEdit:
                if (childView == null) {
                    childView = new ProductInfoEditView(context);
                }
                currentViewBean = viewBeans.get(childPosition + 1);
                bindProductInfoEdit((ProductViewBean) currentViewBean, (ProductInfoEditView) childView);
                break;
            case childTypeMoney: // 金额
                if (childView == null) {
                    childView = new MoneyInfoView(context).setTopLineVisible(true);
                }
                currentViewBean = viewBeans.get(childPosition + 1);
                bindMoneyInfo((CartSummary) currentViewBean, (MoneyInfoView) childView);
                break;
            case childTypeFullCut: // 满减
                if (childView == null) {
                    childView = new MoneyFullCutInfoView(context);
                }
                currentViewBean = viewBeans.get(childPosition + 1);
                ((MoneyFullCutInfoView) childView).setFullCutInfo((FullCutInfo) currentViewBean);
                break;
            case childTypeDivider: // 分割线
                if (childView == null) {
                    childView = new DividerView(context);
                }
                DividerViewBean dividerViewBean = (DividerViewBean) viewBeans.get(childPosition + 1);
                ((DividerView) childView).setData(dividerViewBean);
                break;
            default:
                break;
        }
        return childView;
    }

    /**
     * 绑定买赠View
     * 
     * @param viewBean
     * @param buyGiveView
     */
    private void bindBuyGive(BuyGiveViewBean viewBean, final BuyGiveBlockView buyGiveView) {
        // In edit mode the block is cleared by passing null instead of the bean.
        switch (viewState) {
            case DISPLAY:
                buyGiveView.updateView(viewBean);
                break;
            case EDIT:
                buyGiveView.updateView(null);
                break;
        }
        // Clickability is read from the view after it updates, so blocks that end up invalid take
        // no clicks.
        if (buyGiveView.isInvalid()) {
            buyGiveView.setClickable(false);
        } else {
            buyGiveView.setClickable(true);
            buyGiveView.setOnClickListener(new BuyGiveClickListener(this, viewBean));
        }
    }

    /**
     * 更新产品信息
     * 
     * @param viewBean
     * @param productInfoView
     */
    private void bindProductInfo(final ProductViewBean viewBean, ProductInfoView productInfoView) {
        // New listeners are attached on every bind, so a recycled view always acts on the product
        // it currently shows.
        ProductModel product = viewBean.getProduct();
        productInfoView.setIsSelected(product.isShowModelSelected());
        productInfoView.setOnSelectCallback(new ProductInfoToggleListener(this, product, viewBean));
        ImageLoader.getInstance().displayImage(productInfoView.getProductImg(), product.getProduct_img_url(), R.drawable.store_default);
        productInfoView.setProductName(product.getTitle(), 1);
        productInfoView.setProductSku(product.getSku_values(), 1);
        productInfoView.setProductPrice(product.getSales_price());
        productInfoView.setSkuNumber(product.getBuy_num(), product.getRestriction_max_number());
        productInfoView.setOnProductAdd(new ProductIncreaseClickListener(this, viewBean));
        productInfoView.setOnProductSub(new ProductDecreaseClickListener(this, viewBean));
        productInfoView.setOnProductInfoClick(new ProductDetailClickListener(this, product));

        // The panic-buy badge and origin price show only when the activity tag has a non-empty
        // price. That price is prefixed with the currency symbol string.
        if (product.getMessageTag() != null && product.getMessageTag().getActivityTag() != null
                && !TextUtils.isEmpty(product.getMessageTag().getActivityTag().getPrice())) {
            productInfoView.setPanicBuyVisible(true);
            productInfoView.setOriginPrice(context.getString(R.string.rmb_symbol) + product.getMessageTag().getActivityTag().getPrice());
        } else {
            productInfoView.setPanicBuyVisible(false);
            productInfoView.setOriginPrice(null);
        }

        // The tag from getTagInfo(3), when non-empty, is shown as the low-stock tip; otherwise the
        // tip is hidden.
        if (product.getMessageTag() == null || product.getMessageTag().getTagInfo(3) == null
                || TextUtils.isEmpty(product.getMessageTag().getTagInfo(3).getTag())) {
            productInfoView.setLowStockVisible(false);
        } else {
            productInfoView.setLowStockTip(product.getMessageTag().getTagInfo(3).getTag());
        }
        productInfoView.setPositiveImageVisible(false);
        productInfoView.setProductBuyNum(-1);
    }

    /**
     * Edit rows use the edit-mode selection flag and their own add, remove and SKU listeners.
     */
    private void bindProductInfoEdit(final ProductViewBean viewBean, ProductInfoEditView editView) {
        ProductModel productModel = viewBean.getProduct();
        ImageLoader.getInstance().displayImage(editView.getProductImg(), productModel.getProduct_img_url(), R.drawable.store_default);
        editView.setProductBuyNum(productModel.getBuy_num());
        editView.setProductName(productModel.getTitle());
        editView.setProductSku(productModel.getSku_values());
        editView.setOnProductSku(new ProductCheckClickListener(this, viewBean));
        editView.setProductPrice(productModel.getSales_price());
        editView.setAddDelView(productModel.getBuy_num(), productModel.getRestriction_max_number());
        editView.setOnProductAdd(new ProductAddClickListener(this, viewBean));
        editView.setOnProductSub(new ProductRemoveClickListener(this, viewBean));
        editView.setIsSelected(productModel.isEditModelSelected());
        editView.setOnProductSelected(new ProductSelectClickListener(this, productModel, viewBean));
    }

    private void bindMoneyInfo(CartSummary viewBean, MoneyInfoView moneyInfoView) {
        moneyInfoView.setPriceInfo(viewBean);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows handle taps through their own listeners, not through list item clicks.
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // Counts products across all orders. The beans are rebuilt only when the count changes, as
        // after a merge or deletion; a change of quantity alone keeps the same beans.
        int tempProductCount = 0;
        for (OrderModel order : orders) {
            if (order.getProduct_list() != null) {
                tempProductCount += order.getProduct_list().size();
            }
        }

        if (lastProductCount != tempProductCount) {
            groups = ViewBeanGrouper.group(orders);
            lastProductCount = tempProductCount;
        }
        // The beans are brought up to date before the base notify, so the views drawn next read
        // current values.
        applyStateToFullCut(viewState);
        recomputeTotal(viewState);
        refreshBuyGiveState(viewState);
        super.notifyDataSetChanged();
        if (viewState == ViewState.DISPLAY) {
            // Display-mode only: the selection sync and the footer refresh run after the base
            // notify.
            syncSelectedProducts();
            cartHost.getView().refreshComputeFoot();
        }
    }

    /**
     * 将选中状态同步到购物车推送数据结构(选中结构化变动采取全量更新)
     */
    private void syncSelectedProducts() {
        // The shared selection list is changed in place. Unselected products are removed, and
        // selected ones not yet present are converted through ProductBeanFactory and appended
        // after the loop.
        List selectedProducts = AppManager.getInstance().getStorage().getGoodsCart().getSelectedProducts();
        List selectedProductsPlus = new ArrayList();

        for (List<BaseViewBean> shop : groups) {
            for (BaseViewBean bean : shop) {
                if (bean instanceof ProductViewBean) {
                    ProductModel product = ((ProductViewBean)bean).getProduct();
                    if (!product.isShowModelSelected()) {
                        selectedProducts.remove(product);
                    } else if (!selectedProducts.contains(product)) {
                        selectedProductsPlus.add(ProductBeanFactory.create(product));
                    }
                }
            }
        }
        selectedProducts.addAll(selectedProductsPlus);
    }

    private void applyStateToFullCut(ViewState viewState) {
        for (List<BaseViewBean> shop : groups) {
            for (BaseViewBean bean : shop) {
                if (bean instanceof FullCutInfo) {
                    ((FullCutInfo)bean).setViewState(viewState);
                }
            }
        }
    }

    /**
     * @param viewState
     */
    private void refreshBuyGiveState(ViewState viewState) {
        // Buy-give beans are refreshed only outside edit mode.
        if (viewState != ViewState.EDIT) {
            for (List<BaseViewBean> shop : groups) {
                for (BaseViewBean bean : shop) {
                    if (bean instanceof BuyGiveViewBean) {
                        BuyGiveViewBean tempBuyGive = (BuyGiveViewBean)bean;
                        tempBuyGive.refresh();
                    }
                }
            }
        }
    }

    /**
     * 重新计算最新总价
     */
    private void recomputeTotal(ViewState viewState) {
        // Sums each shop summary after it recalculates for the given mode. For example, shops
        // totalling 30.0 and 12.5 give 42.5.
        totalPrice = 0;
        for (List<BaseViewBean> shop : groups) {
            for (BaseViewBean bean : shop) {
                CartSummary cartSummary;
                if (bean instanceof CartSummary) {
                    cartSummary = (CartSummary)bean;
                    cartSummary.recalculate(viewState); // 重新计算
                    totalPrice = totalPrice + cartSummary.getTotalPrice();
                }
            }
        }
    }

    public double getTotalPrice() {
        // Recomputes on each call, so the value is current even without a notifyDataSetChanged.
        recomputeTotal(viewState);
        return totalPrice;
    }

    /**
     * 获取选中数据的商品总数
     * 
     * @param viewState
     */
    private void recomputeSelectedCount(ViewState viewState) {
        // Adds the buy counts of products selected under the given mode's flag. For example,
        // selected counts "2" and "3" give 5.
        selectedCount = 0;
        for (List<BaseViewBean> shop : groups) {
            for (BaseViewBean bean : shop) {
                if (bean instanceof ProductViewBean) {
                    ProductModel product = ((ProductViewBean)bean).getProduct();
                    switch (viewState) {
                    case DISPLAY:
                        if (product.isShowModelSelected()) {
                            selectedCount = selectedCount + GoodsCartListPresenter.parseInt(product.getBuy_num());
                        }
                        break;
                    case EDIT:
                        if (product.isEditModelSelected()) {
                            selectedCount = selectedCount + GoodsCartListPresenter.parseInt(product.getBuy_num());
                        }
                        break;
                    }
                }
            }
        }
    }

    public int getSelectedCount() {
        recomputeSelectedCount(viewState);
        return selectedCount;
    }

    // 统计元素曝光
    private List<BaseViewBean> trackedViews = new ArrayList<BaseViewBean>();

    public void trackPromotionView(BaseViewBean promotionViewBean) {
        // Matching uses equals. Beans of other types are recorded but send no event.
        if (!trackedViews.contains(promotionViewBean)) {
            trackedViews.add(promotionViewBean);

            if (promotionViewBean instanceof SalesPromotionViewBean) {
                UmengStat.trackEvent(context, "pc_cart_manjian_campain_pv");
            } else if (promotionViewBean instanceof BuyGiveViewBean) {
                UmengStat.trackEvent(context, "pc_cart_manzeng_campain_pv");
            }
        }
    }
}
