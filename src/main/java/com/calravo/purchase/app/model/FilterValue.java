package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * 筛选值和对应的比例
 */
public class FilterValue implements Serializable {

    /**
     * 序列化字段
     */
    private static final long serialVersionUID = 7980360201509503053L;
    //值的比例
    private int count;
    //值
    private String value;
    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }
    /**
     * @param count the count to set
     */
    public void setCount(int count) {
        this.count = count;
    }
    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }
    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }
    
    /** 
     * @see Object#equals(Object) 
     */
    @Override
    public boolean equals(Object other) {
        // Equal when the value strings match, with count ignored. For example, value "a" with
        // count 3 equals "a" with count 9.
        boolean result = false;
        if (other != null && other instanceof FilterValue) {
            FilterValue value = (FilterValue) other;
            // This value's string must be non-null. A null string on the other side compares
            // unequal.
            result = getValue().equals(value.getValue());
        }
        return result;
    }
}
