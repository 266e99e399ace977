/*
 * Banner model on top of BaseBean, adding an active flag, a tag, a countdown window with start and
 * end texts, a numeric attribute and a group type. Several accessors reinterpret state: isActive
 * and isPriceTab turn int codes into booleans, and the coupon getters reuse the inherited title
 * and subtitle.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

public class Banner extends BaseBean implements Serializable {
    /**
     * Value of attribute that marks a price tab: isPriceTab compares against it, so attribute 20
     * gives true and any other value gives false.
     */
    public static final int TAB_BANNER_IS_PRICE = 20;
    private static final long serialVersionUID = -6444173087305140986L;
    private int activeFlag;
    private String tag;
    private long countDownStart; 
    private long countDownEnd;
    private String countDownInfoStart;
    private String countDownInfoEnd;
    private int attribute;
    
    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }
    
    public boolean isPriceTab(){
        return TAB_BANNER_IS_PRICE == attribute;
    }

    /**
     * Only the exact value 1 counts as active, so 0, 2 and -1 all give false.
     */
    public boolean isActive() {
        return 1 == activeFlag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * getIsActive and setIsActive expose activeFlag under the name isActive, which is also the
     * name toString prints.
     */
    public int getIsActive() {
        return activeFlag;
    }

    public void setIsActive(int isActive) {
        this.activeFlag = isActive;
    }

    /**
     * Coupon value and condition have no fields of their own: the value is read from the inherited
     * subtitle and the condition from the inherited title.
     */
    public String getCouponValue() {
        return getSubTitle();
    }

    public String getCouponCondition() {
        return getTitle();
    }

    public long getCountDownStart() {
        return countDownStart;
    }

    public void setCountDownStart(long countDownStart) {
        this.countDownStart = countDownStart;
    }

    public long getCountDownEnd() {
        return countDownEnd;
    }

    public void setCountDownEnd(long countDownEnd) {
        this.countDownEnd = countDownEnd;
    }

    public String getCountDownInfoStart() {
        return countDownInfoStart;
    }

    public void setCountDownInfoStart(String countDownInfoStart) {
        this.countDownInfoStart = countDownInfoStart;
    }

    public String getCountDownInfoEnd() {
        return countDownInfoEnd;
    }

    public void setCountDownInfoEnd(String countDownInfoEnd) {
        this.countDownInfoEnd = countDownInfoEnd;
    }

    /** Kind of the group the banner leads to, e.g. "rank". */
    private String groupType;

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    @Override
    public String toString() {
        return "Banner{" +
                "isActive=" + activeFlag +
                ", tag='" + tag + '\'' +
                ", countDownStart=" + countDownStart +
                ", countDownEnd=" + countDownEnd +
                ", countDownInfoStart='" + countDownInfoStart + '\'' +
                ", countDownInfoEnd='" + countDownInfoEnd + '\'' +
                ", attribute=" + attribute +
                '}';
    }
}
