/*
 * Holds the title and message text of the cross-border notice shown in order confirm, both plain
 * strings kept as given.
 */
package com.calravo.purchase.microshop.bean.comm;

import java.io.Serializable;

/**
 * The notice of a cross-border shop in order confirm.
 */
public class OverseasShopping implements Serializable {

    private String title;
    private String message;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
