/*
 * Serializable pair naming a list module and its update time, both kept as plain strings, so any
 * comparison of times is left to the caller.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * Update marker of a list module: which module changed and when.
 */
public class UpdateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String module;
    private String updateTime;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
