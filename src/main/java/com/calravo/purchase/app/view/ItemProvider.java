package com.calravo.purchase.app.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项提供接口
 */
public interface ItemProvider {
    /**
     * 获取数量
     * @return
     */
	int getCount();
    /**
     * 获取Item
     * @param position
     * @param parent
     * @return
     */
	View getView(int position, ViewGroup parent);
    /**
     * 获取某一项的ID
     * @param position
     * @return
     */
    long getItemId(int position);
}
