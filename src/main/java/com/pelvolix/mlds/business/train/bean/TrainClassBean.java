/*
 * Represents one entry in a list of training classes. Because it extends LitePal's DataSupport, it
 * can be saved to and loaded from the local SQLite database through LitePal. The two save_cache
 * fields sit beside the server fields and record the user id and organization name a cached row
 * belongs to. Status fields are string codes whose meanings are listed next to them, and only
 * getTraining_count adds a default.
 */
package com.pelvolix.mlds.business.train.bean;

import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 管理后台-我的培训班
 *
 */
public class TrainClassBean extends DataSupport implements Serializable{
	private static final long serialVersionUID = 1L;
	private String my_id;//[String] ID
	private String cover;//[String] 封面
	
	private String name;//[String] 面授名称
	private String save_cache_user_id;//保存当前显示的用户ID
	/**
	 * The save_cache accessors pass values through unchanged. Whatever writes cached rows must set
	 * these fields itself, because nothing in this class fills them.
	 */
	public String getSave_cache_user_id() {
		return save_cache_user_id;
	}
	public void setSave_cache_user_id(String save_cache_user_id) {
		this.save_cache_user_id = save_cache_user_id;
	}
	public String getSave_cache_org() {
		return save_cache_org;
	}
	public void setSave_cache_org(String save_cache_org) {
		this.save_cache_org = save_cache_org;
	}
	private String save_cache_org;//保存当前显示的用户组织名称
	public String getIndicate_status() {
		return indicate_status;
	}
	public void setIndicate_status(String indicate_status) {
		this.indicate_status = indicate_status;
	}
	private String indicate_status;//面授状态（2:未开始；3:审核未通过;4:审核中，5；马上开始;6:立即报名;7:进行中;8:已结束;9：全部取消）;
	private String user_status;//用户状态（1：已报名；2：已签到；3：未完成（已报名未签到）；4：培训完成）
	/**
	 * The status codes here use a different numbering from indicate_status and from
	 * TrainClassDetail's class_status, so values must not be compared across these fields.
	 */
	private String status;//审核状态（2已通过，1未通过，3审核中，4取消）
	public String getUser_status() {
		return user_status;
	}
	public void setUser_status(String user_status) {
		this.user_status = user_status;
	}
	
	
	private String cate_type;//1面授分类、2课程分类
	
	private String begin_time;//[String] 开始时间
	private String end_time;//[String] 结束时间
	private String applied_count;//[String] 报名人数
	/**
	 * 面授收费：
	 * 1.免费
	 * 2.收费 */
	private String is_paid;
	private String is_discount;
	/**
	 * Both prices are primitive ints, so a class with no price set reads 0 for each rather than
	 * null.
	 */
	private int discount_price;//课程现价
	private int price;//课程原价
	private String training_count;//[String] 培训时长
	
	
	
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
	public String getMy_id() {
		return my_id;
	}
	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
	public String getBegin_time() {
		return begin_time;
	}
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getApplied_count() {
		return applied_count;
	}
	public void setApplied_count(String applied_count) {
		this.applied_count = applied_count;
	}
	/**
	 * An empty training_count reads as "0", so the duration text a caller receives is never empty.
	 */
	public String getTraining_count() {
		return StringUtils.isEmpty(training_count) ? "0" :training_count;
	}
	public void setTraining_count(String training_count) {
		this.training_count = training_count;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCate_type() {
		return cate_type;
	}
	public void setCate_type(String cate_type) {
		this.cate_type = cate_type;
	}
	

}
