/*
 * Maps list rows onto data indices: row r covers up to columnsCount items from index r times
 * columnsCount, so getCount rounds up, and getItem and getItemViewType use a row's first item.
 * With one column each row goes straight to ViewHolder.obtain. With several, a horizontal
 * LinearLayout is built whose tag records each cell's layout, so a reused row keeps cells that
 * have the same layout and replaces the others. Subclasses choose layouts through getLayoutRes and
 * fill views in bindView.
 */
package com.calravo.purchase.app.adapter.wrapper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.List;

/**
 * List adapter over a list of items whose rows are inflated from layoutIds through ViewHolder.
 * With columnsCount above 1 each list row holds that many items side by side; bindView always
 * gets the item's index in the data.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseAdapter {

    public Context context;
    protected List<T> items;
    protected int[] layoutIds;
    protected int columnsCount;

    public BaseRecyclerAdapter(@NonNull Context context, @NonNull List<T> items, int[] layoutIds) {
        this(context, items, layoutIds, 1);
    }

    public BaseRecyclerAdapter(@NonNull Context context, @NonNull List<T> items, int[] layoutIds, int columnsCount) {
        this.context = context;
        this.items = items;
        this.layoutIds = layoutIds;
        // A zero or negative column count becomes 1, which also keeps the division in getCount
        // defined.
        this.columnsCount = columnsCount < 1 ? 1 : columnsCount;
    }

    /**
     * Binds the item at the given data index to the views of its holder.
     */
    public abstract void bindView(ViewHolder holder, int position, ViewGroup parent);

    /**
     * Replaces the items and refreshes the list.
     */
    public void setData(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    protected int getDataCount() {
        // A null list counts as empty, so getCount returns 0.
        return items == null ? 0 : items.size();
    }

    public T getData(int dataIndex) {
        return items.get(dataIndex);
    }

    public T getItemAt(int position) {
        return getData(position);
    }

    /**
     * Layout of the item at the given data index: the first layout unless a subclass picks.
     */
    protected int getLayoutRes(int dataIndex) {
        return layoutIds[0];
    }

    protected int getLayoutIdForPosition(int dataIndex) {
        return getLayoutRes(dataIndex);
    }

    @Override
    public int getCount() {
        // Rounds up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, and the last row holds one
        // item.
        return (getDataCount() + columnsCount - 1) / columnsCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns a row's first item: with 3 columns, row 2 gives data index 6.
        return getData(position * columnsCount);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With fewer than two layouts, every row shares type 0. Otherwise the type is the index in
        // layoutIds of the layout of the row's first item, and a layout missing from the array
        // falls back to 0.
        if (layoutIds == null || layoutIds.length < 2) {
            return 0;
        }
        int layout = getLayoutIdForPosition(position * columnsCount);
        for (int i = 0; i < layoutIds.length; i++) {
            if (layoutIds[i] == layout) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Never below 1, since the list widget needs a positive count of view types.
        return layoutIds == null || layoutIds.length == 0 ? 1 : layoutIds.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (columnsCount == 1) {
            // With one column, the row position is also the data index.
            ViewHolder holder = ViewHolder.obtain(context, convertView, parent, getLayoutIdForPosition(position));
            bindView(holder, position, parent);
            return holder.getItemView();
        }
        return getRowView(position, convertView, parent);
    }

    /**
     * A horizontal row of columnsCount equal cells; a cell past the last item stays invisible.
     */
    private View getRowView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        int[] cellLayouts;
        // A convertView is reused as a row only if it carries the int[] tag set below; otherwise a
        // fresh row and tag are made.
        if (convertView instanceof LinearLayout && convertView.getTag() instanceof int[]) {
            row = (LinearLayout) convertView;
            cellLayouts = (int[]) convertView.getTag();
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            cellLayouts = new int[columnsCount];
            row.setTag(cellLayouts);
        }
        for (int i = 0; i < columnsCount; i++) {
            int dataIndex = position * columnsCount + i;
            View cell = i < row.getChildCount() ? row.getChildAt(i) : null;
            // Cells past the last item stay in the row, invisible, so the other cells keep their
            // width. A new placeholder gets width 0 and weight 1 like a real cell, and it is
            // recorded as layout 0 in the tag.
            if (dataIndex >= getDataCount()) {
                if (cell != null) {
                    cell.setVisibility(View.INVISIBLE);
                } else {
                    View placeholder = new View(context);
                    placeholder.setVisibility(View.INVISIBLE);
                    row.addView(placeholder, new LinearLayout.LayoutParams(0, 1, 1f));
                    cellLayouts[i] = 0;
                }
                continue;
            }
            int layout = getLayoutIdForPosition(dataIndex);
            // A cell made for another layout is removed, so that a new one is made at the same
            // index.
            if (cell != null && cellLayouts[i] != layout) {
                row.removeViewAt(i);
                cell = null;
            }
            ViewHolder holder = ViewHolder.obtain(context, cell, row, layout);
            if (cell == null) {
                View itemView = holder.getItemView();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                // Width 0 with weight 1 shares the row's width equally among the cells.
                row.addView(itemView, i, params);
                cellLayouts[i] = layout;
            }
            // Undoes the invisibility a reused cell may have had as a filler in a shorter row.
            holder.getItemView().setVisibility(View.VISIBLE);
            // bindView gets the data index and the list itself as parent, not the row.
            bindView(holder, dataIndex, parent);
        }
        return row;
    }
}
