/*
 * Recycler adapter that lists FeedTagModel tags in the item_tag_search layout. Each row only sets
 * its tag_name text to the tag's display name, which for the presenter's custom first entry is the
 * "添加标签" text.
 */
package com.calravo.purchase.social.tag.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.BaseRecyclerAdapter;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.social.bean.FeedTagModel;

import java.util.List;

public class TagListAdapter  extends BaseRecyclerAdapter<FeedTagModel> {

    public TagListAdapter(@NonNull Context context, @NonNull List<FeedTagModel> list, int[] itemLayoutIds) {
        super(context, list, new int[]{R.layout.item_tag_search});
    }

    @Override
    public void bindView(ViewHolder holder, int position, ViewGroup parent) {
        holder.setText(R.id.tag_name, getItemAt(position).getDisplayName());
    }
}
