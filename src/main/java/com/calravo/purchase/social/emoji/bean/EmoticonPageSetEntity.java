/*
 * The Builder collects grid size, emoticons, delete button mode, icon and renderer. The
 * constructor then cuts the emoticons into EmoticonPageEntity pages at build time and appends them
 * to the inherited page list, so the set's pages never change afterwards.
 */
package com.calravo.purchase.social.emoji.bean;

import com.calravo.purchase.social.emoji.callback.EmoticonPageRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * A page set built from a list of emoticons, cut into pages of rows x columns cells (one cell
 * fewer when the delete button takes the last one).
 */
public class EmoticonPageSetEntity<T> extends PageSetEntity<EmoticonPageEntity> {

    private final int rows;
    private final int columns;

    EmoticonPageSetEntity(Builder<T> builder) {
        this.rows = builder.rows;
        this.columns = builder.columns;
        this.iconRes = builder.iconRes;
        // For example, 3 rows x 7 columns with a delete button gives 20 per page, so 45 emoticons
        // make pages of 20, 20 and 5.
        int perPage = rows * columns - (builder.delBtnStatus.isShow() ? 1 : 0);
        List<T> emoticons = builder.emoticons;
        // A perPage of 0 or less (say 1x1 with a delete button) yields no pages instead of looping
        // forever; an empty list also yields none.
        for (int start = 0; perPage > 0 && start < emoticons.size(); start += perPage) {
            // subList is only a view, so each page's slice is copied into its own list.
            List<Object> page = new ArrayList<Object>(emoticons.subList(start, Math.min(start + perPage, emoticons.size())));
            pageEntityList.add(new EmoticonPageEntity(page, rows, columns, builder.delBtnStatus, builder.renderer));
        }
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    /**
     * Defaults are a 1x1 grid, no delete button, no renderer and an empty list.
     */
    public static class Builder<T> {
        int rows = 1;
        int columns = 1;
        int iconRes;
        ArrayList<T> emoticons = new ArrayList<T>();
        EmoticonPageRenderer<EmoticonPageEntity> renderer;
        EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;

        public Builder<T> setRows(int rows) {
            this.rows = rows;
            return this;
        }

        public Builder<T> setColumns(int columns) {
            this.columns = columns;
            return this;
        }

        public Builder<T> setEmoticons(ArrayList<T> emoticons) {
            // Keeps the caller's list and reads it only when build runs; pages copy their slices,
            // so later edits do not reach built pages.
            this.emoticons = emoticons;
            return this;
        }

        public Builder<T> setPageRenderer(EmoticonPageRenderer<EmoticonPageEntity> renderer) {
            this.renderer = renderer;
            return this;
        }

        public Builder<T> setDelBtnStatus(EmoticonPageEntity.DelBtnStatus delBtnStatus) {
            this.delBtnStatus = delBtnStatus;
            return this;
        }

        public Builder<T> setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public EmoticonPageSetEntity<T> build() {
            return new EmoticonPageSetEntity<T>(this);
        }
    }
}
