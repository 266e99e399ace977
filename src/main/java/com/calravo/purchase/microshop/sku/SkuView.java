/*
 * Marker view interface for the SKU screen; it adds nothing to BaseView.
 */
package com.calravo.purchase.microshop.sku;

import com.calravo.core.view.BaseView;

public interface SkuView extends BaseView {

}
