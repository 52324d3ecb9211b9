/*
 * Static helpers for cache files, all working directly on paths. deleteDirectory and getSize walk
 * a folder tree recursively, and getFileOrFilesSize converts the byte total into the unit chosen
 * by one of the SIZETYPE constants. addByte copies one file to another with a single zero byte in
 * front, and removes the incomplete copy if the copy fails.
 */
package com.fx.feixiangbooks.capabilities.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：删除文件夹、计算大小、给缓存图片加字节
 */
public class FileUtil {

    /** 大小单位：1 字节，2 KB，3 MB，4 GB */
    private static final int SIZETYPE_B = 1;
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    /**
     * 删除文件夹下的全部文件和子文件夹，再删除文件夹本身；path 是文件时删除该文件
     */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // A missing path counts as a failed delete.
            return false;
        }
        if (dir.isFile()) {
            return dir.delete();
        }
        boolean flag = true;
        // listFiles returns null when the folder cannot be read. In that case no child is deleted,
        // and the final dir.delete fails on a non-empty folder.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    // The delete call is placed before && flag so that every child is still tried
                    // after one failure; flag && file.delete() would stop deleting at the first
                    // failure.
                    flag = file.delete() && flag;
                } else {
                    flag = deleteDirectory(file.getAbsolutePath()) && flag;
                }
            }
        }
        // Returns true only if the folder and every entry under it were removed.
        return dir.delete() && flag;
    }

    /**
     * 文件或文件夹（含子文件夹）的大小，sizeType 为单位；不存在时为 0
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        long blockSize = getSize(file);
        // Units are powers of 1024, so 3145728 bytes with SIZETYPE_MB gives 3.0. SIZETYPE_B, or
        // any unknown type, returns plain bytes.
        switch (sizeType) {
            case SIZETYPE_KB:
                return (double) blockSize / 1024;
            case SIZETYPE_MB:
                return (double) blockSize / 1048576;
            case SIZETYPE_GB:
                return (double) blockSize / 1073741824;
            default:
                return blockSize;
        }
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        // Only file lengths are summed. Folders add nothing themselves, and an unreadable folder
        // counts as 0.
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * 把 srcPath 的内容前加一个字节写到 destPath，使缓存的图片不被图库当作图片读出
     */
    public static void addByte(String srcPath, String destPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(destPath);
            // The zero byte is written first, so dest is one byte longer than src; for example,
            // 1000 bytes become 1001.
            out.write(0);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                // After a failed copy, the partial dest is closed and deleted. If opening src
                // failed, out is still null and dest was never created.
                new File(destPath).delete();
            }
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
