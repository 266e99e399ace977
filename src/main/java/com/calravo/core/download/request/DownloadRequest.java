/*
 * Collects the settings for one download through chainable setters; DownloadManager.enqueue reads
 * them through the getters and copies them into a table row. The constructor accepts only http and
 * https URLs. Nothing else is validated: destination, network flags and visibility values are
 * stored as given.
 */
package com.calravo.core.download.request;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What to download and where: the URL, the destination file (or folder), labels kept with the
 * download (title, description), the media type, headers and network rules.
 */
public class DownloadRequest {

    private final Uri uri;
    private Uri destinationUri;
    private String title;
    private String description;
    private String mimeType;
    /**
     * Insertion order is kept, so headers are serialized and sent in the order they were added.
     * Adding the same name again replaces its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    /**
     * All bits are set, so every network flag is allowed.
     */
    private int allowedNetworkTypes = ~0;
    private boolean allowedOverRoaming = true;
    private boolean visibleInDownloadsUi = true;
    private int notificationVisibility = 0;

    public DownloadRequest(Uri uri) {
        if (uri == null) {
            throw new NullPointerException("uri");
        }
        String scheme = uri.getScheme();
        // The scheme comparison is case-sensitive, so a scheme written in upper case is rejected
        // too.
        if (scheme == null || !(scheme.equals("http") || scheme.equals("https"))) {
            throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
        }
        this.uri = uri;
    }

    public DownloadRequest setDestinationUri(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    /**
     * A file (or, when subPath ends with "/", a folder) under the public external folder dirType.
     */
    public DownloadRequest setDestinationInExternalPublicDir(String dirType, String subPath) {
        // The result of mkdirs is not checked; a folder that cannot be made shows up later, when
        // the task fails to write.
        File dir = Environment.getExternalStoragePublicDirectory(dirType);
        dir.mkdirs();
        String target = Uri.fromFile(new File(dir, subPath)).toString();
        // File drops a trailing separator, so the "/" is added back to the URI. resolveTarget then
        // treats the destination as a folder even if it does not exist yet.
        if (subPath.endsWith("/") && !target.endsWith("/")) {
            target = target + "/";
        }
        this.destinationUri = Uri.parse(target);
        return this;
    }

    public DownloadRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    public DownloadRequest setDescription(String description) {
        this.description = description;
        return this;
    }

    public DownloadRequest setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public DownloadRequest addRequestHeader(String header, String value) {
        // The map is serialized at enqueue, so headers added afterwards do not reach a download
        // already enqueued.
        headers.put(header, value);
        return this;
    }

    /**
     * Network flags (mobile 1, wifi 2) the download may use; all by default.
     */
    public DownloadRequest setAllowedNetworkTypes(int flags) {
        // Example: 2 allows wifi only, and the task pauses with PAUSED_QUEUED_FOR_WIFI while only
        // mobile data is connected.
        this.allowedNetworkTypes = flags;
        return this;
    }

    public DownloadRequest setAllowedOverRoaming(boolean allowed) {
        this.allowedOverRoaming = allowed;
        return this;
    }

    public DownloadRequest setVisibleInDownloadsUi(boolean visible) {
        this.visibleInDownloadsUi = visible;
        return this;
    }

    /**
     * 0 visible, 1 visible and on completion, 2 hidden, 3 only on completion.
     */
    public DownloadRequest setNotificationVisibility(int visibility) {
        this.notificationVisibility = visibility;
        return this;
    }

    public DownloadRequest setShowRunningNotification(boolean show) {
        // true maps to 0 (visible) and false to 2 (hidden), overwriting any visibility set before.
        return setNotificationVisibility(show ? 0 : 2);
    }

    public DownloadRequest setNotificationVisible(boolean visible) {
        // Same as setShowRunningNotification.
        return setShowRunningNotification(visible);
    }

    public Uri getUri() {
        return uri;
    }

    public Uri getDestinationUri() {
        return destinationUri;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Map<String, String> getHeaders() {
        // Returns the live map, not a copy, so changes made through it act like addRequestHeader.
        return headers;
    }

    public int getAllowedNetworkTypes() {
        return allowedNetworkTypes;
    }

    public boolean isAllowedOverRoaming() {
        return allowedOverRoaming;
    }

    public boolean isVisibleInDownloadsUi() {
        return visibleInDownloadsUi;
    }

    public int getNotificationVisibility() {
        return notificationVisibility;
    }
}
