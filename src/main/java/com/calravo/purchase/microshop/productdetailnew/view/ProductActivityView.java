/*
 * Shows a product's promotion list as a vertical, white-backed card that stays hidden until
 * bindData receives a non-empty list. bindData sorts the list, finds the index of the last type 0
 * entry and passes the result to the info object through resetData. It then rebuilds the rows:
 * type 0 entries become text rows with an optional coloured tag, and type 1 entries become
 * full-width images. While that index passes the visible limit and the card is collapsed, a flow
 * of tag chips is built as well. Tapping the chips or the extend button flips the expanded flag
 * and rebinds from the stored arguments.
 */
package com.calravo.purchase.microshop.productdetailnew.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.widget.FlowLayout;
import com.calravo.purchase.microshop.bean.ProductDetailActivityInfo;
import com.calravo.purchase.microshop.bean.RichBanner;
import com.calravo.purchase.microshop.productdetailnew.controller.ProductDetailPresenter;
import com.calravo.purchase.statistic.tracking.EventStat;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Description: 商品活动信息展示控件
 */
public class ProductActivityView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept, together with activityInfo and presenter, so toggleExpanded can repeat bindData with
     * the same arguments.
     */
    private int position;
    /**
     * sortAndResetData sorts this list object in place.
     */
    private ArrayList<RichBanner> activityList;
    private RelativeLayout tagContainer;
    private FlowLayout tagFlow;
    private ImageView extendBtn;
    private ProductDetailActivityInfo activityInfo;

    private boolean expanded = false;//是否展开了
    private int normalIndex;//排序后最后一个type为0的活动的index
    private final int maxVisible = 2;//最大可见数量
    private LinearLayout activityContainer;
    private ProductDetailPresenter presenter;

    public ProductActivityView(Context context) {
        super(context);
        initView();
    }

    public ProductActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(11)
    public ProductActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.product_detail_activity_view, this);
        tagContainer = (RelativeLayout) findViewById(R.id.ll_tag_container);
        tagFlow = (FlowLayout) findViewById(R.id.ll_tag);
        extendBtn = (ImageView) findViewById(R.id.extend_btn);
        activityContainer = (LinearLayout) findViewById(R.id.ll_activity_container);

        setBackgroundColor(getResources().getColor(R.color.color_white));
        setVisibility(GONE);

        extendBtn.setOnClickListener(this);
        tagContainer.setOnClickListener(this);
    }

    public void bindData(ProductDetailActivityInfo activityInfo, int position, ProductDetailPresenter presenter) {
        this.position = position;
        this.presenter = presenter;
        // A null info or an empty list leaves the visibility as it was (GONE after construction)
        // and keeps any earlier rows.
        if (activityInfo != null) {
            this.activityInfo = activityInfo;
            activityList = activityInfo.getActivity_info_array();
            if (activityList != null && activityList.size() > 0) {
                sortAndResetData(activityList);
                addBanners(activityList);
                setVisibility(View.VISIBLE);
                // Runs only on the path that makes the card visible.
                this.presenter.showEmpty();
            }
        }
    }


    private void addBanners(ArrayList<RichBanner> activityList) {
        // Both containers are cleared first because every toggle rebuilds through bindData.
        activityContainer.removeAllViews();
        tagFlow.removeAllViews();
        for (RichBanner richBanner : activityList) {
            if (richBanner != null) {
                View v = null;
                // Other types yield no view. A type 0 entry yields none unless isExtend is true.
                // Such entries get no row, click handler or tracking, but can still get a chip
                // below.
                if (richBanner.getType() == 0) {
                    v = createStyle1View(richBanner);
                } else if (richBanner.getType() == 1) {
                    v = createStyle2View(richBanner);
                }
                if (v != null) {
                    activityContainer.addView(v);
                    bindClick(v, richBanner);
                    trackTemplate(richBanner.getTemplate());
                }
                // exceedsLimit does not change inside the loop. So while collapsed and over the
                // limit, every non-null entry gets a chip, type 1 entries included.
                if (exceedsLimit() && !expanded) {//超过最大可见数量且未展开时，显示tag
                    CustomTextView view = createTagView(richBanner);
                    if (view != null) {
                        tagFlow.addView(view);
                    }
                }
            }
        }
        // The chip row shows only if at least one chip was built. Once expanded no chips are
        // built, so it is hidden here too.
        if (tagFlow.getChildCount() <= 0) {
            ViewUtils.setGone(tagContainer, true);
        } else {
            ViewUtils.setGone(tagContainer, false);
        }
    }

    private void bindClick(View v, RichBanner richBanner) {
        v.setOnClickListener(new ActivityClickListener(this, richBanner));
    }

    private View createStyle2View(RichBanner richBanner) {
        View view2 = View.inflate(getContext(), R.layout.product_detail_activity_view_style2, null);
        CustomImageView bannerIV = (CustomImageView) view2.findViewById(R.id.iv_activity_banner_img);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerIV.getLayoutParams();
        // Width is the screen width less dipToPx(20), and height keeps the image ratio. For
        // example, 1080 less 60 gives 1020, and an imgScale of 2.0 then gives a height of 510.
        layoutParams.width = AppUtils.getScreenWidth() - DensityUtils.dipToPx(20.0f);
        layoutParams.height = (int) (layoutParams.width * 1.0f / richBanner.getImgScale());
        bannerIV.setLayoutParams(layoutParams);
        ImageLoader.getInstance().load(bannerIV, richBanner.getImgUrl(), R.drawable.loading_banner);
        return view2;
    }

    private View createStyle1View(RichBanner richBanner) {
        View view1 = null;
        if (richBanner.isExtend()) {
            view1 = View.inflate(getContext(), R.layout.product_detail_activity_view_style1, null);
            // tag
            TextView tagView = (TextView) view1.findViewById(R.id.ctv_tag);
            if (richBanner.hasStyleTagList()) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(DensityUtils.dipToPx(1.0f));
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // the style tag colours must be valid colour strings; the same holds in
                // createTagView.
                int backgroundColor = Color.parseColor(richBanner.getBackgroundColorFromStyleTagList());
                gradientDrawable.setColor(backgroundColor);
                tagView.setBackgroundDrawable(gradientDrawable);
                tagView.setTextColor(Color.parseColor(richBanner.getFontColorFromStyleTagList()));
                tagView.setText(richBanner.getTagFromStyleTagList());
                ViewUtils.setGone(tagView, false);
            } else {
                ViewUtils.setGone(tagView, true);
            }

            // title
            TextView activityContentTV = (TextView) view1.findViewById(R.id.tv_activity_content);
            activityContentTV.setText(richBanner.getTitle());
            // right arrow btn
            ImageView tv_activity_btn = (ImageView) view1.findViewById(R.id.tv_activity_btn);
            // The arrow appears only for entries that have a template to open.
            if (TextUtils.isEmpty(richBanner.getTemplate())) {
                ViewUtils.setGone(tv_activity_btn, true);
            } else {
                ViewUtils.setGone(tv_activity_btn, false);
            }
            // close btn
            ImageView close_btn = (ImageView) view1.findViewById(R.id.close_btn);
            if (richBanner.isShowArrowUp()) {
                ViewUtils.setGone(close_btn, false);
            } else {
                ViewUtils.setGone(close_btn, true);
            }
            // The close listener is attached even when the button is hidden.
            close_btn.setOnClickListener(new CloseClickListener(this));
        }
        return view1;
    }


    /**
     * 排序并重置数据
     */
    private void sortAndResetData(ArrayList<RichBanner> activityList) {
        // SortComparator receives this view, and the order it produces decides normalIndex below.
        Collections.sort(activityList, new SortComparator(this));
        // Scans from the end down to index 1 for the last type 0 entry. Index 0 is not checked,
        // and if nothing matches, normalIndex keeps its previous value (0 on the first bind).
        for (int i = activityList.size() - 1; i > 0; i--) {
            RichBanner richBanner = activityList.get(i);
            if (richBanner != null && richBanner.getType() == 0) {
                normalIndex = i < 0 ? 0 : i;
                break;
            }
        }

        // For example, type 0 entries at sorted indices 0 to 3 give normalIndex 3, so resetData
        // gets the current expanded flag. With normalIndex 1, it gets (true, false, -1) whatever
        // expanded is.
        if (exceedsLimit()) {//超过最大暂时数量
            ProductDetailActivityInfo temp = activityInfo;
            temp.resetData(expanded, true, normalIndex);
        } else {
            ProductDetailActivityInfo temp = activityInfo;
            temp.resetData(true, false, -1);
        }
    }

    /**
     * 是否超过最大可见数量
     */
    private boolean exceedsLimit() {
        // True once normalIndex is 2 or more, since maxVisible is 2.
        return (normalIndex + 1) > maxVisible;
    }

    /**
     * 创建tag view
     */
    private CustomTextView createTagView(RichBanner richBanner) {
        CustomTextView v;
        v = new CustomTextView(getContext());
        // Created as LinearLayout.LayoutParams so that setMargins is available; each chip gets a
        // right and bottom margin.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) layoutParams).setMargins(0, 0, DensityUtils.dipToPx(10.0f), DensityUtils.dipToPx(5.0f));
        v.setLayoutParams(layoutParams);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.parseColor(richBanner.getFontColorFromStyleTagList()));
        v.setText(richBanner.getTagFromStyleTagList());
        v.setTextSize(10);
        v.setPadding(DensityUtils.dipToPx(5.0f), DensityUtils.dipToPx(2.0f), DensityUtils.dipToPx(5.0f), DensityUtils.dipToPx(2.0f));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(DensityUtils.dipToPx(1.0f));
        int backgroundColor = Color.parseColor(richBanner.getBackgroundColorFromStyleTagList());
        gradientDrawable.setColor(backgroundColor);
        v.setBackgroundDrawable(gradientDrawable);
        return v;
    }

    /**
     * 运营统计
     */
    private void trackTemplate(String template) {
        // Fires a view event once per built row whose template is one of these two codes. Rows
        // rebuilt by a toggle are counted again.
        if ("MSSHOPFULLCUT".equals(template)) {
            EventStat.onEvent("goods_campain_manjian_pv");
        } else if ("MSSHOPBUYGIVE".equals(template)) {
            EventStat.onEvent("goods_campain_manzeng_pv");
        }
    }

    /**
     * 打开活动对应的模板页
     */
    final void openTemplate(RichBanner richBanner) {
        if (richBanner != null) {
            Bundle bundle = new Bundle();
            if ("MSSHOPBUYGIVE".equals(richBanner.getTemplate())) {
                // Only the MSSHOPBUYGIVE template gets the isNeedTitle flag. The string keys below
                // are always put, even when a getter returns null.
                bundle.putBoolean("isNeedTitle", true);
            }
            bundle.putString("template", richBanner.getTemplate());
            bundle.putString("query", richBanner.getQuery());
            bundle.putString("statUrl", richBanner.getStatUrl());
            bundle.putString("subTitle", richBanner.getSubTitle());
            bundle.putString("title", richBanner.getTitle());
            // Prefers the activity AppManager reports as current and falls back to the application
            // context when that is null.
            Context context = AppManager.getInstance().getCurrentActivity();
            TemplateUtils.startTemplate(context == null ? CalravoApplication.getAppContext() : context, -1, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tag_container:
            case R.id.extend_btn:
                toggleExpanded();
                break;
        }
    }

    /**
     * 进行展开、收起状态的切换
     */
    final void toggleExpanded() {
        // The flag flips before rebinding because sortAndResetData passes it to resetData and
        // addBanners stops building chips once it is true.
        expanded = !expanded;
        if (expanded) {
            ViewUtils.setGone(tagContainer, true);
        } else {
            ViewUtils.setGone(tagContainer, false);
        }
        // Rebuilds from the stored arguments. If no info was ever stored, bindData changes
        // nothing.
        bindData(activityInfo, position, presenter);
    }
}
