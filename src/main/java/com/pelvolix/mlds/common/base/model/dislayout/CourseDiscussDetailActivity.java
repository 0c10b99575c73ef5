/*
 * Shows one discussion, passed in the Intent extras, as a header above a pull-to-refresh list of
 * its replies, which are loaded from "mall/replyList" ten per page through the ListCallBack
 * methods. The header's praise control sends a request through sysDisController with requestType
 * 1. adapteData then receives the outcome and updates the stored praise status and count and the
 * label. The more button opens a comment-operation popup, and tapping the avatar requests the
 * author's user info. When the activity is destroyed, a non-empty reply list is written to the
 * list cache.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.myview.textview.ReplyTextview;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.pelvolix.mlds.component.listcache.UpdateBeanInterface;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 一级评论
 * 
 */
public class CourseDiscussDetailActivity extends BaseActivity implements
		ListCallBack, LoadRequesHandlerCallBack, AdapterView.OnItemClickListener,
		UpdateBeanInterface, View.OnClickListener,IadapteData {

	private View baseView;
	private View headView;
	private BasePullToRefreshListView listView;
	protected BaseLoadRequestHandler requestHandle;
	private TextView heartTv, replayTv;
	private ImageView imageHead,moreImg;
	/**
	 * Discussion shown in the header; adapteData changes its praise status and count in place
	 * after a successful praise request.
	 */
	private DisBean tabDisBean;
	private CommentOprateBean oprateBean; // 从上一个Activity中带过来的操作需要的信息
	private DisDetailAdapter adapter;
	protected List list;
	/**
	 * Created during field initialization, before onCreate runs, with this activity as both
	 * arguments; the activity implements IadapteData, whose adapteData handles the praise results.
	 */
	private SysDisController sysDisController=new SysDisController(this,this );

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseView = InflaterUtils.inflater(this, R.layout.new_activity_main);
		setContentView(baseView);
		createObject();
	}

	private void createObject() {
		Bundle bundle = getIntent().getExtras();
		tabDisBean = (DisBean) bundle.getSerializable("serializeEntity");
		oprateBean = (CommentOprateBean) bundle.get("CommentOprateBean");
		// The adapter, getList and getAdapter all hand out this same list, so rows added during
		// loading are the rows the adapter shows.
		list = new ArrayList();
		adapter = new DisDetailAdapter(this, list,oprateBean);
		listView = new BasePullToRefreshListView(this, this, PullToRefreshBase.Mode.BOTH);
		headView = LayoutInflater.from(this).inflate(R.layout.course_comment_details_head,null);
		imageHead = (ImageView) headView.findViewById(R.id.comment_head);
		heartTv = (TextView) headView.findViewById(R.id.comment_head_heart);
		moreImg = (ImageView) headView.findViewById(R.id.comment_head_more);
		// Status "1" shows the cancel-praise label and any other value shows the add-praise label;
		// in both, "%s" in the string is replaced by the praise count.
		if ("1".equals(tabDisBean.getPraise_status())) {
			heartTv.setText(ResourceUtils.getString(
					R.string.question_tab_home_zan_cancle).replace("%s",
							tabDisBean.getPraise_count()));
		} else {
			heartTv.setText(ResourceUtils.getString(
					R.string.question_tab_home_zan_add).replace("%s",
							tabDisBean.getPraise_count()));
		}
		replayTv = (TextView) headView.findViewById(R.id.comment_head_replay);
		// A reply count of "0" shows the bare label; for example, "3" shows the label followed by
		// "(3)".
		if ("0".equals(tabDisBean.getReply_count())) {
			replayTv.setText(ResourceUtils.getString(R.string.replay));
		} else {
			replayTv.setText(ResourceUtils.getString(R.string.replay) + "("
					+ tabDisBean.getReply_count() + ")");
		}

		heartTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Status "1" is sent as type "Y" and "0" as "N"; any other value is sent
				// unchanged.
				String type = tabDisBean.getPraise_status();
				if("1".equals(type)){
					type="Y";
				}else if("0".equals(type)){
					type="N";
				}
				Map<String,Object> map=new HashMap<String, Object>();
				// requestType 1 is the value adapteData checks before applying a praise result.
				map.put("requestType",1 );
				map.put("type",type);
				map.put("objectId",tabDisBean.getMy_id());
				map.put("objectType","1");
				sysDisController.startRequest(map);
			}
		});

		moreImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared oprateBean is set up for this discussion before the popup, which
				// receives it together with sysDisController.
				oprateBean.setDeleteCheckCreate("0");
				oprateBean.setObjectType("4");
				oprateBean.setObjectId(tabDisBean.getMy_id());
				SysCommentOpretaPopup sysCommentOpretaPopup = new SysCommentOpretaPopup(CourseDiscussDetailActivity.this, oprateBean, sysDisController);
				sysCommentOpretaPopup.showPopup(sysCommentOpretaPopup.getContentView());
			}
		});

		listView.getListView().addHeaderView(headView);
		// 请求数据
		listView.fristLoadRequest();
		// 点击列表项
		listView.getListView().setOnItemClickListener(this);
		requestHandle = new BaseLoadRequestHandler(this, this);
		TitleView titleView = (TitleView) this
				.findViewById(R.id.title_bar_layout);
		titleView.setTitleAndBackEvent("讨论详情");
		showHead();
	}

	public void setText(int viewId, String newText) {
		TextView view = (TextView) headView.findViewById(viewId);
		view.setText(newText);
	}

	/**
	 * 显示顶部布局
	 */
	private void showHead() {
		setText(R.id.author, tabDisBean.getUser_name());
		setText(R.id.time, TimeUtils.getSystemTimeFormatForQuestion(
				tabDisBean.getCreate_time(), "yyyy-MM-dd HH:mm"));
		try {
			if (StringUtils.isEmpty(tabDisBean.getContent())) {
				ReplyTextview mTxt_Desc = (ReplyTextview) headView
						.findViewById(R.id.content);
				mTxt_Desc.setDesc("", TextView.BufferType.NORMAL);
			} else {
				// For image content the text view is hidden and the image view shows the extracted
				// source.
				if (tabDisBean.getContent().startsWith("<img")) {// 返回来的是一个图片
					headView.findViewById(R.id.content).setVisibility(View.GONE);
					ImageView imageView = (ImageView) headView
							.findViewById(R.id.image);
					// The source lies between the first src=" and the last quote. Example: for
					// <img src="a.png"/> the start is just past src=" and the end is the quote
					// after a.png, giving "a.png".
					String src = tabDisBean.getContent().substring(
							tabDisBean.getContent().indexOf("src=\"") + 5,
							tabDisBean.getContent().lastIndexOf("\""));
					imageView.setVisibility(View.VISIBLE);
					headView.findViewById(R.id.content).setVisibility(View.GONE);
					ImageUtil.loadImageScaleView(CourseDiscussDetailActivity.this,
							imageView, src);
				} else {
					ReplyTextview mTxt_Desc = (ReplyTextview) headView
							.findViewById(R.id.content);
					mTxt_Desc.setDesc(tabDisBean.getContent(),
							TextView.BufferType.NORMAL);
				}
			}
		} catch (Exception e) {
			// An exception from the string cuts or view casts above is only printed, and the rest
			// of showHead still runs.
			e.printStackTrace();
		}
		imageHead.setOnClickListener(this);
		ZXYApplication.imageLoader.displayImage(tabDisBean.getHead_photo(),imageHead, ImageLoaderHelper.configDisplay(R.drawable.default_user, R.drawable.default_user, R.drawable.default_user, (int) ResourceUtils.getDimens(R.dimen.space_size_20)));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_head:
			new DisController(CourseDiscussDetailActivity.this).requestUserInfo(tabDisBean
					.getUser_id());
			break;

		case R.id.common_activity_backImage:
			finish();
			break;

		}
	}

	@Override
	public void onDestroy() {
		// Only a non-empty list is cached: earlier DisBean cache rows are deleted first, then the
		// current list is saved with this activity passed as the UpdateBeanInterface.
		if (!ListUtils.isEmpty(list)) {
			ListCacheUtils.delete(DisBean.class);
			ListCacheUtils.saveCache(list, this);
		}
		super.onDestroy();
	}

	@Override
	public void startParseJson(String result) {
	}

	@Override
	public void endParseJson(String result) {
	}

	@Override
	public void onSuccess(Map<String, Object> params, String result) {
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("mall/replyList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> map) {
		// sid comes from the last UserBean stored in the LitePal database, and comment_id selects
		// the replies of the header discussion.
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("comment_id", tabDisBean.getMy_id());
		map.put("pageSize", 10);
		return map;
	}

	@Override
	public Class<?> parseClass() {
		return DisBean.class;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public List getList() {
		return list;
	}

	@Override
	public View getBaseView() {
		return baseView;
	}

	@Override
	public void updateSaveData(List<?> list, int size) {
		// Saves at most size beans from the front of the list. Example: with 25 beans and size 10,
		// beans 1 to 10 are added and the loop stops at the eleventh.
		int count = 1;
		List saveList = new ArrayList();
		for (DisBean bean : (List<DisBean>) list) {
			bean.setSave_cache_user_id(ZXYApplication.getUserId_2());
			bean.setSave_cache_org(ZXYApplication.getLogin_Org());
			// A bean already saved has its stored id reset first, so that saveAll writes it again.
			if (bean.isSaved()) {
				bean.resetBaseObjId();
			}
			// The user and org tags are set before this check, so the first bean beyond size is
			// tagged but not saved.
			if (count > size)
				break;
			saveList.add(bean);
			count++;
		}
		DataSupport.saveAll(saveList);
	}

	@Override
	public List loadLocalCache() {
		// No cache is loaded into the reply list; refreshData only shows the network error when
		// the list is empty.
		ListCacheUtils.refreshData(list, null, listView);
		return null;
	}

	@Override
	public void adapteData(Object... objects) {
		// Expected arguments are, in order: the request type as an Integer, the outcome text
		// "success" or "error", and a message.
		int requestType = (int)objects[0];
		String type = (String) objects[1];
		String msg = (String)objects[2];
		if(requestType== 1){
			if ("success".equals(type)) {
				// RESULT_OK tells the calling activity that the praise state changed.
				setResult(RESULT_OK);
				String lastStatus = tabDisBean.getPraise_status();
				if ("0".equals(lastStatus)) {//点赞
					tabDisBean.setPraise_status("1");
					// Example: status "0" with count "5" becomes status "1" with count "6"; the
					// count is parsed as an int, so it must be numeric.
					tabDisBean.setPraise_count(Integer.parseInt(tabDisBean.getPraise_count())+1+"");
					heartTv.setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle).replace("%s", tabDisBean.getPraise_count()));
				} else if ("1".equals(lastStatus)) {// 取消赞
					tabDisBean.setPraise_status("0");
					int count=Integer.parseInt(tabDisBean.getPraise_count())-1;
					// The count is floored at 0, so cancelling a praise never shows a negative
					// count.
					if(count<=0){
						count=0;
					}
					tabDisBean.setPraise_count(count+"");
					heartTv.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add).replace("%s", tabDisBean.getPraise_count()));
				}
			} else if ("error".equals(type)) {
				ToastUtils.show(this,msg);
			}
		}
	}
}
