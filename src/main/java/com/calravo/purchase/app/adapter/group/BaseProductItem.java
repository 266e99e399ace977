/*
 * Shared base for product rows: binding stores the item on the row view and points the row at one
 * click listener, which reads that item back on a tap, opens it and calls trackClick to record
 * statistics.
 */
package com.calravo.purchase.app.adapter.group;

import android.view.View;
import android.view.ViewGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.model.ItemLinkInfo;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * product的基类
 * 
 * @param <T>
 */
public abstract class BaseProductItem<T extends ItemLinkInfo> extends ListItemClickHandler<T> {

	/**
	 * Marks the product statistic only when the class type is exactly "product" (case-sensitive),
	 * then sends one event per entry of the item's event list.
	 */
	void trackClick(View v, ItemLinkInfo item, String classtype){
		if(classtype.equals("product")){
		    UmengStat.markStat();
		}
		
		for(String event: item.getUmengList()){
		    UmengStat.trackEvent(v.getContext(), event);
		}
	}
	
	protected void bindCommon(ViewGroup parent, ViewHolder viewHolder, ItemLinkInfo item) {
		disableItemClick(parent);
		viewHolder.getItemView().setTag(R.id.item_data, item);
		viewHolder.getItemView().setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new ProductClickListener(this);

    @Override
    public void bindView(ViewGroup parent, ViewHolder viewHolder, T item,
            int position) {
       bindCommon(parent, viewHolder, item);
    }
}
