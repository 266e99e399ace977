/*
 * Lays positions out as an optional header at 0, then the list items, then an optional footer.
 * Every RecyclerView call is routed to the header, the footer or the delegate manager by position
 * or view type. Delegates must be registered through getDelegatesManager before the list shows,
 * since getItemViewType asks them about every data position. setItems does not notify, so the
 * caller must signal the change itself.
 */
package com.calravo.core.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over a list, with an optional header row before it and footer row
 * after it; each list item is drawn by the delegate that claims it.
 */
public abstract class DelegationAdapter<T extends List<?>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final AdapterDelegatesManager<T> delegatesManager = new AdapterDelegatesManager<T>();
    protected T items;
    private final HeaderFooterItem header;
    private final HeaderFooterItem footer;

    protected DelegationAdapter(T items, HeaderFooterItem header, HeaderFooterItem footer) {
        this.items = items;
        this.header = header;
        this.footer = footer;
    }

    public AdapterDelegatesManager<T> getDelegatesManager() {
        return delegatesManager;
    }

    public T getItems() {
        return items;
    }

    public void setItems(T items) {
        this.items = items;
    }

    public int getHeaderCount() {
        return header != null ? 1 : 0;
    }

    public int getFooterCount() {
        return footer != null ? 1 : 0;
    }

    private int getDataCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemCount() {
        // A header, 3 items and a footer give 5: position 0 is the header, 1–3 are data positions
        // 0–2, and 4 is the footer.
        return getHeaderCount() + getDataCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (header != null && position == 0) {
            return header.getViewType();
        }
        int dataPosition = position - getHeaderCount();
        // Any position past the data maps to the footer: position 4 above gives data position 3,
        // which is not below 3.
        if (dataPosition >= getDataCount()) {
            return footer.getViewType();
        }
        return delegatesManager.getItemViewType(items, dataPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When a delegate uses the same view type as the header or footer, the delegate builds the
        // holder. Binding still goes by position, so that holder then reaches header.bindHolder or
        // footer.bindHolder.
        if (header != null && viewType == header.getViewType() && !delegatesManager.hasViewType(viewType)) {
            return header.createHolder(parent);
        }
        if (footer != null && viewType == footer.getViewType() && !delegatesManager.hasViewType(viewType)) {
            return footer.createHolder(parent);
        }
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by position, not by the holder's view type.
        if (header != null && position == 0) {
            header.bindHolder(holder);
            return;
        }
        int dataPosition = position - getHeaderCount();
        if (dataPosition >= getDataCount()) {
            footer.bindHolder(holder);
            return;
        }
        delegatesManager.onBindViewHolder(items, dataPosition, holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();
        // Repeats the test in onCreateViewHolder, so a holder is recycled by the object that
        // created it.
        if (header != null && viewType == header.getViewType() && !delegatesManager.hasViewType(viewType)) {
            header.recycleHolder(holder);
        } else if (footer != null && viewType == footer.getViewType() && !delegatesManager.hasViewType(viewType)) {
            footer.recycleHolder(holder);
        } else {
            delegatesManager.onViewRecycled(holder);
        }
    }
}
