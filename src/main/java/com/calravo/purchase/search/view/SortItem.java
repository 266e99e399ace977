/*
 * Holds a brand name with its index letter; ItemComparator sorts on the letter, and CatalogAdapter
 * groups rows by it.
 */
package com.calravo.purchase.search.view;

/**
 * 品牌和索引键值对
 * 
 */
public class SortItem {
    private String name; // 品牌名称
    private String letter; // 品牌索引

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

}
