/*
 * A PopupWindow with one clickable entry, chat_popup_copy. The caller sets a Runnable with
 * setLongClickAction and then calls registerForContextMenu to show the popup over the pressed
 * view. Clicking the entry runs the stored action, if one is set, and then always dismisses the
 * popup.
 */
package com.calravo.purchase.rcustomer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calravo.purchase.R;

/**
 * The menu a long press on a chat bubble opens above it; its one entry runs the action that the
 * long press bound to that message.
 */
public class ChatPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Each call to setLongClickAction replaces this action, so the entry runs the action of the
     * most recently bound bubble.
     */
    private Runnable longClickAction;

    public ChatPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.rc_chat_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getContentView().findViewById(R.id.chat_popup_copy).setOnClickListener(this);
        // With outside touches enabled, the popup can be closed by touching outside it.
        setOutsideTouchable(true);
    }

    /** Opens the menu over the bubble that was long-pressed. */
    public void registerForContextMenu(View anchor) {
        // Dismissing first lets a second long press move the popup to the new anchor, because a
        // PopupWindow that is already showing is not shown again.
        if (isShowing()) {
            dismiss();
        }
        // showAsDropDown puts the popup's top at the anchor's bottom; the offset of minus the
        // anchor's height lifts it to the anchor's top edge, so it covers the bubble.
        showAsDropDown(anchor, 0, -anchor.getHeight());
    }

    public void setLongClickAction(Runnable action) {
        longClickAction = action;
    }

    @Override
    public void onClick(View view) {
        if (longClickAction != null) {
            longClickAction.run();
        }
        dismiss();
    }
}
