/*
 * A compound view pairing a state icon with a text label, keeping its own checked flag. setChecked
 * swaps the icon between the two image resources and notifies the RadioButtonCheckListener only
 * when the flag actually changes. A click reports the current state to the listener without
 * changing it, which leaves toggling to the listener or to a RadioGroup that replaces the click
 * listener.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.R;

/**
 * 可以切换的控件
 * 支持两种状态，启动和关闭
 * 可设定选中，未选中的ICON和文本信息
 * 支持对状态切换的监听
 *
 */
public class RadioButton extends LinearLayout implements View.OnClickListener {
    //选中
    private int checkedImageRes;

    //未选中
    private int uncheckedImageRes;

    //当前状态
    private boolean checked;

    //状态图是那张
    private ImageView iconView;

    //状态文本
    private TextView textView;

    //状态监听器
    RadioButtonCheckListener listener;

    /**
     * 代码中调用
     */
    public RadioButton(Context context) {
        // This constructor sets no image resources, text size, text colour or click listener;
        // those come only from the XML constructor.
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.radiobutton, this, true);
        iconView = (ImageView) findViewById(R.id.checkButton);
        textView = (TextView) findViewById(R.id.checkText);
    }

    /**
     * XML中调用
     */
    public RadioButton(Context context, AttributeSet atts) {
        super(context, atts);

        LayoutInflater.from(context).inflate(R.layout.radiobutton, this, true);

        iconView = (ImageView) findViewById(R.id.checkButton);
        textView = (TextView) findViewById(R.id.checkText);

        // 获取布局文件中设置的属性值
        TypedArray ta = context.obtainStyledAttributes(atts,
                R.styleable.RadioButton, 0, 0);
        // Styleable indexes: 0 is the text, 1 and 2 are the checked and unchecked icons, and 3 is
        // a drawable placed left of the text. A missing resource reads as 0.
        checkedImageRes = ta.getResourceId(1, 0);
        uncheckedImageRes = ta.getResourceId(2,
                0);
        // checked is still false at this point, so the unchecked icon is shown first.
        setCheckedImageState(checked);
        if (ta.hasValue(3)) {
            int resId = ta
                    .getResourceId(3, 0);
            if (resId != 0) {
                textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            }
        }
        String text = ta.getString(0);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        textView.setTextSize(13f);
        textView.setTextColor(getResources().getColor(R.color.text_dark_gray));
        ta.recycle();
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * 对自身的改变
     */
    public void setChecked(boolean flag) {
        // A call with the current value is ignored, so this path never sends the listener a
        // duplicate notification.
        if (checked != flag) {
            checked = flag;
            setCheckedImageState(checked);
            if (listener != null) {
                listener.onCheckedChanged(flag);
            }
        }
    }

    /**
     * UI层面的改变
     */
    private void setCheckedImageState(boolean flag) {
        if (flag) {
            iconView.setImageResource(checkedImageRes);
        } else {
            iconView.setImageResource(uncheckedImageRes);
        }
    }

    /**
     * 选取状态监听器
     *
     */
    public interface RadioButtonCheckListener {
        void onCheckedChanged(boolean isChecked);
    }

    /**
     * 对被选取状态的监听
     */
    public void setonRadioButtonCheckedListener(
            RadioButtonCheckListener listener) {
        this.listener = listener;
    }

    /**
     * 触发监听器
     */
    @Override
    public void onClick(View v) {
        // The state is reported unchanged, so an unchecked button reports false on every click.
        if (v == this) {
            if (listener != null) {
                listener.onCheckedChanged(checked);
            }
        }
    }
}
