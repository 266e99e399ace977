/*
 * Builds a vertical layout of pager, dot indicator and set toolbar inside a PopupWindow shown at
 * the bottom of the activity's window. setRenderer gives the toolbar one entry per page set and
 * gives the pager its adapter. From then on the popup relays events both ways: pager page and set
 * changes move the indicator and the toolbar selection, and toolbar taps switch the pager's set.
 * Sets are matched by uuid.
 */
package com.calravo.purchase.social.emoji.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.social.emoji.bean.PageSetEntity;
import com.calravo.purchase.social.emoji.render.EmojiRenderer;

/**
 * The publish screen's emoji keyboard, in a popup at the bottom of the window: the pager, its
 * dots and the set icons.
 */
public class EmojiPopup extends PopupWindow implements EmoticonsFuncView.OnIndicatorListener,
        EmoticonsToolBarView.OnToolBarItemClickListener {

    private final Activity activity;
    private final EmoticonsFuncView funcView;
    private final EmoticonsIndicatorView indicatorView;
    private final EmoticonsToolBarView toolBarView;

    public EmojiPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFF3F3F3);
        funcView = new EmoticonsFuncView(activity);
        indicatorView = new EmoticonsIndicatorView(activity);
        toolBarView = new EmoticonsToolBarView(activity);
        // Height 0 with weight 1 lets the pager take whatever space the 20dp indicator and the
        // 40dp toolbar leave.
        content.addView(funcView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(indicatorView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(20)));
        content.addView(toolBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(40)));
        funcView.setOnIndicatorListener(this);
        toolBarView.setOnToolBarItemClickListener(this);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that, with outside touches enabled, a tap outside the
        // popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(0xFFF3F3F3));
        setOutsideTouchable(true);
    }

    /** Shows the renderer's page sets. */
    public void setRenderer(EmojiRenderer renderer) {
        // Only sets already in the renderer get toolbar entries, so add all sets before calling
        // this.
        for (PageSetEntity set : renderer.getPageSetEntityList()) {
            toolBarView.addPageSet(set);
        }
        funcView.setAdapter(renderer);
    }

    public void showPopup() {
        // Anchored to the decor view at the bottom with no offset, so it sits along the window's
        // lower edge.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onPageSetIndicator(int index, PageSetEntity setEntity) {
        indicatorView.showIndicator(index, setEntity);
    }

    @Override
    public void onEmojiPageChanged(int total, int current, PageSetEntity setEntity) {
        indicatorView.moveIndicator(total, current, setEntity);
    }

    @Override
    public void onPageSetChanged(PageSetEntity setEntity) {
        // The toolbar entry is picked by the set's uuid.
        toolBarView.setToolBtnSelect(setEntity.getUuid());
    }

    @Override
    public void onToolBarItemSelected(PageSetEntity setEntity) {
        funcView.setCurrentPageSet(setEntity);
    }
}
