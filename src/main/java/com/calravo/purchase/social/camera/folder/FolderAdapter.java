/*
 * Binds image folders into a recycler list whose rows report back to the owning picker fragment.
 * Each bound row shows the folder's cover, name and image count, shows the selected mark when the
 * folder is flagged, and stores the folder on its item view before wiring the fragment's shared
 * click listener. Every bind also writes the fragment's firstFolder and firstFolderSelected
 * fields, so they reflect the last row bound.
 */
package com.calravo.purchase.social.camera.folder;

import android.content.Context;
import android.view.ViewGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.BaseRecyclerAdapter;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.social.camera.model.ImageFolder;
import com.calravo.purchase.view.CustomImageView;

import java.util.List;

class FolderAdapter extends BaseRecyclerAdapter<ImageFolder> {

    final FolderPickerFragment fragment;

    FolderAdapter(FolderPickerFragment fragment, Context context, List dataItems, int[] layoutId) {
        super(context, dataItems, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindView(ViewHolder holder, int position, ViewGroup parent) {
        // A folder with no images returns early, so none of the holder's views are updated for
        // that position.
        if (getItemAt(position).getImages().size() == 0) {
            return;
        }
        ImageLoader.getInstance().display((CustomImageView) holder.findView(R.id.folder_recent_img),
                getItemAt(position).getCoverPath(), R.drawable.loading_product, null);
        holder.setText(R.id.folder_name, getItemAt(position).getFolderName());
        // A folder holding 12 images shows "(12)".
        holder.setText(R.id.folder_count, String.format("(%d)", getItemAt(position).getImages().size()));
        if (getItemAt(position).isSelected()) {
            holder.showView(R.id.folder_selected);
        } else {
            holder.hideView(R.id.folder_selected);
        }
        // All rows share one click listener, so this tag on the item view is what carries the
        // row's own folder.
        holder.getItemView().setTag(R.id.img_file_path, getItemAt(position));
        holder.getItemView().setOnClickListener(fragment.folderClickListener);

        // Item 0 is reassigned on every bind. firstFolderSelected ends up true only when the last
        // bound row was position 0; binding row 3 after row 0 leaves it false.
        fragment.firstFolder = getItemAt(0);
        if (position == 0) { //第一个Folder默认选中
            fragment.firstFolderSelected = true;
        } else {
            fragment.firstFolderSelected = false;
        }
    }
}
