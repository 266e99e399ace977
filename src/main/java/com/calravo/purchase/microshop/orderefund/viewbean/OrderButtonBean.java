package com.calravo.purchase.microshop.orderefund.viewbean;

import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;

/**
 * The button row at the foot of a refund group: the texts of its button and where it leads
 * (a page under the refund detail prefix, or the refund's own page).
 */
public class OrderButtonBean extends BaseViewBean {

    private final String text;
    private final String urlSuffix;
    private final String successText;
    private final String url;

    public OrderButtonBean(String text, String urlSuffix, String successText, String url) {
        this.text = text;
        this.urlSuffix = urlSuffix;
        this.successText = successText;
        this.url = url;
        getViewType().setScene(ViewBeanType.Scene.ORDER_REFUND);
        getViewType().setEntity(ViewBeanType.Entity.OPERATION_BUTTONS);
    }

    public String getText() {
        return text;
    }

    public String getUrlSuffix() {
        return urlSuffix;
    }

    public String getSuccessText() {
        return successText;
    }

    public String getUrl() {
        return url;
    }
}
