/*
 * Runs the main screen's work after login and routes the network replies that come back. With auto
 * login it checks for updates, loads the skin and checks the lottery banner. Without auto login it
 * also opens a shared item, uploads pending offline records, refreshes the menu and cleans unused
 * caches. Replies from requestHandle reach onSuccess and onFail, which route first by the tag in
 * params and otherwise by StartActivity.share_type. In the class flow, requestApply sends tag 2,
 * the tag 2 reply calls requestClassDetail with tag 1, and the tag 1 reply opens the class through
 * CurrentUserRoleManage.
 */
package com.pelvolix.mlds.business.main.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.view.LiveDetailActivity;
import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.bean.LuckDraw;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.main.view.StartActivity;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineUploadCourseString;
import com.pelvolix.mlds.business.offline.controller.OfflineBatchRunnable;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.business.question.bean.QQuestionDetailBean;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
import com.pelvolix.mlds.business.sfy.web.MyWebActivity;
import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.LoadSkinAPKImpl;
import com.pelvolix.mlds.common.base.model.skin.LoadSkinApkNew;
import com.pelvolix.mlds.common.base.model.skin.LoadSkinManager;
import com.pelvolix.mlds.common.base.model.skin.LoadSkinParams;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack2;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.SurveyRequestParams;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.pelvolix.mlds.component.http.testjson.QuestionRequestParams;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * @描述: 主页面的控制器
 *
 */
public class MainController implements LoadSkinAPKImpl,
        LoadRequesHandlerCallBack2 {

    /**
     * The main screen is the context for dialogs, toasts and activity starts, and it also receives
     * initDrawState and refreshMenu calls.
     */
    private MainActivity activity;
    /**
     * Given to the update-check thread in requestCheckUpdate as its reply target; it returns true,
     * so every message is consumed.
     */
    Handler upgradeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
            }
            return true;
        }
    });
    /**
     * This controller is passed as the callback, so replies to requests sent through this handler
     * arrive in onSuccess, onFail and onTimeOut.
     */
    private BaseLoadRequestHandler requestHandle;

    public MainController(MainActivity activity) {
        this.activity = activity;
        this.requestHandle = new BaseLoadRequestHandler(activity, this);
    }
    /**
     * 抽奖调用
     *
     */
    public void luckDraw() {
        // The identifiers in the request come from the last stored user row.
        UserBean user = DataSupport.findLast(UserBean.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("companyId", user.getCompany_id());
        params.put("userId", user.getMy_id());
        params.put("sid", user.getSid());

        // The dialog is shown before the request starts and is dismissed at the top of the reply
        // handler for any message code, so no branch needs its own dismiss.
        final BaseLoadDialog baseLoadDialog = new BaseLoadDialog();
        baseLoadDialog.createLoadDialog(activity);
        baseLoadDialog.loadHint(R.string.main_login_loading_txt);
        baseLoadDialog.loadDialogShow();
        RequestTask.sourceTask(RequestTask.getUrl(
                "user/checkLotteryQualify"), params,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        baseLoadDialog.loadDialogDismiss();
                        switch (msg.what) {
                            case 1:

                                break;
                            //成功
                            // 抽奖跳转
                            case 3:
                                // On code 3, obj is read through toString and parsed; only the
                                // code "0000" opens the web page, with the parsed bean passed as
                                // an extra keyed by the class name. Any other code shows the
                                // server message.
                                LuckDraw luckDraw = JsonUtils.parseToObjectBean(msg.obj.toString(), LuckDraw.class);
                                if (luckDraw!=null&&"0000".equals(luckDraw.getCode())){
                                    Intent intent4 = new Intent(activity, MyWebActivity.class);
                                    intent4.putExtra(PublicConfig.KEY1, "active");
                                    intent4.putExtra(PublicConfig.TITLE, "    ");
                                    intent4.putExtra(PublicConfig.URL,
                                            "http://wx.company.example/Event/index.php?a=YiSchoolLuck&m=index&activityId=1");
                                    intent4.putExtra(LuckDraw.class.getName(), luckDraw);
                                    activity.startActivity(intent4);
                                }else if (luckDraw != null) {
                                    ToastUtils.show(activity, luckDraw.getMsg());
                                }
                                break;
                            //失败
                            case 7:
                                // On code 7, obj is cast to BaseJson instead of being parsed as
                                // text, so the sender must put that type in obj for this code.
                                BaseJson base = (BaseJson) msg.obj;
                                ToastUtils.show(activity, base.getMsg());
                                break;
                            //超时
                            case 8:
                                ToastUtils.show(
                                        activity, ResourceUtils.getString(R.string.request_timeout_error));
                                break;
                        }
                    }
                });
    }

    /**
     * 抽奖轮播图显示
     *
     */
    public void getDrawState() {
        HashMap<String, Object> params = new HashMap<>();
        // The sid comes from the last stored user row, read outside any try block.
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        RequestTask.sourceTask(RequestTask.getUrl(
                "activity/getLuckDrawShow"), params,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            //成功
                            case 3:
                                LuckDraw drawBean = JsonUtils.parseToObjectBean(msg.obj.toString(), LuckDraw.class);

                                // A null bean, data or result throws inside the try and is only
                                // printed, so initDrawState runs only when the result is exactly
                                // "1".
                                try {
                                    if ((drawBean.getData().getResult()).equals("1")){
                                        activity.initDrawState();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;

                        }
                    }
                });
    }

    /**
     * Both paths run the update check, the skin load and the banner check; only the non-auto path
     * handles shares, offline uploads, the menu and the cache cleanup.
     */
    public void LoginContrall(boolean autoLogin_flag) {
        if (autoLogin_flag) {
            requestCheckUpdate();
            requestAppSkin();
            getDrawState();
        } else
            noAutologinContrall();
    }

    /**
     * 非自动登录
     *
     */
    private void noAutologinContrall() {
        // A single try wraps every step, so an exception in requestShare, for example, also skips
        // the skin, update, offline, menu, cleanup and banner steps after it.
        try {
            requestShare();
            requestAppSkin();
            requestCheckUpdate();
            requestOfflineUpdate();
            activity.refreshMenu(true);
            deleteCarchNoUsed();
            getDrawState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 离线上传
     *
     */
    private void requestOfflineUpdate() {
        // Only records saved under the current login org and user id are counted, so another
        // account's pending uploads never start a batch here.
        List<OfflineUploadCourseString> UploadCourseStrings = DataSupport
                .where("orgName = ? and userId = ?",
                        ZXYApplication.getLogin_Org(),
                        ZXYApplication.getUserId_2()).find(
                        OfflineUploadCourseString.class);
        if (UploadCourseStrings.size() > 0) {
            new OfflineBatchRunnable().batchData(activity);

        }
    }

    /**
     * 删除无用的课程和文档缓存
     */
    private void deleteCarchNoUsed(){
        // Both cleanups run on a new background thread, so file deletion does not block the
        // caller, and nothing waits for them to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.cleanUnUseCourseFile();
                FileUtils.cleanUnUseDocFile();
            }
        }).start();
    }

    /**
     * 检查更新
     *
     */
    private void requestCheckUpdate() {
        // The stored force-update flag is read now and handed to LoadCheckUpdata, which runs on
        // its own thread and replies to upgradeHandler.
        try {
            new Thread(new LoadCheckUpdata(activity,
                    upgradeHandler, PreferencesDB.getInstance()
                    .getForceUpdate())).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享跳转请求数据
     *
     */
    private void requestShare() {
        // A share is handled only when its company id matches the logged-in user's company id,
        // ignoring case.
        if (!(StartActivity.share_copid.equalsIgnoreCase(DataSupport.findLast(
                UserBean.class).getCompany_id()))) {
            return;
        }
        // Both the shared id and the type must be non-empty; otherwise nothing is requested.
        if (StringUtils.isEmpty(StartActivity.share_id)
                || StringUtils.isEmpty(StartActivity.share_type)) {
            return;
        }

        // Each type code picks one endpoint and its parameter builder. onSuccess uses the same
        // share_type to pick the parser, so both chains must list the same codes. A code missing
        // here sends no request.
        if ("1".equalsIgnoreCase(StartActivity.share_type)) { // 课程请求数据
            requestHandle.sendRequest(
                    RequestTask.getUrl("course/scorm/scormCategoryList"),
                    RequestParams
                            .getCourseScormCategory(StartActivity.share_id));
        } else if ("3".equalsIgnoreCase(StartActivity.share_type)) {// 文档请求数据
            requestHandle.sendRequest(RequestTask.getUrl("doc/docDetail"),
                    RequestParams.get_Doc_Detail(StartActivity.share_id));
        } else if ("7".equalsIgnoreCase(StartActivity.share_type)) {// 考试请求数据
            requestHandle.sendRequest(RequestTask.getUrl("exam/examDetail"),
                    RequestParams.get_Exam_Detail(StartActivity.share_id));
        } else if ("9".equalsIgnoreCase(StartActivity.share_type)) {// 直播请求数据
            requestHandle.sendRequest(RequestTask.getUrl("gensee/getGenseeDetail"),
                    TrianRequestParams.liveDetail(StartActivity.share_id));
        } else if ("2".equalsIgnoreCase(StartActivity.share_type)) {// 地图请求数据
            requestHandle.sendRequest(RequestTask.getUrl("path/pathDetail"),
                    RequestParams
                            .getPathScormCategory(StartActivity.share_id));
        } else if ("8".equalsIgnoreCase(StartActivity.share_type)) {// 专题请求数据
            requestHandle.sendRequest(RequestTask.getUrl("subject/findSubjectInfo"),
                    RequestParams.getTopicDetail(StartActivity.share_id));
        } else if ("4".equalsIgnoreCase(StartActivity.share_type)) {// 面授请求数据
            requestHandle.sendRequest(RequestTask.getUrl("train/class/classDetail"),
                    TrianRequestParams.trianDetail(StartActivity.share_id));
        } else if ("10".equalsIgnoreCase(StartActivity.share_type)) {// 问答请求数据
            requestHandle.sendRequest(RequestTask.getUrl("question/questionDetail"),
                    QuestionRequestParams.getQuestionDetail(StartActivity.share_id));
        } else if ("11".equalsIgnoreCase(StartActivity.share_type)) {// 交流请求数据
            requestHandle.sendRequest(RequestTask.getUrl("question/talkDetail"),
                    QuestionRequestParams.getDiscussDetail(StartActivity.share_id));
        } else if ("5".equalsIgnoreCase(StartActivity.share_type)) {// 问卷请求数据
            requestHandle.sendRequest(RequestTask.getUrl("survey/surveyBrief"),
                    SurveyRequestParams.surveyDetail(StartActivity.share_id));
        }
    }
    /**
     * 退出App的退出控制
     *
     */
    public void exitAppController() {
        // The static fragment controller instance is cleared, so the next session does not reuse
        // it.
        FragmentController.instance = null;
        // 删除 文档碎片
        File docCarchFile = new File(GlobalConstants.saveDocCarchFileDir());
        // The document cache folder is deleted only if it exists; the exit flag is then saved
        // whether or not it was.
        if (docCarchFile.exists())
            FileUtils.deleteFile(docCarchFile);
        PreferencesDB.getInstance().setIsExitAPP(true);
    }

    /**
     * 请求皮肤
     *
     */
    private void requestAppSkin() {
        // The skin fields are rewritten on this bean before it is given to LoadSkinApkNew.
        UserBean userBean = DataSupport.findLast(UserBean.class);
        // A URL without ".apk" gets "/android.apk" appended; for example "host/skin" becomes
        // "host/skin/android.apk".
        if (userBean.getSkin_url() != null
                && !userBean.getSkin_url().contains(".apk")) {
            userBean.setSkin_url(userBean.getSkin_url() + "/android.apk");
        }
        // A name without ".apk" gets the digit 6 and ".apk" appended, because the int joins the
        // string; for example "blue" becomes "blue6.apk".
        if (userBean.getSkin_name() != null
                && !userBean.getSkin_name().contains(".apk")) {
            userBean.setSkin_name(userBean.getSkin_name() + 6 + ".apk");
        }
        LoadSkinParams params = new LoadSkinParams(activity,
                userBean.getSkin_url(), userBean.getSkin_name(), this);
        new LoadSkinApkNew(params).loadSkinApk();
    }
    /**
     * 需复用-- 下载接口 加载apk, 加载完成
     */
    @Override
    public void completeLoadSkinApk() {
        // The old plugin package is cleared before the new skin name is set, then observers are
        // notified so that registered views apply the new skin.
        LoadSkinManager.cleanDlPluginPackage();
        LoadSkinManager.setDlPluginPackage(DataSupport.findLast(UserBean.class)
                .getSkin_name());
        ChangeSkinObservedSubject.getInstance().notifySkinChange();
    }
    /**
     * 需复用-- 下载接口 加载apk, 加载失败
     */
    @Override
    public void errorLoadSkinApk() {
        ToastUtils.show(activity,
                ResourceUtils.getString(R.string.mian_login_load_skin_fail_hint));
    }
    /**
     * @描述: 下载接口 加载apk, 加载进度
     */
    @Override
    public void loadingSkinApk(int loadIndex) {
    }
    /**
     * 请求失败
     */
    @Override
    public void onFail(Map<String, Object> params, String msg, String code) {
        // The server message is always shown, whatever the tag is.
        ToastUtils.show(msg);
        // 报名
        if( MapParamsUtils.getTag(params) == 2){
            // For a tag 2 apply request, the codes "2033" and "2020" still lead to the class
            // detail request, using the classId stored in the tag map.
            if("2033".equals(code)||"2020".equals(code)){
                requestClassDetail((String)params.get("classId"));
            }
        }
    }
    /**
     * 延迟
     */
    @Override
    public void onTimeOut() {
    }
    /**
     * 请求成功回调
     */
    @Override
    public void onSuccess(Map<String, Object> params, String msg) {
        // A null body is ignored; none of the routes below runs.
        if (msg == null) {
            return;
        }

        // Tags are checked in order: 2 sends the class detail request, and 1 opens the class. When
        // the tag is neither, the reply is treated as the shared-item reply and routed by
        // share_type.
        if (MapParamsUtils.getTag(params) == 2) {
            requestClassDetail((String)params.get("classId"));
            return;
        }

        if( MapParamsUtils.getTag(params) == 1){
            CurrentUserRoleManage.intoApple(activity, TrainParseJsonHandler.parseJson(msg));
            return;
        }

        if ("1".equalsIgnoreCase(StartActivity.share_type)) { // 课程
            ScormCategoryBean bean = JsonUtils.parseToObjectBean(msg,
                    ScormCategoryBean.class);
            // A course opens only when the parsed client type is "2"; other courses are silently
            // skipped.
            if (bean != null && bean.getClient_type().equals("2")) {
                ActivityUtils.startCourseActivity(activity, bean, 0);
            }
        } else if ("3".equalsIgnoreCase(StartActivity.share_type)) { // 文档
            DocDetailBean bean = JsonUtils.parseToObjectBean(msg,
                    DocDetailBean.class);
            if (bean != null) {
                ActivityUtils.startDocActivity(activity, bean);
            }
        } else if ("7".equalsIgnoreCase(StartActivity.share_type)) { // 考试
            ExamDetailBean bean = JsonUtils.parseToObjectBean(msg,
                    ExamDetailBean.class);
            if (bean != null) {
                ActivityUtils.startExamActivity(activity, bean,
                        ExamDetailActivity.class);
            }
        } else if ("9".equalsIgnoreCase(StartActivity.share_type)) { // 直播
            LiveBean bean = JsonUtils.parseToObjectBean(msg, LiveBean.class);
            if (bean != null) {
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("bean", bean);
                ActivityUtils.startActivity(activity,
                        LiveDetailActivity.class, param);
            }
        } else if ("2".equalsIgnoreCase(StartActivity.share_type)) { // 地图
            PathDetailBean bean = JsonUtils.parseToObjectBean(msg,
                    PathDetailBean.class);
            if (bean != null) {
                ActivityUtils.startPathDetailActivity(activity, bean);
            }
        } else if ("8".equalsIgnoreCase(StartActivity.share_type)) { // 专题
            TopicBean bean = JsonUtils.parseToObjectBean(msg, TopicBean.class);
            if (bean != null) {
                ActivityUtils.startActivity(activity,
                        TopicDetailsActivity.class, bean);
            }
        } else if ("4".equalsIgnoreCase(StartActivity.share_type)) { // 面授
            CurrentUserRoleManage.intoDetail(activity, TrainParseJsonHandler.parseJson(msg));
        } else if ("10".equalsIgnoreCase(StartActivity.share_type)) { // 问答
            // The detail bean goes through a static field on the target activity instead of the
            // intent, so it is set before the start call and is not checked for null.
            QQuestionDetailActivity.detailBean = JsonUtils.parseToObjectBean(
                    msg, QQuestionDetailBean.class);
            ActivityUtils.startActivity(activity,
                    QQuestionDetailActivity.class);
        } else if ("11".equalsIgnoreCase(StartActivity.share_type)) { // 交流
            QDiscussDetailActivity.detailBean = JsonUtils.parseToObjectBean(
                    msg, QDiscussDetailBean.class);
            ActivityUtils.startActivity(activity,
                    QDiscussDetailActivity.class);
        } else if ("5".equalsIgnoreCase(StartActivity.share_type)) {// 问卷
            SurveyDetailBean bean = JsonUtils.parseToObjectBean(msg,
                    SurveyDetailBean.class);
            if (bean != null) {
                ActivityUtils.startActivity(activity,
                        SurveyDetailTwoActivity.class, bean);
            }
        }
    }
    /**
     * 判断用户权限申请课程请求
     *
     */
    public void requestApply(String classId) {
        // The tag map carries tag 2 and the classId so that onSuccess and onFail can read the id
        // back; the request body is built separately by keyParams.
        Map<String, Object> params = MapParamsUtils.callbackTag(2);
        params.put("classId", classId);
        requestHandle.sendRequest(RequestTask.getUrl(
                "train/class/userScanJudge"),
                TrianRequestParams.keyParams("classId", classId),
                params);
    }
    /**
     * 请求班级详情
     *
     */
    private void requestClassDetail(String classId) {
        // Tag 1 makes the reply go to CurrentUserRoleManage.intoApple in onSuccess, not to
        // intoDetail, which is used for a shared class.
        requestHandle.sendRequest(RequestTask.getUrl(
                "train/class/classDetail"),
                TrianRequestParams.trianDetail(classId),
                MapParamsUtils.callbackTag(1));
    }

}
