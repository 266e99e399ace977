/*
 * Screen for typing one new tag name, with a title bar holding close and confirm actions. The text
 * watcher, close and confirm behaviour live in separate listener classes that receive this
 * activity. hasContent tells whether the field holds any non-blank text.
 */
package com.calravo.purchase.social.publish;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.calravo.core.fonts.CustomEditText;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseActivity;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;

public class TagAddActivity extends BaseActivity {

    private TopBarView topBar;

    CustomEditText tagEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tag);
        initEditText();
        initTopBar();
    }

    private void initEditText() {
        tagEditText = (CustomEditText) mViewFinder.findView(R.id.add_tag_et);
        // The watcher receives the whole activity, not just the field.
        tagEditText.addTextChangedListener(new TagTextWatcher(this));
    }

    private void initTopBar() {
        topBar = (TopBarView) mViewFinder.findView(R.id.add_tab_topbar);
        topBar.setTopBarStyle(TopBarStyle.BASIC_STYLE_1);
        // Back arrow and system Back both leave through listeners or onBackPressed; confirm is
        // wired separately below.
        topBar.getLeftView().setOnLeftTextViewClickListener(new TagAddCloseListener(this));

        CustomTextView middleTextView = new CustomTextView(this);
        middleTextView.setText("标签");
        middleTextView.setGravity(Gravity.CENTER);
        middleTextView.setTextSize(18);
        middleTextView.setTextColor(0xff333333);

        // The middle view is cleared, and the title is added to it.
        topBar.getMiddleView().removeAllViews();
        topBar.getMiddleView().addView(middleTextView);

        // The right-side text of the bar becomes the confirm button.
        TextView confirText = topBar.getRightView().getTextView();
        confirText.setText("确定");
        confirText.setOnClickListener(new TagAddConfirmListener(this));
    }

    final boolean hasContent() {
        // True when the trimmed text is not empty: "  a " gives true and "   " gives false.
        return tagEditText.getText().toString().trim() != null && !tagEditText.getText().toString().trim().equals("");
    }

    @Override
    public void onBackPressed() {
        // Finishes first, then plays the closing transition.
        super.onBackPressed();
        AppUtils.overrideTransitionAnim(this, true);
    }
}
