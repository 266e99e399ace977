package com.calravo.purchase.account;

import android.widget.EditText;

import com.calravo.purchase.view.CustomImageView;

/**
 * Exposes the image code input, avatar view and account string of an account screen.
 */
public interface AccountView {
    EditText getImageCodeInput();

    CustomImageView getAvatarView();

    String getAccount();

}
