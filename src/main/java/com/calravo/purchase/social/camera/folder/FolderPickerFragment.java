/*
 * Loads JPEG and PNG pictures from external MediaStore with a loader, rebuilds a folder list from
 * the cursor rows and shows it in the host activity's ListView. onActivityCreated starts the
 * loader. Each finished load runs showFolders, which refills the shared folders list the adapter
 * reads, marks the all-pictures folder selected and reports that folder to the host. Taps arrive
 * through folderClickListener, which reads the folder from the row's tag and calls selectFolder to
 * move the single selected flag and tell the host. If the host does not implement FolderHost, the
 * folders are built but nothing is shown or reported.
 */
package com.calravo.purchase.social.camera.folder;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.calravo.purchase.R;
import com.calravo.purchase.social.camera.model.ImageFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures through the platform's MediaStore provider, groups them by folder
 * (the first entry holds them all) and lists the folders in the host's folder list; a tapped
 * folder becomes the selected one and is handed to the host.
 */
public class FolderPickerFragment extends Fragment {

    /** The activity that shows the folders and the pictures of the chosen one. */
    public interface FolderHost {
        /**
         * The list the adapter is installed on, once, at the first load.
         */
        ListView getFolderListView();

        /**
         * Called with the all-pictures folder after every load and with the tapped folder on each
         * tap.
         */
        void onFolderSelected(ImageFolder folder);
    }

    /**
     * showFolders reads DATA as the file path and BUCKET_DISPLAY_NAME as the folder name; the rows
     * come sorted by DATE_ADDED.
     */
    static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED};

    /**
     * Shared with the adapter as its data, so it is refilled in place and never replaced.
     */
    final List<ImageFolder> folders = new ArrayList<ImageFolder>();
    FolderAdapter adapter;
    /** Set by the adapter while binding: the first folder, and whether row 0 was bound last. */
    ImageFolder firstFolder;
    boolean firstFolderSelected;

    /**
     * Rows carry their ImageFolder as a tag under R.id.img_file_path; a row with no folder tag is
     * ignored.
     */
    final View.OnClickListener folderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageFolder folder = (ImageFolder) v.getTag(R.id.img_file_path);
            if (folder != null) {
                selectFolder(folder);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader id 0 is reused if it already exists, so a recreated activity gets the last cursor
        // again instead of running a new query.
        getLoaderManager().initLoader(0, null, new ContentLoader(this));
    }

    void selectFolder(ImageFolder folder) {
        // Compares by identity, so exactly one folder ends up selected when folder is in the list,
        // and none when it is not.
        for (ImageFolder item : folders) {
            item.setSelected(item == folder);
        }
        // The adapter is null until the first load, so a selection before then only updates the
        // flags.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (getHost() instanceof FolderHost) {
            ((FolderHost) getHost()).onFolderSelected(folder);
        }
    }

    /** Builds the folders from the MediaStore rows (newest first). */
    void showFolders(Cursor cursor) {
        // Starts from empty on every load, because a CursorLoader delivers a new cursor whenever
        // the images change.
        folders.clear();
        ImageFolder all = new ImageFolder("所有图片");
        // Keyed by folder name in first-seen order. Since rows arrive newest first, folders are
        // ordered by their newest picture, and two directories with the same bucket name share one
        // folder.
        Map<String, ImageFolder> byName = new LinkedHashMap<String, ImageFolder>();
        if (cursor != null && cursor.moveToFirst()) {
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            do {
                String path = cursor.getString(dataColumn);
                // Skips rows whose file is gone from disk. A continue inside a do-while still runs
                // moveToNext, so the loop advances.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                // A missing bucket column (index -1) or a null bucket falls back to the parent
                // directory name: /sdcard/DCIM/Camera/a.jpg gives Camera, and a path with no
                // parent gives the empty name.
                String bucket = bucketColumn < 0 ? null : cursor.getString(bucketColumn);
                if (bucket == null) {
                    File parent = new File(path).getParentFile();
                    bucket = parent == null ? "" : parent.getName();
                }
                ImageFolder folder = byName.get(bucket);
                if (folder == null) {
                    folder = new ImageFolder(bucket);
                    byName.put(bucket, folder);
                }
                folder.addImage(path);
                // Every kept picture also goes into the all-pictures folder, in the same
                // newest-first order.
                all.addImage(path);
            } while (cursor.moveToNext());
        }
        // The all-pictures folder is always entry 0, even when there are no pictures at all.
        folders.add(all);
        folders.addAll(byName.values());
        // The per-folder objects are new on each load, so only all starts out selected.
        all.setSelected(true);
        if (!(getHost() instanceof FolderHost)) {
            return;
        }
        FolderHost host = (FolderHost) getHost();
        // The adapter is made once over the shared folders list; later loads just refresh it.
        if (adapter == null) {
            adapter = new FolderAdapter(this, getActivity(), folders, new int[] {R.layout.item_image_folder});
            host.getFolderListView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The host is told about all after each load, which replaces any earlier selection.
        host.onFolderSelected(all);
    }

    /**
     * Loads the pictures from MediaStore.Images (external storage), newest first.
     */
    static class ContentLoader implements LoaderManager.LoaderCallbacks<Cursor> {

        /**
         * Being a static class, it holds the fragment through this explicit reference instead of
         * an implicit outer one.
         */
        final FolderPickerFragment outer;

        ContentLoader(FolderPickerFragment outer) {
            this.outer = outer;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Only JPEG and PNG rows, newest first; the two MIME types are passed as selection
            // arguments.
            return new CursorLoader(outer.getActivity(), uri, PROJECTION,
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[] {"image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            outer.showFolders(cursor);
            // Posted so it runs later on the main thread. If the fragment has no view, the queue
            // of the host's list view is used instead; with neither, nothing is posted.
            if (outer.getView() != null) {
                outer.getView().post(new SelectFirstRunnable(this));
            } else if (outer.getHost() instanceof FolderHost) {
                ((FolderHost) outer.getHost()).getFolderListView().post(new SelectFirstRunnable(this));
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }
}
