/*
 * Shows a section header made of an optional icon, a title and an optional description separated
 * by a vertical line, all filled from the first banner of a group. Every constructor inflates the
 * layout. The boolean constructor also sets compact mode before inflation, which centres the row
 * and shrinks the icon. bindData then shows or hides each part depending on whether its text or
 * image URL is empty.
 */
package com.calravo.purchase.categorynew.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

public class CustomTitleWithIconView extends LinearLayout {

    private CustomImageView icon;
    private CustomTextView leftTitle;
    private CustomTextView rightTitle;
    private Context context;
    private View centerLine;
    /**
     * Read by initView, so it must be set before initView runs; the XML constructors always leave
     * it false.
     */
    private boolean compact = false;

    public CustomTitleWithIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CustomTitleWithIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public CustomTitleWithIconView(Context context, boolean compact) {
        super(context);
        this.compact = compact;
        this.context = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.view_customtitlerwithicon, this);
        icon = (CustomImageView) view.findViewById(R.id.icon);
        leftTitle = (CustomTextView) view.findViewById(R.id.left_title);
        centerLine = view.findViewById(R.id.center_vertical_line);
        rightTitle = (CustomTextView) view.findViewById(R.id.right_title);
        if (compact) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearlayout);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // Edits the icon's existing params object in place before the first layout pass,
            // making the icon 21 dp square with an 8 dp gap to its right.
            LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) icon.getLayoutParams();
            params.setMargins(0, 0, DensityUtils.dpToPx(8.0F), 0);
            params.width = DensityUtils.dpToPx(21.0F);
            params.height = DensityUtils.dpToPx(21.0F);
            leftTitle.setTextColor(context.getResources().getColor(R.color.color_222222));
        }
    }

    /**
     * A null group or an empty list leaves every view as it was, including text from an earlier
     * bind. Banners after the first are ignored.
     */
    public void bindData(BannerGroup bannerGroup) {
        if (bannerGroup == null) {
            return;
        }

        ArrayList<Banner> bannerList = bannerGroup.getBannerList();

        if (!AppUtils.isListEmpty(bannerList)) {

            Banner banner = bannerList.get(0);
            if (banner != null) {

                String iconUrl = banner.getImgUrl();
                // Each part is toggled both ways, so rebinding with a banner that has no icon
                // hides an icon shown earlier.
                if (!TextUtils.isEmpty(iconUrl)) {
                    icon.setVisibility(VISIBLE);
                    ImageLoader.getInstance().displayImage(icon, iconUrl, 0);
                } else {
                    icon.setVisibility(GONE);
                }

                String title = banner.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    leftTitle.setVisibility(VISIBLE);
                    leftTitle.setText(title);
                } else {
                    leftTitle.setVisibility(GONE);
                }
                String des = banner.getDescription();

                // The vertical line follows the description, so it appears only when there is text
                // to its right.
                if (!TextUtils.isEmpty(des)) {
                    rightTitle.setVisibility(VISIBLE);
                    rightTitle.setText(des);
                    centerLine.setVisibility(VISIBLE);
                } else {
                    rightTitle.setVisibility(GONE);
                    centerLine.setVisibility(GONE);
                }
            }
        }
    }

    public CustomImageView getmIcon() {
        return icon;
    }

    /**
     * Setters only swap the stored reference. The new view is not added to this layout, but later
     * bindData calls will write to it.
     */
    public void setmIcon(CustomImageView icon) {
        this.icon = icon;
    }

    public CustomTextView getmLeftTitle() {
        return leftTitle;
    }

    public void setmLeftTitle(CustomTextView leftTitle) {
        this.leftTitle = leftTitle;
    }

    public CustomTextView getmRightTitle() {
        return rightTitle;
    }

    public void setmRightTitle(CustomTextView rightTitle) {
        this.rightTitle = rightTitle;
    }

}
