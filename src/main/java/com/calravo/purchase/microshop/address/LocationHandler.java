/*
 * Applies region data and picker selections to a LocationDialog on the thread that owns the
 * handler. Message 0 carries the parsed CountryLocation from CountryLoadTask. Messages 1, 2 and 3
 * carry the tapped row index in arg1 for province, city and area, sent by
 * LocationItemClickListener. Each case writes the dialog's selection fields and text views, and
 * each catches every Throwable and logs it, so one bad message never stops later ones.
 */
package com.calravo.purchase.microshop.address;

import android.os.Handler;
import android.os.Message;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.microshop.address.bean.AreaLocation;
import com.calravo.purchase.microshop.address.bean.CityLocation;
import com.calravo.purchase.microshop.address.bean.CountryLocation;
import com.calravo.purchase.microshop.address.bean.ProvinceLocation;

class LocationHandler extends Handler {

    final LocationDialog dialog;

    LocationHandler(LocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            //全国的地区数据读取完成
            case 0:
                try {
                    dialog.countryLocation = (CountryLocation) msg.obj;
                    Logger.logInfo("初始化实体");

                    // The preset text must have three space-separated parts; with fewer, indexing
                    // throws, the error is caught below, and the country data stays stored.
                    if (dialog.addressText != null && !"".equals(dialog.addressText)) {
                        String[] split = dialog.addressText.split(" ");

                        dialog.provinceView.setText(split[0]);
                        dialog.cityView.setText(split[1]);
                        dialog.areaView.setText(split[2]);

                        // Names are trimmed before matching, but the unsplit parts are what the
                        // views show.
                        dialog.matchAreaByNames(split[0].trim(), split[1].trim(), split[2].trim());
                    }
                } catch (Throwable e) {
                    Logger.logError("LocationDialog Exception-->", e);
                }
                break;
            case 1:
                try {
                    // The picker is closed first so the user sees the updated field right away.
                    if (dialog.selectDialog != null && dialog.selectDialog.isShowing()) {
                        dialog.selectDialog.dismiss();

                    }
                    // 选中省后给相应的textview赋值
                    if (dialog.countryLocation != null && !dialog.countryLocation.getList().isEmpty()) {
                        // arg1 is the tapped row, which indexes the same list that the province
                        // adapter was built from.
                        dialog.provinceLocation = dialog.countryLocation.getList().get(msg.arg1);
                        dialog.provinceView.setText("" + dialog.provinceLocation.getName());

                        // 如果选中的省中只有一个市,就直接选中这个市并清空区域
                        if (dialog.provinceLocation.getNode().size() == 1) {
                            dialog.cityLocation = dialog.provinceLocation.getNode().get(0);
                            // 同时修改市级的内容为选择的省中的唯一的那个内容
                            dialog.cityView.setText(dialog.provinceLocation.getNode().get(0).getName());
                            dialog.areaView.setText("");
                        } else if (dialog.provinceLocation.getNode().size() > 1) {
                            dialog.cityView.setText("");
                            dialog.areaView.setText("");
                            dialog.cityLocation = null;
                        }
                    }
                } catch (Throwable e) {
                    Logger.logError("LocationDialog Exception-->", e);
                }
                break;
            case 2:
                try {
                    // 选中市级的时候,先让弹窗消失
                    if (dialog.selectDialog != null && dialog.selectDialog.isShowing()) {
                        dialog.selectDialog.dismiss();

                    }
                    // 将选中城市的内容赋值给TextView
                    if (dialog.provinceLocation != null && !dialog.provinceLocation.getNode().isEmpty()) {
                        CityLocation selectedCity = dialog.provinceLocation.getNode().get(msg.arg1);
                        // Identity comparison: picking the same city again keeps the chosen area,
                        // while picking a different one clears it.
                        if (selectedCity != dialog.cityLocation) {
                            dialog.areaView.setText("");
                            dialog.areaLocation = null;
                        }
                        dialog.cityLocation = selectedCity;
                        dialog.cityView.setText("" + dialog.cityLocation.getName());
                    }

                } catch (Throwable e) {
                    Logger.logError("LocationDialog Exception-->", e);
                }
                break;
            case 3:
                try {
                    // 选择区县的时候,选择的时候让弹窗消失,然后对对应的信息赋值
                    if (dialog.selectDialog != null && dialog.selectDialog.isShowing()) {
                        dialog.selectDialog.dismiss();

                    }
                    // 给区县的TextView赋值
                    if (dialog.cityLocation != null && !dialog.cityLocation.getNode().isEmpty()) {
                        dialog.areaLocation = dialog.cityLocation.getNode().get(msg.arg1);
                        dialog.areaView.setText("" + dialog.areaLocation.getName());
                    }
                } catch (Throwable e) {
                    Logger.logError("LocationDialog Exception-->", e);
                }
                break;
            default:
                break;
        }
    }

}
