package com.calravo.purchase.social.notification.list.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.calravo.core.adapter.recyclerview.BaseViewHolder;
import com.calravo.core.adapter.recyclerview.ItemDelegate;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.social.bean.FeedImageModel;
import com.calravo.purchase.social.bean.NewLaudListModel;
import com.calravo.purchase.social.bean.UserModel;
import com.calravo.purchase.social.util.DateUtils;
import com.calravo.purchase.social.util.StringUtils;
import com.calravo.purchase.view.CustomImageView;

import java.util.List;

/**
 * 点赞消息列表项Adapter
 */
public class LaudItemAdapter extends ItemDelegate<List<NewLaudListModel>> {
    /**
     * 创建LaudItemAdapter对象
     *  @param ctx  上下文
     * @param type 类型
     */
    public LaudItemAdapter(Context ctx, int type) {
        super(ctx, type);
    }

    @Override
    public boolean isForViewType(@NonNull List<NewLaudListModel> data, int position) {
        return data.get(position) != null;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return BaseViewHolder.create(context, parent, R.layout.social_new_laud_item_view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<NewLaudListModel> data, final int position, @NonNull BaseViewHolder holder) {
        final NewLaudListModel laudListModel = data.get(position);
        if (laudListModel == null) {
            return;
        }

        UserModel fromUser  = laudListModel.getFromUser();
        if (fromUser != null) {
            ImageLoader.getInstance().displayImage((CustomImageView) holder.getView(R.id.civ_avatar), fromUser.getAvatar(), R.drawable.social_default_photo);
            holder.setText(R.id.ctv_user_nickname, fromUser.getNickName());
        }

        FeedImageModel feedImage = laudListModel.getFeedPicObj();
        if (feedImage != null) {
            ImageLoader.getInstance().displayImage((CustomImageView) holder.getView(R.id.civ_feed_image), feedImage.getCover(), R.drawable.loading_product);
            holder.itemView.setOnClickListener(new LaudClickListener(this, feedImage));
        }

        if (StringUtils.isBlank(laudListModel.getUserDes())) {
            ViewUtils.setGone(holder.getView(R.id.ctv_user_count), true);
        }else {
            ViewUtils.setGone(holder.getView(R.id.ctv_user_count), false);
            holder.setText(R.id.ctv_user_count, laudListModel.getUserDes());
        }
        holder.setText(R.id.ctv_description, laudListModel.getDescription());
        holder.setText(R.id.ctv_laud_time, DateUtils.formatRelativeTime(laudListModel.getTime()));

        if (laudListModel.getStatus() == 0) {
            ViewUtils.setGone(holder.getView(R.id.iv_red_point), false);
        } else {
            ViewUtils.setGone(holder.getView(R.id.iv_red_point), true);
        }
    }
}
