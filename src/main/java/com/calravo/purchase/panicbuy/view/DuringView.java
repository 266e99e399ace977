/*
 * Shows a flash-sale row for a sale in progress: a TextProgressBar on the left that draws a
 * percentage label, and a clickable label on the right. A host calls setData to attach the product
 * and its list position, then setSelectedState to choose which label the right side shows. A tap
 * on the right label opens the product's template and records tracking events, with two extra
 * events when the shop label is showing. The setLeft methods restyle the bar's colors and text.
 */
package com.calravo.purchase.panicbuy.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.statistic.tracking.UmengStat;

public class DuringView extends LinearLayout implements View.OnClickListener {
    private DuringProgressHandler handler = new DuringProgressHandler();
    private TextProgressBar progressBar;
    private CustomTextView rightView;
    private Product product;
    private int position;
    private Context context;

    public DuringView(Context context) {
        super(context);
        this.context = context;
        initViews();
        bindListeners();
    }

    public DuringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        bindListeners();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DuringView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
        bindListeners();
    }

    /**
     * Inflates the row layout into this view itself, so the layout must hold a TextProgressBar
     * with left_view and a CustomTextView with right_view, or the casts fail.
     */
    private void initViews() {
        View contentview = View.inflate(context, R.layout.item_duringview, this);
        progressBar = (TextProgressBar) contentview.findViewById(R.id.left_view);
        rightView = (CustomTextView) contentview.findViewById(R.id.right_view);
    }

    /**
     * The bar's text is also rewritten, because TextProgressBar.setProgress builds its label from
     * the value.
     */
    public void updateProgress(int progress) {
        Logger.log("DuringView,progress-->" + progress);
        progressBar.setProgress(progress);
    }

    private void bindListeners() {
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_view:
            Logger.log("left_view");
            break;
        // Does nothing until setData has supplied a product. The two shop-label events use a
        // one-based tab number, so position 0 is sent as tab_1; the product's own tracking keys
        // are sent after startTemplate.
        case R.id.right_view:
            if (product != null) {
                Logger.log("right_view,position-->" + position);
                product.getUmengList();
                if (isShopLabel()) {
                    UmengStat.trackEvent(context, "flashsale_all_moresale");
                    UmengStat.trackEvent(context, "flashsale_moresale_tab_" + (position + 1));
                }
                TemplateUtils.startTemplate(product);
                for (String umengKey : product.getUmengList()) {
                    UmengStat.trackEvent(v.getContext(), umengKey);
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * True only after setSelectedState(true), the one path that writes this exact text;
     * surrounding whitespace is ignored.
     */
    private boolean isShopLabel() {
        return rightView.getText().toString().trim().equals("逛逛店铺");
    }

    private void setRightText(String text, int color) {
        rightView.setText(text);
        rightView.setTextColor(color);
    }

    public void setData(int position, Product product) {
        this.position = position;
        this.product = product;
        Logger.log("position-->" + position);
    }

    /**
     * Text and color follow the selected state read back after setting it: unselected gives the
     * white label, and selected gives the red label that isShopLabel recognises.
     */
    public void setSelectedState(boolean selected) {
        if (rightView != null) {
            rightView.setSelected(selected);
            if (!rightView.isSelected()) {
                setRightText("马上抢", getResources().getColor(R.color.color_white));
            } else {
                setRightText("逛逛店铺", getResources().getColor(R.color.color_red));
            }
        }
    }

    /**
     * Takes resource ids for the progress drawable and the outline color; invalidate is needed
     * because changing a Paint's color alone does not redraw the view.
     */
    public void setLeftBackGroundDrawable(int drawble, int colorid) {
        if (progressBar != null && progressBar.getBgPaint() != null) {
            progressBar.setProgressDrawable(getResources().getDrawable(drawble));
            progressBar.getBgPaint().setColor(getResources().getColor(colorid));
            progressBar.invalidate();
        }
    }

    /**
     * Fills the bar to 100 before replacing the text. The order matters, since setProgress
     * overwrites the text with the percentage label and would erase info if called afterwards.
     */
    public void setLeftText(String info) {
        if (progressBar != null) {
            progressBar.setProgress(100);
            progressBar.setText(info);
        }
    }

    /**
     * Takes a color resource id, not a color value, and resolves it before applying it to the
     * bar's text paint.
     */
    public void setLeftTextColor(int color) {
        if (progressBar != null && progressBar.getTextPaint() != null) {
            progressBar.getTextPaint().setColor(getResources().getColor(color));
        }
    }

    /**
     * Uses a message's what field directly as the progress, so what 40 shows a 40% label.
     */
    class DuringProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            progressBar.setProgress(msg.what);
        }
    }
}
