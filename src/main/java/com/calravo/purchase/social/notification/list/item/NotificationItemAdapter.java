package com.calravo.purchase.social.notification.list.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.calravo.core.adapter.recyclerview.BaseViewHolder;
import com.calravo.core.adapter.recyclerview.ItemDelegate;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.social.bean.NotificationListModel;
import com.calravo.purchase.social.bean.UserModel;
import com.calravo.purchase.social.util.DateUtils;
import com.calravo.purchase.view.CustomImageView;

import java.util.List;

/**
 * 系统消息Adapter
 */
public class NotificationItemAdapter extends ItemDelegate<List<NotificationListModel>> {

    /**
     * 创建NotificationItemAdapter对象
     *
     * @param ctx  上下文
     * @param type 类型
     */
    public NotificationItemAdapter(Context ctx, int type) {
        super(ctx, type);
    }

    @Override
    public boolean isForViewType(@NonNull List<NotificationListModel> data, int position) {
        return data.get(position) != null;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return BaseViewHolder.create(context, parent, R.layout.social_new_notification_item_view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<NotificationListModel> data, int position, @NonNull BaseViewHolder holder) {
        final NotificationListModel notifyListModel = data.get(position);
        if (notifyListModel == null) {
            return;
        }

        UserModel fromUser  = notifyListModel.getFromUser();
        if (fromUser != null) {
            ImageLoader.getInstance().displayImage((CustomImageView) holder.getView(R.id.civ_notify_avatar), fromUser.getAvatar(), R.drawable.loading_product);
            holder.setText(R.id.ctv_notify_nickname, fromUser.getNickName());
        }

        if (notifyListModel.getStatus() == 0) {
            holder.setVisible(R.id.iv_red_point);
        } else {
            holder.setGone(R.id.iv_red_point);
        }

        holder.setText(R.id.ctv_notify_time, DateUtils.formatRelativeTime(notifyListModel.getTime()));
        holder.setText(R.id.ctv_notify_description, notifyListModel.getDescription());
        holder.itemView.setOnClickListener(new NotificationClickListener(this, notifyListModel));
    }
}
