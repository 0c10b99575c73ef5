/*
 * A full-screen PopupWindow with the dialog animation, showing its layout centred over a
 * half-transparent background. When findChildren is true it looks up the title, content, two
 * buttons and an input field, which callers fill and wire through the getters. Closing with
 * dismiss() clears RequestTask.isNoLogin and runs the optional DismissControll callback before the
 * window closes. dismiss(DismissInter) runs a one-off callback instead, and leaves both that flag
 * and the stored callback untouched.
 */
package com.pelvolix.mlds.common.myview.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

/**
 * 描述：带输入框的弹出框
 *
 */
public class CenterEnterPopupWindow extends PopupWindow{

    private View contentView;
    private TextView title;
    private TextView content;
    private TextView leftBtn;
    private TextView rightBtn;
    private EditText etInput;
    private DismissControll dismissControll;

    public CenterEnterPopupWindow(Context context,boolean cancelable) {
        // Uses the layout with an input field and always looks up the child views.
        this(context, R.layout.common_center_enter_popup_view,true);
    }

    public CenterEnterPopupWindow(Context context,boolean cancelable,boolean changeTextView) {
        // Uses the single-view layout; findViewById returns null for any id that layout lacks, so
        // the matching getter then returns null.
        this(context, R.layout.common_center_popup_single_view, true);
    }

    public CenterEnterPopupWindow(Context context,int resource,boolean findChildren) {
        // MATCH_PARENT in both directions makes the popup cover the whole screen, so the
        // half-transparent background surrounds the centred content.
        this(View.inflate(context, resource, null), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true,findChildren);
    }

    public CenterEnterPopupWindow(View contentView, int width, int height, boolean focusable,boolean findChildren) {
        super(contentView,width,height,focusable);
        this.contentView = contentView;

        setAnimationStyle(android.R.style.Animation_Dialog);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundDrawable(contentView.getResources().getDrawable(R.drawable.common_pubic_bg_half));

        // When findChildren is false, every child getter returns null and setContentLines does
        // nothing.
        if(findChildren){
        	title=(TextView)contentView.findViewById(R.id.title);
        	content=(TextView)contentView.findViewById(R.id.content);
        	leftBtn=(TextView)contentView.findViewById(R.id.leftBtn);
        	rightBtn=(TextView)contentView.findViewById(R.id.rightBtn);
        	etInput=(EditText)contentView.findViewById(R.id.etInput);
        }
    }

    public void showPopup(View target){
        super.showAtLocation(target, Gravity.CENTER, 0, 0);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getContent() {
        return content;
    }

    public TextView getLeftBtn() {
        return leftBtn;
    }

    public TextView getRightBtn() {
        return rightBtn;
    }

    public EditText getEtInput() {
        return etInput;
    }

    /**设置文字行数**/
    public void setContentLines(int L){
    	if(this.content!=null){
    		this.content.setLines(L);
    	}
    }
    
    @Override
    public void dismiss() {
    	// The static flag is reset on every plain dismiss, before the callback runs.
    	RequestTask.isNoLogin=false;
    	if(dismissControll!=null){
    		// The callback runs while the window is still showing, because super.dismiss comes
    		// after it.
    		dismissControll.controllHandler();
    	}
    	super.dismiss();
    }
    
    public interface DismissControll{
    	public void controllHandler();
    }
    
    public void setDismissControll(DismissControll d){
    	this.dismissControll=d;
    }
    
    public interface DismissInter{
    	public void dissmissControll();
    }
    /**
     * Calling super.dismiss directly skips the override above, so isNoLogin and dismissControll
     * are left alone.
     */
    public void dismiss(DismissInter selfH){
    	if(selfH!=null){
    		selfH.dissmissControll();
    	}
    	super.dismiss();
    }
}
