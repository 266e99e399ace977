/*
 * Converts a group's style into a new BannerGroup that carries only the top and bottom line flags.
 */
package com.calravo.purchase.app.util;

import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.app.model.GroupStyle;

/**
 * Reads a group's style settings.
 */
public class GroupStyleUtils {

    /**
     * The group's divider lines (style dividerTop / dividerBottom = 1) as the BannerGroup flags
     * that GroupDividers reads.
     */
    public static BannerGroup getDividerStatus(Group group) {
        BannerGroup status = new BannerGroup();
        GroupStyle style = group.getStyle();
        // A missing style, or any value other than 1, means no line.
        status.setHasAboveLine(style != null && style.getDividerTop() == 1);
        status.setHasBottomLine(style != null && style.getDividerBottom() == 1);
        return status;
    }
}
