/*
 * Handles a click on the left option of a TopBarCollectionBtnView: it sets leftSelected, recolors
 * through updateTextColors before any callback runs, then forwards the click to leftClickListener
 * if one is set.
 */
package com.calravo.purchase.app.view.topbarview;

import android.view.View;

class CollectionSelectedClickListener implements View.OnClickListener {
    final TopBarCollectionBtnView collectionBtnView;

    CollectionSelectedClickListener(TopBarCollectionBtnView view) {
        collectionBtnView = view;
    }

    @Override
    public void onClick(View view) {
        collectionBtnView.leftSelected = true;
        collectionBtnView.updateTextColors();
        if (collectionBtnView.leftClickListener != null)
            collectionBtnView.leftClickListener.onClick(view);
    }
}
