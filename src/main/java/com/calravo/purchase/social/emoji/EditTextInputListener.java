/*
 * Writes emoji picker selections into an EditText. A delete-button press removes the character
 * before the cursor by sending a DEL key. A selection with action type 1 inserts the Emojicon's
 * text at the cursor.
 */
package com.calravo.purchase.social.emoji;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.calravo.purchase.social.emoji.callback.EmojiSelectListener;
import com.calravo.purchase.social.emoji.bean.Emojicon;

final class EditTextInputListener implements EmojiSelectListener {


    final EditText editText;

    EditTextInputListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onEmojiSelected(Object emoticonBean, int actionType, boolean isDelBtn) {
        // The delete check comes before the null check because the delete cell may be bound with
        // no Emojicon.
        if (isDelBtn) {
            EmojiUtils.deleteCharBefore(this.editText);
            return;
        }

        // Null items and any action type other than 1 are ignored; EmojiClickListener passes 1.
        if (emoticonBean == null||actionType != 1) {
            return;
        }

        // Items that are not Emojicon, and Emojicons with empty text, leave content empty, and the
        // check below drops them.
        String content = "";
        if (emoticonBean instanceof Emojicon) {
            content = ((Emojicon) emoticonBean).getEmoji();
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Inserts at the selection start. A selected range is kept, not replaced. A selection
        // start of -1 (no cursor) appends at the end.
        int index = editText.getSelectionStart();
        Editable editable = editText.getText();
        editable.insert(index < 0 ? editable.length() : index, content);
    }
}
