/*
 * Binds a user header: avatar and nickname from the UserModel, feed and like counts from the
 * SummaryInfo, and a back button. Each part is skipped when its source is null, but the back
 * button is wired on every bind. Clicks reach the outside through the BackClickListener set with
 * setListener.
 */
package com.calravo.purchase.social.feed.adapter.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.calravo.core.adapter.recyclerview.BaseHeaderAdapter;
import com.calravo.core.adapter.recyclerview.ViewHolder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.social.bean.SummaryInfo;
import com.calravo.purchase.social.bean.UserModel;
import com.calravo.purchase.view.CustomImageView;

/**
 * 用户 header 显示头像、昵称、统计信息和返回按钮
 */
public class UserHeaderItem extends BaseHeaderAdapter{
    private UserModel user;
    /**
     * Package-visible so HeaderBackClickListener can read it on each click; because it is read
     * then rather than at bind time, a listener set after binding still takes effect.
     */
    BackClickListener listener;
    private SummaryInfo summary;
    public UserHeaderItem(Context context,UserModel user,SummaryInfo summary) {
        super(context, Integer.MIN_VALUE);
        this.user = user;
        this.summary =summary;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_my_slide_image_header_view;
    }

    @Override
    protected int getItemCount() {
        return 0;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder) {
        if( user != null){
            ImageLoader.getInstance().display((CustomImageView)holder.getView(R.id.civ_user_icon),user.getAvatar(), R.drawable.social_default_photo);
            holder.setText(R.id.ctv_user_nickname,user.getNickName());
        }
        // Each count is appended to a fixed label, so a feed count of 12 shows as the label, a
        // space and 12.
        if(summary != null){
            holder.setText(R.id.ctv_slide_image_count,"晒出的故事 "+summary.getFeed());
            holder.setText(R.id.ctv_receive_laud,"收到的赞美 "+summary.getLike());
        }
        holder.getView(R.id.civ_back).setOnClickListener(new HeaderBackClickListener(this));
    }

    @Override
    protected void onUnbindViewHolder(@NonNull ViewHolder holder) {
        //no use
    }
    public void setListener(BackClickListener listener){
        this.listener = listener;
    }

    public interface BackClickListener{
         void onClickBack(View v);
    }
}
