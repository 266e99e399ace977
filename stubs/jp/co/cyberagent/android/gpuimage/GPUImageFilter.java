// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage): a filter. There is no GL renderer here, so a
// filter passes the picture through unchanged.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Returns the same Bitmap object; GPUImage filters are GL shaders.
 */
public class GPUImageFilter {

    public GPUImageFilter() {
    }

    /** The picture as this filter gives it: unchanged. */
    public Bitmap apply(Bitmap source) {
        return source;
    }
}
