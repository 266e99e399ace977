/*
 * The grid's list of paths is shared state: onFolderSelected refills it from the chosen folder,
 * and both the adapter and the grid's click handler index into it. pickedPath is set only by
 * showPicked, and goNext checks it before anything else. The crop is read from cropView at the
 * moment of the tap, so any zoom or move the user has made is included. The activity stays
 * registered on the EventBus from onCreate to onDestroy, and a PHOTO_PUBLISH_FINISH event closes
 * it with RESULT_OK.
 */
package com.calravo.purchase.social.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseActivity;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.social.bean.FeedTagModel;
import com.calravo.purchase.social.camera.folder.FolderPickerFragment;
import com.calravo.purchase.social.camera.model.ImageFolder;
import com.calravo.purchase.social.camera.view.CropZoomableImageView;
import com.calravo.purchase.social.camera.view.SquareImageView;
import com.calravo.purchase.social.common.SocialEvent;
import com.calravo.purchase.social.photoprocess.ui.PhotoProcessActivity;
import com.calravo.purchase.social.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 选择照片 (template SOCIAL_PHOTO_PICK): the pictures of one folder of the device in a grid, the
 * picked one in a square crop frame above; "下一步" cuts the frame out into a temporary file and
 * opens the photo editor with it (and the tags this screen was started with). The folders come
 * from FolderPickerFragment (MediaStore).
 */
public class ImagePickActivity extends BaseActivity implements FolderPickerFragment.FolderHost {

    /**
     * Extra key for the tag list that start puts in and goNext passes on unchanged to the photo
     * editor.
     */
    static final String PARAMS_FEED_TAG_LISTS = "PARAMS_FEED_TAG_LISTS";
    static final int REQUEST_PROCESS = 9002;

    CropZoomableImageView cropView;
    GridView imageGrid;
    ListView folderList;
    TextView folderButton;
    /**
     * final, so the adapter and the click listener always see the same list object; it is cleared
     * and refilled, never replaced.
     */
    final List<String> images = new ArrayList<String>();
    ImageGridAdapter gridAdapter;
    /**
     * null until a picture is shown, and goNext refuses to go on while it is null.
     */
    String pickedPath;

    /**
     * The tags go into the Bundle as Serializable. Because the value is always an ArrayList, the
     * cast in goNext holds, and a null list arrives as null.
     */
    public static void start(Activity activity, ArrayList<FeedTagModel> feedTags, int requestCode) {
        Intent intent = new Intent(activity, ImagePickActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAMS_FEED_TAG_LISTS, feedTags);
        intent.putExtras(bundle);
        ActivityUtils.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pick);
        cropView = (CropZoomableImageView) findViewById(R.id.crop_image);
        imageGrid = (GridView) findViewById(R.id.image_grid);
        folderList = (ListView) findViewById(R.id.folder_list);
        folderButton = (TextView) findViewById(R.id.folder_name_button);
        gridAdapter = new ImageGridAdapter();
        imageGrid.setAdapter(gridAdapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes images directly, and it stays in range because the adapter
                // counts the same list.
                showPicked(images.get(position));
            }
        });
        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the folder list: hides it when it is visible and shows it otherwise.
                ViewUtils.setGone(folderList, folderList.getVisibility() == View.VISIBLE);
            }
        });
        findViewById(R.id.pick_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.pick_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
        // The fragment is added only on first creation. After the activity is recreated, the
        // FragmentManager restores it, and adding it again would give a second loader.
        // commitAllowingStateLoss avoids the exception that a commit after state saving would
        // throw.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(new FolderPickerFragment(), "folderPicker").commitAllowingStateLoss();
        }
        // Must be paired with the unregister in onDestroy, because EventBus keeps a reference to
        // this activity until then.
        EventBus.getDefault().register(this);
    }

    @Override
    public ListView getFolderListView() {
        // Gives FolderPickerFragment the list view to fill with folders.
        return folderList;
    }

    @Override
    public void onFolderSelected(ImageFolder folder) {
        folderButton.setText(folder.getFolderName());
        ViewUtils.setGone(folderList, true);
        // The grid shows only the chosen folder, so the previous folder's paths are dropped.
        images.clear();
        images.addAll(folder.getImages());
        gridAdapter.notifyDataSetChanged();
        // The first picture is shown only while nothing is picked yet. Switching folders therefore
        // keeps the earlier choice in the crop frame, and an empty folder changes nothing.
        if (pickedPath == null && !images.isEmpty()) {
            showPicked(images.get(0));
        }
    }

    void showPicked(String path) {
        pickedPath = path;
        ImageLoader.getInstance().display(cropView, "file://" + path);
    }

    /** Cuts out the framed square and hands it to the photo editor. */
    void goNext() {
        if (pickedPath == null) {
            ToastUtils.showToast(this, "请选择一张图片");
            return;
        }
        try {
            Bitmap cropped = cropView.getCropImage();
            // The external cache is used when available. getExternalCacheDir returns null when
            // external storage cannot be used, and the internal cache is taken then.
            File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
            // Each tap writes a new file named from the current time in milliseconds, for example
            // pick_1234.
            String path = ImageUtils.saveBitmap(new File(dir, "pick_" + System.currentTimeMillis()).getAbsolutePath(), false, cropped);
            // The cast holds because start always stores an ArrayList; the list is null when the
            // screen was started without tags.
            ArrayList<FeedTagModel> tags = (ArrayList<FeedTagModel>) getIntent().getSerializableExtra(PARAMS_FEED_TAG_LISTS);
            PhotoProcessActivity.start(this, Uri.fromFile(new File(path)), tags, REQUEST_PROCESS);
            // The same helper is called with false after opening the editor and with true after
            // going back.
            AppUtils.overrideTransitionAnim(this, false);
        } catch (Exception e) {
            Logger.e("social[ImagePickActivity]", "crop failed: " + e);
            ToastUtils.showToast(this, "图片处理错误，请重试");
        }
    }

    /** A published post closes the picker too. */
    public void onEventMainThread(SocialEvent event) {
        // Other SocialEvent names are ignored. RESULT_OK lets the screen that started this one
        // know that a post was published.
        if ("PHOTO_PUBLISH_FINISH".equals(event.getEvent())) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches an activity that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity, and the transition set afterwards applies to
        // that exit.
        AppUtils.overrideTransitionAnim(this, true);
    }

    /** The pictures of the chosen folder, four to a row. */
    class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position also serves as the item id, so ids change whenever the folder changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when it is already a SquareImageView and otherwise creates a new
            // one; loading_product is shown while the file loads.
            SquareImageView view = convertView instanceof SquareImageView
                    ? (SquareImageView) convertView : new SquareImageView(ImagePickActivity.this);
            ImageLoader.getInstance().display(view, "file://" + images.get(position), R.drawable.loading_product);
            return view;
        }
    }
}
