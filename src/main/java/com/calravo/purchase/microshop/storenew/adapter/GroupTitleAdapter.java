/*
 * Header/footer wrapper around another BaseRecyclerAdapter that shows a list of strings as group
 * titles, binding each string into the ctv_group_title text view.
 */
package com.calravo.purchase.microshop.storenew.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.BaseRecyclerAdapter;
import com.calravo.purchase.app.adapter.wrapper.HeaderFooterWrapper;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;

import java.util.List;

public class GroupTitleAdapter extends HeaderFooterWrapper<String> {

    public GroupTitleAdapter(@NonNull Context context, @NonNull List<String> list, int[] layoutItemId, BaseRecyclerAdapter adapter, int footerLayoutId) {
        super(context, list, layoutItemId, adapter, footerLayoutId);
    }

    @Override
    protected int getHeaderViewType(int position) {
        // Every header row uses the first layout id passed to the constructor, so all titles share
        // one view type.
        return layoutIds[0];
    }

    @Override
    public void bindView(ViewHolder holder, int position, ViewGroup parent) {
        holder.setText(R.id.ctv_group_title, items.get(position));
    }
}
