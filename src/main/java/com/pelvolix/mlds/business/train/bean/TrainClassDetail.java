/*
 * Holds the detail of one training class: descriptive text, lecturers as LecturerBean items,
 * schedule entries as ScheduleBean items, pricing, and many string flags that switch features on
 * or off. Per the field comments, most flags use "1" and "2". A few getters give defaults for
 * empty values: name, user_status and pre_exam_id become "", cancel_status becomes "1", and
 * is_signed becomes "2". train_help goes through showTemporaryIsEmpty and train_introduction
 * through StringUtils.isEmptyDesc. Every other getter returns the stored value, and every setter
 * stores what it receives.
 */
package com.pelvolix.mlds.business.train.bean;

import com.pelvolix.mlds.common.base.bean.BaseBean;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 面授详情
 *
 */
public class TrainClassDetail extends BaseBean implements Serializable{
	/**
	 * Matches the value "1" that the class_type comment gives for an online training class, for
	 * comparing against getClass_type().
	 */
	public static final String TRAINCLASS_ONLINE = "1";
	private static final long serialVersionUID = 1L;
	
	private String my_id;//[string] 面授id
	private String name;//[string] 面授名称
	private String train_introduction;//[string] 面授简介
	private String train_help;//[string] 培训帮助
	private String identity;//[string] 身份(1:未报名；2：已报名)
	private String user_status;//[string] 用户状态
	private String class_status;//[string] 面授状态（1:已取消；2：已通过；3:审核中；）
	private String cover;//[string] 内容图片
	
	private List <LecturerBean>list;//[Array] 讲师
	
	private String site_map_url;//[string] 交通详情
	private String has_paper;//[string] 是否有培训分组（1：是；2：否）
	private String has_community;//[string] 是否有入群操作（1：是；2：否）
	private String community_id;//[string] 群id
	private String is_signed;//[string] 是否显示返回
	
	private String pre_exam_id;//:[string] 前置考试id
	private String cancel_status;// 是否取消评价按钮（1:显示；2：不显示）
	private String manager_phone;// 面授电话
	private String train_data;// 是否培训资料按钮（1:显示；2：不显示）
	private String attendance;// 是否考勤（1:用；2：不用）
	
	private String work_attachment_name;// 提交实战作业压缩包名称
	private String work_attachment_path;// 提交实战作业压缩包路径
	private String work_description ;// 提交实战作业 
	private String train_data_url ;// 巩固作业
	
	/**
	 * As in TrainClassBean, the prices are ints that read 0 when absent. is_discount and is_paid
	 * stay strings and are returned raw.
	 */
	private int price;
	private int discount_price;
	private String is_discount;
	private String is_paid;
	
	private String pre_study_is_check;//[string] 前置学习是否检测按钮（1:显示；2：不显示）
	private String pre_study_pass_score;//[string] 分数是否检测按钮（1:显示；2：不显示）
	private String org_assess_id;//[string] 组织评价id
	private String org_assess_way;//[string] 组织评价方式（1:仅限一次；2：无限次）
	private String is_org_assess;//[string] 是否组织评价按钮（1:显示；2：不显示）
	private String assess_name;//[string] 标准化成绩名称
	private String assess_url;//[string] 标准化成绩地址
	
	private List<ScheduleBean> schedule_list;//[Array] 日程安排实体
	private String class_type;//[string] 面授类型（1：线上面授；）
	/**
	 * Both counts are primitive ints, so a class that never received them reads an upper limit of
	 * 0 and a sign-up count of 0. These are the same values an explicit zero would give.
	 */
	private int upper_limit_count;//[int] 人数上限
	private int sign_up_count;//[int] 报名人数
	private String allow_others_join;//[string] 评价页面是否显示配课领导评价同事按钮（1:显示；2：不显示）
	private String is_allow_leave;//是否允许请假 1:是 2:否
	private String is_done;//[string]培训结束 是否完成
	
	public String getAssess_url() {
		return assess_url;
	}

	public void setAssess_url(String assess_url) {
		this.assess_url = assess_url;
	}

	public String getAssess_name() {
		return assess_name;
	}

	public void setAssess_name(String assess_name) {
		this.assess_name = assess_name;
	}

	public String getAllow_others_join() {
		return allow_others_join;
	}

	public void setAllow_others_join(String allow_others_join) {
		this.allow_others_join = allow_others_join;
	}

	public String getIs_done() {
		return is_done;
	}

	public void setIs_done(String is_done) {
		this.is_done = is_done;
	}

	public String getOrg_assess_id() {
		return org_assess_id;
	}

	public void setOrg_assess_id(String org_assess_id) {
		this.org_assess_id = org_assess_id;
	}

	public String getOrg_assess_way() {
		return org_assess_way;
	}

	public void setOrg_assess_way(String org_assess_way) {
		this.org_assess_way = org_assess_way;
	}

	public String getIs_org_assess() {
		return is_org_assess;
	}

	public void setIs_org_assess(String is_org_assess) {
		this.is_org_assess = is_org_assess;
	}

	public String getPre_study_is_check() {
		return pre_study_is_check;
	}

	public void setPre_study_is_check(String pre_study_is_check) {
		this.pre_study_is_check = pre_study_is_check;
	}

	public String getPre_study_pass_score() {
		return pre_study_pass_score;
	}

	public void setPre_study_pass_score(String pre_study_pass_score) {
		this.pre_study_pass_score = pre_study_pass_score;
	}

	public String getManager_phone() {
		return manager_phone;
	}

	public void setManager_phone(String manager_phone) {
		this.manager_phone = manager_phone;
	}

	public String getTrain_data() {
		return train_data;
	}

	public void setTrain_data(String train_data) {
		this.train_data = train_data;
	}

	public String getWork_attachment_name() {
		return work_attachment_name;
	}

	public void setWork_attachment_name(String work_attachment_name) {
		this.work_attachment_name = work_attachment_name;
	}

	public String getWork_attachment_path() {
		return work_attachment_path;
	}

	public void setWork_attachment_path(String work_attachment_path) {
		this.work_attachment_path = work_attachment_path;
	}

	public String getWork_description() {
		return work_description;
	}

	public void setWork_description(String work_description) {
		this.work_description = work_description;
	}

	public String getTrain_data_url() {
		return train_data_url;
	}

	public void setTrain_data_url(String train_data_url) {
		this.train_data_url = train_data_url;
	}

	public String getAttendance() {
		return attendance;
	}

	public void setAttendance(String attendance) {
		this.attendance = attendance;
	}

	public String getIs_allow_leave() {
		return is_allow_leave;
	}

	public void setIs_allow_leave(String is_allow_leave) {
		this.is_allow_leave = is_allow_leave;
	}

	private String audit_flag;//[string] 是否允许外部学习者请假,外部学习者顾名思义就是只能自己在考勤页面进行签到，某天没有赶上时间签到的到了晚上之后，在问题列表中能够看到自己点击问题列表详情进行请假申请。(1:是，2：否)
	
	/**
	 * The audit_flag accessors store and return the value unchanged, with no default for the
	 * "1"/"2" codes listed in the field comment.
	 */
	public String getAudit_flag() {
		return audit_flag;
	}

	public void setAudit_flag(String audit_flag) {
		this.audit_flag = audit_flag;
	}

	public int getUpper_limit_count() {
		return upper_limit_count;
	}

	public void setUpper_limit_count(int upper_limit_count) {
		this.upper_limit_count = upper_limit_count;
	}

	public int getSign_up_count() {
		return sign_up_count;
	}

	public void setSign_up_count(int sign_up_count) {
		this.sign_up_count = sign_up_count;
	}

	public String getClass_type() {
		return class_type;
	}

	public void setClass_type(String class_type) {
		this.class_type = class_type;
	}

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

	/**
	 * Returns "" rather than null when name is empty, so callers can place it straight into text
	 * without a null check.
	 */
	public String getName() {
		return StringUtils.isEmpty(name) ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Empty handling is delegated to StringUtils.isEmptyDesc, a different helper from train_help's
	 * showTemporaryIsEmpty, so the two fields may show different fallback text.
	 */
	public String getTrain_introduction() {
		return StringUtils.isEmptyDesc(train_introduction);
	}

	public void setTrain_introduction(String train_introduction) {
		this.train_introduction = train_introduction;
	}

	public String getTrain_help() {
		return super.showTemporaryIsEmpty(train_help);
	}

	public void setTrain_help(String train_help) {
		this.train_help = train_help;
	}

	/**
	 * Uses the same empty-to-"" rule as getName. Any other user_status code passes through
	 * unchanged.
	 */
	public String getUser_status() {
		return StringUtils.isEmpty(user_status) ? "" : user_status;
	}

	public void setUser_status(String user_status) {
		this.user_status = user_status;
	}

	public String getClass_status() {
		return class_status;
	}

	public void setClass_status(String class_status) {
		this.class_status = class_status;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	/**
	 * The lecturer list is returned as stored and is null if never set. Display fallbacks for each
	 * lecturer come from LecturerBean's getters.
	 */
	public List<LecturerBean> getList() {
		return list;
	}

	public void setList(List<LecturerBean> list) {
		this.list = list;
	}

	public String getSite_map_url() {
		return site_map_url;
	}

	public void setSite_map_url(String site_map_url) {
		this.site_map_url = site_map_url;
	}

	public String getHas_paper() {
		return has_paper;
	}

	public void setHas_paper(String has_paper) {
		this.has_paper = has_paper;
	}

	public String getHas_community() {
		return has_community;
	}

	public void setHas_community(String has_community) {
		this.has_community = has_community;
	}

	/**
	 * Both an empty value and the four-character text "null" read as "2". Any other value is
	 * returned as stored. Example: after setIs_signed("null"), getIs_signed() gives "2", while "1"
	 * stays "1".
	 */
	public String getIs_signed() {
		return StringUtils.isEmpty(is_signed) || "null".equals(is_signed) ? "2" : is_signed;
	}

	public void setIs_signed(String is_signed) {
		this.is_signed = is_signed;
	}

	public String getCommunity_id() {
		return community_id;
	}

	public void setCommunity_id(String community_id) {
		this.community_id = community_id;
	}


	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	/**
	 * An empty pre_exam_id becomes "", so a caller checking for a pre-exam can test for empty text
	 * without also testing for null.
	 */
	public String getPre_exam_id() {
		return StringUtils.isEmpty(pre_exam_id) ? "" : pre_exam_id;
	}

	public void setPre_exam_id(String pre_exam_id) {
		this.pre_exam_id = pre_exam_id;
	}

	/**
	 * An empty cancel_status reads as "1", which the field comment gives as the value that shows
	 * the cancel-evaluation button. The button is therefore shown by default.
	 */
	public String getCancel_status() {
		return StringUtils.isEmpty(cancel_status) ? "1" : cancel_status;
	}

	public void setCancel_status(String cancel_status) {
		this.cancel_status = cancel_status;
	}

	/**
	 * Returned as stored and null if never set. Each entry applies ScheduleBean's own fallbacks in
	 * its getters.
	 */
	public List<ScheduleBean> getSchedule_list() {
		return schedule_list;
	}

	public void setSchedule_list(List<ScheduleBean> schedule_list) {
		this.schedule_list = schedule_list;
	}
	
	/**
	 * Reads the fields directly, not through the getters, so unset values print as null instead of
	 * the getter defaults. It covers only the fields declared from my_id through cancel_status.
	 * manager_phone, the prices, schedule_list and the later flags do not appear.
	 */
	@Override
	public String toString() {
		return "TrainClassDetail{my_id='" + my_id + "', name='" + name
				+ "', train_introduction='" + train_introduction + "', train_help='"
				+ train_help + "', identity='" + identity + "', user_status='"
				+ user_status + "', class_status='" + class_status + "', list="
				+ list + ", site_map_url='" + site_map_url + "', has_paper='"
				+ has_paper + "', has_community='" + has_community
				+ "', community_id='" + community_id + "', is_signed='" + is_signed
				+ "', cover='" + cover + "', pre_exam_id='" + pre_exam_id
				+ "', cancel_status='" + cancel_status + "'}";
	}
	

}
