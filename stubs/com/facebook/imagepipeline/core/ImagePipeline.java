// Stand-in for Fresco (com.facebook.imagepipeline): loads pictures for the drawee views. A network picture
// comes through the configured NetworkFetcher, or else over HTTP with java.net; files, content URIs,
// res:// and asset:// pictures are read locally. Decoding is BitmapFactory's, on background threads, and
// decoded pictures are kept in a memory cache.
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.LruCache;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ImagePipeline {

    /** The result of a load; called on a background thread. */
    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);

        void onFailure(Throwable throwable);

        void onCancellation();
    }

    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    private final NetworkFetcher networkFetcher;
    /**
     * One in-memory cache of decoded bitmaps keyed by the URI string; Fresco also keeps encoded
     * pictures in memory and on disk.
     */
    private final LruCache<String, Bitmap> memoryCache;
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "image-pipeline-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    public ImagePipeline(Context context, ImagePipelineConfig config) {
        this.context = context.getApplicationContext();
        this.networkFetcher = config == null ? null : config.getNetworkFetcher();
        int cacheKb = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(cacheKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    public Bitmap getCachedBitmap(Uri uri) {
        return uri == null ? null : memoryCache.get(uri.toString());
    }

    /**
     * Empties only the memory cache; Fresco's clearCaches also clears the disk caches.
     */
    public void clearCaches() {
        memoryCache.evictAll();
    }

    /** Starts loading; cancel the returned context to drop the result. */
    public ProducerContext fetchBitmap(final ImageRequest request, final BitmapCallback callback) {
        final ProducerContext producerContext = new ProducerContext(request);
        final Uri uri = request.getSourceUri();
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if ((scheme.equals("http") || scheme.equals("https")) && networkFetcher != null) {
            fetchWithNetworkFetcher(producerContext, callback);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (producerContext.isCancellationRequested()) {
                        callback.onCancellation();
                        return;
                    }
                    try {
                        deliver(producerContext, decode(readLocalOrHttp(uri)), callback);
                    } catch (Throwable throwable) {
                        callback.onFailure(throwable);
                    }
                }
            });
        }
        return producerContext;
    }

    @SuppressWarnings("unchecked")
    private void fetchWithNetworkFetcher(final ProducerContext producerContext, final BitmapCallback callback) {
        Consumer<EncodedImage> consumer = new Consumer<EncodedImage>() {
        };
        FetchState state = networkFetcher.createFetchState(consumer, producerContext);
        networkFetcher.fetch(state, new NetworkFetcher.Callback() {
            @Override
            public void onResponse(InputStream response, int responseLength) throws IOException {
                final byte[] bytes = readAll(response);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            deliver(producerContext, decode(bytes), callback);
                        } catch (Throwable throwable) {
                            callback.onFailure(throwable);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }

            @Override
            public void onCancellation() {
                callback.onCancellation();
            }
        });
    }

    private void deliver(ProducerContext producerContext, Bitmap bitmap, BitmapCallback callback) {
        memoryCache.put(producerContext.getImageRequest().getSourceUri().toString(), bitmap);
        if (producerContext.isCancellationRequested()) {
            callback.onCancellation();
        } else {
            callback.onBitmap(bitmap);
        }
    }

    private static Bitmap decode(byte[] bytes) throws IOException {
        // Decodes at full size with BitmapFactory only; Fresco can also resize, downsample and
        // decode animated pictures.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("not a picture (" + bytes.length + " bytes)");
        }
        return bitmap;
    }

    private byte[] readLocalOrHttp(Uri uri) throws IOException {
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try {
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + uri);
                }
                return readAll(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        }
        if (scheme.equals("content")) {
            return readAll(context.getContentResolver().openInputStream(uri));
        }
        if (scheme.equals("asset")) {
            String path = uri.getPath() == null ? "" : uri.getPath();
            return readAll(context.getAssets().open(path.startsWith("/") ? path.substring(1) : path));
        }
        if (scheme.equals("res")) {
            String path = uri.getPath() == null ? "" : uri.getPath();
            int id = Integer.parseInt(path.startsWith("/") ? path.substring(1) : path);
            return readAll(context.getResources().openRawResource(id));
        }
        String path = scheme.equals("file") ? uri.getPath() : uri.toString();
        return readAll(new java.io.FileInputStream(path));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("no stream");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
