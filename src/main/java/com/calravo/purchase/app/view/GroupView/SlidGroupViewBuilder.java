/*
 * Singleton that builds a sliding product view for a group. createView checks the group's list
 * style, and only for the slid-view style does it wrap a CustomSlidView over the group's bean list
 * in a CustomLinearLayoutView. Every other case returns null, so callers must handle a missing
 * view.
 */
package com.calravo.purchase.app.view.GroupView;

import android.content.Context;
import android.view.View;

import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.DataListStyle;
import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.app.model.group.ProductStyle;
import com.calravo.purchase.categorynew.customview.CustomLinearLayoutView;
import com.calravo.purchase.categorynew.customview.CustomSlidView;

import java.util.ArrayList;

public class SlidGroupViewBuilder {

    /**
     * Holds the instance, which the JVM creates on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final SlidGroupViewBuilder instance = new SlidGroupViewBuilder();
    }

    public static SlidGroupViewBuilder getInstance() {
        return SingletonHolder.instance;
    }

	public View createView(Context context, Group group) {
        DataListStyle dataListStyle = group.getDataListStyle();
		ArrayList<BaseBean> baseBeanList = group.getBaseBeanList();
		// Remains null when the group has no list style, or a style other than
		// STYLE_PRODUCT_SLID_VIEW.
		View view = null;
        if(dataListStyle != null) {
			if(dataListStyle.getStyleId() == ProductStyle.STYLE_PRODUCT_SLID_VIEW) {
                view = createSlidView(context, baseBeanList);
            }
        }

        return view;
	}

    private View createSlidView(Context context, ArrayList<BaseBean> baseBeanList) {

        // The slid view becomes the container's only child, added right after both are built.
        CustomLinearLayoutView customLinearLayoutView = new CustomLinearLayoutView(context, 10, 22);
        CustomSlidView slidView = new CustomSlidView(context, baseBeanList);
        customLinearLayoutView.addView(slidView);
        return customLinearLayoutView;
    }

}
