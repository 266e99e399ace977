/*
 * Describes one shop category by title, subtitle, numeric id and its position within a group, each
 * set and read through plain accessors; ShopCategoryGroup extends it.
 */
package com.calravo.purchase.microshop.bean.response;

import java.io.Serializable;

public class ShopCategory implements Serializable {
    
    private String title;
    private String sub_title;
    private int    id;
    private int    index;   // 分组内的顺序索引
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getSubTitle and setSubTitle read and write the sub_title field, so the camel-case method
     * names differ from the field name.
     */
    public String getSubTitle() {
        return sub_title;
    }

    public void setSubTitle(String sub_title) {
        this.sub_title = sub_title;
    }

    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public int getIndex() {
        return index;
    }
    
    public void setIndex(int index) {
        this.index = index;
    }
}
