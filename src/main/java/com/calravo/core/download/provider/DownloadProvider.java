/*
 * Gives read-only file descriptors for downloads whose row says successful, using the file path
 * the manager stored at enqueue.
 */
package com.calravo.core.download.provider;

import android.os.ParcelFileDescriptor;

import com.calravo.core.download.DownloadManager;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Opens the files of finished downloads.
 */
public class DownloadProvider {

    private final DownloadManager manager;

    public DownloadProvider(DownloadManager manager) {
        this.manager = manager;
    }

    /**
     * The downloaded file, read-only; FileNotFoundException while it is not (or no longer) there.
     */
    public ParcelFileDescriptor openDownloadedFile(long id) throws FileNotFoundException {
        // A paused or failed download has a partial file at the same path, so the status, not the
        // file's existence, decides.
        if (manager.getStatus(id) != DownloadContract.STATUS_SUCCESSFUL) {
            throw new FileNotFoundException("download " + id + " has not finished");
        }
        String path = manager.queryColumn(id, DownloadContract.COLUMN_LOCAL_FILENAME);
        if (path == null) {
            throw new FileNotFoundException("download " + id + " has no file");
        }
        // If the file was deleted since, ParcelFileDescriptor.open throws FileNotFoundException
        // itself.
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
