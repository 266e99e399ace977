/*
 * Drives an expandable order list from a flat list of OrderModel objects. Each entry of groups is
 * a list of view beans: the first is read as the OrderHeadItemBean drawn in a ShopHeaderView, and
 * the rest become child rows. OrderItemBean.buildItems produces these lists, and orders is kept
 * beside them. getChildType maps each bean's entity to one of eight view types, so a recycled
 * convertView comes back as the class the bind step casts to. Header checkboxes, shop and detail
 * links and the per-status action buttons are wired to small listener classes, and button taps end
 * in performAction, which either asks for login or passes the action to the OrderListPresenter.
 */
package com.calravo.purchase.microshop.orderlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.bean.ShopDetail;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.orderlist.item.BuyGiveItemBean;
import com.calravo.purchase.microshop.orderlist.item.MoneyItemBean;
import com.calravo.purchase.microshop.orderlist.item.MoreProductsItemBean;
import com.calravo.purchase.microshop.orderlist.item.OperationButtonsItemBean;
import com.calravo.purchase.microshop.orderlist.item.OrderHeadItemBean;
import com.calravo.purchase.microshop.orderlist.item.OrderItemBean;
import com.calravo.purchase.microshop.orderlist.item.ProductItemBean;
import com.calravo.purchase.microshop.orderlist.item.SalesPromotionItemBean;
import com.calravo.purchase.microshop.storenew.activity.StoreActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreNewActivity;
import com.calravo.purchase.microshop.view.DividerView;
import com.calravo.purchase.microshop.view.MoneyInfoView;
import com.calravo.purchase.microshop.view.OrderButtonGroupView;
import com.calravo.purchase.microshop.view.ProductInOrderView;
import com.calravo.purchase.microshop.view.ProductMoreView;
import com.calravo.purchase.microshop.view.SalesPromotionMoneyView;
import com.calravo.purchase.microshop.view.ShopHeaderView;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;
import com.calravo.purchase.microshop.viewbean.common.DividerViewBean;
import com.calravo.purchase.microshop.viewbean.common.SalesPromotionViewBean;
import com.calravo.purchase.view.CustomDialog;
import com.calravo.purchase.view.SalesPromotionTipView;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter2 extends BaseExpandableListAdapter {

    /**
     * Display mode fixed at construction: 1 shows a selection checkbox in each header, and 5 sends
     * every action except code 3 to a login prompt in performAction.
     */
    private final int mode;
    /**
     * Child view type ids; they must stay within 0 to 7 because getChildTypeCount reports 8 and
     * the list keeps one recycle pool per id.
     */
    private final int typeProduct = 0;
    private final int typeMoreProducts = 1;
    private final int typeMoney = 2;
    private final int typeButtons = 3;
    private final int typeSalesPromotionMoney = 4;
    private final int typeBuyGive = 5;
    private final int typeTip = 6;
    private final int typeDivider = 7;

    /**
     * Receives order actions and selection changes; SelectToggleListener2 reaches the presenter
     * through this field.
     */
    OrderListPresenter listener;

    Context context;
    private List<OrderModel> orders;
    /**
     * One bean list per group: index 0 is the order head and indexes 1 and up are the child rows,
     * so child n lives at index n + 1.
     */
    private List<List<BaseViewBean>> groups;

    public static boolean storeActivityEnabled = true;


    public OrderListAdapter2(Context context, int mode, OrderListPresenter listener) {
        this.context = context;
        this.mode = mode;
        orders = new ArrayList<>();
        groups = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Both lists are emptied first, so appendOrders builds groups only from the new orders.
     */
    public void setOrders(List<OrderModel> orders) {
        this.orders.clear();
        groups.clear();
        appendOrders(orders);
    }

    public List<OrderModel> getOrders() {
        return orders;
    }

    /**
     * 追加订单
     */
    public void appendOrders(List<OrderModel> orders) {
        // A null list is ignored and no change is signalled.
        if (orders != null) {
            this.orders.addAll(orders);
            // buildItems gets only the newly added orders plus the current groups, and the list it
            // returns becomes the new groups.
            groups = OrderItemBean.buildItems(orders, groups);
            notifyDataSetChanged();
        }
    }


    /**
     * 从当前订单中删除该订单
     */
    public List<OrderModel> removeOrder(OrderModel order) {

        // orders.remove matches by equals, while the group search below matches the head's order
        // by reference.
        if (orders != null) {
            orders.remove(order);
        }

        if (groups != null) {
            List<BaseViewBean> orderGroup = null;
            // In each group only the first ORDER_HEAD bean is compared; a match ends both loops
            // and a mismatch moves on to the next group. With heads holding orders A, B and C,
            // removing B drops the second group.
            outer:
            for (List<BaseViewBean> group : groups) {
                for (BaseViewBean item : group) {
                    if (item.getType().getEntity() == ViewBeanType.Entity.ORDER_HEAD) {
                        if (((OrderHeadItemBean) item).getOrder() == order) {
                            orderGroup = group;
                            break outer;
                        }
                        // 每组只比较第一个订单头
                        break;
                    }
                }
            }
            if (orderGroup != null) {
                groups.remove(orderGroup);
            }
        }
        // Notifies even when nothing matched, and returns the adapter's own orders field.
        notifyDataSetChanged();
        return orders;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One is subtracted for the head bean, so a group of five beans has four children; a
        // position past the end gives 0.
        return groupPosition >= groups.size() ? 0 : groups.get(groupPosition).size() - 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is the head bean at index 0.
        return groups.get(groupPosition).get(0);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition + 1);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildTypeCount() {
        // Must match the number of type constants, since getChildType returns values 0 to 7.
        return 8;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        ViewBeanType.Entity entity = groups.get(groupPosition).get(childPosition + 1).getType().getEntity();
        // An entity not listed in the switch keeps 0 and is drawn as a product row.
        int type = 0;
        switch (entity) {
            case PRODUCT:
                type = typeProduct;
                break;
            case MORE_PRODUCTS:
                type = typeMoreProducts;
                break;
            case MONEY:
                type = typeMoney;
                break;
            case OPERATION_BUTTONS:
                type = typeButtons;
                break;
            case SALES_PROMOTION_MONEY:
                type = typeSalesPromotionMoney;
                break;
            case BUY_GIVE:
                type = typeBuyGive;
                break;
            // These four entities share one view type because each is rendered through
            // SalesPromotionTipView.
            case SALES_PROMOTION_TIP:
            case FULL_CUT:
            case COUPON:
            case RED_PACKET:
                type = typeTip;
                break;
            case DIVIDER:
                type = typeDivider;
                break;
        }
        return type;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             final ViewGroup parent) {

        // root view
        ShopHeaderView shopHeaderView;
        // Group views are only ever ShopHeaderView here, so a recycled view can be cast straight
        // back.
        if (convertView == null) {
            shopHeaderView = new ShopHeaderView(context);
        } else {
            shopHeaderView = (ShopHeaderView) convertView;
        }

        // Relies on index 0 of every group being an OrderHeadItemBean.
        OrderHeadItemBean headItemBean = (OrderHeadItemBean) groups.get(groupPosition).get(0);
        final ShopDetail shop = headItemBean.getShop();
        final OrderModel order = headItemBean.getOrder();

        // configure
        shopHeaderView.setShopSelectedViewLeftMargin(8);
        shopHeaderView.setShopName(shop.getCn_name());
        shopHeaderView.setRightViewVisible(true);
        // The checkbox is hidden by default and shown only in mode 1, where its state comes from
        // order.isSelected and a tap toggles it through SelectToggleListener2.
        shopHeaderView.setSelectViewVisible(false);
        if (mode == 1) {
            shopHeaderView.setSelectViewVisible(true);
            shopHeaderView.setSelected(order.isSelected());
            shopHeaderView.setSelectedClick(new SelectToggleListener2(this, order));
        }
        shopHeaderView.setOrderState(getStatusLabel(order));

        bindShopHeader(shopHeaderView, shop, order);
        return shopHeaderView;
    }

    private void bindShopHeader(ShopHeaderView headerView, final ShopDetail shop, OrderModel order) {
        // Only shops that are not overseas get a store link; overseas shops are given null in its
        // place.
        if (!shop.isOverSeaShop()) {
            headerView.setShopTitleClick(new ShopTitleClickListener(this, shop));
        } else {
            headerView.setShopTitleClick(null);
        }
        // The right-hand link opens the order detail through OrderDetailTextClickListener.
        headerView.setRightViewClick(new OrderDetailTextClickListener(this, order));
        headerView.setOrderDetailLable(CalravoApplication.getAppContext().getString(R.string.order_goto_detail),
                R.color.text_light_gray);

    }

    private String getStatusLabel(OrderModel order) {
        int currentStatus = order.getOrder_current_status();
        // A status at or past the table length of 8 falls back to the first entry: status 3 reads
        // index 3, while status 9 reads index 0.
        return currentStatus >= statusLabels.length ? statusLabels[0] : statusLabels[currentStatus];
    }

    @Override public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {

        List<BaseViewBean> item = groups.get(groupPosition);
        // getChildType is asked with the child position, while bean lookups below use
        // childPosition + 1 to skip the head.
        int type = getChildType(groupPosition, childPosition);
        int itemIndex = childPosition + 1;
        // Each case reuses convertView when there is one; the cast holds because the list recycles
        // a view only into a row of the same child type, and each type builds one view class.
        switch (type) {
            case typeProduct:
                ProductInOrderView productInOrderView;
                if (convertView == null) {
                    productInOrderView = new ProductInOrderView(context);
                } else {
                    productInOrderView = (ProductInOrderView) convertView;

                }
                bindProduct((ProductItemBean) item.get(itemIndex), productInOrderView);
                convertView = productInOrderView;
                break;
            case typeButtons:
                OrderButtonGroupView buttonGroupView;
                if (convertView == null) {
                    buttonGroupView = new OrderButtonGroupView(context);
                } else {
                    buttonGroupView = (OrderButtonGroupView) convertView;
                }
                bindButtonGroup((OperationButtonsItemBean) item.get(itemIndex), buttonGroupView);
                convertView = buttonGroupView;
                break;
            case typeSalesPromotionMoney:
                SalesPromotionMoneyView promotionMoneyView;
                if (convertView == null) {
                    promotionMoneyView = new SalesPromotionMoneyView(context);
                } else {
                    promotionMoneyView = (SalesPromotionMoneyView) convertView;
                }
                bindSalesPromotionMoney((SalesPromotionItemBean) item.get(itemIndex), promotionMoneyView);
                convertView = promotionMoneyView;
                break;
            // Buy-give rows use ProductInOrderView like product rows, but they have their own type
            // id, so the two bindings never share a recycled view.
            case typeBuyGive:
                ProductInOrderView buyGiveProduct;
                if (convertView == null) {
                    buyGiveProduct = new ProductInOrderView(context);
                } else {
                    buyGiveProduct = (ProductInOrderView) convertView;
                }
                bindBuyGive((BuyGiveItemBean) item.get(itemIndex), buyGiveProduct);
                convertView = buyGiveProduct;
                break;
            case typeMoney:
                MoneyInfoView moneyInfoView;
                if (convertView == null) {
                    moneyInfoView = new MoneyInfoView(context);
                } else {
                    moneyInfoView = (MoneyInfoView) convertView;
                }
                bindMoney((MoneyItemBean) item.get(itemIndex), moneyInfoView);
                convertView = moneyInfoView;
                break;
            case typeMoreProducts:
                ProductMoreView productMoreView;
                if (convertView == null) {
                    // setAdapter runs only when the view is first created, not when it is reused.
                    productMoreView = new ProductMoreView(context).setAdapter(this);
                } else {
                    productMoreView = (ProductMoreView) convertView;
                }
                bindMoreProducts((MoreProductsItemBean) item.get(itemIndex), productMoreView);
                convertView = productMoreView;
                break;
            case typeTip:
                SalesPromotionTipView promotionTipView;
                if (convertView == null) {
                    promotionTipView = new SalesPromotionTipView(context);
                } else {
                    promotionTipView = (SalesPromotionTipView) convertView;
                }
                SalesPromotionViewBean promotionViewBean = (SalesPromotionViewBean) item.get(itemIndex);
                promotionTipView.bindData(promotionViewBean);
                convertView = promotionTipView;
                break;
            case typeDivider:
                DividerView dividerView;
                if (convertView == null) {
                    dividerView = new DividerView(context);
                } else {
                    dividerView = (DividerView) convertView;
                }
                dividerView.bindData((DividerViewBean) item.get(itemIndex));
                convertView = dividerView;
                break;
        }
        return convertView;
    }

    private void bindButtonGroup(OperationButtonsItemBean item, OrderButtonGroupView buttonGroupView) {
        // Buttons are set from the order status first, then the payment notice is put on the same
        // group view.
        bindButtonsForStatus(item.getOrder(), buttonGroupView);
        bindNotice(buttonGroupView, item.getOrder());
    }

    private void bindSalesPromotionMoney(SalesPromotionItemBean item,
            SalesPromotionMoneyView salesPromotionMoneyView) {
        OrderModel order = item.getOrder();
        if (order != null) {
            // Labels are set only when the bean carries an order; the top line is hidden in every
            // case.
            salesPromotionMoneyView.setLabels(order.getTagList());
        }
        salesPromotionMoneyView.setTopLineVisible(false);
    }

    private void bindBuyGive(BuyGiveItemBean item, ProductInOrderView productInOrderView) {
        OrderModel order = item.getOrder();
        // The row shows refund status from the bean, and tapping the gift product opens the order
        // detail.
        productInOrderView.bindRefundStatus(item);
        productInOrderView.setOnBuyGiveProductClickListener(new OrderDetailClickListener2(this, order));

    }

    private void bindMoney(MoneyItemBean item, MoneyInfoView moneyInfoView) {
        OrderModel order = item.getOrder();
        // The count is the sum of the quantities, not the number of product lines.
        moneyInfoView.setProductCount(countProducts(order.getProduct_list()));
        moneyInfoView.setShipFee(order.getShipping_fee());
        moneyInfoView.setTotalPrice(order.getTotal_fee());
    }

    private void bindMoreProducts(MoreProductsItemBean item, ProductMoreView productMoreView) {
        productMoreView.bind(item);
    }

    private void bindProduct(ProductItemBean item, ProductInOrderView productInOrderView) {
        // configure
        OrderModel order = item.getOrder();
        productInOrderView.bindProduct(item.getProduct());
        productInOrderView.setOnProductClickListener(new OrderDetailButtonClickListener(this, order));
    }

    private void bindNotice(OrderButtonGroupView buttonGroupView, OrderModel order) {
        buttonGroupView.setNotice(order.getPay_notice());
    }

    /**
     * Adds each product_count after AppUtils.toInt: quantities 2 and 3 give 5, and an empty list
     * gives 0.
     */
    private int countProducts(List<ProductModel> list) {
        int count = 0;
        for (ProductModel product : list) {
            count += AppUtils.toInt(product.getProduct_count());
        }

        return count;
    }

    /**
     * The status indexes three parallel OrderActionManager tables. Any exception, such as a status
     * beyond their length, is logged, and all the buttons are hidden.
     */
    private void bindButtonsForStatus(OrderModel order, OrderButtonGroupView buttonGroupView) {
        try {
            int currentStatus = order.getOrder_current_status();

            int[] buttonsBackgrounds = OrderActionManager.BUTTON_BACKGROUNDS[currentStatus];
            int[] buttonsActions = OrderActionManager.STATUS_ACTIONS[currentStatus];
            int[] buttonsTextColor = OrderActionManager.BUTTON_TEXT_COLORS[currentStatus];

            applyButtons(buttonGroupView, buttonsBackgrounds, buttonsTextColor, buttonsActions,
                    order);
        } catch (Exception e) {
            Log.d("jdoe[OrderListAdapter]", "订单操作button初始化失败！ current_order_state : "
                    + order.getOrder_current_status());
            applyButtons(buttonGroupView, new int[0], new int[0], new int[0], order);
        }
    }

    /**
     * Header status text indexed by order_current_status, entries 0 to 7; getStatusLabel uses
     * index 0 for anything larger.
     */
    private final String[] statusLabels = { "", "待付款", "待发货", "卖家已发货", "交易成功-待评价",
            "交易成功-已评价", "交易关闭", "交易关闭" };

    /**
     * Button text indexed by action code 0 to 6 from OrderActionManager.STATUS_ACTIONS; code 0 is
     * the delete entry hidden for orders that are not deletable, and code 4 is the logistics entry
     * hidden for charge orders.
     */
    private final String[] buttonLabels = { "删除订单", "取消订单", "确认收货", "付款", "查看物流", "提醒发货",
            "评价订单" };

    /**
     * 给每个按钮绑上数据
     */
    @SuppressLint("ResourceAsColor")
    private void applyButtons(OrderButtonGroupView buttonGroupView, int[] buttonsBackgrounds,
            int[] buttonsTextColor, int[] buttons, OrderModel order) {
        // Slots are listed right, center, left, so action i fills the i-th slot from the right and
        // the first action is the rightmost.
        TextView[] buttonViews = new TextView[] { buttonGroupView.getRightButtonView(),
                buttonGroupView.getCenterButtonView(), buttonGroupView.getLeftButtonView() };

        // Only as many slots as both the action row and the background row cover are filled, and
        // the text-color row is read up to the same count. Two actions and two backgrounds fill
        // right and center, and the loop below hides left.
        int min = Math.min(buttons.length, buttonsBackgrounds.length);

        Logger.info("jdoe[OrderListAdapter]", "Buttons count-->" + min + "; order.deletable-->"
                + order.isDeletable());

        if (!order.isDeletable()) {
        }

        for (int i = 0; i < min; i++) {

            // Hidden slots are skipped before any text, colors or listener are set.
            if ((!order.isDeletable()) && buttons[i] == 0) {
                // 不允许删除并且为删除按钮的时候不显示
                ViewUtils.setGone(buttonViews[i], true);
                continue;
            } else if (order.isChargeOrder()
                    && (4 == buttons[i])) {
                // 充值订单不显示查看物流按钮
                ViewUtils.setGone(buttonViews[i], true);
                continue;
            }

            // Visible slots are shown explicitly because a recycled button group may have hidden
            // them for an earlier order.
            ViewUtils.setGone(buttonViews[i], false);
            // 绑定点击事件
            int action = buttons[i];
            buttonViews[i].setText(buttonLabels[action]);
            buttonViews[i].setBackgroundResource(buttonsBackgrounds[i]);
            buttonViews[i].setTextColor(context.getResources().getColor(buttonsTextColor[i]));

            // The listener carries the action code, not the slot index.
            buttonViews[i].setOnClickListener(new OrderActionClickListener2(this, order, action));

        }
        // Slots from min up to the third are hidden; the empty arrays from the error path give min
        // 0, which hides all three.
        for (int i = min; i < 3; i++) {
            ViewUtils.setGone(buttonViews[i], true);
        }
    }

    void performAction(OrderModel order, int action) {
        // In mode 5 every action except code 3 opens a login dialog instead; its commit button
        // uses LoginClickListener2 and cancel has no listener.
        if (mode == 5 && action != 3) {
            // 展示登录
            CustomDialog dialog = new CustomDialog(context);
            dialog.setTitle("提示");
            dialog.setMessage("登录状态下才可以操作订单:)");
            dialog.show();
            dialog.setCommitButton("登录", new LoginClickListener2(this));
            dialog.setCancelButton("取消", null);
            return;
        }
        // In all other cases the order and action code go straight to the presenter.
        listener.onOrderAction(order, action);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Selectability follows the selected flag of the order at the same index as the group.
        return orders.get(groupPosition).isSelected();
    }

    void openStore(String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        // The store screen gets the shop id under shopId and a fixed static_id of 15.
        bundle.putInt("static_id", 15);
        // StoreActivity is chosen when StoreNewActivity.scrollEnabled is true, and
        // StoreNewActivity otherwise.
        Intent intent = new Intent(context, StoreNewActivity.scrollEnabled ? StoreActivity.class
                : StoreNewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
