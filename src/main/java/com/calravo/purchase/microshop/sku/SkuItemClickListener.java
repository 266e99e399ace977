/*
 * Handles taps on attribute value buttons for a SkuActivity, forwarding available values to
 * toggleAttrValue.
 */
package com.calravo.purchase.microshop.sku;

import android.view.View;
import android.widget.Toast;

import com.calravo.purchase.microshop.view.AttrButton;

/*
 * 商品属性被点击监听类
 *
 * */
class SkuItemClickListener implements View.OnClickListener {
    final SkuActivity activity;// 加入购物车Activity

    SkuItemClickListener(SkuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 每个属性按钮，比如 白 红 黑 39。。。。
        AttrButton button = (AttrButton) v;
        // Available buttons change the selection. Unavailable ones only show a toast and leave the
        // selection unchanged.
        if (button.isAvailable()) {
            activity.toggleAttrValue(button.attrValue);
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    "当前库存为0，不可选", Toast.LENGTH_SHORT).show();
        }
    }
}
