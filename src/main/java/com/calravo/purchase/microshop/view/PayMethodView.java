/*
 * One selectable payment row inflated from item_paymethod, with an icon, a name, an optional
 * description and tag labels, a checkbox and a divider line. The row's selected state is the
 * checkbox state, because setSelected and isSelected are overridden to write and read it. Clicks
 * on the checkbox or on the whole row go to onClick and are passed to a single
 * OnViewClickListener.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class PayMethodView extends FrameLayout implements View.OnClickListener {
    private CheckBox payCheckBox;
    private RelativeLayout layout;
    private ImageView payIcon;
    private TextView payName;
    private LinearLayout tagContainer;
    private TextView payDescription;
    private Context context;
    OnViewClickListener onViewClickListener;
    private View dividerLine;

    public PayMethodView(Context context) {
        super(context);
        initView(context);

    }

    public PayMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public PayMethodView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    private void initView(Context cxt) {
        context = cxt;
        // Passing this as the root attaches the inflated layout directly under this FrameLayout.
        View view = View.inflate(context, R.layout.item_paymethod, this);
        ViewFinder finder = new ViewFinder(view);
        layout = (RelativeLayout) finder.find(R.id.layout);
        payCheckBox = (CheckBox) finder.find(R.id.payCheckBox);
        payIcon = (ImageView) finder.find(R.id.payIcon);
        payName = (TextView) finder.find(R.id.payName);
        payDescription = (TextView) finder.find(R.id.payDescription);
        tagContainer = (LinearLayout) finder.find(R.id.tagContainer);
        dividerLine = finder.find(R.id.dividerline);
        bindListeners(view);
    }

    /**
     * Both targets go to onClick, which tells them apart by id.
     */
    private void bindListeners(View view) {
        payCheckBox.setOnClickListener(this);
        layout.setOnClickListener(this);
    }

    public void setPayIcon(int iconId) {
        payIcon.setImageResource(iconId);
    }

    public void setPayName(String string) {
        payName.setText(string);
    }

    public void setPayDescription(String string) {
        Logger.debug("yedr[PayMethodView]", "setPayDescription-->" + string);
        // A null or empty description hides the field; a non-empty one only sets the text and does
        // not change visibility.
        if (TextUtils.isEmpty(string)) {
            ViewUtils.setGone(payDescription, true);// hide the description when it is empty
        } else {
            payDescription.setText(string);
        }
    }

    /**
     * Each call appends one label per string without clearing earlier labels, so calling it twice
     * shows every tag twice.
     */
    public void setPayTagLists(ArrayList<String> tagLists) {
        if (!AppUtils.isListEmpty(tagLists)) {
            Iterator<String> iterator = tagLists.iterator();
            while (iterator.hasNext()) {
                String tag = iterator.next();
                TextView tagView = createTagView(tag);
                tagContainer.addView(tagView);
                // The margin is set after addView because a new view has no layout params until
                // its parent assigns them; called earlier, setTagMargin would do nothing.
                setTagMargin(tagView);
            }
        }
    }

    private TextView createTagView(String payTag) {
        TextView view = new CustomTextView(context);
        view.setText(payTag);
        // setTextSize(float) takes scaled pixels, so this is 10sp.
        view.setTextSize(10f);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getResources().getColor(R.color.color_white));
        view.setBackgroundResource(R.drawable.pay_tuijian_icon);
        return view;

    }

    private void setTagMargin(TextView view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            // The parent is a LinearLayout, whose layout params extend MarginLayoutParams, so this
            // cast holds; the right margin of 10 is in pixels, not dp.
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            marginLayoutParams.setMargins(0, 0, 10, 0);
            view.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public void setSelected(boolean isSelected) {
        payCheckBox.setChecked(isSelected);
    }

    @Override
    public boolean isSelected() {
        return payCheckBox.isChecked();
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        onViewClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles itself before its click listener runs, so tapping a checked box
        // unchecks it before the listener is told; tapping the row only ever checks it.
        switch (v.getId()) {
            case R.id.layout:
                payCheckBox.setChecked(true);
                // falls through to notify the listener
            case R.id.payCheckBox:
                // 处理选中
                if (onViewClickListener != null) {
                    onViewClickListener.onPayMethodClick();
                }
                break;
            default:
                break;
        }

    }

    public View getDividerLine() {
        return dividerLine;
    }

    public interface OnViewClickListener {
        void onPayMethodClick();
    }

}
