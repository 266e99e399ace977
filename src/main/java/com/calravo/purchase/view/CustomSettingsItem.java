/*
 * A settings row with a title and an on/off icon, set up from XML attributes in the two-argument
 * constructor. A click calls `toggle`, which flips `checked`. `updateState` then draws the
 * matching icon and calls `onChecked` or `onUnchecked` on the listener. Only the two-argument
 * constructor inflates the layout. The other two leave the view fields null, so the methods that
 * touch those views need an instance built from XML.
 */
package com.calravo.purchase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.view.widget.CustomRelativeLayout;

public class CustomSettingsItem extends RelativeLayout implements View.OnClickListener {

    private TextView titleView;
    private ImageView switchView;
    private int onIconRes;
    private int offIconRes;
    /**
     * Starts as true, and the two-argument constructor then sets it from attribute index 8 with
     * true as the default.
     */
    private boolean checked = true;
    private OnToggleListener onToggleListener;
    CustomRelativeLayout container;

    public CustomSettingsItem(Context context) {
        super(context);

    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes only the flag: it neither redraws the icon nor calls the listener. `toggle`, `check`
     * and `uncheck` do both.
     */
    public void setStatus(boolean status) {
        this.checked = status;
    }

    public CustomSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_setting_item, this, true);

        titleView = (TextView) findViewById(R.id.title_setting_item);
        switchView = (ImageView) findViewById(R.id.switch_setting_item);
        container = (CustomRelativeLayout) findViewById(R.id.fragment_person_rl);

        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsItem, 0, 0);

        // Attributes are read by raw index into `R.styleable.SettingsItem`, so these numbers must
        // keep matching that array's order.
        int lineOrientation = typedArray.getInt(0, 0);// lineOrientation
        float stokeWidth = typedArray.getDimension(2, 0);// stokeWidth
        int lineColor = typedArray.getColor(1, Color.BLACK);// lineColor

        String title = typedArray.getString(6);// 标题文字

        container.setLineColor(lineColor);
        container.setLineOrientation(lineOrientation);
        container.setStokeWidth(stokeWidth);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // Icon type 0 hides the switch, and 1 shows the on or off icon according to `checked`. Any
        // other value leaves the switch as the layout defines it.
        int iconType = typedArray.getInt(7, 0);// 图标类型
        onIconRes = typedArray.getResourceId(4, 0); // 开启图标
        offIconRes = typedArray.getResourceId(5, 0); // 关闭图标
        checked = typedArray.getBoolean(8, true);

        if (iconType == 0) {
            switchView.setVisibility(View.GONE);
        }
        else if (iconType == 1) {
            switchView.setVisibility(View.VISIBLE);
            if (checked) {
                switchView.setImageResource(onIconRes);
            }
            else {
                switchView.setImageResource(offIconRes);
            }
        }

        // The `TypedArray` is recycled only after its last read. The click listener makes a tap
        // anywhere on the row toggle the state.
        typedArray.recycle();
        setOnClickListener(this);
    }

    public CustomSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    private void updateState() {
        // Both branches force the switch visible, so a row whose icon type 0 hid the switch shows
        // it after its first toggle. The listener is called after the new icon is set.
        if (isChecked()) {
            switchView.setVisibility(View.VISIBLE);
            switchView.setImageResource(onIconRes);
            if (onToggleListener != null) {
                onToggleListener.onChecked();
            }
        }
        else {
            switchView.setVisibility(View.VISIBLE);
            switchView.setImageResource(offIconRes);
            if (onToggleListener != null) {
                onToggleListener.onUnchecked();
            }
        }
    }

    public void toggle() {
        setStatus(!isChecked());
        updateState();
    }

    /**
     * `check` and `uncheck` call the listener even when the state is already the requested one.
     */
    public void check() {
        setStatus(true);
        updateState();
    }

    public void uncheck() {
        setStatus(false);
        updateState();
    }

    public void setOnToggleListener(OnToggleListener onToggleListener) {
        this.onToggleListener = onToggleListener;
    }

    public interface OnToggleListener {
        public void onChecked();

        public void onUnchecked();
    }

    public void setText(String text) {
        // Null or empty text is ignored, and the previous title stays.
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }

    /**
     * 设置item的背景
     * 
     * @param resId
     */
    public void setItemBackgroundResource(int resId) {
        container.setBackgroundResource(resId);
    }

    /**
     * 设置文字大小
     * 
     * @param size
     */
    public void setTextSize(int size) {
        titleView.setTextSize(size);
    }

    /**
     * 获取自定义Layout
     * 
     * @return CustomRelativeLayout
     */
    public CustomRelativeLayout getCustomRelativeLayout() {
        return container;
    }

}
