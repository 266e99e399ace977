/*
 * Builds one cell per ShopCategory of a ShopCategoryGroup for an ItemProvider-based grid. Each
 * cell is half the screen width minus a margin, with a fixed height ratio, and shows the category
 * title.
 */
package com.calravo.purchase.microshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.ItemProvider;
import com.calravo.purchase.microshop.bean.response.ShopCategory;
import com.calravo.purchase.microshop.bean.response.ShopCategoryGroup;

import java.util.ArrayList;

public class ShopCategoryAdapter implements ItemProvider {
    private Context context;

    /**
     * Read from the group once in the constructor; getCount and getView use only this reference.
     */
    private ArrayList<ShopCategory> categories;

    private ShopCategoryGroup categoryGroup;

    public ShopCategoryAdapter(ShopCategoryGroup shopCategoryGroup, Context context) {
        this.context = context;
        this.categories = shopCategoryGroup.getCategoryList();
        this.categoryGroup = shopCategoryGroup;
    }

    @Override
    public int getCount() {
        return !AppUtils.isListEmpty(categories) ? categories.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        View convertView = null;
        // A position past the last index yields null instead of a view. This bound is checked only
        // when the list is not empty.
        if (!AppUtils.isListEmpty(categories) && position > categories.size() - 1) {
            return convertView;
        }
        // Inflating with parent but without attaching gives the view layout params generated by
        // parent. The cast below needs them to be LinearLayout.LayoutParams.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_shopcategorymultilinegridview, parent, false);
        CustomTextView tv = (CustomTextView) convertView.findViewById(R.id.topTextView);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) convertView.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // 两列宽度，高宽比固定
        params.width = (AppUtils.getScreenWidth() - DensityUtils.dip2px(20.0F)) / 2;
        // Example: on a 1080 px wide screen where dip2px(20) gives 60 px, width is (1080 - 60) / 2
        // = 510 and height is (int) (510 * 0.2787) = 142.
        params.height = (int) (params.width * 0.2787f);
        convertView.setLayoutParams(params);
        tv.setText(categories.get(position).getTitle());
        Logger.debug("mCategoryList.get(position).getTitle --> " + categories.get(position).getTitle() + ",params.width-->"
                + params.width);

        return convertView;
    }
}
