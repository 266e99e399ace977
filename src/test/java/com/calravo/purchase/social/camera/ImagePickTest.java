/*
 * Tests the photo picker against a MediaStore provider that the test registers; MediaProvider
 * returns one prepared cursor for every query, and the picker fills its grid and folder list from
 * it. The test writes three real JPEG files into the cache dir and lists them in the cursor with
 * their path, folder and date. It then opens the SOCIAL_PHOTO_PICK template and checks that the
 * next step opens PhotoProcessActivity with a non-empty file. The qualifiers fix the screen at
 * 360×640 dp, mdpi.
 */
package com.calravo.purchase.social.camera;

import static com.calravo.purchase.AppHarness.openTemplate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.calravo.purchase.AppHarness;
import com.calravo.purchase.R;
import com.calravo.purchase.social.photoprocess.ui.PhotoProcessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** Picking a photo from the device's pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ImagePickTest {

    /** The device's MediaStore: the pictures the test put there. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Set by the test before the provider is created; query() hands out this same cursor
         * whatever the URI, projection, selection or order.
         */
        static MatrixCursor images;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // No filtering or sorting happens here: the rows come back as the test added them, and
            // a null images makes the query return null.
            return images;
        }

        @Override
        public String getType(Uri uri) {
            // getType and the write operations do nothing; the provider serves only the prepared
            // rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The picker (template SOCIAL_PHOTO_PICK) lists the pictures (all, and by folder); "下一步" crops the picture into the editor. */
    @Test
    public void pickLeadsToTheEditor() throws Exception {
        AppHarness.signIn("13900100006");
        // The files are real so the picker can decode and crop them; the cursor holds only their
        // paths.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        MatrixCursor images = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED});
        for (int i = 0; i < 3; i++) {
            File file = new File(dir, "p" + i + ".jpg");
            // 300×200, one solid shade per i, compressed to JPEG at quality 90.
            Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF000000 | (i * 0x404040));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // p0 and p1 go in DCIM and p2 in Camera; DATE_ADDED runs 1000, 999, 998, so p0 is the
            // newest.
            images.addRow(new Object[] {file.getAbsolutePath(), i == 2 ? "Camera" : "DCIM", 1000 - i});
        }
        MediaProvider.images = images;
        // Registered under MediaStore's authority, so the picker's MediaStore queries reach
        // MediaProvider.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);

        Activity picker = openTemplate("SOCIAL_PHOTO_PICK", "");
        GridView grid = picker.findViewById(R.id.image_grid);
        ListView folders = picker.findViewById(R.id.folder_list);
        // Polls for up to 5 s until the grid has an adapter with rows, that is, until the picker's
        // load has finished.
        assertTrue(AppHarness.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 5000));
        // "所有图片" first: all three pictures; then the folders DCIM and Camera
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(3, folders.getAdapter().getCount());

        // No picture is tapped before the next step, and the editor must still receive a cropped
        // file.
        picker.findViewById(R.id.pick_next).performClick();
        Intent[] next = new Intent[1];
        // The one-element array carries the polled intent out of the lambda, whose captured locals
        // must be effectively final.
        assertTrue("the editor opens", AppHarness.waitFor(() -> (next[0] = AppHarness.nextStarted()) != null, 5000));
        assertEquals(PhotoProcessActivity.class.getName(), next[0].getComponent().getClassName());
        // The editor's data Uri is a file path; a non-empty file shows the crop was written.
        assertTrue(new File(next[0].getData().getPath()).length() > 0);
    }
}
