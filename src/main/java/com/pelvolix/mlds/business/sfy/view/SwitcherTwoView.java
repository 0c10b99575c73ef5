/*
 * Two-option switcher backed by a RadioGroup from view_switcher_two_middle. onFinishInflate
 * registers this view as the group's listener. onCheckedChanged then maps a checked rb1 to
 * switcheLeft and rb2 to switcheRight on the Switcher given through setSwitcher. setCurrItem
 * selects an option by child position.
 */
package com.pelvolix.mlds.business.sfy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.sfy.mlds.business.main.R;

public class SwitcherTwoView extends FrameLayout implements RadioGroup.OnCheckedChangeListener{
    public interface Switcher{
        void switcheLeft();
        void switcheRight();
    }

    public void setSwitcher(Switcher switcher) {
        this.mSwitcher = switcher;
    }

    Switcher mSwitcher;
    private RadioGroup mRadioGroup;

    public SwitcherTwoView(Context context) {
        super(context);
        View.inflate(context, R.layout.view_switcher_two_middle,this);
    }

    public SwitcherTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context,R.layout.view_switcher_two_middle,this);
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRadioGroup = (RadioGroup) findViewById(R.id.rg);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // With no Switcher set, the group still changes its selection but no one is told. Checked
        // ids other than rb1 and rb2 are ignored.
        if(mSwitcher!=null){
            switch (checkedId){
                case R.id.rb1:
                    mSwitcher.switcheLeft();
                    break;
                case R.id.rb2:
                    mSwitcher.switcheRight();
                    break;
            }
        }
    }

    /**
     * Checking through the group fires onCheckedChanged, so the Switcher is told as if the user
     * had tapped, provided the selection actually changes. index must be a valid child position,
     * since getChildAt returns null otherwise.
     */
    public void setCurrItem(int index){
        mRadioGroup.check(mRadioGroup.getChildAt(index).getId());
    }
}
