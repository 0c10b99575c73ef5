/*
 * Runs the study flow for one course section on the course detail screen. judgeCourseType builds a
 * MediaPlayBean from the chosen chapter and section and checks the network, then requests play
 * info; studyHandler sends the item to the in-page player, the Html5Activity, or a local PDF or
 * EPUB viewer, downloading the document first if it is missing. If a main mp4 part is playing when
 * another item is chosen, saveCurrentToNextScorm first writes the play point to the local
 * OfflineItemList table and posts progress, and StudyOnlineHandler then updates section status,
 * completion rate and exam status before opening the pending item. The viewer activities report
 * back through playBack, which posts a completed status; the save* fields keep the last request so
 * a failed post can be resent after an automatic re-login.
 */
package com.pelvolix.mlds.business.course.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelvolix.mlds.business.course.bean.CourseDetailBean;
import com.pelvolix.mlds.business.course.bean.CoursePlayMsgBean;
import com.pelvolix.mlds.business.course.bean.DetailChapterBean;
import com.pelvolix.mlds.business.course.bean.DetailSectionBean;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.course.view.DetailDirView;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.StartActivityPresenter;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineItemList;
import com.pelvolix.mlds.business.sfy.allclass.ScorePopupCourseAndPathActivity;
import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.model.media.EPUBImpl;
import com.pelvolix.mlds.common.base.model.media.Html5Activity;
import com.pelvolix.mlds.common.base.model.media.Html5Impl;
import com.pelvolix.mlds.common.base.model.media.MP4PlayLayout;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.MediaTypeJudge;
import com.pelvolix.mlds.common.base.model.media.PDFActivity;
import com.pelvolix.mlds.common.base.model.media.PDFImpl;
import com.pelvolix.mlds.common.base.model.media.vitamio.VideoInfoInterfaceImp;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.constant.GlobalConstants;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.download.NetWork2G3G4G;
import com.pelvolix.mlds.component.download.front.FrontDownload;
import com.pelvolix.mlds.component.download.front.LoadDocLengthRun;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.third.epub.EpubMainActivity;
import com.sfy.mlds.business.main.R;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class CourseStudyController implements FrontDownload.FrontDownloadImpl, LoadDocLengthRun.DocDownloadImpl, Html5Impl, PDFImpl, EPUBImpl {
    /**
     * Written as lessonStatus into the local OfflineItemList row by saveLastPlay, both on insert
     * and on update.
     */
    public static final String BROWSED="browsed";
    /**
     * Item most recently chosen in judgeCourseType, replaced on each call; studyHandler,
     * turnToPlayActivity, the document download callbacks and playBack(EpubMainActivity) all read
     * this same instance.
     */
    private MediaPlayBean mediaPlayBean;
    private TabViewPagerController tabPagerController;
    /**
     * Local document path set by showPDForEPUB or showPDF; openEPUB and openPDF read it, so one of
     * those must run first.
     */
    private String path;
    /**
     * Together with saveSessionTimeInt and saveMediaPlayBean, holds the arguments of the last
     * progress post so that loginSucc and the failure dialog can send the same request again.
     */
    private String saveSuspenddata;
    private String saveSessionTimeInt;
    private MediaPlayBean saveMediaPlayBean;
    /**
     * Document length reported through getDocSize and passed to FrontDownload.startDownload; it
     * keeps its previous value, or 0, until getDocSize is called.
     */
    private int fileSize;
    /**
     * Extra progress string for the server, built by saveCurrentToNextScorm as
     * "percent,position,videoTime,sessionSeconds" and set to empty by saveStudyProgress.
     */
    private String suspendData;
    private StartActivityPresenter mStartActivityPresenter;
    /**
     * Set by saveCurrentToNextScorm and read only after the server replies: isFinishActivity
     * closes the screen, and isHintNextPlay suppresses the automatic jump to the pending item.
     */
    private boolean isHintNextPlay;
    private boolean isFinishActivity;
    public static String completed = "completed";
    public static String incomplete = "incomplete";
    public static String passed = "passed";
    /**
     * Status sent with the progress post: completed or incomplete for video, always completed for
     * documents and HTML5.
     */
    private String lesson_status;
    /**
     * Value written into is_scored by sendScoreHandler once a rating succeeds; it is public so the
     * rating code can set it first.
     */
    public int score = 0;
    /**
     * True when the detail bean's is_scored was "0" at the last 100% completion; finishCourseScore
     * opens the rating screen only while this is true.
     */
    private boolean isScored;
    private boolean isShowCourseScore;
    private CourseDetailActivity activity;
    private long currentTime;
    /**
     * Completion threshold as a fraction, parsed from a percent string, e.g. "80" becomes 0.8; a
     * video counts as completed only when its progress is above it.
     */
    private float progress_length;
    private float total_playtime;

    /**
     * Loads the last saved UserBean to read the thresholds; if none exists or a value cannot be
     * parsed, the exception is caught and both stay 0, so any positive video progress counts as
     * completed.
     */
    public CourseStudyController(CourseDetailActivity activity, TabViewPagerController tabViewPagerController) {
        this.activity = activity;
        this.tabPagerController = tabViewPagerController;
        UserBean userBean = DataSupport.findLast(UserBean.class);
        try {
            progress_length = Float.parseFloat(userBean.getProgress_length()) / 100;
            total_playtime = Float.parseFloat(userBean.getTotal_playtime()) / 100;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Entry point when a section is tapped; without a network it only shows a toast and leaves
     * mediaPlayBean unchanged.
     */
    public void judgeCourseType(DetailChapterBean chapterBean,
                                final DetailSectionBean sectionBean) {
        if (PhoneUtils.isNetworkOk(activity)) {
            mediaPlayBean = new MediaPlayBean();
            mediaPlayBean.setCourse_id(chapterBean.getCourse_id());
            mediaPlayBean.setScorm_id(chapterBean.getMy_id());
            mediaPlayBean.setItem_id(sectionBean.getItem_id());
            mediaPlayBean.setMideaUrl(sectionBean.getLaunch());
            mediaPlayBean.setMediaTitle(sectionBean.getTitle());
            // A chapter whose scorm type is "5" is always treated as HTML5 ("h"), whatever its
            // launch URL; other chapters take the type MediaTypeJudge derives from the launch URL
            // and item type.
            if (chapterBean.getScorm_type().equalsIgnoreCase("5")) {
                mediaPlayBean.setUrlType("h");
            } else {
                mediaPlayBean.setUrlType(MediaTypeJudge.getUrlType
                        (sectionBean.getLaunch(), sectionBean.getItem_type()));
            }
            // The section's param_string is stored as the item time in the bean.
            mediaPlayBean.setTime(sectionBean.getParam_string());
            mediaPlayBean.setLesson_status(sectionBean.getLesson_status());

            // Type "f" or an empty type means the item cannot be shown here, so no request is
            // made.
            if ("f".equals(mediaPlayBean.getUrlType()) || "".equals(mediaPlayBean.getUrlType())) {
                ToastUtils.show(activity,
                        activity.preStr(R.string.course_detail_tab_dir_unfit));
            } else {
                canStartStudy();
            }
        } else {
            ToastUtils.show(activity,
                    activity.preStr(R.string.common_network_wrong));
        }
    }

    /**
     * On WIFI, play info is requested at once; on any other network type a mobile-data prompt is
     * shown instead and no request is sent from here.
     */
    private void canStartStudy() {

        if (PhoneUtils.getNetworkType(activity).equals("WIFI")) {
            requestPlayInfoStartStudy(); //获取到播放列表
        } else {
            NetWork2G3G4G netWork2G3G4G = new NetWork2G3G4G(activity);
            netWork2G3G4G.show2G3G4G();
        }
    }


    /**
     * The fourth request parameter is passed as an empty string; the reply comes back to
     * studyHandler.
     */
    public void requestPlayInfoStartStudy() {
        String url = RequestTask.getUrl("course/scorm/getPlayInfo");

        RequestTask.task(url, RequestParams
                .get_Course_Scorm_GetPlayInfo(mediaPlayBean.getCourse_id(),
                        mediaPlayBean.getScorm_id(), mediaPlayBean.getItem_id(), ""), studyHandler);

    }

    private  Handler studyHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Code 1 shows the loading dialog, 3 carries the reply JSON, 4 and 8 show a generic
            // failure, and 7 carries a BaseJson whose message is shown.
            switch (msg.what) {
                case 1:
                  activity.loadDialog.loadDialogShow();
                    break;
                case 3:
                    String json = (String) msg.obj;
                    CoursePlayMsgBean playBean = tabPagerController.parseCoursePlayBean(json);
                    // Only status "1" counts as success; the returned lesson location becomes the
                    // resume point and totalTime the duration, and the loading dialog stays open
                    // until turnToPlayActivity closes it.
                    if (playBean != null && playBean.getStatus().equals("1")) {
                        mediaPlayBean.setSuspenddata(playBean.getLessonLocation());
                        mediaPlayBean.setTotalTime(playBean.getTotalTime());
                        turnToPlayActivity();
                    } else {
                        activity.loadDialog.loadDialogDismiss();
                        ToastUtils.show(activity,
                                ResourceUtils.getString(R.string.course_detail_tab_dir_playinfo_fail));
                    }
                    break;
                case 4:
                case 8:
                    activity.loadDialog.loadDialogDismiss();
                    ToastUtils.show(activity,
                            ResourceUtils.getString(R.string
                                    .course_detail_tab_dir_click_fail));
                    break;

                case 7:
                    activity.loadDialog.loadDialogDismiss();
                    BaseJson baseJson = (BaseJson) msg.obj;
                    ToastUtils.show(activity,
                            baseJson.getMsg());
                    break;

                default:
                    break;
            }
            return true;
        }
    });

    /**
     * 去视频播放界面
     */
    private void turnToPlayActivity() {
        // Every known type first checks isNeedSave: if a main video part is playing, its position
        // is saved and posted before anything opens, and StudyOnlineHandler later calls this
        // method again for the same pending mediaPlayBean.
        Intent intent;
        if (mediaPlayBean.getUrlType() == null) {
            activity.loadDialog.loadDialogDismiss();
            ToastUtils.show(activity,
                    activity.preStr(R.string.course_detail_tab_dir_unfit));
        } else if ("mp4".equals(mediaPlayBean.getUrlType()) || "mp3".equals(mediaPlayBean.getUrlType())) {
            if (isNeedSave()) {
                saveCurrentToNextScorm(false, false, activity.getVedioView().getMediaPlayBean(),
                        activity.getVedioView().getVideoViewCurrentPosition(), activity.getVedioView().getInTime());
            } else {
                activity.loadDialog.loadDialogDismiss();
                VitamioPlayerLayout.isPlayVedioNow = true;
                // Any type other than "mp3" reaching this branch plays as "mp4".
                String playerType = "mp3".equals(mediaPlayBean.getUrlType()) ? "mp3" : "mp4";
                activity.getVedioView().setCanClickable();
                activity.getVedioView().startCoursePlay(mediaPlayBean, false, playerType);
            }
        } else if ("h".equals(mediaPlayBean.getUrlType())) {
            if (isNeedSave()) {
                saveCurrentToNextScorm(false, false, activity.getVedioView().getMediaPlayBean(),
                        activity.getVedioView().getVideoViewCurrentPosition(), activity.getVedioView().getInTime());
            } else {
                activity.loadDialog.loadDialogDismiss();
                VitamioPlayerLayout.isPlayVedioNow = false;
                activity.getVedioView().setCanClickable();
                // The static html5Impl is how Html5Activity reaches this controller's playBack
                // when it closes.
                Html5Activity.html5Impl = this;
                intent = new Intent(activity, Html5Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("serializeEntity", mediaPlayBean);
                intent.putExtras(bundle);
                // Request code 1000 is shared by the HTML5, PDF, EPUB and rating activities.
                activity.startActivityForResult(intent, 1000);
            }
        } else {
            //pdf、epub文档第一次打开（下载，再打开）
            if ("p".equals(mediaPlayBean.getUrlType())) {
                if (isNeedSave()) {
                    saveCurrentToNextScorm(false, false, activity.getVedioView().getMediaPlayBean(),
                            activity.getVedioView().getVideoViewCurrentPosition(), activity.getVedioView().getInTime());
                } else {
                    activity.loadDialog.loadDialogDismiss();
                    showPDForEPUB();
                }
            } else if ("epub".equals(mediaPlayBean.getUrlType())) {
                if (isNeedSave()) {
                    saveCurrentToNextScorm(false, false, activity.getVedioView().getMediaPlayBean(),
                            activity.getVedioView().getVideoViewCurrentPosition(), activity.getVedioView().getInTime());
                } else {
                    activity.loadDialog.loadDialogDismiss();
                    showPDForEPUB();
                }
            }
        }
    }

    /**
     * True only when the playing item is "mp4", MP4PlayLayout reports a video playing, and its
     * main part is on (CURRENT_VIDEO_STATUS is VIDEO_REAL, not the intro or outro). The urlType
     * tested is the playing item's, not the newly chosen one's.
     */
    private boolean isNeedSave() {
        return MP4PlayLayout.isPlayVedioNow && activity.getVedioView().getMediaPlayBean() != null
                && "mp4".equals(activity.getVedioView().getMediaPlayBean().getUrlType())
                && VitamioPlayerLayout.CURRENT_VIDEO_STATUS == VitamioPlayerLayout.VIDEO_REAL;
    }

    /**
     * The file name is the text after the last '/', e.g. ".../docs/guide.pdf" gives "guide.pdf"
     * and path ".../carch/guide.pdf". A file that already exists opens at once.
     */
    private void showPDForEPUB() {
        String downLoadName = mediaPlayBean.getMideaUrl().substring(
                mediaPlayBean.getMideaUrl().lastIndexOf("/") + 1);
        path = GlobalConstants.saveDownedCourseDir() + "carch/" + downLoadName;
        if (isFileThere(downLoadName)) {
            if ("epub".equals(mediaPlayBean.getUrlType())) {
                openEPUB();// 打开已下载的EPUB文件
            } else if ("p".equals(mediaPlayBean.getUrlType())) {
                openPDF(); // 打开已下载的PDF文件
            }
        } else {
            // When the file is missing, a background LoadDocLengthRun is started with this
            // controller as its DocDownloadImpl, which reports back through getDocSize and
            // startDownloadDoc.
            new Thread(new LoadDocLengthRun(activity, this, mediaPlayBean.getMideaUrl())).start();
        }
    }

    /**
     * Same lookup as showPDForEPUB, but an existing file is always opened as PDF.
     */
    private void showPDF() {
        String downLoadName = mediaPlayBean.getMideaUrl().substring(
                mediaPlayBean.getMideaUrl().lastIndexOf("/") + 1);
        path = GlobalConstants.saveDownedCourseDir() + "carch/" + downLoadName;
        if (isFileThere(downLoadName)) {
            openPDF(); // 打开已下载的PDF文件
        } else {
            new Thread(new LoadDocLengthRun(activity, this, mediaPlayBean.getMideaUrl())).start();
        }

    }

    /**
     * 打开epub文件
     */
    private void openEPUB() {
        // Checks the type again from the local path, so a file whose name no longer gives "epub"
        // shows the unsuitable toast instead of opening.
        if (MediaTypeJudge.getUrlType(path).equals("epub")) {
            MP4PlayLayout.isPlayVedioNow = false;
            activity.getVedioView().setCanClickable();
            // The static epubImpl lets EpubMainActivity call playBack(EpubMainActivity) here when
            // it closes.
            EpubMainActivity.epubImpl = this;
            Intent intent = new Intent(activity, EpubMainActivity.class);
            intent.putExtra("path", path);
            activity.startActivityForResult(intent, 1000);
        } else {
            ToastUtils.show(activity,
                    activity.preStr(R.string.course_detail_tab_dir_unfit));
        }
    }

    /**
     * 打开pdf文件
     */
    private void openPDF() {
        // Opens only when the local path is again classed as "p".
        if (MediaTypeJudge.getUrlType(path).equals("p")) {
            VitamioPlayerLayout.isPlayVedioNow = false;
            activity.getVedioView().setCanClickable();
            PDFActivity.pdfImpl = this;
            Intent intent = new Intent(activity, PDFActivity.class);
            Bundle bundle = new Bundle();
            // After this, mediaPlayBean points at the local file; taking the text after the last
            // '/' still gives the same file name, so a later lookup finds the same file.
            mediaPlayBean.setMideaUrl(path);
            bundle.putSerializable("serializeEntity", mediaPlayBean);
            intent.putExtras(bundle);
            // The PDF activity gets the bean, carrying the local path, together with the VIEW
            // action.
            intent.setAction("android.intent.action.VIEW");
            activity.startActivityForResult(intent, 1000);
        } else {
            ToastUtils.show(activity,
                    activity.preStr(R.string.course_detail_tab_dir_unfit));
        }
    }

    @Override
    public void getDocSize(int fileSize) {
        // Called from the LoadDocLengthRun thread; the value is kept for startDownloadDoc.
        this.fileSize = fileSize;
    }

    @Override
    public void startDownloadDoc() {
        // Builds the target name the same way as showPDForEPUB so the finished file matches what
        // isFileThere looks for next time.
        String downLoadName = mediaPlayBean.getMideaUrl().substring(
                mediaPlayBean.getMideaUrl().lastIndexOf("/") + 1);
        File file = new File(GlobalConstants.saveDownedCourseDir() + "carch");
        // Creates the carch folder under the download directory if it is not there yet, so the
        // download has a place to write.
        if (!file.exists()) {
            file.mkdirs(); // 如果不存在该carch目录，就创建
        }

        // An empty launch URL stops here with the unsuitable toast and starts no download.
        if (StringUtils.isEmpty(mediaPlayBean.getMideaUrl())) {
            ToastUtils.show(activity,
                    activity.preStr(R.string.course_detail_tab_dir_unfit));
        } else {
            activity.loadDialog.loadDialogDismiss();
            // This controller is passed as the FrontDownloadImpl, so the result arrives in
            // downloadSuccess or downloadFail.
            FrontDownload frontDownload = new FrontDownload(activity, this);
            try {
                frontDownload.startDownload(
                        mediaPlayBean.getMideaUrl(),
                        GlobalConstants.saveDownedCourseDir() + "carch/" + downLoadName,
                        fileSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks only at whether the file exists under the carch folder; its size is not compared with
     * fileSize.
     */
    private boolean isFileThere(String fileName) {
        File file = new File(GlobalConstants.saveDownedCourseDir() + "carch/" + fileName);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    @Override
    public void downloadSuccess() {
        // Opens the downloaded file by the type of the current mediaPlayBean; other types do
        // nothing.
        if ("epub".equals(mediaPlayBean.getUrlType())) {
            openEPUB();// 下载完成打开EPUB文件
        } else if ("p".equals(mediaPlayBean.getUrlType())) {
            openPDF(); // 下载完成打开PDF文件
        }
    }

    @Override
    public void downloadFail() {
        // A failed download shows the same unsuitable toast as an item that cannot be shown.
        ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));

    }

    /**
     * 学习完成后,展示课程满意度评估
     */
    @SuppressLint("InflateParams")
    public void finishCourseScore() {
        // isScored is set in StudyOnlineHandler from is_scored equal to "0"; until that happens
        // this returns without opening the rating screen.
        if (!isScored) {
            return;
        }

        Intent intent = new Intent(activity, ScorePopupCourseAndPathActivity.class);
        activity.startActivityForResult(intent, 1000);

    }

    /**
     * Grid adapter for rating options: each item shows the pressed or the normal score drawable
     * depending on its selected flag.
     */
    class ScoreItemGridAdapter extends SimpleBaseAdapter {
        public ScoreItemGridAdapter(Context context, List<ScoreStatBean> list) {
            super(context, list);
        }

        @Override
        public void initEvent(Object viewHolder) {
            // The object passed in is cast directly to ScoreStatBean, so the list given to this
            // adapter must hold only ScoreStatBean items.
            ScoreStatBean scoreStatBean = (ScoreStatBean) viewHolder;
            if (scoreStatBean.isSelect()) {
                ImageView(R.id.scoreItem).setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_score_new_press));
            } else {
                ImageView(R.id.scoreItem).setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.new_score_new_nor));
            }
        }

        @Override
        public int getLayout() {
            return R.layout.course_score_popup_item_view;
        }
    }

    /**
     * One rating option: its score index and whether it is currently selected.
     */
    class ScoreStatBean {
        //评分
        private int index;
        //是否被选中
        private boolean isSelect;

        public ScoreStatBean(int index, boolean isSelect) {
            this.index = index;
            this.isSelect = isSelect;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    //解析课程详情所需参数
    public CourseDetailBean parseCourseDetailBean(String json) {
        // Returns null on any parse failure, so callers must check for null.
        try {
            return JsonUtils
                    .parseToObjectBean(json, CourseDetailBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    //获取学习状态 param json
    public int parseStudyStatusParams(String json) {
        // Reads completedRate as an int; a missing key or bad JSON returns 0, which callers cannot
        // tell apart from a real 0%.
        try {
            JSONObject object = new JSONObject(json);
            return object.getInt("completedRate");

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    //获取考试状态 param json
    public String parseExamStatusParams(String json) {
        // Reads examStatus; any failure returns "4" in its place.
        try {
            JSONObject object = new JSONObject(json);
            return object.getString("examStatus");

        } catch (Exception e) {
            e.printStackTrace();
            return "4";
        }
    }
    /**
     * 保存当前播放点位置到本地数据库,方便离线状态下查看，以及快速打开视频
     * suspenddata：表示播放点位置
     */
    private void saveLastPlay(MediaPlayBean mediaPlayBean,
                              String suspenddata,
                              String session_time) {
        // Upserts one local row per org, user and item. Only the resume point and the browsed
        // status are written; any exception is printed and ignored.
        try {
            List<OfflineItemList> list = DataSupport.where("orgName = ? and user_id = ? and itemId = ?", ZXYApplication.getLogin_Org(),
                    ZXYApplication.getUserId_2(), mediaPlayBean.getItem_id()).find(OfflineItemList.class);
            // No row yet for this item, so a new one is saved with the scorm id, item id, resume
            // point and BROWSED.
            if (list.size() == 0) {
                OfflineItemList itemList = new OfflineItemList(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(),
                        mediaPlayBean.getScorm_id(), mediaPlayBean.getItem_id(), suspenddata, BROWSED);
                itemList.save();
            } else {
                // Updates every row that matches org, user and the scorm id and item id of the
                // first row found, not the scorm id of the bean passed in.
                OfflineItemList item = list.get(0);
                ContentValues values = new ContentValues();
                values.put("suspenddata", suspenddata);
                values.put("lessonStatus",BROWSED);

                DataSupport.updateAll(OfflineItemList.class, values, "orgName = ? and user_id = ? and scromId = ? " +
                                "and itemId = ?",
                        ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), item.getScromId(), item.getItemId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存当前播放点,并提交学习进度
     */
    public void saveCurrentToNextScorm(boolean isFinishActivity, boolean isHintNextPlay, MediaPlayBean
            mediaPlayBean,
                                       int videoCurrentPosition, long inTime) {

        // Both flags are only acted on when the server replies in StudyOnlineHandler, so they must
        // be set before the request goes out.
        this.isFinishActivity = isFinishActivity;
        this.isHintNextPlay = isHintNextPlay;
        String saveSuspenddata = String.valueOf(videoCurrentPosition);
        //记录退出时间
        currentTime = System.currentTimeMillis();
        // Session length in seconds is now in seconds minus inTime, so inTime must be in seconds
        // since the epoch; e.g. now 5,000,000 ms with inTime 4,400 gives "600".
        String saveSessionTimeInt = String.valueOf(currentTime / 1000 - inTime);
        saveLastPlay(mediaPlayBean, saveSuspenddata, saveSessionTimeInt);

        //视频的播放进度
        float videoProgress = activity.getVedioView().getVideoProgress();
        ToastUtils.log("视频播放进度 " + videoProgress + " progress_length " + progress_length + "  total_playtime " + total_playtime);
        // Completed when progress is above the threshold or the course is already complete; e.g.
        // progress 0.85 with threshold 0.8 gives completed, while 0.8 exactly gives incomplete.
        if (videoProgress > progress_length || activity.isCurrentCourseComplete()) {
            lesson_status = completed;
        } else {
            lesson_status = incomplete;
        }
        // Kept so that the re-login path and the failure dialog can resend exactly this request.
        this.saveMediaPlayBean = mediaPlayBean;
        this.saveSuspenddata = saveSuspenddata;
        this.saveSessionTimeInt = saveSessionTimeInt;
        // Progress is truncated to a whole percent, e.g. 0.456 with position 120000, video time
        // 300000 and 600 seconds gives "45,120000,300000,600".
        suspendData = (int) (videoProgress * 100) + "," + saveSuspenddata + "," + mediaPlayBean.getVedioTime() + "," + saveSessionTimeInt;
        // Stores the maximum viewed progress for this item as a whole percent.
        new VideoInfoInterfaceImp(mediaPlayBean.getItem_id()).saveMaxViewProgress((int) (videoProgress * 100));
        tabPagerController.requestStudyOnlineProgress(this.saveMediaPlayBean, saveSuspenddata, saveSessionTimeInt, lesson_status, StudyOnlineHandler, suspendData);
    }


    /**
     * 保存当前学习进度
     */
    private void saveStudyProgress(MediaPlayBean mediaPlayBean, int videoCurrentPosition, long inTime) {
        // Documents and HTML5 are always reported as completed, with no percent threshold.
        lesson_status = completed;
        // Marks the detail activity's result as OK, on top of the result the viewer activity sets
        // itself.
        activity.setResult(Activity.RESULT_OK);
        String saveSuspenddata = String.valueOf(videoCurrentPosition);
        //记录退出时间
        currentTime = System.currentTimeMillis();
        String saveSessionTimeInt = String.valueOf(currentTime / 1000 - inTime);
        saveLastPlay(mediaPlayBean, saveSuspenddata, saveSessionTimeInt);


        this.saveMediaPlayBean = mediaPlayBean;
        this.saveSuspenddata = saveSuspenddata;
        this.saveSessionTimeInt = saveSessionTimeInt;
        // No progress string is sent for these item types.
        suspendData = "";
        tabPagerController.requestStudyOnlineProgress(this.saveMediaPlayBean, saveSuspenddata,
                saveSessionTimeInt, lesson_status, StudyOnlineHandler, suspendData);
    }

    /**
     * 学习在线进度后的结果处理
     */
    private Handler StudyOnlineHandler = new Handler(new Handler.Callback() {
        // Handles the reply to every progress post: code 3 is success, and 4, 7 and 8 are
        // failures.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    //保存学习进度成功之后，更新小节状态和完成百分比
                    try {
                        // Only moves a section's status forward: a section already completed is
                        // never overwritten, e.g. by incomplete. Errors reaching the directory
                        // view are printed and ignored.
                        if (!activity.getTabViewPager().getDetailDirView().getSectionBean().getLesson_status().equals(completed)) {
                            activity.getTabViewPager().getDetailDirView().getSectionBean().setLesson_status(lesson_status);
                            activity.getTabViewPager().getDetailDirView().getAdapter().notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both values come from the same reply; a parse failure gives 0 and "4", and
                    // the 0 is still written into both beans.
                    int studyStatus = parseStudyStatusParams((String) msg.obj);//解析成功之后的数据
                    String examStatus = parseExamStatusParams((String) msg.obj);
                    // Updates the static category bean and the activity's detail bean so both show
                    // the new rate.
                    CourseDetailActivity.categoryBean.setCompleted_rate(studyStatus);
                    activity.getDetailBean().setCompleted_rate(studyStatus);
                    activity.getDetailBean().setExam_status(examStatus);

                    if (studyStatus == 100) {
                        // With an exam status of "1", abandoning the assessment is turned off in
                        // both beans.
                        CourseDetailActivity.studyCompleted = 100;
                        if (activity.getDetailBean().getExam_status().equals("1")) {  //已参加考试
                            CourseDetailActivity.categoryBean.setCan_abandon("0");  //不能放弃考核
                            activity.getDetailBean().setCan_abandon("0");
                        }
                        // mediaPlayBean here is the newly chosen item, which may differ from
                        // saveMediaPlayBean; the rating screen is skipped for mp4 items and when
                        // the screen is about to close.
                        isScored = activity.getDetailBean().getIs_scored().equals("0");
                        if (!"mp4".equals(mediaPlayBean.getUrlType()) && !isFinishActivity) {
                            finishCourseScore();
                        }
                    }

                    // The flag is cleared before any further step, so the video that was just
                    // saved no longer counts as playing.
                    if (VitamioPlayerLayout.isPlayVedioNow) {
                        VitamioPlayerLayout.isPlayVedioNow = false;
                        //视频播放结束，返回上一个Activity
                        if (isFinishActivity) {
                            ActivityUtils.finishActivity(activity);
                        } else if (isHintNextPlay) {
                            final DetailDirView detailDirView = activity.getTabViewPager().getDetailDirView();
                            final int chapterSize = detailDirView.getChapterBeans().size();
                            int current_groupPosition = detailDirView.getCurrent_groupPosition();
                            int current_childPosition = detailDirView.getCurrent_childPosition();
                            //此时是在最后一组，且在最后一项
                            if (current_groupPosition == chapterSize - 1 && current_childPosition == detailDirView.getChapterBeans
                                    ().get(chapterSize - 1).getItemlist().size() - 1) {
                            }
                        } else { //播放下一个资源
                            // Neither flag is set, so the pending item chosen before the save is
                            // opened now.
                            turnToPlayActivity();
                        }
                    } else {
                        final DetailDirView detailDirView = activity.getTabViewPager().getDetailDirView();
                        final int chapterSize = detailDirView.getChapterBeans().size();
                        int current_groupPosition = detailDirView.getCurrent_groupPosition();
                        int current_childPosition = detailDirView.getCurrent_childPosition();
                        //此时是在最后一组，且在最后一项
                        if (current_groupPosition == chapterSize - 1 && current_childPosition == detailDirView.getChapterBeans
                                ().get(chapterSize - 1).getItemlist().size() - 1) {
                        }
                    }

                    break;
                case 4:
                case 7:
                case 8:
                    /*
                     * 第一次失败时自动重新登录，之后提示用户重试，取消按钮跳转到视频播放页面
                     */
                    if (mStartActivityPresenter == null) {
                        mStartActivityPresenter = new StartActivityPresenter(new StartActivityPresenter.LoginListener() {
                            @Override
                            public void loginFalse(Object str) {
                                ToastUtils.show("重新登录失败：" + str.toString());
                            }

                            @Override
                            public void loginSucc() {
                                tabPagerController.requestStudyOnlineProgress(saveMediaPlayBean, saveSuspenddata,
                                        saveSessionTimeInt, lesson_status, StudyOnlineHandler, suspendData);
                            }
                        });
                        mStartActivityPresenter.AutoLoginContrall();
                    } else {
                        showFailLoadCarchDialog(msg.obj);
                    }

                    break;
                default:
                    break;
            }
            return true;
        }
    });


    /**
     * Receives the result of a rating submission; on success the score replaces is_scored in both
     * beans and the screen closes if isFinishActivity was set.
     */
    public Handler sendScoreHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    //评分成功后，把评分字段改为score
                    activity.getDetailBean().setIs_scored(String.valueOf(score));
                    CourseDetailActivity.categoryBean.setIs_scored(String.valueOf(score));
                    if (activity.getTabBottomView().getScorePopup() != null) {
                        activity.getTabBottomView().getScorePopup().setScored(true);
                    }
                    ToastUtils.show(activity,
                            ResourceUtils.getString(R.string.course_detail_bottom_score_success));
                    if (isFinishActivity) {
                        ActivityUtils.finishActivity(activity);
                    }
                    break;
                case 4:
                    ToastUtils.show(activity,
                            ResourceUtils.getString(R.string.course_detail_bottom_score_fail));
                    break;
                // Code 7 carries a BaseJson whose message is shown as it is.
                case 7:
                    BaseJson baseJson = (BaseJson) msg.obj;
                    ToastUtils.show(activity, baseJson.getMsg());
                    break;
                default:
                    break;
            }
            return true;
        }


    });

    /**
     * 保存学习进度失败时提示
     */
    private void showFailLoadCarchDialog(final Object obj) {
        // The server text is appended to the message only when obj is non-null and not blank.
        String str = obj != null && !StringUtils.isBlank(obj.toString())
                ?
                ResourceUtils.getString(
                        R.string.course_detail_tab_dir_loadcarch_fail)
                        + " 返回信息：" + obj.toString()
                :
                ResourceUtils.getString(
                        R.string.course_detail_tab_dir_loadcarch_fail);
        try {

            final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
            popupWindow.showPopup(popupWindow.getContentView());
            popupWindow.getTitle().setText(
                    ResourceUtils.getString(R.string.common_center_popup_title_txt));
            popupWindow.getContent().setText(str);
            popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.confirm));
            popupWindow.getRightBtn().setText(ResourceUtils.getString(com.google.zxing.R.string.cancel));
            // Confirm retries: if a presenter exists, a new auto-login runs and its loginSucc
            // resends; otherwise the stored request is sent again directly.
            popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    if (mStartActivityPresenter != null) {
                        mStartActivityPresenter.AutoLoginContrall();
                    } else {
                        tabPagerController.requestStudyOnlineProgress(saveMediaPlayBean, saveSuspenddata,
                                saveSessionTimeInt, lesson_status, StudyOnlineHandler, suspendData);
                    }
                }
            });
            // Cancel drops the progress post and clears the playing flag, then either closes the
            // screen or opens the pending item.
            popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    //视频播放结束，返回上一个Activity
                    VitamioPlayerLayout.isPlayVedioNow = false;
                    if (isFinishActivity) {
                        ActivityUtils.finishActivity(activity);
                    } else {
                        turnToPlayActivity();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Offers to move to the next section. Nothing is shown while isShowCourseScore is true.
     */
    private void showNextPlayVedioDialog() {
        if (isShowCourseScore) {
            return;
        } else {
            final CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
            popupWindow.showPopup(popupWindow.getContentView());
            popupWindow.getTitle().setText(
                    ResourceUtils.getString(R.string.common_center_popup_title_txt));
            popupWindow.getContent().setText(
                    ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_next));
            popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.confirm));
            popupWindow.getRightBtn().setText(ResourceUtils.getString(com.google.zxing.R.string.cancel));
            popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                    try {
                        DetailDirView detailDirView = activity.getTabViewPager().getDetailDirView();
                        //判断是否是最后一项
                        if (detailDirView.getCurrent_childPosition()
                                == detailDirView.getChapterBeans().get(detailDirView.getCurrent_groupPosition()).getItemlist().size() - 1) {
                            detailDirView.setCurrent_groupPosition(detailDirView.getCurrent_groupPosition() + 1);
                            detailDirView.setCurrent_childPosition(0);
                        } else {
                            detailDirView.setCurrent_childPosition(detailDirView.getCurrent_childPosition() + 1);
                        }
                        DetailChapterBean chapterBean =
                                detailDirView.getChapterBeans().get(detailDirView.getCurrent_groupPosition());
                        DetailSectionBean sectionBean = chapterBean.getItemlist().get(detailDirView.getCurrent_childPosition());
                        activity.getTabViewPager().getDetailDirView().setChapterBean(chapterBean);
                        activity.getTabViewPager().getDetailDirView().setSectionBean(sectionBean);
                        // Starts the study flow for the newly selected section through the tab
                        // controller.
                        tabPagerController.studyCourse(chapterBean, sectionBean);

                        //更新播放状态
                        detailDirView.getAdapter().setHasClick(true);
                        detailDirView.getAdapter().notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_fail_err_chapter));
                    }

                }
            });
            popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }


    }

    /**
     * html5 回调函数
     */
    @Override
    public void playBack(Html5Activity activity) {
        // Called by Html5Activity through the static html5Impl when it closes; its own position
        // and start time feed the save.
        activity.setResult(Activity.RESULT_OK);
        saveStudyProgress(activity.getMediaPlayBean(), activity.getVideoViewCurrentPosition(), activity.getInTime());
    }

    /**
     * PDF回调
     */
    @Override
    public void playBack(PDFActivity activity) {
        activity.setResult(Activity.RESULT_OK);
        // lesson_status is set before the save as well, and saveStudyProgress sets it to completed
        // again.
        lesson_status = completed;
        saveStudyProgress(activity.getMediaPlayBean(), activity.getVideoViewCurrentPosition(), activity.getInTime());
    }

    /**
     * EPUB回调
     */
    @Override
    public void playBack(EpubMainActivity activity) {
        activity.setResult(Activity.RESULT_OK);
        lesson_status = completed;
        // The EPUB activity only received a file path, so the controller's own mediaPlayBean is
        // used as the item to save.
        saveStudyProgress(mediaPlayBean, activity.getVideoViewCurrentPosition(), activity.getInTime());

    }
}
