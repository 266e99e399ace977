/*
 * Shows one buy-and-gift promotion block in one of four looks, picked by the bean's view state. In
 * the not-selectable look only the title and arrow show. The selectable look adds up to three
 * product thumbnails, the selected look adds the chosen product's image, name and SKU, and the
 * level-invalid look shows only an error title. `updateView` stores the bean and then sets which
 * regions are visible; `isInvalid` reads that stored bean. A null bean or a null state hides every
 * region and keeps the bean stored earlier.
 */
package com.calravo.purchase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.microshop.goodscart.viewbean.BuyGiveViewBean;
import com.calravo.purchase.microshop.model.ProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 买赠模块View
 */
public class BuyGiveBlockView extends RelativeLayout {

    /**
     * 图片集合
     */
    private List<CustomImageView> productImages = new ArrayList<CustomImageView>();
    /**
     * 可选的商品列表
     */
    private View selectableProductsView;
    /**
     * 已选商品view
     */
    private View selectedView;
    /**
     * 促销活动标题
     */
    private TextView salesNameView;
    /**
     * 指向Icon
     */
    private View goIcon;
    /**
     * 商品图片1
     */
    private CustomImageView productImage1;
    /**
     * 商品图片2
     */
    private CustomImageView productImage2;
    /**
     * 商品图片3
     */
    private CustomImageView productImage3;
    /**
     * 商品信息
     */
    private LinearLayout productInfoLayout;
    /**
     * 商品图片
     */
    private CustomImageView productImage;
    /**
     * 商品标题
     */
    private TextView productNameView;
    /**
     * 商品属性
     */
    private TextView productSkuView;
    /**
     * bean
     */
    private BuyGiveViewBean buyGiveViewBean;

    /**
     * 构造方法1
     * 
     * @param context
     */
    public BuyGiveBlockView(Context context) {
        super(context);
        // Both constructors run `initViews`, so every view field is looked up before `updateView`
        // can use it.
        initViews();
    }

    /**
     * 构造方法2
     * 
     * @param context
     * @param attrs
     */
    public BuyGiveBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 初始化VIEW
     */
    private void initViews() {
        // The layout has to be inflated into this view before any `findViewById` call below, or
        // each lookup returns null.
        inflate(getContext(), R.layout.view_block_buy_give, this);
        selectableProductsView = findViewById(R.id.selectable_products);
        selectedView = findViewById(R.id.seleted_view);
        salesNameView = (TextView) findViewById(R.id.tv_sales_promotion_name);
        goIcon = findViewById(R.id.icon_go);
        // 可选
        productImage1 = (CustomImageView) findViewById(R.id.productImg1);
        productImage2 = (CustomImageView) findViewById(R.id.productImg2);
        productImage3 = (CustomImageView) findViewById(R.id.productImg3);
        // The order of this list matches the loop index in `updateView`: the product at index 0
        // goes to `productImage1`, index 1 to `productImage2`, and index 2 to `productImage3`.
        productImages.add(productImage1);
        productImages.add(productImage2);
        productImages.add(productImage3);

        // 已选择
        productInfoLayout = (LinearLayout) findViewById(R.id.productInfoLayout);
        productImage = (CustomImageView) findViewById(R.id.productImg);
        productNameView = (TextView) findViewById(R.id.productName);
        productSkuView = (TextView) findViewById(R.id.productSku);

        // These four parts of the inflated layout are hidden once here, and no code in this class
        // shows them again.
        findViewById(R.id.productSelectedView).setVisibility(View.GONE);
        findViewById(R.id.productPostivieImg).setVisibility(View.GONE);
        findViewById(R.id.productBottomNotice).setVisibility(View.GONE);
        findViewById(R.id.right).setVisibility(View.GONE);
        View view = findViewById(R.id.seleted_view);
        // Only the top padding is cleared; the left, right and bottom padding keep their layout
        // values.
        view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 是否是无效赠品
     * 
     * @return
     */
    public boolean isInvalid() {
        // Returns false until a non-null bean has been stored, either by `updateView` or by
        // `setBuyGiveViewBean`.
        return buyGiveViewBean != null
                && buyGiveViewBean.getViewState() == BuyGiveViewBean.ViewState.LEVEL_INVALID;
    }

    /**
     * 更新VIEW
     * 
     * @param buyGiveViewBean
     */
    public void updateView(BuyGiveViewBean buyGiveViewBean) {
        // This early return leaves the earlier bean in the field, so `isInvalid` and
        // `getBuyGiveViewBean` still answer from the last valid bean.
        if (buyGiveViewBean == null || buyGiveViewBean.getViewState() == null) {
            selectableProductsView.setVisibility(View.GONE);
            selectedView.setVisibility(View.GONE);
            salesNameView.setVisibility(View.GONE);
            goIcon.setVisibility(View.GONE);
            return;
        }

        this.buyGiveViewBean = buyGiveViewBean;

        switch (this.buyGiveViewBean.getViewState()) {
        case NOT_SELECTABLE:
            selectableProductsView.setVisibility(View.GONE);
            selectedView.setVisibility(View.GONE);
            salesNameView.setVisibility(View.VISIBLE);
            goIcon.setVisibility(View.VISIBLE);
            // Every branch calls `getBuyGiveInfo()` without a null check, so a bean with a
            // non-null state must also carry that info.
            salesNameView.setText(buyGiveViewBean.getBuyGiveInfo().getTitle_choice());
            break;

        case SELECTABLE:
            selectableProductsView.setVisibility(View.VISIBLE);
            selectedView.setVisibility(View.GONE);
            salesNameView.setVisibility(View.VISIBLE);
            goIcon.setVisibility(View.VISIBLE);
            salesNameView.setText(buyGiveViewBean.getBuyGiveInfo().getTitle_exhibition());
            List<ProductModel> productList = this.buyGiveViewBean.getProductList();
            // There are always exactly three slots. With two products, slots 0 and 1 load their
            // images and slot 2 becomes INVISIBLE, which keeps its space in the row. With an empty
            // list all three slots are INVISIBLE. The test `i <= size - 1` is the same as `i <
            // size`.
            for (int i = 0; i < 3; i++) {
                if (i <= productList.size() - 1) {
                    ImageLoader.getInstance().displayImage(productImages.get(i),
                            productList.get(i).getProduct_img_url(), R.drawable.store_default);
                    productImages.get(i).setVisibility(View.VISIBLE);
                }
                else {
                    productImages.get(i).setVisibility(View.INVISIBLE);
                }
            }
            break;

        case SELECTED:
            selectableProductsView.setVisibility(View.GONE);
            selectedView.setVisibility(View.VISIBLE);
            salesNameView.setVisibility(View.VISIBLE);
            goIcon.setVisibility(View.VISIBLE);

            ProductModel selectedProduct = buyGiveViewBean.getBuyGiveInfo().getSelectedProduct();
            salesNameView.setText(buyGiveViewBean.getBuyGiveInfo().getTitle_choice());
            // The selected product is used without a null check here. Unlike the thumbnails, it is
            // loaded without the default placeholder drawable.
            ImageLoader.getInstance().displayImage(productImage, selectedProduct.getProduct_img_url());

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) productInfoLayout
                    .getLayoutParams();
            // The cast needs `productInfoLayout`'s parent to be a `RelativeLayout`. Setting the
            // width to `WRAP_CONTENT` makes the block only as wide as its text.
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            productInfoLayout.setLayoutParams(layoutParams);

            productNameView.setText(selectedProduct.getProduct_title());
            productSkuView.setText(selectedProduct.getSku_values());

            // The overseas tag is hidden again on every update to the selected look.
            findViewById(R.id.oversea_tag).setVisibility(View.GONE);

            break;

        case LEVEL_INVALID:
            selectableProductsView.setVisibility(View.GONE);
            selectedView.setVisibility(View.GONE);
            salesNameView.setVisibility(View.VISIBLE);
            // LEVEL_INVALID is the only state that hides the arrow icon.
            goIcon.setVisibility(View.GONE);
            salesNameView.setText(buyGiveViewBean.getBuyGiveInfo().getTitle_error());
            break;

        // Any other state changes no visibility, so the block keeps whatever the previous update
        // set.
        default:
            break;
        }
    }

    public BuyGiveViewBean getBuyGiveViewBean() {
        return buyGiveViewBean;
    }

    /**
     * Stores the bean without redrawing anything, so `isInvalid` can disagree with what is on
     * screen until `updateView` runs.
     */
    public void setBuyGiveViewBean(BuyGiveViewBean buyGiveViewBean) {
        this.buyGiveViewBean = buyGiveViewBean;
    }

}
