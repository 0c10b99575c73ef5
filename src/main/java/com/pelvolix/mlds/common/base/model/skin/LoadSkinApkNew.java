/*
 * Downloads a skin APK, named exactly by apkName, into the app's skin folder behind a popup that
 * shows progress and offers retry and cancel after a failure. loadSkinApk either reports
 * completion at once or creates the placeholder file, shows the popup and starts createThread. On
 * that thread downloadUpdateFile writes a .tmp file, posts stepped DOWN_OK progress and renames
 * the file at the end. createThread then posts a final DOWN_OK with 100 or a DOWN_ERROR. handler
 * applies these on its Looper thread, and isCompleteLoadSkinApk, set once and never reset, keeps
 * completeLoadSkinApk to one call per instance.
 */
package com.pelvolix.mlds.common.base.model.skin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 加载移动版皮肤更换APK
 */
public class LoadSkinApkNew {
    private static final int TIMEOUT = 10 * 1000;// 设置网络连接超时为 10 秒
    private static final int DOWN_ERROR = 0;
    /**
     * Serves for both progress and the final result; msg.obj is a percentage, and only 100 or more
     * counts as finished.
     */
    private static final int DOWN_OK =1;
    private Context context;
    private String loadUrl;
    private String apkName;
    private LoadSkinAPKImpl loadSkinAPKImpl;
    private File  skinApkDir ;
    private File skinApkFile;// 下载完成的新版本文件
    private LoadSkinPopupWindow skinPopupWindow;
    private boolean isCompleteLoadSkinApk;//已经下载完成。
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
      // Runs on the Looper of the thread that constructs this object, not on the download thread.
      public void handleMessage(Message msg) {
            switch ( msg.what ) {
                case DOWN_OK:
                    int progress = (int)msg.obj;
                    skinPopupWindow.getLoadInfo().setText(ResourceUtils.getString(R.string.main_loading_datas_hint) + progress + "%)");
                    skinPopupWindow.getProLoadSkin().setProgress(progress);
                    if (null != loadSkinAPKImpl) {
                        loadSkinAPKImpl.loadingSkinApk(progress);
                    }
						  // The stepped progress can reach 100 before createThread's final message
						  // with 100 arrives, so this branch may run twice; the flag keeps
						  // completeLoadSkinApk to one call.
						  if(progress>= 100){
								try {
                            skinPopupWindow.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
								if(null != loadSkinAPKImpl && !isCompleteLoadSkinApk){
                            isCompleteLoadSkinApk=true;
                   	        loadSkinAPKImpl.completeLoadSkinApk();
                            }
								} 
                    break;
                case DOWN_ERROR:
						try{
							// On failure the popup stays open, showing its reload layout with an
							// emptied bar so the user can retry.
							skinPopupWindow.getReLoadLayout().setVisibility(View.VISIBLE);
							skinPopupWindow.getLoadInfo().setVisibility(View.GONE);
							skinPopupWindow.getProLoadSkin().setProgress(0);
                            // Deletes whatever is at the target path so the next loadSkinApk call
                            // downloads again.
                            if(skinApkFile.exists()){
                                //删除最近一次下载的最新版本
                                skinApkFile.delete();
                            }
						}catch (Exception e){
							e.printStackTrace();
						}
						if(null != loadSkinAPKImpl){
							loadSkinAPKImpl.errorLoadSkinApk();
						}
						break;
            }
        }
  };
    /**
     * 构造函数
     */
    public LoadSkinApkNew( LoadSkinParams skinParams ){
        this.context = skinParams.getContext();
        // The URL is used as given and apkName is the whole file name; unlike LoadSkinApk, nothing
        // is appended.
        this.loadUrl = skinParams.getLoadUrl();
        this.apkName = skinParams.getApkName();
        this.loadSkinAPKImpl = skinParams.getLoadSkinAPKImpl();
    }
    /**	          
     * 加载皮肤APK
     *  
     */
    public void loadSkinApk(){
        if(StringUtils.isEmpty(loadUrl)||StringUtils.isEmpty(apkName)){
            if(null != loadSkinAPKImpl && !isCompleteLoadSkinApk){
                isCompleteLoadSkinApk=true;
                loadSkinAPKImpl.completeLoadSkinApk();
            }
            return;
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))  {
          skinApkDir = new File(ZXYApplication.mContext.getFilesDir()+"/ltzm/zxy/skin");
			  if (!skinApkDir.exists()) {
            skinApkDir.mkdirs();
          }
          skinApkFile = new File((skinApkDir.getAbsolutePath()+"/"+apkName));
          // A zero-length file is the placeholder from an unfinished attempt, so it is downloaded
          // again.
          if (!skinApkFile.exists() || skinApkFile.length() == 0){
            //创建文件
            createFile();
            //创建加载PupWindow
            createLoadPupWindow();
            //下载APK
            createThread();
          } else {
				//表示文件已经存在
					if(null != loadSkinAPKImpl && !isCompleteLoadSkinApk){
                        isCompleteLoadSkinApk=true;
                        loadSkinAPKImpl.completeLoadSkinApk();
                    }
          }
        } else {
            //没有存储卡的情况
            if(null != loadSkinAPKImpl && !isCompleteLoadSkinApk){
                isCompleteLoadSkinApk=true;
                loadSkinAPKImpl.completeLoadSkinApk();
            }
        }
	}

    private void createFile() {
        try {
            skinApkFile.createNewFile();
        } catch ( IOException e ) {
            e.printStackTrace();
        }
    }

    private void createLoadPupWindow(){
        //显示下载圈框
        skinPopupWindow = new LoadSkinPopupWindow(context);
        skinPopupWindow.showPopup();
        // Retry starts a new download thread only when PhoneUtils reports a network; otherwise a
        // toast appears and the reload layout stays.
        skinPopupWindow.getTryAgainBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PhoneUtils.isNetworkOk(context)){
                    skinPopupWindow.getReLoadLayout().setVisibility(View.GONE);
                    skinPopupWindow.getLoadInfo().setVisibility(View.VISIBLE);
                    // 下载APK
                    createThread();
                }else {
                    ToastUtils.show(context,ResourceUtils.getString(R.string.common_network_wrong));
                }
            }
        });

        skinPopupWindow.getCancleBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel only dismisses the popup; a running download thread keeps going and its
                // messages still reach handler.
                skinPopupWindow.dismiss();
            }
        });
    }
  /**
  * 创建并且运行线程
  */
  public void createThread(){
        // Reduces downloadUpdateFile's result to one final message: a positive byte count gives
        // DOWN_OK with 100, while 0, a negative result or any exception gives DOWN_ERROR.
        new Thread(new Runnable() {
				@Override
              public void run() {
                  try {
								long resultCode=downloadUpdateFile();
								if (resultCode>0) {
                            Message msg = Message.obtain();
									msg.what = DOWN_OK;
									msg.obj =100;
                            handler.sendMessage(msg);
								}else{
                        Message msg = Message.obtain();
									msg.what = DOWN_ERROR;
									handler.sendMessage(msg);
								}
                  } catch ( Exception e ) {
						e.printStackTrace();
                        Message msg = Message.obtain();
						msg.what = DOWN_ERROR;
                        handler.sendMessage(msg);
                  }
          }
        }).start();
  }
  /**
   * 下载文件
   * @return 已下载的字节数，长度未知时返回内容长度，404时返回-1
   * @throws Exception 
   */
  public long downloadUpdateFile() throws Exception {
          HttpURLConnection con = null;
          URL url = null;
        int tempLength=0;
        int curLength=0;
          url = new URL(loadUrl);
                  con = (HttpURLConnection) url.openConnection();
                  con.setConnectTimeout(TIMEOUT);
                  con.setReadTimeout(TIMEOUT);
                tempLength = con.getContentLength();
				// getContentLength is -1 when the length is unknown; that value is returned before
				// any stream is opened, and createThread treats it as failure.
				if(tempLength<=-1){
					return tempLength;
				}
							// Only 404 is checked here; other statuses of 400 and above make
							// getInputStream throw, which also ends in DOWN_ERROR.
							if(con.getResponseCode()==HttpURLConnection.HTTP_NOT_FOUND){
								return -1;
							}
						InputStream is = null;
            OutputStream os = null;
            // Bytes go to a .tmp sibling so the target keeps its empty placeholder until the
            // rename.
            File tempFile = new File(skinApkFile + ".tmp");
            try {
						is = con.getInputStream();
            os = new FileOutputStream(tempFile,false);
                  byte buf[] = new byte[1024];
            int nextPercent=0;
                  
                  do {
                          int numread = is.read(buf);
                          if ( numread == -1 ) {
                                  break;
                          }
                          os.write(buf, 0, numread);
                    curLength+= numread;
                    // A message is sent only when the real percentage, less 5, has reached the
                    // next step, and each one advances by 5. With 10000 bytes in full 1024-byte
                    // reads, the first read sends 5 because nextPercent starts at 0. The second
                    // computes 2048*100/10000 = 20, and 20 - 5 = 15 is not below 5, so 10 is sent.
                    // The shown value can trail the real one. The long cast keeps curLength*100
                    // from overflowing int.
                    if(nextPercent != 0 && (long)curLength*100/tempLength-5 < nextPercent ){
                        //如果上次的百分比等于0,不能直接从下个5%的倍数开始，至少也得从5%开始更新。
                              continue;
                          }

                    //更新进度条
                    nextPercent+=5;
                    Message msg = new Message();
								msg.what = DOWN_OK;
								msg.obj = nextPercent;
								handler.sendMessage(msg);
                  } while ( true );
            } finally {
                  // Closes os, then is in a nested finally, so the input is closed even if closing
                  // the output throws.
                  if ( con != null ) {
                          con.disconnect();
                  }
                  try {
                      if ( os != null ) {
                          os.close();
                      }
                  } finally {
                      if ( is != null ) {
                          is.close();
                      }
                  }
            }
            // The rename comes after both streams are closed; a failed rename throws and becomes
            // DOWN_ERROR.
            if (tempFile.exists() && !tempFile.renameTo(skinApkFile)) {
                throw new IOException("rename failed");
            }
          // An empty body returns 0, which createThread reports as an error.
          return curLength;
  } 
}
