/*
 * Handles a tap in the sort popup list. It writes the chosen index into the fragment, marks only
 * that option selected, redraws the adapter and runs the sort. When the "价格" option is picked it
 * also refreshes the price arrow, then it closes the popup and logs a stat event.
 */
package com.calravo.purchase.microshop.storenew.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calravo.purchase.microshop.model.SelectableItem;
import com.calravo.purchase.microshop.storenew.adapter.SortPopupAdapter;
import com.calravo.purchase.statistic.tracking.UmengStat;

class SortItemClickListener implements AdapterView.OnItemClickListener {
    final StoreAllProductSortFragment fragment;
    final SortPopupAdapter adapter;

    SortItemClickListener(StoreAllProductSortFragment fragment, SortPopupAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedSortIndex = position;
        for (int i = 0; i < fragment.sortOptions.size(); i++) {
            SelectableItem selectableItem = fragment.sortOptions.get(i);
            if (position == i) {
                selectableItem.setSelected(true);
            } else {
                selectableItem.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        // sortProducts runs before the icon update, so the arrow shows the price direction that
        // sortProducts has just toggled.
        fragment.sortProducts(position);
        SelectableItem selectableItem = fragment.sortOptions.get(position);
        if (selectableItem.getValue().equals("价格")) {
            fragment.updatePriceSortIcon(view);
        }
        fragment.sortPopup.dismiss();
        UmengStat.onEvent("store_category_paixu_click");
    }
}
