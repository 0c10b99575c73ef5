/*
 * Each method builds a new HashMap that holds the sid of the last stored UserBean plus the
 * competition, work, schedule, paging, type or score values passed in. These maps are built
 * directly instead of through BaseRequestParams.sidParams, but the sid lookup is the same. The
 * paged variants fix pageSize at 10. Values go in as given, so null ids are stored as null
 * entries.
 */
package com.pelvolix.mlds.component.http;

import com.pelvolix.mlds.common.base.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class MicrolectureRequestParams {
	/**
	 * 获取 Banner 信息
	 */
	public static Map<String, Object> getBannerData(){
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		return map;
	}
	
	/**
	 * 查询所有赛事列表
	 */
	public static Map<String, Object> getMegagameList(int pageNumber){
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		// pageNumber is stored as an Integer, not a string. pageSize is fixed at 10.
		map.put("pageNumber", pageNumber);
		map.put("pageSize", 10);
		return map;
	}
	
	/**
	 * 赛事详情
	 */
	public static Map<String, Object> getCompetitionInfo(String competitionId){
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("competitionId", competitionId);
		return map;
	}
	/**
	 * 赛事报名
	 */
	public static Map<String, Object> getSignUp(String competitionId){
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("competitionId", competitionId);
		return map;
	}
	
	/**
	 * 作品列表查询 competitionId	赛事Id	int type	0最新，1评分高，2评论数高
	 */
	public static Map<String, Object> getShowList(String competitionId,int pageNumber,String type){
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("competitionId", competitionId);
		map.put("pageNumber", pageNumber);
		map.put("pageSize", 10);
		// type is stored as the String passed in, not converted to an int.
		map.put("type", type);
		return map;
	}
	
	/**
	 * 作品列表查询 competitionId	赛事Id	int type	0最新，1评分高，2评论数高
	 */
	public static Map<String, Object> getShowList(String competitionId,String type){
		// Same keys as the paged overload minus pageNumber and pageSize, so no paging values are
		// sent at all.
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("competitionId", competitionId);
		map.put("type", type);
		return map;
	}
	
	/**
	 * @param competitionId
	 * @return
	 */
	public static Map<String, Object> getPirzeInfo(String competitionId){
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("competitionId", competitionId);
		return map;
	}
	
	
	public static Map<String, Object> getProductionDetail(String competitionId,String productionId,String scheduleId){
		// All three ids are stored as given, and HashMap accepts null values for any of them.
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("competitionId", competitionId);
		map.put("productionId", productionId);
		map.put("scheduleId", scheduleId);
		return map;
	}
	
	
	public static Map<String, Object> getScoreInfo(String competitionId,String productionId,int score){
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		map.put("competitionId", competitionId);
		map.put("productionId", productionId);
		// score is turned into a string by concatenation, so 4 is sent as "4", while pageNumber in
		// the paged methods stays an Integer.
		map.put("score", score+"");
		return map;
	}
	

}
