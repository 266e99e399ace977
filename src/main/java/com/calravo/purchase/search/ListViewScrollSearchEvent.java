package com.calravo.purchase.search;

/**
 * Posted when the suggestion list is touched and moved: SearchActivity then hides the soft keyboard.
 */
public class ListViewScrollSearchEvent {
}
