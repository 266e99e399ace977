/*
 * Loads the nationwide region tree from the location file in the background and delivers it to a
 * LocationDialog. loadCountry reads the file with the dialog's context and parses the JSON into a
 * CountryLocation. On success, onLocationLoaded posts the parsed object as message 0 to the
 * dialog's locationHandler, which stores it and fills any preset address. The dialog's context
 * must already be set before execute, which LocationDialog.onCreate does ahead of starting this
 * task.
 */
package com.calravo.purchase.microshop.address;

import com.alibaba.fastjson.JSON;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.util.BaseAsyncTask;
import com.calravo.purchase.app.util.LocationFileReader;
import com.calravo.purchase.microshop.address.bean.CountryLocation;

class CountryLoadTask extends BaseAsyncTask {

    final LocationDialog dialog;

    CountryLoadTask(LocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected Object runInBackground(String[] params) {
        // Both background entry points share loadCountry, so either path yields the same result.
        return loadCountry(params);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadCountry((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLocationLoaded((CountryLocation) result);
    }

    /**
     * The parameters are ignored. An empty file, a read error or a parse error all give null, and
     * exceptions are only logged.
     */
    protected CountryLocation loadCountry(String... params) {
        try {
            StringBuffer buffer = LocationFileReader.getInstance().readLocationFile(dialog.context);

            if (buffer != null && buffer.length() > 0) {
                return JSON.parseObject(buffer.toString(), CountryLocation.class);
            }
        } catch (Exception e) {
            Logger.logInfo(e.getMessage());
        }
        return null;
    }

    /**
     * A null result is only logged, so the dialog never receives country data and its province
     * picker stays empty.
     */
    protected void onLocationLoaded(CountryLocation result) {
        super.onPostExecute(result);

        if (result != null) {
            Logger.logInfo("location file read success");
            //把读取到的实体交给handler更新界面
            dialog.locationHandler.obtainMessage(0, result).sendToTarget();
        } else {
            Logger.logInfo("location file read fail");
        }
    }

}
