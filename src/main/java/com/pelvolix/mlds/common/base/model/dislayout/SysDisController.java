/*
 * Sends one of several comment and praise actions to the server (praise, cancel praise, delete
 * comment or reply, delete correction or its reply, report) and passes the server's code and msg
 * back through IadapteData, tagged with an operation constant. startRequest stores requestType in
 * a field, shows a loading dialog and picks the request method. Every request shares dataHandler,
 * which reads that field when the response arrives, so the most recent startRequest decides the
 * reported operation. setTopDatas uses a separate GET call that reports through the same callback
 * with TYPE_SHOW_MSG_REFRESH. After a successful report inside QReportActivity, timeHandler closes
 * that activity after a short delay.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.business.common.BaseRequestCallBack;
import com.pelvolix.mlds.business.maket.controller.MallHandler;
import com.pelvolix.mlds.business.question.view.operate.QReportActivity;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.MallRequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SysDisController {
	/** 赞操作 object_type 对象类型编码 0-课程，1-评论 ,2-考试,3-试题,4-题库，5-试卷,6-投票*/
	public static final String OBJECT_TYPE = "objectType";
	/** 赞操成作 object_id */
	public static final String OBJECT_ID = "objectId";
	/** 赞操作 type 对象类型编码 0-课程，1-评论 ,2-考试,3-试题,4-题库，5-试卷,6-投票*/
	public static final String TYPE = "type";
	
	/**
	 * Key whose value in the startRequest map must be an Integer holding one of the action
	 * constants below, since startRequest casts and unboxes it directly.
	 */
	public static final String REQUEST_TYPE = "requestType";
	
	/**
	 * Keys at this line and the next two are read from the request map only for JUBAO.
	 */
	public static final String ACCUSENOTE = "accuseNote";
	public static final String BUSINESS_TYPE = "businessType";
	public static final String BUSINESS_ID = "businessId";
	
	/**
	 * Must be an Activity whenever startRequest or setTopDatas runs, because both cast it to
	 * Activity for the dialog and the GET call.
	 */
	private Context context;
	private IadapteData iadapteData;
	
	/** 请求类型 */
	private int requestType;
	
	/** 没有动作 */
	public static final int NOTHING = 0;
	/** 赞操作 GOOD   */
	public static final int HEART = 1;
	/** 取消赞 */
	public static final int DELETE_HEART= 2;
	/** 删除  */
	public static final int DELETE_COMMENT= 3;
	/** 回复删除 */
	public static final int DELETE_REPLAY= 4;
	/** 举报 */
	public static final int JUBAO= 5;
	
	/** 删除错题 */
	public static final int DELETE_ERR= 6;
	/** 删除错题回复  */
	public static final int DELETE_ERR_REPLAY= 7;

	/** 通知讨论操作  */
	public static final int TYPE_SHOW_MSG_REFRESH = 17;

	/** 加载器 */
	private BaseLoadDialog loadDialog;

	/**
	 * Both arguments are kept as given; iadapteData may be null, and dataHandler then reports
	 * nothing.
	 */
	public SysDisController(Context context, IadapteData iadapteData) {
		super();
		this.context = context;
		this.iadapteData = iadapteData;
	}

	/**
	 * The single response handler passed to every request method, so all responses go through the
	 * same requestType field and loadDialog.
	 */
	private MallHandler dataHandler = new MallHandler() {

		@Override
		protected void handlerStart() {
		}

		// Dismisses the dialog first, then turns requestType into an operation code and hands code
		// and msg to the callback.
		@Override
		public void handlerSuc(String result) {
			if (loadDialog != null) {
				loadDialog.loadDialogDismiss();
			}
			// Holds the MallHandler class lock while parsing and dispatching, so only one thread
			// at a time runs this block or any other block that locks that class.
			synchronized (MallHandler.class) {
				String code = JsonUtils.getKeyResult(result, "code");
				String message = JsonUtils.getKeyResult(result, "msg");

				int operationType = NOTHING;
				// Each known action maps to itself, and any other value stays NOTHING; for example
				// a requestType of 9 is reported as 0.
				switch (requestType) {
					case HEART:
						operationType = HEART;
						break;
					case DELETE_HEART:
						operationType = DELETE_HEART;
						break;

					case DELETE_ERR:
						operationType = DELETE_ERR;
						break;
					case DELETE_ERR_REPLAY:
						operationType = DELETE_ERR_REPLAY;
						break;
					case DELETE_COMMENT:
						operationType = DELETE_COMMENT;
						break;
					case DELETE_REPLAY:
						operationType = DELETE_REPLAY;
						break;
					case JUBAO:
                        operationType = JUBAO;

                        // Only reports show the server message here; other actions leave display
                        // to the callback.
                        ToastUtils.show(context,message);
                        //举报成功 并且当前页面是举报页面==》关闭举报页面
                        if(ResourceUtils.getString(R.string.report_suc).equals(message) && context instanceof QReportActivity){
                            // The background thread waits 1500 ms so the toast can be seen, then
                            // posts to timeHandler so the activity is finished on that handler's
                            // thread rather than this one.
                            new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        Thread.sleep(1500);
                                        timeHandler.obtainMessage().sendToTarget();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
						break;

					default:
						break;
				}

				// The callback also runs for JUBAO after the delayed close has been scheduled.
				if (iadapteData != null) {
					iadapteData.adapteData(operationType, code, message);
				}
			}
		}

		@Override
		protected void handlerNewData() {

		}

		@Override
		protected void handlerCache() {

		}

		// On error only the dialog is dismissed; iadapteData gets no call, so callers learn
		// nothing of failed requests.
		@Override
		protected void handlerError() {
			if (loadDialog != null) {
				loadDialog.loadDialogDismiss();
			}
		}
	};

    /**
     * Built without an explicit Looper, so it runs on the thread that constructed this controller.
     */
    private Handler timeHandler = new Handler(new Handler.Callback() { //耗时操作处理

        @Override
        public boolean handleMessage(Message msg) {
            //处理线程
            if(context instanceof QReportActivity){
                //关闭
                ActivityUtils.finishActivity(context);
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });
	/**
	 * 点赞
	 */
	private void heartNetRequest(String object_type, String object_id, String type) {
		// Each request method starts from the base params of MallRequestParams.firstPageNormalData
		// and adds its own keys; this one adds objectType, objectId and type.
		String url = RequestTask.getUrl("sys/praise");
		Map<String, Object> params = MallRequestParams.firstPageNormalData();
		params.put(OBJECT_TYPE, object_type);
		params.put(OBJECT_ID, object_id);
		params.put(TYPE, type);
		RequestTask.task(url, params, dataHandler);
	}

    /**
     * Sends only objectType and objectId; startRequest fills objectType from the caller's TYPE
     * value.
     */
    private void deleteHeartNetRequest(String object_type, String object_id) {
        String url = RequestTask.getUrl("sys/cancelPraise");
        Map<String, Object> params = MallRequestParams.firstPageNormalData();
        params.put(OBJECT_TYPE,object_type);
        params.put(OBJECT_ID,object_id);
        RequestTask.task(url, params, dataHandler);
    }
	
	/**
	 * This method and the three delete methods below each send one id under their own key:
	 * commentId, correctionId or replyId.
	 */
	private void deleteCommentNetRequest(String comment_id){
		String url = RequestTask.getUrl("sys/deleteComment");
		Map<String, Object> params = MallRequestParams.firstPageNormalData();
		params.put("commentId", comment_id);
		RequestTask.task(url, params, dataHandler);
	}
	/** 删除错题 */
	private void deleteErrRequest(String correctionId){
		String url = RequestTask.getUrl("correction/deleteCorrection");
		Map<String, Object> params = MallRequestParams.firstPageNormalData();
		params.put("correctionId", correctionId);
		RequestTask.task(url, params, dataHandler);
	}

	/** 删除错题回复 */
	private void deleteErrReplayRequest(String replyId){
		String url = RequestTask.getUrl("correction/deleteCorrectionReply");
		Map<String, Object> params = MallRequestParams.firstPageNormalData();
		params.put("replyId", replyId);
		RequestTask.task(url, params, dataHandler);
	}
	
	private void deleteCommentReplayNetRequest(String reply_id){
		String url = RequestTask.getUrl("sys/deleteReply");
		Map<String, Object> params = MallRequestParams.firstPageNormalData();
		params.put("replyId", reply_id);
		RequestTask.task(url, params, dataHandler);
	}
	
	/**
	 * 举报 
	 * @param accuseNote     举报理由 如： (非法, 敏感词汇, 血腥暴力, 商业目的)
	 * @param objectId       举报对象编码 (举报对应的ID)
	 * @param objectType     举报对象类型编码 (0-课程，1-评论，2-考试，3-试题，4-题库，5-试卷，6-投票)
	 * @param typeId         举报分类编码 (0-不良内容，1-已解决)
	 * @param bussinessType  所属业务类型 (0-错题，1-投诉)
	 * @param bussinessId    所属业务编号 (错题ID、投诉ID)
	 */
	private void accuseCommentReplayNetRequest(String accuseNote,String objectId,String objectType,String typeId,String bussinessType,String bussinessId){
		// Only the first three keys are required by the call's own notes; the others are put even
		// when the map gave null.
		String url = RequestTask.getUrl("sys/operateAccuse");
		Map<String, Object> params = MallRequestParams.firstPageNormalData();
		params.put("accuseNote", accuseNote);//必传项
		params.put("objectId", objectId);//必传项
		params.put("objectType", objectType);//必传项
		params.put("typeId", typeId);
		params.put("businessType", bussinessType);
		params.put("businessId", bussinessId);
		RequestTask.task(url, params, dataHandler);
	}

	/**
	 * 设置评论TOP
	 * @param commentId 对应ID
	 */
	public void setTopDatas(String commentId){

		// commentId is concatenated into the query string as is, and the params map is empty.
		RequestTask.requestGet("https://portal.example/common/comment/stickie?commentId="+commentId, new HashMap<>(), new BaseRequestCallBack(true) {
			@Override
			public void onSucc(String data) {
				super.onSucc(data);
				try {
					JSONObject jsonObj = new JSONObject(data);
					// The success boolean becomes the code "success" or "fail". If either key is
					// missing, JSONException is caught and printed, and the callback is not
					// called.
					iadapteData.adapteData(TYPE_SHOW_MSG_REFRESH, jsonObj.getBoolean("success")?"success":"fail",jsonObj.getString("message"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, (Activity) context);
	}

	
	/**
	 * 开始请求数据
	 * @param paramsMap  请求必传项
	 */
	public void startRequest(Map<String, Object> paramsMap) {
		// Locks on the class, so starts from all instances run one at a time.
		synchronized (SysDisController.class) {
			// Without network only a toast is shown; requestType and loadDialog stay as they were.
			if (PhoneUtils.isNetworkOk(context)) {
				// The Integer cast unboxes, so a missing REQUEST_TYPE throws a
				// NullPointerException.
				requestType = (Integer) paramsMap.get(REQUEST_TYPE);
				// A new dialog replaces the field on each request; dataHandler dismisses whichever
				// is current.
				loadDialog = new BaseLoadDialog();
				loadDialog.createLoadDialog((Activity) context);
				loadDialog.loadHint(ResourceUtils.getString(R.string.common_dialog_load_txt));
				loadDialog.loadDialogShow();
				// OBJECT_ID is the primary id for every action, including the comment, reply and
				// correction deletes.
				String object_id = (String) paramsMap.get(OBJECT_ID);
				String object_type;
				String type;
				switch(requestType){
					case HEART://收藏
						object_type = (String) paramsMap.get(OBJECT_TYPE);
						type = (String) paramsMap.get(TYPE);
						heartNetRequest(object_type, object_id,type);
						break;
					case DELETE_HEART://取消收藏 不需要传递课程、评论、考试、试题类型标识 使用对象ID以及当前课程收藏类型即可
						type = (String) paramsMap.get(TYPE);
						// The TYPE value is passed as the object type argument; OBJECT_TYPE in the
						// map is ignored for this action.
						deleteHeartNetRequest(type, object_id);
						break;
					case DELETE_COMMENT://删除评论
						deleteCommentNetRequest(object_id);
						break;
					case DELETE_REPLAY://删除回复
						deleteCommentReplayNetRequest(object_id);
						break;
					case DELETE_ERR:
						deleteErrRequest(object_id);
						break;
					case DELETE_ERR_REPLAY:
						deleteErrReplayRequest(object_id);
						break;

					case JUBAO://举报
						// The map's TYPE value is sent as typeId for reports.
						String accuseNote =(String)  paramsMap.get(ACCUSENOTE);
						object_type = (String) paramsMap.get(OBJECT_TYPE);
						type = (String) paramsMap.get(TYPE);
						String business_type = (String) paramsMap.get(BUSINESS_TYPE);
						String business_id = (String) paramsMap.get(BUSINESS_ID);
						accuseCommentReplayNetRequest(accuseNote,object_id,object_type,type,business_type,business_id);
						break;
					default:
						break;
				}
			} else {
				ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
			}
		}
	}
	
}
