/*
 * Callback interface whose one method is given true when the soft keyboard appears and false when
 * it hides.
 */
package com.calravo.purchase.app.util;

/**
 * Told when the soft keyboard shows or hides (see AppUtils.addKeyboardVisibilityListener).
 */
public interface KeyboardVisibilityListener {

    void onKeyboardVisibilityChanged(boolean show);
}
