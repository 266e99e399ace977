/*
 * Places an adapter's own rows around a wrapped footerAdapter: own rows 0 to headerCount-1 come
 * first, then every footerAdapter row, then the remaining own rows. Each position-based method
 * makes the same three-way split. For example, with headerCount 2, five own rows and three footer
 * rows, positions 0-1 are own 0-1, 2-4 are footer 0-2, and 5-7 are own 2-4. Subclasses supply the
 * view types for own rows, and every type goes through one ViewTypeMapper.
 */
package com.calravo.purchase.app.adapter.wrapper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.List;

public abstract class HeaderFooterWrapper<T> extends BaseRecyclerAdapter<T> implements WrapperListAdapter, ViewTypeSwitch {

    /**
     * The number of own rows shown above the footerAdapter rows; subclasses may change it before
     * rows are first read.
     */
    protected int headerCount;
    /**
     * Counting, lookup and view creation dereference this, so it must be non-null.
     */
    protected BaseRecyclerAdapter footerAdapter;

    @Override
    public ListAdapter getWrappedAdapter() {
        return getFooterAdapter();
    }

    public HeaderFooterWrapper(@NonNull Context context, @NonNull List<T> items, int[] layoutIds,
                               BaseRecyclerAdapter footerAdapter, int headerCount) {
        // Defaults the own rows' view type count to 1.
        this(context, items, layoutIds, 1, footerAdapter, headerCount);
    }

    public HeaderFooterWrapper(@NonNull Context context, @NonNull List<T> items, int[] layoutIds, int viewTypeCount,
                               BaseRecyclerAdapter footerAdapter, int headerCount) {
        super(context, items, layoutIds, viewTypeCount);
        this.footerAdapter = footerAdapter;
        // The wrapped adapter stops remapping, so its raw types go through this wrapper's mapper
        // and cannot clash with own-row ids.
        if (this.footerAdapter instanceof ViewTypeSwitch) {
            ((ViewTypeSwitch) this.footerAdapter).setViewTypeEnabled(false);
        }
        this.headerCount = headerCount;

        viewTypeMapper = new ViewTypeMapper();
    }

    public BaseRecyclerAdapter getFooterAdapter() {
        return footerAdapter;
    }

    @Override
    public void setViewTypeEnabled(boolean enabled) {
        viewTypeMapper.setViewTypeEnabled(enabled);
    }

    @Override
    public int getCount() {
        return super.getCount() + footerAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        // The last branch subtracts only the footer count, because own rows are indexed
        // continuously across the footer block.
        return position < headerCount /* header */ ? getData(position)
                : /* footer */ position < headerCount + footerAdapter.getCount() ? footerAdapter.getItem(position
                - headerCount) : /* list */ getData(position - footerAdapter.getCount());
    }


    @Override
    public long getItemId(int position) {
        return position < headerCount /* header */ ? super.getItemId(position)
                : /* footer */ position < headerCount + footerAdapter.getCount() ? footerAdapter
                .getItemId(position - headerCount) : /* list */ super
                .getItemId(position - footerAdapter.getCount());
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getItemViewType(int position) {
        // Own rows on both sides of the footer go through getHeaderViewType with their index in
        // the own list.
        return position < headerCount /* header */ ? mapViewType(getHeaderViewType(position))
                : /* footer */ position < headerCount + footerAdapter.getCount() ? mapViewType(footerAdapter.getItemViewType(position
                - headerCount)) : /* list */ mapViewType(getHeaderViewType(position - footerAdapter.getCount()));
    }

    protected abstract int getHeaderViewType(int position);

    @Override
    public int getViewTypeCount() {
        // Mapped ids are handed out from 0 in first-seen order, so this sum must cover every
        // distinct type from either side.
        return super.getViewTypeCount() + footerAdapter.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return position < headerCount /* header */ ? super.getView(position, convertView, parent)
                : /* footer */ position < headerCount + footerAdapter.getCount() ? footerAdapter
                .getView(position - headerCount, convertView,
                        parent) : /* list */ super.getView(position - footerAdapter.getCount(), convertView, parent);
    }

    @Override
    public void notifyDataSetChanged() {
        // The footer is notified first, then this adapter's observers.
        if (footerAdapter != null) {
            footerAdapter.notifyDataSetChanged();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        if (footerAdapter != null) {
            footerAdapter.notifyDataSetInvalidated();
        }
        super.notifyDataSetInvalidated();
    }

    /**
     * Mapping is on by default, and a containing adapter can switch it off through
     * setViewTypeEnabled.
     */
    private ViewTypeMapper viewTypeMapper;

    public int mapViewType(int viewType) {
        return viewTypeMapper.mapViewType(viewType);
    }
}
