/*
 * State of a like button: the count, the image for the checked state, and whether the current user
 * has liked it, together with BaseBean's shared fields.
 */
package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.model.BaseBean;
import java.io.Serializable;

/**
 * 点赞按钮
 */
public class LikeModel extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int count;
    private String imgUrlChecked;
    /**
     * Nothing keeps count and checkedFlag in step, so code that toggles a like must update both.
     */
    private boolean checkedFlag;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImgUrlChecked() {
        return imgUrlChecked;
    }

    public void setImgUrlChecked(String imgUrlChecked) {
        this.imgUrlChecked = imgUrlChecked;
    }

    public boolean isCheckedFlag() {
        return checkedFlag;
    }

    public void setCheckedFlag(boolean checkedFlag) {
        this.checkedFlag = checkedFlag;
    }

    @Override
    public String toString() {
        return "LikeModel{" + "count=" + count + ", " + "imgUrlChecked=" + imgUrlChecked + ", " + "checkedFlag=" + checkedFlag + "}";
    }
}
