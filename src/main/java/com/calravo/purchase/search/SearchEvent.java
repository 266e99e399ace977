/*
 * Serializable value holder for a search: the previous, current and submitted search strings, plus
 * a flag for switching to the default search UI that starts false. All fields are plain getters
 * and setters, and toString prints the three strings but leaves out the flag.
 */
package com.calravo.purchase.search;

import java.io.Serializable;

public class SearchEvent implements Serializable{

    /**
     * Fixed so that serialized instances stay readable while the class shape stays compatible.
     */
    private static final long serialVersionUID = 6254770152028175312L;
    private boolean switchSearchDefaultUI = false;

    public boolean isSwitchSearchDefaultUI() {
        return switchSearchDefaultUI;
    }

    public void setSwitchSearchDefaultUI(boolean switchSearchDefaultUI) {
        this.switchSearchDefaultUI = switchSearchDefaultUI;
    }

    private String oldString;
    private String currentString;

    public String getOldString() {
        return oldString;
    }

    public void setOldString(String oldString) {
        this.oldString = oldString;
    }

    public String getCurrentString() {
        return currentString;
    }

    public void setCurrentString(String currentString) {
        this.currentString = currentString;
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    private String searchString;

    @Override
    public String toString() {
        return "SearchEvent [oldString=" + oldString + ", currentString=" + currentString + ", searchString="
                + searchString + "]";
    }

}
