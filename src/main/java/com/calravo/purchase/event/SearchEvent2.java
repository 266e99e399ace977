package com.calravo.purchase.event;

/**
 * Posted when the keyword page's filter button is tapped; the visible list opens the filter page.
 */
public class SearchEvent2 {
}
