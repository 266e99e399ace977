/*
 * Backs an expandable list of product groups built from a list of ProductListInfo. Each group
 * header shows that info's title. A group with at least one product has exactly one child row: a
 * ProductGrideView whose ProductGridAdapter is rebuilt from the group's products on every bind.
 * Taps on grid cells go through ChildItemClickListener to the StorePresenter given in setListener,
 * which must be set before any cell is tapped.
 */
package com.calravo.purchase.microshop.storenew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.microshop.adapter.ProductGridAdapter;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.storenew.presenter.StorePresenter;
import com.calravo.purchase.microshop.view.ProductGrideView;
import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;

import java.util.ArrayList;

public class ProductExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * The list is indexed directly by group position. It is held by reference, as the constructor
     * assigns it without copying.
     */
    private ArrayList<ProductListInfo> productLists;

    private Context context;

    StorePresenter listener;

    /**
     * Kept in the inflated header's tag, so recycled headers skip findViewById.
     */
    class GroupViewHolder {

        LinearLayout llGroup;

        TextView tvTitle;
    }

    class ChildViewHolder {

        private ProductGrideView grid;
    }

    public ProductExpandableAdapter(Context context, ArrayList<ProductListInfo> productLists) {
        super();
        this.productLists = productLists;
        this.context = context;
    }

    public int getGroupCount() {

        return productLists.size();
    }

    //定义每个group中对应child的个数
    public int getChildrenCount(int groupPosition) {
        try {
            // A group's whole product list collapses into a single grid child. For example, 5
            // products give 1 child and an empty list gives 0. A null list or a bad index throws,
            // is caught, and also gives 0.
            return productLists.get(groupPosition).getProduct_list().size() >= 1 ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public Object getGroup(int groupPosition) {

        return null;
    }

    public Object getChild(int groupPosition, int childPosition) {

        return null;
    }

    public long getGroupId(int groupPosition) {

        return 0;
    }

    public long getChildId(int groupPosition, int childPosition) {

        return 0;
    }

    public boolean hasStableIds() {

        return true;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String title = productLists.get(groupPosition).getTitle();

        // Whether the row was just inflated or recycled, it gets a fresh title and a fresh
        // GroupClickListener below.
        GroupViewHolder holder = null;
        if (null == convertView) {

            holder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.view_new_product_group_item, null);
            holder.llGroup = (LinearLayout) convertView.findViewById(R.id.ll_group);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(title);

        holder.llGroup.setOnClickListener(new GroupClickListener(this));

        return convertView;

    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final ArrayList<Product> product_list = productLists.get(groupPosition).getProduct_list();

        ChildViewHolder holder = null;
        if (null == convertView) {
            holder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.view_new_product_child_item, null);
            // The grid is made unfocusable so that the nested grid does not take focus away from
            // the enclosing list row, which would otherwise stop the row from getting its own
            // clicks.
            holder.grid = (ProductGrideView) convertView.findViewById(R.id.mListView);
            //设置不可获得焦点
            holder.grid.setFocusable(false);
            holder.grid.setFocusableInTouchMode(false);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        //转换ViewBean
        ProductGridAdapter productGridAdapter = new ProductGridAdapter(context, ProductViewBean.Converter.fromProducts(product_list));
        // A new adapter is set on every bind, so a recycled child row never keeps another group's
        // products. The cost is converting the product list to view beans once per bind.
        holder.grid.setAdapter(productGridAdapter);

        // The listener gets the raw Product list, not the converted beans, and indexes it by the
        // tapped position.
        holder.grid.setOnItemClickListener(new ChildItemClickListener(this, product_list));
        return convertView;

    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    public void setListener(StorePresenter listener) {
        this.listener = listener;
    }
}
