/*
 * Drives one section of a combined search results page. The constructor finds the section's title,
 * list and "more" views through ids supplied by the subclass, then either hides the section or
 * fills it with a SearchResultAdapter. The context is cast to SearchActivity in several places, so
 * it must be one. Tapping a row sends a detail request whose URL and parameters come from the
 * subclass, with extra callback data for types "2" and "5". Tapping "more" opens the matching More
 * activity with the current type, category and keyword.
 */
package com.pelvolix.mlds.business.search.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.search.adapter.SearchResultAdapter;
import com.pelvolix.mlds.business.search.bean.SearchListBean;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.business.search.view.MoreAskActivity;
import com.pelvolix.mlds.business.search.view.MoreCommunityActivity;
import com.pelvolix.mlds.business.search.view.MoreCourseActivity;
import com.pelvolix.mlds.business.search.view.MoreDocActivity;
import com.pelvolix.mlds.business.search.view.MoreTrainActivity;
import com.pelvolix.mlds.business.search.view.SearchActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.myview.scrollview.ScrollNestingListUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建每个搜索listview的布局加载，资源位于基本的主布局view的文件结构中
 */
public abstract class BaseListController implements AdapterView.OnItemClickListener,LoadRequesHandlerCallBack{
	protected  Context context;//上下文
	protected View baseView;
	protected SearchResultAdapter adapter;//查询列表适配器
	protected BaseLoadRequestHandler requestHandler;//网络请求处理类
	protected SearchListBean bean;
	protected RelativeLayout titleLayout;//listview标题布局的父布局（Relativelayout）
	protected ListView lv;//列表
	protected TextView more;//更多
	protected  BaseLoadDialog loadDialog;
	/**
	 * init and display run inside this constructor, so subclass overrides of the abstract getters
	 * are called before the subclass's own fields are set. They must return constants rather than
	 * read instance fields.
	 */
	public BaseListController(Context context,View baseView,SearchListBean bean){
		this.context = context;
		this.bean = bean;
		this.baseView = baseView;
		// Uses the search activity's existing loading dialog instead of creating one.
		loadDialog=((SearchActivity)context).loadDialog;
		init();
		display();
	}
	
	public void init(){
		// Results of detail requests return through this object's LoadRequesHandlerCallBack
		// methods.
		requestHandler = new BaseLoadRequestHandler((Activity) context, this);
		titleLayout=(RelativeLayout) baseView.findViewById(setTitleLayoutResId());
		lv = (ListView) baseView.findViewById(setLvResId());
		more = (TextView) baseView.findViewById(setMoreResId());
		lv.setOnItemClickListener(this);
		more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// Checked first so that an offline tap only shows a toast and opens nothing.
			if(!PhoneUtils.isNetworkOk(context)){
				ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
				return;
			}
	    	 Intent intent = new Intent(context, getIntentClassName(setSearchType()));
		     // The type code goes under both "type" and "searchType", the keys BaseMoreActivity
		     // reads along with "category" and "content".
		     intent.putExtra("type", setSearchType());
		     intent.putExtra("category", ((SearchActivity)context).categoryTv.getText());
		     intent.putExtra("content", ((SearchActivity)context).searchKey.getText().toString().trim());
		     intent.putExtra("searchType", setSearchType());
		     context.startActivity(intent);
			}
		});
	}
	
	
	/**
	 * Maps type codes to More activities: "1" course, "2" train, "3" doc, "4" ask, "5" community.
	 * Any other code yields null.
	 */
	public Class getIntentClassName(String searchType) {
		if (searchType.equals("1")) {
			return MoreCourseActivity.class;
		}if (searchType.equals("2")) {
			return MoreTrainActivity.class;
		}if (searchType.equals("3")) {
			return MoreDocActivity.class;
		}if (searchType.equals("4")) {
			return MoreAskActivity.class;
		}if (searchType.equals("5")) {
			return MoreCommunityActivity.class;
		}
		return null;
	}
	
	/**
	 * Runs once, from the constructor. A null bean or an empty list hides the whole section.
	 * Otherwise the list height is fixed from its rows so it can sit inside a scrolling parent.
	 */
	public void display(){
		if(bean==null||ListUtils.isEmpty(bean.getList())){
			dimiss();
		}else{
			adapter = new SearchResultAdapter(context, bean.getList(), setAdapterDufultDrawable());
			adapter.setSearchType(setSearchType());
			lv.setAdapter(adapter);
			if (ListUtils.isEmpty(bean.getList())==false) {
				// 动态的设置listview的总高度
				ScrollNestingListUtils.displayListViewHeight(lv);
			}
			show();
		}
	}
	
	/**
	 * Position indexes bean.getList() directly, while BaseMoreActivity subtracts one for its
	 * header row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//培训项目
		if(setSearchType().equals("2")){
			Map<String,Object> callbackObj=new HashMap<String, Object>();
			// For type "2", the tapped item travels with the request under the key "train_class".
			callbackObj.put("train_class", bean.getList().get(position));
			requestHandler.sendRequest( RequestTask.getUrl(setRequetDetailUrl()),
					setRequetDetailParam(position),callbackObj);
		}
		else if(setSearchType().equals("5")){
			//社区
			CommunityBean actBean=new CommunityBean();
			actBean.setMy_id(bean.getList().get(position).getMy_id());
			actBean.setName(bean.getList().get(position).getName());
			actBean.setDescription(bean.getList().get(position).getContent());
			requestHandler.sendRequest( RequestTask.getUrl(setRequetDetailUrl()),
					setRequetDetailParam(position),MapParamsUtils.callbackObj(actBean));
		}
		else{
			requestHandler.sendRequest( RequestTask.getUrl(setRequetDetailUrl()),
					setRequetDetailParam(position));
		}
	}
	/**
	 * Asks SearchActivity to show its all-results layout before revealing this section.
	 */
	public void show(){
		((SearchActivity)context).dispalyAllQueryResultLayout();
		titleLayout.setVisibility(View.VISIBLE);
		lv.setVisibility(View.VISIBLE);
		// "more" appears only when the total row count exceeds five. For example, getTotalRow() 6
		// shows it and 5 hides it.
		more.setVisibility(bean.getTotalRow()>5?View.VISIBLE:View.GONE);
	}
	public void dimiss(){
		titleLayout.setVisibility(View.GONE);
		lv.setVisibility(View.GONE);
		more.setVisibility(View.GONE);
	}
	protected abstract int setTitleLayoutResId();
	
	protected abstract int setLvResId();
	
	protected abstract int setMoreResId();
	
	protected abstract int setAdapterDufultDrawable();
	
	/**
	 * The type code drives the adapter's row layout, the "more" target and the handling of row
	 * taps.
	 */
	protected abstract String setSearchType();	
	
	
	
	protected abstract String setRequetDetailUrl();//点击来到详情时请求的接口地址
	
	protected abstract Map<String, Object> setRequetDetailParam(int pos);//点击来到详情，请求不同详情时所有的请求参数


}
