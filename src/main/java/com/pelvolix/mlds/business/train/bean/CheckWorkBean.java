/*
 * Holds attendance data as two lists, sign-in periods and leave records, and adds a helper that
 * picks the sign-in item id out of scanned JSON.
 */
package com.pelvolix.mlds.business.train.bean;

import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

import java.util.List;

/**
 * 考勤（train/class/attendanceList）：签到时段和请假记录
 */
public class CheckWorkBean {
	private List<SignInListBean> signInList;
	private List<AskLeaveListBean> askLeaveList;

	/** 签到二维码中的签到项 id：班级、课程或考勤项 id，先取驼峰命名的键 */
	public static String getSignItemId(String scanJson) {
		// Keys are tried in this order and the first non-blank value wins. For example, JSON
		// holding both "class_id" and "courseId" returns the class_id value, because "class_id"
		// comes earlier.
		for (String key : new String[]{"classId", "class_id", "courseId", "class_course_id", "class_course_attendance_id"}) {
			String id = JsonUtils.getKeyResult(scanJson, key);
			if (!StringUtils.isBlank(id)) return id;
		}
		// When no key has a non-blank value, an empty string is returned rather than null, so
		// callers test with isEmpty.
		return "";
	}

	public List<SignInListBean> getSignInList() { return signInList; }
	public void setSignInList(List<SignInListBean> signInList) { this.signInList = signInList; }
	public List<AskLeaveListBean> getAskLeaveList() { return askLeaveList; }
	public void setAskLeaveList(List<AskLeaveListBean> askLeaveList) { this.askLeaveList = askLeaveList; }

	/** 签到时段；is_signed 为 "1" 时已签到 */
	public static class SignInListBean {
		/**
		 * Every field is a String, so is_signed is compared as text.
		 */
		private String my_id, name, is_signed, begin_time, end_time;

		public String getMy_id() { return my_id; }
		public void setMy_id(String my_id) { this.my_id = my_id; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public String getIs_signed() { return is_signed; }
		public void setIs_signed(String is_signed) { this.is_signed = is_signed; }
		public String getBegin_time() { return begin_time; }
		public void setBegin_time(String begin_time) { this.begin_time = begin_time; }
		public String getEnd_time() { return end_time; }
		public void setEnd_time(String end_time) { this.end_time = end_time; }
	}

	/** 请假记录；status 为 1 时已取消 */
	public static class AskLeaveListBean {
		private String name, begin_time, end_time;
		/**
		 * Unlike the other fields this is an int, so an absent status reads as 0.
		 */
		private int status;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public String getBegin_time() { return begin_time; }
		public void setBegin_time(String begin_time) { this.begin_time = begin_time; }
		public String getEnd_time() { return end_time; }
		public void setEnd_time(String end_time) { this.end_time = end_time; }
		public int getStatus() { return status; }
		public void setStatus(int status) { this.status = status; }
	}
}
