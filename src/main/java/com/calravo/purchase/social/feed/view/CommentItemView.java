/*
 * Shows the comment header of a feed detail: a comment-count line plus one comment with avatar,
 * nickname, relative time and text. bind is the entry point: it sets or hides the count text, then
 * hands the model's comment to bindComment. bindComment fills the child views that initViews
 * looked up once. A comment with a target user is shown as a reply, with a prefix and the target's
 * nickname tinted.
 */
package com.calravo.purchase.social.feed.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.social.bean.CommentModel;
import com.calravo.purchase.social.bean.FeedDetailRealModel;
import com.calravo.purchase.social.bean.UserModel;
import com.calravo.purchase.social.util.DateUtils;
import com.calravo.purchase.view.CustomImageView;

/**
 * 社区的comment item
 */
public class CommentItemView extends RelativeLayout {
    private TextView commentTotal;

    private CustomImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;

    public CommentItemView(Context context) {
        super(context);
        initViews();
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        // Padding is set before inflating: 10dp left and right, 20dp at the bottom and none on
        // top, each converted to pixels by DensityUtils.
        setPadding(DensityUtils.dp2px(10.0F), 0, DensityUtils.dp2px(10.0F), DensityUtils.dp2px(20.0F));
        inflate(getContext(), R.layout.social_comment_item_view, this);
        commentTotal = (TextView) findViewById(R.id.ctv_comment_total);
        avatarView = (CustomImageView) findViewById(R.id.civ_avatar);
        nameView = (TextView) findViewById(R.id.ctv_comment_name);
        timeView = (TextView) findViewById(R.id.ctv_comment_time);
        contentView = (TextView) findViewById(R.id.ctv_comment_content);
    }

    private void bindComment(final CommentModel comment) {
        // A null comment leaves the avatar, name, time and content views as they were, so only the
        // count line changes.
        if (comment != null)

        {
            ImageLoader.getInstance().displayImage(avatarView, comment.getFromUser().getAvatar(), R.drawable.social_default_photo);
            nameView.setText(comment.getFromUser().getNickName());
            timeView.setText(DateUtils.formatRelativeTime(comment.getTime()));
            Logger.debug(" Comment Date   ",DateUtils.formatRelativeTime(comment.getTime()));

            UserModel toUser = comment.getToUser();
            if (toUser == null) {
                contentView.setText(comment.getContent());
            } else {
                StringBuilder builder = new StringBuilder();

                String nickName = toUser.getNickName();

                builder.append("回复").append(nickName).append(":").append(comment.getContent());

                SpannableString spanString = new SpannableString(builder.toString());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_aaaaaa));
                // Worked example: nickname Amy and content hi give the text 回复Amy:hi. Start is 2,
                // the length of 回复, and end is 3 + 2 + 1 = 6, so the span covers characters 2 to
                // 5, which spell Amy:.
                int start = "回复".length();
                // colors the nickname and the following colon
                int end = nickName.length() + "回复".length() + 1;
                spanString.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                contentView.setText(spanString);
            }
        }
    }

    public void bind(FeedDetailRealModel data) {
        // -1 is the only value that hides the count line; any other value shows it. A positive
        // count prints as N条评论, while 0 or any other negative value, for example -3, prints 0条评论.
        if (data.getCommentCount() == -1) {
            ViewUtils.setGone(commentTotal, true);
        } else {
            if (data.getCommentCount() > 0) {
                commentTotal.setText(data.getCommentCount() + "条评论");
            } else {
                commentTotal.setText("0条评论");
            }
            ViewUtils.setGone(commentTotal, false);
        }
        bindComment(data.getComment());
    }
}
