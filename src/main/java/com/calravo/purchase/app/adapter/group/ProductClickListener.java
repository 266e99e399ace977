/*
 * Handles a tap on a product row. It reads the item stored by bindCommon and blocks products with
 * status 7 with a toast. Otherwise it opens the item's template and then asks the owning adapter
 * to record the click.
 */
package com.calravo.purchase.app.adapter.group;

import android.view.View;
import android.widget.Toast;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.ItemLinkInfo;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;

class ProductClickListener implements View.OnClickListener {

        final BaseProductItem adapter;

        ProductClickListener(BaseProductItem adapter){
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            ItemLinkInfo product = (ItemLinkInfo) v.getTag(R.id.item_data);
            if (product == null) {
                Logger.error("click item data is null!");
                return;
            }
            String classtype = product.getClassType();
            // A missing class type counts as "product", both for the status check and for
            // trackClick.
            if (classtype == null)
                classtype = "product";

            // Any item whose class type matches "product" is cast to Product, so it must be one.
            if (classtype.equalsIgnoreCase("product")) {
                if (((Product) product).getStatus() == 7) { // 未开抢
                    // The toast is skipped when isRapidClick(1000) reports a rapid click, but the
                    // tap still returns without opening.
                    if(!AppUtils.isRapidClick(1000)) {
                        Toast.makeText(CalravoApplication.getAppContext(),
                                "特卖还未开始，明天记得来看哦~", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            }

            TemplateUtils.startTemplate(product);
            adapter.trackClick(v,product,classtype);
        }
    }
