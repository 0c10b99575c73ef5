/*
 * Hosts three tab fragments (public classes, my classes, community) behind a RadioGroup, creating
 * each one lazily on first selection. The check listener records the chosen fragment and then
 * hands it to RadioGroupFragmentManager to display in the train_tab_content container. The static
 * fragmentPosition chooses which radio child is clicked at startup. Position 1 also hides the
 * radio bar and shows the my-class title, so the screen behaves as a single-tab page.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.fragment.RadioGroupFragmentManager;
import com.pelvolix.mlds.common.myview.layout.TitleView;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

public class TrainTabActivity extends BaseActivity {
    private RadioGroup mRgHost;
    private RadioGroupFragmentManager manager;
    /**
     * Read from the intent and forwarded unchanged in the bundle of the my-class fragment.
     */
    private String isClassManager;
    private Fragment publicClassTabFragment, myClassTabFragment, communityTabFragment;
    private View baseView;
    private Fragment currentFragment;

    /**
     * Because it is static, the value persists across instances of this activity and must be set
     * before onCreate runs.
     */
    public static int fragmentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseView = InflaterUtils.inflater(this, R.layout.train_fragment_mian);
        setContentView(baseView);
        isClassManager = getIntent().getStringExtra("isClassManager");
        initUi();
    }

    private void initUi() {
        manager = new RadioGroupFragmentManager(getSupportFragmentManager(), R.id.train_tab_content);
        mRgHost = (RadioGroup) baseView.findViewById(R.id.rgHost);
        mRgHost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        if (publicClassTabFragment == null) {
                            publicClassTabFragment = new PublicClassTabFragment();
                        }
                        setCurrentFragment(publicClassTabFragment);
                        break;
                    case R.id.rb2:
                        // Built through getInstance with the isClassManager bundle, and only once,
                        // so a later change to the intent value does not reach an existing
                        // fragment.
                        if (myClassTabFragment == null) {
                            //我的班级
                            Bundle bundle = new Bundle();
                            LogUtils.getLogger().d(isClassManager);
                            bundle.putString("isClassManager", isClassManager);
                            myClassTabFragment = MyClassTabFragment.getInstance(bundle);
                        }
                        setCurrentFragment(myClassTabFragment);
                        break;
                    case R.id.rb3:
                        if (communityTabFragment == null) {
                            communityTabFragment = new CommunityTabFragment();
                        }
                        setCurrentFragment(communityTabFragment);
                        break;

                    default:
                        break;
                }
                // For an unknown id, the default case leaves currentFragment as it was, so the
                // previous fragment is passed again, or null if nothing has been chosen yet.
                manager.switchFragments(currentFragment);
            }
        });
        // The listener has to be registered before this call, because the click is what creates
        // and shows the first fragment.
        mRgHost.getChildAt(fragmentPosition).performClick();


        if (fragmentPosition == 1) {
            mRgHost.setVisibility(View.GONE);
            ((TitleView) findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(ResourceUtils.getString(R.string.train_my_class));
        } else {
            // Otherwise, the title is the titleShowName extra if it is present, falling back to
            // the train menu string.
            if (!StringUtils.isEmpty(titleShowName))
                ((TitleView) findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(titleShowName);
            else
                ((TitleView) findViewById(R.id.title_bar_layout)).setTitleAndBackEvent(ResourceUtils.getString(R.string.main_menu_train));
        }

    }

    private void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }
}
