/*
 * Runs the chat input bar of the live detail screen: a text box, a send button and an emoji grid
 * that swaps with the soft keyboard. Two view tags carry its state. The send button's tag chooses
 * public chat (1) or a question (any other value), and setExpression sets it. The toggle icon's
 * tag is 0 while the keyboard is in use and 1 while the emoji panel is shown. Sending goes through
 * the activity's player and echoes the message back into the activity's own views.
 */
package com.pelvolix.mlds.business.live.controller;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gensee.entity.ChatMsg;
import com.gensee.view.ChatEditText;
import com.pelvolix.mlds.business.live.adapter.ExpressionAdapter;
import com.pelvolix.mlds.business.live.bean.ExpressionBean;
import com.pelvolix.mlds.business.live.view.LiveDetailActivity;
import com.pelvolix.mlds.common.emoji.EmojiResUtils;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 直播界面聊天框
 */
@SuppressLint({ "InflateParams", "NewApi" }) 
public class SendInputView implements View.OnClickListener,AdapterView.OnItemClickListener{
	// Backed by expressionList, so a grid position indexes the same emoji in that list.
	private ExpressionAdapter expressionAdapter;
	
	View baseView;
	private LinearLayout sendInputLayout;
	private ImageView expressionOrInputMethodView;
	private LinearLayout expressionLayout;
	private GridView gv;
	private Button sendBtn;
	private ChatEditText sendComments;
	
	private LiveDetailActivity context;
	private List<ExpressionBean> expressionList;
	
	public SendInputView(LiveDetailActivity context,View baseView){
		this.context = context;
		this.baseView = baseView;
		initUI();
	}
	
	private void initUI(){
		expressionList = new ArrayList<ExpressionBean>();
		// The grid and the click handler share this list, so its order fixes which emoji each cell
		// inserts.
		expressionList.addAll(EmojiResUtils.initMmojiResBeanList2()); //填充图片
		
		expressionOrInputMethodView =  (ImageView) baseView.findViewById(R.id.tool);
		sendInputLayout = (LinearLayout) baseView.findViewById(R.id.send_input);

		
		expressionLayout = (LinearLayout) baseView.findViewById(R.id.layout_tool);
		gv = (GridView) baseView.findViewById(R.id.gv_tool);
		expressionOrInputMethodView.setTag(0);// 用于标识表情与方式键盘的切换
		sendComments =  (ChatEditText) baseView.findViewById(R.id.comments_input_editView);
		expressionAdapter = new ExpressionAdapter(context, expressionList);
		gv.setAdapter(expressionAdapter);
		
		sendBtn =  (Button) baseView.findViewById(R.id.send_comments);

		sendBtn.setOnClickListener(this);
		expressionOrInputMethodView.setOnClickListener(this);
		sendComments.setOnClickListener(this);
		gv.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.send_comments) { // 发送聊天信息或问答
			// The Integer cast unboxes the tag set by setExpression: 1 sends to public chat and
			// anything else is sent as a question.
			if((Integer) sendBtn.getTag() == 1){
				sendChat();
			}else{
				sendQA();
			}
		} else if (id == R.id.tool) { // 表情和键盘切换的按钮
			setTools();
		} else if (id == R.id.comments_input_editView) { //回复编辑框
			inputMethodManager();
		}
	}
	
	/*
	 * 发送聊天信息
	 */
	private void sendChat() 
	{
		if( StringUtils.isEmpty( ""+sendComments.getText() )){
			ToastUtils.show(context, ResourceUtils.getString(R.string.live_chat_not_empty));
			return;
		}
		
		if (context.isMute) {
			ToastUtils.show(context, ResourceUtils.getString(R.string.live_cannot_chat_empty));
			return;
		}
		
		if( !PhoneUtils.isNetworkOk(context) ){
			ToastUtils.show(context, ResourceUtils.getString(R.string.live_network_check));
			return;
		}
		
		if (!LiveDetailActivity.bean.isJoinSuccess()) {
			ToastUtils.show(context, ResourceUtils.getString(R.string.live_no_enjoy_chat));
			return;
		}
		
		String id = UUID.randomUUID().toString();
		
		//表情需转换为富文本后发送
		ChatMsg msg = new ChatMsg(sendComments.getText().toString(), 
				EmojiStrChangeUtils.changeRichText(""+sendComments.getChatText()), 0, id);
		
		msg.setSender( context.getmPlayer().getSelfInfo().getName() ); // 信息发送者用户昵称
		msg.setSenderId( context.getmPlayer().getSelfInfo().getUserId());
		msg.setSenderRole( 8 );
		
		msg.setTimeStamp(System.currentTimeMillis());
		// The send goes to everyone with a null callback. The activity then shows the same message
		// locally, so the sender sees it without waiting for the server.
		context.getmPlayer().chatToPublic(msg, null);
		
		//返回到界面
		context.onChatWithPublic( msg );

		//下面是隐藏,恢复原来状态
		InputMethodManagerUtils.hideSoftInput(context, baseView);//隐藏软键盘    并回收表情软键盘
		// The panel is hidden, the emotion icon restored and tag 0 set, so that the next toggle
		// press opens the emoji panel again.
		expressionLayout.setVisibility(View.GONE);
		expressionOrInputMethodView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_emotion));

		context.sendInputView.getSendComments().setText( "" );
		expressionOrInputMethodView.setTag(0);
	}
	
	/*
	 * 发送问答
	 */
	private void sendQA() 
	{	
		
		// Here the network check comes first, before the empty and mute checks, unlike the chat
		// path.
		if( !PhoneUtils.isNetworkOk(context) ){
			ToastUtils.show(context, ResourceUtils.getString(R.string.live_network_check));
			return;
		}
		
		if( StringUtils.isEmpty( ""+sendComments.getText() )){
			ToastUtils.show(context, ResourceUtils.getString(R.string.live_ask_not_empty));
			return;
		}
		
		if (context.isQaMute) {
			ToastUtils.show(context, ResourceUtils.getString(R.string.live_cannot_chat_empty));
			return;
		}
		if (!LiveDetailActivity.bean.isJoinSuccess()) {
			ToastUtils.show(context, ResourceUtils.getString(R.string.live_no_enjoy_chat));
			return;
		}
		
		
		InputMethodManagerUtils.hideSoftInput(context, baseView);
		// The quote-converted text is sent as a question under a random id and added to the
		// discussion tab locally. Unlike chat, the emoji panel state is left as it was.
		context.getmPlayer().question(UUID.randomUUID().toString(), StringUtils.changeYinHao(""+sendComments.getText()));
		context.discussTabView.onQa( context.discussTabView.toBean( StringUtils.changeYinHao(""+sendComments.getText()) ) );
        context.sendInputView.getSendComments().setText("");
	}
	
	private void setTools(){
		// Tag 0 opens the emoji panel: the keyboard is hidden and touch focus on the text box is
		// blocked, so tapping it does not bring the keyboard back. The else branch reverses each
		// of these steps.
		if ((Integer) expressionOrInputMethodView.getTag() == 0) {
			//点击表情切换输入法
			expressionOrInputMethodView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_keyboard));
			InputMethodManagerUtils.hideSoftInput(context, expressionOrInputMethodView);
			expressionLayout.setVisibility(View.VISIBLE);
			(sendComments).setFocusableInTouchMode(false); 
			expressionOrInputMethodView.setTag(1); 
		} else {
			//点击输入法切换表情
			expressionOrInputMethodView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_emotion));
			expressionLayout.setVisibility(View.GONE); 
			(sendComments).setFocusableInTouchMode(true);
			InputMethodManagerUtils.toggleSoftInput( context );
			sendComments.requestFocus();
			expressionOrInputMethodView.setTag(0);  
		}
	
	}
	
	/**
	 * 隐藏或显示输入框
	 */
	private void inputMethodManager() {
		// While the emoji panel is open, a tap on the text box only hides the keyboard. Otherwise
		// it toggles the keyboard.
		if(expressionLayout.getVisibility()== View.VISIBLE){
			InputMethodManagerUtils.hideSoftInput(context, baseView);
			return;
		}
		if (expressionLayout.getVisibility() != View.VISIBLE){
			InputMethodManagerUtils.toggleSoftInput( context );
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		// Appends the emoji's name string at the end of the text, not at the cursor. sendChat
		// later converts it to rich text.
		ExpressionBean e = expressionList.get(position);
		sendComments.append(e.getNameStr());
	}
	
	/**
	 * 回复框布局
	 * @return
	 */
	public LinearLayout getSendInputLayout(){
		return sendInputLayout;
	}
	
	/**
	 * 键盘/表情布局
	 * @return
	 */
	public LinearLayout getExpressionLayout(){
		return expressionLayout;
	}
	
	/**
	 * 回复编辑框
	 * @return
	 */
	public ChatEditText getSendComments(){
		return sendComments;
	}
	
	/**
	 * 提出问题发送按钮
	 * @return
	 */
	public Button getSendBtn(){
		return sendBtn;
	}
	
	/**
	 * 设置回复状态
	 * @param value
	 */
	public void setExpression(int value){
		// Besides choosing the send mode, value 0 hides the emoji toggle icon. Both branches show
		// the input bar and close the emoji panel.
		sendBtn.setTag(value);
		if(value == 0){
			sendInputLayout.setVisibility(View.VISIBLE);
			expressionLayout.setVisibility(View.GONE);
			expressionOrInputMethodView.setVisibility(View.GONE);
		}else{
			sendInputLayout.setVisibility(View.VISIBLE);
			expressionLayout.setVisibility(View.GONE);
			expressionOrInputMethodView.setVisibility(View.VISIBLE);
		}
	}
}
