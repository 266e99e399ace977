/*
 * Four values, each naming a filter text, search or category, and whether it turns red or goes
 * back.
 */
package com.calravo.purchase.event;

/**
 * Posted on the default EventBus to turn the search or category filter text red or back.
 */
public enum ChangeColorEvent {
    SEARCH_CHANGE_COLOR_EVENT_RED,
    SEARCH_CHANGE_COLOR_EVENT_NONE,
    CATEGORY_CHANGE_COLOR_EVENT_RED,
    CATEGORY_CHANGE_COLOR_EVENT_NONE
}
