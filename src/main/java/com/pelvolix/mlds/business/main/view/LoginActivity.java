/*
 * Drives the login screen: it collects organisation, account and password, and hands them with the
 * device model and OS version to LoginHandler, which reports back through loginSucc and
 * loginFalse. initView fills the fields from the last saved UserBean and the last saved
 * organisation, and wires text watchers that brighten the login button only when all three fields
 * are non-blank. A failed login that asks for a verification code reveals a code row whose picture
 * is built from the code sent by the server and can be refreshed by tapping it. The fields can
 * also be refilled by onNewIntent or by the result of the find-password screen.
 */
package com.pelvolix.mlds.business.main.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.common.BaseRequestCallBack;
import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.bean.LoginParams;
import com.pelvolix.mlds.business.main.controller.LoginHandler;
import com.pelvolix.mlds.business.main.controller.LoginOrgHandler;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.myview.button.MyOnFocusChangeListener;
import com.pelvolix.mlds.common.myview.layout.HiddenKeyBookLayout;
import com.pelvolix.mlds.common.myview.shortcut.ShortcutBadger;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.AnimUtils;
import com.pelvolix.mlds.common.utils.CheckCodeUtil;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * Registered as the click listener for the clear buttons, the hotline, the find-password link and
 * the organisation arrow, and passed to LoginHandler as its callback interface.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginHandler.LoginInterface {
    private EditText userOrg;
    private ImageView stretchImage;
    private Button loginBtn;
    private LinearLayout mLlOrgView;


    private EditText userPassWord;
    private EditText userAccount;

    private ImageView delAccountbtn;
    private ImageView delPassWordbtn;

    private TextView tel;
    private TextView tv_findpwd;

    private HiddenKeyBookLayout layoutMain;

    /**
     * Read from the launching intent's "isReLogin" extra and defaults to false when it is absent.
     */
    private boolean isReLogin;
    /**
     * Starts as "", but onCreate overwrites it with getStringExtra, so it is null when the
     * launching intent lacks the extra; the same holds for type.
     */
    private String id = "";
    private String type = "";

    /**
     * Verification-code row; it is hidden until loginFalse sees a reply with isIfVcode, and its
     * visibility decides whether startLogin demands a code and whether getLoginParams sends one.
     */
    private View mCheckCodeRoot;

    private EditText mEtCheckCode;
    /**
     * Set only in the lazy setup inside loginFalse, so a non-null value also means that setup has
     * run and mCheckBitmap has been assigned.
     */
    private ImageView mIvCheckCode;
    private ImageView mIvDelCheckCode;
    private Bitmap mCheckBitmap;

    @Override
    protected void onResume() {
        super.onResume();
        // Clears a static flag on MainActivity every time this screen comes to the foreground.
        MainActivity.canShowKlDia = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_login);
        AnimUtils.enlarge(this, (ImageView) findViewById(R.id.login));
        Intent itent = getIntent();
        // When extras are missing, getBooleanExtra falls back to false, while getStringExtra
        // returns null.
        if (itent != null) {
            isReLogin = itent.getBooleanExtra("isReLogin", false);
            id = itent.getStringExtra("id");
            type = itent.getStringExtra("type");
        }
        // initView has to run before initProperty, which reads the field texts that initView
        // loads.
        initView();
        initProperty();
        try {
            // Created for its constructor's effect only; any exception is printed so that the
            // screen still opens.
            new LoginOrgHandler(this, loadDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asks for storage permission only if either the read or the write permission is missing.
        requestPermission();
    }

    //申请读写手机的权限
    public void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.log("申请权限");
            // Both permissions are requested together under request code 100, and this activity
            // handles no permission result.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        }
    }

    public void startLogin(View view) {
      // The code is mandatory only while the code row is visible; a blank code shows a hint and
      // sends no login.
      if(mCheckCodeRoot.getVisibility()==View.VISIBLE){
          if (StringUtils.isBlank(mEtCheckCode.getText().toString())) {
              ToastUtils.show(R.string.main_login_user_check_hint);
              return;
          }
      }
        // A new handler is made for every attempt, with this activity as its result callback.
        new LoginHandler(this, loadDialog, getLoginParams(),this);
    }

    private LoginParams getLoginParams() {
        String android_phoneModel = "";
        String android_phoneVersion = "";
        // If reading the Build fields throws, the device model and version are sent as empty
        // strings.
        try {
            android_phoneModel = Build.MODEL;
            android_phoneVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginParams loginParams;
        // The six-argument form carries the verification code, which is not trimmed, unlike
        // organisation, account and password.
        if( mCheckCodeRoot.getVisibility() == View.VISIBLE){
            loginParams = new LoginParams(userOrg.getText()
                    .toString().trim(), userAccount.getText().toString()
                    .trim(), userPassWord.getText().toString().trim(),
                    android_phoneModel, android_phoneVersion,mEtCheckCode.getText().toString());
        }else {
            loginParams = new LoginParams(userOrg.getText()
                    .toString().trim(), userAccount.getText().toString()
                    .trim(), userPassWord.getText().toString().trim(),
                    android_phoneModel, android_phoneVersion);
        }
        return  loginParams;

    }

    private void initView() {
        mCheckCodeRoot = findViewById(R.id.user_check_layout);
        layoutMain = findViewById(R.id.main_login_layout);
        userOrg = findViewById(R.id.user_org_edit);
        stretchImage = findViewById(R.id.up_down_image);
        stretchImage.setOnClickListener(this);

        loginBtn = findViewById(R.id.loginBtn);

        mLlOrgView = findViewById(R.id.ll_auto_org);

        userAccount = findViewById(R.id.user_account_edit);
        userPassWord = findViewById(R.id.user_password_edit);
        delAccountbtn = findViewById(R.id.del_account_btn);
        delPassWordbtn = findViewById(R.id.del_password_btn);
        tel = findViewById(R.id.hotline);
        tv_findpwd = findViewById(R.id.tv_findpwd);

        EmojiFilter.filtEmojiEditText(this, userAccount);//过滤表情
        EmojiFilter.filtEmojiEditText(this, userPassWord);

        delAccountbtn.setOnClickListener(this);
        delPassWordbtn.setOnClickListener(this);

        tel.setOnClickListener(this);
        // Each of the three watchers applies the same rule: white text only when its own field and
        // the other two are all non-blank after trimming. For example, organisation "abc", account
        // "  " and any password leave the button dimmed.
        userAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button follows this field's trimmed text, so a field holding only
                // spaces shows no clear button.
                if (editable.toString().trim().length() != 0) {
                    delAccountbtn.setVisibility(View.VISIBLE);
                } else {
                    delAccountbtn.setVisibility(View.GONE);
                }
                if (editable.toString().trim().length() != 0
                        && userPassWord.getText().toString().trim().length() != 0
                        && userOrg.getText().toString().trim().length() != 0) {
                    // This changes only the text colour; it does not enable or disable the button.
                    loginBtn.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    loginBtn.setTextColor(Color.parseColor("#5FFFFFFF"));
                }
            }
        });


        userPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() != 0) {
                    delPassWordbtn.setVisibility(View.VISIBLE);
                } else {
                    delPassWordbtn.setVisibility(View.GONE);
                }
                if (editable.toString().trim().length() != 0
                        && userAccount.getText().toString().trim().length() != 0
                        && userOrg.getText().toString().trim().length() != 0) {
                    loginBtn.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    loginBtn.setTextColor(Color.parseColor("#5FFFFFFF"));
                }
            }
        });

        userOrg.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() != 0
                        && userPassWord.getText().toString().trim().length() != 0
                        && userAccount.getText().toString().trim().length() != 0) {
                    loginBtn.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    loginBtn.setTextColor(Color.parseColor("#5FFFFFFF"));
                }

            }
        });


        // MyOnFocusChangeListener receives each field with its clear button, so focus changes can
        // also set that button's visibility.
        userAccount.setOnFocusChangeListener(new MyOnFocusChangeListener(delAccountbtn, userAccount));
        userPassWord.setOnFocusChangeListener(new MyOnFocusChangeListener(delPassWordbtn, userPassWord));

        // 写入上一次登录的账号密码
        UserBean userInfo = DataSupport.findLast(UserBean.class);
        if (userInfo != null) {
            // setText fires the watchers above, which would show the clear buttons for the
            // restored text, so the next two lines hide them again.
            userAccount.setText(userInfo.getLogin_name());
            userPassWord.setText(userInfo.getPassword());
        }
        delAccountbtn.setVisibility(View.GONE);
        delPassWordbtn.setVisibility(View.GONE);
        // Any touch on the main layout closes the organisation history list and resets the arrow;
        // returning false lets the touch continue to other handlers.
        layoutMain.setOnTouchListener(new HiddenKeyBookLayout.MyOnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mLlOrgView.setVisibility(View.GONE);
                stretchImage
                        .setBackgroundDrawable(getResources().getDrawable(R.drawable.main_login_txt_down));
                return false;
            }
        });
        tv_findpwd.setOnClickListener(this);

        // The organisation is filled last, and its watcher recomputes the button colour now that
        // all three fields may hold text.
        userOrg.setText(PreferencesDB.getInstance().getLastSaveOrg());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent rather than the one that
        // first launched the screen.
        setIntent(intent);
        userOrg.setText(getIntent().getStringExtra("org"));
        userAccount.setText(getIntent().getStringExtra("account"));
        userPassWord.setText(getIntent().getStringExtra("psw"));
    }

    private void cleanApplyCount() {
        try {
            // Sets the app's launcher badge count to zero; failures are only printed.
            ShortcutBadger.applyCount(mActivity, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initProperty() {
        // Recomputes the button colour from the restored values, in the same way as the watchers,
        // in case the restored fields ran no watcher.
        if (userOrg.getText().toString().trim().length() != 0
                && userAccount.getText().toString().trim().length() != 0
                && userPassWord.getText().toString().trim().length() != 0) {
            loginBtn.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            loginBtn.setTextColor(Color.parseColor("#5FFFFFFF"));
        }
        cleanApplyCount();
    }

    /**
     * Fills the organisation field from a chosen history entry, closes the list and updates the
     * arrow to match.
     */
    public void selectHistoryOrg(CharSequence text) {
        userOrg.setText(text);
        mLlOrgView.setVisibility(View.GONE);
        displayUpOrDown();
    }

    //显示或隐藏历史记录列表
    private void displayListHistoryOrg() {
        // Acts as a toggle between VISIBLE and GONE; a list that is INVISIBLE is left unchanged.
        if (mLlOrgView.getVisibility() == View.GONE) {
            mLlOrgView.setVisibility(View.VISIBLE);
        } else if (mLlOrgView.getVisibility() == View.VISIBLE) {
            mLlOrgView.setVisibility(View.GONE);
        }
    }

    //机构选择框前面的箭头改变
    private void displayUpOrDown() {
        // Reads the list's current visibility, so it must be called after the list has been shown
        // or hidden.
        if (mLlOrgView.getVisibility() == View.VISIBLE) {

            stretchImage
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.main_login_txt_up));
        } else {
            stretchImage
                    .setBackgroundDrawable(getResources().getDrawable(R.drawable.main_login_txt_down));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Taps on history entries org1 and org2 pass the entry's own text, which means both
            // views must be TextViews.
            case R.id.org1:
            case R.id.org2:
                selectHistoryOrg(((TextView) v).getText());
                break;
            case R.id.del_account_btn:
                userAccount.setText("");
                break;
            case R.id.del_password_btn:
                userPassWord.setText("");
                break;
            case R.id.up_down_image:
                //下拉历史记录列表
                displayListHistoryOrg();
                // The list is toggled first, so the arrow is drawn for the list's new state.
                displayUpOrDown();
                break;
            case R.id.hotline:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // Opens the dialer, without placing a call, using whatever text the hotline view
                // shows.
                intent.setData(Uri.parse("tel:" + tel.getText()));
                startActivity(intent);
                break;
            case R.id.tv_findpwd:
                // Request code 101 is matched in onActivityResult to take back the details from
                // the find-password screen.
                startActivityForResult(new Intent(this, InputAccoutMsgActivity.class), 101);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes only this activity and consumes the key, so the base class never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from request 101 with data refills the fields; the extras used
        // are "org", "phone" and "password".
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String org = data.getStringExtra("org");//机构域名
                String account = data.getStringExtra("phone");//安全手机号
                String psw = data.getStringExtra("password");//修改的密码

                // These setText calls fire the watchers, so the clear buttons and the login button
                // colour update for the new values.
                userOrg.setText(org);
                userAccount.setText(account);
                userPassWord.setText(psw);
            }
        }
    }

    /**
     * Exposes the "id" extra for other code; it may be null, as noted on the field.
     */
    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * 登录成功后回调
     */
    @Override
    public void loginSucc() {
    }

    /**
     * Runs on a failed login; anything other than a non-null reply whose isIfVcode is set leaves
     * the screen as it was.
     */
    @Override
    public void loginFalse(BaseJson baseJson) {
        if(baseJson != null && baseJson.isIfVcode()){

           mCheckCodeRoot.setVisibility(View.VISIBLE);
           // Views and listeners for the code row are set up once, on the first failure that asks
           // for a code; later failures skip to drawing the new picture.
           if (mIvCheckCode == null) {
               mEtCheckCode = (EditText) findViewById(R.id.user_check_edit);
               mIvDelCheckCode = (ImageView) findViewById(R.id.del_check_btn);
               mIvDelCheckCode.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       mEtCheckCode.setText("");
                   }
               });
               mEtCheckCode.addTextChangedListener(new TextWatcher() {
                   @Override
                   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                   }

                   @Override
                   public void onTextChanged(CharSequence s, int start, int before, int count) {

                   }

                   @Override
                   public void afterTextChanged(Editable s) {
                       // The clear button for the code appears once the code is non-blank and
                       // hides again when the code is blank or only spaces.
                       if (StringUtils.isBlank(s.toString())) {
                           mIvDelCheckCode.setVisibility(View.GONE);
                       } else {
                           if (mIvDelCheckCode.getVisibility() == View.GONE) {
                               mIvDelCheckCode.setVisibility(View.VISIBLE);
                           }

                       }
                   }
               });
               mIvCheckCode = (ImageView) findViewById(R.id.iv_check_code);//拿校验码图片
               mIvCheckCode.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       // A refresh needs the account name, because it is sent as login_id; a blank
                       // account shows a toast and sends no request.
                       if (StringUtils.isBlank(userAccount.getText().toString())) {
                           ToastUtils.show(R.string.main_regist_account_empty);
                       } else {
                           Map<String, Object> map = new HashMap<String, Object>();
                           map.put("login_id", userAccount.getText().toString() + "");
                           RequestTask.requestPost("user/refreshVcode", map, new BaseRequestCallBack() {
                               @Override
                               public void onSucc(String data) {
                                   super.onSucc(data);
                                   // The refreshed code from the reply is drawn into a new bitmap,
                                   // which replaces both mCheckBitmap and the shown image.
                                   BaseJson json = JsonUtils.parseToObjectBean(data,BaseJson.class);
                                   mCheckBitmap = CheckCodeUtil.getInstance().createBitmap(json.getVCode());
                                   mIvCheckCode.setImageBitmap(mCheckBitmap);//展示验证码图片

                               }
                           });
                       }
                   }
               });
           }
           // Every failure that asks for a code draws the code from this reply, including the
           // first one, right after setup.
           mCheckBitmap = CheckCodeUtil.getInstance().createBitmap(baseJson.getVCode());
           mIvCheckCode.setImageBitmap(mCheckBitmap);//展示验证码图片
        }
    }

    @Override
    protected void onDestroy() {
        if (mIvCheckCode != null) {//回收验证码图片
            mIvCheckCode.setImageResource(0);
            mCheckBitmap.recycle();
            mCheckBitmap = null;
        }
        ToastUtils.log("释放验证码bitmap完成");
        super.onDestroy();
    }


}
