/*
 * Holds the points an order may use: a description, the total as a string, and whether the points
 * switch starts on.
 */
package com.calravo.purchase.microshop.bean.response;

import java.io.Serializable;

/**
 * The points an order may use.
 */
public class BonusPoint implements Serializable {

    private String description;
    private String totalPoints;
    /**
     * False until set, so the switch starts off unless the answer turns it on.
     */
    private boolean defaultSwitchStatus;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public boolean isDefaultSwitchStatus() {
        return defaultSwitchStatus;
    }

    public void setDefaultSwitchStatus(boolean defaultSwitchStatus) {
        this.defaultSwitchStatus = defaultSwitchStatus;
    }
}
