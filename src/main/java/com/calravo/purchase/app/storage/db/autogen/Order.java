/*
 * Plain holder for one row of the ORDERS table: a nullable Long row id plus two text values,
 * order_sn and verify_key. OrderDao builds it from cursors and reads it through the getters when
 * it binds statements.
 */
package com.calravo.purchase.app.storage.db.autogen;

/**
 * Entity mapped to table ORDERS: an order placed without an account (its number and verify key).
 */
public class Order {

    /**
     * Null until the row is inserted; OrderDao.updateKeyAfterInsert then stores the generated row
     * id here.
     */
    private Long id;
    private String order_sn;
    private String verify_key;

    public Order() {
    }

    public Order(Long id, String order_sn, String verify_key) {
        this.id = id;
        this.order_sn = order_sn;
        this.verify_key = verify_key;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getVerify_key() {
        return verify_key;
    }

    public void setVerify_key(String verify_key) {
        this.verify_key = verify_key;
    }
}
