/*
 * Competition screen with four bottom tabs. initView reads the CompetitionInfoBean from the
 * "serializeEntity" extra and uses its name as the title. initEvent wires the radio group so that
 * each tab creates its fragment on first use, hands it the same bean under the same key and
 * switches the container to it. The show tab changes the title to the schedule name, and the other
 * tabs restore the competition name. The click on the first radio child at the end selects the
 * first tab, so the listener must be set before that click.
 */
package com.pelvolix.mlds.business.microlecture.view;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.pelvolix.mlds.business.microlecture.bean.CompetitionInfoBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

/**
 * 微课详情
 * */
public class MicrolectureCompetitionActivity extends SimpleActivity{
    private RadioGroup mRadioGroup;
    private RadioGroupFragmentManager mRadioManager;
    private CompetitionInfoBean competitionInfo;
    MicrolectureDetailFragment detailFragment;
    MicrolectureWinnerFragment winnerFragment;
    MicrolectureShowFragment showFragment;
    MicrolectureMineFragment mineFragment;

    /**
     * Title currently shown in the bar. Tab switches compare their target title against it, so the
     * bar is only set when the title actually changes.
     */
    private String mCurrTitle;

    @Override
    protected void initView() {
        competitionInfo = (CompetitionInfoBean) getIntent().getSerializableExtra("serializeEntity");
        mRadioGroup = (RadioGroup) baseView.findViewById(R.id.rg_bottom);
        //设置大标题
        String actionTitle = competitionInfo.getCompetitionname();
        // Also stores the name in the inherited titleShowName, which the tab listener uses as its
        // default title.
        setTitle(titleShowName = actionTitle);
        mCurrTitle = titleShowName;

    }
    /**
     * Also updates mCurrTitle, so the next tab switch compares against the title that was set
     * last.
     */
    public void changeTitle(String changeTitle){
        mCurrTitle = changeTitle;
        TitleView title_bar_layout = (TitleView) findViewById(R.id.title_bar_layout);
        title_bar_layout.setTitle(mCurrTitle);
    }

    @Override
    protected void initEvent() {
        setRadioGroupEvent();
    }
    private void setRadioGroupEvent() {
        // FragmentManager管理
        mRadioManager = new RadioGroupFragmentManager(getSupportFragmentManager(), R.id.fl_container);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Defaults to the competition name, so an id not handled below keeps that title.
                String title = titleShowName;
                switch (i) {
                    case R.id.rb_detail:
                        // Each fragment is created and given its arguments only the first time its
                        // tab is selected; later selections reuse the same instance.
                        if (detailFragment == null){
                            detailFragment = new MicrolectureDetailFragment();
                            setArgumentsToFragment(detailFragment);
                        }
                        mRadioManager.switchFragments(detailFragment);
                        title = titleShowName;
                        break;

                    case R.id.rb_show:
                        if (showFragment == null){
                            showFragment = new MicrolectureShowFragment();
                            setArgumentsToFragment(showFragment);
                        }
                        // Example: switching from detail to show with a schedule name "Round 1"
                        // makes title differ from mCurrTitle, so the bar changes. Switching back
                        // restores the competition name.
                        title = competitionInfo.getSchedulename();
                        mRadioManager.switchFragments(showFragment);
                        break;
                    case R.id.rb_winner: //获奖名单
                        if (winnerFragment == null){
                            winnerFragment = new MicrolectureWinnerFragment();
                            setArgumentsToFragment(winnerFragment);
                        }
                        mRadioManager.switchFragments(winnerFragment);
                        title = titleShowName;
                        break;

                    case R.id.rb_mine: //我的微课
                        if (mineFragment == null){
                            mineFragment = new MicrolectureMineFragment();
                            setArgumentsToFragment(mineFragment);
                        }
                        mRadioManager.switchFragments(mineFragment);
                        title = titleShowName;
                        break;

                }
                // A blank target title leaves the bar unchanged, and so does a blank current
                // title.
                if (!StringUtils.isBlank(title) && !StringUtils.isBlank(mCurrTitle) && !mCurrTitle.equals(title)){
                    changeTitle(title);
                }

            }
        });
        // If that child is a radio button, the click checks it and fires the listener above, which
        // loads the first tab.
        mRadioGroup.getChildAt(0).performClick();

    }

    private void setArgumentsToFragment(Fragment fragment){
        // Every fragment receives the bean under "serializeEntity", the key that
        // MicrolectureDetailFragment reads.
        Bundle argume = new Bundle();
        argume.putSerializable("serializeEntity", competitionInfo);
        fragment.setArguments(argume);
    }

    @Override
    public int getLayout() {
        return R.layout.microlecture_activity_competition;
    }

    @Override
    public SimpleActivity.SimpleControllerImpl getController() {
        return null;
    }

    /**
     * Returns the bean read in initView; it is null until initView has run.
     */
    public CompetitionInfoBean getCompetitionInfo() {
        return competitionInfo;
    }
}
