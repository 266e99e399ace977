package com.calravo.purchase.app.adapter.wrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps view types of nested adapters to sequential ids starting at 0, unless disabled.
 */
class ViewTypeMapper implements ViewTypeSwitch {
    private int nextViewType = 0;
    private Map<Integer, Integer> typeIds = new HashMap<Integer, Integer>();

    private boolean enabled = true;

    @Override
    public void setViewTypeEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Ids are handed out in first-seen order: 42 maps to 0, then 7 maps to 1, then 42 maps to 0
     * again. When disabled, the input is returned unchanged.
     */
    public int mapViewType(int viewType) {
        if (enabled) {
            Integer newViewType = typeIds.get(viewType);
            if (newViewType == null || newViewType < 0) {
                newViewType = nextViewType++;
                typeIds.put(viewType, newViewType);
            }
            viewType = newViewType;
        }
        return viewType;
    }
}
