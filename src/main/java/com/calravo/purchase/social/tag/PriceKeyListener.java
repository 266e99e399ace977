/*
 * Key listener for the price field. DigitsKeyListener(false, true) means no sign and a decimal
 * point allowed, and the reported input type asks for a numeric keyboard with a decimal key.
 */
package com.calravo.purchase.social.tag;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

/**
 * The price field takes digits and a decimal point only.
 */
class PriceKeyListener extends DigitsKeyListener {

    final TagSelectorActivity activity;

    PriceKeyListener(TagSelectorActivity activity) {
        super(false, true);
        this.activity = activity;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }
}
