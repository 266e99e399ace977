/*
 * A promotion tip row that cannot be changed after construction. The constructor writes the scene
 * and entity into the inherited type and stores the text together with the template and query to
 * open. getPromotionInfo is one more alias for that type object.
 */
package com.calravo.purchase.microshop.viewbean.common;

import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;

/**
 * A promotion tip row (full cut, coupon, red packet): its text and the template a tap opens.
 */
public class SalesPromotionViewBean extends BaseViewBean {

    private String description;
    private String template;
    private String query;

    public SalesPromotionViewBean(ViewBeanType.Scene scene, ViewBeanType.Entity entity, String description,
            String template, String query) {
        // Any entity may be passed, and nothing checks that it is one of the promotion kinds.
        getViewType().setScene(scene);
        getViewType().setEntity(entity);
        this.description = description;
        this.template = template;
        this.query = query;
    }

    public ViewBeanType getPromotionInfo() {
        return getViewType();
    }

    public String getDescription() {
        return description;
    }

    public String getTemplate() {
        return template;
    }

    public String getQuery() {
        return query;
    }
}
