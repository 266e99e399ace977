/*
 * Lays out a grid of category tiles followed by up to two banner cells and routes taps to the
 * matching screen. setBanners wraps the given list in a new Group, which the inner adapter and the
 * click handlers read; until it is called the grid is empty. The adapter counts the tiles plus
 * headerCount extra cells, serves a category layout for tile positions and a banner layout after
 * them, and stores the first banner group's list in bannerList while binding banner cells.
 * onItemClick tracks the tap, opens a tile's template or the first entry of bannerList, and
 * records position + 1 as the category id in AppManager.
 */
package com.calravo.purchase.categorynew.grid;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.fragment.BaseFragment;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BannerGroup;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.MyGridView;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类栏目中的所有分类
 *
 */
public class CategoryGridFragment extends BaseFragment implements  AdapterView.OnItemClickListener{
	private Group group;
	private MyGridView gridView;
	private List<BannerGroup> bannerGroups;
	private List<Banner> banners;
	private ArrayList<Banner> bannerList;
	/**
	 * Static, so a value set by one instance is seen by every instance; getCount raises it to 2
	 * when bannerGroups has entries, and nothing here lowers it again.
	 */
	private static int headerCount = 0;
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		View view = View.inflate(attachedActivity, R.layout.fragment_newcategorygridfragment, null);
	
		gridView = (MyGridView) view.findViewById(R.id.gridview);
		
		CategoryGridAdapter adapter = new CategoryGridAdapter(attachedActivity);
		
		gridView.setAdapter(adapter);
		
		return view;
	}
	
	
	
	public void setBanners(List<Banner> banners) {
		this.banners = banners;
		// The adapter and the clicks read the tiles from group.
		group = new Group();
		// Each call replaces the group rather than appending, so the grid shows only the latest
		// list; a null list throws here.
		group.getBaseBeanList().addAll(banners);
	}
	
    class CategoryGridAdapter extends BaseAdapter{
    	private ArrayList<BaseBean> items;
    	private Context context;
    	
    	public CategoryGridAdapter(Context context) {
			this.context = context;
		}
    	
		@Override
		public int getCount() {
			int count = 0;
			if(group != null){
			
				// The two banner cells are added only when a banner group exists.
				if(bannerGroups != null
					&& bannerGroups.size() > 0) {
					
					headerCount = 2;
				}
				
				// items is refreshed here, so getItemViewType and getView depend on getCount
				// having run first. With 6 tiles and banner groups present the count is 8:
				// positions 0-5 are tiles and 6-7 are banners.
				items = group.getBaseBeanList();
				count = items != null ? items.size() + headerCount : 0;
			}
			
			return count;
		}

		@Override
		public Object getItem(int position) {
			return items != null ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CategoryViewHolder holder;
			// The grid recycles views per view type, so a reused convertView already carries the
			// holder fields for its own layout.
			if (null == convertView) {
				if (getItemViewType(position) == 0) {
					holder = new CategoryViewHolder();
					
					convertView = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
					holder.categoryIcon = (CustomImageView) convertView.findViewById(R.id.categoryIcon);
					holder.titleText = (CustomTextView) convertView.findViewById(R.id.title);
					holder.subTitleText = (CustomTextView) convertView.findViewById(R.id.subTitle);
					
					convertView.setTag(holder);
				}else{
					holder = new CategoryViewHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.item_home_horizontalscroll, parent,false);
					holder.bannerImage = (CustomImageView) convertView.findViewById(R.id.imageView);
					
					convertView.setTag(holder);
				}
				
			}else{
				holder = (CategoryViewHolder) convertView.getTag();
			}
				
			if (getItemViewType(position) == 0) {
				Banner banner = (Banner) items.get(position);
				holder.titleText.setText(banner.getTitle());
				holder.subTitleText.setText(banner.getSubTitle());
				ImageLoader.getInstance().displayImage(holder.categoryIcon, banner.getImgUrl(),R.drawable.loading_product);
			}else{
			
				ViewGroup.LayoutParams params = holder.bannerImage.getLayoutParams();
				// Half the screen wide at a 33:13 aspect ratio; on a 1080 px screen that is 540
				// wide and 540 * 13 / 33 = 212 high after integer division.
				params.width = AppUtils.getScreenWidth() / 2;
				params.height = params.width * 13 / 33;
				
				
				int padding = DensityUtils.dipToPx(10.0F);
				holder.bannerImage.setPadding(padding, padding, padding, padding);
				
				holder.bannerImage.setLayoutParams(params);
				if(bannerGroups != null
						&& !bannerGroups.isEmpty() 
						&& bannerGroups.size() > 0) {
			
					// Only the first group is used; its first two banners fill the cells at
					// items.size() and items.size() + 1.
					BannerGroup bannerGroup = bannerGroups.get(0);
					
					// Assigned here as a side effect of binding, and openBanner reads it later, so
					// banner clicks depend on a banner cell having been bound.
					bannerList = bannerGroup.getBannerList();
				
					if(position == items.size()){
						ImageLoader.getInstance().displayImage(holder.bannerImage, bannerList.get(0).getImgUrl(), R.drawable.loading_product);
						
					}
					if(position == items.size() + 1){
						ImageLoader.getInstance().displayImage(holder.bannerImage, bannerList.get(1).getImgUrl(), R.drawable.loading_product);
					}
				}
			}
				
			return convertView;
		}
		
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		@Override
		public int getItemViewType(int position) {
			// Positions past the tiles are banner cells.
			return position < items.size() ? 0 : 1;
		}
	}
    
    class CategoryViewHolder {

		CustomImageView bannerImage, categoryIcon;
		CustomTextView titleText, subTitleText;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set here because gridView exists only after createView has run.
		gridView.setOnItemClickListener(this);
	}
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

		//加入统计
		trackItemClick(position);
		// Any position at or past the tile count, which covers both banner cells, opens entry 0 of
		// bannerList.
		if(position >= group.getBaseBeanList().size()){
			
			openBanner(0);
			
		}else{
			
			
			
			TemplateUtils.startTemplateWithBaseBean(group.getBaseBeanList(), position);
		}
			
		//更新总分类的categoryId
		AppManager.getInstance().setCategoryId("" + (position + 1)); 
	}

	private void trackItemClick(int position) {
		// Every tap sends the gender-tagged overall event, and at most one of the next three
		// checks matches by position. The final event encodes position + 1, so the first tile
		// sends category_Aclass_1.
		UmengStat.trackWithGender(CalravoApplication.getAppContext(), "category_Aclass_all");
		
		if(position < group.getBaseBeanList().size()){
			UmengStat.trackEvent(CalravoApplication.getAppContext(), "category_keyword_search");
		}
		
		if(position == group.getBaseBeanList().size()){
			UmengStat.trackEvent(CalravoApplication.getAppContext(), "category_Aclass_brand");
		}
		
		if(position == group.getBaseBeanList().size()+1){
			UmengStat.trackEvent(CalravoApplication.getAppContext(), "category_Aclass_store");
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("category_Aclass_");
		sb.append(position + 1);
		UmengStat.trackEvent(CalravoApplication.getAppContext(),sb.toString());
	}
	
	public void openBanner(int position) {
		// Requires bannerList to have been filled by getView. The template is started from the
		// application context rather than the activity.
		Banner banner = bannerList.get(position);
		if (banner != null) {
			Bundle bundle = new Bundle();
			bundle.putString("template", banner.getTemplate());
			bundle.putString("query", banner.getQuery());
			bundle.putString("statUrl", banner.getStatUrl());
			TemplateUtils.startTemplate(CalravoApplication.getAppContext(), -1, bundle);

		}
	}

}
