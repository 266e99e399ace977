/*
 * Sits between SwipeMenuListView and its real adapter, passing every ListAdapter call except
 * getView straight through, so counts, ids, view types and observers are those of the wrapped
 * adapter. getView wraps each row in a SwipeMenuLayout that carries a SwipeMenuView built from the
 * list's menuCreator. Menu clicks come back through onItemClick to the list's
 * menuItemClickListener. The creator and the interpolators are read only when a layout is created,
 * so a recycled row keeps the menu and animation it was built with.
 */
package com.calravo.purchase.rcustomer.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps a SwipeMenuListView's adapter: each row view goes into a SwipeMenuLayout with the menu
 * that the list's MenuCreator builds, and a menu click goes to the list's menu item listener.
 */
class SwipeMenuAdapter implements WrapperListAdapter, SwipeMenuView.OnSwipeItemClickListener {

    private final SwipeMenuListView listView;
    private final Context context;
    private final ListAdapter adapter;

    SwipeMenuAdapter(SwipeMenuListView listView, Context context, ListAdapter adapter) {
        this.listView = listView;
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            View reused = layout.getContentView();
            // A recycled row may still be swiped open; closing it keeps the menu from showing on
            // the row that is now bound to a new position.
            if (layout.isOpen()) {
                layout.closeMenu();
            }
            // The wrapped adapter is offered the old content view. If it returns a different view,
            // the old layout cannot hold it, so a new layout and menu are built, and the wrapped
            // getView runs a second time inside createLayout.
            if (adapter.getView(position, reused, parent) != reused) {
                layout = createLayout(position, parent);
            }
        } else {
            layout = createLayout(position, parent);
        }
        // The position is set on every bind, so a menu click reports the row that the layout
        // currently shows.
        layout.setPosition(position);
        return layout;
    }

    private SwipeMenuLayout createLayout(int position, ViewGroup parent) {
        View content = adapter.getView(position, null, parent);
        SwipeMenu menu = new SwipeMenu(context);
        // With no creator set, the menu stays empty.
        if (listView.menuCreator != null) {
            listView.menuCreator.create(menu);
        }
        SwipeMenuView menuView = new SwipeMenuView(menu, listView);
        menuView.setOnSwipeItemClickListener(this);
        return new SwipeMenuLayout(content, menuView, listView.getCloseInterpolator(), listView.getOpenInterpolator());
    }

    @Override
    public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
        // The listener's return value decides what happens next: true keeps the menu open, while
        // false or no listener closes it.
        boolean keepOpen = false;
        if (listView.menuItemClickListener != null) {
            keepOpen = listView.menuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
        }
        // The menu view's parent is the SwipeMenuLayout that added it, so its menu is the one that
        // closes.
        if (!keepOpen && view.getParent() instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) view.getParent()).closeMenu();
        }
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
