/*
 * Serializable model of one attribute key: an id, a display name, a sort order and the list of
 * AttrValue entries under it. Accessors for the last two use snake_case names (getSort_order,
 * getAttr_values), while the fields themselves are camelCase.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.List;

public class AttKey implements Serializable {

    private static final long serialVersionUID = -2300915461546828786L;
    private String id;
    private String name;
    private int sortOrder;
    private List<AttrValue> attrValues;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort_order() {
        return sortOrder;
    }

    public void setSort_order(int sort_order) {
        this.sortOrder = sort_order;
    }

    public List<AttrValue> getAttr_values() {
        return attrValues;
    }

    public void setAttr_values(List<AttrValue> attr_values) {
        this.attrValues = attr_values;
    }

    @Override
    public String toString() {
        // Output is labelled SKU and names the fields in snake_case, matching the accessor names
        // rather than the fields.
        return "SKU [id=" + id + ", name=" + name + ", sort_order=" + sortOrder + ", attr_values=" + attrValues + "]";
    }

}
