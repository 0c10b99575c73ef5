/*
 * Keeps one FragmentController per hosting activity in a public static field and looks up
 * fragments by tag through that activity's support FragmentManager. getInstance replaces the
 * instance whenever a different activity is passed.
 */
package com.pelvolix.mlds.business.main.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 主界面的Fragment查找（按名字/标签），单例；退出应用时 MainController 把 instance 置空
 */
public class FragmentController {
    public static FragmentController instance;
    private FragmentActivity activity;
    private SwitchFragmentImpl switchImpl;

    /** Fragment 切换后的回调 */
    public interface SwitchFragmentImpl {
        void switchFragment(Fragment nowFragment, String name, String showWhere);
    }

    private FragmentController(FragmentActivity activity, SwitchFragmentImpl switchImpl) {
        this.activity = activity;
        this.switchImpl = switchImpl;
    }

    public static FragmentController getInstance(FragmentActivity activity, SwitchFragmentImpl switchImpl) {
        // With the same activity the existing instance is returned and the switchImpl argument is
        // ignored, so the callback given on the first call stays in effect.
        if (instance == null || instance.activity != activity) {
            instance = new FragmentController(activity, switchImpl);
        }
        return instance;
    }

    /** 按标签查找已添加的Fragment，没有时返回 null */
    public Fragment findFragmentByName(String name) {
        // Uses the activity passed to getInstance; tags must match those used when the fragments
        // were added.
        return activity.getSupportFragmentManager().findFragmentByTag(name);
    }
}
