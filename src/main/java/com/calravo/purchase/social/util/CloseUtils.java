/*
 * Static helper that closes any Closeable. It does nothing for null and swallows IOException, so
 * cleanup in a finally block cannot throw it; runtime exceptions still propagate.
 */
package com.calravo.purchase.social.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams without throwing.
 */
public class CloseUtils {

    private CloseUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do: the stream is done with
        }
    }
}
