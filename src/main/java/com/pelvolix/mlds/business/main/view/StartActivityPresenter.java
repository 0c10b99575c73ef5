/*
 * Runs an automatic login at app start. It clears the saved previous session id and reads the last
 * stored UserBean with LitePal. It then fetches a remote JSON configuration, stores its fields in
 * PreferencesDB, and only after that posts a login request with the stored organisation, login
 * name and password. Each network step replies through an Android Handler: message code 3 carries
 * the response body, and codes 4, 7 and 8 end in LoginListener.loginFalse. A completed login
 * replaces the stored user row and calls loginSucc.
 */
package com.pelvolix.mlds.business.main.view;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.bean.SitesBean;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 *	类描述：应用程序启动页面
 */
public class StartActivityPresenter {
	/**
	 * Receives the outcome of an attempt: loginSucc after the user row is replaced, or loginFalse
	 * with a message object that may be empty or null.
	 */
	private final  LoginListener mLoginListener;
	
	public interface LoginListener{
		public void loginSucc();
		public void loginFalse(Object info);
	};

	public StartActivityPresenter(LoginListener listener){
		mLoginListener = listener;
	} 
	/**
	 * The stored user must exist. Any exception while reading it, for example calling a getter
	 * when findLast finds no row, is reported through loginFalse and no request is sent.
	 */
	public void AutoLoginContrall(){
		// The previous session id is blanked first, so a failed attempt leaves no old sid saved.
		UserBean.savePreUserSid("");
		try{
			UserBean userBean = DataSupport.findLast(UserBean.class);
			ZXYApplication.org_name = userBean.getLogin_org();
			ZXYApplication.user_id = userBean.getMy_id();
			//拉去组织列表
			requestOrg();
		}catch(Exception e){
			e.printStackTrace();
			mLoginListener.loginFalse(e.getMessage());
		}

	}
	private void requestOrg() {
		String url = "https://config.example/app/android-config.json";
		// No parameters are sent. The reply arrives on orgHandler, which passes a code-3 body to
		// setOrg.
		RequestTask.sourceTask(url, null, orgHandler);
	}
	
	/**
	 * Handler(Callback) binds to the Looper of the thread that builds the presenter, so it must be
	 * constructed on a thread with a Looper. Returning true marks each message as consumed.
	 */
	private Handler orgHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				setOrg((String) msg.obj);
				break;
			case 4:
				// A null error payload is replaced by an empty string before it reaches the
				// listener.
				mLoginListener.loginFalse(msg.obj==null?"":msg.obj);
				break;
			case 7:
				mLoginListener.loginFalse("服务器异常");
				break;
			case 8:
				mLoginListener.loginFalse("访问超时");
				break;
			default:
				break;
			}
			return true;
		}
	});
	
	/**
	 * Stores the configuration and starts the login. An empty body stops here with loginFalse.
	 */
	private void setOrg(String result) {
		ToastUtils.log("--------->StartActivityPresenter  加载机构列表成功 "+result);
		if (StringUtils.isEmpty(result)) {
			mLoginListener.loginFalse("返回机构配置为空");
			return;
		}
		try {
			
			PreferencesDB.getInstance().setType(JsonUtils.getKeyResult(result, "type"));
			// Type "a" stores the first site's murl as the adapter URL; any other type stores it
			// as the mlds address. An empty sites list throws at get(0) and ends in the catch, so
			// no login is attempted.
			if (PreferencesDB.getInstance().getType().equals("a")) {
				List<SitesBean> adaptes = JsonUtils.parseToObjectList(JsonUtils.getKeyResult(result, "sites"), SitesBean.class);
				PreferencesDB.getInstance().setAdapterUrl(adaptes.get(0).getMurl());
			} else {
				List<SitesBean> murls = JsonUtils.parseToObjectList(JsonUtils.getKeyResult(result, "sites"), SitesBean.class);
				PreferencesDB.getInstance().setMlds(murls.get(0).getMurl());
			}
			 
			
			PreferencesDB.getInstance().setServerQrUrl(JsonUtils.getKeyResult(result, "qrurl"));
			
			PreferencesDB.getInstance().setServerVersion(JsonUtils.getKeyResult(result, "version"));

			PreferencesDB.getInstance().setServerDescription(JsonUtils.getKeyResult(result, "description"));

			PreferencesDB.getInstance().setServerDsite(JsonUtils.getKeyResult(result, "dsite"));

			PreferencesDB.getInstance().setServerDurl(JsonUtils.getKeyResult(result, "durl"));
 			 
			PreferencesDB.getInstance().setServerVDesc(JsonUtils.getKeyResult(result, "vdesc"));

			PreferencesDB.getInstance().setIsUpdata(true);
			
			String reminder = JsonUtils.getKeyResult(result, "reminderFlag");
			// Only "2", compared ignoring case, turns force update on. A missing flag or any other
			// value turns it off.
			if("2".equalsIgnoreCase(reminder)){
				PreferencesDB.getInstance().setForceUpdate(true);
			}else {
				PreferencesDB.getInstance().setForceUpdate(false);
			}
			
			// Login starts only after every preference above is written. An exception in any
			// earlier step skips it.
			requestAutoLogin();
		} catch (Exception e) {
			e.printStackTrace();
			mLoginListener.loginFalse("");
		}
	}
	private void requestAutoLogin() {
		requestLogin();
	}
	private void requestLogin() {
		String org_code = DataSupport.findLast(UserBean.class).getLogin_org();
		String str0 = DataSupport.findLast(UserBean.class).getLogin_name();
		String str1 = DataSupport.findLast(UserBean.class).getPassword();
		String phoneModel = "";
		String osVersion = "";
		// If Build cannot be read, model and OS version stay empty strings and the request is
		// still sent.
		try {
			phoneModel = android.os.Build.MODEL;
			osVersion = android.os.Build.VERSION.RELEASE;

		} catch (Exception e) {
			e.printStackTrace();
		}

		Map<String, Object> params = RequestParams.get_LOGIN(org_code, str0, str1, phoneModel, osVersion);
		String url = RequestTask.getUrl("user/login");
		RequestTask.task(url, params, loginHandler);
	}
	/**
	 * On code 3 the response is parsed into a new UserBean. The credentials are copied from the
	 * old row before deleteAll removes it, so afterwards the table holds just this one row.
	 */
	private Handler loginHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				PreferencesDB.getInstance().setLastSaveOrg(DataSupport.findLast(UserBean.class).getLogin_org());
				
				String result = (String) msg.obj;
				UserBean userBean = JsonUtils.parseToObjectBean(result, UserBean.class);
				//在清除数据库前先保存当前userSid
				UserBean.savePreUserSid(userBean.getSid());
				
				userBean.setLogin_org(DataSupport.findLast(UserBean.class).getLogin_org());
				userBean.setLogin_name(DataSupport.findLast(UserBean.class).getLogin_name());
				userBean.setPassword(DataSupport.findLast(UserBean.class).getPassword());
				DataSupport.deleteAll(UserBean.class);
				userBean.getUnread_count();
				userBean.save();
				// Receives the raw response text, not the parsed bean.
				UserBean.setIsLimitAccount(result);
				mLoginListener.loginSucc();
				break;
			case 4:
				// Codes 4 and 7 pass the payload through unchanged, so it may be null here.
				mLoginListener.loginFalse(msg.obj);
				break;
			case 7:
				mLoginListener.loginFalse(msg.obj);
				break;
			case 8:
				/*提示超时*/
				mLoginListener.loginFalse("网络超时");
				break;
			default:
				break;
			}
			return true;
		}
	});
	private  Handler mldsHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					PreferencesDB.getInstance().setMlds(JsonUtils.getKeyResult((String) msg.obj, "siteAddr"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				requestLogin();
				break;
			case 4:
				mLoginListener.loginFalse("");
				break;
			case 7:
				mLoginListener.loginFalse("");
				break;
			case 8:
				mLoginListener.loginFalse("");
				break;
			default:
				break;
			}
			return true;
		}
	});
}
