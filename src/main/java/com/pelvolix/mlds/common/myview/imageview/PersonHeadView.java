/*
 * Circular avatar image with a bottom popup for camera, album, viewing and cancel. The host
 * Activity must forward its onActivityResult here. Camera or album results go to a square crop,
 * and the cropped bitmap is saved as head.jpg in FileCache, queued in UploadBitmap.bmp and
 * uploaded. mHandler receives load and upload results; when an upload reports "1", it updates the
 * LitePal user row, shows the photo and broadcasts the change. showHead must run before a crop
 * result arrives, because it creates fileCache and imagePath, which setPicToView uses.
 */
package com.pelvolix.mlds.common.myview.imageview;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelvolix.mlds.business.community.bean.UploadBitmapBean;
import com.pelvolix.mlds.business.community.controller.UploadBitmap;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.controller.LoadHeadImage;
import com.pelvolix.mlds.business.person.view.HeadViewActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.myview.dialog.MyDialog;
import com.pelvolix.mlds.common.myview.popupwindow.BottomPopupWindow;
import com.pelvolix.mlds.common.utils.BitmapUtils;
import com.pelvolix.mlds.common.utils.FileCache;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.io.File;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 个人中心的头像
 */
public class PersonHeadView extends ImageView implements View.OnClickListener {
	private Context mContext;
	private View parentView;
	/**
	 * 整个头像的处理点击事件弹出窗口
	 */
	private BottomPopupWindow headPup;

	/**
	 * Only this constructor exists; by default a tap opens the popup, and setPersonOnClick
	 * replaces that listener.
	 */
	public PersonHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		myDialog = new MyDialog(mContext);
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showHeadPUP();
			}
		});
	}

	public void setParentView(View view) {
		this.parentView = view;

	}

	public void setPersonOnClick(OnClickListener listener) {

		this.setOnClickListener(listener);

	}

	// 弹出头像显示点击的PUP
	public void showHeadPUP() {
		// A new popup is built on each tap and anchored on the view given to setParentView;
		// headPup always refers to the latest one.
		headPup = new BottomPopupWindow(mContext, R.layout.common_show_head_pup);
		headPup.showPopup(parentView);
		// 点击照相
		Button btn_photogtaph = (Button) headPup.getContentView()
				.findViewById(R.id.btn_photograph);
		// 相册
		Button btn_photo_album = (Button) headPup.getContentView()
				.findViewById(R.id.btn_photo_album);
		// 看照片
		Button look_photo = (Button) headPup.getContentView().findViewById(
				R.id.look_photo);
		// 取消
		Button btn_cancel = (Button) headPup.getContentView().findViewById(
				cn.bertsir.zbar.R.id.btn_cancel);
		btn_photogtaph.setOnClickListener(this);
		btn_photo_album.setOnClickListener(this);
		look_photo.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case cn.bertsir.zbar.R.id.btn_cancel:
			dismissPup();
			break;
		case R.id.btn_photograph:
			photoGraph();
			break;
		case R.id.btn_photo_album:
			photoAlbum();
			break;
		case R.id.look_photo:
			lookPhoto();
			break;
		}
	}

	// 拍照
	private void photoGraph() {
		headPup.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to head.jpg in the external storage root, and the REQUEST_CAMERA
		// branch reads that same path back.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg")));
		((Activity) mContext).startActivityForResult(intent, REQUEST_CAMERA);
	}

	// 照片
	private void photoAlbum() {
		headPup.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		((Activity) mContext).startActivityForResult(intent, REQUEST_ALBUM);
	}

	private void lookPhoto() {
		headPup.dismiss();
		// Opens HeadViewActivity with no extras.
		Intent intent = new Intent(mContext, HeadViewActivity.class);
		mContext.startActivity(intent);

	}

	// 关闭PUP
	private void dismissPup() {
		headPup.dismiss();
	}

	public static final String IMAGEURL = "imageUrl";
	private String imageUrl;// 当前显示的图片地址
	private String imagePath;
	private FileCache fileCache;

	public void showHead(String url, boolean resume) {
		fileCache = new FileCache(mContext);
		imagePath = fileCache.getHeadPath("head.jpg");
		// A url that is not an existing local file, with resume false, is fetched from the network
		// only when online. Otherwise the cached head.jpg at imagePath is decoded; the url itself
		// is not read.
		if (!resume && !FileUtils.fileIsExists(url)) {
			imageUrl = url;
			if (PhoneUtils.isNetworkOk(mContext)) {
				loadOnlineHead(url);
			}
		} else {
			File file = new File(imagePath);
			if (file.exists()) {
				headBitmap = BitmapUtils.getimage(imagePath);
				if (headBitmap != null)
					setImageBitmap(BitmapUtils.toRoundBitmap(headBitmap));
			}
		}
	}

	// 加载在线头像
	private void loadOnlineHead(String url) {
		// The loader gets mHandler, which handles 10001 with a loaded Bitmap and 10002 by showing
		// the default image.
		new Thread(new LoadHeadImage(url, mHandler, mContext, "head.jpg"))
				.start();
	}

	public String getImageUrl() {
		return imageUrl;
	}

	// 更新头像
	private void updateHead() {
		// Called only when upload message 3 carries result "1". It updates the UserBean rows for
		// the current user id and org; database exceptions are printed, and the toast, image and
		// broadcast still follow.
		try {
			// 更新到数据库
			ContentValues values = new ContentValues();
			values.put("head_photo", Environment
					.getExternalStorageDirectory()
					+ "/head.jpg");
			DataSupport.updateAll(UserBean.class, values,
					" my_id = ? and login_org = ? ", ZXYApplication.getUserId_2(),
					ZXYApplication.getLogin_Org());
		} catch (Exception e) {
			e.printStackTrace();
		}

		ToastUtils.show(mContext, ResourceUtils
				.getString(R.string.main_upload_success));
		// photo is the cropped bitmap kept by setPicToView.
		setImageBitmap(BitmapUtils.toRoundBitmap(photo));
		// 上传成功后通知用户界面修改
		mContext.sendBroadcast(new Intent("com.pelvolix.mlds.business.action.update.image"));
	}

	private Bitmap headBitmap;
	private MyDialog myDialog;

	/**
	 * Messages are handled on the thread that built this view.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
			// 显示加载框
			case 1:
				showDialog();
				break;
			// 头像加载成功
			case 10001:
				Bitmap loaded = (Bitmap) message.obj;
				// Kept so a failed upload (codes 4 and 7) can write it back over head.jpg.
				headBitmap = loaded;
				setImageBitmap(BitmapUtils.toRoundBitmap(loaded));
				break;
			// 头像加载失败，显示默认头像
			case 10002:
				setImageBitmap(BitmapUtils.toRoundBitmap(BitmapFactory
						.decodeResource(getResources(),
								R.drawable.default_user)));
				break;
			// 上传头像返回结果
			case 3: {
				String result;
				// A reply that is not JSON, or has no "result", counts as "0"; e.g. {"result":"1"}
				// leads to updateHead.
				try {
					JSONObject object = new JSONObject((String) message.obj);
					result = object.getString("result");
				}catch (Exception e){
					e.printStackTrace();
					result = "0";
				}
				updatePhotoResult = result;
				if (result.equals("1")) {
					updateHead();
				}
				break;
			}
			// 请求异常
			case 4:
				// Writes headBitmap, the last head image read or loaded, back over the cropped photo
				// saved before the upload.
				if (headBitmap != null)
					fileCache.saveBitmapFile(headBitmap, "head.jpg");
				ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_request_exception));
				break;
			// 请求失败，显示返回的提示信息
			case 7:
				if (headBitmap != null)
					fileCache.saveBitmapFile(headBitmap, "head.jpg");
				ToastUtils.show(mContext, ((BaseJson) message.obj).getMsg());
				break;
			// Only unlisted codes close the loading dialog; none of the cases above do.
			default:
				closeDialog();
				break;
			}

			return true;

		}

	});

	// 启动图片选择
	public static final int REQUEST_ALBUM = 8001;
	/**
	 * The host Activity must pass these codes back through onActivityResult.
	 */
	public static final int REQUEST_CAMERA = 8002;
	public static final int REQUEST_CUT = 8003;

	/**
	 * 处理相册、拍照和裁剪的返回结果
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0 is Activity.RESULT_CANCELED, so a cancelled pick, photo or crop does nothing.
		if (resultCode == 0) {
			return;
		}
		// 截取图片处理
		switch (requestCode) {
		case REQUEST_ALBUM:
			if (data != null)
				startPhotoZoom(data.getData());
			break;
		case REQUEST_CAMERA:
			// 拍照后
			startPhotoZoom(Uri.fromFile(new File(Environment
					.getExternalStorageDirectory() + "/head.jpg")));
			break;
		case REQUEST_CUT:
			if (data != null)
				setPicToView(data);
			break;
		}

	}

	/**
	 * Asks for a square 300×300 crop returned as the "data" extra, which setPicToView reads under
	 * REQUEST_CUT.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300); // 输出图片大小
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);

		((Activity) mContext).startActivityForResult(intent, REQUEST_CUT);
	}

	private Bitmap photo;
	// 上传头像的结果，"1"为成功
	private String updatePhotoResult = "0";

	private void setPicToView(Intent picdata) {

		// 提取裁剪后返回的图片数据
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			photo = extras.getParcelable("data");

			if (photo != null) {
				//首先保存在本机
				if(fileCache.saveBitmapFile(photo, "head.jpg")){
					//添加进待上传的列表中
					UploadBitmap.bmp.add(new UploadBitmapBean(photo, imagePath));
					// 上传到服务器
					requestCentrality();
					imageUrl = imagePath;
				}


			}
		}

	}

	/**
	 * 设置头像到服务器
	 * */
	private void requestCentrality() {
		// When offline, the bitmap stays queued and head.jpg is already overwritten; only a toast
		// is shown.
		if (!PhoneUtils.isNetworkOk(mContext)) {
			ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		// Replies come back as messages on mHandler.
		RequestTask.httpParams(RequestTask.getUrl("user/uploadHeadPhoto"),
				RequestParams.get_METHOD_UPLOAD(), mHandler);

	}

	protected void showDialog() {
		// The isShowing checks make repeated show or close calls no-ops, and exceptions are
		// printed, not thrown.
		try {
			if (myDialog != null && !myDialog.isShowing())
				myDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void closeDialog() {
		try {
			if (myDialog != null && myDialog.isShowing())
				myDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getUpdatePhotoResult() {
		// An empty or null result is reported as "0".
		return StringUtils.isEmpty(updatePhotoResult)?"0":updatePhotoResult;
	}

	public void setUpdatePhotoResult(String updatePhotoResult) {
		this.updatePhotoResult = updatePhotoResult;
	}
}
