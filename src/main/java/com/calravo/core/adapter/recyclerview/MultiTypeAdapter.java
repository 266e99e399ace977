/*
 * Restricts a DelegationAdapter's header and footer to HeaderFooterDelegate rows, which include
 * BaseHeaderAdapter.
 */
package com.calravo.core.adapter.recyclerview;

import java.util.List;

/**
 * A delegation adapter whose header and footer are HeaderFooterDelegates.
 */
public class MultiTypeAdapter<T extends List<?>> extends DelegationAdapter<T> {

    public MultiTypeAdapter(T items, HeaderFooterDelegate header, HeaderFooterDelegate footer) {
        super(items, header, footer);
    }
}
