/*
 * Holds a shop favorite as a nullable Long id and a String name, set through either constructor or
 * the setters.
 */
package com.calravo.purchase.app.storage.db.autogen;

public class ShopFavorite {

    private Long id;
    private String name;

    public ShopFavorite() {
    }

    public ShopFavorite(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
