/*
 * A category group that inherits title, subtitle, id and index from ShopCategory and adds a type,
 * statics id, owning shop id, its position among groups and its list of child categories.
 */
package com.calravo.purchase.microshop.bean.response;

import java.util.ArrayList;

public class ShopCategoryGroup extends ShopCategory {

    private int type;
    private int statics_id;
    private int shop_id; // 分组所属的店铺ID
    /**
     * 分组所在的位置
     */
    private int group_position;
    private ArrayList<ShopCategory> category_list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatics_id() {
        return statics_id;
    }

    public void setStatics_id(int statics_id) {
        this.statics_id = statics_id;
    }

    public ArrayList<ShopCategory> getCategoryList() {
        return category_list;
    }

    public void setCategoryList(ArrayList<ShopCategory> category_list) {
        this.category_list = category_list;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    /**
     * 分组所在的位置
     *
     */
    public int getGroupPosition() {
        return group_position;
    }

    /**
     * 设定分组所在的位置
     *
     */
    public void setGroupPosition(int group_position) {
        this.group_position = group_position;
    }

    /**
     * True when group_position is even, e.g. 0 or 4, and false for 3. With Java's remainder, -3 %
     * 2 is -1, so negative odd positions also give false. An unset position is 0 and counts as
     * even.
     */
    public boolean isEvenPos() {
        return group_position % 2 == 0;
    }
}
