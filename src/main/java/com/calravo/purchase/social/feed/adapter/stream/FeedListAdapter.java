/*
 * Displays the FeedListModel entries of a mixed BaseBean feed list; its isForViewType is the
 * counterpart of BannerAdapter's Banner check on the same list type. Each holder wraps a
 * FeedItemView built in code rather than inflated from a layout, and binding hands the model and
 * its position to that view.
 */
package com.calravo.purchase.social.feed.adapter.stream;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.calravo.core.adapter.recyclerview.BaseRecyclerAdapter;
import com.calravo.core.adapter.recyclerview.ViewHolder;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.social.bean.FeedListModel;
import com.calravo.purchase.social.feed.view.FeedItemView;

import java.util.List;

/**
 * 动态流  列表类型适配器
 */
public class FeedListAdapter extends BaseRecyclerAdapter<List<BaseBean>> {
    public FeedListAdapter(Context cxt,int vt) {
        super(cxt,vt);
    }

    @Override
    public boolean isForViewType(@NonNull List<BaseBean> list, int position) {
        BaseBean bannerModel = list.get(position);
        return bannerModel == null ? false :( (bannerModel instanceof FeedListModel)? true:false);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // No parent is passed since the view is constructed directly; the bind step casts itemView
        // back to FeedItemView, so holders must come from this method.
        return ViewHolder.create(new FeedItemView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull List<BaseBean> list, int position, @NonNull ViewHolder holder) {
        if(list.get(position) instanceof  FeedListModel){
            FeedListModel model = (FeedListModel)list.get(position);
            if(model!=null){
                ((FeedItemView)holder.itemView).bind(model,position);
            }
        }
    }
}
