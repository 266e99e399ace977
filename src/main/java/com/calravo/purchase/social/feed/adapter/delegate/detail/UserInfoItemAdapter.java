/*
 * Delegate for the user header row in the detail list. It accepts rows whose itemType is 0 and
 * builds a full-width UserInfoView with a 10 dp margin on every side. On bind it passes the row's
 * user and source tag to that view.
 */
package com.calravo.purchase.social.feed.adapter.delegate.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calravo.core.adapter.recyclerview.CommonViewHolder;
import com.calravo.core.adapter.recyclerview.ItemViewDelegate;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.social.bean.FeedDetailRealModel;
import com.calravo.purchase.social.feed.view.UserInfoView;

import java.util.List;

/**
 * User Item PosId == 0
 */
public class UserInfoItemAdapter extends ItemViewDelegate<List<FeedDetailRealModel>> {
    public UserInfoItemAdapter(Context context, int posId) {
        super(context, posId);
    }

    @Override
    public boolean isForViewType(@NonNull List<FeedDetailRealModel> feedDetailRealModels, int position) {
        // Only itemType 0 matches. The posId passed to the constructor is not consulted.
        return feedDetailRealModels.get(position).getItemType() == 0;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {

        //添加头部
        UserInfoView userInfoView = new UserInfoView(context);
        // Full width with content height, so the header's height follows what UserInfoView lays
        // out.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        // 10 dp on all four sides, each converted through DensityUtils.dp2px.
        layoutParams.setMargins(DensityUtils.dp2px(10.0F), DensityUtils.dp2px(10.0F), DensityUtils.dp2px(10.0F),
                DensityUtils.dp2px(10.0F));
        userInfoView.setLayoutParams(layoutParams);
        return CommonViewHolder.createViewHolder(userInfoView);
    }

    @Override
    public void onBindViewHolder(@NonNull List<FeedDetailRealModel> feedDetailRealModels, final int position, @NonNull CommonViewHolder holder) {
        FeedDetailRealModel feedDetailRealModel = feedDetailRealModels.get(position);
        if (feedDetailRealModel == null) {
            // A null entry skips binding, and the recycled view keeps its earlier user.
            return;
        }
        UserInfoView view = (UserInfoView) holder.itemView;
        // The cast holds because onCreateViewHolder always creates a UserInfoView. The source tag
        // is passed along with the user from the same row.
        view.setUser(feedDetailRealModel.getUser(), feedDetailRealModel.getSourceTag());
    }
}
