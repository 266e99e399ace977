/*
 * Tab click handler for StoreAllProductSortActivity's sort tabs. Tab 3 works as a price toggle:
 * each click after the first flips activity.priceStatus between priceDesc and priceAsc and sets
 * the matching drawable on that tab. It then posts a PostPriceStatusEvent with the status and tab
 * index on the default EventBus. Every tab click also records a statistics event chosen by its
 * index.
 */
package com.calravo.purchase.microshop.storenew.activity;

import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.calravo.purchase.microshop.MicroShopConstants;
import com.calravo.purchase.microshop.storenew.events.PostPriceStatusEvent;
import com.calravo.purchase.statistic.tracking.UmengStat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

class StoreAllSortTabListener implements PagerSlidingTabStrip.OnTabClickListener {

    final StoreAllProductSortActivity activity;
    /**
     * Starts true and is cleared by the first tab-3 callback, which leaves priceStatus as it is.
     */
    private boolean isFirstCallback;

    StoreAllSortTabListener(StoreAllProductSortActivity activity) {
        this.activity = activity;
        isFirstCallback = true;
    }

    @Override
    public void onTabClick(int tabPosition, int clickPosition) {
        if (tabPosition == 3) {
            // Example: starting from priceDesc, the first call posts priceDesc unchanged, the
            // second switches to priceAsc and posts it, and the third returns to priceDesc.
            if (isFirstCallback) {
                isFirstCallback = false;
            } else {
                // A status other than priceDesc or priceAsc stays unchanged, but the event is
                // still posted with it.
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
        sendSortStatistics(tabPosition);
    }

    /**
     * 分类排序友盟统计
     */
    private void sendSortStatistics(int position) {
        // Index to event: 0 default, 1 sale, 2 new, 3 price. Positions 4 and above record nothing.
        ArrayList<String> statisticsList = new ArrayList<String>();
        statisticsList.add("store_list_all_default");
        statisticsList.add("store_list_all_sale");
        statisticsList.add("store_list_all_new");
        statisticsList.add("store_list_all_price");
        if (position < statisticsList.size()) {
            UmengStat.trackEvent(activity.getApplicationContext(), statisticsList.get(position));
        }
    }
}
