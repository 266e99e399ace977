/*
 * Uses the BannerGroup style the group already carries, and builds one from the data list style
 * only when that style is missing. In both cases the banner list is replaced with the group's
 * Banner items. The returned object can therefore be the group's own style object, changed in
 * place.
 */
package com.calravo.purchase.app.util;

import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.DataListStyle;
import com.calravo.purchase.app.model.Group;

import java.util.ArrayList;

/**
 * Turns a group of the new list api into the BannerGroup the banner views draw: the group's
 * banner style (or, without one, its data list style), its banners and its start and end info.
 */
public class GroupConverter {

    public static BannerGroup toBannerGroup(Group group) {
        BannerGroup bannerGroup = group.getBannerGroupStyle();
        // When neither style is present, the new BannerGroup keeps its default values.
        if (bannerGroup == null) {
            bannerGroup = new BannerGroup();
            DataListStyle style = group.getDataListStyle();
            if (style != null) {
                bannerGroup.setStyle(style.getStyleId());
                bannerGroup.setSlidingMode(String.valueOf(style.getSlidingMode()));
                bannerGroup.setNumberPerRow(style.getColumns());
                // Gap sizes become on/off flags: any positive size turns the gap on, and the size
                // itself is not kept.
                bannerGroup.setHasGap(style.getGapHorizontal() > 0);
                bannerGroup.setHasVerticalGap(style.getGapVertical() > 0);
            }
        }
        ArrayList<Banner> banners = new ArrayList<Banner>();
        // Beans of other types are left out, so the banner list can be shorter than the group's
        // list, or empty.
        for (BaseBean bean : group.getBaseBeanList()) {
            if (bean instanceof Banner) {
                banners.add((Banner) bean);
            }
        }
        bannerGroup.setBannerList(banners);
        // Start and end info already set on the style take priority; the group's values only fill
        // the ones that are missing.
        if (bannerGroup.getStartInfo() == null) {
            bannerGroup.setStartInfo(group.getStartInfo());
        }
        if (bannerGroup.getEndInfo() == null) {
            bannerGroup.setEndInfo(group.getEndInfo());
        }
        return bannerGroup;
    }
}
