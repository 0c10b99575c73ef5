/*
 * Static helpers for user profile display. One parses a JSON user response and opens
 * MyInfoActivity. One loads a user avatar into an ImageView. One shows or hides a role badge from
 * the community type, permission and talent codes.
 */
package com.pelvolix.mlds.common.base.controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.person.bean.UserInfo;
import com.pelvolix.mlds.business.person.view.MyInfoActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

public class UserInfoController {


    /**
     * These codes are compared as strings with StringUtils.isEquals, not as numbers.
     */
    private static final String USER_PERMISSION_ONE = "0";

    private static final String USER_PERMISSION_TWO = "1";

    private static final String IS_TALENT = "1";
    
    private static final String COMMUNITY_TYPE_OPEN = "1";
    
    private static final String COMMUNITY_TYPE_CLASS = "2";

    public static void userInfoCallBack(final Context context, String response) {
        UserInfo userInfo = JsonUtils.parseToObjectBean(response, UserInfo.class);
        ActivityUtils.startActivity(context, MyInfoActivity.class, userInfo);

    }


    /**
     * default_user is passed for all three placeholder slots, and the user_logo_circle_radius
     * dimension is passed as the last configDisplay argument.
     */
    public static void loadingUserInfoUrl(ImageView logoView, String url) {
        ZXYApplication.imageLoader.displayImage(url, logoView,
                ImageLoaderHelper.configDisplay(R.drawable.default_user,
                        R.drawable.default_user, R.drawable.default_user, (int) ResourceUtils.getDimens(R.dimen.user_logo_circle_radius)));
    }

    /**
     * Example: type "1" with permission "0" shows the manager badge. Type "2" with permission "1"
     * and talent "1" shows the instructor badge. An empty type hides the view. A non-empty type
     * other than "1" or "2" leaves the view's visibility and background unchanged.
     */
    public static void showLogoTagBg(String context_type, String is_talent, String user_permission, ImageView view) {
        if (StringUtils.isEmpty(context_type)) {
            view.setVisibility(View.INVISIBLE);
        } else if (StringUtils.isEquals(context_type, COMMUNITY_TYPE_OPEN)) {
            if (StringUtils.isEquals(user_permission, USER_PERMISSION_ONE)) {
                view.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.community_user_bg_manager);
            } else if (StringUtils.isEquals(user_permission, USER_PERMISSION_TWO) && StringUtils.isEquals(is_talent, IS_TALENT)) {
                view.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.community_user_bg_master);
            } else {
                view.setVisibility(View.INVISIBLE);
            }


        } else if (StringUtils.isEquals(context_type, COMMUNITY_TYPE_CLASS)) {
           
            if (StringUtils.isEquals(user_permission, USER_PERMISSION_ONE)) {
                view.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.community_user_bg_teacher);
            } else if (StringUtils.isEquals(user_permission, USER_PERMISSION_TWO) && StringUtils.isEquals(is_talent, IS_TALENT)) {
                view.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.community_user_bg_insructor);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

}
