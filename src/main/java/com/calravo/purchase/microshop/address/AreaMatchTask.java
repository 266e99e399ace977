/*
 * Matches given province, city and area names against the location tree held by a LocationDialog,
 * then shows the match in that dialog's text views. The background step, matchArea, walks the
 * dialog's countryLocation province list, then the cities of each matching province, then the
 * areas of each matching city. It writes each chosen node into the dialog's provinceLocation,
 * cityLocation and areaLocation fields as it goes. The post-execute step, applyResult, reads those
 * same dialog fields back, so both steps depend on that shared state.
 */
package com.calravo.purchase.microshop.address;

import android.util.Log;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.util.BaseAsyncTask;
import com.calravo.purchase.microshop.address.bean.AreaLocation;
import com.calravo.purchase.microshop.address.bean.CityLocation;
import com.calravo.purchase.microshop.address.bean.ProvinceLocation;

class AreaMatchTask extends BaseAsyncTask {

    final String areaName;
    final String cityName;
    final LocationDialog selector;
    final String provinceName;

    AreaMatchTask(LocationDialog locationDialog, String provinceName, String cityName, String areaName) {
        selector = locationDialog;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.areaName = areaName;
    }

    @Override
    protected Object runInBackground(String[] params) {
        return matchArea(params);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return matchArea((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyResult((Boolean) result);
    }

    protected Boolean matchArea(String... locations) {
        Boolean flag;
        // A province name shorter than two characters makes substring(0, 2) throw. That case, like
        // a null name, ends in the catch and yields false.
        try {
            if (selector.countryLocation != null && !selector.countryLocation.getList().isEmpty()) {
                for (ProvinceLocation provincelocation : selector.countryLocation.getList()) {
                    // The first two characters of the province name must match as well
                    if (provincelocation.getName().contains(provinceName)
                            && provincelocation.getName().substring(0, 2).equals(provinceName.substring(0, 2))) {
                        selector.provinceLocation = provincelocation;
                        for (CityLocation citylocation : provincelocation.getNode()) {
                            if (citylocation.getName().contains(cityName)) {
                                selector.cityLocation = citylocation;
                                for (AreaLocation arealocation : citylocation.getNode()) {
                                    if (arealocation.getName().contains(areaName)) {
                                        selector.areaLocation = arealocation;
                                        return Boolean.valueOf(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else {
                Log.i("update", "fail");
            }
            flag = Boolean.valueOf(false);
        }
        catch (Exception exception) {
            Logger.error(exception.getMessage());
            flag = Boolean.valueOf(false);
        }
        return flag;
    }

    protected void applyResult(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // True is returned only after all three fields were set, so the city and area reads below
        // follow from the flag.
        if (aBoolean.booleanValue() && selector.provinceLocation != null) {
            selector.provinceView.setText(selector.provinceLocation.getName());
            selector.cityView.setText((new StringBuilder()).append(selector.cityLocation.getName()).toString());
            selector.areaView.setText((new StringBuilder()).append(selector.areaLocation.getName()).toString());
        }
    }
}
