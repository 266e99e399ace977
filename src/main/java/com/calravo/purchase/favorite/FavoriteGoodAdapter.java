/*
 * Shows a list of favorite products and inserts one extra header row before the first product
 * whose chuchu id is empty or "0". The index of that row is kept in tipPosition. The constructor
 * computes it, and every notifyDataSetChanged recomputes it before the list redraws, so getCount
 * and getView agree with the current products. getView maps positions past the header back to
 * product indexes and binds price, stock, tags and checkbox state into a recycled item view. It
 * then attaches a FavoriteItemClickListener that flips the product's checked flag and reports to
 * the presenter.
 */
package com.calravo.purchase.favorite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.model.StyleTag;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteGoodAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and may be null, in which case the adapter shows no rows.
     */
    private ArrayList<Product> products;
    /**
     * 商品的新价格
     */
    private String newPriceFormat = null;
    /**
     * 商品的原价格
     */
    private String oldPriceFormat = null;
    /**
     * 销售量模式
     */
    private String saleCountMode = null;
    private boolean checkable = false;
    /**
     * Index in products before which the header row sits, which is also the header's list
     * position; -1 when no product qualifies.
     */
    private int tipPosition = -1;
    /**
     * Package-visible so FavoriteItemClickListener can ask the presenter to update the selected
     * count.
     */
    FavoritePresenter listener;

    /**
     * Update checkbox visibility when checkable changes
     * @param checkable
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        // Redraws so that every visible row shows or hides its checkbox under the new setting.
        notifyDataSetChanged();
    }

    public int getTipPosition() {
        return tipPosition;
    }

    /**
     * Update data
     * @param products
     */
    public void setProducts(ArrayList<Product> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first non-null product whose chuchu id is empty or equal to "0". It
     * returns -1 when there is none or the list is null; null entries are skipped.
     */
    private int findTipPosition() {
        if (products != null) {
            final int size = products.size();
            for (int i = 0; i < size; i++) {
                Product product = products.get(i);
                if (product != null && (StringUtils.isEmpty(product.getChuchuId()) || "0".equals(product.getChuchuId()))) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void notifyDataSetChanged() {
        // Reset tip position on each data change to calculate the item count
        tipPosition = findTipPosition();
        // The position must be updated before super notifies observers, since they then read
        // getCount and getView.
        super.notifyDataSetChanged();
    }

    public FavoriteGoodAdapter(ArrayList<Product> products, boolean checkable, FavoritePresenter listener) {
        this.products = products;
        this.checkable = checkable;
        this.listener = listener;
        // Strings and views are created with the application context rather than an activity.
        context = CalravoApplication.getAppContext();
        newPriceFormat = context.getString(R.string.price_mode);
        oldPriceFormat = context.getString(R.string.price_mode);
        saleCountMode = context.getString(R.string.sale_count_mode);
        // Computed directly because the constructor does not go through notifyDataSetChanged.
        tipPosition = findTipPosition();
    }

    /**
     * Example: five products whose first empty chuchu id is at index 3 give tipPosition 3 and a
     * count of 6; a null list gives 0.
     */
    @Override
    public int getCount() {
        // Add extra tip view if available
        return products != null ? tipPosition != -1 ? products.size() + 1 : products.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return products != null ? products.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = null;
        // The header row is built fresh on each call and never reused.
        if (position == tipPosition && tipPosition != -1) {
            // Return tip view if requested
            CustomTextView tipTextView = new CustomTextView(context);
            tipTextView.setPadding(0, ActivityUtils.dip2px(context, 5.0F), 0, ActivityUtils.dip2px(context, 5.0F));
            tipTextView.setText("以下为淘宝宝贝");
            tipTextView.setTextSize(16);
            tipTextView.setBackgroundColor(Color.WHITE);
            tipTextView.setTextColor(context.getResources().getColor(R.color.favorite_tipview));
            tipTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            ret = tipTextView;
        } else {
            // Positions after the header shift back by one: with tipPosition 3, position 4 binds
            // products[3] and position 5 binds products[4].
            if (position > tipPosition && tipPosition != -1) {
                position--;
            }
            ViewHolder holder;
            // A recycled TextView carries no ViewHolder tag, so the item layout is inflated again
            // instead of being reused.
            if (convertView == null || convertView instanceof TextView) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.activity_goodfavorite_item, parent, false);
                ViewFinder finder = new ViewFinder(convertView);
                holder = new ViewHolder();
                holder.image = finder.findView(R.id.imgItemProduct);
                holder.title = finder.findView(R.id.titleItemProductTextView);
                holder.oldPrice = finder.findView(R.id.oldPriceItemProductTextView);
                // The strike-through flag is set only when the view is created, since the paint
                // keeps it across rebinding.
                holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.newPrice = finder.findView(R.id.newPriceItemProductTextView);
                holder.soldOutIcon = finder.findView(R.id.productSoldout);
                holder.saleCount = finder.findView(R.id.productSaleCount);
                holder.checkBoxParent = finder.findView(R.id.rl_checkBox_parent);
                holder.checkBox = finder.findView(R.id.cb_checkBox);
                holder.lowStockTip = finder.findView(R.id.lowStockTips);
                holder.tagLayout = finder.findView(R.id.ll_tag);
                holder.depreciateTip = finder.findView(R.id.product_is_depreciate);
                // The holder is stored on the view so that later binds find the child views
                // without searching again.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Product product = products.get(position);
            // Have the item in checkable state
            if (checkable) {
                holder.checkBoxParent.setVisibility(View.VISIBLE);
                // The checkbox mirrors the product's own checked flag, so the selection survives
                // row recycling and select-all changes made on the product list.
                holder.checkBox.setChecked(product.isChecked());
            } else {
                holder.checkBoxParent.setVisibility(View.GONE);
            }
            convertView.setVisibility(View.VISIBLE);
            // Generic fields
            ImageLoader.getInstance().display(holder.image, product.getImgUrl(), R.drawable.loading_product);
            holder.title.setText(product.getTitle());
            holder.oldPrice.setText(String.format(oldPriceFormat, product.getOldPrice()));
            holder.newPrice.setText(String.format(newPriceFormat, product.getNewPrice()));
            holder.saleCount.setText(product.getSaleCount(saleCountMode));
            // Stock 0 shows the sold-out icon and hides the low-stock tip. Stock 1 to 50 hides the
            // icon and shows the red low-stock tip. Any other value, including a negative one,
            // hides both.
            if (product.getStock() == 0) {
                ViewUtils.setGone(holder.soldOutIcon, false);
                ViewUtils.setGone(holder.lowStockTip, true);
            } else {
                ViewUtils.setGone(holder.soldOutIcon, true);
                // 有货状态
                if (product.getStock() >= 1 && product.getStock() <= 50) {
                    // 库存紧张 1 <= stock <= 50
                    ViewUtils.setGone(holder.lowStockTip, false);
                    String lowStock = context.getString(R.string.product_low_stock);
                    Spannable spanText = new SpannableString(lowStock);
                    spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_red)), 0,
                            lowStock.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.lowStockTip.setText(spanText);
                } else {
                    ViewUtils.setGone(holder.lowStockTip, true);
                }
            }
            if (!AppUtils.isListEmpty(product.getStyleTagList())) {
                // A recycled row still holds tag views added for another product, so every child
                // after the layout's first is dropped before new tags are added.
                keepFirstChildOnly(holder.tagLayout);
                String depreciedTag = null;
                boolean hasValidTag = false;
                List<StyleTag> StyleTagList = product.getStyleTagList();
                for (StyleTag StyleTag : StyleTagList) {
                    CustomTextView mTagBtn = null;
                    // Type 20 carries the text of the depreciate tip
                    if (!TextUtils.isEmpty(StyleTag.getTag()) && StyleTag.getType() == 20) {
                        depreciedTag = StyleTag.getTag();
                    } else if (!TextUtils.isEmpty(StyleTag.getTag()) && !TextUtils.isEmpty(StyleTag.getFontColor())) {
                        mTagBtn = new CustomTextView(context);
                        mTagBtn.setText(StyleTag.getTag());
                        mTagBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                        mTagBtn.setTextColor(AppUtils.parseColor(StyleTag.getFontColor()));
                        mTagBtn.setBackgroundColor(AppUtils.parseColor(StyleTag.getBackgroundColor()));
                        LinearLayout.LayoutParams mLlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Each tag sits 5dp to the right of the view before it.
                        mLlp.setMargins(DensityUtils.dpToPx(5.0F), 0, 0, 0);
                        mTagBtn.setLayoutParams(mLlp);
                        // Show it when a valid tag added to view
                        holder.tagLayout.addView(mTagBtn);
                        hasValidTag = true;
                    }
                }
                if (hasValidTag) {
                    ViewUtils.setGone(holder.tagLayout, false);
                }
                // When several type-20 tags exist, the text of the last one wins.
                if (depreciedTag != null) {
                    // Show depreciated tag
                    String tagString = context.getString(R.string.my_product_collection_depreciate);
                    holder.depreciateTip.setVisibility(View.VISIBLE);
                    holder.depreciateTip.setText(String.format(tagString, depreciedTag));
                } else {
                    holder.depreciateTip.setVisibility(View.GONE);
                }
            } else {
                ViewUtils.setGone(holder.tagLayout, true);
                holder.depreciateTip.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a recycled checkbox toggles the product
            // now shown and not the one the row was built for.
            holder.checkBox.setOnClickListener(new FavoriteItemClickListener(FavoriteGoodAdapter.this, product));
            ret = convertView;
        }
        return ret;
    }

    /**
     * Caches the child views of one inflated item row.
     */
    private class ViewHolder {
        RelativeLayout checkBoxParent;
        public CheckBox checkBox;

        public CustomImageView image;
        public TextView title;
        public TextView oldPrice;
        public TextView newPrice;
        public ImageView soldOutIcon;
        public CustomTextView saleCount;
        public TextView lowStockTip;
        public LinearLayout tagLayout;
        public TextView depreciateTip;
    }

    /**
     * Removes every child except the first and leaves an empty layout as it is; for example,
     * children [A, B, C] become [A].
     */
    private void keepFirstChildOnly(LinearLayout linearLayout) {
        if(linearLayout.getChildCount() == 0) {
            return;
        }
        View view = linearLayout.getChildAt(0);
        linearLayout.removeAllViews();
        linearLayout.addView(view);
    }
}
