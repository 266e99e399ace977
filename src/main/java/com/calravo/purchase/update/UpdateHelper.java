/*
 * Static entry points for the in-app update flow. A check first sets the pending flag: true for a
 * manual check, false for an automatic one. It then either tells the registered UpdateListener
 * there is no network or sends the upgrade query, whose answer UpdateResponseCallback handles. The
 * pending flag is read again when the query is built and by the callback. downloadUpdate keeps the
 * APK under external storage, named by the server MD5. It reuses a verified copy when there is
 * one, and otherwise enqueues a download whose end DownloadCompleteListener checks.
 */
package com.calravo.purchase.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.calravo.core.download.DownloadManager;
import com.calravo.core.download.request.DownloadRequest;
import com.calravo.core.utils.file.FileUtils;
import com.calravo.core.utils.md5.FileMd5;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.storage.preferences.AppPreferences;

import java.io.File;

public class UpdateHelper {
	/**
	 * A single static listener shared by every caller. Setting a new one replaces the old one, and
	 * null turns off all listener callbacks.
	 */
	static UpdateListener updateListener = null;

	public static void checkUpdateManually(Context context){
		// Set before the network check because buildUpdateQuery, which runs inside
		// requestUpdateInfo, reads it to pick "profile" as the source.
		setUpdatePending(true);
		if (!NetworkUtils.isNetworkConnected(context)) {
			if (updateListener != null){
				updateListener.onNoNetwork();
			}
		}else{
			requestUpdateInfo(context);
		}
	}
	
	public static void checkUpdateAutomatically(Context context){
		setUpdatePending(false);
		if (!NetworkUtils.isNetworkConnected(context)) {
			if (updateListener != null){
				updateListener.onNoNetwork();
			}
		}else{
			requestUpdateInfo(context);
		}
	}
	
	/**
	 * The parsed response goes to UpdateResponseCallback, which keeps this context for showing the
	 * dialog and writing preferences.
	 */
	private static void requestUpdateInfo(Context context){
		RequestManager.getInstance().requestDefault(ApiUrls.BASE_URL, 
				buildUpdateQuery(), UpdateVersionResponse.class, new UpdateResponseCallback(context));
	}
	
	/**
	 * Compares the saved ignored MD5 with the offered package's MD5, so true means the user chose
	 * to ignore this exact package.
	 */
	public static boolean isPackageDownloaded(Context context,UpdateVersionResponse updateData){
		if (getIgnoredVersion(context).equals(updateData.getData().getUpgradeInfo().getFileMd5())){
			return true;
		}else{
			return false;
		}
	}
		
	/**
	 * Stores the file MD5, not the version string, so a package with different content is offered
	 * again even under the same version name.
	 */
	public static void ignoreUpdateVersion(Context context,UpdateVersionResponse updateData){
		UpdatePreferences.saveIgnoredVersion(context, updateData.getData().getUpgradeInfo().getFileMd5());
	}
	
	public static String getIgnoredVersion(Context context){
		return UpdatePreferences.getIgnoredVersion(context);
	}
	
	public static void startUpdateDialog(Context context, UpdateVersionResponse updateData) {
		Intent intent = new Intent();
		intent.setClass(context, UpdateDialogActivity.class);
		intent.putExtra("update_data", updateData);
		// NEW_TASK lets callers pass a context that is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isUpdateEnabled() {
		return UpdatePreferences.isUpdateEnabled();
	}

	public static void setAutoCheckEnabled(boolean enable) {
		UpdatePreferences.setAutoCheckEnabled(enable);
	}

	public static boolean isUpdatePending() {
		return UpdatePreferences.isUpdatePending();
	}
	
	public static void setUpdatePending(boolean state){
		UpdatePreferences.setUpdatePending(state);
	}
	
	public static void setUpdateListener(UpdateListener listener){
		updateListener = listener;
	}

	public static UpdateListener getUpdateListener() {
		return updateListener;
	}

	public static String buildUpdateQuery() {
		JSONObject query = new JSONObject();
		query.put("module", "downloads");
		query.put("function", "upgrade");
		if (UpdateHelper.isUpdatePending()) {
			query.put("from", "profile");
		} else {
			query.put("from", "homePopup");
		}
		// For an automatic check, the result is "query=" followed by a JSON object with module
		// "downloads", function "upgrade" and from "homePopup", then "&client=" and the client
		// info.
		return "query=" + query.toJSONString() + "&client="
				+ ApiParams.buildClientInfo();
	}

	public static void installApk(Context context, File apkFile) {
		// Opens the system package installer through a file URI. NEW_TASK is needed because
		// DownloadCompleteListener calls this with the receiver's context.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static void downloadUpdate(Context context, UpdateVersionResponse updateData) {
		if (updateData != null 
				&& updateData.getData() != null
				&& updateData.getData().getUpgradeInfo() != null
				&& updateData.getData().getUpgradeInfo().getFileUrl() != null){
			// A fixed folder under external storage. mkdirs runs only when the path is missing or
			// is not a directory.
			File updateDir = new File(Environment.getExternalStorageDirectory()+ File.separator + "Android/data/com.calravo.purchase/update");
			if (!(updateDir.exists() && updateDir.isDirectory())) {
				updateDir.mkdirs();
			}
			// Naming the file by the server MD5 gives each distinct package its own file, so a
			// repeated request finds the earlier download.
			File apkFile = new File(updateDir,updateData.getData().getUpgradeInfo().getFileMd5() + ".apk");
			
			// A kept file is installed only when two values equal the server MD5: the MD5 saved
			// after the last verified download, and the MD5 recomputed from the file now.
			// Otherwise the file is deleted and downloaded again.
			if (apkFile.exists()){
				if (AppPreferences.getInstance().getRealApkMd5(context).equals(updateData.getData().getUpgradeInfo().getFileMd5())
						&& updateData.getData().getUpgradeInfo().getFileMd5().equals(FileMd5.computeMd5(apkFile))){
					installApk(context, apkFile);
					return;
				}else{
					FileUtils.delete(apkFile);
				}
			}
			
			// The cast requires the caller to pass an Activity. UpdateDialogActivity passes
			// itself.
			ToastUtils.showToast((Activity)context,R.string.Downloading);
			// The receiver must exist before a completion callback is registered on it below.
			AppManager.getInstance().ensureDownloadReceiver();
			DownloadManager dm = new DownloadManager(
					context);
			DownloadRequest request = new DownloadRequest(
					Uri.parse(updateData.getData().getUpgradeInfo().getFileUrl()));
			request.setTitle(context.getResources().getString(R.string.app_name) + "正在下载更新...                                        ");
			request.setDestinationUri(Uri.fromFile(apkFile));
			request.setNotificationVisibility(2);
			request.setAllowedOverRoaming(true);
			request.setVisibleInDownloadsUi(false);
			long downloadId = dm.enqueue(request);
			// Only a non-negative id gets a completion listener, keyed by that id, which carries
			// the file and response to the check after download.
			if (0 <= downloadId){
				AppManager.getInstance().getDownloadReceiver().registerCallback(downloadId,
						new DownloadCompleteListener(apkFile,updateData));
			}
		}
	}
}
