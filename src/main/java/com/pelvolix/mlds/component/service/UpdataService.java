/*
 * Downloads an APK from the URL stored in PreferencesDB into external storage, shows its progress
 * in a status-bar notification, then opens the package installer on it. onStartCommand calls
 * createFile, createNotification and createThread in that order, because the worker thread and the
 * handler read updateFile, notificationManager, contentView and notification, which the first two
 * calls set. The worker thread runs downloadUpdateFile, which updates the shared contentView and
 * reposts the notification as bytes arrive. It then posts DOWN_OK or DOWN_ERROR to a main-thread
 * Handler, which either launches the install or changes the notification ticker.
 */
package com.pelvolix.mlds.component.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.HttpURLConnectionUtils;
import com.tb.emoji.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdataService extends Service
{
	/**
	 * Every notify and cancel call uses this one id, so each post replaces the same status-bar
	 * entry.
	 */
	private int notification_id = 0;
	public UpdataService(){}

	private Notification notification;
	private PendingIntent pendingIntent;
	private NotificationManager notificationManager;
	private Intent updateIntent;
	RemoteViews contentView;
	/**
	 * These are the message codes the worker thread sends to the handler in createThread.
	 */
	private final static int DOWN_OK = 1;//下载完成
	private final static int DOWN_ERROR = 0;//下载失败
	/**
	 * This is in milliseconds and is used for both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 10 * 1000;// 超时
	private String app_name;

	/**下载文件存储目录 */
	public File updateDir = null;
	/**下载文件存储名称 */
	public File updateFile = null;
	/**
	 * createFile resolves this relative to the external storage root.
	 */
	public String downloadDir = "ltzm/zxy/apk"; // 自定义文件存储目录


	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		Log.e("receiver==", "任务启动了");
		// The app name becomes the APK's base name, so the download goes to <external
		// storage>/ltzm/zxy/apk/<app_name>.apk.
		app_name = getResources().getString(R.string.app_name);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		createFile(app_name);
		createNotification();
		createThread();
		return super.onStartCommand(intent, flags, startId);
	}

	@SuppressLint("HandlerLeak")
	public void createThread(){
	    // A Handler built without a Looper binds to the calling thread, which is the main thread
	    // in onStartCommand, so handleMessage can post notifications and start activities.
	    final Handler handler = new Handler()
	    {
	        @Override
	        public void handleMessage(Message msg)
	        {
	            switch (msg.what)
	            {
	                case DOWN_OK:
	                    // 下载完成
						notificationManager.cancel(notification_id);
						ToastUtils.log("file path " + updateFile.getAbsolutePath());
						// 安装应用
						try
						{
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// NEW_TASK is needed because the activity is started from an
							// application context, not from an activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							//兼容Android 7.0
							if (Build.VERSION.SDK_INT >= 24)
								intent.setDataAndType(FileProvider.getUriForFile(ZXYApplication.mContext, "com.sfy.mlds.business.main.provider", updateFile), "application/vnd.android.package-archive");
							else
								intent.setDataAndType(Uri.fromFile(updateFile), "application/vnd.android.package-archive");
							ZXYApplication.mContext.startActivity(intent);
						}
						catch (Exception e)
						{
							ToastUtils.show(e.getMessage());
							e.printStackTrace();
						}
	                    break;
	                case DOWN_ERROR:
	                    //下载失败
						notification.tickerText = "下载失败";
						notificationManager.notify(notification_id, notification);
	                    break;
	                default:
						stopService(new Intent("com.pelvolix.service.ACTION_UpdataService"));
	                	break;
	            }
	        }
	    };

	    // One Message object is shared, and exactly one branch below sends it.
	    final Message message = new Message();

	    new Thread(new Runnable(){
	    	public void run(){
	    		 try{
	    			long downloadSize = downloadUpdateFile(PreferencesDB.getInstance().getAPKUrl(), updateFile.toString());
	    			// A result of 0 or less covers an unknown length, a 404 or an empty body;
	    			// these and any thrown exception all become DOWN_ERROR.
	    			if(downloadSize > 0){
	    				// 下载成功
		                message.what = DOWN_OK;
		                handler.sendMessage(message);
		           }else{
			                // 下载失败
			                message.what = DOWN_ERROR;
	                        handler.sendMessage(message);
			           }
	    		 }catch(Exception e){
	    			e.printStackTrace();
	    			message.what = DOWN_ERROR;
	                handler.sendMessage(message);
	    		 }
	         }
	    }).start();
	}

	/**
	 * 在状态栏里面创建通知
	 */
	public void createNotification()
	{
		notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		contentView = new RemoteViews(getPackageName(), com.sfy.mlds.business.main.R.layout.common_notification_item);
		contentView.setTextViewText(com.sfy.mlds.business.main.R.id.notificationTitle, "正在下载");
		contentView.setTextViewText(com.sfy.mlds.business.main.R.id.notificationPercent, "0%");
		// The bar's maximum is 100, so downloadUpdateFile can pass its percentage straight in.
		contentView.setProgressBar(com.sfy.mlds.business.main.R.id.notificationProgress, 100, 0, false);
		updateIntent = new Intent(this, MainActivity.class);
		updateIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(), 0);

		notification = new Notification.Builder(UpdataService.this).setSmallIcon(com.sfy.mlds.business.main.R.drawable.applogo)
				.setTicker("开始下载").setContent(contentView).setAutoCancel(true).setContentIntent(pendingIntent).build();

		notificationManager.notify(notification_id, notification);
	}

	/**
	 * 下载文件，返回文件下载数
	 *
	 * @param apkUrl 下载地址
	 * @param saveFileName 保存路径
	 * @return 下载的字节数，链接无效或文件不存在时返回 -1 或更小
	 * @throws Exception 网络或文件存储错误
	 */
	public long downloadUpdateFile(String apkUrl, String saveFileName) throws Exception{
		URL url;
		HttpURLConnection conn = null;
		Log.e("apkUrl\t=", apkUrl);
		url = new URL(apkUrl);
		conn = (HttpURLConnection) url.openConnection();
		HttpURLConnectionUtils.addHeader(conn); //加header
		conn.setConnectTimeout(TIMEOUT); // 使用时，服务器连接时间
		conn.setReadTimeout(TIMEOUT); // 使用时，服务器读时间
		// 获取下载文件大小
		long contentLength = conn.getContentLength();
		Log.e("apksize=", contentLength+"");
		// 判断是否下载链接无效
		if(contentLength <= -1){
		      conn.disconnect();
		      // getContentLength returns -1 when the server sends no length, and that value is
		      // passed back unchanged, so the caller treats it as a failure.
		      return contentLength;
		}

		// 判断是否服务器文件不存在 404表示(HTTP_NOT_FOUND 所请求的资源不存在。)
		if(conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND){
		    conn.disconnect();
		    return -1;
		}

		// 打开读取网络文件URL
		InputStream read = conn.getInputStream();

		// 声明输出流对象
		OutputStream output = null;

		// 获取sdcard存储文件对象引用
		output = new FileOutputStream(saveFileName, false);

		// 声明读取写入大小对象
		int readSize = 0;

		// 声明缓存空间
		byte buffer[] = new byte[1024];

		// 计算文件下载百分比
		long total = 0;

		// 声明百分比
		int persent = 0;

		// 循环读取下载
		while ((readSize = read.read(buffer)) != -1 ) {
			// 写入本地文件
		    output.write(buffer, 0, readSize);

		    total += readSize;

		    // 计算百分比
		    if (persent == 0 || (((total * 100) / contentLength) - 5) >= persent) {

		        persent += 5;

		        // The notification was built with contentView, and reposting it under the same id
		        // shows the new text and progress.
		        contentView.setTextViewText(com.sfy.mlds.business.main.R.id.notificationPercent, persent + "%");
		        contentView.setProgressBar(com.sfy.mlds.business.main.R.id.notificationProgress, 100, persent, false);

		        notificationManager.notify(notification_id, notification);
		    }
		}

		ToastUtils.log("跳出循环");
		// 关闭断开网络
		if (conn != null) {
		    conn.disconnect();
		}

		// 关闭IO流对象
		read.close();
		output.close();
		// The returned value is the number of bytes written to the file, and the caller tests it
		// against zero.
		return total;
	}
	@Override
	public void onDestroy(){
		// This removes the progress notification if the service stops before a result arrives.
		notificationManager.cancel(notification_id);
		Log.e("receiver==", "oonDestroy");
		super.onDestroy();
	}
	/**
	 * 在SD卡创建一个文件夹和空文件
	 */
	public void createFile(String fileName) {
		// If storage is not mounted, updateDir and updateFile keep their earlier values, which are
		// null on the first start.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			updateDir = new File(Environment.getExternalStorageDirectory() + "/" + downloadDir);
			updateFile = new File(updateDir + "/" + fileName + ".apk");

			if (!updateDir.exists()) {
				updateDir.mkdirs();
			}
			// The empty file is created only when missing; the download later overwrites it.
			if (!updateFile.exists()) {
				try {
					updateFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
