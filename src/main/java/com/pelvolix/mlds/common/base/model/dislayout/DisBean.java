/*
 * A plain data holder for one discussion entry: twenty string fields with matching getters and
 * setters and no other logic. Extending LitePal's DataSupport lets an instance be saved to and
 * read back from the local database, and implementing Serializable lets it be put into an Intent
 * or Bundle.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import org.litepal.crud.DataSupport;

/**
 * 一条评论（讨论）；可作为列表缓存保存
 */
public class DisBean extends DataSupport implements java.io.Serializable {
	private String my_id;
	private String user_id;
	private String user_name;
	private String head_photo;
	private String content;
	private String create_time;
	/**
	 * Reply and praise counts are stored as text, like every other field here. Code that shows or
	 * changes them must parse the string first and handle null or non-numeric values itself.
	 */
	private String reply_count;
	private String praise_count;
	/**
	 * praise_status, stickie and essence are raw strings. This class checks no allowed values, so
	 * the meaning of each value is decided wherever they are compared.
	 */
	private String praise_status;
	private String stickie;
	private String essence;
	private String check_create;
	private String course_id;
	private String item_id;
	private String scorm_id;
	private String imgPath;
	private String cate_type;
	private String indicate_status;
	/**
	 * The two save_cache_ fields are ordinary columns filled in by whoever stores the entry.
	 * Nothing in this class sets them or filters on them.
	 */
	private String save_cache_user_id;
	private String save_cache_org;
	/**
	 * Each accessor below only reads or writes its own field, with no copying, trimming or
	 * validation, so null goes in and comes out unchanged.
	 */
	public String getMy_id() {
		return my_id;
	}
	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getHead_photo() {
		return head_photo;
	}
	public void setHead_photo(String head_photo) {
		this.head_photo = head_photo;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getReply_count() {
		return reply_count;
	}
	public void setReply_count(String reply_count) {
		this.reply_count = reply_count;
	}
	public String getPraise_count() {
		return praise_count;
	}
	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
	}
	public String getPraise_status() {
		return praise_status;
	}
	public void setPraise_status(String praise_status) {
		this.praise_status = praise_status;
	}
	public String getStickie() {
		return stickie;
	}
	public void setStickie(String stickie) {
		this.stickie = stickie;
	}
	public String getEssence() {
		return essence;
	}
	public void setEssence(String essence) {
		this.essence = essence;
	}
	public String getCheck_create() {
		return check_create;
	}
	public void setCheck_create(String check_create) {
		this.check_create = check_create;
	}
	public String getCourse_id() {
		return course_id;
	}
	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public String getScorm_id() {
		return scorm_id;
	}
	public void setScorm_id(String scorm_id) {
		this.scorm_id = scorm_id;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public String getCate_type() {
		return cate_type;
	}
	public void setCate_type(String cate_type) {
		this.cate_type = cate_type;
	}
	public String getIndicate_status() {
		return indicate_status;
	}
	public void setIndicate_status(String indicate_status) {
		this.indicate_status = indicate_status;
	}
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
}
