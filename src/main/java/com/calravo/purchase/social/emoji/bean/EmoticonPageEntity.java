/*
 * An immutable description of one page: its emoticons, its grid size, where the delete button sits
 * and the renderer that draws it.
 */
package com.calravo.purchase.social.emoji.bean;

import com.calravo.purchase.social.emoji.callback.EmoticonPageRenderer;

import java.util.List;

/**
 * One picker page: a grid of rows x columns emoticons, maybe with a delete button.
 */
public class EmoticonPageEntity {

    /** Where the delete button goes: none, right after the last emoticon, or in the last cell. */
    public enum DelBtnStatus {
        GONE, FOLLOW, LAST;

        /**
         * FOLLOW and LAST both count as shown, which makes EmoticonPageSetEntity leave one cell
         * per page for the button.
         */
        public boolean isShow() {
            return this != GONE;
        }
    }

    /**
     * Holds only the emoticons, not the delete button, so it may have fewer than rows x columns
     * items.
     */
    private final List<Object> emoticons;
    private final int rows;
    private final int columns;
    private final DelBtnStatus delBtnStatus;
    /**
     * All pages of one set share the same renderer.
     */
    private final EmoticonPageRenderer<EmoticonPageEntity> renderer;

    public EmoticonPageEntity(List<Object> emoticons, int rows, int columns, DelBtnStatus delBtnStatus,
                              EmoticonPageRenderer<EmoticonPageEntity> renderer) {
        this.emoticons = emoticons;
        this.rows = rows;
        this.columns = columns;
        this.delBtnStatus = delBtnStatus;
        this.renderer = renderer;
    }

    public List<Object> getEmoticons() {
        return emoticons;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public DelBtnStatus getDelBtnStatus() {
        return delBtnStatus;
    }

    public EmoticonPageRenderer<EmoticonPageEntity> getRenderer() {
        return renderer;
    }
}
