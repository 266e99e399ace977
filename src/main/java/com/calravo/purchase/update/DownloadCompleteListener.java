/*
 * Checks a finished update download and then either starts the system installer or throws the file
 * away. UpdateHelper.downloadUpdate registers one instance for each download id, holding the
 * target APK file and the server response. When the download ends, the download receiver calls
 * back here. If the file's MD5 matches the server's fileMd5, that value is saved in
 * AppPreferences, so a later downloadUpdate can install the kept file without downloading it
 * again.
 */
package com.calravo.purchase.update;

import android.content.Context;

import com.calravo.core.download.DownloadManager;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.md5.FileMd5;
import com.calravo.core.utils.file.FileUtils;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.download.receiver.DownLoadBroadcastReceiver.DownloadCallback;
import com.calravo.purchase.statistic.culiustat.CalravoStat;

import java.io.File;

final class DownloadCompleteListener implements DownloadCallback{
	final File apkFile;
	final UpdateVersionResponse updateResponse;
	DownloadCompleteListener(File file,UpdateVersionResponse response) {
		apkFile = file;
		updateResponse = response;
	}
	
	@Override
	public void onDownloadComplete(Context context, long downloadId) {
		DownloadManager dm = new DownloadManager(context);
		String text = dm.getColumnString(downloadId, "description");

		try{
			Logger.log("..........text: " + text  );
			Logger.log("..........md5: " + FileMd5.computeMd5(apkFile)+"!="+updateResponse.getData().getUpgradeInfo().getFileMd5());
			// The digest is recomputed from the file on disk. Any mismatch, including a truncated
			// file, deletes the file and records an error event instead of installing.
			if (FileMd5
					.computeMd5(apkFile)
					.equals(updateResponse.getData().getUpgradeInfo()
							.getFileMd5())) {
				AppPreferences.getInstance().saveRealApkMd5(
                        context,
                        updateResponse.getData().getUpgradeInfo()
                                .getFileMd5());
                UpdateHelper.installApk(context, apkFile);
				Logger.log("rename failed :" + apkFile.getAbsolutePath());
			} else {
				Logger.log("..........md5 not equals to " + FileMd5
						.computeMd5(apkFile)+"!="+updateResponse.getData().getUpgradeInfo().getFileMd5());
				FileUtils.delete(apkFile);
				CalravoStat.getInstance().onEvent(
						"purchase://error/updateMd5");
			}
		}catch(Exception e){
			Logger.log(".......... exception" + e.getMessage());
		}
	}
	
	@Override
	public void onDownloadFailed(Context context, int reason, long downloadId) {
		// Deleting the partial file means the next downloadUpdate starts from an empty slot for
		// this MD5 name.
		FileUtils.delete(apkFile);
		Logger.log("..........error response");
	}
}
