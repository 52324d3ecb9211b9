/*
 * Serializes one object per file with Java object streams, replacing any existing file of the same
 * name; every object reached must be Serializable or the write fails and returns false.
 */
package com.fx.feixiangbooks.constant;

import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 把对象写入本地文件缓存（Java 序列化），由 InputUtil 读回。
 * 对象写在首页缓存文件夹（FXApplication.getHomeCacheFileDir()）下名为 key 的文件；
 * 列表写在列表文件夹（LIST_DIR）下，清除首页缓存、删除录音文件夹都不会删掉它。
 */
public class OutputUtil<T> {

    /** 列表文件所在的文件夹 */
    static final String LIST_DIR = "listCache";

    /** 写入对象，成功返回 true */
    public boolean writeObjectIntoSDcard(String key, T object) {
        File dir = GeneralUtils.createFileDir(FXApplication.fxApplication, FXApplication.fxApplication.getHomeCacheFileDir());
        return write(new File(dir, key), object);
    }

    /** 写入列表，成功返回 true */
    public boolean writeListIntoSDcard(String fileName, List<T> list) {
        File dir = GeneralUtils.createFileDir(FXApplication.fxApplication, LIST_DIR);
        // Copying into an ArrayList makes the stored object serializable whatever List
        // implementation was passed, and InputUtil gets back an ArrayList.
        return write(new File(dir, fileName), new ArrayList<T>(list));
    }

    private boolean write(File file, Object object) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
