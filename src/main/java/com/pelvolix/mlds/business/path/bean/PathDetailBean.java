/*
 * Serializable detail of one learning path: its stage list, registration id, prices, cover and a
 * set of status flags kept as strings. Prices are whole ints in fen, and the flags use "0"/"1" or
 * the numeric codes listed beside each field. Several string getters turn empty values into "",
 * and getList never returns null. The bean is filled from JSON, as PathListController.parsePathDir
 * shows.
 */
package com.pelvolix.mlds.business.path.bean;

import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/***
 * 学习路径的路径详情bean
 */
public class PathDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * May be null after parsing; read it through getList, which substitutes an empty list.
	 */
	private ArrayList<PathDetailStageBean> list;
	private String register_id;			//报名id
	private String path_id;
	private String path_name;
	/**
	 * Codes 1 to 3 come from the server, while 4 to 7 are set on the client to drive the state of
	 * the apply/study button.
	 */
	private String apply_status;		//申请状态（1：待审核 2：审核不通过 3：+录取；前端控制4：未完成 5：+去学习 6：已完成 7：+查看总评；控制跳转申请按钮状态）
	/**
	 * Held in fen, so 1990 means 19.90 yuan; dividing by 100 gives the display amount.
	 */
	private int price;					//价格（分）
	private int discount_price;			//打折价格（分）
	private String is_discount;			//是否折扣（1:是 0.否）
	private String is_paid;				//是否支付(1已支付0未支付)
	private String is_scored;			//是否评价(1已评价0未评价)
	private String cover_url;			//封面图
	private String can_abandon;			//放弃按钮显示状态(0不显 1显)
	/**
	 * Its getter returns "" rather than null, so compare it with "0" or "1" directly.
	 */
	private String is_sort;				//是否排序(0/1)

	
	public String getIs_paid() {
		return is_paid;
	}
	public void setIs_paid(String is_paid) {
		this.is_paid = is_paid;
	}
	public String getIs_discount() {
		return is_discount;
	}
	public void setIs_discount(String is_discount) {
		this.is_discount = is_discount;
	}
	public int getDiscount_price() {
		return discount_price;
	}
	public void setDiscount_price(int discount_price) {
		this.discount_price = discount_price;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getCover_url() {
		return cover_url;
	}
	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}
	public String getPath_id() {
		return path_id;
	}
	public void setPath_id(String path_id) {
		this.path_id = path_id;
	}
	public String getPath_name() {
		return path_name;
	}
	public void setPath_name(String path_name) {
		this.path_name = path_name;
	}
	public String getApply_status() {
		return StringUtils.isEmpty(apply_status)?"":apply_status;
	}
	public void setApply_status(String apply_status) {
		this.apply_status = apply_status;
	}
	public String getIs_scored() {
		return StringUtils.isEmpty(is_scored)?"":is_scored;
	}
	public void setIs_scored(String is_scored) {
		this.is_scored = is_scored;
	}
	public String getCan_abandon() {
		return StringUtils.isEmpty(can_abandon)?"":can_abandon;
	}
	public void setCan_abandon(String can_abandon) {
		this.can_abandon = can_abandon;
	}
	public String getRegister_id() {
		return StringUtils.isEmpty(register_id)?"":register_id;
	}
	public void setRegister_id(String register_id) {
		this.register_id = register_id;
	}
	public String getIs_sort() {
		return StringUtils.isEmpty(is_sort)?"":is_sort;
	}
	public void setIs_sort(String is_sort) {
		this.is_sort = is_sort;
	}
	public ArrayList<PathDetailStageBean> getList() {
		// When list is null a fresh empty list is returned on every call and is not stored, so
		// items added to it are lost; use setList to attach a list.
		return list ==null ? new ArrayList<PathDetailStageBean>():list;
	}
	public void setList(ArrayList<PathDetailStageBean> list) {
		this.list = list;
	}

}
