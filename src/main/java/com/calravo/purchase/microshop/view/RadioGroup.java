/*
 * A horizontal LinearLayout that keeps single selection among its RadioButton children, tracking
 * the selected child's view id in checkedId, where -1 means none. Selection can come from the XML
 * attribute, a child added already checked, a click on a child, or check(). Each path unchecks the
 * previous child by id, checks the new one and records the id through setCheckedId, which notifies
 * the RadioGroupChangeCallback. The ignoreCheckChange flag marks stretches where child state is
 * changed programmatically, and the nested LayoutParams let children omit width and height in XML.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.calravo.purchase.R;

/**
 * Radio容器 选中状态在此  这个东西是用来拟Radio组件的
 *
 */
public class RadioGroup extends LinearLayout {
    //回调
    public interface RadioGroupChangeCallback {
        void onCheckedChanged2(RadioGroup group, int checkedId);
    }

    //状态改变监听器
    private RadioGroupChangeCallback checkedChangeCallback;

    //临时关闭状态检查
    private boolean ignoreCheckChange = false;

    //监听
    private CompoundButton.OnCheckedChangeListener checkChangeListener;

    //ID
    private int checkedId = -1;

    /**
     * 在xml中调用
     */
    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initiate attribute
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RadioGroup, R.attr.radioButtonStyle, 0);
        // Attribute index 0 holds the id of the initially checked child; it can only be applied in
        // onFinishInflate, once the children exist.
        int value = a.getResourceId(
                0, -1);
        if (value != -1) {
            checkedId = value;
        }
        this.setOrientation(HORIZONTAL);
        a.recycle();
        initListener();
    }

    public RadioGroup(Context context) {
        super(context);
        this.setOrientation(HORIZONTAL);
        initListener();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        checkChangeListener = new RadioGroupCheckedListener();
    }

    /**
     * 实现被选择状态监听
     *
     */
    private class RadioGroupCheckedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The flag stops this listener from reacting to the uncheck it triggers itself; it is
            // cleared before setCheckedId, so later changes are handled again.
            if (!ignoreCheckChange) {
                ignoreCheckChange = true;
                if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }

                ignoreCheckChange = false;
                int id = buttonView.getId();
                setCheckedId(id);
            }
        }
    }

    /**
     * finish all children and set listener on all radioButtons
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // Each RadioButton child gets a group listener that replaces its own click listener,
            // so a click selects the child instead of just reporting its state.
            if (child != null && child instanceof RadioButton) {
                ((RadioButton) child).setOnClickListener(new SetOnclickListener(child));
            }
        }
        // set the checked id
        if (checkedId != -1) {
            // The initial id from XML is applied now that the children are attached, and
            // setCheckedId then notifies the group callback once.
            ignoreCheckChange = true;
            setChildChecked(checkedId, true);
            ignoreCheckChange = false;
            setCheckedId(checkedId);
        }
    }

    /**
     * onclick listener
     */
    private class SetOnclickListener implements OnClickListener {
        private View view;

        SetOnclickListener(View v) {
            view = v;
        }

        @Override
        public void onClick(View v) {
            if (view instanceof RadioButton) {
                RadioButton button = (RadioButton) view;
                // Trace: with A checked, clicking B unchecks A (A's listener gets false), checks B
                // (B's listener gets true) and reports B's id. Clicking A while A is already
                // checked unchecks and rechecks it, so its listener sees false and then true.
                setChildChecked(checkedId, false);
                button.setChecked(true);
                setCheckedId(view.getId());
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A child that arrives already checked takes over the selection; the previous child is
        // unchecked before the new id is recorded.
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                ignoreCheckChange = true;
                if (checkedId != -1) {
                    setChildChecked(checkedId, false);
                }
                ignoreCheckChange = false;
                setCheckedId(button.getId());
            }
        }
        super.addView(child, index, params);
    }

    /**设定选取状态
     * @param id 要选中的按钮ID，-1表示不选
     */
    public void check(int id) {
        // A new id replaces the selection, and the current id is a no-op. -1 always passes the
        // test, so clearCheck notifies the callback even when nothing was checked. For example,
        // with 5 checked, check(7) unchecks 5, checks 7 and reports 7.
        if (id == -1 || id != checkedId) {
            if (checkedId != -1) {
                setChildChecked(checkedId, false);
            }
            if (id != -1) {
                setChildChecked(id, true);
            }
            setCheckedId(id);
        }
    }

    /**
     * 设定被选中的按钮
     */
    private void setCheckedId(int id) {
        // Notifies on every call, including when the id is unchanged.
        checkedId = id;
        if (checkedChangeCallback != null) {
            checkedChangeCallback.onCheckedChanged2(this, checkedId);
        }
    }

    /**
     * 按钮选中状态改变
     */
    private void setChildChecked(int id, boolean flag) {
        // Looks the id up in this view's subtree; an id that matches no view, or matches a view
        // that is not a RadioButton, is ignored.
        View v = findViewById(id);
        if (v != null && v instanceof RadioButton)
            ((RadioButton) v).setChecked(flag);
    }

    /**
     * 返回选取按钮的ID
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * 清除选取状态
     */
    public void clearCheck() {
        check(-1);
    }

    /**
     * Register a callback to be invoked when the checked radio button changes
     * in this group.
     *
     * @param listener the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(RadioGroupChangeCallback listener) {
        checkedChangeCallback = listener;
    }

    /**
     * <p>
     * This set of layout parameters defaults the width and the height of the
     * children to {@link #WRAP_CONTENT} when they are not specified in the XML
     * file. Otherwise, this class uses the value read from the XML file.
     * </p>
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        /**
         * {@inheritDoc}
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        /**
         * {@inheritDoc}
         */
        public LayoutParams(int w, int h) {
            super(w, h);
        }

        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {

            // A missing layout_width or layout_height defaults to WRAP_CONTENT instead of being
            // required, so XML children may leave them out.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }
}
