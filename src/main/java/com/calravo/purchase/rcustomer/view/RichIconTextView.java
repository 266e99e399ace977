/*
 * Cell for the attachment panel that inflates its layout. It keeps the ImageView and TextView
 * found under the platform ids icon and text2. Callers such as ConversationMessageBar style those
 * two views through the getters.
 */
package com.calravo.purchase.rcustomer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.purchase.R;

/**
 * 
 * 富文本框(用来附件的选择的)
 * 
 */
public class RichIconTextView extends FrameLayout {

    public RichIconTextView(Context context) {
        super(context);
        initView();
    }

    public RichIconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public RichIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.rc_view_rich_text, this);
        // Both lookups use platform ids, so the inflated layout must give its image and its text
        // those ids.
        iconView = (ImageView) findViewById(android.R.id.icon);
        nameView = (TextView) findViewById(android.R.id.text2);
    }

    public ImageView getIconView() {
        return iconView;
    }

    /**
     * @param iconView the iconView to set
     */
    public void setIconView(ImageView iconView) {
        // Only the stored reference changes. The new view is not added to this layout, and the
        // inflated one stays on screen.
        this.iconView = iconView;
    }

    /**
     * @return the nameView
     */
    public TextView getNameView() {
        return nameView;
    }

    /**
     * @param nameView the nameView to set
     */
    public void setNameView(TextView nameView) {
        this.nameView = nameView;
    }

    private ImageView iconView;
    private TextView nameView;
}
