/*
 * Base list fragment for a community's posts. It loads the posts with the pull-to-refresh helper
 * and turns a row tap into a reply box aimed at that post. The send button posts the reply with
 * the selected post's id; on success the box is cleared and hidden and the list reloads. A
 * subclass may set communityBean and identityBean before initEvent; otherwise they are read from
 * the host activity's Intent. Subclasses supply the list URL and the request parameters.
 */
package com.pelvolix.mlds.business.community.base;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.business.community.bean.TrendsBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子动态（说说）列表：点一条动态弹出输入框评论它（community/trends/comment）。
 * 圈子和身份由 setDatas 给出，否则取所在页面的 extra "serializeEntity"、"judge_identity"；发布说说返回（请求码 20）后刷新
 */
public abstract class BaseCommunityTalkFragment extends SimpleFragment
		implements ListCallBack, AdapterView.OnItemClickListener, LoadRequesHandlerCallBack, View.OnClickListener {
	/**
	 * Null until setDatas or initEvent fills it. Subclasses read it when they build request
	 * params.
	 */
	protected CommunityBean communityBean;
	protected JudgeIdentityBean identityBean;
	protected List list = new ArrayList();
	private SimpleListAdapter adapter;
	private BasePullToRefreshListView listView;
	private View inputLayout;
	private EditText inputEdit;
	/**
	 * Post being replied to. A row tap sets it, and it stays set after a successful send, since
	 * only the text is cleared.
	 */
	private TrendsBean selected;

	@Override
	public int getLayout() {
		return R.layout.community_fragment_talk;
	}

	@Override
	protected void initEvent() {
		// Intent extras are read only when no subclass has set the community first. The identity
		// is read in the same branch, so a preset community keeps whatever identity was set with
		// it.
		if (communityBean == null) {
			communityBean = (CommunityBean) getActivity().getIntent().getSerializableExtra("serializeEntity");
			identityBean = (JudgeIdentityBean) getActivity().getIntent().getSerializableExtra("judge_identity");
		}
		inputLayout = baseView.findViewById(R.id.talk_input);
		inputEdit = (EditText) baseView.findViewById(R.id.talk_input_edit);
		baseView.findViewById(R.id.talk_send).setOnClickListener(this);
		// Each TrendsBean row shows the avatar (default_user as fallback), the author, the content
		// and the time.
		adapter = new SimpleListAdapter(getActivity(), list) {
			@Override
			public void initEvent(Object item) {
				TrendsBean bean = (TrendsBean) item;
				ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_user, bean.getHead_photo());
				TitleTest(bean.getCreate_name());
				ContentTest(bean.getContent());
				TextView(R.id.timeTxt).setText(bean.getCreate_time());
			}

			@Override
			public int getLayout() {
				return R.layout.community_talk_list_item;
			}
		};
		// The helper is kept in a field so that a reply success, or a return from posting, can
		// reload the list.
		listView = new BasePullToRefreshListView(getActivity(), this, PullToRefreshBase.Mode.BOTH);
		listView.fristLoadRequest();
		listView.getListView().setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list index is one behind the row position, as in the other list screens.
		selected = (TrendsBean) list.get(position - 1);
		// The hint names the post's author by replacing "%s" in the resource string. The hidden
		// box is then shown and focused.
		inputEdit.setHint(ResourceUtils.getString(R.string.question_reply_hint).replace("%s", "" + selected.getCreate_name()));
		inputLayout.setVisibility(View.VISIBLE);
		inputEdit.requestFocus();
	}

	@Override
	public void onClick(View v) {
		String content = inputEdit.getText().toString().trim();
		// A missing selection and blank text (after trimming) both get the same empty-reply toast,
		// and no request is sent.
		if (selected == null || content.length() == 0) {
			ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.question_reply_empty));
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("trendsId", selected.getMy_id());
		params.put("content", content);
		new BaseLoadRequestHandler(getActivity(), this).sendRequest(RequestTask.getUrl("community/trends/comment"), params);
	}

	@Override
	public void onSuccess(Map<String, Object> params, String result) {
		ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.question_reply_success));
		inputEdit.setText("");
		hideInput();
		// Reloads the list from the start after a reply.
		listView.fristLoadRequest();
	}

	/** 收起评论输入框和键盘 */
	public void hideInput() {
		// Guards against calls made before initEvent has found the views.
		if (inputLayout == null) return;
		inputLayout.setVisibility(View.GONE);
		InputMethodManagerUtils.hideSoftInput(getActivity(), inputEdit);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 20 with RESULT_OK reloads the list, which matches what
		// SendTalkActivity sets after a successful publish. The null check covers a result that
		// arrives before initEvent has run.
		if (requestCode == 20 && resultCode == android.app.Activity.RESULT_OK && listView != null) listView.fristLoadRequest();
	}

	@Override
	public Class<?> parseClass() {
		return TrendsBean.class;
	}

	@Override
	public void startParseJson(String json) {
	}

	@Override
	public void endParseJson(String json) {
	}

	@Override
	public SimpleListAdapter getAdapter() {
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
	public List loadLocalCache() {
		return null;
	}
}
