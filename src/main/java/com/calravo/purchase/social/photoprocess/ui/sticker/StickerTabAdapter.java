/*
 * RecyclerView adapter for the sticker group tab strip. Each row shows a group's icon, loaded from
 * its image URL, and its title. The row's adapter position is stored as its view tag so one shared
 * click handler can find the group. A click notifies the listener, moves the highlight background
 * to the clicked row and records its position, so rebinding keeps the highlight on the right row.
 */
package com.calravo.purchase.social.photoprocess.ui.sticker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.social.photoprocess.model.StickerGroup;
import com.calravo.purchase.view.CustomImageView;

import java.util.List;

public class StickerTabAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    OnTabClickListener listener;

    private View selectedView = null;

    /**
     * -1 matches no valid position, so no row is highlighted until the first click.
     */
    private int selectedPosition = -1;

    private Context context;

    private List<StickerGroup> groups;

    public StickerTabAdapter(Context context, List<StickerGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_tabbar, parent, false);
        // This adapter instance handles clicks for every row, reading the position from the tag
        // set in onBindViewHolder.
        view.setOnClickListener(this);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TabViewHolder tabHolder = (TabViewHolder) holder;
        loadIcon(tabHolder.getIcon(), groups.get(position));
        tabHolder.getLabel().setText(groups.get(position).getTitle());

        // The tag is refreshed on every bind, so a recycled view reports the position it currently
        // shows.
        holder.itemView.setTag(position);

        // The background is set in both branches so that a recycled row that was highlighted loses
        // the highlight when bound to another position.
        if (selectedPosition == position) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.default_bg));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
        }
    }

    private void loadIcon(CustomImageView ivIcon, StickerGroup group) {
        ImageLoader.getInstance().display(ivIcon, group.getImgUrl());
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click changes nothing, not even the highlight.
        if (listener != null) {
            listener.onTabClick(v, groups.get((Integer) v.getTag()));
            // selectedView is null before the first click; afterwards it is the last clicked row,
            // whose background is reset to transparent.
            if (selectedView != null) {
                selectedView.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
            }
            v.setBackgroundColor(context.getResources().getColor(R.color.default_bg));

            selectedView = v;
            setSelectedPosition((Integer) v.getTag());
        }
    }

    /**
     * Only stores the index and does not notify the RecyclerView, so the highlight follows only on
     * the next bind of the affected rows.
     */
    public void setSelectedPosition (int selectedPosition){
        this.selectedPosition = selectedPosition;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(View v, StickerGroup tab);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {

        private CustomImageView icon;

        private CustomTextView label;

        public TabViewHolder(View itemView) {
            super(itemView);

            icon = (CustomImageView) itemView.findViewById(R.id.tab_icon);
            label = (CustomTextView) itemView.findViewById(R.id.tab_text);

        }

        public CustomImageView getIcon() {
            return icon;
        }

        public CustomTextView getLabel() {
            return label;
        }
    }
}
