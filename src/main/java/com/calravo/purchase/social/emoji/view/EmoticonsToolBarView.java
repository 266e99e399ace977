/*
 * Holds a horizontally scrolling row of icon buttons, one per emoticon set, inside an inner
 * LinearLayout. Each button is tagged with its set's uuid, and taps go to the
 * OnToolBarItemClickListener. setToolBtnSelect highlights the button whose tag matches a uuid,
 * which is how the pager's set changes are mirrored here. The first button added starts selected.
 */
package com.calravo.purchase.social.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.social.emoji.bean.PageSetEntity;

/**
 * The row of set icons under the emoji pager; tapping one asks for its set.
 */
public class EmoticonsToolBarView extends HorizontalScrollView {

    public interface OnToolBarItemClickListener {
        void onToolBarItemSelected(PageSetEntity setEntity);
    }

    /**
     * The inner row; a HorizontalScrollView holds a single child, so all buttons are added here.
     */
    private final LinearLayout buttons;
    private OnToolBarItemClickListener listener;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        this.listener = listener;
    }

    public void addPageSet(final PageSetEntity setEntity) {
        ImageView button = new ImageView(getContext());
        int padding = DensityUtils.dp2px(8);
        button.setPadding(padding, padding, padding, padding);
        button.setImageResource(setEntity.getIconRes());
        // The uuid tag is the key that setToolBtnSelect matches on.
        button.setTag(setEntity.getUuid());
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after buttons are added.
                if (listener != null) {
                    listener.onToolBarItemSelected(setEntity);
                }
            }
        });
        buttons.addView(button, new LinearLayout.LayoutParams(DensityUtils.dp2px(50), LinearLayout.LayoutParams.MATCH_PARENT));
        // Only the first set added is preselected; later additions leave the selection unchanged.
        if (buttons.getChildCount() == 1) {
            setToolBtnSelect(setEntity.getUuid());
        }
    }

    /** Marks the set's button as the selected one. */
    public void setToolBtnSelect(String uuid) {
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            // A null or unknown uuid leaves every button unselected. Background resource 0 clears
            // the highlight from the others.
            boolean selected = uuid != null && uuid.equals(button.getTag());
            button.setSelected(selected);
            button.setBackgroundResource(selected ? R.color.color_e5e5e5 : 0);
        }
    }
}
