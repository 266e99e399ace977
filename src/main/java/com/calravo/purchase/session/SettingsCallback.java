/*
 * Receives the settings reply that NetUpload.requestSettings asks for. A successful reply with
 * data replaces the stored settings first and then passes its statistics part to CalravoStat. Any
 * other reply, and any error, leaves both unchanged; errors are only logged.
 */
package com.calravo.purchase.session;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.statistic.culiustat.CalravoStat;

/**
 * 设置拉取的结果: 新设置存入AppManager(pref webSetting)，并应用其中的统计配置
 */
class SettingsCallback extends HttpCallback<SettingsResponse> {

    @Override
    public void onResponse(SettingsResponse response) {
        if (response != null && response.isRequestSuccess() && response.getData() != null) {
            AppManager.getInstance().setSettings(response.getData());
            CalravoStat.getInstance().applyConfig(response.getData().getStatis());
            Logger.debug("NetUpload", "settings version-->" + response.getData().getVersion());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.warn("NetUpload", "request settings failed: " + error.getMessage());
    }
}
