/*
 * Callback contract that takes one error of type E per call.
 */
package com.calravo.core.exception;

/**
 * Handles one kind of error (e.g. a VolleyError): toasts it, logs it or shows it in a view.
 */
public interface ErrorHandler<E> {

    void onError(E error);
}
