/*
 * Lets the user change their password. The typed old password is compared with the one saved in
 * the most recent local UserBean record, and the new one is checked for length, confirmation and
 * character mix. Both passwords are then DES-encrypted and sent to "user/updatePassword". The
 * reply reaches mHandler: on success the fields are cleared and the new password replaces both
 * myPassWord and the stored UserBean value. The progress dialog also acts as a guard, because
 * replies that arrive while it is not showing are ignored.
 */
package com.pelvolix.mlds.business.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.myview.button.MyTextSwitcher;
import com.pelvolix.mlds.common.myview.dialog.MyDialog;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.DESUtils;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;

/**
 * 修改用户密码
 *介绍：修改用户的新旧密码
 */
@SuppressLint("HandlerLeak")
public class UpdataPasswordActivity extends BaseActivity implements View.OnClickListener{
	
	TextView common_activity_title_textview;
	//旧密码
	private EditText user_old_password_edit;
	private ImageView del_old_password_btn;
	//新密码
	private EditText user_new_password_edit;
	private ImageView del_new_password_btn;
	//确认新密码
	private EditText user_new_confirm_password;
	private ImageView del_new_confirm_password_btn;
	//确认按钮
	private Button sure_updata_password_btn;
	private Context context;
	/**
	 * Created anew for each submitted request; the handler treats "exists and showing" as the sign
	 * that a reply is still awaited.
	 */
	private MyDialog dialog;
	private TitleView title;
	/**
	 * In-memory copy of the stored password, loaded in initView and replaced after a successful
	 * change; the old-password check compares against it exactly and case-sensitively.
	 */
	private String myPassWord;
	/**
	 * Holds the new password between sending the request and the success reply, so the handler can
	 * save it.
	 */
	private String updatePassWord;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_updata_password_page);
		context = this;
		initView();
	}
	//初始化控件
	private void initView() {
		user_old_password_edit = (EditText) findViewById(R.id.user_old_password_edit);
		user_new_password_edit = (EditText) findViewById(R.id.user_new_password_edit);
		user_new_confirm_password = (EditText) findViewById(R.id.user_new_confirm_password);
		del_old_password_btn = (ImageView) findViewById(R.id.del_old_password_btn);
		del_new_password_btn = (ImageView) findViewById(R.id.del_new_password_btn);
		del_new_confirm_password_btn = (ImageView) findViewById(R.id.del_new_confirm_password_btn);
		// Gives the old-password field the cursor and toggles the soft keyboard so typing can
		// start at once.
		user_old_password_edit.setFocusable(true);
		user_old_password_edit.setFocusableInTouchMode(true);// 默认获取光标
		user_old_password_edit.requestFocus();
		InputMethodManagerUtils.toggleSoftInput(this);
		//初始化标题bar
		title = (TitleView) findViewById(R.id.layout_title);
		title.setTitleAndBackEvent(ResourceUtils.getString(R.string.updata_password));
		
		//确定修改按钮
		sure_updata_password_btn = (Button) findViewById(R.id.sure_updata_password_btn);
		
		del_old_password_btn.setOnClickListener(this);
		del_new_password_btn.setOnClickListener(this);
		del_new_confirm_password_btn.setOnClickListener(this);
		sure_updata_password_btn.setOnClickListener(this);
		
		// Each field is paired with its own clear icon; the icon clicks themselves are handled in
		// onClick.
		user_old_password_edit.addTextChangedListener(new MyTextSwitcher(del_old_password_btn, user_old_password_edit));
		user_new_password_edit.addTextChangedListener(new MyTextSwitcher(del_new_password_btn, user_new_password_edit));
		user_new_confirm_password.addTextChangedListener(new MyTextSwitcher(del_new_confirm_password_btn, user_new_confirm_password));
		
		/*获取账号存储在本地数据库里面的密码*/
		myPassWord=DataSupport.findLast(UserBean.class).getPassword();
	}
	/**
	 * Each clear icon empties only its own field. The confirm button checks the network first and
	 * passes trimmed texts, so leading or trailing spaces never count toward length or matching.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.del_old_password_btn:
			this.user_old_password_edit.setText("");
			break;
		case R.id.del_new_password_btn:
			this.user_new_password_edit.setText("");
			break;
		case R.id.del_new_confirm_password_btn:
			this.user_new_confirm_password.setText("");
			break;
		case R.id.sure_updata_password_btn:
			// The network is checked here and again in sendRequest.
			if (!PhoneUtils.isNetworkOk(this)) {
				ToastUtils.show(this, ResourceUtils.getString(R.string.common_network_wrong));
				return;
			} else {
				String oldPassword = user_old_password_edit.getText().toString().trim();
				String newPassword = user_new_password_edit.getText().toString().trim();
				String newconfirmPasswordStr = user_new_confirm_password.getText().toString().trim();
				isPasswordRight(oldPassword,newPassword,newconfirmPasswordStr);
			}
			break;
		}
	}
	/**
	 * 判断密码是否正确
	 * @param oldPassword
	 * @param newPassword
	 * @param newconfirmPassword
	 */
	private void isPasswordRight(String oldPassword, String newPassword, String newconfirmPassword) {
		// The length comes from the trimmed new password and is taken before any check runs.
		int pwdLength=newPassword.length();
		// Checks run in order and the first failure shows its toast and stops. For example, an
		// empty old password gives the old_password message even when the new fields are also
		// wrong.
		if ("".equals(oldPassword)) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.old_password));
		} else if (!myPassWord.equals(oldPassword)) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.old_password_error));
		} else if ("".equals(newPassword)) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.new_password));
		} else if (pwdLength<6||pwdLength>20) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.password_length));
		} else if ("".equals(newconfirmPassword)) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.password_confirmation));
		} else if (!newPassword.equals(newconfirmPassword)) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.two_password_not_match));
		} else {
			// matches() needs the whole string to fit. "123456" (digits only) and, below, "abcdef"
			// (letters only) are rejected. "abc123" or any string with a character outside both
			// classes passes.
			Pattern p1 = Pattern.compile("[0-9]*");
			Matcher m1 = p1.matcher(newPassword);
			if (m1.matches()) {
				ToastUtils.show(this, ResourceUtils.getString(R.string.main_regist_pwd_fit_empty));
				return;
			}
			Pattern p2 = Pattern.compile("[a-zA-Z]*");
			Matcher m2 = p2.matcher(newPassword);
			if (m2.matches()) {
				ToastUtils.show(this, ResourceUtils.getString(R.string.main_regist_pwd_fit_empty));
				return;
			}
			// The dialog stays up until the handler cancels it on a reply.
			dialog = new MyDialog(this);
			dialog.show();
			/*记录新密码*/
			updatePassWord=newPassword;
			// Old and new passwords are both encrypted with DESUtils.encryptStr using the same key
			// string before RequestParams builds the map.
			sendRequest(RequestParams.get_UPDATEPWD(DESUtils.encryptStr(oldPassword, "YOUR_KEY"),DESUtils.encryptStr(newPassword, "YOUR_KEY")));
		}
	}
	/**
	 * 发送请求
	 * @param params
	 */
	private void sendRequest(Map<String, Object> params) {
		// With no network, no request is made.
		if (!PhoneUtils.isNetworkOk(context)) {
			ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
		// RequestTask reports the outcome to mHandler as a Message whose what value selects the
		// branch.
		RequestTask.task(RequestTask.getUrl("user/updatePassword"), params, mHandler);
	}
	/**
	 * 回调函数
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			BaseJson json = null;
			// Replies with no active dialog are dropped, so no branch below runs for them.
			if (dialog == null || !dialog.isShowing()) {
				return;
			}
			switch (msg.what) {
			// what 3 is the success path.
			case 3:
				dialog.cancel();
				ToastUtils.show(context, ResourceUtils.getString(R.string.please_use_the_new_password_at_next_login));
				user_old_password_edit.setText("");
				user_new_password_edit.setText("");
				user_new_confirm_password.setText("");
				/*记录新密码*/
				myPassWord=updatePassWord;
				UserBean user = DataSupport.findLast(UserBean.class);
				user.setPassword(updatePassWord);
				user.save();
				break;
			// what 7 carries a BaseJson in msg.obj; its message is toasted unless the code is
			// "0504" or "0003", which stay silent.
			case 7:
				json = (BaseJson) msg.obj;
				dialog.cancel();
				if (!json.getCode().equals("0504")) {
					if (!json.getCode().equals("0003")) {
						ToastUtils.show(mActivity, json.getMsg());
					}
				}
				break;
			}
		}
	};
}
