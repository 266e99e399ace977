/*
 * Checked exception that holds a display message and, through the second constructor, the
 * underlying cause.
 */
package com.calravo.core.exception;

/**
 * An error reported to a view, with the message to show.
 */
public class BaseError extends Exception {

    public BaseError(String message) {
        super(message);
    }

    public BaseError(String message, Throwable cause) {
        super(message, cause);
    }
}
