/*
 * Wraps a response carrying a status code, info text and a data object that holds a list of
 * ShopCategoryGroup entries. hasData asks the data object whether its group list has entries, so
 * callers can check one method before reading getData().getCategoryGroupList().
 */
package com.calravo.purchase.microshop.bean.response;

import com.calravo.purchase.app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopCategoryActivityResponse implements Serializable {
    
    private static final long serialVersionUID = 474742547758470203L;
    
    private int                     status;
    private String                  info;
    private ShopCategoryActivityData data;
    
    public ShopCategoryActivityData getData() {
        return data;
    }
    
    public void setData(ShopCategoryActivityData data) {
        this.data = data;
    }
    
    public int getStatus() {
        return status;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public String getInfo() {
        return info;
    }
    
    public void setInfo(String info) {
        this.info = info;
    }
    
    /**
     * False when data is null, or when the group list counts as empty under AppUtils.isListEmpty.
     * Checking data first keeps the second call from running on a null reference.
     */
    public boolean hasData() {
        return this.data != null && this.data.hasCategoryGroupList();
    }
    
    /**
     * 分组分类信息
     */
    public class ShopCategoryActivityData implements Serializable {
        
        /**
         * ShopCategoryActivityData is a non-static inner class, so each instance holds a reference
         * to an enclosing ShopCategoryActivityResponse.
         */
        private static final long serialVersionUID = 9199408143937720971L;
        
        private ArrayList<ShopCategoryGroup> category_group_list;

        public ArrayList<ShopCategoryGroup> getCategoryGroupList() {
            return category_group_list;
        }
        
        public void setCategoryGroupList(ArrayList<ShopCategoryGroup> category_group_list) {
            this.category_group_list = category_group_list;
        }
        
        public boolean hasCategoryGroupList() {
            return !AppUtils.isListEmpty(category_group_list);
        }
    }

}
