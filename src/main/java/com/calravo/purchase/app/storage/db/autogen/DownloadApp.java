/*
 * Plain entity for one downloaded app: its source url, the local file path, its package name and a
 * status code. The three constants give the status codes 0, 1 and 2, in the order download,
 * install and upload finished. Nothing here checks that status holds one of them.
 */
package com.calravo.purchase.app.storage.db.autogen;

/**
 * Entity mapped to table DOWNLOAD_APP: a partner app the user downloaded, with its install/report status.
 */
public class DownloadApp {

    private Long id;
    private String url;
    private String filePath;
    private String packageName;
    /**
     * A boxed Integer, so null means no status was set, which differs from
     * APP_STATUS_DOWNLOAD_FINISH (0).
     */
    private Integer status;

    // KEEP FIELDS - status values
    public static final int APP_STATUS_DOWNLOAD_FINISH = 0;
    public static final int APP_STATUS_INSTALL_FINISH = 1;
    public static final int APP_STATUS_UPLOAD_FINISH = 2;
    // KEEP FIELDS END

    public DownloadApp() {
    }

    /**
     * The argument order matches the columns read by DownloadAppDao.readEntity.
     */
    public DownloadApp(Long id, String url, String filePath, String packageName, Integer status) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
        this.packageName = packageName;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Lists all five fields; a null status prints as "null".
        return "DownloadApp [id=" + id + ", url=" + url + ", filePath=" + filePath + ", packageName=" + packageName
                + ", status=" + status + "]";
    }
}
