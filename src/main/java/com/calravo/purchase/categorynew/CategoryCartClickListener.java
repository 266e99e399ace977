/*
 * Opens the goods cart list from the category detail top bar; the transition is overridden right
 * after startActivity so it applies to this launch.
 */
package com.calravo.purchase.categorynew;

import android.content.Intent;
import android.view.View;

import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;

/*package*/ class CategoryCartClickListener implements View.OnClickListener {

    final CategoryDetailActivity activity;

    /*package*/ CategoryCartClickListener(CategoryDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, GoodsCartListActivity.class);
        activity.startActivity(intent);
        AppUtils.overrideTransitionAnim(activity, false);
    }

}
