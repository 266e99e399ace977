/*
 * Describes a divider row for the adapters to draw: its height in pixels, whether a line shows,
 * and a top padding. The Factory builds the four stock kinds, while the constructor sets only the
 * height and the DIVIDER entity.
 */
package com.calravo.purchase.microshop.viewbean.common;

import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.base.ViewBeanType;

/**
 * A divider row: a gap of the given height, with or without a thin line at its bottom.
 */
public class DividerViewBean extends BaseViewBean {

    private final int height;
    /**
     * Set only by the Factory, so they stay false and 0 for a bean made by the constructor alone.
     */
    private boolean showLine;
    private int paddingTop;

    public DividerViewBean(int height) {
        this.height = height;
        getViewType().setEntity(ViewBeanType.Entity.DIVIDER);
    }

    public int getHeight() {
        return height;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public static class Factory {

        public enum Option {
            PLAIN_LINE, LINE_WITH_PADDING_TOP_10_DP, GAP_10_DP, GAP_7_DP
        }

        public static DividerViewBean create(Option option) {
            DividerViewBean bean;
            // A null option throws at the switch instead of reaching default.
            switch (option) {
                case LINE_WITH_PADDING_TOP_10_DP:
                    // A height of 10.5 dp with 10 dp of top padding leaves 0.5 dp for the line,
                    // the same height as PLAIN_LINE.
                    bean = new DividerViewBean(DensityUtils.dp2px(10.5f));
                    bean.showLine = true;
                    bean.paddingTop = DensityUtils.dp2px(10f);
                    break;
                case GAP_10_DP:
                    bean = new DividerViewBean(DensityUtils.dp2px(10f));
                    break;
                case GAP_7_DP:
                    bean = new DividerViewBean(DensityUtils.dp2px(7f));
                    break;
                case PLAIN_LINE:
                default:
                    bean = new DividerViewBean(DensityUtils.dp2px(0.5f));
                    bean.showLine = true;
                    break;
            }
            return bean;
        }
    }
}
