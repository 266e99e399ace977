/*
 * Backs an expandable list with one group per shop buy-data entry and that entry's items as
 * children. Each group row shows the shop name and a medal by shop level, and opens the shop on
 * click. Child rows are delegated to three ChildBuilder instances chosen by getChildItemType,
 * whose result serves both as the view type reported to the list for recycling and as the index
 * into childBuilders. A group shows only a capped number of children until its buy data is flagged
 * to show all.
 */
package com.calravo.purchase.microshop.orderconfirm.adapter;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.calravo.core.utils.check.Preconditions;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.microshop.bean.OrderDetailsBuyData;
import com.calravo.purchase.microshop.bean.OrderDetailsConfirmShopInfo;
import com.calravo.purchase.microshop.bean.OrderDetailsItem;
import com.calravo.purchase.microshop.orderconfirm.builder.ChildBuilder;
import com.calravo.purchase.microshop.orderconfirm.builder.FullCutChildBuilder;
import com.calravo.purchase.microshop.orderconfirm.builder.LastProductAdapter;
import com.calravo.purchase.microshop.orderconfirm.builder.ProductItemAdapter;

import java.util.ArrayList;

public class ShopExpandableAdapter extends BaseExpandableListAdapter {
    Activity activity;
    private ArrayList<OrderDetailsBuyData> buyDataList;
    private ArrayMap<String, Boolean> expandStates = new ArrayMap<String, Boolean>();
    private ChildBuilder[] childBuilders;

    public ShopExpandableAdapter(Activity activity, ArrayList<OrderDetailsBuyData> buyDataList) {
        Preconditions.checkArgument(buyDataList != null);
        this.activity = activity;
        this.buyDataList = buyDataList;

        // Array order is the type contract: index 0 full-cut, 1 ordinary product, 2 last product,
        // matching getChildItemType's return values; getChildTypeCount reports its length, so
        // adding a type means extending both.
        this.childBuilders = new ChildBuilder[]{new FullCutChildBuilder(this), new ProductItemAdapter(this), new LastProductAdapter(this)};
    }

    @Override
    public int getGroupCount() {
        return buyDataList.size();
    }

    /**
     * 替换点击“查看全部产品”获取当前列表中产品列表大小
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        OrderDetailsBuyData buyData = buyDataList.get(groupPosition);
        // Collapsed groups show at most the full-cut rows plus three more; e.g. 10 items with
        // getFullCutCount() 2 gives min(10, 5) = 5 children, while 4 items gives 4. Once isShowAll
        // is set the whole list is shown.
        return buyData.isShowAll() ? buyData.getItem().size()
                : Math.min(buyDataList.get(groupPosition).getItem().size(), buyDataList.get(groupPosition).getFullCutCount() + 3);
    }

    public OrderDetailsBuyData getGroupItem(int groupPosition) {
        return buyDataList.get(groupPosition);
    }

    public OrderDetailsItem getChildItem(int groupPosition, int childPosition) {
        return buyDataList.get(groupPosition).getItem().get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    // 父条目的取得
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.obtain(parent.getContext(), convertView, parent, R.layout.order_commit_product_parent_item);
        // Only the first group hides the divider so no line sits above the list's top; both
        // branches set visibility because the row may be recycled from another position.
        if (groupPosition != 0) {
            viewHolder.findView(R.id.groupDivider_line).setVisibility(View.VISIBLE);
        } else {
            viewHolder.findView(R.id.groupDivider_line).setVisibility(View.GONE);
        }

        OrderDetailsConfirmShopInfo shopInfo = getGroupItem(groupPosition).getShop_info();
        viewHolder.setText(R.id.tv_shop_name, shopInfo.getCn_name());
        // Level 0 hides the medal, 1 and 2 show gold and silver; no other level is matched here.
        switch (shopInfo.getLevel()) {
            case 0:
                viewHolder.findView(R.id.iv_shop_medal).setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.findView(R.id.iv_shop_medal).setVisibility(View.VISIBLE);
                viewHolder.setImageResource(R.id.iv_shop_medal, R.drawable.product_detail_gold_medal);
                break;
            case 2:
                viewHolder.findView(R.id.iv_shop_medal).setVisibility(View.VISIBLE);
                viewHolder.setImageResource(R.id.iv_shop_medal, R.drawable.product_detail_silver_medal);
                break;
        }
        setStoreClickListener(viewHolder.getItemView(), shopInfo);
        return viewHolder.getItemView();
    }

    private void setStoreClickListener(View convertView, OrderDetailsConfirmShopInfo shopInfo) {
        convertView.setOnClickListener(new StoreClickListener(this, shopInfo));
    }

    /**
     * Implement different children types
     */
    @Override
    public int getChildTypeCount() {
        return childBuilders.length;
    }

    /**
     * Retrieve the child Type according to status
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Lastness is derived from getChildrenCount, so a group cut to its collapsed size marks
        // its last visible row, not its last item, as type 2.
        return getChildItemType(getChildItem(groupPosition, childPosition), childPosition == getChildrenCount(groupPosition) - 1);
    }

    /**
     * Maps a child item to the index of its builder
     *
     * @param childItem  The shop item type
     * @param isLastItem Whether it is the last item
     * @return Shop item type 0 full cut type, 1 normal product type, 2 last product type
     */
    public int getChildItemType(OrderDetailsItem childItem, boolean isLastItem) {
        //满减选择
        if (childItem.getType() == 1) {
            // Full-cut items take type 0 even when last, so the last-product layout is only used
            // for ordinary products.
            return 0;
        }
        //普通商品
        if (isLastItem) {
            return 2;
        } else {
            return 1;
        }
    }

    // 子条目的取得
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Uses the list's isLastChild flag instead of recomputing it, and the index picks the
        // builder whose layout matches the type reported for this row.
        int type = getChildItemType(getChildItem(groupPosition, childPosition), isLastChild);
        return childBuilders[type].build(groupPosition, childPosition, convertView, parent).getItemView();
    }

    // 当选择子节点的时候，调用该方法
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Returns the live map, not a copy; within this adapter it is only created and returned.
     */
    public ArrayMap<String, Boolean> getExpandStates() {
        return expandStates;
    }
}
