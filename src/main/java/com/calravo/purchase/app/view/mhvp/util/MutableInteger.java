/*
 * Holds a single int that can be read and replaced, comparing equal by value to another
 * MutableInteger or to a boxed Integer.
 */
package com.calravo.purchase.app.view.mhvp.util;

/**
 * A mutable integer wrapper without any thread safety.
 */
public final class MutableInteger {

    private int value;

    public MutableInteger(int value) {
        this.value = value;
    }

    public MutableInteger() {
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    /**
     * Equality with Integer is one-way, since Integer.equals never accepts a MutableInteger; null
     * and other types fall back to identity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof MutableInteger) {
            return value == ((MutableInteger) o).getValue();
        } else if (o instanceof Integer) {
            return value == (Integer) o;
        }
        return super.equals(o);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
