/*
 * A frame with a message icon and a number label from an inflated layout. Setters update either
 * view, and the getter parses the label back into an int, returning 0 when it cannot.
 */
package com.calravo.purchase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.purchase.R;

public class MessageNumberView extends FrameLayout {

    private ImageView messageIconView;
    private TextView messageNumberText;

    public MessageNumberView(Context context) {
        super(context);
        initView(context);
    }

    public MessageNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MessageNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = inflate(context, R.layout.rc_message_number_view, this);
        messageIconView = (ImageView) rootView.findViewById(R.id.message_icon);
        messageNumberText = (TextView) rootView.findViewById(R.id.message_number);
    }

    public void setMessageIcon(int resource) {
        // A negative resource id is ignored; 0 is passed on.
        if (messageIconView != null && resource >= 0) {
            messageIconView.setImageResource(resource);
        }
    }

    public void setMessageNumber(String number) {
        if(messageNumberText != null){
            messageNumberText.setText(number);
        }
    }

    public int getMessageNumber(){
        int messageNumber = 0;
        if(messageNumberText == null){
            return messageNumber;
        }
        try {
            // Text that is not a plain integer, such as "99+" or an empty label, prints the stack
            // trace and returns 0.
            messageNumber = Integer.parseInt(messageNumberText.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return messageNumber;
    }

}
