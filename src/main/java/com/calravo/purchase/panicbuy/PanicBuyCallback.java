/*
 * View contract for the flash-sale page. The caller hands it one TabMenu for both the tabs and the
 * skin, and can ask whether loading is still under way.
 */
package com.calravo.purchase.panicbuy;

import com.calravo.core.view.BaseView;
import com.calravo.purchase.app.model.TabMenu;

/**
 * What the flash-sale page shows of its tab menu: the tabs and their skin.
 */
public interface PanicBuyCallback extends BaseView {

    void setTabs(TabMenu tabMenu);

    void setSkin(TabMenu tabMenu);

    /** Whether the page is still loading its tab menu. */
    boolean isLoading();
}
