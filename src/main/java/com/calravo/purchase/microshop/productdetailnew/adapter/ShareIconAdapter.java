/*
 * Recycler adapter for share targets. Each position binds an icon resource from the data list and
 * a text resource from the parallel shareCounts list. Row clicks pass through
 * ShareItemClickListener to the listener given to the constructor.
 */
package com.calravo.purchase.microshop.productdetailnew.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.BaseRecyclerAdapter;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;

import java.util.List;

public class ShareIconAdapter extends BaseRecyclerAdapter<Integer> {

    /**
     * Read at the same positions as the data list, so it must be at least as long.
     */
    private List<Integer> shareCounts;
    AdapterView.OnItemClickListener itemClickListener;
    public ShareIconAdapter(@NonNull Context context, @NonNull List<Integer> data, @NonNull List<Integer> shareCounts, int[] layoutIds, AdapterView.OnItemClickListener onItemClickListener ) {
        super(context, data, layoutIds);
        this.shareCounts=shareCounts;
        this.itemClickListener=onItemClickListener;

    }

    @Override
    public void bindView(ViewHolder holder, int position, ViewGroup parent) {
        holder.setImageResource(R.id.iv_share_icon, items.get(position));
        holder.setTextResource(R.id.tv_share, shareCounts.get(position));
        holder.getItemView().setOnClickListener(new ShareItemClickListener(this, holder, position));
    }
}
