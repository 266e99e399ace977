/*
 * Bottom input bar with a text field, a send button and an emoji panel that can be opened and
 * closed. The layout is inflated once and its child views are wired to this class, which acts as
 * click handler, text watcher and callback for the emoji pager and its toolbar. The panel's page
 * adapter is built on the first tap of the emoji switch; after that the switch only toggles the
 * panel. Showing or hiding the panel also closes or opens the soft keyboard. Send and panel events
 * go out through the optional EmojiListener set by setEmojiCallBack.
 */
package com.calravo.purchase.social.feed.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.social.emoji.EmojiInputUtils;
import com.calravo.purchase.social.emoji.EmojiUtils;
import com.calravo.purchase.social.emoji.adapter.PageSetAdapter;
import com.calravo.purchase.social.emoji.bean.PageSetEntity;
import com.calravo.purchase.social.emoji.callback.EmojiSelectListener;
import com.calravo.purchase.social.emoji.view.EmojiconEditText;
import com.calravo.purchase.social.emoji.view.EmoticonsFuncView;
import com.calravo.purchase.social.emoji.view.EmoticonsIndicatorView;
import com.calravo.purchase.social.emoji.view.EmoticonsToolBarView;

import java.util.ArrayList;

/**
 * <p>下方输入und表情框</P>
 */
public class InputEmojiView extends LinearLayout implements TextWatcher, View.OnClickListener,
        EmoticonsFuncView.OnIndicatorListener, EmoticonsToolBarView.OnToolBarItemClickListener {

    /**
     * Receives the emoji picked in the panel through the input handler built in onEmojiSwitch.
     */
    EmojiconEditText editText;
    ImageView emojiSwitch;
    RelativeLayout emojiContainer;
    /**
     * Optional; every call site checks it for null, so the view works without one.
     */
    EmojiListener emojiListener;

    private CustomTextView confirmButton;
    private PageSetAdapter pageSetAdapter;

    private EmoticonsFuncView funcView;
    private EmoticonsIndicatorView indicatorView;
    private EmoticonsToolBarView toolBarView;

    public InputEmojiView(Context context) {
        super(context);
        initView();
    }

    public InputEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public InputEmojiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Children are attached directly to this layout, so the ids below are looked up inside it.
        inflate(getContext(), R.layout.social_feed_detail_bottom_bar_view, this);
        ViewFinder finder = new ViewFinder(this);
        editText = (EmojiconEditText) finder.findView(R.id.et_input);
        emojiSwitch = (ImageView) finder.findView(R.id.iv_emoji_switch);
        confirmButton = (CustomTextView) finder.findView(R.id.tv_confirm);
        emojiContainer = (RelativeLayout) finder.findView(R.id.emoji_container);
        funcView = (EmoticonsFuncView) finder.findView(R.id.view_epv);
        indicatorView = (EmoticonsIndicatorView) finder.findView(R.id.view_eiv);
        toolBarView = (EmoticonsToolBarView) finder.findView(R.id.view_etv);

        // The panel starts hidden, and its adapter does not exist until onEmojiSwitch runs.
        ViewUtils.setGone(emojiContainer, true);
        bindListeners();
    }

    private void bindListeners() {
        emojiSwitch.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        funcView.setOnIndicatorListener(this);
        toolBarView.setOnToolBarItemClickListener(this);

        editText.addTextChangedListener(this);
        // The edit text's id matches neither case in onClick, so its clicks fall through to the
        // default branch.
        editText.setOnClickListener(this);
        // The touch and focus listeners are given this view rather than the edit text.
        editText.setOnTouchListener(new EmojiTouchListener(this));

        editText.setOnFocusChangeListener(new EmojiFocusListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                onConfirm();
                break;
            case R.id.iv_emoji_switch:
                onEmojiSwitch();
                break;
            default:
                break;
        }
    }

    private void onConfirm() {
        if (emojiListener != null) {
            // Sends the raw text, including any leading or trailing spaces; the button itself is
            // only visible when the trimmed text is non-empty.
            emojiListener.onSend(editText, editText.getText().toString());
        }
    }

    private void onEmojiSwitch() {
        // Runs once. The emoji page set is added before the kaomoji one, and both write into the
        // edit text through the same handler. Each page set also gets a toolbar button before the
        // adapter is attached.
        if (null == pageSetAdapter) {
            pageSetAdapter = new PageSetAdapter();
            EmojiSelectListener inputHandler = EmojiUtils.createInputHandler(editText);
            EmojiUtils.addEmojiPage(pageSetAdapter, getContext(), inputHandler);
            EmojiUtils.addKaomojiPage(pageSetAdapter, getContext(), inputHandler);

            ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    toolBarView.addPageSet(pageSetEntity);
                }
            }
            funcView.setAdapter(pageSetAdapter);
        }
        // Toggles on every tap, including the first one that built the adapter.
        toggleEmojiPanel();
    }

    private void toggleEmojiPanel() {
        // Both branches close the soft keyboard afterwards, so the panel and keyboard are not open
        // together.
        if (ViewUtils.isVisible(emojiContainer)) {
            emojiSwitch.setImageResource(R.drawable.ic_emoji_unchecked);
            ViewUtils.setGone(emojiContainer, true);
        } else {
            emojiSwitch.setImageResource(R.drawable.ic_emoji_check);
            ViewUtils.setGone(emojiContainer, false);
            // The listener is notified only when the panel becomes visible, not when it is hidden.
            if (emojiListener != null) {
                emojiListener.onEmojiPanelShown();
            }
        }
        EmojiInputUtils.closeSoftKeyboard(getContext());
    }

    public void setEmojiCallBack(EmojiListener emojiListener) {
        this.emojiListener = emojiListener;
    }

    public void setEditTextHint(String hint) {
        editText.setHint(hint);
    }

    @Override
    public void onToolBarItemSelected(PageSetEntity setEntity) {
        // Highlights the toolbar button whose page set has this uuid.
        toolBarView.setToolBtnSelect(setEntity.getUuid());
    }

    @Override
    public void onPageSetIndicator(int index, PageSetEntity setEntity) {
        indicatorView.showIndicator(index, setEntity);
    }

    @Override
    public void onEmojiPageChanged(int total, int current, PageSetEntity setEntity) {
        // Passes the pager's page count and current position straight to the indicator.
        indicatorView.moveIndicator(total, current, setEntity);
    }

    @Override
    public void onPageSetChanged(PageSetEntity setEntity) {
        // Switches the pager to the chosen page set.
        funcView.setCurrentPageSet(setEntity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            // Whitespace-only input such as "   " trims to empty and hides the send button; any
            // other text shows it in the dark colour.
            if (TextUtils.isEmpty(s.toString().trim())) {
                ViewUtils.setGone(confirmButton, true);
            } else {
                ViewUtils.setGone(confirmButton, false);
                confirmButton.setTextColor(getResources().getColor(R.color.color_333333));
            }
        }
    }

    public interface EmojiListener {
        public void onEmojiPanelShown();

        public void onSend(EditText editText, String text);

        public void onEmojiEditFocus(EmojiconEditText emojiEditText);
    }

    /**
     * 清除输入框内容并收起表情面板
     */
    public void reset() {
        // Clearing the text runs afterTextChanged, which hides the send button.
        editText.setText("");
        editText.setHint("");
        hideEmojiPanel();
    }

    public void hideEmojiPanel() {
        // Unlike toggleEmojiPanel this never opens the panel, so calling it when the panel is
        // already hidden only closes the keyboard.
        if (ViewUtils.isVisible(emojiContainer)) {
            emojiSwitch.setImageResource(R.drawable.ic_emoji_unchecked);
            ViewUtils.setGone(emojiContainer, true);
        }

        EmojiInputUtils.closeSoftKeyboard(getContext());
    }

    public void closeEmojiPanel() {
        if (ViewUtils.isVisible(emojiContainer)) {
            emojiSwitch.setImageResource(R.drawable.ic_emoji_unchecked);
            ViewUtils.setGone(emojiContainer, true);
        }

        // Hides the panel as hideEmojiPanel does, but then opens the keyboard on the edit text so
        // the user is back to typing, and afterwards calls onEmojiPanelShown.
        EmojiInputUtils.openSoftKeyboard(editText);

        if (emojiListener != null) {
            emojiListener.onEmojiPanelShown();
        }
    }

    /**
     * 设置EditText最大可输入文本长度
     *
     * @param maxLength 最大长度
     */
    public void setEditTextMaxLength(int maxLength) {
        // Replaces any filters already on the edit text with this single length limit.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }
}
