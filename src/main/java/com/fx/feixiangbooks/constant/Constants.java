/*
 * Holds app-wide constant values: server result-code endings and the default error text, keys for
 * cached home-page data, cache directory and file names with their extensions, photo file names,
 * request codes, and two settings keys.
 */
package com.fx.feixiangbooks.constant;

public class Constants {
    public static final int ROWS = 20;
    /**
     * Both result-code endings are six characters long and differ only in the final digit, so a
     * code ending in 000001 never matches a test for 000000.
     */
    public static final String SUCESS_CODE_END = "000000";
    /**
     * 失败-----错误码结尾
     */
    public static final String FAILED_CODE_END = "000001";
    public static final String ERROR_MESSAGE = "请求失败，请稍后再试";
    public static final String CACHE_LISTENSTORY = "listenStoryHomeCacheData";
    public static final String CACHE_CLASS = "ClassHomeCacheData";
    public static final String CACHE_RECORD = "RecordHomeCacheData";
    public static final String CACHE_DRAW = "DrawHomeCacheData";
    public static final String CACHE_DRAW_INFO = "DrawHomeCacheDataInfo";
    public static final String CACHE_MINE = "MineHomeCacheData";
    public static final String CACHE_USERINFO = "MineUserInfo";

    public static final String WHETHER_CACHE_FILE = "havecachefile";
    /**
     * 存缓存文件的名字
     */
    public static final String HOME_CCHE_DIR_N = "homeCache";
    public static final String RECORD_CACHE_FILE_DIR_F = "cacheF";
    public static final String RECORD_CACHE_FILE_N = "record";
    /**
     * Extension values carry their own dot, so "record" + ".m4a" gives "record.m4a" with no
     * separator between them; ".jpg" below works the same way.
     */
    public static final String RECORD_CACHE_EXPANDED_N = ".m4a";
    public static final String RECORD_CACHE_FILE_k = "filekey";
    /**
     * 存缓存文件的名字 画本首页
     */
    public static final String DRAW_CACHE_FILE_N = "drawCache";
    public static final String DRAW_CACHE_EXPANDED_N = ".jpg";
    /**
     * 照相相关
     */
    public static final String IMAGE_FILE_NAME = "faceImage.jpg";
    public static final String IMAGE_FILE_NAME_TEMP = "faceImage_temp.jpg";
    /* 请求码 */
    public static final int REQUE_CODE_CAMERA = 110;
    public static final int REQUE_CODE_PHOTO = 111;
    public static final int REQUE_CODE_CROP = 112;

    public static final String ALWAYS_USING_4G = "using";

    /**
     * 是否是第一次运行
     */
    public static final String WHETHER_FIRST_START = "first_start";
}
