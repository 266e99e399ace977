/*
 * Builds one upload cell as a FrameLayout: an image filling the frame that shows a default
 * placeholder, and a delete button in the top-right corner, hidden at first. The image's click
 * goes to UploadImageToggleListener and the delete button's click to UploadImageRemoveListener,
 * and both receive this view. setImageURI loads a picture, or resets the cell when given null.
 * clear() restores the placeholder, forgets the big-image Uri and hides the delete button. The
 * delete drawable's size is read once and used both for the button and for the image's margins.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

/**
 * what：上传图片的子项
 *
 */
public class UploadImageView extends FrameLayout {
    /**
     * 上传事件监听接口
     *
     */
    public interface OnUploadEventListener {
        /**
         * 需要添加图片
         * @param imageView
         */
        void onImageAdd(UploadImageView imageView);

        /**
         * 需要删除图片
         * @param imageView
         */
        void onImageDelete(UploadImageView imageView);

        /**
         * 清空图片
         * @param imageView
         */
        void onImageClear(UploadImageView imageView);
    }
    private CustomImageView imageView;
    /**
     * Package-private and starts GONE; setDeleteImageVisibility and clear change its visibility.
     */
    ImageView deleteImageView;

    private int imageWidth = 0;
    private int imageHeight = 0;

    /**
     * 大图的Uri
     */
    private Uri bigImageUri;


    public void setBigImageUri(Uri bigImageUri) {
        this.bigImageUri = bigImageUri;
    };

    public Uri getBigImageUri() {
        return bigImageUri;
    }


    /**
     * Package-private and set only by setOnUploadEventListener; it stays null until a listener is
     * registered.
     */
    OnUploadEventListener listener = null;

    public UploadImageView(Context context) {
        super(context);

        initialize(context, null);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context, attrs);
    }

    public UploadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initialize(context, attrs);
    }


    private void initialize(Context context, AttributeSet attrs)
    {
        BitmapFactory.Options opts = new BitmapFactory.Options();//只读取删除按钮图片的尺寸
        // With inJustDecodeBounds, only the drawable's width and height are decoded and no bitmap
        // is kept.
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(getResources(), R.drawable.upload_image_delete_btn, opts);
        imageWidth = opts.outWidth;
        imageHeight = opts.outHeight;

        // Inflated with no parent, so layout params are assigned explicitly just below.
        imageView = (CustomImageView) LayoutInflater.from(context).inflate(R.layout.imageview_fitxy, null);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        // The top and right margins are a quarter of the delete button's width, e.g. 10 px for a
        // 40 px button, so the button overlaps the image's corner.
        params.rightMargin = params.topMargin = (int) (imageWidth/4f);
        imageView.setLayoutParams(params);
        imageView.setClickable(true);
        int dp2 = DensityUtils.dp2px(2f);
        imageView.setPadding(dp2,dp2,dp2,dp2);

        ImageLoader.get().display(imageView,R.drawable.upload_default_image);


        imageView.setOnClickListener(new UploadImageToggleListener(this));
        addView(imageView);


        deleteImageView = new ImageView(context);
        // 删除按钮使用图片原始尺寸，放在右上角
        LayoutParams deleteParams = new LayoutParams(imageWidth, imageHeight);
        deleteParams.gravity = Gravity.TOP | Gravity.RIGHT;
        deleteImageView.setLayoutParams(deleteParams);
        deleteImageView.setClickable(true);
        deleteImageView.setImageResource(R.drawable.upload_image_delete_btn);
        deleteImageView.setVisibility(View.GONE);
        deleteImageView.setOnClickListener(new UploadImageRemoveListener(this));
        addView(deleteImageView);
    }

    public void setImageURI(Uri imageUri)
    {
        // A null Uri goes through clear(), so the placeholder comes back and the delete button is
        // hidden.
        if (imageUri == null) {
            clear();
        } else {
            ImageLoader.get().display(imageView,imageUri.toString(),-1);
        }
    }
    public ImageView getImageView()
    {
        return imageView;
    }

    public void setDeleteImageVisibility(int visibility)
    {
        deleteImageView.setVisibility(visibility);
    }

    public ImageView getDeleteImageView()
    {
        return deleteImageView;
    }

    public void clear()
    {
        ImageLoader.get().display(imageView,null,R.drawable.upload_default_image);
        bigImageUri = null;
        deleteImageView.setVisibility(View.GONE);
    }

    public void setSize(int newWidth, int newHeight)
    {
        // Does nothing until the view has layout params, for example before it is added to a
        // parent.
        ViewGroup.LayoutParams params = this.getLayoutParams();
        if (params != null) {
            params.width = newWidth;
            params.height = newHeight;

            this.setLayoutParams(params);
        }
    }

    public void setOnUploadEventListener(OnUploadEventListener listener)
    {
        this.listener = listener;
    }
}
