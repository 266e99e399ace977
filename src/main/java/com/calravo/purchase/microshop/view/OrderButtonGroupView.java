/*
 * Bottom bar of up to three order action buttons plus a notice line. Each button forwards its
 * click to a listener set on its own, and the style setters change text, colour and background and
 * reapply fixed dp margins and padding. The buttons' layout parameters are cast to
 * RelativeLayout.LayoutParams, so the inflated layout must place them in a RelativeLayout.
 * Visibility set on this view is mirrored onto the inner root layout.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.DensityUtils;

public class OrderButtonGroupView extends FrameLayout implements View.OnClickListener {
    private View rootView;
    private TextView rightButton;
    private TextView centerButton;
    private TextView leftButton;
    private OnClickListener rightButtonListener;
    private OnClickListener centerButtonListener;
    private OnClickListener leftButtonListener;
    private TextView noticeText;

    public OrderButtonGroupView(Context context) {
        super(context);
        initViews(context);
    }

    public OrderButtonGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderButtonGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as parent attaches the content, so contentView is this FrameLayout
        // and each lookup searches its new children.
        View contentView = View.inflate(context, R.layout.order_button_group_view, this);
        rootView = contentView.findViewById(R.id.root_layout);
        rightButton = (TextView) contentView.findViewById(R.id.rightButton);
        centerButton = (TextView) contentView.findViewById(R.id.centerButton);
        leftButton = (TextView) contentView.findViewById(R.id.leftButton);
        // All three buttons share this view as click handler; onClick picks the target listener by
        // id.
        rightButton.setOnClickListener(this);
        centerButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);

        noticeText = (TextView) contentView.findViewById(R.id.buttonNotice);

    }

    /**
     * onClick reads the field at click time, so a listener can be set or replaced at any point;
     * null means the click is ignored.
     */
    public void setRightButtonListener(OnClickListener onClickListener) {
        this.rightButtonListener = onClickListener;
    }

    public void setCenterButtonListener(OnClickListener onClickListener) {
        this.centerButtonListener = onClickListener;
    }

    public void setLeftButtonListener(OnClickListener onClinkListener) {
        this.leftButtonListener = onClinkListener;
    }

    /**
     * The int is a string resource id resolved through the context, not literal text.
     */
    public void setRightButtonStyle(int text, int textColor, int backgroundResource) {
        setRightButtonStyle(
                getContext().getResources().getString(text),
                textColor,
                backgroundResource
        );
    }

    /**
     * The right button uses 5dp margins and 10dp by 5dp padding, tighter than the 10dp margins and
     * 15dp by 5dp padding of the other two.
     */
    public void setRightButtonStyle(String text, int textColor, int backgroundResource) {
        rightButton.setText(text);
        rightButton.setBackgroundResource(backgroundResource);
        rightButton.setTextColor(textColor);
        // The existing params object is edited in place and then handed back below.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightButton.getLayoutParams();
        lp.setMargins(
                DensityUtils.dp2px(5f),
                DensityUtils.dp2px(5f),
                DensityUtils.dp2px(5f),
                DensityUtils.dp2px(5f)
        );
        // Setting the params back requests a new layout so the changed margins take effect.
        rightButton.setLayoutParams(lp);
        rightButton.setPadding(
                DensityUtils.dp2px(10f),
                DensityUtils.dp2px(5f),
                DensityUtils.dp2px(10f),
                DensityUtils.dp2px(5f)
        );
    }

    /**
     * Resolves the string resource id, then applies the same styling as the String overload.
     */
    public void setCenterButtonStyle(int text, int textColor, int backgroundResource) {
        setCenterButtonStyle(
                getContext().getResources().getString(text),
                textColor,
                backgroundResource
        );
    }

    public void setCenterButtonStyle(String text, int textColor, int backgroundResource) {
        centerButton.setText(text);
        centerButton.setBackgroundResource(backgroundResource);
        centerButton.setTextColor(textColor);
        // Same margin update as the right button but with 10dp on every side.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) centerButton.getLayoutParams();
        lp.setMargins(
                DensityUtils.dp2px(10f),
                DensityUtils.dp2px(10f),
                DensityUtils.dp2px(10f),
                DensityUtils.dp2px(10f)
        );
        centerButton.setLayoutParams(lp);
        centerButton.setPadding(
                DensityUtils.dp2px(15f),
                DensityUtils.dp2px(5f),
                DensityUtils.dp2px(15f),
                DensityUtils.dp2px(5f)
        );
    }

    /**
     * Resolves the string resource id, then applies the same styling as the String overload.
     */
    public void setLeftButtonStyle(int text, int textColor, int backgroundResource) {
        setLeftButtonStyle(
                getContext().getResources().getString(text),
                textColor,
                backgroundResource
        );
    }

    public void setLeftButtonStyle(String text, int textColor, int backgroundResource) {
        leftButton.setText(text);
        leftButton.setBackgroundResource(backgroundResource);
        leftButton.setTextColor(textColor);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftButton.getLayoutParams();
        lp.setMargins(
                DensityUtils.dp2px(10f),
                DensityUtils.dp2px(10f),
                DensityUtils.dp2px(10f),
                DensityUtils.dp2px(10f)
        );
        leftButton.setLayoutParams(lp);
        leftButton.setPadding(
                DensityUtils.dp2px(15f),
                DensityUtils.dp2px(5f),
                DensityUtils.dp2px(15f),
                DensityUtils.dp2px(5f)
        );
    }

    /**
     * GONE removes the button from the layout, not just from sight.
     */
    public void setRightButtonVisible(boolean visible) {
        if (visible) {
            rightButton.setVisibility(VISIBLE);
        } else {
            rightButton.setVisibility(GONE);
        }
    }

    public void setLeftButtonVisible(boolean visible) {
        if (visible) {
            leftButton.setVisibility(VISIBLE);
        } else {
            leftButton.setVisibility(GONE);
        }
    }

    /**
     * Exposes the button itself so callers can change properties the style setters do not cover.
     */
    public TextView getRightButtonView() {
        return rightButton;
    }

    public TextView getCenterButtonView() {
        return centerButton;
    }

    public TextView getLeftButtonView() {
        return leftButton;
    }

    @Override
    public void onClick(View v) {
        // An unmatched id, or a button with no listener, does nothing.
        switch (v.getId()) {
            case R.id.leftButton:
                if (leftButtonListener != null) {
                    leftButtonListener.onClick(v);
                }
                break;
            case R.id.rightButton:
                if (rightButtonListener != null) {
                    rightButtonListener.onClick(v);
                }
                break;
            case R.id.centerButton:
                if (centerButtonListener != null) {
                    centerButtonListener.onClick(v);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Null or empty text hides the notice; any other text is shown.
     */
    public void setNotice(String notice) {
        if (TextUtils.isEmpty(notice)) {
            noticeText.setVisibility(GONE);
        } else {
            noticeText.setText(notice);
            noticeText.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
    }
}
