// Stand-in for the easemob chat SDK (com.easemob): an image message body, with the local file and, for a
// received image, its remote URL.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {

    private String localUrl;
    private String remoteUrl;

    public ImageMessageBody(File file) {
        localUrl = file.getAbsolutePath();
    }

    /** A received image, as the SDK builds it from the server's file name and URLs. */
    public ImageMessageBody(String fileName, String remoteUrl, String thumbnailUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }
}
