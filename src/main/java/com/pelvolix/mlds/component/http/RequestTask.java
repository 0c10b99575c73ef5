/*
 * Sends HTTP requests through HttpUtils and turns the async-http callbacks into either
 * RequestCallBack calls or numbered Handler messages. requestGet and requestPost prefix relative
 * paths with the fixed base address and hand the raw body to a RequestCallBack through
 * MyResponHandler. task, taskGet, httpParams and taskLogin replace each "id": text in the body
 * with "my_id":, parse it as JSON and post either the data or a BaseJson error to the Handler. For
 * selected business error codes, sendBroadcastToLogin sends a broadcast that the static
 * noLoginReceiver turns into a relogin popup, guarded by the shared flags isNoLogin and
 * noLoginRegistered. A static afterRefreshUI, when set, receives the code of each parsed task and
 * taskGet response.
 */
package com.pelvolix.mlds.component.http;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.http.refresh.TokenConstract;
import com.pelvolix.mlds.common.http.refresh.TokenPreImp;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.HttpUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.sfy.mlds.business.main.R;

import java.net.SocketTimeoutException;
import java.util.Map;

import org.apache.http.Header;

/**
 * 请求公共类 task 通过参数Handler进行返回。
 * 
 * msg.what 说明: 1 加载开始 2 加载中 3 成功返回数据 4 失败 5 加载结束 6 取消 7 业务错误 8 超时
 * 
 */
public class RequestTask {
	private static final String TAG = "RequestTask task";

	/**
	 * 服务器请求地址
	 * 
	 * @param path
	 * @return
	 */
	public static String getUrl(String path) {
		StringBuffer buffer = new StringBuffer("https://eclass.example/zxy-mobile-new");
		// The path goes after a single slash, so "user/info" becomes base + "/user/info", and a
		// path that starts with "/" yields a double slash.
		buffer.append("/").append(path);

		return buffer.toString();
	}

	/**
	 * 服务器请求地址（自适应地址）
	 * 
	 * @param path
	 * @return
	 */
	public static String getAUrl(String path) {
		// Joins the path the same way as getUrl, but the base is read from PreferencesDB on every
		// call instead of the fixed address.
		StringBuffer buffer = new StringBuffer(PreferencesDB.getInstance()
				.getApdaterUrl());
		buffer.append("/").append(path);

		return buffer.toString();
	}

	/**
	 * 求公共类（不提供任何返回的错误信息提示，只返回成功和失败，不会对请求结果进行操作）
	 * @param path
	 *            请求路径 方法内部已进行= url+'/'+path处理
	 * @param params
	 *            请求的参数，不需要时传 null
	 * @param back
	 *            RequestCallBack接口回调
	 * 
	 */
	public static void requestGet(String path,
								  final Map<String, Object> params, final RequestCallBack back) {
		// Delegates with a null activity, so no loading dialog is shown.
		requestGet(path, params, back, null);
	}

	/**
	 * 求公共类（不提供任何返回的错误信息提示，只返回成功和失败，不会对请求结果进行操作）
	 * @param path
	 *            请求路径 方法内部已进行url+'/'+path处理
	 * @param params
	 *            请求的参数，不需要时传 null
	 * @param back
	 *            RequestCallBack接口回调
	 * 
	 * @param mActivity
	 *            传null时不显示dialog
	 */
	public static void requestGet(String path,
								  final Map<String, Object> params,
								  final RequestCallBack back, Activity mActivity) {
		if (mActivity != null) {
			DialogUtil.showLoadingDia(mActivity);
		}
		String key = "http";
		// Any path that contains "http" anywhere is treated as a full URL and sent unchanged.
		// Other paths are joined to the fixed base by getUrl, so "api/httpStatus" would also be
		// left as it is.
		if (!path.contains(key))
			path = getUrl(path);
		// MyResponHandler forwards the body as raw text, without the id renaming or success checks
		// done by the Handler-based methods.
		HttpUtils.get(path, params, new MyResponHandler(back));
	}

	/**
	 * @param path
	 *            请求路径 方法内部已进行 url+'/'+path 处理
	 * @param params
	 *            请求的参数，不需要时传 null
	 * @param back
	 *            RequestCallBack接口回调
	 * 
	 */
	public static void requestPost(String path,
								   final Map<String, Object> params, final RequestCallBack back) {
		requestPost(path, params, back, null);
	}

	/**
	 * 求公共类（不提供任何返回的错误信息提示，只返回成功和失败，不会对请求结果进行操作）
	 * @param path
	 *            请求路径 方法内部已进行url+'/'+path处理
	 * @param params
	 *            请求的参数，不需要时传 null
	 * @param back
	 *            RequestCallBack接口回调
	 * @param mActivity
	 *            传null时不显示dialog
	 */public static void requestPost(String path,
									 final Map<String, Object> params,
									 final RequestCallBack back, Activity mActivity) {
		if (mActivity != null) {
			DialogUtil.showLoadingDia(mActivity);
		}
		String key = "http";
		// Uses the same full-URL test as requestGet.
		if (!path.contains(key))
			path = getUrl(path);
		HttpUtils.post(path, params, new MyResponHandler(back));
	}

	/**
	 * @param params
	 *            请求的参数，不需要时传 null
	 * @param handler
	 *            回调 扩展参数：args args[0] 标记1，args[1]标记2，根据业务需求进行添加，默认为null
	 * 
	 */
	public static void task(final String URL,
							final Map<String, Object> params, final Handler handler,
							final Integer... args) {
		// Unlike requestPost, URL is used exactly as given, with no base prefix added.
		HttpUtils.post(URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				// The library calls onFinish after onSuccess or onFailure, so handlers see 3, 4, 7
				// or 8 before this 5.
				handler.obtainMessage(5).sendToTarget();
			}

			@Override
			public void onCancel() {
				super.onCancel();
				handler.obtainMessage(6).sendToTarget();
			}

			@Override
			public void onStart() {
				super.onStart();
				handler.obtainMessage(1).sendToTarget();

			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
				// A message 2 goes out on every progress callback, carrying no byte counts.
				handler.obtainMessage(2).sendToTarget();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				try {

					// The body is decoded with the platform default charset. Each literal "id":
					// becomes "my_id": before parsing, so beans read my_id, while a key written as
					// "id" : with a space is left unchanged.
					ToastUtils.log(URL + " 返回：" + new String(responseBody));
					FileUtils.txtLog(
							new String(responseBody).replace("\"id\":",
									"\"my_id\":"), URL, params);
					JSONObject json = JSON.parseObject(new String(responseBody)
							.replace("\"id\":", "\"my_id\":"));
					if (JsonUtils.isRequestSuccess(json)) {
						// args[0] and args[1] become arg1 and arg2 of the message only when they
						// are non-null and non-zero. For example, args {2} sends what 3 with arg1
						// 2 and arg2 0. Args {0, 5} sends neither value, because args[1] is read
						// only when args[0] is set.
						if (args.length > 0 && args[0] != null
								&& args[0] != 0) {
							if (args.length > 1 && args[1] != null
									&& args[1] != 0) {
								handler.obtainMessage(3, args[0], args[1],
										JsonUtils.getData(json)).sendToTarget();
							} else {
								handler.obtainMessage(3, args[0], 0,
										JsonUtils.getData(json)).sendToTarget();
							}
						} else {
							handler.obtainMessage(3, JsonUtils.getData(json))
									.sendToTarget();
						}
					} else {
						// The BaseJson in message 7 is parsed from the original body, before the
						// id renaming.
						handler.obtainMessage(
								7,
								JsonUtils.parseToObjectBean(new String(
										responseBody), BaseJson.class))
								.sendToTarget();
						// Every failing code except "0011" is passed on, and sendBroadcastToLogin
						// acts on only two of them.
						if (!json.getString("code").equals("0011")) {
							sendBroadcastToLogin(json.getString("code"),
									JsonUtils.getData(json),
									json.getString("msg"));
						}
					}
					// afterRefreshUI is told the code after both success and business-error
					// responses.
					if (afterRefreshUI != null)
						afterRefreshUI.refrshUI(json.getString("code"));

				} catch (Exception e) {

					e.printStackTrace();
					// A body that is not valid JSON, or any other exception while handling it,
					// ends as message 4.
					handler.obtainMessage(4).sendToTarget();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				ToastUtils.log(error.toString());
				ToastUtils.log(URL + " - " + error.toString());
				// Timeouts get their own message 8. Every other transport error, including HTTP
				// error statuses that the library routes to onFailure, becomes message 4.
				if (error instanceof SocketTimeoutException) {
					handler.obtainMessage(8).sendToTarget();
				} else {
					handler.obtainMessage(4).sendToTarget();
				}

			}
		});
	}

	/**
	 * @param params
	 *            请求的参数，不需要时传 null
	 * @param handler
	 *            回调 扩展参数：args args[0] 标记1，args[1]标记2，根据业务需求进行添加，默认为null
	 * 
	 */
	public static void taskGet(final String URL,
							   final Map<String, Object> params, final Handler handler,
							   final Integer... args) {
		// Follows the same message protocol as task, sent as GET, with an extra branch that
		// refreshes the token when the code is 401.
		HttpUtils.get(URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				handler.obtainMessage(5).sendToTarget();
			}

			@Override
			public void onCancel() {
				super.onCancel();
				handler.obtainMessage(6).sendToTarget();
			}

			@Override
			public void onStart() {
				super.onStart();
				handler.obtainMessage(1).sendToTarget();

			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
				handler.obtainMessage(2).sendToTarget();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				try {
					// 将返回中的 "id" 字段改名为 "my_id"
					String json_ = new String(responseBody).replace("\"id\":",
							"\"my_id\":");
					ToastUtils.log(URL + " - " + json_);

					FileUtils.txtLog(
							new String(responseBody).replace("\"id\":",
									"\"my_id\":"), URL, params);
					JSONObject json = JSON.parseObject(new String(responseBody)
							.replace("\"id\":", "\"my_id\":"));

					// getIntValue reads code as a number, so a string code such as "0011" gives 11
					// here, while the later checks compare the string form. Because 401 is tested
					// first, a token failure never reaches isRequestSuccess.
					if (json.getIntValue("code") == 401) {
						// token 失效，刷新后重新请求
						new TokenPreImp(new TokenConstract.TokenView() {

							@Override
							public void refreshTokenSucc() {
								// A successful refresh repeats the whole taskGet with the same
								// arguments. The handler then receives a second run of 1 to 5, in
								// addition to the 5 from the first call's onFinish.
								taskGet(URL, params, handler, args);
							}

							@Override
							public void operatedFalse(String msg) {
								// A failed refresh is reported as a plain failure, message 4.
								handler.obtainMessage(4).sendToTarget();
							}

							@Override
							public void getTokenSucc() {

							}
						}).refreshToken();
					} else if (JsonUtils.isRequestSuccess(json)) {
						if (args.length > 0 && args[0] != null
								&& args[0] != 0) {
							if (args.length > 1 && args[1] != null
									&& args[1] != 0) {
								handler.obtainMessage(3, args[0], args[1],
										JsonUtils.getData(json)).sendToTarget();
							} else {
								handler.obtainMessage(3, args[0], 0,
										JsonUtils.getData(json)).sendToTarget();
							}
						} else {
							handler.obtainMessage(3, JsonUtils.getData(json))
									.sendToTarget();
						}
					} else {
						handler.obtainMessage(
								7,
								JsonUtils.parseToObjectBean(new String(
										responseBody), BaseJson.class))
								.sendToTarget();
						if (!json.getString("code").equals("0011")) {
							sendBroadcastToLogin(json.getString("code"),
									JsonUtils.getData(json),
									json.getString("msg"));
						}
					}
					if (afterRefreshUI != null)
						afterRefreshUI.refrshUI(json.getString("code"));

				} catch (Exception e) {

					e.printStackTrace();
					handler.obtainMessage(4).sendToTarget();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				LogUtils.getLogger().i(TAG, "-------------->onFailure()");
				LogUtils.getLogger().i(TAG, error.toString());
				ToastUtils.log(URL + " - " + error.toString());
				if (error instanceof SocketTimeoutException) {
					handler.obtainMessage(8).sendToTarget();
				} else {
					handler.obtainMessage(4).sendToTarget();
				}

			}
		});
	}

	/**
	 * 发送未登录广播，弹出重新登录框
	 * @param code
	 * @param result
	 * 
	 */
	private static void sendBroadcastToLogin(String code, String result,
											 String msg) {
		// Only the two codes handled below build a message; any other code returns without
		// broadcasting.
		String unloginMsg = "";
		if (code.equals("0504")) { // 帐号在其它地方登陆
			String json = JsonUtils.getKeyResult(result, "client_type");
			// client_type "6" shows Android, "10" shows an empty string, and any other value shows
			// IOS.
			String type = json.equals("6") ? "Android" : "10".equals(json)?"":"IOS";
			// The text is assembled as hint1 + time + hint2 + type + hint3, using string resources
			// and the time field from the result.
			unloginMsg = ResourceUtils
					.getString(R.string.commont_relogin_dialog_hint1)
					+ JsonUtils.getKeyResult(result, "time")
					+ ResourceUtils
					.getString(R.string.commont_relogin_dialog_hint2)
					+ type
					+ ResourceUtils
					.getString(R.string.commont_relogin_dialog_hint3);
		} else if (code.equals("0003")) {
			unloginMsg = ResourceUtils
					.getString(R.string.commont_relogin_dialog_hint4);
		} else {
			return;
		}

		// The receiver is registered once per process on the application context, and nothing in
		// this class unregisters it.
		if (!noLoginRegistered) {
			noLoginRegistered = true;
			ZXYApplication
					.getContext()
					.registerReceiver(noLoginReceiver,
							new IntentFilter("com.pelvolix.mlds.business.unlogin"));
		}
		Intent intent = new Intent();
		// The action must match the IntentFilter registered above for noLoginReceiver to receive
		// the intent.
		intent.setAction("com.pelvolix.mlds.business.unlogin");
		intent.putExtra("unLogin", "unLogin");
		intent.putExtra("message", unloginMsg);
		ZXYApplication.getContext().sendBroadcast(intent);
	}

	/**
	 * @param params
	 *            请求的参数
	 * @param handler
	 *            回调
	 * 
	 */
	public static void httpParams(final String URL, RequestParams params,
								  final Handler handler) {
		// Takes a prebuilt RequestParams and reports in the same way as task, but has no args
		// extension and never calls afterRefreshUI.
		HttpUtils.httpParams(URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				handler.obtainMessage(5).sendToTarget();
			}

			@Override
			public void onCancel() {
				super.onCancel();
				handler.obtainMessage(6).sendToTarget();
			}

			@Override
			public void onStart() {
				super.onStart();
				handler.obtainMessage(1).sendToTarget();

			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
				handler.obtainMessage(2).sendToTarget();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				try {
					// json_ is used only for logging; parsing below repeats the same replace.
					String json_ = new String(responseBody).replace("\"id\":",
							"\"my_id\":");
					LogUtils.getLogger().i(TAG, json_);
					JSONObject json = JSON.parseObject(new String(responseBody)
							.replace("\"id\":", "\"my_id\":"));
					if (JsonUtils.isRequestSuccess(json)) {
						handler.obtainMessage(3, JsonUtils.getData(json))
								.sendToTarget();
					} else {
						handler.obtainMessage(
								7,
								JsonUtils.parseToObjectBean(new String(
										responseBody), BaseJson.class))
								.sendToTarget();
						if (!json.getString("code").equals("0011")) {
							sendBroadcastToLogin(json.getString("code"),
									JsonUtils.getData(json),
									json.getString("msg"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(4).sendToTarget();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				LogUtils.getLogger().i(TAG, "-------------->onFailure()");
				LogUtils.getLogger().i(TAG, error.toString());
				if (error instanceof SocketTimeoutException) {
					handler.obtainMessage(8).sendToTarget();
				} else {
					handler.obtainMessage(4).sendToTarget();
				}

			}
		});
	}

	/**
	 * 返回原始字符串数据
	 * 
	 * @param params
	 *            请求的参数，不需要时传 null
	 * @param handler
	 *            回调
	 * 
	 */
	public static void sourceTask(final String URL,
								  final Map<String, Object> params, final Handler handler) {
		// Hands the body to the handler as undecoded text, with no id renaming or success check.
		HttpUtils.get(URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				handler.obtainMessage(5).sendToTarget();
			}

			@Override
			public void onCancel() {
				super.onCancel();
				handler.obtainMessage(6).sendToTarget();
			}

			@Override
			public void onStart() {
				super.onStart();
				handler.obtainMessage(1).sendToTarget();

			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
				handler.obtainMessage(2).sendToTarget();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				try {
					LogUtils.getLogger().i(TAG, new String(responseBody));
					handler.obtainMessage(3, new String(responseBody))
							.sendToTarget();
				} catch (Exception e) {
					// An exception here is only printed and no 4 is sent, so the handler gets 5
					// without any result message.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				LogUtils.getLogger().i(TAG, "-------------->onFailure()");
				LogUtils.getLogger().i(TAG, error.toString());
				// Timeouts are not separated here; every failure is message 4.
				handler.obtainMessage(4).sendToTarget();
			}
		});
	}

	/***
	 * 登陆
	 */
	public static void taskLogin(String URL, Map<String, Object> params,
								 final Handler handler) {
		// Success and business errors reach the handler, but there is no login broadcast and no
		// afterRefreshUI call, so a failed login never opens the relogin popup.
		HttpUtils.post(URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
				handler.obtainMessage(5).sendToTarget();
			}

			@Override
			public void onCancel() {
				super.onCancel();
				handler.obtainMessage(6).sendToTarget();
			}

			@Override
			public void onStart() {
				super.onStart();
				handler.obtainMessage(1).sendToTarget();

			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
				handler.obtainMessage(2).sendToTarget();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				try {
					String json_ = new String(responseBody).replace("\"id\":",
							"\"my_id\":");
					ToastUtils.log("-------------->onSuccess()  " + json_);
					LogUtils.getLogger().i(TAG, json_);
					// Unlike task, the renamed string is parsed once and reused.
					JSONObject json = JSON.parseObject(json_);
					if (JsonUtils.isRequestSuccess(json)) {
						handler.obtainMessage(3, JsonUtils.getData(json))
								.sendToTarget();
					} else {
						BaseJson baseJson = JsonUtils.parseToObjectBean(
								new String(responseBody), BaseJson.class);
						handler.obtainMessage(7, baseJson).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(4).sendToTarget();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				LogUtils.getLogger().i(TAG, "-------------->onFailure()");
				LogUtils.getLogger().i(TAG, error.toString());
				if (error instanceof SocketTimeoutException) {
					handler.obtainMessage(8).sendToTarget();
				} else {
					handler.obtainMessage(4).sendToTarget();
				}
			}
		});
	}

	/**
	 * Fallback activity for the relogin popup; nothing in this class assigns it.
	 */
	public static Activity currentActivity;
	/**
	 * Stays true while a relogin popup is pending, so further broadcasts do not open another one.
	 * It is cleared when the popup is dismissed or when creating it throws.
	 */
	public static boolean isNoLogin = false;
	/**
	 * Guards registerReceiver so that noLoginReceiver is registered only on the first broadcast.
	 */
	private static boolean noLoginRegistered = false;

	public static BroadcastReceiver noLoginReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String un = intent.getStringExtra("unLogin");
			// Only a broadcast arriving while isNoLogin is false opens the popup; later ones are
			// dropped until the flag resets.
			if (un.equals("unLogin") && !isNoLogin) {
				isNoLogin = true;
				goLogin(intent.getStringExtra("message"));
			}
		}

	};

	public static void goLogin(String message, Activity mActivity) {
		try {
			final CenterPopupWindow gotoLoginWindow = new CenterPopupWindow(
					mActivity == null ? currentActivity : mActivity, true, true);
			gotoLoginWindow.showPopup(gotoLoginWindow.getContentView());
			gotoLoginWindow
					.getTitle()
					.setText(
							ResourceUtils
									.getString(R.string.common_center_popup_title_txt));
			gotoLoginWindow.getContent().setText(message);
			gotoLoginWindow.getRightBtn().setText(
					ResourceUtils.getString(R.string.re_login));
			gotoLoginWindow.getRightBtn().setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							gotoLoginWindow
									.dismiss(new CenterPopupWindow.DismissInter() {

										@Override
										public void dissmissControll() {
											isNoLogin = false;
										}
									});
							// reLogin runs right after dismiss starts; isNoLogin is cleared
							// separately by the dismiss callback.
							reLogin();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing the flag on failure lets a later broadcast try the popup again.
			isNoLogin = false;
		}
	}

	public static void reLogin() {
		try {
			// Auto-login is turned off before any navigation happens.
			PreferencesDB.getInstance().setIsAutoLogin(false);
			// Without MainActivity.mContext, LoginActivity is started from the application
			// context, which needs FLAG_ACTIVITY_NEW_TASK, and is marked isReLogin before
			// System.exit ends the process. Otherwise MainActivity is started from its own
			// context.
			if (MainActivity.mContext == null) {
				Intent intent = new Intent(ZXYApplication.getContext(),
						LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("isReLogin", true);
				ZXYApplication.getContext().startActivity(intent);
				System.exit(0);
			} else {
				MainActivity.mContext.startActivity(new Intent(
						MainActivity.mContext, MainActivity.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void goLogin(String message) {
		goLogin(message, currentActivity);
	}

	/**
	 * Maps each async-http callback to the matching RequestCallBack method. The body is passed as
	 * raw text, and a failure becomes one of two fixed messages, one for timeout and one for any
	 * other error.
	 */
	static class MyResponHandler extends AsyncHttpResponseHandler {
		private final RequestCallBack mRequestCallBack;

		public MyResponHandler(RequestCallBack requestCallBack) {
			mRequestCallBack = requestCallBack;
		}

		@Override
		public void onFinish() {
			super.onFinish();
			mRequestCallBack.onFinish();
		}

		@Override
		public void onCancel() {
			super.onCancel();
			mRequestCallBack.onCancel();
		}

		@Override
		public void onStart() {
			super.onStart();
			mRequestCallBack.onStart();
		}

		@Override
		public void onProgress(long bytesWritten, long totalSize) {
			super.onProgress(bytesWritten, totalSize);
			// Byte counts are cast to int, so sizes above Integer.MAX_VALUE wrap; for example,
			// 3,000,000,000 becomes -1,294,967,296.
			mRequestCallBack.onProgress((int) bytesWritten, (int) totalSize);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
							  byte[] responseBody) {
			try {
				String json = new String(responseBody);
				// An exception thrown by onSucc is caught and printed, and onFalse is not called
				// for it.
				mRequestCallBack.onSucc(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
							  byte[] responseBody, Throwable error) {
			LogUtils.getLogger().i(TAG, "-------------->onFailure()");
			LogUtils.getLogger().i(TAG, error.toString());
			if (error instanceof SocketTimeoutException) {
				mRequestCallBack.onFalse("请求超时");
			} else {
				mRequestCallBack.onFalse("请求失败");
			}

		}
	}

	/**
	 * Implemented by callers of requestGet and requestPost. onSucc receives the undecoded body
	 * text, and onFalse receives a short fixed message.
	 */
	public interface RequestCallBack {
		public void onFinish();

		public void onFalse(String errorMessage);

		public void onSucc(String json);

		public void onCancel();

		public void onStart();

		public void onProgress(int bytesWritten, int totalSize);
	}

	/**
	 * A single listener shared by all requests; setting a new one replaces the old one, and null
	 * turns it off.
	 */
	public static BaseLoadRequestHandler.AfterRefreshUI afterRefreshUI;

	/**
	 * 添加回调
	 */
	public static void setAfterRefreshUI(
			BaseLoadRequestHandler.AfterRefreshUI afterRefreshUI) {
		RequestTask.afterRefreshUI = afterRefreshUI;
	}
}
