package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 筛选
 */
public class Filter implements Serializable {


    /**
     * 长整型序列化字段
     */
    private static final long serialVersionUID = 1506758073302786651L;
    //筛选的key
    private String key;
    //筛选的显示名称
    private String label;
    //筛选类型
    private String type;
    //筛选值和比例
    private ArrayList<FilterValue> values;

    /**
     * @return the serialVersionUID
     */
    public static long getSerialVersionUID() {
        // Exposes the serialization id. It should change only when the serialized form changes in
        // an incompatible way.
        return serialVersionUID;
    }

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key the key to set
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param label the label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the values
     */
    public ArrayList<FilterValue> getValues() {
        // May be null when no values were set. FilterValue equality ignores count, so lookups in
        // this list match on the value string only.
        return values;
    }

    /**
     * @param values the values to set
     */
    public void setValues(ArrayList<FilterValue> values) {
        this.values = values;
    }
}
