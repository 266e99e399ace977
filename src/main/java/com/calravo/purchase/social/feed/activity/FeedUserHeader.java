/*
 * Finds the header's views once from the first ViewFinder passed in and keeps them for later
 * binds. Each bind switches between the list frame and the empty layout by whether the list has
 * items. Only the empty case fills in avatar, nickname and counts and attaches the back handler. A
 * back tap goes through HeaderBackClickListener, which reads the listener and backView fields
 * directly. setListener must therefore be called before the back button can be tapped.
 */
package com.calravo.purchase.social.feed.activity;

import android.content.Context;
import android.widget.LinearLayout;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.social.bean.SummaryInfo;
import com.calravo.purchase.social.bean.UserModel;
import com.calravo.purchase.social.feed.adapter.header.UserHeaderItem;
import com.calravo.purchase.view.CustomImageView;

import java.util.List;

/**
 * Binds the user info header, or hides it when the list has items.
 */
public class FeedUserHeader {
    private CustomImageView avatarView;
    private CustomTextView nicknameView;
    private CustomTextView slideCountView;
    private CustomTextView likeCountView;
    private LinearLayout emptyLayout;
    CustomImageView backView;
    private Context context;
    UserHeaderItem.BackClickListener listener;

    /**
     * Views are looked up only while their field is null, so a later bind with a different holder
     * keeps the views found through the first holder.
     */
    public void bind(Context context, final ViewFinder holder, final List<BaseBean> models, UserModel userModel, SummaryInfo userActiveEntity) {
        this.context = context;
        if (emptyLayout == null) {
            emptyLayout = (LinearLayout) holder.findView(R.id.ll_my_slide_empty_view);
        }
        if (avatarView == null) {
            avatarView = (CustomImageView) holder.findView(R.id.civ_user_icon);
        }
        if (nicknameView == null) {
            nicknameView = (CustomTextView) holder.findView(R.id.ctv_user_nickname);
        }
        if (slideCountView == null) {
            slideCountView = (CustomTextView) holder.findView(R.id.ctv_slide_image_count);
        }
        if (likeCountView == null) {
            likeCountView = (CustomTextView) holder.findView(R.id.ctv_receive_laud);
        }
        if (null == backView) {
            backView = (CustomImageView) holder.findView(R.id.civ_back);
        }
        // The hangout button gets a fresh MainPageClickListener on every bind, whichever branch
        // follows.
        holder.findView(R.id.cb_hangout_social_btn).setOnClickListener(new MainPageClickListener(this));

        // A null or empty list counts as empty. With items, the empty layout is hidden and the
        // refresh frame shown. Without items, the reverse happens and the user info is bound.
        if (models != null && models.size() > 0) {
            ViewUtils.setGone(emptyLayout, true);
            ViewUtils.setGone(holder.findView(R.id.store_house_ptr_frame), false);

        } else {
            ViewUtils.setGone(emptyLayout, false);
            ViewUtils.setGone(holder.findView(R.id.store_house_ptr_frame), true);
            bindUserInfo(userModel, userActiveEntity);
        }

    }

    /**
     * Each part is skipped when its model is null. The counts are shown after fixed Chinese
     * labels, for example a SummaryInfo with getFeed() 7 gives the label followed by 7.
     */
    private void bindUserInfo(UserModel userModel, SummaryInfo userActiveEntity) {
        if (null != userModel) {
            ImageLoader.getInstance().loadImage(avatarView, userModel.getAvatar(), R.drawable.social_default_photo);
            nicknameView.setText(userModel.getNickName());
        }

        if (null != userActiveEntity) {
            slideCountView.setText("晒出的故事 " + userActiveEntity.getFeed());
            likeCountView.setText("收到的赞美 " + userActiveEntity.getLike());
        }

        // The back handler is attached only on this empty-list path.
        backView.setOnClickListener(new HeaderBackClickListener(this));

    }

    public void setListener(UserHeaderItem.BackClickListener listener) {
        this.listener = listener;
    }
}
