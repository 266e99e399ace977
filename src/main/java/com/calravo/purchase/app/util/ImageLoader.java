/*
 * Every public display, displayImage, load and loadImage overload ends in show. show initializes
 * Fresco on first use and handles an empty URL by showing the placeholder or clearing the view and
 * reporting failure. Otherwise it picks the drawee path or the bitmap path. On the drawee path a
 * Fresco controller handles loading and rebinding. On the bitmap path the view is tagged with its
 * URL, and a result is applied only if the tag still matches when it arrives, so a reused view
 * never shows an older request's picture.
 */
package com.calravo.purchase.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.Volley;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.view.CustomImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Shows pictures from URLs in image views, through the Fresco pipeline whose network fetches go
 * over Volley (VolleyNetworkFetcher). Drawee views (CustomImageView) load through a controller;
 * plain image views get the decoded bitmap.
 */
public class ImageLoader {

    /** Told how a load goes: submitted, failed, or loaded with the picture's size. */
    public interface ImageCallback {
        /**
         * Called when a load starts: the bitmap path calls it before checking the cache, and the
         * drawee path calls it when the controller submits.
         */
        void onSubmitted();

        /**
         * Also called for an empty URL, and in that case onSubmitted is not called first.
         */
        void onFailed();

        /**
         * On the bitmap path the ImageInfo passed here reports only the bitmap's width and height.
         */
        void onImageLoaded(ImageInfo imageInfo);
    }

    /** An ImageCallback whose steps do nothing unless overridden; onImageSet gets the ImageInfo. */
    public static abstract class ImageLoadCallback implements ImageCallback {

        @Override
        public void onSubmitted() {
        }

        @Override
        public void onFailed() {
        }

        @Override
        public void onImageLoaded(ImageInfo imageInfo) {
            // Forwards to onImageSet, so subclasses normally override that method instead.
            onImageSet(imageInfo);
        }

        public void onImageSet(Object imageInfo) {
        }
    }

    /**
     * Fetch results are posted here because views must be changed on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * One shared loader that keeps no per-view state; each view's expected URL is kept in its own
     * tag.
     */
    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public static ImageLoader get() {
        return getInstance();
    }

    /** Sets up the pipeline with a Volley queue of its own for the picture downloads. */
    public void init() {
        // The application context is used so that the pipeline and its Volley queue do not hold on
        // to an activity.
        Context context = CalravoApplication.getAppContext();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setNetworkFetcher(new VolleyNetworkFetcher(Volley.newRequestQueue(context)))
                .build();
        // show calls init itself when Fresco has not been initialized, so an explicit call only
        // moves the setup earlier.
        Fresco.initialize(context, config);
    }

    public void clearCache() {
        // Does nothing before initialization, since there are no caches to clear yet.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearCaches();
        }
    }

    // ---------------------------------------------------------------- display

    public void display(ImageView view, String url) {
        show(view, url, 0, null, null);
    }

    public void display(ImageView view, int resId) {
        // Unlike the URL overloads, this path never initializes Fresco.
        displayDrawable(view, resId);
    }

    public void display(ImageView view, String url, int placeholder) {
        show(view, url, placeholder, null, null);
    }

    public void display(ImageView view, String url, int placeholder, ImageLoadCallback callback) {
        show(view, url, placeholder, callback, null);
    }

    /** As above, with the picture shown when loading fails. */
    public void display(ImageView view, String url, int placeholder, ImageLoadCallback callback, Drawable failureImage) {
        show(view, url, placeholder, callback, failureImage);
    }

    /**
     * Sized to a share of the screen width: (screen width - marginDp) / columns wide and
     * heightRatio times that high, e.g. (0, 2, 1.0) is a square half as wide as the screen.
     */
    public void display(ImageView view, String url, int placeholder, int marginDp, int columns, float heightRatio) {
        // The margin is in dp and is converted before it is subtracted; columns below 1 count as
        // 1. For example, a 1080px screen, a 20dp margin at density 3 and 2 columns give (1080 -
        // 60) / 2 = 510px.
        int width = (AppUtils.getScreenWidth() - DensityUtils.dp2px(marginDp)) / Math.max(1, columns);
        displayImage(view, url, placeholder, width, heightRatio);
    }

    public void displayImage(ImageView view, String url) {
        display(view, url);
    }

    public void displayImage(ImageView view, String url, int placeholder) {
        display(view, url, placeholder);
    }

    public void displayImage(ImageView view, String url, int placeholder, ImageLoadCallback callback) {
        display(view, url, placeholder, callback);
    }

    public void displayImage(ImageView view, String url, int placeholder, int marginDp, int columns, float heightRatio) {
        display(view, url, placeholder, marginDp, columns, heightRatio);
    }

    /** Shown at the given width (px) with height = heightRatio * width. */
    public void displayImage(ImageView view, String url, int placeholder, int width, float heightRatio) {
        // A ratio of zero or less leaves the view's size as it is and only loads the picture.
        if (view != null && heightRatio > 0) {
            // The drawee aspect ratio is width over height, the inverse of heightRatio, so a
            // heightRatio of 0.5 becomes 2.
            if (view instanceof DraweeView) {
                ((DraweeView<?>) view).setAspectRatio(1f / heightRatio);
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Only a view whose width is wrap_content is resized, so sizes set in the layout are
            // kept. For example, a width of 510 with a ratio of 0.75 gives 510 by 382.
            if (width > 0 && params != null && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.width = width;
                params.height = (int) (width * heightRatio);
                view.setLayoutParams(params);
            }
        }
        show(view, url, placeholder, null, null);
    }

    public void displayImageWithCallback(ImageView view, String url, int placeholder, ImageLoadCallback callback) {
        show(view, url, placeholder, callback, null);
    }

    /** The default picture stands in while loading and when the load fails. */
    public void displayImageWithDefault(ImageView view, String url, int defaultImage) {
        // A default of 0 or less gives no failure picture, and show also treats it as no
        // placeholder.
        Drawable failure = defaultImage > 0 && view != null ? AppUtils.getDrawable(view.getResources(), defaultImage) : null;
        show(view, url, defaultImage, null, failure);
    }

    public void displayImageWithOptions(ImageView view, String url, int placeholder, int marginDp, int columns, float heightRatio) {
        display(view, url, placeholder, marginDp, columns, heightRatio);
    }

    public void load(ImageView view, String url) {
        display(view, url);
    }

    public void load(ImageView view, String url, int placeholder) {
        display(view, url, placeholder);
    }

    public void load(ImageView view, String url, int placeholder, int marginDp, int columns, float heightRatio) {
        display(view, url, placeholder, marginDp, columns, heightRatio);
    }

    public void loadImage(ImageView view, String url, int placeholder) {
        display(view, url, placeholder);
    }

    public void loadImage(ImageView view, String url, int placeholder, ImageLoadCallback callback) {
        display(view, url, placeholder, callback);
    }

    public void loadImage(ImageView view, String url, int placeholder, int marginDp, int columns, float heightRatio) {
        display(view, url, placeholder, marginDp, columns, heightRatio);
    }

    /** Shows a drawable resource in place of any picture. */
    public void displayDrawable(ImageView view, int resId) {
        if (view == null) {
            return;
        }
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView drawee = (SimpleDraweeView) view;
            // Removing the controller stops a pending URL load from replacing the resource later.
            drawee.setController(null);
            if (drawee.hasHierarchy()) {
                // Reset clears any picture a previous load set; the resource is then shown as the
                // placeholder, which the hierarchy displays while it has no final image.
                drawee.getHierarchy().reset();
                drawee.getHierarchy().setPlaceholderImage(resId);
                return;
            }
        }
        // Clearing the URL tag makes any bitmap fetch still running for this view drop its result
        // in setBitmap.
        view.setTag(R.id.image_loader_url, null);
        view.setImageResource(resId);
    }

    // ---------------------------------------------------------------- loading

    private void show(ImageView view, String url, int placeholder, ImageCallback callback, Drawable failureImage) {
        if (view == null) {
            return;
        }
        // Because of the lazy init, the first display call may also pay for building the pipeline.
        if (!Fresco.hasBeenInitialized()) {
            init();
        }
        // For an empty URL the view shows the placeholder if there is one and is blanked
        // otherwise; the callback then gets onFailed.
        if (TextUtils.isEmpty(url)) {
            if (placeholder > 0) {
                displayDrawable(view, placeholder);
            } else if (view instanceof SimpleDraweeView && ((SimpleDraweeView) view).hasHierarchy()) {
                ((SimpleDraweeView) view).setController(null);
                ((SimpleDraweeView) view).getHierarchy().reset();
            } else {
                view.setTag(R.id.image_loader_url, null);
                view.setImageDrawable(null);
            }
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        // A SimpleDraweeView that has no hierarchy is handled like a plain ImageView.
        if (view instanceof SimpleDraweeView && ((SimpleDraweeView) view).hasHierarchy()) {
            showInDrawee((SimpleDraweeView) view, url, placeholder, callback, failureImage);
        } else {
            showInImageView(view, url, placeholder, callback, failureImage);
        }
    }

    private void showInDrawee(SimpleDraweeView view, String url, int placeholder, ImageCallback callback, Drawable failureImage) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // The placeholder and the failure picture are set only when given, so values from an
        // earlier call stay on the hierarchy otherwise.
        if (placeholder > 0) {
            hierarchy.setPlaceholderImage(placeholder);
        }
        if (failureImage != null) {
            hierarchy.setFailureImage(failureImage);
        }
        // ImageLoadListener sizes the view from the picture, so it needs the view's layout params.
        ControllerListener listener = view instanceof CustomImageView && view.getLayoutParams() != null
                ? new ImageLoadListener(this, callback, (CustomImageView) view) : new CallbackListener(callback);
        // Passing the old controller lets Fresco reuse it and drop the previous request when the
        // view is rebound to a new URL.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setOldController(view.getController())
                .setControllerListener(listener)
                .build());
    }

    private void showInImageView(final ImageView view, final String url, int placeholder,
                                 final ImageCallback callback, final Drawable failureImage) {
        if (placeholder > 0) {
            // The placeholder is set at once, before the fetch; with no placeholder, the previous
            // picture stays until the result replaces it.
            view.setImageResource(placeholder);
        }
        // The tag records which URL the view now expects, and every result is checked against it
        // before the view is changed.
        view.setTag(R.id.image_loader_url, url);
        if (callback != null) {
            callback.onSubmitted();
        }
        ImagePipeline pipeline = Fresco.getImagePipeline();
        // A memory-cache hit is applied straight away on the calling thread, without a post to the
        // main thread.
        Bitmap cached = pipeline.getCachedBitmap(Uri.parse(url));
        if (cached != null) {
            setBitmap(view, url, cached, callback);
            return;
        }
        pipeline.fetchBitmap(ImageRequest.fromUri(url), new ImagePipeline.BitmapCallback() {
            @Override
            public void onBitmap(final Bitmap bitmap) {
                // Posted because fetchBitmap may call back on a thread other than the main thread.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        setBitmap(view, url, bitmap, callback);
                    }
                });
            }

            @Override
            public void onFailure(final Throwable throwable) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.warn("ImageLoader", "load failed " + url + ": " + throwable);
                        // The failure picture is skipped if the view now expects another URL, but
                        // onFailed is still called.
                        if (failureImage != null && url.equals(view.getTag(R.id.image_loader_url))) {
                            view.setImageDrawable(failureImage);
                        }
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                });
            }

            @Override
            public void onCancellation() {
            }
        });
    }

    /** Sets the bitmap unless the view has been given another URL meanwhile. */
    private void setBitmap(ImageView view, String url, final Bitmap bitmap, ImageCallback callback) {
        // Also returns early when displayDrawable or an empty URL has cleared the tag to null.
        if (!url.equals(view.getTag(R.id.image_loader_url))) {
            return;
        }
        view.setImageBitmap(bitmap);
        if (callback != null) {
            // Wraps the bitmap so that callers get its size in the same form as from a drawee
            // load.
            callback.onImageLoaded(new ImageInfo() {
                @Override
                public int getWidth() {
                    return bitmap.getWidth();
                }

                @Override
                public int getHeight() {
                    return bitmap.getHeight();
                }
            });
        }
    }

    /** Hands a drawee controller's events to an ImageCallback (for drawee views of other types). */
    private static class CallbackListener extends com.facebook.drawee.controller.BaseControllerListener<ImageInfo> {
        private final ImageCallback callback;

        CallbackListener(ImageCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            // A null callback is allowed, and every event is then ignored.
            if (callback != null) {
                callback.onSubmitted();
            }
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, android.graphics.drawable.Animatable animatable) {
            if (callback != null) {
                callback.onImageLoaded(imageInfo);
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            if (callback != null) {
                callback.onFailed();
            }
        }
    }
}
