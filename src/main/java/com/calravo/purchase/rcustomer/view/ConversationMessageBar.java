/*
 * Combines a MessageBar (the text field and its buttons) with two panels below it: an attachment
 * panel holding picture and camera icons, and a panel holding the paged emotion view. It is the
 * MessageBar's listener, so the bar's toggle, send and hide-all events arrive here. They become
 * panel visibility changes, focus changes on the edit text, and calls to two optional outside
 * listeners. A panel is shown by posting ShowRichTextTask or ShowExpressionTask 100 ms later, and
 * those tasks read the package-visible layout fields directly. setFragmentManager must be called
 * before the emotion panel's pager has any content.
 */
package com.calravo.purchase.rcustomer.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calravo.purchase.R;

public class ConversationMessageBar extends FrameLayout implements
        View.OnClickListener, MessageBar.MessageBarListener {

    private MessageBar messageBar;// 输入框之类

    /**
     * Package-visible rather than private because ShowRichTextTask and ShowExpressionTask make
     * these two layouts visible.
     */
    RelativeLayout richTextLayout;// 附件框
    LinearLayout expressionLayout;// 表情框

    private RichEmotionView emotionView;// 表情

    private RichIconTextView imageIcon;
    private RichIconTextView cameraIcon;

    public ConversationMessageBar(Context context) {
        super(context);
        initView(context);
    }

    public ConversationMessageBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ConversationMessageBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the layout into this view and looks up the children before wiring listeners. The
     * attachment icons get their drawables and labels here in code, not from XML attributes.
     */
    private void initView(Context context) {
        inflate(context, R.layout.rc_conversation_message, this);
        messageBar = (MessageBar) findViewById(R.id.conversation_message_bar_message_bar);
        expressionLayout = (LinearLayout) findViewById(R.id.conversation_message_bar_expression_layout);
        richTextLayout = (RelativeLayout) findViewById(R.id.conversation_message_bar_rich_text_layout);
        emotionView = (RichEmotionView) findViewById(R.id.rev_emotion);

        messageBar.setMessageBarListener(this);

        imageIcon = (RichIconTextView) findViewById(R.id.imagetRichIcon);
        cameraIcon = (RichIconTextView) findViewById(R.id.camertRichIcon);

        imageIcon.getIconView().setBackgroundResource(R.drawable.chat_image_selector);
        imageIcon.getNameView().setText(getResources().getString(R.string.attach_picture));

        cameraIcon.getIconView().setBackgroundResource(R.drawable.chat_takepic_selector);
        cameraIcon.getNameView().setText(getResources().getString(R.string.attach_take_pic));

        imageIcon.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);

    }

    /**
     * When focusing, the cursor is shown and focus is requested before the listener is told. On
     * both paths the expression button goes back to its normal image, so a caller that wants
     * another image must set it after this call.
     */
    private final void updateEditState(boolean isFocus, EditText editText) {
        if (isFocus) {
            editText.setCursorVisible(true);
            editText.requestFocus();
            if (mConversationMessageBarListener != null) {
                mConversationMessageBarListener.onEditFocusChanged(!isFocus, editText);
            }
        } else {
            if (mConversationMessageBarListener != null) {
                mConversationMessageBarListener.onEditFocusChanged(isFocus, editText);
            }
        }
        messageBar.getExpressionImageView().setImageResource(
                R.drawable.chatting_biaoqing_btn_normal);

    }

    /**
     * If the attachment panel is showing, it is closed and the text field refocused. Otherwise
     * focus is dropped, onIconPanelHide is called, and the attachment panel is scheduled to appear
     * 100 ms later. The expression panel is hidden first in either case.
     */
    @Override
    public void onEmotionToggle() {
        expressionLayout.setVisibility(View.GONE);
        if (richTextLayout.getVisibility() == View.VISIBLE) {
            updateEditState(true, messageBar.getMessageEditText());
            richTextLayout.setVisibility(View.GONE);
        } else {
            updateEditState(false, messageBar.getMessageEditText());
            if (iconClickListener != null) {
                iconClickListener.onIconPanelHide();
            }

            // getHandler() is non-null only while the view is attached to a window, so this path
            // needs the bar to be on screen.
            getHandler().postDelayed(new ShowRichTextTask(this), 100);
        }
    }

    /**
     * Sends the whole text together with the edit field itself. The text is not cleared here, and
     * with no listener set the click does nothing.
     */
    @Override
    public void onSendClick() {
        String content = getMessageEditString();
        if (mConversationMessageBarListener != null) {
            mConversationMessageBarListener.onMessageSend(content,
                    messageBar.getMessageEditText());
        }

    }

    /**
     * Works like onEmotionToggle, but for the expression panel. The check is for GONE, not
     * VISIBLE, so an INVISIBLE panel takes the else branch and is hidden.
     */
    @Override
    public void onRichToggle() {
        richTextLayout.setVisibility(View.GONE);
        if (expressionLayout.getVisibility() == View.GONE) {
            updateEditState(false, messageBar.getMessageEditText());

            if (iconClickListener != null) {
                iconClickListener.onIconPanelHide();
            }
            getHandler().postDelayed(new ShowExpressionTask(this), 100);

            // Must come after updateEditState, which resets this image to normal.
            messageBar.getExpressionImageView().setImageResource(
                    R.drawable.chatting_biaoqing_btn_enable);
        } else {
            expressionLayout.setVisibility(View.GONE);
            updateEditState(true, messageBar.getMessageEditText());
            messageBar.getExpressionImageView().setImageResource(
                    R.drawable.chatting_biaoqing_btn_normal);
        }
    }

    public String getMessageEditString() {
        return messageBar.getMessageEditText().getRealString();
    }

    /**
     * Unlike setHiddenRichAndExpressionView and setRichOrExpressionViewVisibility, this also
     * restores the expression button image and notifies the icon listener.
     */
    @Override
    public void onHideAllPanels() {
        expressionLayout.setVisibility(View.GONE);
        richTextLayout.setVisibility(View.GONE);
        messageBar.getExpressionImageView().setImageResource(
                R.drawable.chatting_biaoqing_btn_normal);
        if (iconClickListener != null) {
            iconClickListener.onIconPanelHide();
        }
    }

    public void setHiddenRichAndExpressionView() {
        expressionLayout.setVisibility(View.GONE);
        richTextLayout.setVisibility(View.GONE);
    }

    /**
     * A panel still waiting on its 100 ms show task counts as hidden here.
     */
    public boolean hasVisiblePanel() {
        return expressionLayout.getVisibility() == View.VISIBLE || richTextLayout.getVisibility() == View.VISIBLE;
    }

    public void setConversationMessageBarListener(ConversationMessageBarListener listener) {
        mConversationMessageBarListener = listener;
    }

    private ConversationMessageBarListener mConversationMessageBarListener;

    /**
     * 消息操作的监听者，主要用于监听发送事件，焦点变化事件
     * 
     * 
     */
    public interface ConversationMessageBarListener {
        /**
         * 消息发送事件监听
         * 
         * @param content 要发送的内容
         * @param edittext 消息输入框
         */
        void onMessageSend(String content, MentionsEditText edittext);

        /**
         * 输入框焦点变化事件监听
         * 
         * @param hasFocus 是否包含焦点
         * @param edittext 消息输入框
         */
        void onEditFocusChanged(boolean hasFocus, View edittext);
    }

    /**
     * Clicks are dropped when no icon listener is set. Views are matched by identity against the
     * two icons, so any other view is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == null || iconClickListener == null) {
            return;
        }
        if (view == imageIcon) {
            iconClickListener.onImageIconClick();
        } else if (view == cameraIcon) {
            iconClickListener.onCameraIconClick();
        }
    }

    public void setOnRichIconTextViewClickListener(RichIconClickListener listener) {
        iconClickListener = listener;
    }

    /**
     * 
     * @Title: setRichOrExpressionViewVisibility
     * @Description: 设置附件框和表情框不可见
     * @return void
     */
    public void setRichOrExpressionViewVisibility() {
        richTextLayout.setVisibility(View.GONE);
        expressionLayout.setVisibility(View.GONE);
    }

    /**
     * 
     * @Title: setMessageEditText
     * @Description: 设置输入框的内容
     * @param content
     * @return void
     */
    public void setMessageEditText(CharSequence content) {
        messageBar.getMessageEditText().setText("");
        messageBar.getMessageEditText().append(content);
    }

    public MessageBar getMessageBar() {
        return messageBar;
    }

    private RichIconClickListener iconClickListener;

    public interface RichIconClickListener {

        void onImageIconClick();

        void onCameraIconClick();

        void onIconPanelHide();
    }

    /**
     * 
     * 清除输入框的焦点
     */
    public void clearEditFocus() {
        // Goes through updateEditState, so the expression button image is also reset to normal.
        updateEditState(false, messageBar.getMessageEditText());
    }

    /**
     * Passed straight to RichEmotionView, which builds its pager at once and throws if fm is null.
     */
    public void setFragmentManager(FragmentManager fm) {
        emotionView.setFragmentManager(fm);
    }
}
