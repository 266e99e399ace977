/*
 * One row of a feed detail list that shows at most one of three children: an image, a text
 * description or a single product, chosen by the runtime type of the object passed to bind. bind
 * first hides every child, then fills and reveals the one that matches the data. It also stores
 * the text or image model so that onClick can open that model's template with the stored stat URL.
 * The view gives itself full-width, wrap-content RecyclerView layout params.
 */
package com.calravo.purchase.social.feed.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.social.bean.FeedImageModel;
import com.calravo.purchase.social.bean.FeedTextModel;
import com.calravo.purchase.statistic.StatisticsHelper;

import java.util.ArrayList;

public class ImageTextProductItemView extends LinearLayout implements View.OnClickListener {
    private ImageWithTagView imageView;
    private TextView descriptionView;
    private ProductListView productList;

    private FeedTextModel feedText;
    private FeedImageModel feedImage;
    private String statUrl;

    public ImageTextProductItemView(Context context) {
        super(context);
        initViews();
    }

    public ImageTextProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ImageTextProductItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(getContext(), R.layout.social_image_text_product_item, this);

        imageView = (ImageWithTagView) findViewById(R.id.iwtv_image);
        // The image child carries the Integer tag 2, while pages built by ImageBrowserView carry
        // 1.
        imageView.setTag(2);
        descriptionView = (TextView) findViewById(R.id.ctv_description);
        productList = (ProductListView) findViewById(R.id.plv_product_container);

        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        // All children start hidden, so a new row shows nothing until bind is called with a
        // recognised type.
        hideChildren();
        bindListeners();
    }

    private void bindListeners() {
        imageView.setOnClickListener(this);
        descriptionView.setOnClickListener(this);
    }

    public void bind(Object data, String statUrl) {
        this.statUrl = statUrl;
        // Hiding everything first matters when a row is reused: a row that showed a product and is
        // rebound with text would otherwise show both. Null data, or data of any other type,
        // leaves the row fully hidden.
        hideChildren();
        if (data != null) {
            if (data instanceof FeedTextModel) {
                feedText = (FeedTextModel) data;
                if (feedText != null) {
                    descriptionView.setText(feedText.getText());
                    ViewUtils.setGone(descriptionView, false);
                }
            } else if (data instanceof Product) {
                Product product = (Product) data;
                if (product != null) {
                    // ProductListView takes a list, so the single product is wrapped in a
                    // one-element list and set with mode value 2, where the feed card uses 1.
                    ArrayList<Product> datas = new ArrayList<>();
                    datas.add(product);
                    productList.setProducts(datas, 2, statUrl);
                    ViewUtils.setGone(productList, false);
                }
            } else if (data instanceof FeedImageModel) {
                feedImage = (FeedImageModel) data;
                if (feedImage != null) {
                    adjustImageHeight(feedImage.getImgScale());
                    imageView.bind(feedImage, statUrl);
                    ViewUtils.setGone(imageView, false);
                }
            }
        }
    }

    private void adjustImageHeight(float scale) {
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.width = AppUtils.getScreenWidth() - DensityUtils.dp2px(20.0F);
        // Height keeps the image's aspect ratio. With a 1080px screen and a dp2px(20) of 60, the
        // width is 1020, and a scale of 1.5 gives a height of 680.
        layoutParams.height = (int) (1.0f * layoutParams.width / scale);
        imageView.setLayoutParams(layoutParams);
    }

    private void hideChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewUtils.setGone(child, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ctv_description:
                // The description event is tracked on every tap, even when no text model is
                // stored; the template opens only when one is.
                StatisticsHelper.UmengStat.trackEvent(CalravoApplication.getAppContext(), "social_description");
                if (feedText != null) {
                    TemplateUtils.startTemplate(getContext(), feedText.getTemplate(), feedText.getQuery(), statUrl, "DETAIL_TEXT");
                }
                break;
            default:
                // Any other clicked view opens the image template only if it is an
                // ImageWithTagView and an image model has been bound.
                if (v instanceof ImageWithTagView && feedImage != null) {
                    TemplateUtils.startTemplate(getContext(), feedImage.getTemplate(), feedImage.getQuery(), statUrl, "DETAIL_IMG");
                }
                break;
        }
    }
}
