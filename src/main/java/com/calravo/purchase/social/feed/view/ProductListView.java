/*
 * Shows the products attached to a feed as a vertical stack of rows built from one of two layouts.
 * setProducts reuses rows by index: a holder is inflated and added only the first time its
 * position is needed, then cached in a sparse array and rebound on later calls. Every visible
 * child is hidden before binding, so rows beyond the new list's length stay hidden rather than
 * being removed. Type 2 rows show an image and open through a detail buy listener; type 1 rows
 * show text only and open through a home buy listener.
 */
package com.calravo.purchase.social.feed.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.util.SparseArrayCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

import java.util.List;

/**
 * This view is used to show the list of products associated with a feed.
 */
public class ProductListView extends LinearLayout {

    /**
     * Cached views of one row; for type 1 rows imageView is never looked up and stays null.
     */
    public class ProductItemHolder {
        View view;
        TextView priceView;
        TextView nameView;
        CustomImageView imageView;
        View dividerView;
    }

    /**
     * Row holders keyed by list position. Nothing removes an entry, so a row built once is reused
     * on every later call.
     */
    private SparseArrayCompat<ProductItemHolder> itemViews = new SparseArrayCompat<>();

    public ProductListView(Context context) {
        super(context);
        initView();
    }

    public ProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ProductListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProductListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Source tag from the last setProducts call, kept on this view, which is handed to each row's
     * click listener.
     */
    String sourceTag;

    /**
     * Set product list to be shown.
     * @param products the list of products to be shown.
     * @param type 1: social_product_item_simple.xml 2: social_product_item.xml
     * @param fromSource the source tag stored for this list
     */
    public void setProducts(List<Product> products, int type, String fromSource) {
        sourceTag = fromSource;
        // A null or empty list hides the whole view and leaves the existing rows as they were.
        if (products == null || products.size() == 0) {
            ViewUtils.setHidden(ProductListView.this, true);
        } else {
            ViewUtils.setHidden(ProductListView.this, false);
            // Hiding first means that, after 3 products and then 2, the third row stays hidden
            // while rows 0 and 1 are rebound and shown.
            hideChildren();
            for (int i = 0; i < products.size(); i++) {
                final Product product = products.get(i);
                // A null entry leaves its row hidden, but later entries still use their own
                // indexes.
                if (product != null) {
                    boolean showDivider = true;
                    // Only the last index drops its divider: with 3 products, rows 0 and 1 show it
                    // and row 2 hides it.
                    if (i == products.size() - 1) {
                        showDivider = false;
                    }
                    // Cached by index, so a row is inflated only the first time its position is
                    // reached.
                    ProductItemHolder itemHolder = itemViews.get(i);
                    if (itemHolder == null) {
                        itemHolder = new ProductItemHolder();
                        if (type == 2) {
                            itemHolder.view = View.inflate(getContext(), R.layout.social_product_item, null);
                            itemHolder.priceView = (TextView) itemHolder.view.findViewById(R.id.ctv_product_price);
                            itemHolder.nameView = (TextView) itemHolder.view.findViewById(R.id.ctv_product_name);
                            itemHolder.imageView = (CustomImageView) itemHolder.view.findViewById(R.id.ctv_product_image);
                            itemHolder.dividerView = itemHolder.view.findViewById(R.id.white_divider);
                        } else if (type == 1) {
                            itemHolder.view = View.inflate(getContext(), R.layout.social_product_item_simple, null);
                            itemHolder.priceView = (TextView) itemHolder.view.findViewById(R.id.ctv_product_price);
                            itemHolder.nameView = (TextView) itemHolder.view.findViewById(R.id.ctv_product_name);
                            itemHolder.dividerView = itemHolder.view.findViewById(R.id.white_divider);
                        }

                        itemViews.put(i, itemHolder);
                        addView(itemHolder.view);
                    }

                    if (type == 2) {
                        bindItem(itemHolder, product, showDivider);
                    } else if (type == 1) {
                        bindSimpleItem(itemHolder, product, showDivider);
                    }
                    // Unhides this row after hideChildren hid it above.
                    ViewUtils.setHidden(itemHolder.view, false);
                }
            }
        }
    }

    /**
     * Hides every child that is not already GONE; children are only hidden, never removed, so
     * their cached holders stay usable.
     */
    private void hideChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view != null && view.getVisibility() != View.GONE) {
                ViewUtils.setHidden(view, true);
            }
        }
    }

    private void bindSimpleItem(ProductItemHolder itemHolder, final Product product, boolean showDivider) {
        // Price text is the currency symbol string followed directly by the string form of
        // getNewPrice().
        itemHolder.priceView.setText(getResources().getString(R.string.rmb_symbol) + product.getNewPrice());
        itemHolder.nameView.setText(product.getTitle());
        if (showDivider) {
            ViewUtils.setHidden(itemHolder.dividerView, false);
        } else {
            ViewUtils.setHidden(itemHolder.dividerView, true);
        }
        // A new listener is set on every bind, so a reused row always opens the product it
        // currently shows.
        itemHolder.view.setOnClickListener(new FeedHomeBuyClickListener(ProductListView.this, product));
    }

    private void bindItem(ProductItemHolder itemHolder, final Product product, boolean showDivider) {

        itemHolder.priceView.setText(getResources().getString(R.string.rmb_symbol) + product.getNewPrice());
        itemHolder.nameView.setText(product.getTitle());

        ImageLoader.getInstance().display(itemHolder.imageView, product.getImgUrl(), R.drawable.loading_product);

        if (showDivider) {
            ViewUtils.setHidden(itemHolder.dividerView, false);
        } else {
            ViewUtils.setHidden(itemHolder.dividerView, true);
        }

        // Type 2 rows open through the detail buy listener, whereas simple rows use the home buy
        // listener.
        itemHolder.view.setOnClickListener(new FeedDetailBuyClickListener(ProductListView.this, product));
    }
}
