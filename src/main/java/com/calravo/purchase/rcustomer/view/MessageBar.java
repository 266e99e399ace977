/*
 * Inflates rc_message_bar into itself, keeps four child views, and routes their clicks, plus
 * touches on the text box, to one MessageBarListener set through setMessageBarListener. Until a
 * listener is set, taps and touches do nothing beyond the views' default behaviour. The expression
 * image and the MentionsEditText are exposed through getters to the bar's owner.
 */
package com.calravo.purchase.rcustomer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calravo.purchase.R;

/**
 * The chat input row: the expression button, the text box, the send button and the attachment
 * button. Each is handed to the MessageBarListener.
 */
public class MessageBar extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    /** What the input row asks of its owner. */
    public interface MessageBarListener {

        /** The attachment button was tapped. */
        void onEmotionToggle();

        /**
         * The send button was tapped; the bar passes no text, so the listener reads it through
         * getMessageEditText().
         */
        void onSendClick();

        /** The expression button was tapped. */
        void onRichToggle();

        /** The text box was touched. */
        void onHideAllPanels();
    }

    private ImageView expressionImageView;
    private MentionsEditText messageEditText;
    private View sendButton;
    private View attachButton;
    private MessageBarListener listener;

    public MessageBar(Context context) {
        super(context);
        initView(context);
    }

    public MessageBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this bar as the root attaches the layout's views as children, so the
        // findViewById calls below resolve inside the bar.
        inflate(context, R.layout.rc_message_bar, this);
        expressionImageView = (ImageView) findViewById(R.id.message_bar_expression);
        messageEditText = (MentionsEditText) findViewById(R.id.message_bar_edit);
        sendButton = findViewById(R.id.message_bar_send);
        attachButton = findViewById(R.id.message_bar_attach);
        expressionImageView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        attachButton.setOnClickListener(this);
        messageEditText.setOnTouchListener(this);
    }

    public void setMessageBarListener(MessageBarListener listener) {
        this.listener = listener;
    }

    public ImageView getExpressionImageView() {
        return expressionImageView;
    }

    public MentionsEditText getMessageEditText() {
        return messageEditText;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        // Views are matched by identity against the stored fields, so a click from any other view
        // is ignored.
        if (view == expressionImageView) {
            listener.onRichToggle();
        } else if (view == attachButton) {
            listener.onEmotionToggle();
        } else if (view == sendButton) {
            listener.onSendClick();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN triggers the call, so one touch gives one onHideAllPanels rather than
        // one per move event.
        if (listener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            listener.onHideAllPanels();
        }
        // Returning false leaves the event to the EditText, so it still takes focus, places the
        // cursor and can open the keyboard.
        return false;
    }
}
