/*
 * A serializable id and name pair. Its back-reference to an AttKey is kept out of Java
 * serialization by transient and out of fastjson by the JSONField flags, so only id and name
 * travel.
 */
package com.calravo.purchase.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One value of a SKU attribute (e.g. colour "black"); attKey links back to the attribute that
 * holds it and is set after parsing.
 */
public class AttrValue implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * Because the field is transient, a deserialized copy has a null attKey, and setAttKey must be
     * called again after reading.
     */
    private transient AttKey attKey;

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

    @JSONField(serialize = false, deserialize = false)
    public AttKey getAttKey() {
        return attKey;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setAttKey(AttKey attKey) {
        this.attKey = attKey;
    }

    @Override
    public String toString() {
        return "AttrValue [id=" + id + ", name=" + name + "]";
    }
}
