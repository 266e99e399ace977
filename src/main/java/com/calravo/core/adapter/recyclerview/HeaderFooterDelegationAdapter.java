/*
 * Restricts a DelegationAdapter's header and footer to HeaderFooterAdapter rows; everything else
 * is inherited.
 */
package com.calravo.core.adapter.recyclerview;

import java.util.List;

/**
 * A delegation adapter whose header and footer are HeaderFooterAdapters.
 */
public class HeaderFooterDelegationAdapter<T extends List<?>> extends DelegationAdapter<T> {

    public HeaderFooterDelegationAdapter(T items, HeaderFooterAdapter header, HeaderFooterAdapter footer) {
        super(items, header, footer);
    }
}
