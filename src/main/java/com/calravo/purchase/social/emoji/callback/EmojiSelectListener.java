/*
 * Callback for a tapped picker cell, receiving the item, an action code and a delete flag.
 */
package com.calravo.purchase.social.emoji.callback;

/**
 * Told when a picker cell is tapped: the emoticon (null for an empty delete cell), the action
 * (1 = insert) and whether it is the delete button.
 */
public interface EmojiSelectListener {

    void onEmojiSelected(Object emoticonBean, int actionType, boolean isDelBtn);
}
