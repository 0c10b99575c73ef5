/*
 * Application holding process-wide static state. onCreate stores the context, starts LitePal and
 * the image loader, and sets the skin resources to the app's own. getLogin_Org and getUserId_2
 * fill the current organisation and user lazily from the last saved UserBean. The getCheckSelector
 * overloads resolve colours and build two-state rounded backgrounds.
 */
package com.pelvolix.mlds.business.main;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sfy.mlds.business.main.R;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.StringUtils;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

import java.util.HashMap;

/**
 * 应用入口：保存全局上下文、当前机构与用户、换肤资源、图片加载器和通知管理器
 */
public class ZXYApplication extends Application {

    /** 调试开关 */
    public static boolean IS_DEBUG = false;
    /** 是否隐藏分享 */
    public static boolean isHideShare = false;
    /** 相册是否有新选择 */
    public static boolean isRefresh = false;

    /**
     * Null until onCreate runs, so getContext returns null before then.
     */
    public static ZXYApplication mContext;
    public static ImageLoader imageLoader;
    /** 换肤资源，默认为应用自身资源 */
    public static Resources skinResources;
    public static String skinPackageName;
    /** 当前登录机构与用户 */
    public static String org_name;
    public static String user_id;
    /** 已选择的图片 */
    public static HashMap<String, String> selectPathMap = new HashMap<>();

    /**
     * One timestamp shared by every caller of fastClick, so a tap in one place can block a tap
     * elsewhere.
     */
    private static long lastClickTime;
    private NotificationManager mManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Must come before any DataSupport query, such as the ones in getLogin_Org and
        // getUserId_2.
        LitePal.initialize(this);
        skinResources = getResources();
        skinPackageName = getPackageName();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static Context getContext() {
        return mContext;
    }

    public NotificationManager getmManager() {
        return mManager;
    }

    /** 当前用户的机构，未保存时取最后登录的用户 */
    public static String getLogin_Org() {
        // Once set, the stored value is returned without a lookup. With no saved user it stays
        // empty, and the database is queried again on every call.
        if (StringUtils.isEmpty(org_name)) {
            UserBean user = DataSupport.findLast(UserBean.class);
            if (user != null) org_name = user.getLogin_org();
        }
        return org_name;
    }

    /** 当前用户的id，未保存时取最后登录的用户 */
    public static String getUserId_2() {
        if (StringUtils.isEmpty(user_id)) {
            UserBean user = DataSupport.findLast(UserBean.class);
            if (user != null) user_id = user.getMy_id();
        }
        return user_id;
    }

    /** 换肤的主色 */
    public static int getSkinTextColor() {
        // The colour id is resolved by name and read from skinResources, so a swapped skin changes
        // the result.
        return skinResources.getColor(CPResourceUtil.getColorId("tab_menu_pre_color"));
    }

    /** 两次操作间隔超过1秒时返回true，防止重复点击 */
    public static boolean fastClick() {
        // Calls at 5000 ms and then 5400 ms give true and then false. A rejected call does not
        // move lastClickTime, so the window runs from the last accepted click.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) return false;
        lastClickTime = now;
        return true;
    }

    /** 选中/未选中两态的圆角背景（标签、单选按钮）：选中时主题色填充，未选中时白底灰边 */
    public Drawable getCheckSelector(int strokeWidth, int radius) {
        // strokeWidth and radius are passed to GradientDrawable unchanged, so they are pixel
        // values.
        return checkSelector(getSkinTextColor(), Color.WHITE, getResources().getColor(R.color.e1e3e7), strokeWidth, radius);
    }

    /** 同上，颜色为 colorId：选中时填充，未选中时只描边 */
    public Drawable getCheckSelector(int colorId, int strokeWidth, int radius) {
        // Passed as both the checked fill and the unchecked stroke, so the two states share one
        // colour.
        int color = getResources().getColor(colorId);
        return checkSelector(color, Color.WHITE, color, strokeWidth, radius);
    }

    /** 选中填充色、未选中填充色和边框色都由颜色 id 给出 */
    public Drawable getCheckSelector(int checkedColorId, int normalColorId, int strokeColorId, int strokeWidth, int radius) {
        Resources r = getResources();
        return checkSelector(r.getColor(checkedColorId), r.getColor(normalColorId), r.getColor(strokeColorId), strokeWidth, radius);
    }

    /**
     * StateListDrawable uses the first state that matches, and the empty state set matches
     * everything, so it has to come last or the checked look would never show.
     */
    private static Drawable checkSelector(int checked, int normal, int stroke, int strokeWidth, int radius) {
        StateListDrawable selector = new StateListDrawable();
        // The checked shape uses its fill colour as its stroke too, so the border blends into the
        // fill.
        selector.addState(new int[]{android.R.attr.state_checked}, roundRect(checked, checked, strokeWidth, radius));
        selector.addState(new int[]{}, roundRect(normal, stroke, strokeWidth, radius));
        return selector;
    }

    /**
     * Builds one rectangle with the given fill, a border of strokeWidth pixels in the stroke
     * colour, and rounded corners of the given radius.
     */
    private static GradientDrawable roundRect(int fill, int stroke, int strokeWidth, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fill);
        shape.setStroke(strokeWidth, stroke);
        shape.setCornerRadius(radius);
        return shape;
    }
}
