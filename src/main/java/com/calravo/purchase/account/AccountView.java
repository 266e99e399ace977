package com.calravo.purchase.account;

import android.widget.EditText;

import com.calravo.purchase.view.CustomImageView;

/**
 * Exposes the image code input, image code view and account string of an account screen.
 */
public interface AccountView {
    EditText getImageCodeInput();

    CustomImageView getImageCodeView();

    String getAccount();

}
