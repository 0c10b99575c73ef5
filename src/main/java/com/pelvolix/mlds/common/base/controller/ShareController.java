/*
 * Builds share content from a ShareBean and sends it to QQ, WeChat or Weibo, or opens
 * ShareActivity. A caller sets myTag and isQShare, then calls parasmBean. That starts ImageTask,
 * which saves the default drawable to disk and loads the remote share picture on a background
 * thread. On the UI thread it then sends the share to the target that myTag selects. The Weibo
 * object builders and getDes read the same shareBean and FileCache.
 */
package com.pelvolix.mlds.common.base.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.ShareActivity;
import com.pelvolix.mlds.common.base.bean.PresetBean;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.FileCache;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.ImageViewUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ShareUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.common.utils.Util;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;
import com.sfy.mlds.business.main.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class ShareController {

	/**
	 * Static and replaced on each QQ share, so the share reached through it is always the latest
	 * one.
	 */
	public static QQshare qQshare;
	private Activity mContext;
	private ShareBean shareBean;
	/**
	 * 32 KiB.
	 */
	public  static final int IMAGE_SIZE = 1024 * 32;
	public static WeiXinControll weiXinControll;
	/**
	 * Picks the share target in ImageTask.onPostExecute. It must be set before parasmBean, because
	 * the task reads it when it finishes.
	 */
	private int myTag;
	private FileCache fileCache;
	/**
	 * When true, getBitmap writes the loaded picture to a file named after the bean id, which the
	 * QQ share reads as its local image.
	 */
	private boolean isQShare;
	public void setMyTag(int myTag) {
		this.myTag = myTag;
	}
	public void setIsQShare(boolean isQShare) {
		this.isQShare = isQShare;
	}

	public ShareController(Activity mContext) {
		this.mContext = mContext;
		fileCache=new FileCache(mContext);
	}

	public void setBean(ShareBean shareBean) {
		this.shareBean = shareBean;
	}

	/**
	 * Only replaces the bean. Unlike parasmBean, it starts no image load or share.
	 */
	public void parasmJson(String json) {
		shareBean = JsonUtils.parseToObjectBean(json,
				ShareBean.class);
	}

	public void parasmBean(ShareBean shareBean) {
		this.shareBean = shareBean;
		new ImageTask().execute();
	}

	/**
	 * Receives the share-count response. It returns true for every message and takes no action.
	 */
	@SuppressLint("HandlerLeak")
	private Handler shareHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				break;
			case 0:

				break;
			default:
				break;
			}
			return true;
		}
	});

	private void getWebpageObj() {
		ActivityUtils.startActivity(mContext, ShareActivity.class, shareBean);
	}

	/**
	 * isDefaultImgage chooses which cached file QQ gets: the drawable saved by saveImage ("share"
	 * + shareType + ".jpg") or the picture getBitmap saved under the bean id.
	 */
	private void shareWebPageQzone(boolean isDefaultImgage) {

		if (ShareUtils.isQQClientAvailable(mContext)) {
			qQshare = new QQshare(mContext);
			Bundle params = new Bundle();
			// A blank title is replaced with three spaces, so the key always holds a non-empty
			// string.
			params.putString(
					"title",
					StringUtils.isEmpty(shareBean.getTitle()) ? "   "
							: shareBean.getTitle());
			// Text longer than 100 characters is cut to its first 101 characters and skips getDes.
			// Shorter text goes through getDes, which may blank it.
			params.putString(
					"summary",
					shareBean.getBd_text().length() > 100 ? shareBean.getBd_text().substring(0, 101)
							: getDes(shareBean.getBd_text()));
			
			params.putInt("req_type", 1);
			
			if (isDefaultImgage) {
				params.putString("imageLocalUrl",fileCache.getHeadPath("share"+shareBean.getShareType()+".jpg"));
			}else{
				params.putString("imageLocalUrl",fileCache.getHeadPath(shareBean.getId()));
			}
			
			params.putString("targetUrl", shareBean.getUrl());
			params.putInt("cflag", 0X01);
			qQshare.mTencent.shareToQQ(mContext, params, qQshare);
		} else {
			ToastUtils.show(mContext,
					mContext.getString(R.string.share_install_zone));
		}

	}

	/**
	 * isFirendsGroup true sends to WXSceneSession and false sends to WXSceneTimeline. The
	 * thumbnail is the loaded picture, or the compressed bundled drawable when bitmap is null.
	 */
	private void shareWebPage(boolean isFirendsGroup, Bitmap bitmap) {
		weiXinControll = new WeiXinControll(mContext);
		if (weiXinControll.api.isWXAppInstalled()) {
			Bitmap thumb = ImageViewUtils.comp(BitmapFactory.decodeResource(
					mContext.getResources(), shareBean.getResource()));
			WXWebpageObject webpage = new WXWebpageObject();

			webpage.webpageUrl = shareBean.getUrl();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = shareBean.getTitle();
			msg.description = shareBean.getBd_text().length() > 100 ? shareBean.getBd_text().substring(0, 101)
					:getDes(shareBean.getBd_text());
			msg.thumbData = Util.bmpToByteArray(
					bitmap == null ? thumb : bitmap, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			req.scene = isFirendsGroup ? SendMessageToWX.Req.WXSceneSession
					: SendMessageToWX.Req.WXSceneTimeline;
			weiXinControll.api.sendReq(req);

		} else {
			ToastUtils.show(mContext,
					mContext.getString(R.string.share_install_wechat));
		}
	}

	/**
	 * The result is "webpage" followed by the current milliseconds, so two requests made in
	 * different milliseconds get different transaction ids.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	private class ImageTask extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(Void... params) {

			// Runs off the UI thread because getBitmap loads the picture synchronously.
			return getUrlImage();
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Tag 1 opens ShareActivity, 2 shares to the WeChat timeline, 3 to a WeChat session,
			// and 4 to QQ. For tag 4, a null result switches to the saved default image. Any other
			// tag does nothing.
			switch (myTag) {
			case 1:
				getWebpageObj();
				break;
			case 2:
				shareWebPage(false, result);
				break;
			case 3:
				shareWebPage(true, result);
				break;
			case 4:
				shareWebPageQzone(result==null?true:false);
				break;
			default:
				break;
			}
		}

	}

	public Bitmap getUrlImage() {

		saveImage();
		return getBitmap();
	}

	/**
	 * For shareType "11" the content becomes the title and the text is a single space. The stored
	 * share type is always "10", while the URL is built from the passed shareType and id.
	 * shareType must not be null.
	 */
	public ShareBean getShareBean(String title, String content, String id,
			String typeName, String bd_pic, String shareType) {
		ShareBean shareBean = new ShareBean();
		if (shareType.equals("11")) {
			shareBean.setTitle(content);
			shareBean.setBd_text(" ");
		} else {
			shareBean.setTitle(title);
			shareBean.setBd_text(content);

		}
		shareBean.setResource(R.drawable.share_default_ask);
		shareBean.setId(id);
		shareBean.setBd_pic(bd_pic);
		shareBean.setTypeName(typeName);
		shareBean.setShareType("10");
		shareBean.setUrl(ThirdContants.getUrl(shareType, id));
		return shareBean;
	}

	public void getSinaData(String param, Handler handler) {
		RequestTask.task(RequestTask.getUrl("question/operateSharePro"),
				QuestionRequestParams.getShareData(param), handler);
	}

	public TextObject getTextObj(PresetBean presetBean) {
		TextObject textObject = new TextObject();
		// With no preset the text is empty. Otherwise it is the preset content, the type name in
		// brackets, the title, then the description filtered by getDes.
		textObject.text = presetBean == null ? ""
						: (presetBean.getContent() + "【" + shareBean
								.getTypeName() + "】" + shareBean.getTitle() + getDes(shareBean
								.getBd_text()));

		return textObject;
	}

	public ImageObject getImageObj() {
		ImageObject imageObject = new ImageObject();
		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
				shareBean.getResource());
		// Falls back to the bundled drawable when no remote picture can be loaded.
		imageObject.setImageObject(getBitmap() != null ? getBitmap() : bmp);
		return imageObject;
	}

	public WebpageObject getWebpageObj(ShareBean shareBean) {
		WebpageObject mediaObject = new WebpageObject();
		// Every call gets a fresh GUID as its identifier.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = "";
		mediaObject.description = "";

		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
				shareBean.getResource());
		mediaObject.setThumbImage(getBitmap() != null ? getBitmap() : bmp);
		mediaObject.actionUrl = shareBean.getUrl();
		mediaObject.defaultText = "哈哈哈";
		return mediaObject;

	}

	 /**
	  * Writes the bundled drawable only once per share type. Later calls find the file and skip
	  * the decode.
	  */
	 public void saveImage() {
		 if (!FileUtils.fileIsExists(fileCache.getHeadPath("share"+shareBean.getShareType()+".jpg"))) {
			 Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
					 shareBean.getResource());
			 fileCache.saveBitmapFile(bitmap, "share"+shareBean.getShareType()+".jpg");
		 }
	    }

	public Bitmap getBitmap() {
		Bitmap bitmap = null;
		try {
			// Runs synchronously, so it must not be called on the UI thread.
			bitmap = ZXYApplication.imageLoader.loadImageSync(shareBean.getBd_pic()); // 同步加载分享图片
			if (bitmap != null) {
				if (isQShare&&!FileUtils.fileIsExists(fileCache.getHeadPath(shareBean.getId()))) {
					fileCache.saveBitmapFile(bitmap, shareBean.getId());
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any load or save failure is logged and returns null, and callers treat null as "use
			// the default image".
			return null;
		}

		// The picture is cached to disk uncompressed but returned after ImageViewUtils.comp.
		return ImageViewUtils.comp(bitmap);
	}

	public String getDes(String prohibitString){
		String responString = prohibitString;
		// Text equal to one of these four string resources is swapped for "", so no stock message
		// appears in a share. A null argument throws here.
		if (prohibitString.equals(ResourceUtils.getString(R.string.train_introduction))||prohibitString.equals(ResourceUtils.getString(R.string.person_centrality_none))||prohibitString.equals(ResourceUtils.getString(R.string.question_article_null))||prohibitString.equals(ResourceUtils.getString(R.string.question_share_actical))) {
			responString = "";
		}
		return responString;
	}
	
	
	public void shareAskStatistics(String param) {
		RequestTask.task(RequestTask.getUrl("sys/operateShareCount"),
				QuestionRequestParams.getShareCount(param), shareHandler);
	}
}
