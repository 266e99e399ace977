/*
 * Recycler adapter for a group's items. It hands layout choice and binding to the view handler
 * matched to each item's handler type, and derives one view type per row of columnsCount items.
 */
package com.calravo.purchase.app.adapter.group;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.adapter.wrapper.BaseRecyclerAdapter;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.model.BaseBean;

import java.util.List;

/**
 * 内容为模块内的各个信息item
 */
public class GroupItemAdapter extends BaseRecyclerAdapter<BaseBean> {

	public GroupItemAdapter(@NonNull Context context, @NonNull List list, int headerCount) {
		super(context, list, null, headerCount);
		init();
	}

	private void init() {

	}

	@Override
	public int getItemViewType(int dataIndex) {
		// Sums each row item's placeholder layout id shifted right by its column. With n=2 and
		// dataIndex 3, items 6 and 7 give id6 + (id7 >> 1). A short last row adds fewer terms
		// because of the data count bound.
		final int n = columnsCount;
		int ret = 0;
		for (int i = 0; i < n && n * dataIndex + i < getDataCount(); i++)
			ret += (ViewHandlerFactory.getViewHandler(getData(n * dataIndex + i).getViewHandlerType())).getPlaceholderLayoutId() >> i;

		return ret;
	}
	@Override
	public int getViewTypeCount() {
		return 10;
	}

	@Override
	protected int getLayoutIdForPosition(int dataIndex) {
		Logger.log("dataIndex:" + dataIndex);
		return ViewHandlerFactory.getViewHandler(getData(dataIndex).getViewHandlerType()).getLayoutId();
	}

	@Override
	public void bindView(ViewHolder holder, int position, ViewGroup parent) {
		final BaseBean data = getData(position);
		ViewHandlerFactory.getViewHandler(data.getViewHandlerType()).bindView(parent, holder, data, position);
	}

}
