package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * 
* @ClassName:FilterTag
* @Description: 筛选标签
*/
public class FilterTag implements Serializable {

    /**
     * 长整型序列化字段
     */
    private static final long serialVersionUID = -3228928465093112163L;
    private long id;
    private String title;

    /**
     * Getter method for property <tt>id</tt>.
     *
     * @return property value of id
     */
    public long getId() {
        return id;
    }

    /**
     * Setter method for property <tt>id</tt>.
     *
     * @param id value to be assigned to property id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Getter method for property <tt>title</tt>.
     *
     * @return property value of title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Setter method for property <tt>title</tt>.
     *
     * @param title value to be assigned to property title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return "FilterTag [id=" + id + ", title=" + title + "]";
    }

    /** 
     * @see Object#equals(Object) 
     */
    @Override
    public boolean equals(Object other) {
        // Equality uses the title alone and ignores id. Two tags with different ids but the same
        // title are equal, and contains or remove on a list will match either.
        boolean result = false;
        if (other != null && other instanceof FilterTag) {
            FilterTag tag = (FilterTag) other;
            // This tag's title must be non-null. A null title on the other tag simply compares
            // unequal.
            result = getTitle().equals(tag.getTitle());
        }
        return result;
    }
}
