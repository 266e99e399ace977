/*
 * Static checks that throw at once on bad arguments, so a failure shows up where the argument came
 * in.
 */
package com.calravo.core.utils.check;

/**
 * Argument checks that fail fast.
 */
public class Preconditions {

    /**
     * The checked reference comes back, so the check can be done in line with an assignment.
     */
    public static <T> T checkNotNull(T reference, String name) {
        if (reference == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return reference;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
