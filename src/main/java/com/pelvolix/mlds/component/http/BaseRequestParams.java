/*
 * Builds the parameter maps sent with HTTP requests, each seeded with the session id (sid) of the
 * last UserBean row that LitePal stores. sidParams creates that base map, and the paging and key
 * helpers add their own entries on top of it. Every helper therefore expects at least one stored
 * UserBean.
 */
package com.pelvolix.mlds.component.http;

import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.Map;

import org.litepal.crud.DataSupport;

public class BaseRequestParams {
	/**
	 * 分页请求参数 pageNumber及pageSize必须携带 其他参数另起方法
	 * @return
	 */
	public static Map<String, Object> pageParams(int pageNumber){
		Map<String, Object> map=sidParams();
		map.put("pageNumber", pageNumber);
		// Page size is fixed at 10 and city_id is sent as an empty string.
		map.put("pageSize", 10);
		map.put("city_id", "");
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		return map;
	}
	/**
	 * 分页请求参数 pageNumber及pageSize必须携带 其他参数另起方法
	 * @return
	 */
	public static Map<String, Object> pageParamsMax(int pageNumber){
		Map<String, Object> map=sidParams();
		map.put("pageNumber", pageNumber);
		// Integer.MAX_VALUE as the page size asks for the largest single page an int can express.
		map.put("pageSize", Integer.MAX_VALUE);
		map.put("city_id", "");
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		return map;
	}
	
	/**
	 * 分页请求参数 pageNumber及pageSize必须携带 其他参数另起方法
	 * @return
	 */
	public static Map<String, Object> pageParams(int pageNumber, int pageSize){
		// Unlike the other two paging helpers, the caller chooses pageSize, and sid comes only
		// from sidParams.
		Map<String, Object> map=sidParams();
		map.put("pageNumber", pageNumber);
		map.put("pageSize", pageSize);
		map.put("city_id", "");
		return map;
	}
	
	
	/**
	 * 携带sid的请求参数
	 * @return
	 */
	public static Map<String, Object> sidParams(){
		Map<String, Object> map=MapUtils.crateMap();
		map.put("sid", DataSupport.findLast(UserBean.class).getSid());
		return map;
	}
	
	/**
	 * 携带sid和其他需要携带的key与value的请求参数
	 * @param key
	 * @param value
	 * @return
	 */
	public static Map<String, Object> keyParams(String key, String value){
		Map<String, Object> map=sidParams();
		// When StringUtils.isEmpty reports the key empty, nothing is added and the plain sid map
		// is returned; value itself is stored even if it is empty.
		if(!StringUtils.isEmpty(key))
			map.put(key, value);
		return map;
	}
	
	/**
	 * 添加key与value的请求参数
	 * @param key
	 * @param value
	 * @return
	 */
	public static Map<String, Object> keyParams(Map<String, Object> parent,String key, String value){
		// A parent that MapUtils.isEmpty reports empty is replaced by a fresh sid map, so callers
		// must keep the returned map. A non-empty parent is changed in place and returned without
		// a sid being added.
		if (MapUtils.isEmpty(parent)) {
			parent=sidParams();
		}
		if(!StringUtils.isEmpty(key))
			parent.put(key, value);
		return parent;
	}
}
