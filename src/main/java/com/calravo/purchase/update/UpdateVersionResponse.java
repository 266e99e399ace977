/*
 * Holds the parsed reply of the update check: the BaseResponse fields plus a data object wrapping
 * one UpgradeInfo. UpgradeInfo says whether a newer build exists and, if so, gives its version,
 * size, download address, MD5 checksum and change log. Readers go through
 * response.getData().getUpgradeInfo(), and either level may be null when the reply lacks it.
 */
package com.calravo.purchase.update;

import com.calravo.purchase.app.model.BaseResponse;

import java.io.Serializable;

/**
 * 版本更新检查(downloads/upgrade)的回包
 */
public class UpdateVersionResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		private UpgradeInfo upgradeInfo;

		public UpgradeInfo getUpgradeInfo() {
			return upgradeInfo;
		}

		public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
			this.upgradeInfo = upgradeInfo;
		}
	}

	public static class UpgradeInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * This is the only primitive field. When it is never set it stays false, while the string
		 * fields stay null.
		 */
		private boolean hasUpdate;
		private String version;
		/**
		 * The size is kept as text, not parsed into a number.
		 */
		private String fileSize;
		private String fileUrl;
		private String fileMd5;
		private String updateLog;

		public boolean isHasUpdate() {
			return hasUpdate;
		}

		public void setHasUpdate(boolean hasUpdate) {
			this.hasUpdate = hasUpdate;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public String getFileSize() {
			return fileSize;
		}

		public void setFileSize(String fileSize) {
			this.fileSize = fileSize;
		}

		public String getFileUrl() {
			return fileUrl;
		}

		public void setFileUrl(String fileUrl) {
			this.fileUrl = fileUrl;
		}

		public String getFileMd5() {
			return fileMd5;
		}

		public void setFileMd5(String fileMd5) {
			this.fileMd5 = fileMd5;
		}

		public String getUpdateLog() {
			return updateLog;
		}

		public void setUpdateLog(String updateLog) {
			this.updateLog = updateLog;
		}
	}
}
