/*
 * Groups static helpers that share no state: null and emptiness checks, time and number
 * conversion, image loading and saving, storage folders, turning picture Uris into file paths,
 * opening camera, gallery, crop and settings screens, device identifiers and small view tweaks.
 * The picture helpers form one flow: getImageFromCamer or getImageFromPhoto returns a picture to
 * the calling activity, getPhotoPathFromContentUri turns its Uri into a path, and the
 * startPhotoZoom variants crop it into an output Uri, each result arriving in onActivityResult
 * under a request code from Constants.
 */
package com.fx.feixiangbooks.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.SwitchCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.constant.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具：空值判断、数值与时间转换、文件与图片、拍照裁剪、设备信息等。
 */
public class GeneralUtils {

    /** 从应用设置页返回 */
    private static final int REQUEST_APP_SETTING = 123;
    /** 申请读取设备号权限 */
    private static final int REQUEST_READ_PHONE_STATE = 124;

    // ---------------- 空值判断 ----------------

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /** 为 null 或长度为 0 */
    public static boolean isNullOrZeroLenght(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotNullOrZeroLenght(String str) {
        return !isNullOrZeroLenght(str);
    }

    /** 为 null 或没有元素 */
    public static boolean isNullOrZeroSize(Collection<?> collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean isNotNullOrZeroSize(Collection<?> collection) {
        return !isNullOrZeroSize(collection);
    }

    /** 不为 null 且不为 0 */
    public static boolean isNotNullOrZero(Integer number) {
        // The null check runs first, so unboxing never meets a null Integer.
        return number != null && number != 0;
    }

    /** 手机号：1 开头的 11 位数字 */
    public static boolean isTel(String tel) {
        // The pattern also requires the second digit to be 3 to 9, so an 11-digit number beginning
        // 12 is rejected while one beginning 13 passes.
        return tel != null && Pattern.matches("^1[3-9]\\d{9}$", tel);
    }

    // ---------------- 数值、时间 ----------------

    /** 服务器 JSON 中的数字（Gson 解析为 Double）转为 int */
    public static int doubleToInt(double d) {
        // The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2; values past the int range
        // clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
        return (int) d;
    }

    /** 毫秒转为 分:秒，满一小时为 时:分:秒 */
    public static String stringForTime(int timeMs) {
        // Leftover milliseconds are dropped: 3725000 ms is 3725 s and gives 1:02:05, while 65999
        // ms gives 01:05; hours are not zero-padded.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /** stringForTime 的反向：时:分:秒 或 分:秒 转为毫秒 */
    public static int timeToMillisecond(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        // Each part shifts the running total by one base-60 place: "1:02:05" gives (1 * 60 + 2) *
        // 60 + 5 = 3725 s, returned as 3725000; a part that is not a number throws
        // NumberFormatException.
        String[] parts = time.trim().split(":");
        int seconds = 0;
        for (String part : parts) {
            seconds = seconds * 60 + Integer.parseInt(part.trim());
        }
        return seconds * 1000;
    }

    /** 当前时间 yyyyMMddHHmmss，用作分享链接的版本参数 */
    public static String getRightNowDateString() {
        // A new formatter per call, here and in the two methods below, avoids sharing
        // SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }

    /** 今天的日期 yyyy-MM-dd */
    public static String getSystemDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /** 把毫秒时间按 pattern 格式化 */
    public static String getSystemDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** 按 pattern 解析日期文字，返回毫秒；解析失败返回 0 */
    public static long changeDateToTime(String date, String pattern) {
        try {
            // Only ParseException is caught, so an invalid pattern still throws
            // IllegalArgumentException; parsing uses the default time zone, so the same text gives
            // different milliseconds in different zones.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // ---------------- 图片加载 ----------------

    public static void setImageLoader(String url, ImageView imageView, int defaultImage) {
        setImageLoader(url, imageView, defaultImage, null);
    }

    /**
     * 用 Universal Image Loader 显示网络图片；defaultImage 为加载中、地址为空、加载失败时显示的图片（0 不显示）
     */
    public static void setImageLoader(String url, ImageView imageView, int defaultImage, ImageLoadingListener listener) {
        // Memory and disk caching let the same url reuse its image, and RGB_565 stores 2 bytes per
        // pixel without transparency.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImage)
                .showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // ImageLoader must have been initialised with a configuration before this call; loading is
        // asynchronous, and listener may be null.
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }

    /** 计算解码缩放比例，使图片不小于目标宽高 */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // outWidth and outHeight must already be filled, typically by a decode with
        // inJustDecodeBounds set.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubles the factor while halving still leaves both sides at or above the target:
            // 4000x3000 with target 1000x750 goes from 1 to 2 to 4 and stops, decoding to
            // 1000x750; the result is a power of two, and 1 when the image is already small
            // enough.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /** 把 bitmap 以 JPEG 保存为 dir 下的 fileName */
    public static void saveBitmap(File dir, String fileName, Bitmap bitmap) {
        // Creates missing folders; an existing file with the same name is overwritten.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 keeps the most detail at the largest JPEG size; failures are only
            // logged, not reported to the caller.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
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

    /** 释放 ImageView 显示的 bitmap */
    public static void releaseImageViewResource(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // Detaching the drawable before recycling keeps the view from drawing freed pixels; the
        // bitmap must not be used anywhere else afterwards, because recycle releases it for every
        // holder.
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    // ---------------- 文件 ----------------

    /**
     * 应用存储目录下名为 dirName 的文件夹（不存在时创建）：有外部存储时在应用的外部文件目录，否则在内部文件目录
     */
    public static File createFileDir(Context context, String dirName) {
        File root = null;
        // getExternalFilesDir can return null even when storage is mounted, so the internal folder
        // covers that case too.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getExternalFilesDir(null);
        }
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean isFileExists(File dir, String fileName) {
        return new File(dir, fileName).exists();
    }

    /** 文件字节数 */
    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }

    /** 内容 Uri 或文件 Uri 对应的文件路径 */
    public static String getPhotoPathFromContentUri(Context context, Uri uri) {
        // Returns null for a null Uri and for document Uris whose provider or id form is not
        // handled below.
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // An id like primary:DCIM/a.jpg becomes the external storage root plus
                // /DCIM/a.jpg; ids naming another volume fall through to null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                Uri contentUri;
                try {
                    // Download document ids must be numeric row ids; any other id returns null
                    // instead of throwing.
                    contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                } catch (NumberFormatException e) {
                    return null;
                }
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // An id like image:42 selects the image table and the row with _id 42; an unknown
                // type leaves contentUri null, which getDataColumn turns into null.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        // Any other Uri, such as a plain media content Uri, is queried directly for its DATA
        // column.
        return getDataColumn(context, uri, null, null);
    }

    /**
     * Reads the DATA (file path) column of the first matching row; gives null when the Uri is
     * null, the query returns no cursor or no row matches, and the finally block closes the cursor
     * in each case.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 深度拷贝：把 src 的元素序列化后复制一份加入 dest
     */
    @SuppressWarnings("unchecked")
    public static <T> void deepCopy(List<T> src, List<T> dest) {
        // Round-trips the whole list through Java serialization, so the list and every element
        // must be Serializable; dest is appended to, not cleared.
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
            List<T> copy = (List<T>) in.readObject();
            in.close();
            // Reached only after a full read, so any failure above leaves dest unchanged and is
            // only logged.
            dest.addAll(copy);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    // ---------------- 拍照、相册、裁剪 ----------------

    /** 拍照，照片写入 imageUri，结果请求码 110 */
    public static void getImageFromCamer(Activity activity, Uri imageUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The grant flags let the camera app write into a content Uri such as one from a
        // FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, Constants.REQUE_CODE_CAMERA);
    }

    /** 从相册选图，结果请求码 111 */
    public static void getImageFromPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, Constants.REQUE_CODE_PHOTO);
    }

    /** 自由比例裁剪，结果写入 outUri，请求码 112 */
    public static void startPhotoZoom(Activity activity, Uri uri, Uri outUri) {
        startCrop(activity, uri, outUri, 0, 0, 0, 0);
    }

    /** 4:3 裁剪（专辑封面） */
    public static void startPhotoZoom43(Activity activity, Uri uri, Uri outUri) {
        startCrop(activity, uri, outUri, 4, 3, 400, 300);
    }

    /** 1:1 裁剪（头像） */
    public static void startUserPhotoZoom(Activity activity, Uri uri, Uri outUri) {
        startCrop(activity, uri, outUri, 1, 1, 200, 200);
    }

    /**
     * Aspect ratio and output size are sent only when both aspect values are positive, so passing
     * zeros gives free cropping.
     */
    private static void startCrop(Activity activity, Uri uri, Uri outUri, int aspectX, int aspectY,
                                  int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        intent.putExtra("scale", true);
        // With return-data false the crop is written to outUri rather than returned as a bitmap
        // inside the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, Constants.REQUE_CODE_CROP);
    }

    /** 打开本应用的系统设置页（开启权限），返回时请求码 123 */
    public static void goToAppSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package Uri points the settings screen at this application's details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, REQUEST_APP_SETTING);
    }

    // ---------------- 设备 ----------------

    /** 没有读取设备号的权限时申请 */
    public static void deviceIdPermission(Activity activity) {
        // Does nothing when permission is already granted; otherwise the request is asynchronous
        // and the answer reaches the activity's onRequestPermissionsResult under code 124.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
        }
    }

    /** 设备号；取不到时用 ANDROID_ID */
    @SuppressWarnings("deprecation")
    public static String getDeviceId(Context context) {
        String deviceId = null;
        // The telephony id is read only with READ_PHONE_STATE granted; a SecurityException is
        // logged and treated like a missing id.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        // A null or empty id falls back to ANDROID_ID, so the returned value may come from either
        // source depending on the device and permission.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /** 手机型号 */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    // ---------------- 界面 ----------------

    /** 复制到剪贴板 */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /** 内容区域的根视图（弹出底部菜单的位置） */
    public static View getRootView(Activity context) {
        // The first child of the content frame is the layout set with setContentView; the result
        // is null when no content has been set.
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** 软键盘高度：根视图高度减去可见区域底部（大于 400 视为键盘弹出） */
    public static int newHideKeyBoard(Activity activity) {
        Rect rect = new Rect();
        // The visible frame ends above the keyboard: a root 1920 pixels tall with a visible bottom
        // of 1100 returns 820, while without a keyboard the result stays small.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        return screenHeight - rect.bottom;
    }

    /** 开关使用主题绿色 */
    public static void setSwitchColor(SwitchCompat switchCompat) {
        int themeColor = ContextCompat.getColor(switchCompat.getContext(), R.color.theme_green);
        // Order matters because the first matching entry wins: checked must come before the empty
        // set, which matches every state.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        ColorStateList thumbColors = new ColorStateList(states, new int[]{themeColor, Color.parseColor("#f1f1f1")});
        // The checked track uses the theme color at alpha 0x80, about half opacity.
        ColorStateList trackColors = new ColorStateList(states, new int[]{
                Color.argb(0x80, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor)),
                Color.parseColor("#cccccc")});
        if (switchCompat.getThumbDrawable() != null) {
            // wrap may return a new drawable, so the tinted one is set back on the switch.
            Drawable thumb = DrawableCompat.wrap(switchCompat.getThumbDrawable());
            DrawableCompat.setTintList(thumb, thumbColors);
            switchCompat.setThumbDrawable(thumb);
        }
        if (switchCompat.getTrackDrawable() != null) {
            Drawable track = DrawableCompat.wrap(switchCompat.getTrackDrawable());
            DrawableCompat.setTintList(track, trackColors);
            switchCompat.setTrackDrawable(track);
        }
    }
}
