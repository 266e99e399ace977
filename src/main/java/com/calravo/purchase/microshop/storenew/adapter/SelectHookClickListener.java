/*
 * Decides what a tap on a ProductModelAdapter card does, based on the model's hook status and
 * attributes. Hook status 0 opens the product detail. Otherwise, a product with attribute keys
 * goes to SKU selection, and one without is selected directly after its SKU fields are set from
 * the first SKU or cleared. Rapid repeat taps, as ClickThrottle judges them, are ignored.
 */
package com.calravo.purchase.microshop.storenew.adapter;

import android.view.View;

import com.calravo.purchase.account.bind.ClickThrottle;
import com.calravo.purchase.app.model.AttKey;
import com.calravo.purchase.app.model.Sku;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.List;

class SelectHookClickListener implements View.OnClickListener {

    final ProductModelAdapter outer;

    final ProductModel model;

    SelectHookClickListener(ProductModelAdapter outer, ProductModel model) {
        this.outer = outer;
        this.model = model;
    }

    @Override
    public void onClick(View v) {

        // Dropping rapid repeats keeps a double tap from opening a page or calling select twice.
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        switch (model.getHook_status()) {
            case 0:

                if (outer.listener != null) {
                    outer.listener.openDetail(model);
                }
                break;
            default:

                UmengStat.onEvent("pc_manzengdetail_xuanzhong");

                // A null attribute list counts the same as an empty one: both take the
                // direct-select branch.
                List<AttKey> attKeys = model.getAttr_keys();
                if (attKeys != null && attKeys.size() != 0) {
                    //有属性的
                    if (outer.listener != null) {
                        outer.listener.openSku(model, outer.sourceTag);
                    }
                } else {
                    //没有属性的 如果有selectListener
                    if (outer.selectListener != null) {
                        //如果有sku_array，默认获取第一个sku赋值
                        boolean select = false;
                        // The model is changed in place before select is called, so the adapter's
                        // item keeps the chosen SKU id afterwards. For example, if the first entry
                        // has id s1, the result is product_sku_id s1 with empty sku_values.
                        List<Sku> skuArray = model.getSku_array();
                        if (skuArray != null && skuArray.size() > 0) {
                            Sku sku = skuArray.get(0);
                            if (sku != null) {
                                select = true;
                                model.setProduct_sku_id(sku.getSku_id());
                                model.setSku_values("");
                            }
                        }
                        // else的情况，把sku id置空通知页面处理
                        if (!select) {
                            // This branch runs when sku_array is null or empty or its first entry
                            // is null; the listener then gets the model with an empty SKU id and
                            // empty SKU values.
                            model.setProduct_sku_id("");
                            model.setSku_values("");
                        }
                        outer.selectListener.select(model, outer.sourceTag);
                    }
                }
                break;
        }
    }
}
