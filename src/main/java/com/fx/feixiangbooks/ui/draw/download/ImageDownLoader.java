/*
 * Downloads images and videos on a fixed pool of ten worker threads, stores them as files in the
 * draw cache directory, and reports success through a Handler to an AsyncImageLoaderListener.
 * loadImage and loadVideo each record the URL with a retry count of 0 in taskCollection and queue
 * a task. The task runs downloadImage or downloadVideo and posts a Boolean that ImageHandler hands
 * to the listener. downloadImage retries itself using that count. The cache readers look files up
 * by name: getBitmapCache tries memory and then disk, while getUriCache and getVideoCachePath only
 * check that a non-empty file exists.
 */
package com.fx.feixiangbooks.ui.draw.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;

import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.capabilities.cache.FileUtil;
import com.fx.feixiangbooks.util.GeneralUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

/**
 * 图片下载器
 * 
 */
public class ImageDownLoader
{

	private static final String		ImageDownLoader_Log	    = ImageDownLoader.class.getName();

	private static final String		DIR_CACHE					= "cache";								// 缓存目录
	private static final long		DIR_CACHE_LIMIT			= 1000L * 1024L * 1024L;
	private static final int		IMAGE_DOWNLOAD_FAIL_TIMES	= 5;									// 图片加载失败重新下载次数
	private LruCache<String, Bitmap> lruCache;
	private ExecutorService			threadPool;								// 线程池：控制线程数量
	private Hashtable<String, Integer>	taskCollection;					// 任务集合：图片链接地址/次数
	private File					cacheFileDir;							// 文件缓存目录

	public ImageDownLoader(Context context)
	{
		// 获取应用程序最大可用内存
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// LruCache's default sizeOf counts each entry as 1, so this limit is a number of entries,
		// numerically equal to the heap limit in bytes.
		this.lruCache = new LruCache<String, Bitmap>(maxMemory);

		this.taskCollection = new Hashtable<String, Integer>();
		this.threadPool = Executors.newFixedThreadPool(10);
		this.cacheFileDir = GeneralUtils.createFileDir(context, FXApplication.fxApplication.getDrawCacheFileDir());
	}

	/**
	 * 查询LruCache中的图片，传入的Bitmap不会被存储。
	 * 
	 * @param key
	 *            LruCache的键，这里传入图片的URL地址。
	 * @param bitmap
	 *            从网络上下载的Bitmap对象。
	 */
	private void addLruCache(String key, Bitmap bitmap)
	{
		getBitmapFromMemCache(key);
	}

	/**
	 * 从LruCache中获取一张图片，如果不存在就返回null。
	 * 
	 * @param key
	 *            LruCache的键，这里传入图片的URL地址。
	 * @return 对应传入键的Bitmap对象，或者null。
	 */
	private Bitmap getBitmapFromMemCache(String key)
	{
		return lruCache.get(key);
	}

	/**
	 * 异步下载图片，完成后通过listener回调是否下载成功。
	 * 
	 * @param url
	 *            网络图片url
	 * @param listener
	 *            下载结果回调
	 */
	public void loadImage(final String url, final AsyncImageLoaderListener listener)
	{
		// The Handler is created on the calling thread and bound to its Looper, so loadImage must
		// be called from a thread that has one, such as the main thread, and the listener runs
		// there rather than on the worker.
		final ImageHandler handler = new ImageHandler(listener);
		Runnable task = new Runnable()
		{
			public void run()
			{
				boolean result = downloadImage(url);
				Message msg = handler.obtainMessage();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};
		// The count is set before the task is queued so downloadImage finds it and can retry;
		// calling again for the same URL resets it to 0.
		this.taskCollection.put(url, 0);
		threadPool.execute(task);
	}
	
	public void loadVideo(final String url, final Context context,final AsyncImageLoaderListener listener){
		final ImageHandler handler = new ImageHandler(listener);
		Runnable task = new Runnable()
		{
			
			@Override
			public void run()
			{
				downloadVideo(url, context);
				Message msg = handler.obtainMessage();
				// The file name is the text after "name=" (5 characters), e.g. "v?name=a.mp4"
				// gives "a.mp4", the same name downloadVideo writes; success means that file now
				// exists and is non-empty.
				msg.obj = getVideoCachePath(url.substring(url.indexOf("name=") + 5)).length() > 0;
				handler.sendMessage(msg);
			}
		};
		this.taskCollection.put(url, 0);
		threadPool.execute(task);
	}
	
	/**
	 * 在缓存中获得Uri
	 * 
	 * @param imageUrl
	 *            缓存文件名
	 * @return 缓存文件的Uri，不存在时返回null
	 */
	public Uri getUriCache(String imageUrl)
	{
		String fileName = imageUrl;
		// The name is used as given, relative to cacheFileDir; a zero-length file counts as
		// absent, so an empty file yields null.
		if (GeneralUtils.isFileExists(this.cacheFileDir, fileName) && GeneralUtils.getFileSize(new File(this.cacheFileDir, fileName)) > 0)
		{
			Uri uri = Uri.fromFile(new File(this.cacheFileDir, fileName));
			Log.e("()()()()uri:" + uri.toString(), "");
			Bitmap bitmap = BitmapFactory
					.decodeFile(this.cacheFileDir.getPath() + File.separator + fileName);
			
			return uri;
		}
		return null;
	}

	/**
	 * 在缓存中获得Bitmap
	 * 
	 * @param imageUrl
	 *            缓存文件名
	 * @return 缓存的Bitmap，不存在时返回null
	 */
	public Bitmap getBitmapCache(String imageUrl)
	{
		String key = imageUrl;
		String fileName = imageUrl;
		// Memory is checked first; on a miss the file is decoded from disk, and a null from
		// decodeFile for unreadable data is returned as is.
		if (getBitmapFromMemCache(key) != null)
		{
			return getBitmapFromMemCache(key);
		}
		else
		{
			if (GeneralUtils.isFileExists(this.cacheFileDir, fileName) && GeneralUtils.getFileSize(new File(this.cacheFileDir, fileName)) > 0)
			{
				Bitmap bitmap = BitmapFactory
						.decodeFile(this.cacheFileDir.getPath() + File.separator + fileName);
				addLruCache(key, bitmap);
				return bitmap;
			}
		}
		return null;
	}
	
	public String getVideoCachePath(String imageUrl){
		String fileName = imageUrl;
		if (GeneralUtils.isFileExists(this.cacheFileDir, fileName)&& GeneralUtils.getFileSize(new File(this.cacheFileDir, fileName)) > 0)
		{
			
			// Returns the directory path joined with the name, or an empty string (not null) when
			// the file is missing or empty; loadVideo relies on the empty string to report
			// failure.
			return this.cacheFileDir.getPath() + File.separator + fileName;
		}
		return "";
	}

	/**
	 * 下载网络图片
	 * 
	 * @param url
	 *            网络图片url
	 * @return 是否下载成功
	 */
	private boolean downloadImage(String url)
	{
		final String imageUrl = url;
		HttpClient client = new DefaultHttpClient();
		boolean isDown = false;
		Bitmap bitmap = null;
		try
		{
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = client.execute(httpget);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				// The whole body is read into memory; any status other than 200 leaves bitmap
				// null, which counts as a failure for the retry below.
				byte[] b = EntityUtils.toByteArray(response.getEntity());
				BitmapFactory.Options opts = new BitmapFactory.Options();  
				opts.inJustDecodeBounds = false;  
				bitmap = BitmapFactory.decodeByteArray(b, 0, b.length, opts);
				// The name is everything after "getFile" plus one separator character (7 + 1 = 8),
				// e.g. "x/getFile/abc" gives "abc", so the final file is "abcbyte.jpg".
				final String fileName = url.substring( url.indexOf("getFile") + 8);
				if (bitmap != null)
				{
					GeneralUtils.saveBitmap(this.cacheFileDir, fileName + ".jpg", bitmap);
					// Runs after the bitmap is saved as <fileName>.jpg. It writes
					// <fileName>byte.jpg and then deletes the .jpg. It runs on this thread, so
					// isDown is set only after the final file exists.
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							FileUtil.addByte(ImageDownLoader.this.cacheFileDir + File.separator + fileName + ".jpg", ImageDownLoader.this.cacheFileDir + File.separator + fileName + "byte" + ".jpg");
							File cacheFile = new File(ImageDownLoader.this.cacheFileDir,fileName+".jpg");
							if (cacheFile.exists())
							{
								cacheFile.delete();
							}
						}
					}).run();
					
					
					isDown = true;
				}
			}
		}
		catch (ClientProtocolException e)
		{
			// Failures are logged and swallowed, so nothing is thrown; the result stays false
			// unless the retry below succeeds.
			e.printStackTrace();
			System.out.println("下载图片服务器未开启" + imageUrl);
		}
		catch (ConnectTimeoutException e)
		{
			e.printStackTrace();
			System.out.println("下载图片服务器未开启" + imageUrl);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("下载图片服务器未开启" + imageUrl);
		}
		finally
		{
			if (client.getConnectionManager() != null)
				client.getConnectionManager().shutdown();
		}


		// Retries only on a null bitmap and only while the URL is in taskCollection. Starting at 0
		// the count rises to 1..5, so a URL is tried at most six times; each retry's result
		// replaces isDown, and the log line runs after the nested attempt returns.
		if (taskCollection.get(imageUrl) != null)
		{
			int times = taskCollection.get(imageUrl);
			if (bitmap == null && times < IMAGE_DOWNLOAD_FAIL_TIMES)
			{
				taskCollection.put(imageUrl, ++times);
				isDown = downloadImage(imageUrl);
				Log.i(ImageDownLoader_Log, "Re-download " + url + "次数:" + times);
			}
		}
		return isDown;
	}
	
	private void downloadVideo(String url,Context context){
		final String vUrl = url;
		HttpClient client = new DefaultHttpClient();
        System.out.println("clientstate:"+client.getConnectionManager());
        try {
            // Videos are fetched with POST over HTTP/1.1 and, unlike images, are not retried.
            HttpPost httppost = new HttpPost(url);
            client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
            
            HttpResponse response = client.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                
                // 取出响应实体
                HttpEntity entity = response.getEntity(); 
                
                // 将字节流形式写到本地文件中
                File videoFile = new File(this.cacheFileDir, vUrl.substring(vUrl.indexOf("name=") + 5));
                // The target file is named by the text after "name=", and it is opened before the
                // inner try, so failing to create it goes straight to the outer catch.
                FileOutputStream output = new FileOutputStream(videoFile);
                InputStream input = null;
                boolean saved = false;
                try
                {
                    input = entity.getContent();
                    byte b[] = new byte[1024];
                    int j = 0;
                    while ((j = input.read(b)) != -1)
                    {
                        output.write(b, 0, j);
                    }
                    output.flush();
                    saved = true;
                }
                finally
                {
                    output.close();
                    if (input != null)
                        input.close();
                    // A partly written file is deleted, so getVideoCachePath reports a failed
                    // download as missing instead of returning a truncated file.
                    if (!saved)
                        videoFile.delete();
                }
            }
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
            System.out.println("下载图片服务器未开启");
        }
        catch (ConnectTimeoutException e)
        {
            e.printStackTrace();
            System.out.println("下载图片服务器未开启");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("下载图片服务器未开启");
        }
        finally
        {
            if (client.getConnectionManager() != null)
                client.getConnectionManager().shutdown();
        }
	}
	

	/**
	 * Static, so it holds no reference to the downloader; handleMessage casts msg.obj to Boolean,
	 * which both loadImage and loadVideo supply.
	 */
	static class ImageHandler extends Handler
	{

		public ImageHandler(AsyncImageLoaderListener listener)
		{
			this.listener = listener;
		}

		private AsyncImageLoaderListener	listener;

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			listener.onImageLoader((Boolean) msg.obj);
		}
	}

	public interface AsyncImageLoaderListener
	{
		/**
		 * @param isDown
		 *            是否下载成功
		 */
		public void onImageLoader(boolean isDown);
	}

	/**
	 * 取消正在下载的任务
	 */
	public synchronized void cancelTasks()
	{
		// shutdownNow interrupts running downloads and drops queued ones; the field is then null,
		// so a second call does nothing.
		if (threadPool != null)
		{
			threadPool.shutdownNow();
			threadPool = null;
		}
	}

	public Hashtable<String, Integer> getTaskCollection()
	{
		// Returns the live table, not a copy, so callers' changes alter the retry counts
		// downloadImage reads.
		return taskCollection;
	}

}
