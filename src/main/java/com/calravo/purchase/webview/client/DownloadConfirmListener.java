/*
 * Handles the answer to the download dialog from BaseWebChromeClient: on confirm it builds a
 * DownloadRequest for the URL, names the file with guessFileName, queues it on the owner's shared
 * DownloadManager and reports the id through onDownloadStarted.
 */
package com.calravo.purchase.webview.client;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.calravo.core.download.DownloadManager;
import com.calravo.core.download.request.DownloadRequest;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;

/**
 * 下载的Confirm Listener
 */
class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final BaseWebChromeClient owner;
    final String url;
    /**
     * Holds the contentDisposition value from onDownloadStart and is passed to guessFileName as
     * that argument.
     */
    final String userAgentContent;

    DownloadConfirmListener(BaseWebChromeClient owner, String url, String userAgentContent) {
        this.owner = owner;
        this.url = url;
        this.userAgentContent = userAgentContent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel or any other button does nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            DownloadRequest request = new DownloadRequest(Uri.parse(url));
            String filename = this.owner.guessFileName(url, userAgentContent);
            Logger.verbose("webdev[onDownloadStart]", "download " + url + " to "
                    + Environment.DIRECTORY_DOWNLOADS + "/" + filename
                    + "; getDownloandFile-->"
                    + this.owner.getDownloadPath(filename));
            // The WebView's cookies for the URL are copied onto the request so the download is
            // sent with the same session as the page.
            request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
            request.setDescription(url);
            request.setTitle(filename);
            // The manager is created once on the owner and reused for later downloads.
            if (this.owner.downloadManager == null) {
                this.owner.downloadManager = new DownloadManager(this.owner.getActivity());
            }
            long downloadId = this.owner.downloadManager.enqueue(request);
            Logger.debug("webdev[onDownloadStart]", "downloadId-->" + downloadId);
            // Lets the subclass record the id; ActivityWebChromeClient binds it to the activity.
            this.owner.onDownloadStarted(downloadId);
            Toast.makeText(
                    this.owner.getActivity(),
                    String.format(this.owner.getActivity().getString(R.string.DownloadStart),
                            filename), Toast.LENGTH_SHORT).show();
        }
    }
}
