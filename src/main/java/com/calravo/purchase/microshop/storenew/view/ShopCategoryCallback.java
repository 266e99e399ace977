/*
 * View callback, built on BaseView, that is handed shop category activity data once it has been
 * loaded.
 */
package com.calravo.purchase.microshop.storenew.view;

import com.calravo.core.view.BaseView;
import com.calravo.purchase.microshop.bean.response.ShopCategoryActivityResponse;

/**
 * 携带shopCategoryData的callback
 */
public interface ShopCategoryCallback extends BaseView {

    void onCategoryLoaded(ShopCategoryActivityResponse.ShopCategoryActivityData shopCategoryData);
}
