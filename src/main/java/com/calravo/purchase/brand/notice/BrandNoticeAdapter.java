/*
 * Sectioned list adapter over the activity's brandCategories list, which it holds by reference, so
 * changes the activity makes appear after notifyDataSetChanged. Each category is a section whose
 * header shows its title and description, and each brand is a row. A row shows the logo, discount
 * and title, a status and time line chosen by the brand's status, and a checkbox that is visible
 * only in edit mode. Checkbox clicks reach the activity through CheckBoxClickListener, and the
 * activity keeps the selection list.
 */
package com.calravo.purchase.brand.notice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.model.BrandCategory;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.home.newlist.SectionAdapter;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

public class BrandNoticeAdapter extends SectionAdapter {

    private ArrayList<BrandCategory> categories;
    BrandNoticeListActivity activity;
    /**
     * Set by the activity's toggleEditMode, which calls notifyDataSetChanged afterwards so that
     * visible rows pick up the change.
     */
    private boolean editMode = false;

    public BrandNoticeAdapter(ArrayList<BrandCategory> categories, BrandNoticeListActivity activity) {
        this.categories = categories;
        this.activity = activity;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public Object getRowItem(int sectionIndex, int rowIndex) {
        BrandCategory category = categories.get(sectionIndex);
        if (category != null) {
            ArrayList<Brand> brandList = category.getBrandList();
            // An out-of-range index or a missing brand list gives null instead of throwing, and
            // the activity's item click handler checks for that.
            if (brandList != null && rowIndex < brandList.size() && rowIndex >= 0) {
                return brandList.get(rowIndex);
            }
        }
        return null;
    }

    @Override
    public long getRowId(int sectionIndex, int rowIndex) {
        // Every row reports id 0, so row ids cannot tell brands apart.
        return 0;
    }

    @Override
    public int computeSectionCount() {
        return categories.size();
    }

    @Override
    public int getRowCount(int sectionIndex) {
        BrandCategory category = categories.get(sectionIndex);
        return category != null ? category.getBrandList().size() : 0;
    }

    @Override
    public View getRowView(int sectionIndex, int rowIndex, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view keeps its holder in the tag, so findViewById runs only when a row view
        // is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.brand_notice_item, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_checkBox);
            holder.logoView = (CustomImageView) convertView.findViewById(R.id.iv_brand_log);
            holder.discountView = (TextView) convertView.findViewById(R.id.tv_brand_dicount);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_brand_status);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_brand_time);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_brand_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BrandCategory category = categories.get(sectionIndex);
        if (category != null) {
            Brand brand = category.getBrandList().get(rowIndex);
            // 控制checkbox的显示状态
            if (editMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // The checked state is set again on every bind because a recycled checkbox still
                // carries the state of the row it showed before.
                holder.checkBox.setChecked(brand.isChecked());
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(holder.logoView, brand.getLogoUrl(), R.drawable.loading_product);
            holder.discountView.setText(String.format(activity.getResources().getString(R.string.this_discount),
                    AppUtils.formatDecimal(brand.getDiscount())));
            holder.titleView.setText(brand.getTitle());

            // Status 5 shows the coming label with the brand's concern notice text. Status 6 shows
            // the ended label with an empty time line. Any other status shows the hot-sale label
            // with the time remaining until getEndTime.
            if (brand.getStatus() == 5) {
                String timeStr = brand.getConcernNotice();
                holder.timeView.setText(timeStr);
                holder.statusView.setText(activity.getResources().getString(R.string.brand_coming));
            } else if (brand.getStatus() == 6) {
                holder.statusView.setText(activity.getResources().getString(R.string.brand_endtime));
                holder.timeView.setText("");
            } else {
                String timeStr = String
                        .format(activity.getResources().getString(R.string.brand_endtime_tips), AppUtils.getRemainingTime(brand.getEndTime()));
                holder.statusView.setText(activity.getResources().getString(R.string.brand_hot_sale));
                holder.timeView.setText(timeStr);
            }
            // A new listener is bound on each call, so a recycled checkbox always acts on the
            // brand it now shows and not on the one it was created for.
            holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, brand));
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int sectionIndex, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.brand_notice_header, null);
            holder.headerTitleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_description);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BrandCategory category = categories.get(sectionIndex);
        if (category != null) {
            holder.headerTitleView.setText(category.getTitle());
            holder.descriptionView.setText(category.getDescription());
        }
        return convertView;
    }

    /**
     * Rows and headers share this holder: a row holder fills only the first six fields, and a
     * header holder fills only the last two.
     */
    class ViewHolder {
        CheckBox checkBox;
        CustomImageView logoView;
        TextView discountView;
        TextView titleView;
        TextView statusView;
        TextView timeView;
        TextView headerTitleView;
        TextView descriptionView;
    }

}
