/*
 * Ends the add-to-cart fly animation for ProductDetailPresenter. When it ends, it shows the cart
 * tip if the result Intent asks for it, removes the animator view from the layout, clears the
 * presenter's reference so the next add-to-cart builds a fresh view, and re-enables the purchase
 * button.
 */
package com.calravo.purchase.microshop.productdetailnew.controller;

import android.animation.Animator;
import android.content.Intent;
import android.widget.RelativeLayout;

class CartAnimatorListener implements Animator.AnimatorListener {
    final ProductDetailPresenter presenter;
    final Intent intent;
    final RelativeLayout layout;

    CartAnimatorListener(ProductDetailPresenter presenter, Intent intent, RelativeLayout layout) {
        this.presenter = presenter;
        this.intent = intent;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        presenter.showAddCartTipIfNeeded(intent);
        layout.removeView(presenter.cartAnimatorView);
        presenter.cartAnimatorView = null;
        presenter.view.getPurchaseButton().setClickable(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // On cancel only the button is re-enabled; the animator view stays in the layout and in
        // the presenter's field.
        presenter.view.getPurchaseButton().setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
