/*
 * RecyclerView adapter for the sticker grid in the editor toolbar. Binding a row displays the
 * sticker's poster through the image loader. It also starts a separate Volley image request, whose
 * result is stored on the sticker as a bitmap. Row sizing reads containerWidth when each view
 * holder is created, so setContainerWidth has to be called before rows are built. Clicks are
 * forwarded to the listener with the sticker at the row's tagged position.
 */
package com.calravo.purchase.social.photoprocess.ui.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageRequest;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.social.photoprocess.model.Sticker;
import com.calravo.purchase.view.CustomImageView;

import java.util.List;

public class StickerToolbarAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    List<Sticker> stickers;

    OnStickerClickListener listener;

    private View selectedView = null;

    private int selectedPosition = -1;

    Context context;

    /**
     * Row width in pixels. It stays 0 until set, and with 0 adjustLayout leaves the inflated sizes
     * as they are.
     */
    private int containerWidth;


    public StickerToolbarAdapter(Context context, List<Sticker> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    public void setContainerWidth(int w) {
        this.containerWidth = w;
    }

    /**
     * Replacing the list resets the selection fields but does not notify the RecyclerView.
     */
    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
        this.clearSelection();
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout attributes are not turned into
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_toolbar, null);
        view.setOnClickListener(this);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder stickerHolder = (StickerViewHolder) holder;
        // Every bind, including a rebind after scrolling, queues a new poster bitmap request for
        // that sticker.
        loadPoster(stickerHolder.getEffectImage(), stickers.get(position));
        holder.itemView.setTag(position);
    }

    private void loadPoster(CustomImageView ivPoster, Sticker sticker) {
        ImageLoader.getInstance().display(ivPoster, sticker.getPosterUrl(), -1, null, null);

        loadBitmap(sticker.getPosterUrl(), sticker);
    }

    /**
     * Example with 1dp = 2px, so 90dp is 180px. A 200px width gives a 10px top margin. A 150px
     * width shrinks the circle to 130px square with a 20px top margin and the icon to 130*75/90 =
     * 108px. A width of 0, or exactly 90dp, changes nothing.
     */
    private void adjustLayout(LinearLayout layout, CustomImageView icon) {

        LinearLayout.LayoutParams containerLp = (LinearLayout.LayoutParams) layout.getLayoutParams();

        if (containerWidth > DensityUtils.dipToPx(90.0F)) {
            containerLp.topMargin = (containerWidth - DensityUtils.dipToPx(90.0F)) / 2;
            layout.setLayoutParams(containerLp);
        } else if (containerWidth > 0 && containerWidth < DensityUtils.dipToPx(90.0F)) {
            containerLp.width = containerWidth - DensityUtils.dipToPx(10.0F);
            containerLp.height = containerWidth - DensityUtils.dipToPx(10.0F);
            containerLp.topMargin = DensityUtils.dipToPx(10.0F);
            layout.setLayoutParams(containerLp);

            LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) icon.getLayoutParams();
            // The icon stays at 75/90 of the circle; multiplying before dividing limits
            // integer-division loss.
            iconLp.width = iconLp.height = containerLp.width * 75 / 90;
            icon.setLayoutParams(iconLp);
        }

    }

    private void loadBitmap(String url, final Sticker sticker) {
        // Max width and height of 0 ask Volley not to scale the decoded image, and RGB_565 stores
        // two bytes per pixel with no alpha.
        ImageRequest request = new ImageRequest(url, new StickerBitmapListener(this, sticker),
                0, 0, Bitmap.Config.RGB_565, new StickerErrorListener(this));

        AppManager.getInstance().getRequestQueue().add(request);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before stickers arrive.
        return stickers == null ? 0 : stickers.size();
    }

    @Override
    public void onClick(View v) {
        // The tag set in onBindViewHolder selects the sticker; with no listener set, the click is
        // ignored.
        if (listener != null) {
            listener.onStickerClick(v, stickers.get((Integer) v.getTag()));
        }
    }

    public void clearSelection() {
        selectedPosition = -1;
        selectedView = null;
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        this.listener = listener;
    }

    public interface OnStickerClickListener {
        void onStickerClick(View v, Sticker sticker);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout circleLayout;

        CustomImageView effectImage;

        public StickerViewHolder(View itemView) {
            super(itemView);

            circleLayout = (LinearLayout) itemView.findViewById(R.id.circle_layout);
            effectImage = (CustomImageView) itemView.findViewById(R.id.effect_image);

            // Sizing is applied once per holder using containerWidth at that moment, and later
            // calls to setContainerWidth do not resize holders that already exist.
            adjustLayout(circleLayout, effectImage);
        }

        public CustomImageView getEffectImage() {
            return effectImage;
        }
    }
}
