/*
 * Two-option toggle for the top bar, with a text view and a red-dot marker on each side. The
 * leftSelected flag picks which side is drawn red and which dark gray, and updateTextColors
 * applies it. Each text view gets a handler object built with this view. The listeners given to
 * the setters are not attached to the text views; they are kept in package-visible fields that
 * those handlers can reach.
 */
package com.calravo.purchase.app.view.topbarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;

public class TopBarCollectionBtnView extends FrameLayout{
    private TextView leftTextView;
    private TextView rightTextView;
    private View leftRedPoint;
    private View rightRedPoint;

    /**
     * Starts with the left side selected, so the first color pass makes the left text red.
     */
    boolean leftSelected = true;

    View.OnClickListener leftClickListener;
    View.OnClickListener rightClickListener;

    public TopBarCollectionBtnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    public TopBarCollectionBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public TopBarCollectionBtnView(Context context) {
        super(context);

        initViews(context);
    }

    private void initViews(Context context){
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.topbar_collection_view, this);
        leftTextView = (TextView) findViewById(R.id.tv_left_btn);
        rightTextView = (TextView) findViewById(R.id.tv_right_btn);
        leftRedPoint = findViewById(R.id.left_red_point);
        rightRedPoint = findViewById(R.id.right_red_point);

        bindClickListeners();

        updateTextColors();
    }

    private void bindClickListeners(){
        leftTextView.setOnClickListener(new CollectionSelectedClickListener(this));
        rightTextView.setOnClickListener(new CollectionUnselectedClickListener(this));
    }

    /**
     * The selected side gets color_red and the other color_dark_gray. One color comes from the
     * view's context and the other from the application context.
     */
    final void updateTextColors(){
        if(leftSelected) {
            leftTextView.setTextColor(getContext().getResources().getColor(R.color.color_red));
            rightTextView.setTextColor(CalravoApplication.getAppContext().getResources().getColor(R.color.color_dark_gray));
        }else{
            leftTextView.setTextColor(CalravoApplication.getAppContext().getResources().getColor(R.color.color_dark_gray));
            rightTextView.setTextColor(getContext().getResources().getColor(R.color.color_red));
        }
    }

    public void setLeftTitleText(String text) {
        leftTextView.setText(text);
    }

    public void setRightTitleText(String text) {
        rightTextView.setText(text);
    }

    public boolean getCurrentSelectStatus(){
        return leftSelected;
    }

    /**
     * Only updates state and colors; no click listener is called.
     */
    public void setCurrentSelectStatus(boolean isLeftSelected) {
        leftSelected = isLeftSelected;
        updateTextColors();
    }

    public void setOnLeftBtnClickListener(View.OnClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setOnRightBtnClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
    }

    /**
     * GONE removes the dot from layout rather than just hiding it.
     */
    public void setLeftRedPointVisible(boolean isVisible) {
        if (isVisible) {
            leftRedPoint.setVisibility(View.VISIBLE);
        } else {
            leftRedPoint.setVisibility(View.GONE);
        }
    }

    public void setRightPointVisible(boolean isVisible) {
        if (isVisible) {
            rightRedPoint.setVisibility(View.VISIBLE);
        } else {
            rightRedPoint.setVisibility(View.GONE);
        }
    }
}
