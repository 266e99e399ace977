/*
 * An event payload carrying one string, the hot word to search for; it is null until
 * setSearchString is called.
 */
package com.calravo.purchase.search;

/**
 * Posted when a hot word of the search page is clicked: SearchActivity searches searchString and
 * stores it in the search history.
 */
public class TabSearchEvent {
    private String searchString;

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }
}
