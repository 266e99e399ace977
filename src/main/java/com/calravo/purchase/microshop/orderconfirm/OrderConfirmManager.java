/*
 * Holds the state of an order confirmation between the launching intent, the server's confirm data
 * and the request builders. readIntent must run first, because it loads the order requests,
 * buy-give selections, static id, cart flag and tracking maps. setData must supply confirm data
 * before groupMarketing, buildShopRequests, getPoints or buildCouponBundle are called.
 * groupMarketing regroups each shop's items under promotion header rows and refills shopCoupons
 * and couponSnList. collectCouponSns then merges those into couponSns, which buildAddressRequest
 * sends. saveOrders stores the orders the server returns and, for cart checkouts, deletes the
 * ordered products from the local cart table.
 */
package com.calravo.purchase.microshop.orderconfirm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.model.Coupon;
import com.calravo.purchase.app.model.FullCutSalesPromotion;
import com.calravo.purchase.app.model.OrderBuyGiveRequest;
import com.calravo.purchase.app.model.OrderRequest;
import com.calravo.purchase.app.model.ReqAdressParam;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.app.storage.db.autogen.Order;
import com.calravo.purchase.app.storage.db.autogen.Product;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.bean.OrderDetailsBuyData;
import com.calravo.purchase.microshop.bean.OrderDetailsConfirmShopInfo;
import com.calravo.purchase.microshop.bean.OrderDetailsItem;
import com.calravo.purchase.microshop.bean.OrderProductRequestBean;
import com.calravo.purchase.microshop.bean.OrderResponseOrderInfoBean;
import com.calravo.purchase.microshop.bean.OrderShopRequestBean;
import com.calravo.purchase.microshop.bean.response.OrderConfirm;
import com.calravo.purchase.microshop.bean.response.ShopCoupon4ReqData;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.model.BuyGiveActivity;
import com.calravo.purchase.microshop.model.ProductModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderConfirmManager {

    /**
     * Falls back to 8 whenever the intent gives no positive static id.
     */
    private int staticId = 8;
    private ArrayList<OrderRequest> orderRequests;
    /**
     * Rebuilt by collectCouponSns, with shop coupon codes first and then order-level codes, and
     * sent by buildAddressRequest.
     */
    public ArrayList<String> couponSns = new ArrayList<>();

    /**
     * Keyed by shop id. It stays null if the intent lacks the extra, and buildShopRequests
     * tolerates that inside its inner try.
     */
    private HashMap<String, String> trackIdMap;
    private HashMap<String, String> staticsIdMap;
    private OrderConfirm.Data confirmData;

    /**
     * Added to by every buildShopRequests call and never reset, so building the shop requests
     * twice counts each item twice.
     */
    private int totalCount;
    private boolean fromGoodsCart;
    private ArrayList<OrderBuyGiveRequest> buyGiveRequests;
    private CustomerAddress address;

    /**
     * Cleared at the start of groupMarketing and then filled with every shop's marketing entries
     * in buy-data order.
     */
    private List<String> shopMarketing = new ArrayList<>();

    /**
     * Holds only what addCouponSn adds, which is at most one order-level coupon sn per
     * groupMarketing call; buildCouponBundle reads its first entry.
     */
    private ArrayList<String> couponSnList = new ArrayList<>();

    // 店铺优惠券参数
    private ArrayList<ShopCoupon4ReqData> shopCoupons = new ArrayList<>();

    // 买赠选中商品Map
    private ArrayMap<String, OrderBuyGiveRequest> buyGiveByShop = new ArrayMap<>();


    /**
     * Does nothing when the intent or its extras are null, which leaves orderRequests and
     * buyGiveRequests null.
     */
    public void readIntent(Intent intent) {

        if (null != intent) {
            Bundle b = intent.getExtras();
            if (null != b) {
                this.orderRequests = (ArrayList<OrderRequest>) b.getSerializable("orderConfirmRequest");

                // 补充结算买赠的参数
                this.buyGiveRequests = (ArrayList<OrderBuyGiveRequest>) b.getSerializable("orderConfirmBuyGiveRequest");
                // An absent extra becomes an empty list, so that addBuyGive can clear and refill
                // it later.
                if (null == this.buyGiveRequests) {
                    this.buyGiveRequests = new ArrayList<>();
                } else {
                    // Two requests with the same shop id leave only the later one in
                    // buyGiveByShop, although both stay in buyGiveRequests.
                    for (OrderBuyGiveRequest request : buyGiveRequests) {
                        if (null != request) {
                            // 以店铺id为键，将买赠信息保存到Map中
                            buyGiveByShop.put(request.getShop_id(), request);
                        }
                    }
                }
                // 补充结算买赠的参数 -- end

                this.staticId = b.getInt("static_id");
                // getInt returns 0 for a missing key, so an absent value and a non-positive value
                // both reset to the default of 8.
                if (this.staticId <= 0) {
                    this.staticId = 8;
                }
                this.fromGoodsCart = b.getBoolean("isFromGoodsCart", false);
                // A failed cast is only logged. If trackIdMap was assigned before staticsIdMap
                // failed, it keeps its value and staticsIdMap keeps its old one.
                try {
                    this.trackIdMap = (HashMap<String, String>) b.getSerializable("trackIdMap");
                    this.staticsIdMap = (HashMap<String, String>) b.getSerializable("staticsIdMap");
                } catch (Exception e) {
                    Logger.debug(e.toString());
                }
            }
        }
    }

    /**
     * With coupons, the address comes from confirmData when set and otherwise from setAddress.
     * couponSnList and shopCoupons are sent as groupMarketing last filled them, and type is passed
     * through unchanged.
     */
    public String buildOrderRequest(boolean isExistCoupon, int type) {
        String request = "";
        if (isExistCoupon) {
            request = MicroShopApi.affirmOrderWithCoupons(orderRequests, confirmData == null ? address : confirmData.getAddress(), type, couponSnList, shopCoupons, buyGiveRequests);
        } else {
            request = MicroShopApi.affirmOrderSimple(orderRequests, buyGiveRequests);
        }
        return request;
    }

    /**
     * Calls buildShopRequests, so each call also increases totalCount. Points are sent only when
     * index >= 0; for example, index -1 sends 0. couponSns must already be filled by
     * collectCouponSns.
     */
    public String buildAddressRequest(String couponSnListStr, boolean isUseScore, int index) {
        ReqAdressParam addressParam = new ReqAdressParam(confirmData == null ? address : confirmData.getAddress());

        return MicroShopApi.createPaySnToPay(couponSns, staticId, couponSnListStr, addressParam, buildShopRequests(),
                fromGoodsCart, isUseScore, index >= 0 ? getPoints() : 0L, shopMarketing);
    }

    /**
     * Builds one bean per shop in the buy data. The outer catch covers a null confirmData and any
     * failure inside a shop; after a failure, the shops built so far are returned and the
     * remaining shops are dropped.
     */
    public ArrayList<OrderShopRequestBean> buildShopRequests() {
        ArrayList<OrderShopRequestBean> list = new ArrayList<OrderShopRequestBean>();
        try {
            ArrayList<OrderDetailsBuyData> buyList = confirmData.getBuy_data();
            if (buyList == null || buyList.isEmpty()) {
                return list;
            }
            for (OrderDetailsBuyData buy : buyList) {

                OrderShopRequestBean shopRequest = new OrderShopRequestBean();

                OrderDetailsConfirmShopInfo shopInfo = buy.getShop_info();
                shopRequest.setCn_name(shopInfo.getCn_name());
                shopRequest.setShop_id(shopInfo.getId());
                shopRequest.setMessage(shopInfo.getLeverMessage());
                shopRequest.setCoupon_list(shopInfo.getCoupon_list());


                // A missing map or id leaves track and statics id unset but still adds the shop.
                try {
                    shopRequest.setTrack_id(trackIdMap.get(shopInfo.getId()));
                    shopRequest.setStatics_id(AppUtils.toInt(staticsIdMap.get(shopInfo.getId())));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ArrayList<OrderProductRequestBean> items = new ArrayList<OrderProductRequestBean>();
                // After groupMarketing, the item list also holds type 1 promotion header rows,
                // which are not products.
                for (OrderDetailsItem item : buy.getItem()) {
                    // 跳过打折活动信息项
                    if (item.getType() == 1) {
                        continue;
                    }
                    OrderProductRequestBean productRequest = new OrderProductRequestBean();
                    productRequest.setCount(item.getCount());
                    productRequest.setProduct_id(item.getProduct_id());
                    productRequest.setVersion(item.getVersion());
                    productRequest.setSku_id(item.getSku_id());
                    productRequest.setCurrentPrice(item.getSales_price());
                    items.add(productRequest);

                    // A non-numeric count is left out of the total but the item is still sent. For
                    // example, counts "2" and "3" add 5.
                    try {
                        totalCount += Integer.parseInt(item.getCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                shopRequest.setItems(items);

                // 补充结算买赠的参数 -- start
                BuyGiveActivity buyGiveActivity = buy.getBuy_give_activity();
                // Uses the server's selection for this shop: only the first selected product is
                // sent, and the activity id is taken from activity_version. Null or empty fields
                // become "".
                if (null != buyGiveActivity) {
                    List<ProductModel> selectedList = buyGiveActivity.getSelect_product_list();
                    if (null != selectedList && selectedList.size() > 0) {
                        // 只取第一个选中的买赠商品
                        ProductModel selectedModel = selectedList.get(0);
                        if (null != selectedModel) {
                            OrderBuyGiveRequest buyGiveRequest = new OrderBuyGiveRequest();
                            buyGiveRequest.setShop_id(TextUtils.isEmpty(selectedModel.getShop_id()) ? "" : selectedModel.getShop_id());
                            buyGiveRequest.setProduct_id(TextUtils.isEmpty(selectedModel.getProduct_id()) ? "" : selectedModel.getProduct_id());
                            buyGiveRequest.setSku_id(TextUtils.isEmpty(selectedModel.getProduct_sku_id()) ? "" : selectedModel.getProduct_sku_id());
                            buyGiveRequest.setVersion(TextUtils.isEmpty(selectedModel.getVersion()) ? "" : selectedModel.getVersion());
                            buyGiveRequest.setCurrentPrice(TextUtils.isEmpty(selectedModel.getProduct_price()) ? "" : selectedModel.getProduct_price());
                            buyGiveRequest.setActivity_id(TextUtils.isEmpty(buyGiveActivity.getActivity_version()) ? "" : buyGiveActivity.getActivity_version());
                            ArrayList<OrderBuyGiveRequest> selectedModelList = new ArrayList<>();
                            selectedModelList.add(buyGiveRequest);
                            shopRequest.setBuy_give(selectedModelList);
                        }
                    }
                }
                // 补充结算买赠的参数 -- end

                list.add(shopRequest);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return list;
    }

    public ArrayList<OrderRequest> getOrderRequests() {
        return orderRequests;
    }

    public OrderConfirm.Data getData() {
        return confirmData;
    }

    public void setData(OrderConfirm.Data data) {
        confirmData = data;
    }

    /**
     * Returns 0 when confirmData, its bonus point object or the total is missing, or when the
     * total is not an integer. For example, "120" gives 120 and "abc" gives 0.
     */
    public int getPoints() {
        int points = 0;
        try {
            points = Integer.parseInt(confirmData.getBonusPoint().getTotalPoints());
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }
        return points;
    }

    /**
     * 根据全场订单金额打折活动信息进行分组，将同一分组的商品放到同一组，
     * 然后在各组之间插入各打折活动信息模块
     */
    public void groupMarketing() {
        // confirmData must be set, because a null here throws uncaught. A null buy list returns
        // before anything is cleared, so the old coupons and marketing entries stay.
        ArrayList<OrderDetailsBuyData> buyList = confirmData.getBuy_data();
        if (null == buyList) {
            return;
        }

        // Clearing first lets repeated calls rebuild these lists instead of adding to them.
        shopCoupons.clear();
        couponSnList.clear();
        shopMarketing.clear();

        // The per-shop maps are changed as items are claimed by promotions, so each product row
        // lands in exactly one group.
        ArrayMap<String, ArrayMap<String, OrderDetailsItem>> shopItemsMap = indexItemsByShop(buyList);

        for (OrderDetailsBuyData buyData : buyList) {
            if (null == buyData) {
                continue;
            }

            if (buyData.getShop_marketing() != null) {
                shopMarketing.addAll(buyData.getShop_marketing());
            }

            ArrayList<OrderDetailsItem> groupItems = new ArrayList<>();
            ArrayList<FullCutSalesPromotion> promotionList = buyData.getMarketing_activity_detail();

            // 若没有打折活动信息，则不做以下处理
            if (null != promotionList) {
                // Each promotion adds its header row, followed by the items it matches, which
                // together form one group.
                for (FullCutSalesPromotion promotion : promotionList) {
                    if (null != promotion) {
                        OrderDetailsItem orderDetailsItem = new OrderDetailsItem();
                        orderDetailsItem.setType(1);
                        orderDetailsItem.setFullCutTitle(promotion.getTitle());
                        orderDetailsItem.setMarketingType(promotion.getMarketing_type());

                        // 将打折活动信息附加到分组商品前
                        ArrayList<String> ids = promotion.getCurrent_match_product_id();
                        groupItems.add(orderDetailsItem);

                        // Matching uses the prefix "id:", so every SKU of a product joins the
                        // group. For example, "p1" matches "p1:s1" and "p1:s2" but not "p10:s1".
                        for (String id : ids) {
                            // 分组
                            ArrayMap<String, OrderDetailsItem> itemMap = shopItemsMap.get(promotion.getShop_id());
                            // Iterates backwards because removeAt shifts the later entries down.
                            for (int i = itemMap.size() - 1; i >= 0; i--) {
                                if (itemMap.keyAt(i).startsWith(id + ":")) {
                                    groupItems.add(itemMap.valueAt(i));
                                    itemMap.removeAt(i);
                                }
                            }
                        }

                    }
                }

                // Items that no promotion claimed are appended after the groups. The first of them
                // is flagged to draw the separator line.
                int index = 0;

                for (Map.Entry<String, OrderDetailsItem> detailsItemEntry : shopItemsMap.get(buyData.getShop_info().getId()).entrySet()) {
                    if (index == 0) {
                        // 设置首个boolean参数，即添加划线，以与其它分组区分
                        detailsItemEntry.getValue().setIsNeedBlodLine(true);
                    }
                    groupItems.add(detailsItemEntry.getValue());
                    index++;
                }

                // The item list is replaced only when something was grouped. Shops without a
                // promotion list skip this whole block and keep their original order.
                if (groupItems.size() > 0) {
                    buyData.setItem(groupItems);
                }
            }

            // 添加shopCoupons的更新
            addShopCoupon(buyData);
        }

        // Added once, after all shops, because the order-level coupon belongs to confirmData and
        // not to any shop.
        addCouponSn();
    }

    /**
     * Keys are product_id + ":" + sku_id, so two rows with the same product and SKU collapse into
     * the later one. Shops whose item list is null get no entry.
     */
    @NonNull
    private ArrayMap<String, ArrayMap<String, OrderDetailsItem>> indexItemsByShop(ArrayList<OrderDetailsBuyData> buyList) {
        ArrayMap<String, ArrayMap<String, OrderDetailsItem>> shopItemsMap = new ArrayMap<>();
        for (OrderDetailsBuyData buyData : buyList) {
            // 打散shop级的商品列表，用于本地分组
            ArrayList<OrderDetailsItem> listItems = buyData.getItem();
            if (null != listItems) {
                ArrayMap<String, OrderDetailsItem> groupMap = new ArrayMap<>();

                for (OrderDetailsItem item : listItems) {
                    groupMap.put(item.getProduct_id() + ":" + item.getSku_id(), item);
                }

                shopItemsMap.put(buyData.getShop_info().getId(), groupMap);
            }
        }
        return shopItemsMap;
    }

    /**
     * The sn may be null or empty; collectCouponSns filters such values out.
     */
    private void addCouponSn() {
        if (null != confirmData.getCoupon()) {
            couponSnList.add(confirmData.getCoupon().getCoupon_sn());
        }
    }

    /**
     * Produces one entry per shop that has a coupon, holding a single code.
     */
    private void addShopCoupon(OrderDetailsBuyData buyData) {
        Coupon coupon = buyData.getCoupon();
        if (null != coupon) {
            ShopCoupon4ReqData shopCoupon = new ShopCoupon4ReqData();
            shopCoupon.setShop_id(buyData.getShop_info().getId());

            ArrayList<String> codeList = new ArrayList<>();
            codeList.add(coupon.getCoupon_sn());
            shopCoupon.setCoupon_list(codeList);
            shopCoupons.add(shopCoupon);
        }
    }

    /**
     * Output order is shop codes first, then order-level codes. For example, shops with "a" and
     * "b" and an order coupon "c" give [a, b, c]; empty codes are dropped.
     */
    public void collectCouponSns() {
        couponSns.clear();
        for (ShopCoupon4ReqData shopCoupon : shopCoupons) {
            if (null == shopCoupon) {
                continue;
            }
            ArrayList<String> shopCouponList = shopCoupon.getCoupon_list();
            if (null == shopCouponList) {
                continue;
            }
            for (String coupon : shopCouponList) {
                if (!TextUtils.isEmpty(coupon)) {
                    couponSns.add(coupon);
                }
            }
        }
        for (String coupon : couponSnList) {
            if (!TextUtils.isEmpty(coupon)) {
                couponSns.add(coupon);
            }
        }
    }

    public List<ShopCoupon4ReqData> getShopCoupons() {
        return shopCoupons;
    }

    public boolean isFromGoodsCart() {
        return fromGoodsCart;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * coupon_sn is the order-level coupon, or "" when groupMarketing found none.
     */
    public Bundle buildCouponBundle() {
        Bundle b = new Bundle();
        b.putString("couponType", "2");
        b.putSerializable("coupon_sn", couponSnList.isEmpty() ? "" : couponSnList.get(0));
        b.putSerializable("orderListData", buildOrderItems());
        return b;
    }

    /**
     * Flattens all shops' product rows, skipping header rows, without touching totalCount. A
     * failure is logged and the rows built so far are returned.
     */
    private ArrayList<OrderProductRequestBean> buildOrderItems() {
        ArrayList<OrderProductRequestBean> list = new ArrayList<OrderProductRequestBean>();
        try {
            if (getData().getBuy_data() == null || getData().getBuy_data().isEmpty()) {
                return list;
            }
            for (OrderDetailsBuyData buy : getData().getBuy_data()) {
                for (OrderDetailsItem item : buy.getItem()) {
                    // 跳过打折活动信息项
                    if (item.getType() == 1) {
                        continue;
                    }
                    OrderProductRequestBean bean = new OrderProductRequestBean();
                    bean.setCount(item.getCount());
                    bean.setProduct_id(item.getProduct_id());
                    bean.setCurrentPrice(item.getSales_price());
                    bean.setSku_id(item.getSku_id());
                    bean.setVersion(item.getVersion());
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
        return list;
    }

    /**
     * Each order is stored with only its sn and verify key.
     */
    public void saveOrders(Context context, List<OrderResponseOrderInfoBean> ordersList) {
        List<Order> orders = new ArrayList<Order>();

        for (OrderResponseOrderInfoBean remoteOrder : ordersList) {
            Order order = new Order();
            order.setOrder_sn(remoteOrder.getOrder_sn());
            order.setVerify_key(remoteOrder.getVerify_key());
            orders.add(order);
        }


        StorageDbManager.getInstance(context).insertOrders(orders);

        if (isFromGoodsCart()) {
            // One Product object is reused, and each pass overwrites its three key fields before
            // the delete.
            Product p = new Product();
            for (OrderRequest request : getOrderRequests()) {
                p.setProduct_id(request.getProduct_id());
                p.setProduct_sku_id(request.getSku_id());
                p.setVersion(request.getVersion());
                StorageDbManager.getInstance(context).deleteProduct(p);
            }
        }
    }

    public List<String> getCouponSnList() {
        return couponSnList;
    }

    /**
     * Replaces this shop's selection and then rebuilds buyGiveRequests from the map, leaving one
     * request per shop. Unlike buildShopRequests, it sets sku_value but no price or activity id.
     * It requires buyGiveRequests to be non-null, which means readIntent found extras.
     */
    public void addBuyGive(ProductModel selectedModel) {
        OrderBuyGiveRequest buyGiveRequest = new OrderBuyGiveRequest();
        buyGiveRequest.setShop_id(TextUtils.isEmpty(selectedModel.getShop_id()) ? "" : selectedModel.getShop_id());
        buyGiveRequest.setProduct_id(TextUtils.isEmpty(selectedModel.getProduct_id()) ? "" : selectedModel.getProduct_id());
        buyGiveRequest.setSku_id(TextUtils.isEmpty(selectedModel.getProduct_sku_id()) ? "" : selectedModel.getProduct_sku_id());
        buyGiveRequest.setSku_value(TextUtils.isEmpty(selectedModel.getSku_values()) ? "" : selectedModel.getSku_values());
        buyGiveRequest.setVersion(TextUtils.isEmpty(selectedModel.getVersion()) ? "" : selectedModel.getVersion());
        buyGiveByShop.put(selectedModel.getShop_id(), buyGiveRequest);
        buyGiveRequests.clear();
        for (Map.Entry<String, OrderBuyGiveRequest> entry : buyGiveByShop.entrySet()) {
            if (null != entry.getValue()) {
                buyGiveRequests.add(entry.getValue());
            }
        }
    }

    /**
     * Also writes the address into confirmData when present, because the request builders prefer
     * that address over the local one.
     */
    public void setAddress(CustomerAddress temp) {
        address = temp;
        if (null != confirmData) {
            confirmData.setAddress(temp);
        }
    }
}
