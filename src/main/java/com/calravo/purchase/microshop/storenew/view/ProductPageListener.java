/*
 * Callback for changes to a current index and to a start–end range.
 */
package com.calravo.purchase.microshop.storenew.view;

public interface ProductPageListener {

	void onIndexChanged(int index);

	void onRangeChanged(int start, int end);

}
