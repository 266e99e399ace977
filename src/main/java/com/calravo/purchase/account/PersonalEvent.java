/*
 * Enum with one constant, UPDATE_USER_INFO, used as an event value.
 */
package com.calravo.purchase.account;

public enum PersonalEvent {

    UPDATE_USER_INFO
}
