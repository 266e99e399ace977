/*
 * Feeds a RecyclerView of recommended products (Love beans), each row showing an image, a title
 * and a price. A title may carry a prefix shown in color through HTML. Taps go through
 * RecommendClickListener to the listener set with setOnItemClickListener. setItems supplies the
 * list, and a null list reports zero rows.
 */
package com.calravo.purchase.microshop.productdetailnew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Love;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {
    private Context context;
    private ArrayList<Love> items;
    /**
     * Package-visible so RecommendClickListener reads it when a row is tapped.
     */
    OnItemClickListener itemClickListener;

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<Love> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder viewHolder, int i) {

        bindRecommendItem(viewHolder, i);

    }

    public void bindRecommendItem(final RecommendViewHolder holder, final int position) {
        Love property = items.get(position);
        // For a null entry, no image, text or click listener is set for the row.
        if (property != null) {
            ImageLoader.getInstance().displayImage(holder.imageView, property.getImage_url_head(),
                    R.drawable.loading_product);
            // With a prefix, AppUtils.wrapWithColor wraps it with color #DF3130, the title is
            // appended, and the combined string is parsed as HTML. Without one, the plain title is
            // used, and a null title shows as empty.
            if (TextUtils.isEmpty(property.getTitle_prefix())) {
                holder.titleView.setText(AppUtils.nullToEmpty(property.getCn_title()));
            } else {
                holder.titleView.setText(Html.fromHtml(AppUtils
                        .wrapWithColor(property.getTitle_prefix(), "#DF3130")
                        + AppUtils.nullToEmpty(property.getCn_title())));
            }
            // The price text is the currency-symbol resource followed by the sales price, or the
            // symbol alone when the price is null.
            holder.priceView.setText(context.getResources().getString(R.string.rmb_symbol) + AppUtils.nullToEmpty(property.getSales_price()));
            // Each bind attaches a new listener that holds this position.
            holder.itemView.setOnClickListener(new RecommendClickListener(this, holder, position));
        }
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createRecommendHolder(viewGroup, i);
    }

    public RecommendViewHolder createRecommendHolder(ViewGroup parent, int position) {
        View view = View.inflate(context, R.layout.product_detail_recommend_simple_item_view, null);
        RecommendViewHolder holder = new RecommendViewHolder(view);
        return holder;
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        private CustomImageView imageView;
        private TextView titleView;
        private TextView priceView;

        public RecommendViewHolder(View view) {
            super(view);
            imageView = (CustomImageView) view.findViewById(R.id.imgItemProduct);
            LinearLayout.LayoutParams imageLp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Same quarter-screen square as the slide adapter: a 1080px screen gives 270 x 270px.
            // The image's layout params must be LinearLayout params for the cast above.
            imageLp.width = imageLp.height = AppUtils.getScreenWidth() / 4;
            imageView.setLayoutParams(imageLp);
            titleView = (TextView) view.findViewById(R.id.titleItemProductTextView);
            priceView = (TextView) view.findViewById(R.id.newPriceItemProductTextView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Tap callback that receives the row view and its position at bind time.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int pos);
    }

}
