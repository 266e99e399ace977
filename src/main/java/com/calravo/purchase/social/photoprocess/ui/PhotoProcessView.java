/*
 * Contract the presenter uses to drive the editing screen: it hands over loaded sticker groups,
 * asks whether the screen is finishing, and reaches each tab's icon, label and underline.
 */
package com.calravo.purchase.social.photoprocess.ui;

import android.view.View;
import android.widget.ImageView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.social.photoprocess.model.StickerGroup;

import java.util.ArrayList;

public interface PhotoProcessView extends BaseView{
    /**
     * The activity fills the sticker tab and reopens it if its bottom view is showing.
     */
    void showStickerGroups(ArrayList<StickerGroup> groups);

    boolean isActivityFinishing();

    ImageView getTabTagIcon();

    ImageView getTabStickerIcon();

    ImageView getTabFilterIcon();

    CustomTextView getTabTagLabel();

    CustomTextView getTabStickerLabel();

    CustomTextView getTabFilterLabel();

    View getTabTagLine();

    View getTabStickerLine();

    View getTabFilterLine();
}
