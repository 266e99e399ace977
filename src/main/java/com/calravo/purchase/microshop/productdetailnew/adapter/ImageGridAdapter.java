/*
 * Supplies square image cells for a LineGridView. Each cell's url is the base url plus the suffix
 * at the same index. A cell is either a fixed 60dp or a fifth of the screen width left after a dp
 * margin. getCount follows urls only, so suffixes needs at least as many entries; when it has
 * fewer, the exception is caught and that cell gets an empty url.
 */
package com.calravo.purchase.microshop.productdetailnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.ItemProvider;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

public class ImageGridAdapter implements ItemProvider {
    private Context context;
    //图片Url前缀
    private ArrayList<String> urls;
    // 图片后缀
    private ArrayList<String> suffixes;

    /**
     * Margin in dp. Zero or less selects the fixed 60dp size, and the three-argument constructor
     * passes 0.
     */
    private int tinySize;

    public ImageGridAdapter(Context context, ArrayList<String> urls, ArrayList<String> suffixes) {
        this(context, urls, suffixes, 0);
    }

    public ImageGridAdapter(Context context, ArrayList<String> urls, ArrayList<String> suffixes, int tinySize) {
        this.context = context;
        this.urls = urls;
        this.suffixes = suffixes;
        this.tinySize = tinySize;
    }


    @Override
    public int getCount() {
        return urls.size();
    }

    public String getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        int size = 0;
        // Example: on a 1080px screen where dp2px(tinySize) yields 80, each cell is (1080 - 80) /
        // 5 = 200px square, and integer division drops any remainder.
        if (tinySize <= 0) {
            size = DensityUtils.dp2px(60f);
        } else {
            size = (AppUtils.getScreenWidth() - DensityUtils.dp2px(tinySize)) / 5;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        // A fresh view is inflated on every call, because this getView receives no convertView to
        // reuse.
        CustomImageView iv = (CustomImageView) LayoutInflater.from(context).inflate(R.layout.imageview_fitxy, null);
        iv.setLayoutParams(lp);
        String url = "";
        // An index past the end of suffixes throws here. The catch resets url to an empty string,
        // so the loader is still called with the loading placeholder.
        try {
            url = getItem(position);
            if (suffixes != null) {
                url = url + suffixes.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }
        com.calravo.purchase.app.util.ImageLoader.getInstance().displayImage(iv, url, R.drawable.loading_product);
        return iv;
    }

}
