/*
 * Background task that reads the location JSON through LocationFileReader and finds the id of the
 * area named by province, city and area. It posts the result as an AddressItem on the default
 * EventBus. Both background entry points run the same lookup. Neither lookup nor delivery uses the
 * params passed to execute.
 */
package com.calravo.purchase.app.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.microshop.address.bean.AreaLocation;
import com.calravo.purchase.microshop.address.bean.CityLocation;
import com.calravo.purchase.microshop.address.bean.CountryLocation;
import com.calravo.purchase.microshop.address.bean.ProvinceLocation;
import com.calravo.purchase.microshop.address.item.AddressItem;

import de.greenrobot.event.EventBus;

/**
 * 文件描述：解析地区文件的任务
 */

class LocationParseTask extends BaseAsyncTask {

    final LocationFileReader reader;
    final Context context;
    final String province;
    final String city;
    final String area;

    LocationParseTask(LocationFileReader reader, Context context, String province, String city, String area)
    {
        this.reader = reader;
        this.context = context;
        this.province = province;
        this.city = city;
        this.area = area;
    }

    @Override
    protected Object runInBackground(String... params) {
        return findAreaId(params);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return findAreaId((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String) result);
    }

    /**
     * Searches province, then city, then area by substring match, and returns the first area whose
     * name contains the given area. Any exception, such as a parse failure or a null name, is
     * logged and gives null.
     */
    protected String findAreaId(String ... params) {
        try {
            StringBuffer buffer = reader.readLocationFile(context);
            // 如果读取数据正确，则遍历，查找数据
            if (buffer != null && buffer.length() > 0) {
                String json = buffer.toString();
                CountryLocation location = JSON.parseObject(json, CountryLocation.class);
                if (location != null) {
                    String compareProvince = null;
                    if (province != null && province.length() > 0) {
                        compareProvince = province;
                    } else {
                        // With no province given, the city name is matched against the province
                        // list instead.
                        compareProvince = city;
                    }
                    for (ProvinceLocation pl : location.getList()) {
                        // A province matches when its name contains the search text and both share
                        // the first two characters. Example: "Guangdong" matches "Guangdong
                        // Province". Search text shorter than two characters throws, and the catch
                        // turns that into null.
                        if (pl.getName().contains(compareProvince) && pl.getName().substring(0, 2).equals(compareProvince.substring(0, 2))) {
                            for (CityLocation cl : pl.getNode()) {
                                if (cl.getName().contains(city)) {
                                    for (AreaLocation al : cl.getNode()) {
                                        if (al.getName().contains(area)) {
                                            return al.getId();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.info(e.getMessage());
        }
        return null;
    }

    /**
     * An empty or null id is posted as an empty label. Subscribers therefore always get an event
     * and must check the label.
     */
    protected void deliverResult(String id) {
        super.onPostExecute(id);
        AddressItem item = new AddressItem();
        if (id != null && id.length() > 0) {
            Logger.info("success:GET ID success");
            item.label = id;
        } else {
            item.label = "";
            Logger.error("fail:GET Area ID fail");
        }
        // Each result is posted with sortOrder 2 on the default EventBus.
        item.sortOrder = 2 ;
        EventBus.getDefault().post(item);
    }
}
