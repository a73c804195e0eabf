/*
 * Downloads a game package over HTTP in the background, shows its progress in a custom
 * notification and opens the system installer when it finishes. onStart records each requested URL
 * in a map of notification entries, posts a notification and runs a DownloadTask. The task calls
 * download on a worker thread, which resumes from an existing file where it can and reports
 * percentages back through publishProgress. Progress, success and failure all reach handMessage on
 * the main thread, which updates or finalises the notification for that URL and drops it from the
 * map. A separate thread samples the shared byte counter every two seconds for the speed shown,
 * and the service stops itself once the map is empty.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.pelrovio.mobile.h5sdk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class TfzDownLoadGameService extends Service
{

	private final int TYPE_DOWNLOAD_FAIL = 1;// 下载失败
	private final int TYPE_DOWNLOAD_SUCC = 2;// 下载成功
	private final int TYPE_DOWNLOAD_PORGRESS = 3;// 更新进度

	/**
	 * Maximum of the notification progress bar, so a percentage maps onto it directly.
	 */
	private final int PROGRESS_MAX = 100;// 进度完成总数值

	/**
	 * Intent extra names read in onStart: the URL, the display name, and the file name and path
	 * that onUpdateProgress joins into the icon image path.
	 */
	public static final String KEY_URL = "url";
	public static final String KEY_NAME = "name";
	public static final String KEY_FILENAME = "filename";
	public static final String KEY_PATH = "path";

	public static final String ACTION = "android.intent.action.UpdateSoftService";
	private static TfzDownLoadGameService mTfzDownLoadService;
	
	private Notification mNotification;
	private String mFileName;
	private String mPath;
	private PendingIntent mContentIntent = null;
	private NotificationManager mNotificationManager = null;
	/**
	 * One entry per URL being downloaded; a URL already present makes onStart ignore the request,
	 * and onDownFail or onDownOver remove it.
	 */
	private HashMap<String, NotificationInfo> mMap = null; // <URL, NotificationInfo>
	/**
	 * Content length reported by the server in download, used for percentages and the size text;
	 * HttpURLConnection reports -1 when the length is unknown.
	 */
	private int mApkLength;
	// 下载线程写, 测速线程读
	private volatile int mCurrentLength;
	/**
	 * Last measured speed in kb/s, written by DownLoasSpeed and read by onUpdateProgress.
	 */
	private volatile int mSpeed;
	/**
	 * Set false just before the read loop and true in download's finally block; the speed thread
	 * loops until it turns true.
	 */
	private volatile boolean mIsDownLoadFinish;

	/**
	 * Built with no Looper argument, so it binds to the looper of the thread constructing the
	 * service, and it forwards each message to handMessage.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			handMessage(msg);
		}
	};
	
	public static TfzDownLoadGameService getInstance()
	{
		if (mTfzDownLoadService == null)
		{
			mTfzDownLoadService = new TfzDownLoadGameService();
		}
		return mTfzDownLoadService;
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int id)
	{
		super.onStart(intent, id);
		// A restarted service can be handed a null intent, and then there is nothing to download.
		if (intent == null)
			return;
		// 提取数据
		String name = intent.getStringExtra(KEY_NAME);
		String url = intent.getStringExtra(KEY_URL);
		
		mFileName = intent.getStringExtra(KEY_FILENAME);
		mPath = intent.getStringExtra(KEY_PATH);

		HashMap<String, NotificationInfo> map = getHashMap();
		// A URL already in the map is still downloading, so a second request for it starts nothing
		// new.
		if (map.containsKey(url))
			return;

		sendNotification(name, url);
		new DownloadTask(url).execute();
	}

	/**
	 * 发送notification
	 * 
	 * @param name
	 */
	public void sendNotification(String name, String url)
	{
		// 创建一个Notification
		mNotification = new Notification();
		mNotification.icon = R.drawable.tfz_msg_notice;
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

		mNotification.contentView = new RemoteViews(getPackageName(), R.layout.tfz_notificationbar);

		// The current time cast to int serves as the notification id; it is stored with the entry
		// so later updates replace this notification instead of adding one.
		int id = (int) System.currentTimeMillis();

		this.mNotificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(id, mNotification);
		// 加入到HashMap中
		getHashMap().put(url, new NotificationInfo(id, name, mNotification));
	}

	private HashMap<String, NotificationInfo> getHashMap()
	{
		if (this.mMap == null)
		{
			this.mMap = new HashMap<String, NotificationInfo>();
		}
		return this.mMap;
	}

	/**
	 * 返回一个Intent, 无动作的panding intent
	 * 
	 * @return
	 */
	private PendingIntent geUpdateIntent()
	{
		if (mContentIntent == null)
		{
			// Built once and reused for every failure notification; the wrapped Intent names no
			// component or action.
			this.mContentIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
		}
		return mContentIntent;
	}

	/**
	 * 返回一个Intent
	 * 
	 * @param filePath
	 * @return
	 */
	private PendingIntent getInstallIntent(String filePath)
	{
		Uri uri = Uri.fromFile(new File(filePath));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// Opening the file with the package-archive MIME type hands it to the system package
		// installer when the notification is tapped.
		return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	}

	/**
	 * Fetches path into file and returns true only when the whole body was read, or when an
	 * existing file already matches the server's length. The listener gets whole percentages, each
	 * larger than the last: 512000 bytes of a 1024000-byte package give 50.
	 */
	private boolean download(String path, File file, AppDownUpdateListener listener)
	{
		int percent = 0;
		boolean ret = false;
		InputStream is = null;
		OutputStream os = null;
		HttpURLConnection conn = null;
		try
		{
			// The URL first goes through HttpUtility.redirect, and the string it returns is what
			// gets opened.
			URL url = new URL(com.pelrovio.mobile.dyh5sdk.sdk.net.HttpUtility.redirect(path));
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			mApkLength = conn.getContentLength(); // 获取 apk 的size
			final int BUF_SIZE = 1024;
			byte[] buf = new byte[BUF_SIZE];
			int fileLength = 0;
			if (!file.exists())
			{
				file.createNewFile();
			}
			else
			{
				// 本地已有文件时从已下载的位置继续, 支持断点续传
				fileLength = (int) file.length();
				// The first connection only served to learn the length; a new one is opened so the
				// Range header is set before it connects. A 300000-byte local file of a
				// 1000000-byte package asks for bytes=300000-1000000.
				conn.disconnect();
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				String header = "bytes=" + fileLength + "-" + mApkLength;
				conn.setRequestProperty("Range", header);
				// 本地文件已完整
				if (fileLength == mApkLength)
				{
					// Returning here skips the read loop, so no speed thread is started, while
					// finally still sets the finish flag.
					return true;
				}
			}
			// Reports the starting point before any new bytes arrive, e.g. 30 for a resumed
			// 300000-of-1000000 file.
			percent = (int) (((fileLength * 1.0) / mApkLength) * 100);
			if (listener != null)
			{
				listener.onUpdate(percent);
			}

			int rcode = conn.getResponseCode();
			// Only 200 and 206 are read; any other code leaves ret false, so the task reports
			// failure.
			if (rcode != HttpURLConnection.HTTP_OK && rcode != HttpURLConnection.HTTP_PARTIAL)
			{
				// 访问失败
			}
			else
			{
				is = conn.getInputStream();
				// 服务器忽略 Range 返回 200 时发来的是整个文件, 从头写入
				if (rcode == HttpURLConnection.HTTP_OK)
				{
					fileLength = 0;
				}
				// Append mode only for a 206 reply with bytes already on disk; otherwise the file
				// is truncated and written from the start.
				os = new FileOutputStream(file, fileLength > 0);
				int count;
				// 启动下载时开启的线程
				mIsDownLoadFinish = false;
				// One speed thread per download; it ends when the finally block sets
				// mIsDownLoadFinish.
				new Thread(new DownLoasSpeed()).start();
				do
				{
					count = is.read(buf);

					if (count > 0)
					{
						os.write(buf, 0, count);
						// 当前下载完成总数值
						fileLength += count;
						mCurrentLength = fileLength;
						int newPercent = (int) (((fileLength * 1.0) / mApkLength) * 100);
						// Only a rise in the whole percentage is reported, so publishProgress runs
						// about once per percent.
						if (newPercent > percent && listener != null)
						{
							listener.onUpdate(newPercent);
							percent = newPercent;
						}
					}
				} while (count != -1);

				ret = true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Set first so the speed thread ends on every exit path, exceptions included.
			mIsDownLoadFinish = true;
			// 关闭输入输出流
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (os != null)
			{
				try
				{
					os.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (conn != null)
			{
				conn.disconnect();
			}
		}
		return ret;
	}

	/**
	 * Runs on the main thread, called from DownloadTask's onProgressUpdate and onPostExecute; in
	 * every message built here msg.obj is the URL, which is the key of the notification entry.
	 */
	private void handMessage(Message msg)
	{
		if (msg == null)
			return;
		switch (msg.what)
		{
		case TYPE_DOWNLOAD_FAIL:
		{
			onDownFail((String) msg.obj);
			break;
		}
		case TYPE_DOWNLOAD_SUCC:
		{
			String url = (String) msg.obj;
			// The path is rebuilt from the storage root and the URL's last segment, the same way
			// DownloadTask named the file.
			String newSoftPath = getStoragePath() + "/" + getFileNameOfTailFromUrl(url);
			// The installer is launched at once, besides being attached to the final notification.
			InstallApk(newSoftPath);
			onDownOver(url);
			break;
		}
		case TYPE_DOWNLOAD_PORGRESS:
		{
			// 进度
			int progress = msg.arg1;
			String url = (String) msg.obj;
			onUpdateProgress(url, progress);
			break;
		}
		}
	}

	/**
	 * 下载失败
	 * 
	 * @param url
	 *            下载地址
	 */
	private void onDownFail(String url)
	{
		NotificationInfo info = getHashMap().get(url);
		if (info != null)
		{
			// 设置完成后的通知描述
			info.notification.setLatestEventInfo(TfzDownLoadGameService.this, info.name, "下载失败，请重试！",
					geUpdateIntent());

			mNotificationManager.notify(info.id, info.notification);
			getHashMap().remove(url);
		}
		// With no download left in the map the service has no more work and stops.
		if (getHashMap().size() <= 0)
			TfzDownLoadGameService.this.stopSelf();
	}

	/**
	 * 下载成功
	 * 
	 * @param url
	 *            下载地址
	 */
	private void onDownOver(String url)
	{
		NotificationInfo info = getHashMap().get(url);
		if (info != null)
		{
			// 设置完成后的通知描述
			info.notification.setLatestEventInfo(TfzDownLoadGameService.this, info.name, "下载完成,点击安装",
					getInstallIntent(getStoragePath() + "/" + getFileNameOfTailFromUrl(url)));

			mNotificationManager.notify(info.id, info.notification);
			getHashMap().remove(url);
		}
		if (getHashMap().size() <= 0)
			TfzDownLoadGameService.this.stopSelf();
	}

	/**
	 * 更新下载进度
	 * 
	 * @param url
	 *            下载地址
	 * @param progress
	 *            进度
	 */
	private void onUpdateProgress(String url, int progress)
	{
		// Rebuilds every view of the entry's layout on each call and re-posts it under the same
		// id. The size divides bytes by 1000 twice and keeps two decimals by cutting the string:
		// 12345678 bytes give 12.345678, shown as 12.34M-. The icon is decoded from external
		// storage root, mPath and mFileName joined with nothing added between them.
		NotificationInfo info = getHashMap().get(url);
		if (info != null)
		{
			// 更新 apk的大小
			String size =mApkLength / 1000D / 1000D+"" ;
			
			// 更新百分比
			info.notification.contentView.setTextViewText(R.id.tfz_tv_notify_percentum, progress + "%");
			// 更新进度条
			info.notification.contentView.setProgressBar(R.id.tfz_pb_notify, PROGRESS_MAX, progress, false);
			
			// 更新游戏名称
			info.notification.contentView.setTextViewText(R.id.tfz_tv_notify_apkname , info.name);
			
			// 更新 apk的大小（保留两位小数）
			info.notification.contentView.setTextViewText(R.id.tfz_tv_notify_apklength, size.substring(0, Math.min(size.length(), size.lastIndexOf(".")+3) ) +"M-" );
			
			// 更新下载速度
			info.notification.contentView.setTextViewText(R.id.tfz_tv_notify_speed , mSpeed + "kb/s");
			// 更新 图标
			info.notification.contentView.setImageViewBitmap(R.id.tfz_img_notify_gameicon, BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+""+mPath+""+mFileName));
			mNotificationManager.notify(info.id, info.notification);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Receives whole-number percentages from download on the worker thread.
	 */
	private interface AppDownUpdateListener
	{
		/**
		 * 下载进度
		 */
		public void onUpdate(int progress);
	}

	/**
	 * Runs download off the main thread and turns its outcome into a Message for handMessage;
	 * progress crosses to the main thread through publishProgress.
	 */
	private class DownloadTask extends AsyncTask<Object, Integer, Message>
	{
		private String url = null;

		public DownloadTask(String url)
		{
			this.url = url;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Message doInBackground(Object... params)
		{
			Message msg = Message.obtain();
			// Failure is the default until download returns.
			msg.what = TfzDownLoadGameService.this.TYPE_DOWNLOAD_FAIL;
			// The local file is named after the URL's last path segment in the storage root; a
			// matching existing file lets download resume.
			final String fileName = TfzDownLoadGameService.this.getStoragePath() + "/"
					+ TfzDownLoadGameService.this.getFileNameOfTailFromUrl(url);
			File file = new File(fileName);
			if (TfzDownLoadGameService.this.download(url, file, new AppDownUpdateListener()
			{
				@Override
				public void onUpdate(int progress)
				{
					DownloadTask.this.publishProgress(progress);
				}
			}))
			{
				msg.what = TfzDownLoadGameService.this.TYPE_DOWNLOAD_SUCC;
				msg.obj = this.url;
			}
			else
			{
				msg.what = TfzDownLoadGameService.this.TYPE_DOWNLOAD_FAIL;
				msg.obj = this.url;
			}

			return msg;
		}

		@Override
		protected void onPostExecute(Message result)
		{
			super.onPostExecute(result);
			TfzDownLoadGameService.this.handMessage(result);
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{
			super.onProgressUpdate(progress);
			Message msg = Message.obtain();
			msg.what = TfzDownLoadGameService.this.TYPE_DOWNLOAD_PORGRESS;
			msg.arg1 = progress[0];
			msg.obj = this.url;
			TfzDownLoadGameService.this.handMessage(msg);
		}
	}

	/**
	 * 存储内容
	 */
	private class NotificationInfo
	{
		/**
		 * Id passed to notify, reused so each update replaces the same notification.
		 */
		public int id = 0;
		public String name = null;
		public Notification notification = null;

		public NotificationInfo(int id, String name, Notification notification)
		{
			this.id = id;
			this.name = name;
			this.notification = notification;
		}
	}

	/**
	 * 获取安装包存储路径,可能为NULL
	 * 
	 * @return
	 */
	private String getStoragePath()
	{
		// External storage is used when mounted and the app files directory otherwise; null comes
		// back while the storage is shared over USB or when neither is available. A non-null
		// result ends with a slash.
		String storageState = Environment.getExternalStorageState();
		File path = null;
		if (Environment.MEDIA_SHARED.equals(storageState))
		{
			return null;
		}
		else if (Environment.MEDIA_MOUNTED.equals(storageState))
		{
			path = Environment.getExternalStorageDirectory();
		}
		else if (isExitInternalStorage())
		{
			path = getApplication().getFilesDir();
		}
		return path != null ? (path.getPath() + "/") : null;
	}

	private boolean isExitInternalStorage()
	{
		return getApplication().getFilesDir() != null ? true : false;
	}

	/**
	 * 从Url中截取文件名
	 * 
	 * @param url
	 * @return
	 */
	private String getFileNameOfTailFromUrl(String url)
	{
		if (url != null && url.trim().length() > 0)
		{
			String tag = "/";
			String result = "";
			int start = url.lastIndexOf(tag) + 1;
			int end = url.length();
			if (start > 0 && end > 0 && end > start)
			{
				result = url.substring(start, end);
			}
			return result;
		}
		return "";
	}

	public void InstallApk(String path)
	{
		File file = new File(path);
		Intent intent = new Intent();
		// Needed because the activity is started from the application context, not from an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		getApplication().startActivity(intent);
	}

	/**
	 * Samples mCurrentLength every two seconds and stores the rate in mSpeed until the download
	 * finishes.
	 */
	class DownLoasSpeed implements Runnable
	{
		@Override
		public void run()
		{
			long currentTime = System.currentTimeMillis();
			while (!mIsDownLoadFinish)
			{
				int oldLength = mCurrentLength;
				try
				{
					Thread.sleep(2000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				// Elapsed milliseconds are cut to whole seconds before dividing: 409600 bytes over
				// 2000 ms give 409600 / 2 / 1024 = 200.
				long nowTime = System.currentTimeMillis();
				// 每 2 秒计算一次当前速度（kb/s）
				mSpeed = (int) (((mCurrentLength - oldLength) / ((nowTime - currentTime) / 1000)) / 1024L);
				currentTime = nowTime;
			}
		}
	}
}
