/*
 * Shows a header line above a wrapping set of item views built from a BaseAdapter. initView
 * inflates the layout into this view and keeps the header and FlowLayout; setAdapter or
 * refreshViews rebuilds every child from the adapter, tags each with its position, and routes its
 * clicks through onClick to the registered OnItemClickListener.
 */
package com.calravo.purchase.social.photoprocess.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.view.widget.FlowLayout;

public class FlowLayoutWithHeader extends RelativeLayout implements View.OnClickListener {

    CustomTextView headerView;
    FlowLayout flowLayout;
    BaseAdapter adapter;
    OnItemClickListener onItemClickListener;

    public FlowLayoutWithHeader(Context context) {
        super(context);
        initView(context);
    }

    public FlowLayoutWithHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FlowLayoutWithHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public FlowLayoutWithHeader(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Called by every constructor. Inflating with this as root makes the layout's children
     * children of this RelativeLayout, and the lookups then search that inflated tree.
     */
    private void initView(Context context) {
        View view = inflate(getContext(), R.layout.view_flowlayout_withheader, this);

        ViewFinder finder = new ViewFinder(view);

        headerView = (CustomTextView) finder.findView(R.id.header_view);

        flowLayout = (FlowLayout) finder.findView(R.id.flow_layout);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;

        refreshViews();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Does nothing while no adapter is set. Existing children are removed first, so calling it
     * again after the data changes does not duplicate items.
     */
    public void refreshViews() {

        if (adapter != null) {
            flowLayout.removeAllViews();

            for (int i = 0; i < adapter.getCount(); i++) {
                // No convertView or parent is passed, so the adapter cannot reuse earlier views
                // and builds a new one for each position.
                View view = adapter.getView(i, null, null);

                flowLayout.addView(view);

                // The position is stored as an Integer, which onClick casts back to report the
                // clicked index, for example 2 for the third item.
                view.setTag(i);
                view.setOnClickListener(this);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CustomTextView getHeaderView() {
        return headerView;
    }

    public void setHeaderView(CustomTextView headerView) {
        this.headerView = headerView;
        postInvalidate();
    }

    /**
     * Takes a string resource id for the text and a drawable resource id, shown at its intrinsic
     * size to the left of the text.
     */
    public void setHeaderView(int tagName, int tagIcon) {
        headerView.setText(tagName);
        Drawable tagDrawable = this.getResources().getDrawable(tagIcon);
        headerView.setCompoundDrawablesWithIntrinsicBounds(tagDrawable, null, null, null);
    }

    public interface OnItemClickListener {

        public void onItemClick(View view, int position);
    }
}
