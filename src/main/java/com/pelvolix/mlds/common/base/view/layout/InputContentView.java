/*
 * Abstract input bar holding a text field, a send button, and picture and emoji buttons. A text
 * watcher enables or disables sending as the text changes, and contentType chooses which buttons
 * are visible. On send, the trimmed text is checked for emptiness and network access, then passed
 * to otherJudge and the subclass's sendContent. Subclasses post request progress to
 * sendContentHandler, which routes each message code to the matching request hook. The hosting
 * context must be a SimpleActivity.
 */
package com.pelvolix.mlds.common.base.view.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;
import com.tb.emoji.Emoji;
import com.tb.emoji.FaceFragment;

/**
 * 输入内容布局，带发送按钮
 */
public abstract class InputContentView extends RelativeLayout implements View.OnClickListener, FaceFragment.OnEmojiClickListener {

    protected SimpleActivity activity;

    protected EditText inputContent;

    protected Button sendContent;

    /**
     * Defaults to 0, which matches none of the constants below, so changeInputViews takes its
     * default branch until a subclass sets a type.
     */
    protected int contentType = 0;

    // contentType 的取值
    public static final int COMMOND_CONTENT = 1;

    public static final int NOTE_CONTENT = 2;

    public static final int ERR_CONTENT = 3;

    View mViewPic;

    View mViewEmoji;


    public InputContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Construction fails with ClassCastException if the context is not a SimpleActivity.
        activity = (SimpleActivity) context;
        // Attached to this layout, so the findViewById calls below can find the inflated children
        // at once.
        LayoutInflater.from(context).inflate(R.layout.common_inputcontent_view, this, true);
        mViewPic = findViewById(R.id.iv_select_pic);
        mViewEmoji = findViewById(R.id.iv_select_emoji);
        mViewPic.setOnClickListener(this);
        mViewEmoji.setOnClickListener(this);
        inputContent = (EditText) findViewById(R.id.inputContent);
        sendContent = (Button) findViewById(R.id.sendContent);
        sendContent.setOnClickListener(this);
       //过滤emoji
        EmojiFilter.filtEmojiEditText(context, inputContent);
        // The field starts empty, so the button starts disabled with the line colour background;
        // after that, the watcher keeps the button in step with the text.
        Drawable sendbackDrawable = ResourceUtils.getDrawable(R.color.line_frame_color);
        sendContent.setBackgroundDrawable(sendbackDrawable);
        sendContent.setEnabled(false);
        inputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputTxt = inputContent.getText().toString();
                // Runs on every change, so in COMMOND_CONTENT mode the picture button is swapped
                // for the send button as soon as the first character appears.
                changeInputViews();
                // Only zero length counts as empty here, so whitespace-only text still enables
                // sending; onClick trims and checks again.
                if (TextUtils.isEmpty(inputTxt)) {
                    Drawable sendbackdrawable = ResourceUtils.getDrawable(R.color.line_frame_color);
                    sendContent.setBackgroundDrawable(sendbackdrawable);
                    sendContent.setEnabled(false);
                } else {
                    // Tries the skin resources first; if that lookup throws for any reason, the
                    // app's own drawable with the same name is used instead.
                    try {
                        sendContent.setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("common_actionbar_bg")));
                    } catch (Exception e) {
                        Resources res = getResources();
                        Drawable drawable = res.getDrawable(res.getIdentifier("common_actionbar_bg", "drawable", context.getPackageName()));
                        sendContent.setBackgroundDrawable(drawable);
                    }
                    sendContent.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * For COMMOND_CONTENT with empty text, the picture and emoji buttons show and send is gone.
     * After typing "a", picture is gone and send shows. Every other type hides picture and emoji
     * and always shows send.
     */
    protected void changeInputViews() {
        switch (contentType) {
            case COMMOND_CONTENT:
                String inputTxt = inputContent.getText().toString();
                mViewPic.setVisibility(StringUtils.isEmpty(inputTxt) ? View.VISIBLE : View.GONE);
                mViewEmoji.setVisibility(View.VISIBLE);
                sendContent.setVisibility(StringUtils.isEmpty(inputTxt) ? View.GONE : View.VISIBLE);
                break;
            default:
                mViewPic.setVisibility(View.GONE);
                mViewEmoji.setVisibility(View.GONE);
                sendContent.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onEmojiDelete() {
        // Works on the end of the text, not the cursor position. For example, "hi[x]" ends with
        // "]" and has a "[" at index 2, so characters 2 to 5 are deleted, leaving "hi". Any other
        // ending falls through to a simulated backspace key press.
        String text = inputContent.getText().toString();
        if (text.isEmpty()) {
            // Nothing to delete, and substring would fail on an empty string.
            return;
        }
        if ("]".equals(text.substring(text.length() - 1, text.length()))) {
            int index = text.lastIndexOf("[");
            // A trailing "]" with no "[" before it is deleted like an ordinary character.
            if (index == -1) {
                int action = KeyEvent.ACTION_DOWN;
                int code = KeyEvent.KEYCODE_DEL;
                KeyEvent event = new KeyEvent(action, code);
                inputContent.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                return;
            }
            inputContent.getText().delete(index, text.length());
            return;
        }
        int action = KeyEvent.ACTION_DOWN;
        int code = KeyEvent.KEYCODE_DEL;
        KeyEvent event = new KeyEvent(action, code);
        inputContent.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        if (emoji != null) {
            // Inserts at the cursor; getSelectionStart returns -1 when there is no selection, and
            // then the emoji content is appended instead.
            int index = inputContent.getSelectionStart();
            Editable editable = inputContent.getEditableText();
            if (index < 0) {
                editable.append(emoji.getContent());
            } else {
                editable.insert(index, emoji.getContent());
            }
        }
    }

    FaceFragment mFragment;

    /**
     * The first call creates the fragment, registers this view for its callbacks, and adds it into
     * fragment_container, which must exist in the activity's layout. Later calls only show the
     * same instance again.
     */
    void showEmoji() {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (mFragment == null) {
            mFragment = FaceFragment.Instance();
            mFragment.setListener(this);
            transaction.add(R.id.fragment_container, mFragment);
        } else {
            transaction.show(mFragment);
        }
        transaction.commit();
    }


    /**
     * Does nothing if the panel was never created.
     */
    void hideEmoji() {
        if (mFragment != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.hide(mFragment);
            transaction.commit();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select_pic:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                ((Activity) getContext()).startActivityForResult(intent, 111);
                break;
            case R.id.iv_select_emoji:
                // Toggles the panel: it is shown when it was never created or is hidden, and
                // hidden otherwise.
                if (mFragment == null || mFragment.isHidden()) {
                    showEmoji();
                } else {
                    hideEmoji();
                }
                break;
            case R.id.sendContent:
                // Trimmed, so text made only of spaces shows the empty-content hint instead of
                // being sent.
                String inputTxt = inputContent.getText().toString().trim();
                if (StringUtils.isEmpty(inputTxt)) {
                    emptyContentHint();
                } else if (!PhoneUtils.isNetworkOk(activity)) {
                    errorNetWork();
                } else {
                    // otherJudge runs before the subclass's sendContent, and the emoji panel is
                    // hidden only after the send has started.
                    otherJudge(inputTxt);
                    sendContent(inputTxt);
                    hideEmoji();
                }
                break;
        }
    }

    protected void emptyContentHint() {
        ToastUtils.show(activity, activity.preStr(R.string.common_commond_not_empty_hint));
    }

    protected void errorNetWork() {
        ToastUtils.show(activity, activity.preStr(R.string.common_network_wrong));
    }

    protected abstract void sendContent(final String inputTxt);

    /**
     * 发送内容前调用，子类可做额外判断
     */
    protected void otherJudge(final String inputTxt) {

    }

    /**
     * sendContentHandler 收到请求开始消息时执行
     */
    protected void requestStart() {
        // The dialog shown here is dismissed by the failure, server error and success message
        // paths in sendContentHandler.
        activity.loadDialog.loadDialogShow();
    }


    /**
     * sendContentHandler 收到服务端错误消息时执行
     */
    protected void requestServiceError(String errorMsg) {
        activity.loadDialog.loadDialogDismiss();
        ToastUtils.show(activity, errorMsg);
    }

    /**
     * sendContentHandler 收到请求成功消息时执行
     */
    protected void requestSuccess(String message) {

    }


    protected void requestSuccess() {

    }

    /**
     * sendContentHandler 收到请求失败消息时执行
     */
    protected void requestFailure(String message) {
        activity.loadDialog.loadDialogDismiss();
        ToastUtils.show(activity, message);
    }

    /**
     * Created without a Looper argument, so it uses the Looper of the thread that builds this
     * view. Code 1 starts the request, 3 is success with a String obj, 4 is failure, and 7 is a
     * server error with a BaseJson obj. Any other code is ignored but still reported as handled.
     */
    protected Handler sendContentHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    requestStart();
                    break;
                case 4:
                    requestFailure(activity.preStr(R.string.request_unknown_error));
                    break;
                case 3:
                    // The dialog is dismissed before requestSuccess, so overriding subclasses do
                    // not need to dismiss it.
                    activity.loadDialog.loadDialogDismiss();
                    requestSuccess((String) msg.obj);
                    break;
                case 7:
                    // The sender must put a BaseJson in obj for code 7, or this cast throws.
                    BaseJson baseJson = (BaseJson) msg.obj;
                    requestServiceError(baseJson.getMsg());
                    break;
            }
            return true;
        }
    });

    public EditText getInputContent() {
        return inputContent;
    }


}
