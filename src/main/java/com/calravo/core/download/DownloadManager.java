/*
 * Runs HTTP downloads on a shared pool of two threads and keeps each download's state in one
 * SQLite row. enqueue stores the row as pending and hands its id to a DownloadTask. The task
 * rereads the row, checks the network and streams the body into the file fixed at enqueue time. It
 * then writes progress, success or failure back to the row. Pause, resume, restart and remove only
 * change or delete the row; a running task notices because it rereads the status at each progress
 * report. Every row write notifies observers of the content URI.
 */
package com.calravo.core.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.alibaba.fastjson.JSON;
import com.calravo.core.download.provider.DownloadContract;
import com.calravo.core.download.provider.DownloadDatabase;
import com.calravo.core.download.provider.DownloadProvider;
import com.calravo.core.download.request.DownloadRequest;
import com.calravo.core.utils.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP into their destination, in the background, keeping each download as
 * a row (status, sizes, labels) in the download table. A finished download (successful or
 * failed) is announced by the broadcast android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE with
 * EXTRA_DOWNLOAD_ID, sent to this app; every row change is notified on DownloadContract.CONTENT_URI.
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";
    private static final int BUFFER_SIZE = 8192;
    /**
     * The same limit applies to connecting and to each read, so a stalled read ends after 20
     * seconds as an IOException and the download fails.
     */
    private static final int TIMEOUT_MS = 20000;
    /** Progress is written to the table at most this often. */
    private static final long PROGRESS_INTERVAL_MS = 500;

    /**
     * The pool is static, so all DownloadManager instances share it. At most two downloads
     * transfer at once, and later tasks wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    private final Context context;

    public DownloadManager(Context context) {
        // The application context is kept when there is one, so a short-lived context passed in is
        // not held by the manager or its tasks.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SQLiteDatabase db() {
        // Every call goes through the single helper from DownloadDatabase.getInstance, so all
        // instances and tasks work on the same database.
        return DownloadDatabase.getInstance(context).getWritableDatabase();
    }

    public DownloadProvider getProvider() {
        // Returns a new provider on each call; the provider reads rows only through this manager.
        return new DownloadProvider(this);
    }

    /**
     * Adds the download and starts it; returns its id (-1 if it could not be stored).
     */
    public long enqueue(DownloadRequest request) {
        // The target path is resolved and stored now, so the task, remove and openDownloadedFile
        // all use this fixed path. Headers are kept as a JSON object that the task parses back.
        ContentValues values = new ContentValues();
        values.put(DownloadContract.COLUMN_URI, request.getUri().toString());
        values.put(DownloadContract.COLUMN_TITLE, request.getTitle());
        values.put(DownloadContract.COLUMN_DESCRIPTION, request.getDescription());
        values.put(DownloadContract.COLUMN_MEDIA_TYPE, request.getMimeType());
        values.put(DownloadContract.COLUMN_STATUS, DownloadContract.STATUS_PENDING);
        values.put(DownloadContract.COLUMN_ALLOWED_NETWORK_TYPES, request.getAllowedNetworkTypes());
        values.put(DownloadContract.COLUMN_ALLOW_ROAMING, request.isAllowedOverRoaming() ? 1 : 0);
        values.put(DownloadContract.COLUMN_VISIBLE_IN_UI, request.isVisibleInDownloadsUi() ? 1 : 0);
        values.put(DownloadContract.COLUMN_NOTIFICATION_VISIBILITY, request.getNotificationVisibility());
        values.put(DownloadContract.COLUMN_HEADERS, JSON.toJSONString(request.getHeaders()));
        values.put(DownloadContract.COLUMN_LOCAL_FILENAME, resolveTarget(request).getAbsolutePath());
        values.put(DownloadContract.COLUMN_LAST_MODIFIED_TIMESTAMP, System.currentTimeMillis());
        // SQLiteDatabase.insert returns -1 on failure; in that case nothing is started or
        // notified, and -1 goes back to the caller.
        long id = db().insert(DownloadContract.TABLE, null, values);
        if (id >= 0) {
            // The new row is announced before its task is queued, so observers see the pending
            // state first.
            notifyChange();
            start(id);
        }
        return id;
    }

    /**
     * The file a request writes: its destination, a file named after the URL in its destination
     * folder, or the URL's name in the app's download folder.
     */
    private File resolveTarget(DownloadRequest request) {
        // The name is guessed from the URL and the request's mime type. It is used unless the
        // destination names a file itself.
        String fileName = URLUtil.guessFileName(request.getUri().toString(), null, request.getMimeType());
        Uri destination = request.getDestinationUri();
        // A destination that ends in "/" or names an existing folder gets the guessed name
        // appended; any other path is used as the file itself. For example, a folder destination
        // and a URL ending in report.pdf give report.pdf inside that folder.
        if (destination != null && destination.getPath() != null) {
            String path = destination.getPath();
            if (destination.toString().endsWith("/") || new File(path).isDirectory()) {
                return new File(path, fileName);
            }
            return new File(path);
        }
        // getExternalFilesDir can return null when external storage is unavailable; the fallback
        // is a downloads folder under internal app files.
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "downloads");
        }
        return new File(dir, fileName);
    }

    private void start(long id) {
        EXECUTOR.execute(new DownloadTask(id));
    }

    /**
     * Starts again every download that was pending or running (e.g. when the process ended).
     */
    public void resumePending() {
        // Ids are collected and the cursor closed before any task starts, so no cursor stays open
        // while tasks query the table. Paused, failed and successful rows are left alone.
        Cursor c = db().query(DownloadContract.TABLE, new String[]{DownloadContract._ID},
                DownloadContract.COLUMN_STATUS + " IN (?, ?)",
                new String[]{String.valueOf(DownloadContract.STATUS_PENDING), String.valueOf(DownloadContract.STATUS_RUNNING)},
                null, null, null);
        List<Long> ids = new ArrayList<Long>();
        try {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        } finally {
            c.close();
        }
        for (long id : ids) {
            start(id);
        }
    }

    /**
     * The status (DownloadContract.STATUS_*), or 0 for an unknown id.
     */
    public int getStatus(long id) {
        // The value is read as text by queryColumn and parsed back. A missing row gives null, and
        // so 0.
        String status = queryColumn(id, DownloadContract.COLUMN_STATUS);
        return TextUtils.isEmpty(status) ? 0 : Integer.parseInt(status);
    }

    /**
     * The same column holds a failed download's reason, because fail writes its code there: an
     * HTTP status such as 404, or an ERROR_* code.
     */
    public int getPausedReason(long id) {
        String reason = queryColumn(id, DownloadContract.COLUMN_REASON);
        return TextUtils.isEmpty(reason) ? 0 : Integer.parseInt(reason);
    }

    /**
     * {bytes so far, total bytes (-1 unknown), status}.
     */
    public int[] getDownloadBytes(long id) {
        // These defaults are returned for an unknown id: nothing downloaded, size unknown, status
        // 0.
        int[] result = new int[]{0, -1, 0};
        Cursor c = query(id, DownloadContract.COLUMN_BYTES_DOWNLOADED_SO_FAR,
                DownloadContract.COLUMN_TOTAL_SIZE_BYTES, DownloadContract.COLUMN_STATUS);
        try {
            if (c.moveToFirst()) {
                result[0] = (int) c.getLong(0);
                result[1] = (int) c.getLong(1);
                result[2] = c.getInt(2);
            }
        } finally {
            c.close();
        }
        return result;
    }

    /**
     * The local file of the download as a file:// URI string, or null.
     */
    public String getFileUri(long id) {
        return queryColumn(id, DownloadContract.COLUMN_LOCAL_URI);
    }

    /**
     * One column of the download's row as text (android.app.DownloadManager column names), or
     * null.
     */
    public String queryColumn(long id, String column) {
        Cursor c = query(id, column);
        try {
            // getString returns any column as text, so numeric columns come back as decimal
            // strings.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public String getColumn(long id, String column) {
        return queryColumn(id, column);
    }

    public String getColumnString(long id, String column) {
        return queryColumn(id, column);
    }

    /**
     * The description kept with the download, or defaultValue.
     */
    public String getDescription(long id, String defaultValue) {
        // A stored null, such as when no description was given at enqueue, also yields
        // defaultValue.
        String description = queryColumn(id, DownloadContract.COLUMN_DESCRIPTION);
        return description == null ? defaultValue : description;
    }

    private Cursor query(long id, String... columns) {
        // The id is passed as a bound argument; the column names are used exactly as callers give
        // them.
        return db().query(DownloadContract.TABLE, columns, DownloadContract._ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null);
    }

    /**
     * Removes the downloads and their files; a running one stops.
     */
    public int remove(long... ids) {
        int removed = 0;
        for (long id : ids) {
            // The path is read before the row is deleted, because afterwards the query finds
            // nothing. A task still writing sees status 0 at its next progress check and stops.
            String path = queryColumn(id, DownloadContract.COLUMN_LOCAL_FILENAME);
            removed += db().delete(DownloadContract.TABLE, DownloadContract._ID + " = ?", new String[]{String.valueOf(id)});
            if (path != null) {
                new File(path).delete();
            }
        }
        // One notification covers the whole batch, and it is sent even when no row matched.
        notifyChange();
        return removed;
    }

    public void pauseDownload(long... ids) {
        for (long id : ids) {
            // A pending download whose task has not begun yet also stops, because run only
            // proceeds for pending or running rows.
            if (getStatus(id) == DownloadContract.STATUS_RUNNING || getStatus(id) == DownloadContract.STATUS_PENDING) {
                // PAUSED_UNKNOWN marks a pause requested by the caller. The task itself sets
                // PAUSED_QUEUED_FOR_WIFI instead.
                update(id, DownloadContract.STATUS_PAUSED, DownloadContract.PAUSED_UNKNOWN);
            }
        }
    }

    public void resumeDownload(long... ids) {
        for (long id : ids) {
            // Only paused rows are resumed. The new task opens the file without append and sends
            // no range header, so the download restarts at byte 0 and overwrites the partial file.
            if (getStatus(id) == DownloadContract.STATUS_PAUSED) {
                update(id, DownloadContract.STATUS_PENDING, 0);
                start(id);
            }
        }
    }

    /**
     * Downloads finished or failed ones again from the start.
     */
    public void restartDownload(long... ids) {
        // There is no status check: any existing row is reset to a fresh pending state. An unknown
        // id updates no rows, so no task is started.
        for (long id : ids) {
            ContentValues values = new ContentValues();
            values.put(DownloadContract.COLUMN_STATUS, DownloadContract.STATUS_PENDING);
            values.put(DownloadContract.COLUMN_REASON, 0);
            values.put(DownloadContract.COLUMN_BYTES_DOWNLOADED_SO_FAR, 0);
            values.put(DownloadContract.COLUMN_TOTAL_SIZE_BYTES, -1);
            // With the local URI cleared, callers see no file URI until the new transfer succeeds.
            values.putNull(DownloadContract.COLUMN_LOCAL_URI);
            if (updateRow(id, values) > 0) {
                start(id);
            }
        }
    }

    private void update(long id, int status, int reason) {
        ContentValues values = new ContentValues();
        values.put(DownloadContract.COLUMN_STATUS, status);
        values.put(DownloadContract.COLUMN_REASON, reason);
        updateRow(id, values);
    }

    private int updateRow(long id, ContentValues values) {
        // Every write stamps the modification time and notifies observers. Progress writes do this
        // too, so observers wake about once per PROGRESS_INTERVAL_MS for each running download.
        values.put(DownloadContract.COLUMN_LAST_MODIFIED_TIMESTAMP, System.currentTimeMillis());
        int rows = db().update(DownloadContract.TABLE, values, DownloadContract._ID + " = ?", new String[]{String.valueOf(id)});
        notifyChange();
        return rows;
    }

    private void notifyChange() {
        context.getContentResolver().notifyChange(DownloadContract.CONTENT_URI, null);
    }

    private void sendComplete(long id) {
        Intent intent = new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intent.putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id);
        // Setting the package limits the broadcast to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Whether the current network is one the download allows (wifi-only waits for wifi).
     */
    private boolean networkAllowed(int allowedTypes) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            // No network information: let the connection itself fail or succeed.
            return true;
        }
        // Example: allowedTypes of 2 (wifi only) on mobile data gives 2 & 1 = 0, so the task
        // pauses. The default with all bits set passes on either network. Any non-wifi network
        // type is checked against the mobile flag.
        boolean wifi = info.getType() == ConnectivityManager.TYPE_WIFI;
        return wifi ? (allowedTypes & DownloadContract.NETWORK_WIFI) != 0
                : (allowedTypes & DownloadContract.NETWORK_MOBILE) != 0;
    }

    /**
     * Fetches one download into its file.
     */
    private class DownloadTask implements Runnable {

        private final long id;

        DownloadTask(long id) {
            this.id = id;
        }

        @Override
        public void run() {
            String url;
            String path;
            String headersJson;
            int allowedTypes;
            Cursor c = query(id, DownloadContract.COLUMN_URI, DownloadContract.COLUMN_LOCAL_FILENAME,
                    DownloadContract.COLUMN_HEADERS, DownloadContract.COLUMN_ALLOWED_NETWORK_TYPES,
                    DownloadContract.COLUMN_STATUS);
            try {
                // The row is reread because it may have been paused, removed or finished before
                // this thread picked up the task. Only pending or running rows continue.
                if (!c.moveToFirst() || c.getInt(4) != DownloadContract.STATUS_PENDING && c.getInt(4) != DownloadContract.STATUS_RUNNING) {
                    return;
                }
                url = c.getString(0);
                path = c.getString(1);
                headersJson = c.getString(2);
                allowedTypes = c.getInt(3);
            } finally {
                c.close();
            }
            // A download that may not use the current network is parked as paused with
            // PAUSED_QUEUED_FOR_WIFI; resumeDownload moves it back to pending.
            if (!networkAllowed(allowedTypes)) {
                update(id, DownloadContract.STATUS_PAUSED, DownloadContract.PAUSED_QUEUED_FOR_WIFI);
                return;
            }
            // The row is marked running before connecting, so the progress checks below see
            // RUNNING unless a caller changes it meanwhile.
            update(id, DownloadContract.STATUS_RUNNING, 0);

            File target = new File(path);
            HttpURLConnection connection = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setInstanceFollowRedirects(true);
                if (!TextUtils.isEmpty(headersJson)) {
                    // A parse error here is a RuntimeException, so it ends in the ERROR_UNKNOWN
                    // branch below.
                    Map<String, Object> headers = JSON.parseObject(headersJson);
                    for (Map.Entry<String, Object> header : headers.entrySet()) {
                        connection.addRequestProperty(header.getKey(), String.valueOf(header.getValue()));
                    }
                }
                int code = connection.getResponseCode();
                // Any status outside 2xx fails the download with the HTTP code as its reason, for
                // example 404, and the body is never read.
                if (code < 200 || code >= 300) {
                    fail(code, "HTTP " + code);
                    return;
                }
                // getContentLength returns -1 when the server sends no length, which matches the
                // column's value for an unknown size.
                long total = connection.getContentLength();
                String mediaType = connection.getContentType();
                ContentValues start = new ContentValues();
                start.put(DownloadContract.COLUMN_TOTAL_SIZE_BYTES, total);
                // A media type given in the request is kept. Otherwise the Content-Type is used
                // without its parameters ("text/html; charset=utf-8" gives "text/html"). Failing
                // that, the type is guessed from the URL's extension.
                if (queryColumn(id, DownloadContract.COLUMN_MEDIA_TYPE) == null) {
                    start.put(DownloadContract.COLUMN_MEDIA_TYPE, mediaType != null ? mediaType.split(";")[0].trim()
                            : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
                }
                updateRow(id, start);

                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    // The result of mkdirs is not checked; if the folder is missing, the
                    // FileOutputStream below throws an IOException and the download fails.
                    parent.mkdirs();
                }
                in = connection.getInputStream();
                // The stream is opened without append, so an existing file at the target is
                // truncated.
                out = new FileOutputStream(target);
                byte[] buffer = new byte[BUFFER_SIZE];
                long soFar = 0;
                long lastReport = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    long now = System.currentTimeMillis();
                    // lastReport starts at 0, so the first chunk always reports. With chunks
                    // arriving at 1000, 1200 and 1600 ms, reports happen at 1000 and 1600 only,
                    // because 1200 - 1000 is below 500.
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        // The status is checked only at these reports, so a pause or removal takes
                        // effect within about one interval. The partial file stays on disk and the
                        // row keeps its last reported progress.
                        if (getStatus(id) != DownloadContract.STATUS_RUNNING) {
                            // paused or removed meanwhile
                            Logger.info(TAG, "download " + id + " stopped at " + soFar + " bytes");
                            return;
                        }
                        ContentValues progress = new ContentValues();
                        progress.put(DownloadContract.COLUMN_BYTES_DOWNLOADED_SO_FAR, soFar);
                        updateRow(id, progress);
                    }
                }
                out.flush();
                ContentValues done = new ContentValues();
                done.put(DownloadContract.COLUMN_BYTES_DOWNLOADED_SO_FAR, soFar);
                // The final size is the number of bytes actually read, replacing a -1 or a
                // differing Content-Length.
                done.put(DownloadContract.COLUMN_TOTAL_SIZE_BYTES, soFar);
                done.put(DownloadContract.COLUMN_LOCAL_URI, Uri.fromFile(target).toString());
                done.put(DownloadContract.COLUMN_STATUS, DownloadContract.STATUS_SUCCESSFUL);
                done.put(DownloadContract.COLUMN_REASON, 0);
                updateRow(id, done);
                Logger.info(TAG, "download " + id + " done: " + url + " -> " + target + " (" + soFar + " bytes)");
                // The broadcast goes out after the row says successful, so a receiver that reads
                // the row sees the final state.
                sendComplete(id);
            } catch (IOException e) {
                // Timeouts, connection errors and file errors end here. Bytes already written stay
                // in the file.
                fail(DownloadContract.ERROR_HTTP_DATA_ERROR, e.toString());
            } catch (RuntimeException e) {
                fail(DownloadContract.ERROR_UNKNOWN, e.toString());
            } finally {
                // This runs on every exit path, including the early returns for a bad HTTP code
                // and for a stopped download.
                close(in);
                close(out);
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void fail(int reason, String message) {
            // Failure ends the same way as success, first the row update and then the completion
            // broadcast, so receivers must check the status to tell them apart.
            Logger.warn(TAG, "download " + id + " failed: " + message);
            update(id, DownloadContract.STATUS_FAILED, reason);
            sendComplete(id);
        }

        private void close(java.io.Closeable closeable) {
            // Close errors are swallowed, so one failing stream does not keep the other from
            // closing or the connection from being released.
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
