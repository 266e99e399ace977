package com.calravo.purchase.account;

import android.widget.EditText;

import com.calravo.purchase.view.CustomImageView;

/**
 * Exposes the image code input, image code view and typed image code of an account screen.
 */
public interface AccountView {
    EditText getImageCodeInput();

    CustomImageView getImageCodeView();

    String getImageCode();

}
