package com.calravo.purchase.social.emoji.render;

import com.calravo.purchase.social.emoji.adapter.PageSetAdapter;

/**
 * The page sets the publish screen's emoji popup shows (see EmojiPopup.setRenderer).
 */
public class EmojiRenderer extends PageSetAdapter {
}
