/*
 * Drives the emoji panel of a chat input bar inside an already inflated view. It finds the toggle
 * icon, text field, emoji grid and send button by id, fills the grid from EmojiResUtils, and
 * appends a tapped item's name text to the field. The toggle's tag holds the state: 0 means the
 * panel is hidden, 1 means it is shown. onClick passes the tag to setExpressionChage, while
 * tapping the field or calling emojifinish sets it back to 0. A TextWatcher rejects emoji typed on
 * the soft keyboard by restoring the earlier text, and the send button is handed to the listener.
 */
package com.pelvolix.mlds.common.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelvolix.mlds.business.live.adapter.ExpressionAdapter;
import com.pelvolix.mlds.business.live.bean.ExpressionBean;
import com.pelvolix.mlds.common.myview.view.EmojiFilter;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * emoji 或 表情展示父容器
 */
public class EmojiLayoutView implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    View baseView;
    private ImageView expressionChange;
    private RelativeLayout inputLayout;
    private LinearLayout expressionLayout;
    private GridView gv;
    private EditText contentText;
    private Button sendBtn;
    private IEmojiSendOnClickListener emojiSendOnClickListener;
    private List<ExpressionBean> expressionList;
    private ExpressionAdapter expressionAdapter;
    /**
     * Copy of the field's text taken before each edit; it is restored when an emoji insert is
     * rejected.
     */
    private String tmp = "";
    /**
     * Set just before setText(tmp) so the watcher callbacks fired by that restore neither
     * overwrite tmp nor re-check the text.
     */
    private boolean resetText;

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // setText(tmp) below re-enters this watcher; this branch takes the flag back so the
            // restore itself is not treated as input.
            if (resetText) {
                resetText = false;
            } else {
                // Only inserts of exactly two chars are inspected, so single characters and longer
                // pastes pass unchecked.
                if (count == 2) {
                    //表情符号的字符长度最大为2
                    CharSequence input = s.toString().substring(start, start + count);
                    if (EmojiFilter.containsEmoji(input.toString())) {
                        resetText = true;
                        //是表情符号就将文本还原为输入表情符号之前的内容
                        contentText.setText(tmp);
                        contentText.invalidate();
                        //并且光标移动到最后
                        if (contentText.getText().length() > 1)
                            Selection.setSelection(contentText.getText(), contentText.getText().length());
                        // The toast confirms the rejection; by now the field already holds the
                        // earlier text again.
                        Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!resetText) {
                tmp = s.toString(); //这里用s.toString()而不用tmp = s的原因是：
            }                           //EditText接收输入的时候是文本一同存入缓冲区的，如果用tmp = s
        }                               //则当tmp改变时，s也相应改变，那么在使用 contentText.setText(tmp)
                                        //还原文本的话就没有意义

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * baseView must contain every id looked up in initUI, and the views are bound immediately.
     */
    public EmojiLayoutView(Context context, View baseView, IEmojiSendOnClickListener emojiSendOnClickListener) {
        this.context = context;
        this.baseView = baseView;
        this.emojiSendOnClickListener = emojiSendOnClickListener;
        initUI();
    }

    //初始化UI
    private void initUI() {
        expressionList = new ArrayList<>();
        // Grid positions index this list directly, so onItemClick relies on the adapter keeping
        // the same order.
        expressionList.addAll(EmojiResUtils.initMmojiResBeanList());
        expressionChange = baseView.findViewById(R.id.expression_chage);
        inputLayout = baseView.findViewById(R.id.input_layout);
        expressionLayout = baseView.findViewById(R.id.expression_library_layout);
        gv = baseView.findViewById(R.id.gv_expression_library);
        // The tag must stay an Integer, because onClick casts it to int.
        expressionChange.setTag(0);
        contentText = baseView.findViewById(R.id.content_text);
        expressionAdapter = new ExpressionAdapter(context, expressionList);
        gv.setAdapter(expressionAdapter);
        sendBtn = baseView.findViewById(R.id.btn_send_content);

        expressionChange.setOnClickListener(this);
        gv.setOnItemClickListener(this);
        contentText.addTextChangedListener(watcher);
        sendBtn.setOnClickListener(this);
        // Tapping the field while the panel is open closes the panel and resets the icon and tag,
        // so the next toggle opens the panel again.
        contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expressionLayout.getVisibility() == View.VISIBLE) {
                    expressionChange.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_emotion));
                    expressionLayout.setVisibility(View.GONE);
                    expressionChange.setTag(0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expression_chage:
                // Passing the current tag makes the same button switch between panel and keyboard.
                setExpressionChage((int) expressionChange.getTag());
                break;
            case R.id.btn_send_content:
                emojiSendOnClickListener.emojiOnClick(v);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The name text is appended at the end of the field, not at the cursor position.
        contentText.append(expressionList.get(position).getNameStr() + "");
    }

    /**
     * 点击表情图标触发事件
     *
     * @param flag 当前的状态
     */
    public void setExpressionChage(int flag) {
        // State 0 switches to the panel, showing the keyboard icon and hiding the input method;
        // any other value switches back to keyboard input, focuses the field and sets the tag to
        // 0.
        if (flag == 0) {
            expressionChange.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_keyboard));
            InputMethodManagerUtils.hideSoftInput(context, expressionChange);
            expressionLayout.setVisibility(View.VISIBLE);
            contentText.setFocusableInTouchMode(true);
            expressionChange.setTag(1);
        } else {
            expressionChange.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_emotion));
            expressionLayout.setVisibility(View.GONE);
            contentText.setFocusableInTouchMode(true);
            InputMethodManagerUtils.toggleSoftInput(context);
            contentText.requestFocus();
            expressionChange.setTag(0);
        }
    }

    /**
     * 关闭表情面板
     */
    public void emojifinish() {
        // This leaves the same hidden-panel state as the keyboard branch above, but it hides the
        // input method instead of toggling it.
        expressionChange.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_emotion));
        expressionLayout.setVisibility(View.GONE);
        contentText.setFocusableInTouchMode(true);
        contentText.requestFocus();
        expressionChange.setTag(0);
        InputMethodManagerUtils.hideSoftInput(context, expressionChange);
    }

    public EditText getContentText() {
        return contentText;
    }

    public ImageView getExpressionChange() {
        return expressionChange;
    }

    public RelativeLayout getInputLayout() {
        return inputLayout;
    }

    public LinearLayout getExpressionLayout() {
        return expressionLayout;
    }

    public Button getSendBtn() {
        return sendBtn;
    }
}
