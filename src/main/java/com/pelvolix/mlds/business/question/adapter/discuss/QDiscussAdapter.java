/*
 * Binds each discussion row of a question's detail list and wires its like, reply and more
 * buttons. A like tap sends a request through RequestTask with a per-click Handler. That handler
 * copies the row's type, TextView and bean into adapter fields, then forwards the message to the
 * shared zanHandler, which updates the bean and label on success. The adapter is also the callback
 * of requestHandle. Its onSuccess parses a question detail and opens QQuestionDetailActivity.
 */
package com.pelvolix.mlds.business.question.adapter.discuss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.business.question.base.BaseAdapterController;
import com.pelvolix.mlds.business.question.bean.QDiscussBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.view.discuss.QReplayDiscussActivity;
import com.pelvolix.mlds.business.question.view.operate.show.QShowQDiscussAdminPop;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.List;
import java.util.Map;

/**	
 *问答详情的讨论列表适配器
 */
public class QDiscussAdapter extends SimpleBaseAdapter implements LoadRequesHandlerCallBack  {
	private Activity activity;
	//点赞的类型 N点赞  Y取消点赞
	private String zanType;
	/**
	 * zanType, zanTextView and currentBean are set from the clicked row when its response
	 * arrives. The result is applied to the row that sent the request.
	 */
	private TextView zanTextView;
	//当前数据实体bean
	private QDiscussBean currentBean;
	private BaseLoadRequestHandler requestHandle;
	/**
	 * Handles like results and reads zanType, zanTextView and currentBean without null checks, so
	 * it depends on a per-click handler having filled them first.
	 */
	private Handler zanHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 3:
					try {
						// Case 3 carries the raw response text. Only a "code" of "success" changes
						// the bean; anything else shows the server's "msg" or a generic error.
						String  result = JsonUtils.getKeyResult(((String) msg.obj), "code");
						if("success".equals(result)){
							if(zanType.equals("N")){// 点赞
								currentBean.setCheck_praise("1");
								// Example: praise_num "4" becomes "5", and the cancel-like label
								// shows 5 in place of %s. A non-numeric count throws and ends in
								// the catch toast.
								currentBean.setPraise_num((Integer.parseInt(currentBean.getPraise_num()) + 1)+"");
								zanTextView.setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle).replace("%s",currentBean.getPraise_num()));

							}else{//取消点赞
								currentBean.setCheck_praise("0");
								int praiseNum = Integer.parseInt(currentBean.getPraise_num()) - 1;
								// Clamped at zero, so unliking a row whose count is 0 keeps 0
								// rather than -1.
								currentBean.setPraise_num((praiseNum <= 0? 0 : praiseNum)+"");
								zanTextView.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add).replace("%s",currentBean.getPraise_num()));
							}

						}else{
							String message = JsonUtils.getKeyResult(((String) msg.obj), "msg");
							if(StringUtils.isEmpty(message)){
								ToastUtils.show(activity,ResourceUtils.getString(R.string.request_unknown_error));
							}else{
								ToastUtils.show(activity, message);
							}
						}
					} catch (Exception e) {
						ToastUtils.show(activity,ResourceUtils.getString(R.string.request_unknown_error) );
					}

					break;
				case 4:
					ToastUtils.show(activity,ResourceUtils.getString(R.string.request_unknown_error) );
					break;
				case 7:
					// Case 7 carries a parsed BaseJson instead of a string, and its msg is shown
					// as is.
					BaseJson  baseJson = (BaseJson) msg.obj;
					ToastUtils.show(activity, baseJson.getMsg());
					break;
				case 8:
					ToastUtils.show(activity,ResourceUtils.getString(R.string.request_unknown_error) );
					break;
			}
			// Returning true marks every message as handled, including codes with no case.
			return true;
		}
	});

	public QDiscussAdapter(Context context, List<?> list) {
		super(context, list);
		// The context must be an Activity, or this cast throws.
		activity = (Activity) context;
		requestHandle = new BaseLoadRequestHandler(activity, this);
	}
	@Override
	public void initEvent(Object item) {
		final QDiscussBean bean = (QDiscussBean) item;
		ImageLoadDefault(R.id.creatorImg,R.drawable.default_user,bean.getHead_photo(), R.dimen.space_size_20);

		//设置精华图标 当essence_status为1精华
		if(bean.getEssence_status().equals("1")){
			ImageView(R.id.creatorIDTxt).setVisibility(View.VISIBLE);
		}else{
			ImageView(R.id.creatorIDTxt).setVisibility(View.GONE);

		}
		TextView(R.id.creatorTxt).setText(bean.getCreate_name());
		TextView(R.id.timeTxt).setText(TimeUtils.getSystemTimeFormatForQuestion(bean.getCreate_time(),"yyyy-MM-dd HH:mm"));
		TextView(R.id.contentTxt).setText(bean.getContent());
		// Hides the divider only under the last row of the list.
		if(holder.getmPosition() == list.size() - 1){
			View(R.id.lineView).setVisibility(View.GONE);
		}else{
			View(R.id.lineView).setVisibility(View.VISIBLE);
		}

		/**
		 * 设置图片是否显示
		 */
		if(!StringUtils.isEmpty(bean.getThumbnail_url())){
			ImageView(R.id.questImg).setVisibility(View.VISIBLE);
			ImageLoadDefault(R.id.questImg,R.drawable.default_ask,bean.getThumbnail_url());
		}else{
			ImageView(R.id.questImg).setVisibility(View.GONE);
		}

		// Only rows whose type is "2" cap the content at four lines.
		if(bean.getType().equals("2")){/**是否是问答*/
			TextView(R.id.contentTxt).setMaxLines(4);
		}
		final TextView zanTxt = TextView(R.id.zanTxt);

		if(bean.getCheck_praise().equals("1")){//是否赞了
			zanTxt.setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle).replace("%s",bean.getPraise_num()));
		}else{
			zanTxt.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add).replace("%s",bean.getPraise_num()));
		}

		zanTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request type follows the bean's state at tap time: a liked row ("1") sends Y
				// to cancel, and any other value sends N to like.
				final String type = bean.getCheck_praise().equals("1")? "Y":"N";
				RequestTask.task(RequestTask.getUrl("question/operatePraise"),
						QuestionRequestParams.getOperatePraise("1", bean.getMy_id(),type),
						new Handler(new Handler.Callback() {
							@Override
							public boolean handleMessage(Message msg) {
								zanType = type;
								zanTextView = zanTxt;
								currentBean = bean;
								// dispatchMessage runs zanHandler's callback synchronously on this
								// thread, so it reads the fields set just above.
								zanHandler.dispatchMessage(msg);
								return true;
							}
						}));
			}
		});


		// reply_num must parse as an integer. Zero shows the plain reply label; a higher number
		// shows the count.
		if(Integer.parseInt(bean.getReply_num())>0){
			TextView(R.id.replayTxt).setText(ResourceUtils.getString(R.string.question_tab_home_replay_num).replace("%s",bean.getReply_num()));
		}else{
			TextView(R.id.replayTxt).setText(R.string.question_tab_home_replay);
		}
		TextView(R.id.replayTxt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no replies, a tap opens the reply screen unless the question is closed.
				// With replies, it checks the network, then fetches the discussion detail and
				// passes the result to BaseAdapterController.onSuccessDiscuss with the row title.
				if(Integer.parseInt(bean.getReply_num()) == 0){//没有回复(就进入回复界面)
					if(bean.getClose_status().equals("1")){//0未关闭 1关闭
						ToastUtils.show(context,activity.getString(R.string.question_question_closed_hint));
						return;
					}
					Intent intent = new Intent(activity,QReplayDiscussActivity.class);
					intent.putExtra("questionId",bean.getQuestion_id());
					intent.putExtra("discussId",bean.getMy_id());
					intent.putExtra("toUserId",bean.getCreate_id());
					intent.putExtra("replayName",bean.getCreate_name());
					// Started for a result under request code 702, which reaches the activity's
					// onActivityResult.
					ActivityUtils.startActivityForResult(activity, intent, 702);
				}else{//有回复(进入查看回复界面)
					if(!PhoneUtils.isNetworkOk(activity)){
						ToastUtils.show(activity, ResourceUtils.getString(R.string.common_network_wrong));
						return;
					}
					BaseAdapterController.requestDiscussDetail(new BaseLoadRequestHandler(activity, new LoadRequesHandlerCallBack() {
						@Override
						public void onSuccess(Map<String, Object> header, String result) {
							BaseAdapterController.onSuccessDiscuss(context,header,result,bean.getTitle());
						}
					}),bean.getMy_id());
				}
			}
		});
		ImageView(R.id.moreImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//收藏讨论 更多按钮
				QShowQDiscussAdminPop.collectMyNormalDiscuss(context,bean,list,QDiscussAdapter.this);
			}
		});
		// The source label is the prefix string followed directly by the question title, with no
		// separator added.
		TextView(R.id.soureTxt).setText(ResourceUtils.getString(R.string.question_from_question_lab)+bean.getTitle());
	}

	@Override
	public void onSuccess(Map<String, Object> header, String result) {
		try {//解析
			// If parsing fails, the detail activity is not opened.
			QQuestionDetailActivity.detailBean = JsonUtils.parseToObjectBean(result, QQuestionDetailBean.class);
			ActivityUtils.startActivity(activity, QQuestionDetailActivity.class);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(activity,ResourceUtils.getString(R.string.request_unknown_error) );
		}
	}
	@Override
	public int getLayout() {
		return R.layout.question_discuss_list_item;
	}

}
