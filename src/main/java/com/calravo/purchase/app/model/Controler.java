/*
 * Two plain ints with getters and setters and no logic; both default to 0, so an absent switch
 * reads as id 0 with setting 0.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * A server switch on a list item: id names the switch, control its setting.
 */
public class Controler implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private int control;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getControl() {
        return control;
    }

    public void setControl(int control) {
        this.control = control;
    }
}
