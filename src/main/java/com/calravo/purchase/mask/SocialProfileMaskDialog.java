/*
 * Runs the guide dialog on the social profile page, which lets the user change avatar and nickname
 * in place. The views are filled from AccountManager's current head image and nickname. Tapping
 * the avatar opens an UploadImageDialog whose AvatarPickListener starts pick or capture activities
 * with this dialog's cropConfig. Crop results come back through the CropCallback methods, and a
 * non-null Uri goes to AvatarUploader. Saving checks the nickname's length and characters and then
 * sends it with NicknameUpdateCallback, which uses progressDialog and nicknameEdit and dismisses
 * this dialog on success.
 */
package com.calravo.purchase.mask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.calravo.core.fonts.CustomEditText;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.personal.AvatarUploader;
import com.calravo.purchase.view.CustomImageView;
import com.calravo.purchase.view.UploadImageDialog;
import com.calravo.purchase.view.photocropper.CropCallback;
import com.calravo.purchase.view.photocropper.CropConfig;

import java.io.UnsupportedEncodingException;

/**
 * 社区个人信息页新手引导蒙板对话框
 * 
 */
public class SocialProfileMaskDialog extends MaskDialog implements View.OnClickListener,
        CropCallback {
    /**
     * activity stays null until the constructor body runs, so nothing called from
     * createContentView may use it.
     */
    Activity activity;
    private CustomImageView avatarView;
    CustomEditText nicknameEdit;
    private ImageView deleteButton;
    private ImageView saveButton;
    /**
     * This field is package-private, as are activity, nicknameEdit, cropConfig and progressDialog,
     * so AvatarPickListener and NicknameUpdateCallback can use them directly.
     */
    UploadImageDialog pickerDialog;
    /**
     * cropConfig is initialized after MaskDialog's constructor returns. The same instance feeds
     * the picker intents and getCropConfig.
     */
    CropConfig cropConfig = new CropConfig();
    ProgressDialog progressDialog;

    @Override
    protected View createContentView() {
        // This is called from MaskDialog's constructor, so the views are inflated and filled
        // through getContext rather than activity.
        View view = View.inflate(getContext(), R.layout.dialog_social, null);
        bindViews(view);
        return view;
    }

    @Override
    public void dismiss() {
        if (isHostAlive()) {
            super.dismiss();
            // activity is set by this point, because dismiss cannot run before the constructor
            // finishes.
            AppPreferences.getInstance().setSocialGuideShown(activity);
        }
    }

    private void bindViews(View rootView) {
        avatarView = (CustomImageView) rootView.findViewById(R.id.mask_socail_avatar);
        nicknameEdit = (CustomEditText) rootView.findViewById(R.id.mask_socail_nickname);
        deleteButton = (ImageView) rootView.findViewById(R.id.mask_socail_delete);
        saveButton = (ImageView) rootView.findViewById(R.id.mask_socail_save);

        ImageLoader.getInstance().displayImage(avatarView, AccountManager.getHeadImageUrl(getContext()),
                R.drawable.mask_social_avatar);
        nicknameEdit.setText(AccountManager.getNickName(getContext()));

        setListeners();
    }

    private void setListeners() {
        avatarView.setOnClickListener(this);
        nicknameEdit.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mask_socail_avatar:
            showPhotoPicker();
            break;
        case R.id.mask_socail_nickname:
            nicknameEdit.getText();
            break;
        case R.id.mask_socail_delete:
            nicknameEdit.setText("");
            break;
        case R.id.mask_socail_save:
            // validateNickname returns true when the length is out of range. So the save goes
            // ahead only when it returns false and isValidNickname also accepts the text.
            if (!validateNickname()) {
                if (StringUtils.isValidNickname(nicknameEdit.getText().toString())) {
                    submitNickname();
                } else {
                    ToastUtils.showShort(activity, "昵称只允许输入中文、英文字母、数字，符号只支持_和.");
                }
            }
            break;

        default:
            break;
        }

    }

    private void showPhotoPicker() {
        // Each tap creates a new picker, and the field keeps the latest one so the listener can
        // dismiss it.
        pickerDialog = new UploadImageDialog(activity);
        pickerDialog.setListener(new AvatarPickListener(this));
        pickerDialog.show();
    }

    /**
     * 昵称长度不合法时提示并返回true
     */
    private boolean validateNickname() {
        String nickname = nicknameEdit.getText().toString();
        try {
            // Length is counted in GBK bytes, where ASCII letters take one byte and Chinese
            // characters take two. Example: abcde is 5 bytes and is rejected, three Chinese
            // characters are 6 and pass, 20 bytes pass, and 21 fail.
            byte[] nicknameBytes = nickname.getBytes("GBK");
            if (nicknameBytes.length < 6 || nicknameBytes.length > 20) {
                ToastUtils.showLong(activity, "\u6635\u79f0\u5b57\u7b26\u9700\u8981\u5728\u57286\uFF5E20 \u4E4B\u95F4\uFF0C\u8BF7\u91CD\u65B0\u8BBE\u7F6E");
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            Logger.warn(e.getMessage());
        }
        return false;
    }

    private void submitNickname() {
        // The progress dialog is kept in a field so NicknameUpdateCallback can cancel it on either
        // reply.
        progressDialog = ProgressDialog.show(activity, "", "\u4FEE\u6539\u6635\u79F0\uFF0C\u8BF7\u7A0D\u540E");
        // The auth token and the typed nickname go to EDIT_NICK_NAME; requesting String.class
        // matches the cast in the callback.
        RequestManager.getInstance().requestDefault(
                ApiUrls.EDIT_NICK_NAME,
                MicroShopApi.editNickName(AccountManager.getAuthToken(activity),
                        (Object) nicknameEdit.getText().toString()), String.class,
                new NicknameUpdateCallback(this));

    }

    @Override
    public void onCropSuccess(Uri uri) {
        // A null Uri is treated as an upload failure and only shows a toast.
        if (uri != null) {
            AvatarUploader avatarUploader = new AvatarUploader(activity, avatarView);
            // The upload is given the application context, while the uploader also receives this
            // dialog's avatar view.
            avatarUploader.uploadImage(activity.getApplicationContext(), uri);
        } else {
            ToastUtils.showShort(activity, R.string.order_comment_upload_failed);
        }
    }

    @Override
    public void onCropCancel() {
        // 不需处理
    }

    @Override
    public void onCropFailed(String msg) {
        // Crop failures are only logged, and nothing is shown to the user.
        Logger.warn("xjb", "图片裁剪完成失败:" + msg);
    }

    @Override
    public CropConfig getCropConfig() {
        // This is the same instance AvatarPickListener uses to build its intents.
        return cropConfig;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * super runs createContentView and binds the views before activity is assigned here.
     */
    public SocialProfileMaskDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }
}
