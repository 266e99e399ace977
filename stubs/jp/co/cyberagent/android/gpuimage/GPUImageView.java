// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage): the view that renders a picture through a
// filter. It shows the picture as it is (filters pass it unchanged), centre-cropped as GPUImage does, and
// capture() gives what it shows.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * capture() here never blocks and, before layout, returns the set Bitmap object itself, while
 * GPUImage's capture waits for its GL thread to render a new bitmap.
 */
public class GPUImageView extends FrameLayout {

    private final ImageView imageView;
    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        render();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter == null ? new GPUImageFilter() : filter;
        render();
    }

    /** The picture as shown, at the view's size (the picture itself before the view is laid out). */
    public Bitmap capture() throws InterruptedException {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return image == null ? null : filter.apply(image);
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    private void render() {
        imageView.setImageBitmap(image == null ? null : filter.apply(image));
    }
}
