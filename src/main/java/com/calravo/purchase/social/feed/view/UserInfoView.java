/*
 * Shows a user's avatar and nick name, with an optional description. setUser chooses between two
 * arrangements on each bind. With a description, the name and description views show together.
 * Without one, both are hidden and a separate center name view shows the nick name instead.
 */
package com.calravo.purchase.social.feed.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.social.bean.UserModel;
import com.calravo.purchase.social.util.StringUtils;
import com.calravo.purchase.view.CustomImageView;

/**
 * This view is used to show user related information: the avatar, the nick name
 * and an optional description.
 */
public class UserInfoView extends RelativeLayout {

    private CustomImageView avatar;
    private CustomTextView userName;
    private CustomTextView userDesc;
    /**
     * Holds the nick name only when the description is blank; otherwise it is hidden.
     */
    private CustomTextView centerUserName;

    public UserInfoView(Context context) {
        super(context);
        initView();
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.social_user_info_view, UserInfoView.this);
        avatar = (CustomImageView) findViewById(R.id.civ_avatar);
        userName = (CustomTextView) findViewById(R.id.ctv_user_name);
        userDesc = (CustomTextView) findViewById(R.id.ctv_user_desc);
        centerUserName = (CustomTextView) findViewById(R.id.ctv_center_user_name);
    }

    public void setUser(UserModel userModel, String desc) {
        if (userModel == null) {
            // A null user hides the whole view; the children keep whatever they showed before.
            ViewUtils.setHidden(UserInfoView.this, true);
        } else {
            ViewUtils.setHidden(UserInfoView.this, false);
            // Blankness is decided by StringUtils.isBlank. Each branch sets the visibility of all
            // three text views, so a reused view never shows both name views at once.
            if (StringUtils.isBlank(desc)) {
                ViewUtils.setHidden(userDesc, true);
                ViewUtils.setHidden(userName, true);
                ViewUtils.setHidden(centerUserName, false);
                centerUserName.setText(userModel.getNickName());
            } else {
                ViewUtils.setHidden(userName, false);
                ViewUtils.setHidden(centerUserName, true);
                ViewUtils.setHidden(userDesc, false);
                userDesc.setText(desc);
                userName.setText(userModel.getNickName());
            }
            // The avatar loads in both branches, with social_default_photo passed to the loader.
            ImageLoader.getInstance().display(avatar, userModel.getAvatar(), R.drawable.social_default_photo);
        }
    }
}
