/*
 * Feeds a RecyclerView of mixed items. Each BaseBean is drawn as a product (image, title, price)
 * or a banner (background image, two texts) according to its class type, using one shared row
 * layout whose parts are shown or hidden. setItems supplies the list, and a null list reports zero
 * items. Taps go through ProductClickListener to the listener set with setOnItemClickListener.
 */
package com.calravo.purchase.microshop.productdetailnew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

/**
 * 商品侧滑item Adapter
 */
public class ProductSlideAdapter extends RecyclerView.Adapter<ProductSlideAdapter.ProductViewHolder> {
    private Context context;
    /**
     * Held as given. setItems does not notify the RecyclerView, so the caller must.
     */
    private ArrayList<BaseBean> items;
    /**
     * Package-visible so ProductClickListener reads it at tap time, which means a listener set
     * after binding still takes effect.
     */
    OnItemClickListener itemClickListener;

    public ProductSlideAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<BaseBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public void onBindViewHolder(ProductViewHolder viewHolder, int i) {
        bindProductItem(viewHolder,i);
    }

    public void bindProductItem(final ProductViewHolder holder, final int position) {
        // Product parts are shown and the banner hidden first because holders are recycled; a
        // holder last used for a banner would otherwise keep its product parts hidden.
        holder.imageView.setVisibility(View.VISIBLE);
        holder.titleView.setVisibility(View.VISIBLE);
        holder.priceView.setVisibility(View.VISIBLE);
        holder.imageFrame.setVisibility(View.VISIBLE);
        holder.bannerLayout.setVisibility(View.GONE);
        // Only "product" and "banner" are bound. Any other class type keeps the product layout
        // from the reset above, with no image or text set here.
        String classType = items.get(position).getClassType();
        if ("product".equals(classType)) {
            // The cast relies on the class type string matching the bean's real class, and a
            // mismatch throws ClassCastException.
            Product product = (Product) items.get(position);
            if(product == null){
                return;
            }
            ImageLoader.getInstance().displayImage(holder.imageView, product.getImgUrl(),
                    R.drawable.loading_product);
            holder.titleView.setText(product.getTitle());
            // The price text is the currency-symbol string resource followed by the new price.
            holder.priceView.setText(context.getResources().getString(R.string.rmb_symbol)
                    + product.getNewPrice());
        } else if("banner".equals(classType)){
            holder.imageView.setVisibility(View.GONE);
            holder.titleView.setVisibility(View.GONE);
            holder.priceView.setVisibility(View.GONE);
            holder.imageFrame.setVisibility(View.GONE);
            holder.bannerLayout.setVisibility(View.VISIBLE);
            Banner banner = (Banner) items.get(position);
            if(banner == null){
                return;
            }
            ImageLoader.getInstance().displayImage(holder.backgroundImage, banner.getImgUrl(),
                    R.drawable.loading_product);
            holder.lookMoreText.setText(AppUtils.nullToEmpty(banner.getTitle()));
            holder.productNumText.setText(AppUtils.nullToEmpty(banner.getDescription()));
        }
        // Each bind attaches a new listener that captures this position, so a tap reports the
        // position from the holder's last bind.
        holder.itemView.setOnClickListener(new ProductClickListener(this, holder, position));
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createProductHolder(viewGroup, i);
    }

    /**
     * Every item uses the same layout, so the view type argument plays no part in choosing it.
     */
    public ProductViewHolder createProductHolder(ViewGroup parent, int position) {
        View view = View.inflate(context, R.layout.product_detail_slid_item_view, null);
        ProductViewHolder holder = new ProductViewHolder(view);
        return holder;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private CustomImageView imageView;
        private TextView titleView;
        private TextView priceView;

        private RelativeLayout bannerLayout;
        private CustomImageView backgroundImage;
        private TextView lookMoreText;
        private TextView productNumText;


        private final LinearLayout imageFrame;

        public ProductViewHolder(View view) {
            super(view);
            // This cast requires the image's layout params to be LinearLayout params. Width and
            // height become a quarter of the screen width, e.g. 270px on a 1080px screen.
            imageView = (CustomImageView) view.findViewById(R.id.imgItemProduct);
            LinearLayout.LayoutParams imageLp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            imageLp.width = imageLp.height = AppUtils.getScreenWidth() / 4;
            imageView.setLayoutParams(imageLp);
            titleView = (TextView) view.findViewById(R.id.titleItemProductTextView);
            priceView = (TextView) view.findViewById(R.id.newPriceItemProductTextView);

            bannerLayout = (RelativeLayout) view.findViewById(R.id.banner_layout);
            backgroundImage = (CustomImageView) view.findViewById(R.id.background_img);
            imageFrame = (LinearLayout) view.findViewById(R.id.frameOfImgItemProduct);
            RelativeLayout.LayoutParams bgImgLp = (RelativeLayout.LayoutParams) backgroundImage.getLayoutParams();
            // The banner background is 1dp smaller per side than the product image. For example,
            // it is 270 - 3 = 267px where 1dp is 3px on a 1080px screen.
            bgImgLp.width = bgImgLp.height = AppUtils.getScreenWidth() / 4 - DensityUtils.dp2px(1);
            lookMoreText = (TextView) view.findViewById(R.id.look_more_text);
            productNumText = (TextView) view.findViewById(R.id.product_num);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Tap callback that receives the tapped row view and the position it was bound at.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int pos);
    }

}
