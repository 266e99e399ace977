/*
 * Single-method hook that returns the body string to parse in place of the raw one.
 */
package com.calravo.core.network.filter;

/**
 * Cleans a response body before a TypedRequest parses it.
 */
public interface RequestFilter {

    String filter(String body);
}
