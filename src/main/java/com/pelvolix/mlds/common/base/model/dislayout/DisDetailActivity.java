/*
 * Shows one discussion post with its replies and lets the user praise it, reply to it, view its
 * image or open an actions popup. initView reads the post (DisBean) and a CommentOprateBean from
 * the intent extras and sets up the header views. initEvent relies on those views, so it must run
 * after initView; it then picks a mode from the bean's type id. A non-blank id gives
 * error-correction mode, which lists and sends replies through the err-reply controller calls with
 * this activity as the input callback. A blank id gives comment mode, with an anonymous input
 * callback and a praise button whose result comes back through adapteData. Picked photos return in
 * onActivityResult, are uploaded, and are sent through the input view as an img tag.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelvolix.mlds.business.course.view.DetailInputContentView;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.view.scrollview.ListScrollView;
import com.pelvolix.mlds.common.myview.textview.ReplyTextview;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.HttpUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DisDetailActivity extends SimpleActivity
		implements IadapteData , DisInputContentView.DisInputInterface, AdapterView.OnItemClickListener {
	
	public static final String CONTROLLER = "SimpleDetailController";

	private View headView,baseView;
	private ListScrollView listScrollView;
	private TextView heartTv,replayTv;
	private ImageView imageHead,moreImg;
	private DisBean tabDisBean;
	private List<Object> list;
	private DisDetailAdapter adapter;
	/**
	 * Sends the praise request built in initEvent and is handed to the actions popup.
	 */
	private SysDisController sysDisController = new SysDisController(this, this);
	private CommentOprateBean oprateBean;
	private DetailInputContentView mContentView;
	/**
	 * Non-blank selects error-correction mode; blank selects comment mode. Click listeners read it
	 * at click time.
	 */
	private String mTypeId;

	/**
	 * Image address cut from the header post's img tag, used when the header image is clicked.
	 */
	private String mImageUrl;
	/**
	 * Full-screen overlay used to preview an image; its delete button hides it again.
	 */
	private View mViewPreviewBox;

	@SuppressLint("InflateParams")
	@Override
	protected void initView() {
		Bundle bundle = getIntent().getExtras();
		// The intent must carry both the "serializeEntity" post and the "CommentOprateBean"
		// extras; later code uses both without null checks.
		tabDisBean = (DisBean) bundle.getSerializable("serializeEntity");
		oprateBean=(CommentOprateBean) bundle.get("CommentOprateBean");
		headView = LayoutInflater.from(mContext).inflate(
				R.layout.course_comment_details_head, null);
		baseView = findViewById(R.id.tabDisLayout);
		imageHead = (ImageView) headView.findViewById(R.id.comment_head);
		listScrollView = (ListScrollView) findViewById(R.id.ListScrollView);
		listScrollView.addHeaderView(headView);
		listScrollView.getListView().setOnItemClickListener(this);

		mViewPreviewBox = findViewById(R.id.preview_box);
		mViewPreviewBox.findViewById(R.id.iv_delete).setOnClickListener(this);

		heartTv = (TextView) headView.findViewById(R.id.comment_head_heart);
		moreImg = (ImageView) headView.findViewById(R.id.comment_head_more);
		
		// A status of "1" gets the cancel label and any other value gets the add label; %s becomes
		// the count, so a count of "5" shows inside either label as 5.
		if ("1".equals(tabDisBean.getPraise_status())) {
			heartTv.setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle)
					.replace("%s", tabDisBean.getPraise_count()));
		} else {
			heartTv.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add)
					.replace("%s", tabDisBean.getPraise_count()));
		}
		replayTv = (TextView) headView.findViewById(R.id.comment_head_replay);
		
		// The string is compared, so only exactly "0" gives the bare label; "12" gives the label
		// followed by (12).
		if("0".equals(tabDisBean.getReply_count())){
			replayTv.setText( ResourceUtils.getString(R.string.replay)  );
		}else{
			replayTv.setText( ResourceUtils.getString(R.string.replay) + "("+tabDisBean.getReply_count()+")" );
		}
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 111 that carries a URI is handled.
		if (resultCode == RESULT_OK && requestCode == 111) {
			if (data.getData() != null) {
				String mImagePath = null;
				// A file URI already holds the path; any other scheme is queried for the DATA
				// column, and an empty or null cursor leaves the path null so nothing is uploaded.
				if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(data.getData().getScheme())) {
					mImagePath = data.getData().getPath();
				} else {
					// 需要对路径进行转换
					String[] projection = { MediaStore.MediaColumns.DATA };
					Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
						mImagePath = cursor.getString(columnIndex);
					}
					// Closed whether or not a row was found.
					if (cursor != null) {
						cursor.close();
					}
				}

				if (mImagePath != null) {
					// Both upload callbacks dismiss this dialog.
					DialogUtil.showLoadingDia(this, "正在上传文件……");
					HttpUtils.uploadFile(mImagePath, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							DialogUtil.dismissLoadingDia();
							try {
								JSONObject object = new JSONObject(new String(responseBody));
								if (object.getBoolean("success")) {
									String imgFormate = "<img src=\"%path%\" />";
									// The response's "data" value is wrapped as an img tag, e.g.
									// "a/b.jpg" becomes <img src="a/b.jpg" />, the "<img" prefix
									// that showHead and onItemClick test for.
									String  content = imgFormate.replace("%path%", object.getString("data"));
									mContentView.sendContent(content);
								} else {
									ToastUtils.show("服务器返回错误");
								}
							} catch (JSONException e) {
								// A body that is not valid JSON shows the same toast as a
								// server-side failure.
								e.printStackTrace();
								ToastUtils.show("服务器返回错误");
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							DialogUtil.dismissLoadingDia();
							ToastUtils.show("服务器返回错误");
						}
					});
				}

			}
		}
	}

	@Override
	protected void initEvent() {
		
		
		findViewById(R.id.common_activity_backImage).setOnClickListener(this);
		((TextView) this.findViewById(R.id.common_activity_title_textview))
				.setText(R.string.course_detail_tab_dis_title);

		showHead();
		
		// The same list is shared with the adapter and, through setUIDao, the controller;
		// onItemClick indexes into it.
		list = new ArrayList<Object>();
		
		adapter = new DisDetailAdapter(this, list, oprateBean);
		mTypeId = oprateBean.getTypeID();
		mContentView = (DetailInputContentView) findViewById(R.id.inputContentView);

		// Final so the reply click listener below can capture it.
		final EditText inputContent = mContentView.getInputContent();
		if(!StringUtils.isBlank(mTypeId)){
			// 纠错
			
			adapter.setShowZan(false);
			// Error-correction mode hides praise and uses this activity as input callback, so
			// sending goes to sendContent below.
			adapter.setDelErrReplay();
			getController().requestErrReplayDisList(getController().setUIDao(list, adapter, baseView), mTypeId);

			((TextView)findViewById(R.id.common_activity_title_textview)).setText("纠错详情");
			heartTv.setVisibility(View.GONE);
			mContentView.setDisInputInterface(this);
		} else {
			// 评论
			
			mContentView.setDisInputInterface(new DisInputContentView.DisInputInterface() {
				@Override
				public void sendSucc(String content) {
					listScrollView.reshListView();
				}

				@Override
				public void sendContent(String content, Handler handler) {
					mContentView.setVisibility(View.GONE);
					InputMethodManagerUtils.toggleSoftInput(DisDetailActivity.this);
					getController().requestSendDisReplay(getTabDisBean().getMy_id(), content, handler);
				}
			});

			getController().requestReplayDisList(getController().setUIDao(list, adapter, baseView));

			heartTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Maps "1" to "Y" and "0" to "N"; any other status is sent unchanged.
					String status =tabDisBean.getPraise_status();
					if("1".equals(status)){
						status="Y";
					}else if("0".equals(status)){
						status="N";
					}
					Map<String, Object> map = new HashMap<String, Object>();
					// Request type 1 matches the only case handled in adapteData.
					map.put("requestType", 1);
					map.put("type", status);
					map.put("objectId", tabDisBean.getMy_id());
					map.put("objectType", "1");
					sysDisController.startRequest(map);
				}
			});
		}

		replayTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContentView.setVisibility(View.VISIBLE);
				// showView gets 1 in comment mode and 3 in error-correction mode.
				mContentView.showView(StringUtils.isBlank(mTypeId) ? 1 : 3);
				// Focus is forced before asking the input method to show the soft keyboard for
				// this field.
				inputContent.setFocusable(true);
				inputContent.setFocusableInTouchMode(true);
				inputContent.requestFocus();
				InputMethodManager imm = (InputMethodManager) inputContent.getContext()
						.getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(inputContent, 0);
			}
		});
		
		moreImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mutates the shared oprateBean before building the popup: object type "4" in
				// comment mode, "6" in error-correction mode, and the post's my_id as the object.
				oprateBean.setDeleteCheckCreate("0");
				oprateBean.setObjectType(StringUtils.isBlank(mTypeId) ? "4":"6");
				oprateBean.setObjectId(tabDisBean.getMy_id());
				SysCommentOpretaPopup popup = new SysCommentOpretaPopup(DisDetailActivity.this,oprateBean,sysDisController);
				popup.showPopup(popup.getContentView());
			}
		});
	}

	/**
	 * Fills author, formatted time and content; content starting with "<img" hides the text and
	 * shows the image instead. The URL is taken between the first src=" and the last quote, so
	 * <img src="x.jpg" /> yields x.jpg. Any exception while parsing is printed and the avatar
	 * setup below still runs.
	 */
	private void  showHead(){
		setText(headView, R.id.author, tabDisBean.getUser_name());
		setText(headView, R.id.time, TimeUtils.getSystemTimeFormatForQuestion(tabDisBean.getCreate_time(), "yyyy-MM-dd HH:mm"));
		try{
			if(StringUtils.isEmpty(tabDisBean.getContent())){
				ReplyTextview replyTextview = (ReplyTextview) headView.findViewById(R.id.content);
				replyTextview.setDesc("",TextView.BufferType.NORMAL);
			}else{
				if(tabDisBean.getContent().startsWith("<img") ){
					headView.findViewById(R.id.content).setVisibility(View.GONE);
					ImageView imgView = (ImageView) headView.findViewById(R.id.image);
					mImageUrl = tabDisBean.getContent().substring(tabDisBean.getContent().indexOf("src=\"") + 5, tabDisBean.getContent().lastIndexOf("\""));
					imgView.setVisibility(View.VISIBLE);
					imgView.setOnClickListener(this);
					ImageUtil.loadImageScaleView(this, imgView, mImageUrl);
				}else{
					ReplyTextview replyTextview = (ReplyTextview) headView.findViewById(R.id.content);
					replyTextview.setDesc(tabDisBean.getContent(),TextView.BufferType.NORMAL);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		imageHead.setOnClickListener(this);
		// default_user is shown while the avatar loads and for a missing or failed image.
		ZXYApplication.imageLoader.displayImage(tabDisBean.getHead_photo(), imageHead,
				  ImageLoaderHelper.configDisplay(R.drawable.default_user, R.drawable.default_user,
				  R.drawable.default_user,(int) ResourceUtils.getDimens(R.dimen.space_size_20)));
	}

	@Override
	public int getLayout() {
		return R.layout.course_comment_details;
	}
	
	@Override
	public void onClick(View v) {
		// Handles back, the author's avatar (requests that user's info), the preview's delete
		// button and the header image.
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			ActivityUtils.finishActivity(mContext);
			break;
		case R.id.comment_head:
			DisController controller = new DisController(this);
			controller.requestUserInfo(tabDisBean.getUser_id());
			break;
		case R.id.iv_delete:
			mViewPreviewBox.setVisibility(View.GONE);
			break;
		case R.id.image:
			previewImg(mImageUrl);
			break;
		default:
			break;
		}
	}
	public DisBean getTabDisBean() {
		return tabDisBean;
	}
	/**
	 * Static holder shared by every instance; getController reads it, so it must be set before
	 * initEvent calls the controller.
	 */
	public static class SimpleDetailControllerUtils {
		public static DisControllerImpl controller ;
	}
	@Override
	public DisControllerImpl getController(){
		return SimpleDetailControllerUtils.controller;
	}
	@Override
	public void adapteData(Object... params) {
		// params holds the request type as Integer, a status string ("success" or "error") and a
		// message.
		int  requestType= (Integer) params[0];
		String status =(String) params[1];
		String msg =(String) params[2];
		switch (requestType) {
		case 1://Praise
			if ("success".equals(status)) {
				// Marks the result OK so the calling screen sees the praise changed.
				setResult(RESULT_OK);
				String info = tabDisBean.getPraise_status();
				if ("0".equals(info)) {
					tabDisBean.setPraise_status("1");
					// The count must be a numeric string; praising turns "4" into "5".
					tabDisBean.setPraise_count((Integer.parseInt(tabDisBean.getPraise_count())+1)+"");
					heartTv.setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle)
							.replace("%s",tabDisBean.getPraise_count()));
				} else if ("1".equals(info)) {
					tabDisBean.setPraise_status("0");
					
					int praisecount =Integer.parseInt(tabDisBean.getPraise_count());
					// Unpraising never goes below zero: "3" becomes "2", "0" stays "0".
					if(praisecount<=0){
						praisecount=0;
					}else {
						praisecount--;
					}
					
					tabDisBean.setPraise_count((praisecount)+"");
					heartTv.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add)
							.replace("%s",tabDisBean.getPraise_count()));
				}
			} else if ("error".equals(status)) {
				ToastUtils.show(this,msg);
			}
			break;
		}
		
		
	}

	@Override
	public void sendSucc(String content) {
		listScrollView.reshListView();
	}

	@Override
	public void sendContent(String content, Handler handler) {
		// Error-correction send: marks the result OK, hides the input and posts the reply under
		// mTypeId.
		setResult(RESULT_OK);
		mContentView.setVisibility(View.GONE);
		getController().requestSendErrDisReplay(mTypeId, content, handler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Entries must be DisBean; image replies are previewed from getImgPath rather than from
		// the tag text.
		DisBean disBean = (DisBean) list.get(position);
		if(!StringUtils.isEmpty(disBean.getContent()) && disBean.getContent().startsWith("<img")) {
			previewImg(disBean.getImgPath());
		}
	}

	private void previewImg(String url) {
		mViewPreviewBox.setVisibility(View.VISIBLE);
		ImageView preview = (ImageView) mViewPreviewBox.findViewById(R.id.image);
		// new_loading is shown while the preview image loads.
		ImageUtil.loadImage(preview, url, R.drawable.new_loading);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				ActivityUtils.finishActivity(mContext);
				break;
			default:
				break;
		}
		return false;
	}
	/**
	 * Uses the same format as initView: 0 gives the bare label, 7 gives the label followed by (7).
	 */
	public void refresReplayCount(int replayCount){
		String text = replayCount+"";
		if("0".equals(text)){
			replayTv.setText( ResourceUtils.getString(R.string.replay)  );
		}else{
			replayTv.setText( ResourceUtils.getString(R.string.replay) + "("+ text +")" );
		}
		
	} 

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}
}
