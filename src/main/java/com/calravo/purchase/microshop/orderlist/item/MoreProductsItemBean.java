/*
 * Order-list row that folds an order's products beyond the first three in and out of view. It
 * shares the very list of rows it belongs to, plus a copy of the rows to hide that starts at
 * startIndex. The expanded state lives on the order, so it persists when rows are rebuilt for the
 * same order. The constructor collapses the rows unless the order already shows all, and
 * toggleShowAll inserts or removes them, then flips the flag.
 */
package com.calravo.purchase.microshop.orderlist.item;

import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;

import java.util.List;

public class MoreProductsItemBean extends OrderItemBean {

    private OrderModel order;
    private List<BaseViewBean> items;
    /**
     * Position in items where the hidden rows begin; the same position is used for both removal
     * and reinsertion.
     */
    private final int startIndex;
    private List<BaseViewBean> hiddenItems;
    
    public MoreProductsItemBean(OrderModel order, List<BaseViewBean> items,
            int startIndex, List<BaseViewBean> hiddenItems) {
        this.order = order;
        this.items = items;
        this.startIndex = startIndex;
        this.hiddenItems = hiddenItems;

        getViewType().setEntity(ViewBeanType.Entity.MORE_PRODUCTS);

        // This runs inside the constructor, before buildItems appends this row, so the row ends up
        // right after the visible products.
        applyState(); // 根据隐藏的商品列表改变items
    }

    private void applyState() {
        if (!isShowAll()) {
            removeItems();
        }
    }
    
    private void removeItems() {
        if (items == null || hiddenItems == null) {
            return;
        }
        // Removes exactly hiddenItems.size() rows from startIndex. For example, startIndex 8 with
        // 4 hidden rows clears positions 8 to 11, so those rows must still sit there.
        items.subList(startIndex, startIndex + hiddenItems.size()).clear();
    }
    
    private void insertItems() {
        if (items == null || hiddenItems == null) {
            return;
        }
        items.addAll(startIndex, hiddenItems);
    }

    public void toggleShowAll() {
        if (isShowAll()) {
            removeItems();
        } else {
            insertItems();
        }
        // The flag is flipped only after the list changes, because the remove-or-insert choice
        // reads the old value.
        setShowAll(!isShowAll());
    }

    public int getHiddenCount() {
        if (order != null && order.getProduct_list() != null) {
            // The count is the products past the first three; for example, 5 products give 2.
            return order.getProduct_list().size() - 3;
        }
        return 0;
    }

    public boolean isShowAll() {
        return order.isShowAll();
    }

    public void setShowAll(boolean showAll) {
        order.setShowAll(showAll);
    }

}
