/*
 * View contract for receiving the data part of a brand search response.
 */
package com.calravo.purchase.search;

import com.calravo.core.view.BaseView;
import com.calravo.purchase.app.model.SearchBrandResponse;

public interface SearchBrandCallback extends BaseView {
    public void showBrandData(SearchBrandResponse.Data data);
}
