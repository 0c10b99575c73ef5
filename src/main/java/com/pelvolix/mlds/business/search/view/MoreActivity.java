/*
 * Screen on the train sign-up layout whose row taps request a lecturer's detail. onCreate inflates
 * the layout, runs the base setup and sets the content view. It then creates the request handler
 * and list before touching widgets. The activity serves as the request callback as well as the
 * click listeners.
 */
package com.pelvolix.mlds.business.search.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.pelvolix.mlds.business.train.bean.LecturerBean;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索所有更多数据
 */

@SuppressLint("InflateParams")
public class MoreActivity extends BaseActionbarActivity implements LoadRequesHandlerCallBack
,View.OnClickListener,AdapterView.OnItemClickListener{

	private BaseLoadRequestHandler requestHandler;
	private List list;

	private View baseView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Inflated before super.onCreate, so getBaseView already returns the view if it is called
		// during the base setup.
		baseView = InflaterUtils.inflater(this, R.layout.train_activity_sign_up);

		super.onCreate(savedInstanceState);
		this.setContentView(baseView);
		initProperty();
		initWidget();
		initListener();
		initData();
		initAdapter();

	}
	/*
	 * 初始化参数
	 */
	private void initProperty() {
		// This activity fills both constructor arguments of the handler. The list must exist
		// before any row tap reads from it.
		requestHandler = new BaseLoadRequestHandler(this, this);
		list = new ArrayList();
	}
	private void initWidget() {
		ImageView imageView = (ImageView) baseView.findViewById(R.id.iv_friend);
		// INVISIBLE hides the icon but keeps its space in the layout, unlike GONE.
		imageView.setVisibility(View.INVISIBLE);
	}
	@Override
	public View getBaseView() {

		return baseView;
	}
	@Override
	public String actionBarTitle() {
		return "";
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each list element is cast to LecturerBean, so the list must hold only that type, and
		// position indexes it without offset. The request carries callback tag 1.
		requestHandler.sendRequest(RequestTask.getUrl("train/teacher/detail"),
				TrianRequestParams
				.lecturerDetail(((LecturerBean)list.get(position)).getMy_id()),
				MapParamsUtils.callbackTag(1));
	}

	@Override
	public void onSuccess(Map<String, Object> params, String jsonData) {
	}
	@Override
	public void onClick(View v) {

	}
	private void initAdapter() {

	}
	private void initData() {

	}
	private void initListener() {


	}
}
