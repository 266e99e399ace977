/*
 * Shows a banner group as a grid of category tiles, each with an icon, title and subtitle, and
 * turns a tap into analytics events and a template launch. Every constructor inflates the layout
 * and sets the click listener, but the grid stays empty until bindData stores the group and its
 * list and installs a fresh CategoryAdapter. The adapter and reportItemClick both read the
 * bannerList field, so they see whatever list the last bindData call supplied.
 */
package com.calravo.purchase.categorynew.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.MyGridView;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

public class CustomCategoryGridView extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * Kept from the last bindData call; onItemClick reads the list to launch from it.
     */
    private BannerGroup bannerGroup;
    private MyGridView gridView;
    private ArrayList<Banner> bannerList;

    public CustomCategoryGridView(Context context) {
        super(context);
        initView();
    }

    public CustomCategoryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @SuppressLint("NewApi")
    public CustomCategoryGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        View view = View.inflate(getContext(), R.layout.fragment_newcategorygridfragment, this);
        gridView = (MyGridView) view.findViewById(R.id.gridview);
        setListener();
    }

    private void setListener() {
        if (gridView != null) {
            gridView.setOnItemClickListener(this);
        }
    }

    /**
     * Each call replaces the stored group and list and builds a new adapter, so rebinding redraws
     * all tiles. A column count of zero or less keeps the grid's current column count.
     */
    public void bindData(BannerGroup bannerGroup) {
        this.bannerGroup = bannerGroup;
        bannerList = bannerGroup.getBannerList();
        if (bannerGroup.getNumberPerRow() > 0) {
            gridView.setNumColumns(bannerGroup.getNumberPerRow());
        }
        gridView.setAdapter(new CategoryAdapter(getContext()));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        reportItemClick(position);

        TemplateUtils.startTemplate(bannerGroup.getBannerList(), position);
        // Stores a one-based id as text: a tap on position 0 saves "1", and position 4 saves "5".
        AppManager.getInstance().setCategoryId((position + 1) + "");
    }

    /**
     * Caches a tile's three child views in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder {
        CustomImageView icon;

        CustomTextView title;

        CustomTextView subTitle;

    }

    class CategoryAdapter extends BaseAdapter {

        private Context context;

        public CategoryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Returns zero rows when nothing is bound yet, so the grid can be shown before
            // bindData.
            return bannerList != null ? bannerList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return bannerList != null ? bannerList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated without attaching it, because the grid adds it itself; a
            // recycled row brings its holder back through the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
                holder.icon = (CustomImageView) convertView.findViewById(R.id.categoryIcon);
                holder.title = (CustomTextView) convertView.findViewById(R.id.title);
                holder.subTitle = (CustomTextView) convertView.findViewById(R.id.subTitle);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Banner banner = bannerList.get(position);

            holder.title.setText(banner.getTitle());
            holder.subTitle.setText(banner.getSubTitle());
            ImageLoader.getInstance().displayImage(holder.icon, banner.getImgUrl(), R.drawable.loading_product);
            return convertView;
        }
    }

    /**
     * 上报统计信息
     * 
     * @param position
     */
    private void reportItemClick(int position) {
        /**
         * 统计点击
         */
        if (!AppUtils.isListEmpty(bannerList)) {
            // Events fire only when the list has items and position is a valid index. With five
            // banners, position 4 passes and logs "category_Aclass_5", along with the gender-split
            // "category_Aclass_all" event and the keyword-search event.
            if (position <= bannerGroup.getBannerList().size() - 1) {

                UmengStat.trackWithGender(CalravoApplication.getAppContext(), "category_Aclass_all");

                UmengStat.trackEvent(CalravoApplication.getAppContext(), "category_keyword_search");

                UmengStat.trackEvent(CalravoApplication.getAppContext(), "category_Aclass_" + (position + 1));
            }
        }

    }
}
