package com.calravo.purchase.social.notification.list.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.calravo.core.adapter.recyclerview.BaseViewHolder;
import com.calravo.core.adapter.recyclerview.ItemDelegate;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.social.bean.CommentModel;
import com.calravo.purchase.social.bean.FeedImageModel;
import com.calravo.purchase.social.bean.NewCommentListModel;
import com.calravo.purchase.social.bean.UserModel;
import com.calravo.purchase.social.util.DateUtils;
import com.calravo.purchase.view.CustomImageView;

import java.util.List;

/**
 * 评论消息列表项Adapter
 */
public class CommentItemAdapter extends ItemDelegate<List<NewCommentListModel>> {


    /**
     * 创建CommentItemAdapter对象
     *
     * @param ctx  上下文
     * @param type 类型
     */
    public CommentItemAdapter(Context ctx, int type) {
        super(ctx, type);
    }

    @Override
    public boolean isForViewType(@NonNull List<NewCommentListModel> data, int position) {
        return data.get(position) != null;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return BaseViewHolder.create(context, parent, R.layout.social_new_comment_item_view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<NewCommentListModel> data, final int position, @NonNull BaseViewHolder holder) {
        final NewCommentListModel commentListModel = data.get(position);
        if (commentListModel == null) {
            return;
        }

        CommentModel comment = commentListModel.getComment();
        UserModel user;
        if (comment != null) {
            user = comment.getFromUser();
            UserModel toUser = comment.getToUser();
            if (toUser == null) {
                holder.setText(R.id.ctv_user_nickname, user.getNickName());
                ImageLoader.getInstance().displayImage((CustomImageView) holder.getView(R.id.civ_avatar), user.getAvatar(), R.drawable.social_default_photo);
            } else {
                holder.setText(R.id.ctv_user_nickname, toUser.getNickName());
                ImageLoader.getInstance().displayImage((CustomImageView) holder.getView(R.id.civ_avatar), toUser.getAvatar(), R.drawable.social_default_photo);
            }
            holder.setText(R.id.ctv_laud_time, DateUtils.formatRelativeTime(comment.getTime()));
            holder.setText(R.id.ctv_comment_content, comment.getContent());
        }

        FeedImageModel feedImage = commentListModel.getFeedPicObj();
        if (feedImage != null) {
            ImageLoader.getInstance().displayImage((CustomImageView) holder.getView(R.id.civ_feed_image), feedImage.getCover(), R.drawable.loading_product);
            holder.itemView.setOnClickListener(new CommentClickListener(this, feedImage));
        }

        holder.setText(R.id.ctv_comment_desc, commentListModel.getDescription());
        if (commentListModel.getStatus() == 0) {
            ViewUtils.setGone(holder.getView(R.id.iv_red_point), false);
        } else {
            ViewUtils.setGone(holder.getView(R.id.iv_red_point), true);
        }
    }
}
