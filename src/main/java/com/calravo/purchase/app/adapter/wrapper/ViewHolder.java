/*
 * Wraps one inflated list row and caches its child views by id, so repeated binds avoid repeated
 * findViewById searches. obtain either inflates a new row or returns the holder stored in a
 * recycled row's tag. Each setter looks up a child, changes it only if it exists, and returns the
 * holder for chaining.
 */
package com.calravo.purchase.app.adapter.wrapper;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;

public class ViewHolder {
    private View itemView;
    private SparseArray<View> views;

    private ViewHolder(Context context, ViewGroup parent, int layoutRes) {
        // Inflates without attaching to the parent, as list rows require, and stores itself in the
        // row's tag so obtain can recover it.
        itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        views = new SparseArray<View>();
        itemView.setTag(R.id.item_holder, this);
    }

    public View getItemView() {
        return itemView;
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutRes) {
        // For a recycled convertView, layoutRes is ignored and the stored holder is returned, so
        // the list must only pass back a row of the same view type.
        return convertView == null ? new ViewHolder(context, parent, layoutRes) : (ViewHolder) convertView.getTag(R.id.item_holder);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        // A missing id is stored as null, which reads the same as absent, so a failed lookup
        // repeats on every call.
        View view = views.get(resId);
        if (view == null) {
            view = itemView.findViewById(resId);
            views.put(resId, view);
        }
        // Unchecked cast: asking for the wrong view class fails with ClassCastException at the
        // caller.
        return (T) view;
    }

    public ViewHolder setText(int resId, CharSequence text) {
        TextView textView = findView(resId);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    public ViewHolder setTextColor(int resId, int color) {
        TextView textView = findView(resId);
        if (textView != null) {
            // color is a color resource id resolved through the view's resources, not a color
            // value.
            textView.setTextColor(textView.getResources().getColor(color));
        }
        return this;
    }

    public ViewHolder setTextResource(int resId, int text) {
        TextView textView = findView(resId);
        if (textView != null) {
            // text is a string resource id.
            textView.setText(text);
        }
        return this;
    }

    public ViewHolder setImageResource(int resId, int drawableId) {
        ImageView image = findView(resId);
        if (image != null) {
            image.setImageResource(drawableId);
        }
        return this;
    }

    public ViewHolder hideView(int resId) {
        View view = findView(resId);
        if (view != null) {
            ViewUtils.setGone(view, true);
        }
        return this;
    }

    public ViewHolder showView(int resId) {
        View view = findView(resId);
        if (view != null) {
            ViewUtils.setGone(view, false);
        }
        return this;
    }
}
