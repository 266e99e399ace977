/*
 * Static helpers that place, remove and draw overlay items on an image editor. Text labels are
 * attached to a ViewGroup layer and registered with the overlay. Sticker bitmaps become highlight
 * views, sized and centred in view coordinates and then mapped into image coordinates through the
 * inverse image matrix. createHighlight appends each highlight to a caller-owned list, which
 * drawHighlights later renders and HighlightRemoveListener takes items out of. ratio and
 * scaleValue convert between image and view sizes, falling back to the screen width when no width
 * is known.
 */
package com.calravo.purchase.social.photoprocess.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.social.bean.FeedImageTagGroupModel;
import com.calravo.purchase.social.bean.FeedTagModel;
import com.calravo.purchase.social.photoprocess.customview.LabelView;
import com.calravo.purchase.social.photoprocess.customview.MyHighlightView;
import com.calravo.purchase.social.photoprocess.customview.MyImageViewDrawableOverlay;
import com.calravo.purchase.social.photoprocess.customview.crop.CropDrawable;
import com.calravo.purchase.social.photoprocess.model.StickerSnapshot;
import com.calravo.purchase.social.photoprocess.model.TagItem;
import com.imagezoom.ImageViewTouch;

import java.util.ArrayList;
import java.util.List;

/**
 * LabelView工具类
 */
public class TagViewUtil {

    /**
     * 移除贴图的回调
     */
    public interface RemoveCallback {
        /**
         * Receives the snapshot of the sticker after its highlight has been taken off both the
         * overlay and the list.
         */
        void onRemoved(StickerSnapshot model);
    }

    /**
     * 摆放标签
     */
    public static void placeLabel(MyImageViewDrawableOverlay overlay, ViewGroup tagViewLayer, LabelView view, int x, int y) {
        // Positions the label first, then registers it with the overlay and installs the listener
        // that selects it on touch down.
        positionLabel(tagViewLayer, view, x, y);
        attachLabel(overlay, view);
    }

    public static double ratio(float imageWidth, float width) {
        // A width that truncates to 0 or less, such as an unmeasured view, is replaced by the
        // screen width; example: ratio(540, 1080) gives 0.5.
        if ((int)width <= 0) width = AppUtils.getScreenWidth();
        return imageWidth / width;
    }

    public static int scaleValue(double ratio, float width) {
        // Inverse of ratio, with the same screen-width fallback: scaleValue(0.5, 1080) gives 540.
        if ((int)width <= 0) width = AppUtils.getScreenWidth();
        return (int)(ratio * width);
    }

    /**
     * 根据Tag数据构造LabelView
     */
    public static LabelView createLabel(Context context, ViewGroup tagViewLayer, FeedImageTagGroupModel data) {
        // Tags come from the group's tag list, or from its link list when the tag list is empty.
        TagItem item = new TagItem(getTagsFromGroup(data));
        LabelView labelView = new LabelView(context);
        labelView.showTag(item);
        // Position uses the group's stored x and y, bound relative to the tag layer.
        labelView.bindPosition(tagViewLayer, data.getX(), data.getY());
        return labelView;
    }

    /**
     * 根据贴图数据构造MyHighlightView
     */
    public static MyHighlightView createHighlight(
            final ImageViewTouch touch,
            final Context context,
            final StickerSnapshot model,
            final RemoveCallback callback,
            final List<MyHighlightView> mHighlightViews
    ) {

        // A snapshot without a bitmap falls back to decoding its resource id; if that also fails,
        // the method returns null and nothing is added anywhere.
        Bitmap bitmaps = model.getBitmap();
        if (null == bitmaps) {
            bitmaps = BitmapFactory.decodeResource(context.getResources(), model.getResId());
            Logger.e("social[EffectUtil]", "Null Bitmap!!!!");
        }

        if (bitmaps == null) return null;

        CropDrawable stickerDrawable = new CropDrawable(context.getResources(), bitmaps);
        stickerDrawable.setAntiAlias(true);

        // Crop size works out to 30 by 30.
        float cropWidth = 60.0f / 2;
        float cropHeight = 60.0f / 2;
        stickerDrawable.setCropSize(cropWidth, cropHeight);

        MyHighlightView highlight = new MyHighlightView(touch, R.style.AppTheme, stickerDrawable);
        highlight.setPadding(10);
        highlight.setOnRemoveListener(
                new HighlightRemoveListener(touch, highlight, mHighlightViews, callback, model)
        );

        Matrix mImageMatrix = touch.getImageViewMatrix();

        int width = touch.getWidth();
        int height = touch.getHeight();

        RectF imageRect = null;


        // Sticker size in view pixels is the drawable's current size times the snapshot's rate.
        int stickerWidth = (int) (stickerDrawable.getCurrentWidth() * model.getRate());
        int stickerHeight = (int) (stickerDrawable.getCurrentHeight() * model.getRate());

        // Oversized stickers are scaled to half of the fitting factor and centred. Example: view
        // 1080x1920 and sticker 1200x600 give s1 0.9, s2 3.2 and s 0.45, so the sticker becomes
        // 540x270 at left 270, top 825.
        if (Math.max(stickerWidth, stickerHeight) > Math.min(touch.getWidth(), touch.getHeight())) {
            float s1 = ((float) touch.getWidth() / stickerWidth);
            float s2 = ((float) touch.getHeight() / stickerHeight);
            float s = s1 < s2 ? s1 : s2;
            s /= 2;
            stickerWidth = (int) (stickerWidth * s);
            stickerHeight = (int) (stickerHeight * s);


            RectF r = new RectF(touch.getWidth() / 2 - stickerWidth / 2, touch.getHeight() / 2 - stickerHeight / 2,
                    touch.getWidth() / 2 + stickerWidth / 2, touch.getHeight() / 2 + stickerHeight / 2);

            // Integer halving drops a pixel on odd sizes, so r can be one pixel narrower than the
            // sticker; the resulting negative half-pixel inset widens it back to the exact size.
            float widthCropRatio = (r.width() - stickerWidth) / 2;
            float heightCropRatio = (r.height() - stickerHeight) / 2;
            r.inset(widthCropRatio, heightCropRatio);

            imageRect = r;

        }

        int left, top;

        if (imageRect != null) {
            left = (int) imageRect.left;
            top = (int) imageRect.top;
        } else {
            // Stickers that already fit are centred using the view size directly.
            left = (width - stickerWidth) / 2;
            top = (height - stickerHeight) / 2;
        }

        // The inverted copy turns view coordinates into image coordinates, so cropRect is stored
        // in image space while tcropRect stays in view space.
        Matrix matrix = new Matrix(mImageMatrix);
        matrix.invert(matrix);

        // Top-left and bottom-right corners; both are mapped because the array has four entries.
        float[] pts = new float[]{
                left,
                top,
                left + stickerWidth,
                top + stickerHeight
        };
        MatrixUtil.mapPoints(matrix, pts);
        RectF cropRect = new RectF(pts[0], pts[1], pts[2], pts[3]);

        Rect tcropRect = new Rect(0, 0, width, height);
        boolean maintainAspectRatio = false;

        highlight.setup(
                context,
                mImageMatrix,
                tcropRect,
                cropRect,
                maintainAspectRatio
        );

        ((MyImageViewDrawableOverlay) touch).addHighlightView(highlight);
        ((MyImageViewDrawableOverlay) touch).setSelectedHighlightView(highlight);

        // Added to the caller's list last, after the overlay holds and selects it; drawHighlights
        // iterates this same list.
        mHighlightViews.add(highlight);

        return highlight;
    }

    /**
     * 绘制所有的贴图
     */
    public static void drawHighlights(Canvas canvas, ImageViewTouch touch, List<MyHighlightView> highlightViews) {
        // List order is drawing order, so later stickers paint over earlier ones.
        for (MyHighlightView view : highlightViews) {
            drawHighlight(canvas, touch, view);
        }
    }

    /**
     * Always returns a new list, so changing it does not touch the group's own lists.
     */
    public static @NonNull
    ArrayList<FeedTagModel> getTagsFromGroup(FeedImageTagGroupModel data) {
        return !AppUtils.isListEmpty(data.getTagList()) ? new ArrayList<>(data.getTagList()) : new ArrayList<>(data.getLinkList());
    }

    /**
     * 移除标签
     */
    public static void removeLabel(MyImageViewDrawableOverlay overlay, ViewGroup tagViewLayer, LabelView view) {
        // Mirrors placeLabel, which adds the label both to the layer and to the overlay.
        tagViewLayer.removeView(view);
        overlay.removeLabel(view);
    }

    private static void positionLabel(ViewGroup tagViewLayer, LabelView view, int x, int y) {
        view.attachTo(tagViewLayer, x, y);
    }

    /**
     * Skips null entries and highlights whose content is not a CropDrawable.
     */
    private static void drawHighlight(Canvas canvas, ImageViewTouch touch, MyHighlightView mHighlightView) {
        if (mHighlightView == null) {
            return;
        }

        if (!(mHighlightView.getContent() instanceof CropDrawable)) {
            return;
        }

        CropDrawable mCropDrawable = (CropDrawable) mHighlightView.getContent();

        RectF mCropRect = mHighlightView.getCropRect();
        // Crop rect edges are truncated toward zero to whole pixels for the drawable's bounds.
        final Rect mCroppingRect = new Rect((int) mCropRect.left, (int) mCropRect.top, (int) mCropRect.right, (int) mCropRect.bottom);
        final Matrix mDstMatrix = mHighlightView.getRotationMatrix();

        Matrix mImageMatrix = touch.getImageMatrix();
        final Matrix imageMatrix = new Matrix(mImageMatrix);

        if (!imageMatrix.invert(imageMatrix)) {
        }

        // Saving before concat and restoring to the saved count keeps the highlight's rotation
        // from carrying into later drawing on this canvas.
        int saved = canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.concat(mDstMatrix);
        // The border is hidden so that only the sticker itself is drawn in this pass.
        mCropDrawable.setShowBorder(false);
        mHighlightView.getContent().setBounds(mCroppingRect);
        mHighlightView.getContent().draw(canvas);
        canvas.restoreToCount(saved);
    }

    private static void attachLabel(MyImageViewDrawableOverlay overlay, LabelView view) {
        overlay.addLabel(view);
        // Each label gets its own listener, which ties a touch down on it back to this overlay.
        view.setOnTouchListener(new LabelTouchListener(overlay, view));
    }
}
