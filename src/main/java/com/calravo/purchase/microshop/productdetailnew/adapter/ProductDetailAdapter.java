/*
 * List adapter for the native image-and-text product description. Each content's type is mapped to
 * one of three row kinds. getView inflates the matching layout only when no view is recycled,
 * keeps the found child view in a ViewHolder tag, then binds text, title or image. Image rows load
 * through ImageLoader with an ImageHeightCallback that sizes the row to the image's aspect ratio.
 */
package com.calravo.purchase.microshop.productdetailnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.microshop.bean.ProductDetailNativeImageText.ProDetailNativeImageTextContent;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

public class ProductDetailAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ProDetailNativeImageTextContent> contents;
    public ProductDetailAdapter(Context context, ArrayList<ProDetailNativeImageTextContent> contents){
        this.context = context;
        this.contents = contents;
    }
    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type for each of the text, image and title rows.
        return 3;
    }

    /**
     * Content type 1 maps to text row 0, type 2 to image row 1 and type 3 to title row 2; a null
     * content or any other type gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        int ret = -1;
        ProDetailNativeImageTextContent content = contents.get(position);
        if (content == null) {
            ret = -1;
        } else {
            switch (content.getType()) {
                case 1:
                    ret = 0;
                    break;
                case 2:
                    ret = 1;
                    break;
                case 3:
                    ret = 2;
                    break;
                default:
                    ret = -1;
                    break;
            }
        }
        return ret;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder holder = null;
        // A new row is inflated for its view type, and the holder keeps only the child that type
        // uses, so the other holder fields stay null.
        if (convertView == null){
            holder = new ViewHolder();
            if (getItemViewType(position) == 0) {
                convertView = View.inflate(context, R.layout.product_detail_text_item, null);
                holder.text = (TextView)convertView.findViewById(R.id.product_detail_native_text_item);

            } else if (1 == getItemViewType(position)) {
                convertView = View.inflate(context, R.layout.product_detail_image_item, null);
                holder.image = (CustomImageView)convertView.findViewById(R.id.product_detail_native_image_item);
            } else if (2 == getItemViewType(position)) {
                convertView = View.inflate(context, R.layout.product_detail_text_title_item, null);
                holder.title = (TextView)convertView.findViewById(R.id.product_detail_native_text_title_item);

            } else {
               // Unknown types get a plain empty view with no holder, and nothing is bound to it.
               return new View(context);
            }
            convertView.setTag(holder);
        }else {
            // A recycled view already carries the holder set when it was inflated.
            holder = (ViewHolder)convertView.getTag();
        }
        ProDetailNativeImageTextContent content = (ProDetailNativeImageTextContent) getItem(position);
        if(content != null) {
            if (getItemViewType(position) == 0) {
                holder.text.setText(AppUtils.nullToEmpty(content.getContent()));
            } else if (1 == getItemViewType(position)) {
                final View view = (View)holder.image;
                // The image is loaded with the product placeholder, and the callback resets the
                // view's height once the image's size is known.
                ImageLoader.getInstance().loadImage(holder.image, content.getContent(), R.drawable.loading_product,new ImageHeightCallback(this, view) );
            } else if (2 == getItemViewType(position)) {
                holder.title.setText(AppUtils.nullToEmpty(content.getContent()));
            }
        }

        return convertView;
    }
    public static class ViewHolder {
       private CustomImageView image;
       private TextView text;
       private TextView title;
    }


}
