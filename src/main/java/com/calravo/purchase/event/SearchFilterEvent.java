package com.calravo.purchase.event;

/**
 * Posted when the search page's filter button is tapped; the visible list opens the filter page.
 */
public class SearchFilterEvent {
}
