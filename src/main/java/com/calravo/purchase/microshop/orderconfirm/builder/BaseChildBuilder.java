package com.calravo.purchase.microshop.orderconfirm.builder;

import com.calravo.purchase.microshop.orderconfirm.adapter.ShopExpandableAdapter;

/**
 * ShopExpandableAdapter child builders for different types of product structure
 */
public abstract class BaseChildBuilder implements ChildBuilder {
    /**
     * Shared adapter lets each builder look up group and child items by position.
     */
    protected ShopExpandableAdapter adapter;

    public BaseChildBuilder(ShopExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
