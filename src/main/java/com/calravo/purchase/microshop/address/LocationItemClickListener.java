/*
 * Row-click listener for the region pickers: it marks the tapped row in the adapter that matches
 * its level, then posts the position to the dialog's handler. The message code equals the level (1
 * province, 2 city, 3 area), and the handler reads the position from arg1.
 */
package com.calravo.purchase.microshop.address;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class LocationItemClickListener implements AdapterView.OnItemClickListener {

    final LocationDialog dialog;
    final int type;

    LocationItemClickListener(LocationDialog dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes the adapter for this level was built in showSelectDialog before the listener was
        // attached.
        if (type == 1) {
            //选中省之后刷新列表的选中状态
            dialog.provinceAdapter.setSelectedPosition(position);
            dialog.provinceAdapter.notifyDataSetChanged();
            //使用handler来更新界面的值
            Message msg = dialog.locationHandler.obtainMessage(1, position, position);
            msg.sendToTarget();
        } else if (type == 2) {
            dialog.cityAdapter.setSelectedPosition(position);
            dialog.cityAdapter.notifyDataSetChanged();
            Message msg = dialog.locationHandler.obtainMessage(2, position, position);
            msg.sendToTarget();
        } else if (type == 3) {
            dialog.areaAdapter.setSelectedPosition(position);
            dialog.areaAdapter.notifyDataSetChanged();
            Message msg = dialog.locationHandler.obtainMessage(3, position, position);
            msg.sendToTarget();
        }

    }

}
