/*
 * Singleton whose createDirectory makes a folder and any missing parents, and logs and returns
 * false when it cannot.
 */
package com.calravo.purchase.social.util;

import com.calravo.core.utils.log.Logger;

import java.io.File;

/**
 * Creates the folders the photo files are written into.
 */
public class DirectoryManager {

    private static final DirectoryManager INSTANCE = new DirectoryManager();

    public static DirectoryManager getInstance() {
        return INSTANCE;
    }

    private DirectoryManager() {
    }

    /**
     * Creates the folder with its missing parents; true when it exists afterwards.
     */
    public boolean createDirectory(File dir) {
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists; a plain file at that path fails both checks.
        if (dir.isDirectory() || dir.mkdirs()) {
            return true;
        }
        Logger.e("social[DirectoryManager]", "cannot create " + dir);
        return false;
    }
}
