/*
 * Callback that receives the loaded product list together with the clicked position and view id.
 */
package com.calravo.purchase.microshop.storenew.view;

import com.calravo.purchase.microshop.bean.response.Product;

import java.util.List;

public interface ProductClickListener {

	void onProductsLoaded(List<Product> products, int position, long viewId);
}
