/*
 * Serializable pairing of a tab bar's Banner entries with a Skin, using plain accessors with no
 * checks.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure.
 */
public class TabMenu implements Serializable {

    private ArrayList<Banner> tabList;

    private Skin skin;

    public ArrayList<Banner> getTabList() {
        return tabList;
    }

    public void setTabList(ArrayList<Banner> tabList) {
        this.tabList = tabList;
    }

    public Skin getSkin() {
        return skin;
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
    }

}
