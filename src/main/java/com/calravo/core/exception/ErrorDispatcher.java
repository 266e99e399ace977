/*
 * Static entry point that routes an error to an ErrorHandler accepting its type or a supertype.
 */
package com.calravo.core.exception;

import com.calravo.core.utils.log.Logger;

/**
 * Hands an error to its handler. A null handler or error is only logged.
 */
public class ErrorDispatcher {

    public static <E> void dispatch(ErrorHandler<? super E> handler, E error) {
        // If either side is missing, the error is logged and not passed on, so nulls never reach
        // onError.
        if (handler == null || error == null) {
            Logger.warn("ErrorDispatcher", "dropped error " + error + " for handler " + handler);
            return;
        }
        handler.onError(error);
    }
}
