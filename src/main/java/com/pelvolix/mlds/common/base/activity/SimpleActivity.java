/*
 * Base screen that inflates a shared frame layout, places each subclass's own content inside it
 * and shows a title bar once setup is done. onCreate runs a fixed sequence: set the frame as the
 * content view, insert the content, then call the initButterKnife, initView and initEvent hooks,
 * and only then apply the title. Because the title is applied last, a subclass may call setTitle
 * from initView or initEvent and still see it shown. The remaining helpers look up and fill
 * TextViews by id, either in the activity or in a given view.
 */
package com.pelvolix.mlds.common.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.arialyy.aria.R;
import com.pelvolix.mlds.business.sfy.openclass.ContentViewInterface;
import com.pelvolix.mlds.common.base.model.dislayout.DisControllerImpl;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;

public abstract class SimpleActivity extends BaseActivity implements View.OnClickListener,ContentViewInterface{
	//父类控制器接口
	public interface SimpleControllerImpl{}
	/**
	 * Lets a controller expose a DisControllerImpl alongside the base controller contract.
	 */
	public interface SubDisControllerImpl extends SimpleControllerImpl{
		public DisControllerImpl getDisControllerImpl();
	}
	//控制器
	public static SimpleControllerImpl controllerImpl;
	public SimpleControllerImpl getController(){return null;};
	//界面
	protected Context mContext;
	public View baseView;
	protected String title = "";
	public void setTitle(String title){
		this.title = title;
	}
	public void setTitle(int titleId){
		title = getString(titleId);
	}
	protected abstract void initEvent();
	public void cancleRequest(){};
	public void continuRequest(){};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept before the hooks run so subclasses can use mContext from initView and initEvent.
		mContext=this;
		baseView = InflaterUtils.inflater(this,getLayout());
		setContentView(baseView);
		// Must follow setContentView, since findViewById only searches the layout set here.
		initContent();
		initButterKnife();
		initView();
		initEvent();
		initTitle();
	}

	public int getLayout(){
		return com.sfy.mlds.business.main.R.layout.activity_sfy_base;
	}
	protected void initView(){};
	public void initButterKnife(){}
	public void onClick(View view) {}
	@Override
	public View getContentView() {
		return baseView;
	}

	protected int getContentLayout(){
		return -1;
	}
	protected View getContentLayout2(){
	    return null;
    }
	private void initContent(){
		View targetView = findViewById(R.id.content);
		if(targetView == null || !(targetView instanceof FrameLayout))return;
		// A return of -1 means no layout resource is given, so getContentLayout2 is tried next; if
		// both are unset the frame stays empty.
		if(getContentLayout() != -1){
			((FrameLayout) targetView).addView(getLayoutInflater().inflate(getContentLayout(), null));
		}else if(getContentLayout2() != null){
            ((FrameLayout) targetView).addView(getContentLayout2());
        }
	}

	private void initTitle(){
		View targetView = findViewById(com.sfy.mlds.business.main.R.id.title_bar_layout);
		// Skipped silently when the frame has no title bar or it is not a TitleView.
		if(targetView == null || !(targetView instanceof TitleView))return;
		// A blank title, including the default empty string, leaves the title bar's text
		// unchanged.
		if(!StringUtils.isBlank(title))((TitleView)targetView).setTitleAndBackEvent(title);
	}

	protected void hideTitle(){
		// Requires the current layout to contain title_bar_layout; otherwise findViewById returns
		// null here.
		findViewById(com.sfy.mlds.business.main.R.id.title_bar_layout).setVisibility(View.GONE);
	}
	protected void showTitle(){
		findViewById(com.sfy.mlds.business.main.R.id.title_bar_layout).setVisibility(View.VISIBLE);
	}
	public TextView getTextView(int id) {
		return ((TextView) findViewById(id));
	}
	// 要获取的控件 Id
	public TextView getTextView(View v, int id) {
		return ((TextView) v .findViewById(id));
	}

	public String preStr(int id){
		return ResourceUtils.getString(id);
	}
	public void setText(int sourceId,String content){
		getTextView(sourceId).setText(content);
	}
	public void setText(View v, int sourceId,String content){
		getTextView(v,sourceId).setText(content);
	}
	/**
	 * Every "%s" in the format string is replaced literally, so a format "Score: %s" with content
	 * "90" gives "Score: 90".
	 */
	public void setText(int sourceId,int format,String content){getTextView(sourceId).setText(preStr(format).replace("%s",content));}
}
