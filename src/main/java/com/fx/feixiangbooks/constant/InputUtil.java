/*
 * Reads back Java-serialized objects from the two cache folders OutputUtil writes: single objects
 * from the home cache folder by key, lists from the list folder by file name. Both folders are
 * resolved through GeneralUtils.createFileDir on every call.
 */
package com.fx.feixiangbooks.constant;

import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;

/**
 * 读回 OutputUtil 写入的本地缓存；文件不存在或读取失败时返回 null。
 */
public class InputUtil<T> {

    /** 读取名为 key 的缓存对象 */
    @SuppressWarnings("unchecked")
    public T readObjectFromSdCard(String key) {
        File dir = GeneralUtils.createFileDir(FXApplication.fxApplication, FXApplication.fxApplication.getHomeCacheFileDir());
        // The cast to T is unchecked, so a file holding another type surfaces as
        // ClassCastException where the caller uses the result, not here.
        return (T) read(new File(dir, key));
    }

    /** 读取名为 fileName 的缓存列表 */
    @SuppressWarnings("unchecked")
    public List<T> readListFromSdCard(String fileName) {
        File dir = GeneralUtils.createFileDir(FXApplication.fxApplication, OutputUtil.LIST_DIR);
        return (List<T>) read(new File(dir, fileName));
    }

    private Object read(File file) {
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream in = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            return in.readObject();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the object stream also closes the file stream; the file stream is closed on
            // its own only when the object stream failed to construct, e.g. on an empty or corrupt
            // header.
            if (in != null || fis != null) {
                try {
                    if (in != null) {
                        in.close();
                    } else {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
