/*
 * Shows three discount amounts (coupon, points and full-cut) as label and fee pairs in one info
 * row under a top divider. initView collects the three pairs into labelPairs in a fixed order and
 * hides the row. setLabels then fills the pairs by position, reading the data list from its end,
 * hides any pairs left over, and shows the row only when the data is non-empty.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券、积分及满减等优惠金额的展示
 *
 */
public class SalesPromotionMoneyView extends FrameLayout {
    //Label的抽象
    private class LabelPair {
        private TextView label;
        private TextView fee;

        public LabelPair(TextView label, TextView fee) {
            this.label = label;
            this.fee = fee;
        }
    }

    //标签与值的列表
    private List<LabelPair> labelPairs;

    //优惠券标签
    private TextView couponLabel;
    //值
    private TextView couponFee;
    //积分标签
    private TextView pointLabel;
    //值
    private TextView pointFee;
    //满减标签
    private TextView fullCutLabel;
    //值
    private TextView fullCutFee;

    //顶部的线条
    private View topLine;

    //信息布局
    private View infoLayout;

    //整体布局
    private View rootView;

    public SalesPromotionMoneyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SalesPromotionMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SalesPromotionMoneyView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化内存结构和UI
     */
    private void initView(Context context) {
        rootView = View.inflate(context, R.layout.order_coupon_bar, this);
        couponLabel = (TextView) rootView.findViewById(R.id.couponLabel);
        couponFee = (TextView) rootView.findViewById(R.id.couponFee);
        pointLabel = (TextView) rootView.findViewById(R.id.bounsPointLabel);
        pointFee = (TextView) rootView.findViewById(R.id.bounsPointFee);

        fullCutLabel = (TextView) rootView.findViewById(R.id.fullCutLabel);
        fullCutFee = (TextView) rootView.findViewById(R.id.fullCutFee);

        topLine = rootView.findViewById(R.id.top_line);
        infoLayout = rootView.findViewById(R.id.ll_info);
        // The list order decides which slot each data index fills: slot 0 is the coupon, slot 1
        // the points, slot 2 the full-cut.
        labelPairs = new ArrayList<>();
        labelPairs.add(new LabelPair(couponLabel, couponFee));
        labelPairs.add(new LabelPair(pointLabel, pointFee));
        labelPairs.add(new LabelPair(fullCutLabel, fullCutFee));

        //默认不展示
        topLine.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
    }

    /**
     * 设置label
     *
     * @param data 数据内容格式：<List> List = Element -> [ Key, Value ]
     */
    public void setLabels(List<List<String>> data) {
        // Trace: for data [[A, 1], [B, 2]], slot 0 shows "B" with "-￥2", slot 1 shows "，A" with
        // "-￥1", and slot 2 is hidden.
        if (data != null && data.size() >= 1) {
            //标签需要从后向前显示
            for (int i = 0; i < data.size(); i++) {
                List<String> element = data.get(data.size() - 1 - i);
                //严格规定元素的大小是2
                if (element.size() != 2) {
                    // An element that is not exactly a key and a value is logged, and its slot
                    // keeps its previous text and visibility.
                    Logger.error("sz", "标签数据错误");
                } else {
                    //显示标签的内容
                    labelPairs.get(i).label.setVisibility(View.VISIBLE);
                    // Only the first slot's label goes without the leading comma, so the labels
                    // read as one comma-separated list.
                    if (i == 0) {
                        labelPairs.get(i).label.setText("" + element.get(0));
                    } else {
                        labelPairs.get(i).label.setText("，" + element.get(0));
                    }

                    labelPairs.get(i).fee.setVisibility(View.VISIBLE);
                    labelPairs.get(i).fee.setText("-￥" + element.get(1));
                }

            }
            //隐藏没有数据的标签
            for (int i = data.size(); i < labelPairs.size(); i++) {
                // Slots beyond the data size are hidden, so a shorter list set after a longer one
                // leaves no stale entries.
                labelPairs.get(i).label.setVisibility(View.GONE);
                labelPairs.get(i).fee.setVisibility(View.GONE);
            }
            //显示上面的线条
            topLine.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
        } else {
            //注意设定的是可见性
            topLine.setVisibility(View.GONE);
            // Null or empty data hides the row and the divider; the pair texts keep their last
            // values.
            infoLayout.setVisibility(View.GONE);
        }
    }

    public void setTopLineVisible(boolean flag) {
        if (topLine != null) {
            topLine.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }
}
