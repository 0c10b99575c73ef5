/*
 * Base fragment for a pull-to-refresh list of training classes, filtered by a menu type and a
 * pager type that subclasses supply. Rows are cached locally per menu and pager type:
 * loadLocalCache merges the cache into the list, and on destroy the old cache for that pair is
 * deleted and the current list saved, with updateSaveData tagging each bean with the pair, user
 * and organisation. Tapping a row either opens the management screen or requests the class detail,
 * whose parsed result onSuccess hands to CurrentUserRoleManage.
 */
package com.pelvolix.mlds.business.train.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.train.adapter.TrainAdapter;
import com.pelvolix.mlds.business.train.bean.TrainClassBean;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.business.train.view.TrainManageActivity;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.fragment.RefreshCarchFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.pelvolix.mlds.common.base.view.listview.ListCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.pelvolix.mlds.component.listcache.ListCacheUtils;
import com.pelvolix.mlds.component.listcache.UpdateBeanInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**  
* @描述：train base
*
*/
public abstract class BaseTrainFragment extends RefreshCarchFragment
        implements ListCallBack, LoadRequesHandlerCallBack,AdapterView.OnItemClickListener,
        UpdateBeanInterface {
    protected View baseView;
    private TrainAdapter adapter;
    private BasePullToRefreshListView listView;
    private List list;
    private BaseLoadRequestHandler requestHandle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        createObject();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The list is created before the adapter so both share one instance, and the cache flag is set
     * before the first load request, which receives it.
     */
    private void createObject() {
        list = new ArrayList();
        adapter = new TrainAdapter(getActivity(),list, getMenuType(), getPagerType());
        listView = new BasePullToRefreshListView(getActivity(),this, PullToRefreshBase.Mode.BOTH);
        refreshCarchData = getFragmentCarchType(this);
        listView.fristLoadRequest(refreshCarchData);
        listView.getListView().setOnItemClickListener(this);
        requestHandle = new BaseLoadRequestHandler(getActivity(),this);
    }

    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public void onDestroy() {
        // Delete runs before save so the cache for this menu and pager type holds only the current
        // list; an empty list leaves the old cache in place.
        if(!ListUtils.isEmpty(list)) {
            ListCacheUtils.delete(TrainClassBean.class,getMenuType(),
                    getPagerType());
            ListCacheUtils.saveCache(list,this);
        }
        super.onDestroy();
    }

    
    @Override
    public void startParseJson(String jsonStr) {
    }

    @Override
    public void onSuccess(Map<String, Object> tag, String jsonStr) {
       // The only request this handler sends is the class detail from onItemClick, so every reply
       // is parsed as a class detail.
       CurrentUserRoleManage.intoDetail(getActivity(), TrainParseJsonHandler.parseJson(jsonStr));
    }

    @Override
    public void endParseJson(String jsonStr) {
    }

    

    @Override
    public Class<?> parseClass() {
        return TrainClassBean.class;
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
    public void updateSaveData(List<?> list, int num) {
        List<TrainClassBean> temp = new ArrayList<TrainClassBean>();
        // At most num beans are saved. Example: with num 2 and three beans, the first two are
        // added; the third gets its fields set, then count 3 exceeds 2 and the loop stops.
        int count = 1;
        for(TrainClassBean model : (List<TrainClassBean>) list) {
            model.setCate_type(getMenuType());
            model.setIndicate_status(getPagerType());
            model.setSave_cache_user_id(ZXYApplication.getUserId_2());
            model.setSave_cache_org(ZXYApplication.getLogin_Org());
            // LitePal's resetBaseObjId clears the stored id, so saveAll writes the bean as a new
            // row.
            if(model.isSaved()) {
                model.resetBaseObjId();
            }
            if(count > num) {
                break;
            }
            count++;
            temp.add(model);
        }
        DataSupport.saveAll(temp);
    }

    @Override
    public List loadLocalCache() {
        List temp = ListCacheUtils.loadLocalCache(TrainClassBean.class,getMenuType(),
                getPagerType());
        // The cached beans are merged into the existing list in place, and null is returned, so
        // callers get nothing back from this method.
        ListCacheUtils.refreshData(list,temp,listView);
        return null;
    }


    @Override
    public void refreshCarchData() {
       // Refreshes the cached data at most once, until pullDownToRequest recomputes the flag.
       if(!refreshCarchData && listView.isHasCarchData()) {
           refreshCarchData = true;
           listView.refreshCarchData();
       }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
    		long id) {
		// Row positions are one ahead of list indices, so position 1 reads list element 0.
		if(!StringUtils.isEmpty(getPagerType()) && 
				StringUtils.isEquals("manage", getPagerType())){
			// In the "manage" pager the tapped bean goes straight to TrainManageActivity and no
			// request is sent.
			ActivityUtils.startActivity(getActivity(), TrainManageActivity.class, (TrainClassBean) list.get(position -1));
			return;
		}
		// The tapped bean travels in the request tag under "train_class".
		Map<String, Object> tag = new HashMap<String, Object>();
		tag.put("train_class", list.get(position -1));
    	requestHandle.sendRequest(RequestTask.getUrl("train/class/classDetail"),TrianRequestParams.trianDetail(((TrainClassBean)list.get(position -1)).getMy_id()),tag);
	}
    public void pullDownToRequest() {
        refreshCarchData = getFragmentCarchType(this);
        listView.fristLoadRequest(refreshCarchData);
    }
    public abstract String getMenuType();
    
    public abstract String getPagerType();

	@Override
	public String setMobclickAgentName() {
		return "MainScreen";
	}
   
}
