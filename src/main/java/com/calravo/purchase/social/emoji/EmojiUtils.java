/*
 * Assembles the emoji keyboard. addEmojiPage and addKaomojiPage each build a page set from an
 * EmojiData array and add it to an EmoticonSetView. createInputHandler supplies the listener that
 * writes picks into an EditText. The emoji set draws its cells through EmojiItemRenderer inside
 * EmojiPageRenderer, and the kaomoji set uses KaomojiPageRenderer with no extra binder.
 */
package com.calravo.purchase.social.emoji;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

import com.calravo.purchase.R;
import com.calravo.purchase.social.emoji.callback.EmojiItemBinder;
import com.calravo.purchase.social.emoji.callback.EmojiSelectListener;
import com.calravo.purchase.social.emoji.callback.EmoticonPageRenderer;
import com.calravo.purchase.social.emoji.bean.EmoticonPageEntity;
import com.calravo.purchase.social.emoji.bean.EmoticonPageSetEntity;
import com.calravo.purchase.social.emoji.widget.EmoticonSetView;

import java.util.ArrayList;
import java.util.Collections;

public class EmojiUtils {

    public static void addEmojiPage(EmoticonSetView view, Context context,
                                    EmojiSelectListener listener) {
        // Pages of 4 rows by 7 columns, with the delete button set to LAST and ic_emoji as the tab
        // icon.
        EmoticonPageSetEntity<Object> setEntity =
                new EmoticonPageSetEntity.Builder<>()
                        .setRows(4)
                        .setColumns(7)
                        .setEmoticons(
                                new ArrayList<Object>() {{
                                    // The anonymous ArrayList subclass copies the array's elements
                                    // in its initializer, so the page set gets its own list and
                                    // EmojiData.emojis is not modified.
                                    Collections.addAll(this, EmojiData.emojis);
                                }}
                        )
                        .setPageRenderer(EmojiUtils.createEmojiRenderer((new EmojiItemRenderer(context, listener))))
                        .setDelBtnStatus(EmoticonPageEntity.DelBtnStatus.LAST)
                        .setIcon(R.drawable.ic_emoji)
                        .build();

        view.addPageSet(setEntity);
    }

    public static void addKaomojiPage(EmoticonSetView view, Context context,
                                      EmojiSelectListener listener) {
        // Pages of 3 rows by 3 columns with ic_ywz as the tab icon; no delete button status is set
        // here.
        EmoticonPageSetEntity<Object> setEntity =
                new EmoticonPageSetEntity.Builder<>()
                        .setRows(3)
                        .setColumns(3)
                        .setEmoticons(
                                new ArrayList<Object>() {{
                                    Collections.addAll(this, EmojiData.kaomojis);
                                }}
                        )
                        .setPageRenderer(EmojiUtils.createRenderer(listener, null))
                        .setIcon(R.drawable.ic_ywz)
                        .build();

        view.addPageSet(setEntity);
    }


    public static EmojiSelectListener createInputHandler(EditText editText) {
        return new EditTextInputListener(editText);
    }


    /**
     * Sends a single DEL key-down through the EditText's own onKeyDown, so the text is edited the
     * way that widget handles a backspace key. No key-up event follows.
     */
    public static void deleteCharBefore(EditText editText) {
        editText.onKeyDown(KeyEvent.KEYCODE_DEL,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    public static EmoticonPageRenderer<EmoticonPageEntity> createEmojiRenderer(EmojiItemBinder<Object> binder) {
        return new EmojiPageRenderer(binder);
    }

    public static EmoticonPageRenderer<EmoticonPageEntity> createRenderer(EmojiSelectListener listener,
                                                                          EmojiItemBinder<Object> bindExtra) {
        return new KaomojiPageRenderer(listener, bindExtra);
    }

}
