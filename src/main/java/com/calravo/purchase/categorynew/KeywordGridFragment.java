/*
 * Shows a grid of banner tiles, each a square image over a title, and opens a banner's template
 * when its tile is tapped. The host supplies data through setBanners, setCategoryType and
 * setVisible, either before or after the view exists. createView sizes the columns from the screen
 * width, registers the fragment itself as the grid's adapter and click listener, and applies the
 * stored visibility to the title and line. getView builds each tile using layout params cached on
 * first use, and onItemClick sends a statistics event before launching the template.
 */
package com.calravo.purchase.categorynew;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.fragment.BaseFragment;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.ItemProvider;
import com.calravo.purchase.app.view.NestedLineGridView;
import com.calravo.purchase.app.view.widget.LineWithTextView;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

public class KeywordGridFragment extends BaseFragment implements NestedLineGridView.GridAdapter,ItemProvider{
	private ArrayList<Banner> banners = null;
	private int columnWidth = 0;
	private int itemHeight = 0;
	private int categoryType;
	/**
	 * Kept so that a value set before createView runs can still be applied there; the header is
	 * shown by default.
	 */
	private boolean visible = true;
	private CustomTextView titleText;
	private LineWithTextView seasonHotLine;
	//刷新GridItem 的LayoutParmas
	private LayoutParams imageLayoutParams = null;
	private LayoutParams textLayoutParams = null;

	public void setVisible(boolean visible) {
		this.visible = visible;
		// Before createView these views are null, so only the flag is stored and createView
		// applies it later; INVISIBLE keeps the header's space in the layout.
		if(titleText != null && seasonHotLine != null){
			if (this.visible){
				titleText.setVisibility(View.VISIBLE);
				seasonHotLine.setVisibility(View.VISIBLE);
			}else{
				titleText.setVisibility(View.INVISIBLE);
				seasonHotLine.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public static KeywordGridFragment newInstance(){
		return new KeywordGridFragment();
	}
	
	public void setBanners(ArrayList<Banner> banners) {
		this.banners = banners;
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_keyword_grid, container,
				false);
		NestedLineGridView gridView = (NestedLineGridView)view.findViewById(R.id.keywordGridNetstedLineGridView);
		// 季节热卖和两条线
		titleText = (CustomTextView) view.findViewById(R.id.title);
		seasonHotLine = (LineWithTextView) view
				.findViewById(R.id.categorySeasonHot);
		if (visible){
			seasonHotLine.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.VISIBLE);
		}else{
			seasonHotLine.setVisibility(View.INVISIBLE);
			titleText.setVisibility(View.INVISIBLE);
		}
		//固定图片的大小
		int totalSpacing = getTotalSpacing(gridView);
		// Width left after the grid's side padding and the gaps between columns, split evenly: a
		// 1080 px screen with 20 px padding on each side, 10 px spacing and 3 columns gives (1080
		// - 60) / 3 = 340.
		columnWidth =  (int) ((AppUtils.getScreenWidth() - totalSpacing) / gridView.getColumnCount());
				
		// Tiles are square.
		itemHeight = columnWidth;
		// Sizes are computed before the adapter is attached because the layout params built in
		// getView read them.
		gridView.setAdapter(this);
		gridView.setOnItemClickListener(this);
		return view;
	}
	
	private int getTotalSpacing(NestedLineGridView gridView){
		// Padding on both sides plus one spacing for each gap; 3 columns have 2 gaps.
		return gridView.getPaddingLeft() + gridView.getPaddingRight() + gridView.getColumnSpacing() * (gridView.getColumnCount() - 1);
	}

	@Override
	public int getCount() {
		// With no banners the grid is empty, which also keeps getView from reading the null list.
		return (banners != null) ? banners.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, ViewGroup parent) {
		
		// A fresh view is inflated for every position, since this getView signature offers no
		// recycled view to reuse.
		LayoutInflater inflater = (LayoutInflater)CalravoApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.item_keyword_grid, parent, false);
		
		
		//设置图片
		CustomImageView imageView = (CustomImageView)view.findViewById(R.id.keywordChildImage);
		imageView.setLayoutParams(getImageLayoutParams(imageView));
		
		//设置标题
		TextView textView = (TextView)view.findViewById(R.id.keywordChildTitle);
		textView.setLayoutParams(getTextLayoutParams(textView));
		
		// 获取数据并填充视图
		Banner banner = banners.get(position);
		// A null entry leaves the tile with its inflated defaults.
		if (null != banner) {
			ImageLoader.getInstance().displayImage(imageView,banner.getImgUrl(),R.drawable.loading_product);
			textView.setText(banner.getTitle());
		}
		
		return view;
	}
	
	private ViewGroup.LayoutParams getImageLayoutParams(ImageView imageView){
		// Only the first call builds the params; later calls return the cached object, whatever
		// view is passed in.
		if(null == imageLayoutParams){
			ViewGroup.LayoutParams params =  imageView.getLayoutParams();
			if(null == params){
				imageLayoutParams = new LayoutParams(columnWidth, itemHeight);
			}else{
				// The cast requires the inflated image to sit in a LinearLayout, so that its
				// params are LinearLayout.LayoutParams.
				imageLayoutParams = (LayoutParams) params;
				imageLayoutParams.width = columnWidth;
				imageLayoutParams.height = itemHeight;
			}
		}
		return imageLayoutParams;
	}
	
	private ViewGroup.LayoutParams getTextLayoutParams(TextView textView){
		if(null == textLayoutParams){
			ViewGroup.LayoutParams params =  textView.getLayoutParams();
			if(null == params){
				// The title keeps its own height and takes only the column width.
				textLayoutParams = new LayoutParams(columnWidth, LayoutParams.WRAP_CONTENT);
			}else{
				textLayoutParams = (LayoutParams) params;
				textLayoutParams.width = columnWidth;
			}
		}
			
		return textLayoutParams;
	}
	
	@Override
	public void onItemClick(View parent, View view, int position, long id) {
		// Ignores a click that arrives before banners are set or for a position past the end of
		// the list.
		if (banners != null){
			if (banners.size() > position){
				Banner banner = banners.get(position);
				if (banner != null){
					// The statistics event is sent before the template screen starts.
					trackClick();
					Bundle bundle = new Bundle();
					bundle.putString("template",banner.getTemplate());
					bundle.putString("query",banner.getQuery());
					bundle.putString("statUrl",banner.getStatUrl());
					TemplateUtils.startTemplate(getActivity(), -1, bundle);  
				}
			}
		}
		
	}
	
	private void trackClick(){
		//category_Bclass_hotlist 或 category_Aclass_{categoryId}_Bclass
		if (1001 == categoryType){
			UmengStat.trackEvent(CalravoApplication.getAppContext(), "category_Bclass_hotlist");
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("category_Aclass_");
			sb.append(AppManager.getInstance().getCategoryId());
			sb.append("_Bclass");
			UmengStat.trackEvent(CalravoApplication.getAppContext(), sb.toString());
		}
	}

	/**
	 * Read only at click time by trackClick, so it may be set at any point before the first tap.
	 */
	public void setCategoryType(int category) {
		categoryType = category;
	}
}
