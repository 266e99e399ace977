package com.calravo.purchase.account;

import android.widget.EditText;

import com.calravo.purchase.view.CustomImageView;

/**
 * Exposes the password input, avatar view and account string of an account screen.
 */
public interface AccountView {
    EditText getPasswordInput();

    CustomImageView getAvatarView();

    String getAccount();

}
