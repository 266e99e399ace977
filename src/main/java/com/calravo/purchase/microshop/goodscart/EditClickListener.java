/*
 * Handles the cart's edit button, whose action depends on the activity's view state and edit flag.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

import com.calravo.purchase.statistic.tracking.UmengStat;

class EditClickListener implements View.OnClickListener {

    final GoodsCartListActivity activity;

    EditClickListener(GoodsCartListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // In the EMPTY and ONLY_INVALID states the button acts as a go-home button rather than an
        // edit toggle.
        if (activity.mViewState == GoodsCartListActivity.ViewState.EMPTY
                || activity.mViewState == GoodsCartListActivity.ViewState.ONLY_INVALID) {
            ((GoodsCartListPresenter) activity.getPresenter()).onGoMainButtonClick(v);
            UmengStat.trackEvent(activity.getApplicationContext(), "pc_cart_back_home");
        } else {
            // Otherwise it toggles edit mode. Entering edit mode hides the login footer; leaving
            // it restores the footer and asks the presenter to reload the cart.
            if (!activity.isEditState) {
                ((GoodsCartListPresenter) activity.getPresenter()).enterEditMode();
                UmengStat.trackEvent(activity.getApplicationContext(), "pc_cart_bianji");
                activity.removeLoginFooter();
            } else {
                // 完成
                ((GoodsCartListPresenter) activity.getPresenter()).exitEditMode();
                activity.updateLoginFooter();
                ((GoodsCartListPresenter) activity.getPresenter()).reloadCart();
            }
        }
    }
}
