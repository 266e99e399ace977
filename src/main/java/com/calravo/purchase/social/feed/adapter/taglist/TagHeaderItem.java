/*
 * Fills the header of a tag list page, choosing one of three header variants inside a single
 * layout. A non-empty tagName wins and shows the default header with an image. Otherwise tagInfo
 * picks between a title-only header and the full header with avatar, name and description.
 */
package com.calravo.purchase.social.feed.adapter.taglist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calravo.core.adapter.recyclerview.BaseHeaderAdapter;
import com.calravo.core.adapter.recyclerview.ViewHolder;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.social.bean.FeedTagListInfo;
import com.calravo.purchase.social.util.StringUtils;
import com.calravo.purchase.view.CustomImageView;

/**
 * 标签列表 header adapter
 */
public class TagHeaderItem extends BaseHeaderAdapter {
    private FeedTagListInfo tagInfo;
    private String tagName;

    public TagHeaderItem(Context context, FeedTagListInfo tagInfo, String tagName) {
        super(context, Integer.MIN_VALUE);
        this.tagInfo = tagInfo;
        this.tagName = tagName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_tag_list_header_view;
    }

    @Override
    protected int getItemCount() {
        return 0;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder) {
        // All three variants are hidden first so a rebind never leaves two visible; if tagName is
        // empty and tagInfo is null, all of them stay hidden.
        holder.hide(R.id.social_tag_list_default_header);
        holder.hide(R.id.social_tag_list_normal_header);
        holder.hide(R.id.social_tag_list_header_only_title);
        if (!TextUtils.isEmpty(tagName)) {
            // tagName itself is handed to the image loader as the image source.
            ImageLoader.getInstance().display((CustomImageView) holder.getView(R.id.civ_tag_list_header_default),tagName, R.drawable.loading_product);
            holder.show(R.id.social_tag_list_default_header);
        } else if (tagInfo != null) {
            // Title-only applies when there is a name but neither an image nor a description. For
            // example, a blank image with both a name and a description falls through to the full
            // header, with the avatar gone and the description shown.
            if (StringUtils.isBlank(tagInfo.getImage()) && !StringUtils.isBlank(tagInfo.getDisplayName()) && StringUtils.isBlank(tagInfo.getDesc())) {
                holder.setText(R.id.ctv_display_name,tagInfo.getDisplayName());
                holder.show(R.id.social_tag_list_header_only_title);
            } else {
                ImageLoader.getInstance().display((CustomImageView) holder.getView(R.id.civ_avatar),tagInfo.getImage(), R.drawable.loading_product);
                holder.setText(R.id.ctv_user_name,tagInfo.getDisplayName());
                if (StringUtils.isBlank(tagInfo.getDesc())) {
                    ViewUtils.setGone(holder.getView(R.id.ctv_description), true);
                } else {
                    ViewUtils.setGone(holder.getView(R.id.ctv_description), false);
                    holder.setText(R.id.ctv_description,tagInfo.getDesc());
                }
                // Avatar visibility is set both ways because the holder may have been bound before
                // and could still carry the other state.
                if (StringUtils.isBlank(tagInfo.getImage())) {
                    ViewUtils.setGone(holder.getView(R.id.civ_avatar), true);
                } else {
                    ViewUtils.setGone(holder.getView(R.id.civ_avatar), false);
                }
                holder.show(R.id.social_tag_list_normal_header);
            }
        }

    }

    @Override
    protected void onUnbindViewHolder(@NonNull ViewHolder holder) {
        //no use
    }
}
