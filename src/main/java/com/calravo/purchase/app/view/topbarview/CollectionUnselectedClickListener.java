/*
 * Mirror of the left-option handler: clears leftSelected, recolors through updateTextColors, then
 * forwards the click to rightClickListener when that field is non-null.
 */
package com.calravo.purchase.app.view.topbarview;

import android.view.View;

class CollectionUnselectedClickListener implements View.OnClickListener {
    final TopBarCollectionBtnView collectionBtnView;

    CollectionUnselectedClickListener(TopBarCollectionBtnView view) {
        collectionBtnView = view;
    }

    @Override
    public void onClick(View view) {
        collectionBtnView.leftSelected = false;
        collectionBtnView.updateTextColors();
        if (collectionBtnView.rightClickListener != null)
            collectionBtnView.rightClickListener.onClick(view);
    }
}
