/*
 * Receives the result of the address library download started by
 * SystemSyncManager.downloadAddressLib. When the download completes, it compares the temp file's
 * MD5 with the expected value. Only on a match does it record the new version and copy the temp
 * file over the live location file, so a download that fails the check leaves both unchanged.
 * Failed downloads are only logged.
 */
package com.calravo.purchase.microshop.sync;

import android.content.Context;

import com.calravo.core.utils.file.FileUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.LocationFileReader;
import com.calravo.purchase.download.receiver.DownLoadBroadcastReceiver;
import com.calravo.purchase.microshop.bean.response.SystemSyncResponse;

class AddressLibDownloadListener implements DownLoadBroadcastReceiver.DownloadCallback {

    final SystemSyncManager syncManager;

    final SystemSyncResponse.SyncData.AddressLibData addressLib;

    AddressLibDownloadListener(SystemSyncManager manager, SystemSyncResponse.SyncData.AddressLibData addressLib) {
        syncManager = manager;
        this.addressLib = addressLib;
    }

    @Override
    public void onDownloadComplete(Context context, long downloadId) {
        // 检测下载到的临时文件Md5，如果校验通过保存当前版本值和地址包文件
        if (syncManager.verifyFileMd5(syncManager.getAddressLibTempPath(), addressLib.getMd5())) {
            // The version is stored as a string, for example 12 becomes "12", which is the same
            // form downloadAddressLib compares against.
            AppPreferences.getInstance().saveAddressLibVersion(context, "" + addressLib.getVersion());
            FileUtils.copyFile(CalravoApplication.getAppContext(), syncManager.getAddressLibTempPath(), LocationFileReader
                    .getInstance().getLocationFilePath());
        } else {
            Logger.e("yedr[SystemSync]", "checkFile Error!");
        }
    }

    @Override
    public void onDownloadFailed(Context context, int reason, long downloadId) {
        Logger.e("yedr[SystemSync]", "onErrorResponse, reason-->" + reason);
    }

}
