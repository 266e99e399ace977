/*
 * Singleton that picks a view builder from the group's data-list style id. Only BRAND_INFO_STYLE
 * has a builder, BrandAnnouncementView; a missing style or any other id yields null.
 */
package com.calravo.purchase.app.view.GroupView;

import android.content.Context;
import android.view.View;

import com.calravo.purchase.app.model.DataListStyle;
import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.app.model.group.BrandStyle;

public class GroupViewFactory
{

    public static GroupViewFactory getInstance()
    {
        return SingletonHolder.instance;
    }

    public View createGroupView(Context context, Group group)
    {
        View view = null;
        DataListStyle dataListStyle = group.getDataListStyle();
        if (dataListStyle == null)
        {
            return view;
        }

        int styleId = dataListStyle.getStyleId();
        switch (styleId)
        {
            case BrandStyle.BRAND_INFO_STYLE:
                view = buildAnnouncementView(context, group);
                break;
            default:
                break;
        }
        return view;
    }

    private View buildAnnouncementView(Context context, Group group)
    {
        return BrandAnnouncementView.createView(context, group);
    }

    /**
     * Holder idiom: the JVM initialises this class, and so creates the single factory, on the
     * first getInstance call, with class-loading guaranteeing one instance across threads.
     */
    private static class SingletonHolder
    {
        private static final GroupViewFactory instance = new GroupViewFactory();
    }

}
