/*
 * Scrolls the host's folder list back to position 0 when run. It reaches the host through the
 * loader's outer fragment, and the cast fails unless that host implements FolderHost.
 */
package com.calravo.purchase.social.camera.folder;

/**
 * Select the first folder by default
 */
class SelectFirstRunnable implements Runnable {
    final FolderPickerFragment.ContentLoader fragment;

    SelectFirstRunnable(FolderPickerFragment.ContentLoader fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FolderPickerFragment.FolderHost host = (FolderPickerFragment.FolderHost) fragment.outer.getHost();
        host.getFolderListView().setSelection(0);
    }
}
