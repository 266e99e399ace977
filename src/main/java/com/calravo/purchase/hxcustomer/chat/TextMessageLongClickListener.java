/*
 * On a long press of a text row, it registers the row's contentView with the adapter's context
 * menu. It then binds a MessageMenuAction for this message and position, so the menu acts on the
 * pressed item.
 */
package com.calravo.purchase.hxcustomer.chat;

import android.view.View;

import com.easemob.chat.EMMessage;

class TextMessageLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final ChatMessageAdapter.MessageViewHolder holder;
    final EMMessage message;
    final int position;

    TextMessageLongClickListener(ChatMessageAdapter adapter, ChatMessageAdapter.MessageViewHolder holder, EMMessage message, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.contextMenu.registerForContextMenu(holder.contentView);
        adapter.contextMenu.setLongClickAction(adapter.new MessageMenuAction(message, position));
        // Returning true consumes the event so the row's tap listener does not also fire.
        return true;
    }
}
