/*
 * Submits a report. The screen builds one radio button per report type from a string array,
 * requires a non-blank note, and collects the request fields for SysDisController. The target ids
 * come either from a serialized CommentOprateBean (when sysInter is true) or from the plain
 * businessId and objectType extras. The checked radio id doubles as the report type code, so the
 * button ids must match the server's type numbering.
 */
package com.pelvolix.mlds.business.question.view.operate;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.model.dislayout.SysDisController;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报：选举报类型、写说明后提交（sys/operateAccuse，由 SysDisController 发出；举报成功后它会关闭本页）。
 * 来自讨论弹窗时 extra 为 objectType、businessId；来自评论弹窗时 sysInter 为 true，commentOprateBean 带对象与业务
 */
public class QReportActivity extends SimpleActivity {
	private RadioGroup typeGroup;

	@Override
	protected int getContentLayout() {
		return R.layout.question_activity_report;
	}

	@Override
	protected void initEvent() {
		setTitle(R.string.question_report_title);
		typeGroup = (RadioGroup) findViewById(R.id.report_types);
		String[] types = ResourceUtils.getStringArray(R.array.question_report_types);
		for (int i = 0; i < types.length; i++) {
			RadioButton rb = new RadioButton(this);
			// Ids start at 1, so three types give buttons 1, 2 and 3.
			rb.setId(i + 1);// 举报类型id
			rb.setText(types[i]);
			typeGroup.addView(rb);
		}
		// The first type is preselected so a checked id always exists when the form is sent.
		typeGroup.check(1);
		findViewById(R.id.report_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() != R.id.report_submit) return;
		String note = ((EditText) findViewById(R.id.report_note)).getText().toString().trim();
		// A blank note stops the submit with a toast.
		if (note.length() == 0) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.question_report_note_empty));
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(SysDisController.REQUEST_TYPE, SysDisController.JUBAO);
		params.put(SysDisController.ACCUSENOTE, note);
		// With the second button checked this sends "2".
		params.put(SysDisController.TYPE, String.valueOf(typeGroup.getCheckedRadioButtonId()));
		if (getIntent().getBooleanExtra("sysInter", false)) {
			// When sysInter is true, the commentOprateBean extra has to be present, because its
			// getters are called with no null check.
			CommentOprateBean bean = (CommentOprateBean) getIntent().getSerializableExtra("commentOprateBean");
			params.put(SysDisController.OBJECT_ID, bean.getObjectId());
			params.put(SysDisController.OBJECT_TYPE, bean.getObjectType());
			params.put(SysDisController.BUSINESS_TYPE, bean.getBusinessType());
			params.put(SysDisController.BUSINESS_ID, bean.getBussionId());
		} else {
			String id = getIntent().getStringExtra("businessId");
			String type = getIntent().getStringExtra("objectType");
			params.put(SysDisController.OBJECT_ID, id);
			params.put(SysDisController.OBJECT_TYPE, type);
			// A discussion report uses the same value for both the object and the business fields.
			params.put(SysDisController.BUSINESS_TYPE, type);
			params.put(SysDisController.BUSINESS_ID, id);
		}
		// No callback is passed; success handling is left to SysDisController.
		new SysDisController(this, null).startRequest(params);
	}
}
