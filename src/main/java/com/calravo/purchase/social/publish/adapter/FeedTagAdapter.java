/*
 * Renders FeedTagModel items as tag views for a flow layout, choosing the layout resource from the
 * mode given at construction and from the row position. Each view is sized to wrap its content,
 * gets equal margins and shows the item's display name.
 */
package com.calravo.purchase.social.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.core.adapter.BaseListAdapter;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.R;
import com.calravo.purchase.social.bean.FeedTagModel;

public class FeedTagAdapter extends BaseListAdapter<FeedTagModel> {
    private int mode;
    private Context context;

    public FeedTagAdapter(Context ctx, int mode) {
        super(ctx);
        context = ctx;
        this.mode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomTextView itemView;
        // Mode 1 inflates one layout for the first row and another for every later row. Any other
        // mode, such as the 2 that TagSearchActivity passes, uses the recommend-tag layout for all
        // rows.
        if (1 == mode) {
            if (position == 0) {
                // A new view is inflated on every call and convertView is not used. The root of
                // each layout has to be a CustomTextView, or the cast throws.
                itemView = (CustomTextView) LayoutInflater.from(context).inflate(
                        R.layout.item_newtag_tag, null);
            } else {
                itemView = (CustomTextView) LayoutInflater.from(context).inflate(
                        R.layout.item_added_tag, null);
            }
        } else {
            itemView = (CustomTextView) LayoutInflater.from(context).inflate(
                    R.layout.item_recommend_tag, null);
        }
        applyLayoutParams(itemView);
        itemView.setText(getItem(position).getDisplayName());
        return itemView;
    }

    private void applyLayoutParams(CustomTextView customTextView) {
        ViewGroup.MarginLayoutParams tagItemParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so each side gets 20 px whatever the screen density.
        int margin = 20;
        tagItemParams.setMargins(margin, margin, margin, margin);
        customTextView.setLayoutParams(tagItemParams);
    }
}
