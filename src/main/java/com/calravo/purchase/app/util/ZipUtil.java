/*
 * Extracts a zip archive into a target directory. Each entry path is checked through resolveEntry
 * before anything is created. Directory entries are created with mkdirs, and file entries are
 * copied byte by byte from the zip stream.
 */
package com.calravo.purchase.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件描述：解压缩工具类
 */

public class ZipUtil {

    /**
     * 解压zip文件
     *
     * @param zipPath    文件路径
     * @param targetPath 目的路径
     */

    public static void unzip(String zipPath, String targetPath) throws Exception {

        ZipInputStream Zin = new ZipInputStream(new FileInputStream(zipPath));//输入源zip路径
        FileOutputStream Fout = null;
        ZipEntry entry;
        while ((entry = Zin.getNextEntry()) != null) {

            String entryName = entry.getName();
            if (entry.isDirectory()) {
                // Drops the trailing separator of a directory entry, for example "img/icons/"
                // becomes "img/icons".
                entryName = entryName.substring(0, entryName.length() - 1);

                File entryFile = resolveEntry(targetPath, entryName);
                entryFile.mkdirs();
            } else {
                File entryFile = resolveEntry(targetPath, entryName);
                // createNewFile needs the parent directory to exist already. Here that comes only
                // from a directory entry handled earlier in the archive.
                entryFile.createNewFile(); //新建文件

                Fout = new FileOutputStream(entryFile);//文件输出流

                int len = 0;
                byte[] b = new byte[1024];
                // The read returns -1 at the end of the current entry, not the end of the archive,
                // so each file gets only its own bytes.
                while ((len = Zin.read(b)) != -1) {

                    Fout.write(b, 0, len);
                    Fout.flush();

                }
                Fout.close();//关闭文件输出流

            }
        }
        Zin.close();//关闭输入流

    }

    /**
     * Canonicalizes both paths and rejects entries that resolve outside the target. Example:
     * "../x.txt" under "/data/out" resolves to "/data/x.txt" and throws IOException.
     */
    private static File resolveEntry(String targetPath, String entryName) throws IOException {
        String base = new File(targetPath + File.separator).getCanonicalPath();
        File entryFile = new File(targetPath + File.separator + entryName);
        String path = entryFile.getCanonicalPath();
        // The appended separator stops a sibling such as "/data/outside" passing as a prefix match
        // of "/data/out". A root base already ends with a separator.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Zip entry outside target directory: " + entryName);
        }
        return entryFile;
    }

}
