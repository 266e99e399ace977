/*
 * Tab click handler for StoreActivity's tab strip that treats tab 3 as a price sort toggle. Each
 * tab-3 click after the first flips activity.priceStatus between priceDesc and priceAsc and sets
 * the matching sort drawable on that tab. It then posts a PostPriceStatusEvent with the status and
 * tab index on the default EventBus. Clicks on other tabs are ignored.
 */
package com.calravo.purchase.microshop.storenew.activity;

import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.MicroShopConstants;
import com.calravo.purchase.microshop.storenew.events.PostPriceStatusEvent;

import de.greenrobot.event.EventBus;

class StoreTabSwitchListener implements PagerSlidingTabStrip.OnTabClickListener {

    final StoreActivity activity;
    /**
     * Starts true. The first tab-3 callback only clears it, so that event carries the activity's
     * existing status; for example, priceDesc is posted as priceDesc and only the next click turns
     * it into priceAsc.
     */
    private boolean isFirstCallback;

    StoreTabSwitchListener(StoreActivity activity) {
        this.activity = activity;
        isFirstCallback = true;
    }

    @Override
    public void onTabClick(int tabPosition, int clickPosition) {
        if (tabPosition == 3) {
            if (isFirstCallback) {
                isFirstCallback = false;
            } else {
                switch (activity.priceStatus) {
                    case priceDesc:
                        activity.tabStrip.setTabBackgroundByIndex(R.drawable.search_sort_asc, 3);
                        activity.priceStatus = MicroShopConstants.PriceStatus.priceAsc;
                        break;
                    case priceAsc:
                        activity.tabStrip.setTabBackgroundByIndex(R.drawable.search_sort_desc, 3);
                        activity.priceStatus = MicroShopConstants.PriceStatus.priceDesc;
                        break;
                    default:
                        break;
                }
            }
            EventBus.getDefault().post(new PostPriceStatusEvent(activity.priceStatus, tabPosition));
        }
    }
}
