/*
 * Joins several BaseRecyclerAdapters end to end into one ListView adapter, in the order they were
 * added. Each position-based call walks the children, summing their counts until the position
 * falls inside one, then forwards a local position to that child. Child view types pass through a
 * single ViewTypeMapper, which keeps ids from different children apart once each child's own
 * mapping is switched off, as addAdapter does.
 */
package com.calravo.purchase.app.adapter.wrapper;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompositeAdapter extends BaseAdapter implements ViewTypeSwitch {

    /**
     * The list order is the display order.
     */
    private List<BaseRecyclerAdapter> adapters;
    private ViewTypeMapper viewTypeMapper;

    private int viewTypeCount;

    /**
     * viewTypeCount must exceed the highest id getItemViewType returns. Mapped ids start at 0, so
     * n distinct child types need a count of at least n.
     */
    public CompositeAdapter(int viewTypeCount) {
        this.viewTypeCount = viewTypeCount;
        adapters = new ArrayList<BaseRecyclerAdapter>();
        viewTypeMapper = new ViewTypeMapper();
    }

    public void addAdapter(@NonNull BaseRecyclerAdapter adapter) {
        // The annotation is not enforced at run time, hence the explicit check.
        if (adapter == null)
            throw new RuntimeException("cannot add null object into AdapterWrapper");

        // Children stop remapping so their raw types reach this adapter's mapper only once.
        // Otherwise two children could each hand out the same small ids.
        if (adapter instanceof ViewTypeSwitch) {
            ((ViewTypeSwitch) adapter).setViewTypeEnabled(false);
        }

        adapters.add(adapter);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (BaseRecyclerAdapter adapter : adapters) {
            count += adapter.getCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        int startIndex = 0;
        for (BaseRecyclerAdapter adapter : adapters) {
            startIndex += adapter.getCount();
            if (position < startIndex) {
                // The expression position - startIndex + adapter.getCount() is the position minus
                // the counts of earlier children: with counts 3 and 5, position 4 reaches the
                // second child as 1.
                viewType = mapViewType(adapter.getItemViewType(position - startIndex + adapter.getCount()));
                break;
            }
        }
        // A position past the end yields type 0; getItem and getView return null there, and
        // getItemId returns 0.
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public Object getItem(int position) {
        int startIndex = 0;
        for (BaseRecyclerAdapter adapter : adapters) {
            startIndex += adapter.getCount();
            if (position < startIndex) {
                return adapter.getItem(position - startIndex + adapter.getCount());
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        int startIndex = 0;
        for (BaseRecyclerAdapter adapter : adapters) {
            startIndex += adapter.getCount();
            if (position < startIndex) {
                return adapter.getItemId(position - startIndex + adapter.getCount());
            }
        }
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int startIndex = 0;

        for (BaseRecyclerAdapter adapter : adapters) {
            startIndex += adapter.getCount();
            if (position < startIndex) {
                return adapter.getView(position - startIndex + adapter.getCount(), convertView, parent);
            }
        }

        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        // Children are notified first, then this adapter's own observers.
        for (BaseRecyclerAdapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void setViewTypeEnabled(boolean enabled) {
        viewTypeMapper.setViewTypeEnabled(enabled);
    }

    public int mapViewType(int viewType) {
        return viewTypeMapper.mapViewType(viewType);
    }

	/**
	 * Removes the children without notifying observers, and the mapper keeps the ids it already
	 * assigned.
	 */
	public void clear() {
		adapters.clear();
	}
}
