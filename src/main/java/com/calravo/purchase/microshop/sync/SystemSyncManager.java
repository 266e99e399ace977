/*
 * Syncs system data from the server: requestSystemSync sends the request with a
 * SystemSyncCallback, which calls back into saveComplainUri and downloadAddressLib. The address
 * library is downloaded into a ".tmp" file beside the location file, and
 * AddressLibDownloadListener checks it with verifyFileMd5 before it replaces the live file. Paths
 * that FileUtils does not treat as external are resolved under the app's files directory, both for
 * the existence check and for hashing.
 */
package com.calravo.purchase.microshop.sync;

import com.calravo.core.utils.md5.FileMd5;
import com.calravo.core.utils.file.FileUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.LocationFileReader;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.bean.response.SystemSyncResponse;

import java.io.File;

public class SystemSyncManager {

    /**
     * 请求同步系统数据信息
     */
    public void requestSystemSync() {
        RequestManager manager = RequestManager.getInstance();
        manager.requestDefault(ApiUrls.SYSTEM_SYNC, MicroShopApi.systemSync(),
                SystemSyncResponse.class, new SystemSyncCallback(this));
    }

    /**
     * 更新-保存投诉地址
     * 
     * @param complainUri
     */
    void saveComplainUri(String complainUri) {
        // A null URI leaves the previously saved value in place.
        if (complainUri != null) {
            AppPreferences.getInstance().saveComplainUri(CalravoApplication.getAppContext(), complainUri);
        }
    }

    /**
     * 下载地址数据库
     * 
     * @param addressLib
     */
    void downloadAddressLib(final SystemSyncResponse.SyncData.AddressLibData addressLib) {
        // A response without address library data triggers no download.
        if (addressLib == null) {
            return;
        }
        String addressLibFilePath = LocationFileReader.getInstance().getLocationFilePath();
        // 只有版本不一致或者地址包不存在时才进行下载
        if (!addressLibExists(addressLibFilePath)
                || !AppPreferences.getInstance().getAddressLibVersion(CalravoApplication.getAppContext())
                        .equals("" + addressLib.getVersion())) {
            // 下载到临时文件，后续校验后再决定是否覆盖原始文件
            RequestManager.getInstance().download(addressLib.getUpdateUrl(), getAddressLibTempPath(),
                    addressLib.isOnlyWifi(), new AddressLibDownloadListener(this, addressLib));
        }
    }

    /**
     * 获取地址库临时存储路径
     */
    final String getAddressLibTempPath() {
        // The temp path is the live location path with ".tmp" appended, so both files resolve the
        // same way.
        return LocationFileReader.getInstance().getLocationFilePath() + ".tmp";
    }

    /**
     * 检测地址数据库文件是否存在
     *
     * @param filePath
     * @return 文件是否存在
     */
    private boolean addressLibExists(String filePath) {
        boolean exists = false;

        boolean isExternal = FileUtils.isExternalPath(filePath);
        if (isExternal) {
            exists = new File(filePath).exists();
        } else {
            exists = new File(CalravoApplication.getAppContext().getFilesDir(), filePath).exists();
        }
        return exists;
    }

    /**
     * 检测地址数据库文件Md5校验码
     * 
     * @param filePath
     * @param fileMd5
     */
    final boolean verifyFileMd5(String filePath, String fileMd5) {
        // A missing expected hash always fails the check, so the listener will not install the
        // file.
        if (fileMd5 == null) {
            return false;
        } else {
            boolean isExternal = FileUtils.isExternalPath(filePath);
            File addressLibTempFile;
            if (isExternal) {
                addressLibTempFile = new File(filePath);
            } else {
                addressLibTempFile = new File(CalravoApplication.getAppContext().getFilesDir(), filePath);
            }
            // The hashes are compared ignoring letter case.
            return fileMd5.equalsIgnoreCase(FileMd5.getMd5(addressLibTempFile));
        }
    }

}
