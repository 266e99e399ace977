/*
 * Lists selectable place names for one level of an area picker. Items may be ProvinceLocation,
 * CityLocation or AreaLocation, and getView reads the name from whichever type each item is. A
 * single selectedPosition drives a non-clickable CheckBox on each row, so the selection shows only
 * through setSelectedPosition followed by a refresh. Every bind sets the row height from the
 * screen height, which needs the context to be an Activity.
 */
package com.calravo.purchase.microshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.microshop.address.bean.AreaLocation;
import com.calravo.purchase.microshop.address.bean.CityLocation;
import com.calravo.purchase.microshop.address.bean.ProvinceLocation;

import java.util.ArrayList;

/**
 * 地区列表Adapter
 *
 */
public class AreaListAdapter<T> extends BaseAdapter {

    /**
     * Kept by reference, not copied, so the caller's later changes appear after
     * notifyDataSetChanged.
     */
    private ArrayList<T> items; //泛型参数
    private LayoutInflater inflater; //将一个layout转化成View对象，inflater参数
    private int selectedPosition;   //被选中Item的位置
    private Context context;
    class AreaViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }

    //构造方法
    public AreaListAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        // -1 means no row is checked until setSelectedPosition is called.
        selectedPosition = -1;
    }

    //设置被选中item的位置，下标从0开始
    public void setSelectedPosition(int selectedPosition) {
        // Negative values are ignored, so once a row is selected this method cannot reset the
        // selection to -1.
        if (selectedPosition >= 0) {
            this.selectedPosition = selectedPosition;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;
        //对item项目进行复用试图
        if (convertView == null) {
            holder = new AreaViewHolder();
            convertView = inflater.inflate(
                    R.layout.dialog_select_area_listview_item, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.name_tv);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.select_cb);
            //设置tag标签,复用view的时候使用
            convertView.setTag(holder);
        } else {
            //复用holder
            holder = (AreaViewHolder) convertView.getTag();
        }
        //填充数据
        T item = items.get(position);
        //对对象进行判断，省，市和中区的判断
        if (item instanceof ProvinceLocation) {
            // The name is chosen by runtime type; an item of any other type sets no text.
            holder.nameView.setText(((ProvinceLocation) item).getName());
        } else if (item instanceof CityLocation) {
            holder.nameView.setText(((CityLocation) item).getName());
        } else if (item instanceof AreaLocation) {
            holder.nameView.setText(((AreaLocation) item).getName());
        }
        //CheckBox不可点击
        holder.checkBox.setClickable(false);
        // The checked state is set in both branches so a recycled row drops an old tick; the box
        // was made non-clickable above, so the user cannot toggle it directly.
        if (selectedPosition >= 0 && selectedPosition == position) {
            //选中
            holder.checkBox.setChecked(true);
        } else {
            //未选中
            holder.checkBox.setChecked(false);
        }
        //获取屏幕高度
        DisplayMetrics dm;
        // The display metrics are read again on every bind; the cast to Activity throws if the
        // adapter was built with another Context.
        dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        // The row height is 0.7/8 of the screen height, truncated to int, e.g. 1920 px gives 1920
        // * 0.7 / 8 = 168 px.
        int screenHeight = dm.heightPixels;
        //设置布局参数：宽度MATCH_PARENT，高度为屏幕高度的0.7/8
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                (int) (screenHeight * 0.7 / 8));
        convertView.setLayoutParams(param);
        return convertView;
    }
}
