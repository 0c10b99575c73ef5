/*
 * Builds and starts Intents for the app's screens: QR scanning, tabbed fragments, search, embedded
 * web pages, course, lecture, path, document and exam views, photo viewing, sharing and launching
 * by class name. Payloads mostly travel in a Bundle, often as a Serializable under
 * "serializeEntity". Some launchers route through startActivity(Context, Intent), which starts the
 * screen and then calls AnimUtils.inAnim. Others call the context's own startActivity and skip
 * that step. setIntent turns a String-to-Object map into typed extras for the map-based launchers.
 * finishActivity and startShare cast the Context to Activity, so they need an Activity, not an
 * application context.
 */
package com.pelvolix.mlds.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.community.view.PhotoViewBySimpleActivity;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.business.home.bean.HomeLectureInfoBean;
import com.pelvolix.mlds.business.home.view.LectureInfoActivity;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.business.search.view.SearchActivity;
import com.pelvolix.mlds.business.sfy.MultiFragmentsActivity;
import com.pelvolix.mlds.common.base.activity.BaseHTMLActivity;
import com.pelvolix.mlds.common.base.bean.HTMLParamsBean;
import com.pelvolix.mlds.component.qr.MipcaActivityCapture;
import com.sfy.mlds.business.main.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ActivityUtils {
    public static void startScanActivity(Activity activity){
        // Limits the ZXing integrator to QR codes and uses MipcaActivityCapture as the capture
        // screen. initiateScan starts it for a result, so the scanned text comes back through the
        // activity's onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setCaptureActivity(MipcaActivityCapture.class);
        integrator.setPrompt("将二维码放入框内，即可自动扫描");//底部的提示文字
        integrator.setCameraId(0);//前置或者后置摄像头
        integrator.setBeepEnabled(false);//扫描成功的「哔哔」声，默认开启
        integrator.setBarcodeImageEnabled(true);//是否保留扫码成功时候的截图
        integrator.initiateScan();//开始扫描
    }

    public static boolean isDestroy(Activity activity){
        // A null, destroyed or finishing activity all count as gone, so callers can skip UI work
        // with one check.
        if(null == activity || activity.isDestroyed() || activity.isFinishing())
            return true;
        else
            return false;
    }

    public static Intent getMultiActivityIntent(Context context, String packageName,String[] strtitles,String[] strClasses,String[] strTags){
        // Each array is stored as a String[] extra keyed by its parameter name, next to
        // packageName. The Intent is returned rather than started, so the caller picks how to
        // launch it.
        Intent intent  = new Intent(context, MultiFragmentsActivity.class);
        intent.putExtra("packageName",packageName);
        intent.putExtra("strtitles",strtitles);
        intent.putExtra("strClasses",strClasses);
        intent.putExtra("strTags",strTags);
        return intent;
    }

    /**
     * 启动搜索
     * @param activity
     */
    public static void startSearchActivity(Context activity, String keyWord){
        Intent intent  = new Intent(activity,SearchActivity.class);
        // The keyword is stored under PublicConfig.KEY1. This launch calls the context directly,
        // so no AnimUtils animation plays.
        intent.putExtra(PublicConfig.KEY1,keyWord);
        activity.startActivity(intent);
    }

    public static void hideSoftInputFromWindow(Context activity,View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies the window token of the window whose keyboard is hidden.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 内嵌网站
     * @param context
     * @param url
     */
    public static void startH5Activity(final Context context, String url, String title){
        // Delegates with an empty string as the "type" extra.
        startH5Activity(context, url, title, "");
    }

    public static void startH5Activity(final Context context, String url, String title, String type) {
        Intent intent = new Intent(context, BaseHTMLActivity.class);
        // "type" goes straight onto the Intent, while the page bean goes into the Bundle.
        // putExtras merges the two, so both extras arrive.
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();

        // Title and URL travel together as one Serializable HTMLParamsBean under
        // "serializeEntity".
        HTMLParamsBean htmlParamsBean = new HTMLParamsBean(title, url);
        bundle.putSerializable("serializeEntity", htmlParamsBean);

        intent.putExtras(bundle);
        ActivityUtils.startActivity(context, intent);
    }

    public static void  startActivity(Context activity, Class<?> mClass, Serializable serializable){
        Intent intent  = new Intent(activity,mClass);
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializeEntity",serializable);
        intent.putExtras(bundle);
        startActivity(activity,intent);
    }
    public static void  startActivity(Activity activity, Class<?> mClass,Bundle bundle){
        Intent intent  = new Intent(activity,mClass);
        // All of the bundle's entries are copied into the new Intent's extras.
        intent.putExtras(bundle);
        startActivity(activity,intent);
    }
    public static void  startActivity(Activity activity, Class<?> mClass,Intent intent){
        startActivity(activity,intent);
    }

    /**
     * 启动查看课程视频
     * @param activity
     * @param categoryBean
     */
    public static void startCourseActivity(Context activity, ScormCategoryBean categoryBean,int type){
        Intent intent  = new Intent(activity,CourseDetailActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        // The bean and type are handed over through static fields of CourseDetailActivity, not
        // through the Intent. They are shared state, set just before the launch.
        CourseDetailActivity.categoryBean = categoryBean;
        CourseDetailActivity.type = type;
        activity.startActivity(intent);
    }

    /* 启动讲座 */
    public static void startLectureInfoActivity(Context activity, HomeLectureInfoBean itemBean, int resId){
        Intent intent  = new Intent(activity,LectureInfoActivity.class);
        Bundle bundle = new Bundle();
        // The lecture bean is the only extra, under the key "lectureInfo".
        bundle.putSerializable("lectureInfo", itemBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /* 启动学习路径 */
    public static void startPathDetailActivity(Context activity, PathDetailBean detailBean) {
        Intent intent = new Intent(activity, PathDetailActivity.class);
        intent.putExtra("pathDetailBean", detailBean);
        activity.startActivity(intent);
    }

    /* 启动文档 */
    public static void startDocActivity(Context activity, DocDetailBean docDetailBean) {
        Intent intent = new Intent(activity, DocDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializeEntity", docDetailBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void startExamActivity(Context activity, Serializable serializable, Class<?> mClass){
        Intent intent  = new Intent(activity,mClass);
        Bundle bundle = new Bundle();
        // The exam payload uses the same "serializeEntity" key as the other launchers. The target
        // class comes from the caller.
        bundle.putSerializable("serializeEntity",serializable);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    public static void startCourseExamActivity(Activity activity, String course_id, String exam_id, String data_joinType, Serializable serializable, Class<?> mClass, int requestCode){
        Intent intent  = new Intent(activity,mClass);
        Bundle bundle = new Bundle();
        bundle.putString("course_id", course_id);
        bundle.putString("exam_id", exam_id);
        // The join type is stored under the key "type", not under its parameter name.
        bundle.putString("type", data_joinType);
        bundle.putSerializable("serializeEntity",serializable);
        intent.putExtras(bundle);
        // The result returns to the calling activity's onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Context appContext, Class<?> mClass){
        Intent intent  = new Intent(appContext,mClass);
        startActivity(appContext,intent);
    }

    /**
     * 查看图片==简洁版本
     * @param activity
     * @param imgId
     */
    public static void startSimplePhotoViewActivity(Context activity,Integer imgId,String url){
        Map<String,Object> map = new HashMap<>();
        // "defaultImg" is added only for a non-null imgId. "url" is always put in the map, but a
        // null url fails every instanceof check in setIntent, so no "url" extra is sent.
        if(null != imgId)
            map.put("defaultImg",imgId);
        map.put("url",url);
        startActivity(activity,setIntent(activity, PhotoViewBySimpleActivity.class,map));
    }

    public static void startActivity(Context appContext, Class<?> mClass,Map<String,Object> map){
        startActivity(appContext, setIntent(appContext,mClass,map));
    }

    /**
     * Each value is checked in order: String, Integer, Boolean, Double, Long, Float, then
     * Serializable and Parcelable. The first match picks the put method. The boxed types are
     * Serializable too, so checking them first gives typed extras. Example:
     * {"url":"a","defaultImg":5} gives putString("url","a") and putInt("defaultImg",5). A
     * Parcelable that is also Serializable is stored with putSerializable. Null values and other
     * types are dropped without notice. A null or empty map leaves the Bundle empty.
     */
    public static Intent setIntent(Context appContext, Class<?> mClass,Map<String,Object> map){
        Intent intent  = new Intent(appContext,mClass);
        Bundle bundle = new Bundle();
        if(null != map && map.size() > 0){
            for(String key : map.keySet()){
                if(map.get(key) instanceof String){
                    bundle.putString(key,(String)map.get(key));
                }else if(map.get(key) instanceof Integer){
                    bundle.putInt(key,(Integer)map.get(key));
                }else if(map.get(key) instanceof Boolean){
                    bundle.putBoolean(key,(Boolean)map.get(key));
                }else if(map.get(key) instanceof Double){
                    bundle.putDouble(key,(Double)map.get(key));
                }else if(map.get(key) instanceof Long){
                    bundle.putLong(key,(Long)map.get(key));
                }else if(map.get(key) instanceof Float){
                    bundle.putFloat(key,(Float)map.get(key));
                }else if(map.get(key) instanceof Double){
                    bundle.putDouble(key,(Double)map.get(key));
                }else if(map.get(key) instanceof Serializable){
                    bundle.putSerializable(key,(Serializable)map.get(key));
                }else if(map.get(key) instanceof Parcelable){
                    bundle.putParcelable(key,(Parcelable)map.get(key));
                }
            }
        }
        // putExtras returns the same Intent, so the filled Intent is what comes back.
        return intent.putExtras(bundle);
    }

    public static void startActivity(Context appContext, Intent intent){
        // The transition call comes after the start so that it applies to the screen just
        // launched.
        appContext.startActivity(intent);
        AnimUtils.inAnim(appContext);
    }

    public static void startActivityForResult(Activity appContext, Intent intent, int requestCode){
        // Same as startActivity, but the launched screen's result goes back to this activity under
        // requestCode.
        appContext.startActivityForResult(intent, requestCode);
        AnimUtils.inAnim(appContext);
    }

    /**
     * The cast throws a ClassCastException if the context is not an Activity.
     */
    public static void finishActivity(Context activity){
        ((Activity)activity).finish();
    }

    /**通过  Class字符串构建Activity**/
    public static void startActivityByClassName(Context activity, String className,Bundle b){
        Class<?> forName = null;
        try {
            // Needs a fully qualified class name. The lookup failure is only printed.
            forName = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(activity, forName);
        // b's entries are copied into the Intent as extras.
        intent.putExtras(b);
        activity.startActivity(intent);
    }
    /**通过  Class字符串构建Activity**/
    public static void startActivityByClassName(Context activity, String className){
        Class<?> forName = null;
        try {
            forName = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(activity, forName);
        activity.startActivity(intent);
    }

    public static void startShare(Context activity, Class<?> mClass, Map<String,Object> map){
        // Uses a bottom push-in enter animation with 0 for exit, meaning no exit animation, in
        // place of AnimUtils. The cast requires an Activity context.
        activity.startActivity(setIntent(activity,mClass,map));
        ((Activity)activity).overridePendingTransition(R.anim.common_push_bottom_in,0);
    }
}
