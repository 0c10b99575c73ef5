/*
 * Opens one section of a learning-path course and records study progress for it. judgeCourseType
 * builds a MediaPlayBean from the chosen chapter and section and checks the network.
 * requestPlayInfoStartStudy fetches the resume point, and turnToPlayActivity then sends the item
 * to the inline video view, the HTML5 screen, or a PDF or EPUB reader, downloading documents into
 * a local "carch" folder first when they are absent. If an mp4 is playing, its progress is posted
 * through saveCurrentToNextScorm before the switch, and StudyOnlineHandler handles the reply. When
 * that post fails, the first failure triggers an automatic re-login and resend, and later failures
 * show a retry dialog; shared fields keep the last post's arguments for both.
 */
package com.pelvolix.mlds.business.path.controller;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelvolix.mlds.business.course.bean.CoursePlayMsgBean;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.StartActivityPresenter;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineItemList;
import com.pelvolix.mlds.business.path.bean.PathCourseChapterBean;
import com.pelvolix.mlds.business.path.bean.PathCourseSectionBean;
import com.pelvolix.mlds.business.path.view.CoursePlayItemView;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.business.sfy.MultiFragmentsActivity;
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
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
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

/**
 * Implements the download, document-length and viewer callback interfaces so that
 * LoadDocLengthRun, FrontDownload, Html5Activity, PDFActivity and EpubMainActivity can report back
 * here. Each viewer receives this instance through a static impl field that is set just before the
 * viewer is launched.
 */
public class PathStudyController  implements FrontDownload.FrontDownloadImpl,LoadDocLengthRun.DocDownloadImpl, Html5Impl, PDFImpl,EPUBImpl{
	private PathDetailActivity activity;
	private TabViewPagerController tabPagerController;
	private StartActivityPresenter mStartActivityPresenter;
	/**
	 * Full local path of the current PDF or EPUB. showPDForEPUB sets it, and openPDF, openEPUB and
	 * downloadSuccess read it, so it must be set before any of them runs.
	 */
	private String path;
	private int fileSize;//下载文档的大小
	/**
	 * lesson_status is the status sent with the next progress post. The save* fields keep the
	 * arguments of the last post so the re-login callback and the retry dialog can resend it
	 * unchanged.
	 */
	private String lesson_status, suspendData, saveSuspenddata, saveSessionTimeInt;
	/**
	 * mediaPlayBean is the section being opened now. saveMediaPlayBean is the bean whose progress
	 * was last posted, which can be the previous video rather than the new section.
	 */
	private MediaPlayBean mediaPlayBean, saveMediaPlayBean;
	private long currentTime;
	/** 是否需要结束当前课程 */
	private boolean isFinishActivity;
	/**
	 * Status strings sent with progress posts. completed is also compared with a section's stored
	 * status before that status is overwritten.
	 */
	public static String completed = "completed";
	public static String incomplete = "incomplete";
	public static String passed = "passed";
	/** 浏览历史的课程项（非标准化课程） */
	public static final String BROWSED = "browsed";
	private boolean isShowCourseScore;
	/**
	 * True when the detail bean's is_scored equals "0"; it is only set after a progress reply
	 * reports 100 percent.
	 */
	private boolean isScored;
	private int score = 0;
	private String course_id;
	/**
	 * When true, the reply to a save does not call turnToPlayActivity to open the waiting item.
	 */
	private boolean isHintNextPlay;
	/**
	 * Fraction of the video, from 0 to 1, beyond which saveCurrentToNextScorm marks a lesson
	 * completed. It comes from the user's stored percentage, so "90" gives 0.9. If parsing fails
	 * it stays 0, and progress plus its 0.05 margin then only has to exceed 0.
	 */
	private float progress_length;
	private float total_playtime;

	/**
	 * Reads the last stored UserBean for both thresholds. Any exception, whether from a missing
	 * user or unparsable text, is printed and leaves both values at 0.
	 */
	public PathStudyController(PathDetailActivity activity,TabViewPagerController tabPagerController) {
		this.activity = activity;
		this.tabPagerController = tabPagerController;
		UserBean userBean = DataSupport.findLast(UserBean.class);
		try {
			progress_length = Float.parseFloat(userBean.getProgress_length())/100f;
			total_playtime = Float.parseFloat(userBean.getTotal_playtime())/100f;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entry point for a tapped section. It builds a fresh MediaPlayBean each time and replaces the
	 * previous one, so later code reads the new section while the video view may still hold the
	 * old bean. Scorm type "5" forces the HTML5 type "h"; for other types the media type is
	 * derived from the launch URL.
	 */
	public void judgeCourseType(PathCourseChapterBean chapterBean,PathCourseSectionBean sectionBean,String course_id) {
		this.course_id = course_id;
		if (PhoneUtils.isNetworkOk(activity)) {// 允许播放视频
			// 初始化数据
			mediaPlayBean = new MediaPlayBean();
			mediaPlayBean.setCourse_id(course_id);
			mediaPlayBean.setScorm_id(chapterBean.getMy_id());
			mediaPlayBean.setItem_id(sectionBean.getScorm_item_id());
			mediaPlayBean.setMideaUrl(sectionBean.getLaunch());
			mediaPlayBean.setMediaTitle(sectionBean.getScorm_item_title());
			if(chapterBean.getScorm_type().equalsIgnoreCase("5")){
				//微课
				mediaPlayBean.setUrlType("h");
			}else {
				//scorm
				mediaPlayBean.setUrlType(MediaTypeJudge.getUrlType(sectionBean.getLaunch())); // 设置媒体类型
			}
			mediaPlayBean.setTime(sectionBean.getParam_string());// 视频大小
			// 上次学习课程记录
			mediaPlayBean.setLesson_status(sectionBean.getLesson_status());
			// 无法在此类型课上学习
			if ("f".equals(mediaPlayBean.getUrlType())
					|| "".equals(mediaPlayBean.getUrlType())) {
				// An unsupported type, "f" or an empty string, stops here and nothing is sent to
				// the server.
				ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
				return;
			} else {
				canStartStudy();//判断网络状态
			}
		} else {
			ToastUtils.show(activity, activity.preStr(R.string.common_network_wrong));
		}
	}

	/**
	 * 开始学习
	 */
	@SuppressWarnings("deprecation")
	private void canStartStudy() {

		// Only a network type string equal to "WIFI" sends the play-info request directly. Any
		// other type shows the NetWork2G3G4G prompt instead.
		if(PhoneUtils.getNetworkType(activity).equals("WIFI")){
			requestPlayInfoStartStudy();
		}else {
			new NetWork2G3G4G(activity).show2G3G4G();
		}
	}

	/**
	 * Sends the course, scorm, item and path ids. The reply arrives on studyHandler, which assumes
	 * judgeCourseType has already built mediaPlayBean.
	 */
	public void requestPlayInfoStartStudy(){
		RequestTask.task(RequestTask.getUrl("path/scorm/getPlayInfo"),
				RequestParams.get_Course_Scorm_GetPlayInfo(mediaPlayBean.getCourse_id(),
						mediaPlayBean.getScorm_id(),
						mediaPlayBean.getItem_id(),
						activity.pathDetailBean.getPath_id()),
				studyHandler);
	}

	/**
	 * Code 1 shows the loading dialog and code 3 carries the reply text. Codes 4, 7 and 8 are
	 * failures, and for code 7 the message comes from a BaseJson. The dialog shown on code 1 stays
	 * open through turnToPlayActivity until one of its branches dismisses it.
	 */
	private Handler studyHandler = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					activity.loadDialog
							.loadDialogShow();
					break;
				case 8:
					activity.loadDialog
							.loadDialogDismiss();
					ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_tab_dir_click_fail));
					break;
				case 3:
					CoursePlayMsgBean playMsgBean = tabPagerController.parseCoursePlayBean((String) msg.obj);
					// Only status "1" carries a usable resume position and total time. Any other
					// status, or an unparsable reply, dismisses the loading dialog and shows a toast.
					if(playMsgBean != null && "1".equals(playMsgBean.getStatus())){
						// The server's lesson location becomes the resume point for the player.
						mediaPlayBean.setSuspenddata(playMsgBean.getLessonLocation());
						mediaPlayBean.setTotalTime(playMsgBean.getTotalTime());
						turnToPlayActivity();
					}else{
						activity.loadDialog
								.loadDialogDismiss();
						ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_tab_dir_playinfo_fail));
					}
					break;
				case 4:
					activity.loadDialog
							.loadDialogDismiss();
					ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_tab_dir_click_fail));
					break;
				case 7:
					activity.loadDialog
							.loadDialogDismiss();
					ToastUtils.show(activity, ((BaseJson) msg.obj)
							.getMsg());
					break;
				default:
					break;
			}
			return true;
		}
	});

	/**
	 * 跳转到各个播放界面
	 */
	private void turnToPlayActivity() {
		// In each type branch, isNeedSave runs first. If the current video must be saved, the
		// switch is deferred: saveCurrentToNextScorm posts the progress, and its reply handler may
		// call this method again to open the waiting item.
		if (mediaPlayBean.getUrlType() != null) {
			if ("mp4".equals(mediaPlayBean.getUrlType())
					|| "mp3".equals(mediaPlayBean.getUrlType())) {
				/** 判断是否需要保存上个视频的数据---调到其他页面需要保存 */
				if (isNeedSave()) {
					// Saves the video view's own bean, position and entry time, not mediaPlayBean,
					// because mediaPlayBean already holds the new section. The two false flags
					// mean the activity is not finished and the follow-up open is not suppressed.
					saveCurrentToNextScorm(false,false,activity.getVedioView().getMediaPlayBean(),
							activity.getVedioView().getVideoViewCurrentPosition(),activity.getVedioView().getInTime());
				} else {
					activity.loadDialog
							.loadDialogDismiss();
					// Marks a video as playing so that a later switch away from it goes through a
					// save. Any type here other than mp3 plays as mp4.
					VitamioPlayerLayout.isPlayVedioNow = true;
					String playMode = "mp3".equals(mediaPlayBean.getUrlType())?"mp3":"mp4";
					activity.getVedioView().setCanClickable();
					activity.getVedioView().startCoursePlay(mediaPlayBean,false,playMode);
				}
			} else if ("h".equals(mediaPlayBean.getUrlType())) {
				// html5播放
				/** 判断是否需要保存上个视频的数据---调到其他页面需要保存 */
				if (isNeedSave()) {
					saveCurrentToNextScorm(false,false,activity.getVedioView().getMediaPlayBean(),
							activity.getVedioView().getVideoViewCurrentPosition(),activity.getVedioView().getInTime());
				} else {
					activity.loadDialog
							.loadDialogDismiss();
					VitamioPlayerLayout.isPlayVedioNow = false;
					activity.getVedioView().setCanClickable();
					// Static hand-off: Html5Activity calls playBack on this controller through
					// html5Impl. Request code 1000 is shared by all three viewers.
					Html5Activity.html5Impl = this;
					Intent intent = new Intent(activity, Html5Activity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("serializeEntity", mediaPlayBean);
					intent.putExtras(bundle);
					activity.startActivityForResult(intent, 1000);

				}
			} else if ("p".equals(mediaPlayBean.getUrlType())) {
				// pdf本地化
				/** 判断是否需要保存上个视频的数据 */
				if (isNeedSave()) {
					saveCurrentToNextScorm(false,false,activity.getVedioView().getMediaPlayBean(),
							activity.getVedioView().getVideoViewCurrentPosition(),activity.getVedioView().getInTime());
				} else {
					// 文档预览
					activity.loadDialog
							.loadDialogDismiss();
					showPDForEPUB();
				}
			} else if ("epub".equals(mediaPlayBean.getUrlType())) {
				/** 判断是否需要保存上个视频的数据 */
				if (isNeedSave()) {
					saveCurrentToNextScorm(false,false,activity.getVedioView().getMediaPlayBean(),
							activity.getVedioView().getVideoViewCurrentPosition(),activity.getVedioView().getInTime());
				} else {
					// 文档预览
					activity.loadDialog
							.loadDialogDismiss();
					showPDForEPUB();
				}
			}
		} else {
			// A null type means no viewer can open the item.
			activity.loadDialog.loadDialogDismiss();
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
		}
	}

	/**
	 * 判断是否需要保存上个视频的数据
	 *
	 * @return
	 */
	private boolean isNeedSave() {
		// A save is needed only while a video is playing, the playing item is mp4, and its main
		// part (VIDEO_REAL, not the intro or outro) is on. A finished video has moved on to the
		// outro and is not saved, so the resume prompt does not reopen it.
		if (MP4PlayLayout.isPlayVedioNow) {
			//正片播放完成后（片尾）不保存，否则弹出继续播放可能会有问题
			if (activity.getVedioView().getMediaPlayBean() != null && "mp4".equals(activity.getVedioView().getMediaPlayBean().getUrlType()) && VitamioPlayerLayout.CURRENT_VIDEO_STATUS == VitamioPlayerLayout.VIDEO_REAL) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 显示PDF或者epub 若本地化有文档直接调用,若没有先下载再调用
	 */
	private void showPDForEPUB() {
		// "carch"本地化文件存放的目录
		String fileName = mediaPlayBean.getMideaUrl().substring(
				mediaPlayBean.getMideaUrl().lastIndexOf("/") + 1);
		// The file name is the text after the last "/", so ".../docs/a.pdf" gives "a.pdf". A URL
		// without "/" keeps the whole URL, because lastIndexOf returns -1 and the substring starts
		// at 0. Different URLs that end in the same name share one cached file.
		path = GlobalConstants.saveDownedCourseDir() + "carch/" + fileName;

		if (isFileThere(fileName)) {
			if ("epub".equals(mediaPlayBean.getUrlType())) {
				openEPUB();
			} else if ("p".equals(mediaPlayBean.getUrlType())) {
				openPDF();
			}
		} else {
			// A missing file is handled off the main thread. LoadDocLengthRun reports back through
			// getDocSize and startDownloadDoc, and the download result reaches downloadSuccess or
			// downloadFail.
			new Thread(new LoadDocLengthRun(
					activity, this,
					mediaPlayBean.getMideaUrl())).start();
		}
	}

	/**
	 * 显示PDF 若本地化有文档直接调用,若没有先下载再调用
	 */
	@SuppressWarnings("unused")
	private void showPDF() {
		// "carch"本地化文件存放的目录
		String fileName = mediaPlayBean.getMideaUrl().substring(
				mediaPlayBean.getMideaUrl().lastIndexOf("/") + 1);
		path = GlobalConstants.saveDownedCourseDir() + "carch/" + fileName;

		if (isFileThere(fileName)) {
			openPDF();
		} else {
			new Thread(new LoadDocLengthRun(
					activity, this,
					mediaPlayBean.getMideaUrl())).start();
		}
	}

	/**
	 * 打开PDF
	 */
	private void openPDF() {
		// The type is checked again from the local path before opening, so a path that is not a
		// PDF shows the unfit toast.
		if (MediaTypeJudge.getUrlType(path).equals("p")) {
			VitamioPlayerLayout.isPlayVedioNow = false;
			activity.getVedioView().setCanClickable();
			PDFActivity.pdfImpl = this;
			Intent intent = new Intent(activity, PDFActivity.class);
			Bundle bundle = new Bundle();
			// The bean's URL is replaced by the local file path before it is serialized, so from
			// here on mediaPlayBean no longer holds the remote URL.
			mediaPlayBean.setMideaUrl(path);
			bundle.putSerializable("serializeEntity", mediaPlayBean);
			intent.putExtras(bundle);
			intent.setAction("android.intent.action.VIEW");
			activity.startActivityForResult(intent, 1000);
		} else {
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
		}
	}

	/**
	 * 打开epub
	 */
	private void openEPUB() {
		if (MediaTypeJudge.getUrlType(path).equals("epub")) {
			MP4PlayLayout.isPlayVedioNow = false;
			activity.getVedioView().setCanClickable();
			// The EPUB reader gets only the local path, not the bean. Its playBack callback
			// therefore saves with this controller's mediaPlayBean.
			EpubMainActivity.epubImpl = this;
			Intent intent = new Intent(activity, EpubMainActivity.class);
			intent.putExtra("path", path);
			activity.startActivityForResult(intent, 1000);
		} else {
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
		}
	}

	@Override
	public void getDocSize(int docSize) {
		// Kept for the next startDownloadDoc, which passes whatever value was last stored here, or
		// 0 if this was never called.
		this.fileSize = docSize;
	}

	/**
	 * 开始下载文档
	 */
	@Override
	public void startDownloadDoc() {
		// Creates the carch directory if needed and downloads into the same path that isFileThere
		// checks, so a finished download is found on the next open. An exception from
		// startDownload is only printed and no toast is shown.
		String fileName = mediaPlayBean.getMideaUrl().substring(
				mediaPlayBean.getMideaUrl().lastIndexOf("/") + 1);
		File file = new File(GlobalConstants.saveDownedCourseDir() + "carch");
		if (!file.exists()) {
			file.mkdirs();
		}
		if(StringUtils.isEmpty(mediaPlayBean.getMideaUrl())){
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
		}else{
			activity.loadDialog.loadDialogDismiss();
			FrontDownload downloadMedia = new FrontDownload(activity, this);

			try {
				downloadMedia.startDownload(mediaPlayBean.getMideaUrl(),
						GlobalConstants.saveDownedCourseDir() + "carch/"
								+ fileName, fileSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 判断文档是否存在 */
	private boolean isFileThere(String fileName) {
		// Any existing file counts as present, whatever its size.
		File file = new File(
				GlobalConstants.saveDownedCourseDir()
						+ "carch/" + fileName);
		if (file.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 文档下载成功回调方法
	 */
	@Override
	public void downloadSuccess() {
		// Opens the downloaded file by the current type, using the path that showPDForEPUB stored.
		if ("epub".equals(mediaPlayBean.getUrlType())) {
			openEPUB();
		} else if ("p".equals(mediaPlayBean.getUrlType())) {
			openPDF();
		}
	}

	/**
	 * 文档下载失败回调方法
	 */
	@Override
	public void downloadFail() {
		ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
	}

	@SuppressLint("InflateParams")
	public void finishCourseScore(){
		if(!isScored){
			return;
		}
	}

	/**
	 * 解析视频学习记录
	 *
	 * @param str
	 * @return
	 */
	public int parseStudyStatusParams(String str) {
		// Returns completedRate from the reply JSON, so {"completedRate":100} gives 100. It
		// returns 0 when the text cannot be parsed or lacks the key, and StudyOnlineHandler treats
		// only 100 as finished.
		try {
			JSONObject jsonObject = new JSONObject(str);
			int completedRate = jsonObject.getInt("completedRate");
			return completedRate;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 解析考试状态
	 *
	 * @param str
	 * @return
	 */
	public String parseExamStatusParams(String str) {
		// Returns the examStatus string, or "4" when the text cannot be parsed or has no such key.
		String examStatus;
		try {
			JSONObject jsonObject = new JSONObject(str);
			examStatus = jsonObject.getString("examStatus");
			return examStatus;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "4";
	}

	/**
	 * Inserts or updates the local record for this org, user and item. A new row starts as
	 * BROWSED. An existing match gets the new suspenddata and BROWSED, whatever lesson_status is
	 * being posted, and exceptions are only printed.
	 */
	private void saveLastPlay(MediaPlayBean mediaPlayBean, String suspenddata, String sessionTime){
		try {
			List<OfflineItemList> lastPlays = DataSupport.where(
					"orgName = ? and user_id = ? and itemId = ?",
					ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(),
					mediaPlayBean.getItem_id())
					.find(OfflineItemList.class);
			if (lastPlays.size() == 0) {
				// 初始化播放课程
				OfflineItemList offlineItemList = new OfflineItemList(
						ZXYApplication.getLogin_Org(), ZXYApplication
						.getUserId_2(), mediaPlayBean.getScorm_id(),
						mediaPlayBean.getItem_id(), suspenddata, BROWSED);
				offlineItemList.save();

			} else {
				// 取出一个播放课程对象
				OfflineItemList offlineItem = lastPlays.get(0);
				// 对播放的课程进行暂停时间的更改
				ContentValues video = new ContentValues();
				video.put("suspenddata", suspenddata);
				video.put("lessonStatus", BROWSED);
				// The update filter also uses the first match's scorm id, so when several rows
				// exist for an item, only rows with that scorm id change.
				DataSupport.updateAll(OfflineItemList.class, video,
						"orgName = ? and user_id = ? and scromId = ? and itemId = ?",
						ZXYApplication.getLogin_Org(), ZXYApplication
								.getUserId_2(), offlineItem.getScromId(), offlineItem
								.getItemId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 切换播放器的时候保存目前播放到哪里
	 */
	public void saveCurrentToNextScorm(boolean isFinish,boolean isHintNextPlay,MediaPlayBean mediaPlayBean,int currentPosition,long inTime) {
		// Worked example: with a position of 125000, now/1000 = 5600 and an inTime of 5000, the
		// session time is "600", so inTime must be in seconds. If getVideoProgress returns 0.5,
		// progress becomes 0.55 and suspend becomes 55 through the truncating cast, giving a
		// suspendData of "55,125000,<vedio time>,600".
		this.isFinishActivity=isFinish;
		this.isHintNextPlay = isHintNextPlay;
		String suspenddata = String.valueOf(currentPosition);
		currentTime = System.currentTimeMillis();
		String sessionTime = String.valueOf(currentTime/ 1000 - inTime);
		saveLastPlay(mediaPlayBean,suspenddata,sessionTime);
		// The 0.05 margin lets a video just short of the threshold count as completed: a real
		// progress of 0.86 against 0.9 gives 0.91, which is completed. A course the activity
		// already reports as complete is always marked completed.
		float progress = activity.getVedioView().getVideoProgress()+0.05f;
		if(progress > progress_length || activity.isCurrentCourseComplete()){
			lesson_status = completed;
		}else{
			lesson_status = incomplete;
		}
		// Kept so a retry after re-login or from the dialog resends exactly this post.
		saveMediaPlayBean = mediaPlayBean;
		saveSuspenddata = suspenddata;
		saveSessionTimeInt = sessionTime;
		int suspend = (int) (progress*100);
		suspendData = suspend+","+suspenddata+","+saveMediaPlayBean.getVedioTime()+","+sessionTime;
		//保存最大观看进度
		new VideoInfoInterfaceImp(mediaPlayBean.getItem_id()).saveMaxViewProgress(Integer.parseInt(""+suspend));
		// The reply goes to StudyOnlineHandler, which updates the directory and may open the
		// waiting item.
		tabPagerController.requestStudyOnlineProgress(mediaPlayBean,suspenddata,sessionTime,lesson_status,StudyOnlineHandler,suspendData);
	}

	/**
	 * Used by the HTML5 and PDF callbacks; it also sets isFinishActivity, while the three-argument
	 * version keeps whatever value was there before.
	 */
	private void saveStudyProgress(boolean isFinish,MediaPlayBean mediaPlayBean,int currentPosition,long inTime) {
		this.isFinishActivity=isFinish;
		saveStudyProgress(mediaPlayBean,currentPosition,inTime);
	}
	private void saveStudyProgress(MediaPlayBean mediaPlayBean,int currentPosition,long inTime) {
		lesson_status = completed;
		// -1 is Activity.RESULT_OK. These saves always post completed with an empty suspendData
		// string.
		activity.setResult(-1);
		String suspenddata = String.valueOf(currentPosition);
		currentTime = System.currentTimeMillis();
		String sessionTime = String.valueOf(currentTime/ 1000 - inTime);
		saveLastPlay(mediaPlayBean,suspenddata,sessionTime);
		saveMediaPlayBean = mediaPlayBean;
		saveSuspenddata = suspenddata;
		saveSessionTimeInt = sessionTime;
		suspendData="";
		tabPagerController.requestStudyOnlineProgress(mediaPlayBean,suspenddata,sessionTime,lesson_status,StudyOnlineHandler,suspendData);
	}


	/**
	 * Handles the reply to every progress post. Code 3 is success, and codes 4, 7 and 8 go to the
	 * re-login and retry path.
	 */
	private Handler StudyOnlineHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 3:
					try {
						// The current section takes lesson_status only when it is not already
						// completed, so a completed section never returns to incomplete. Errors
						// here, such as a missing section, are printed and the rest of the handler
						// still runs.
						if(!activity.getVedioView().getCouerseDirView().getSectionBean().getLesson_status().equals(completed)){
							activity.getVedioView().getCouerseDirView().getSectionBean().setLesson_status(lesson_status);
							activity.getVedioView().getCouerseDirView().getAdapter().notifyDataSetChanged();
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					int status = parseStudyStatusParams((String) msg.obj);
					// At 100 percent, it sets a refresh key for MultiFragmentsActivity and reloads
					// the directory tab.
					if (status==100) {
						//刷新课程列表
						PreferencesUtils.putRefreshKey(MultiFragmentsActivity.class.getName());
						activity.getTabViewPager().updateTabView("com.pelvolix.mlds.business.path.view.DetailDirView");
						isScored = activity.getDetailBean().getIs_scored().equals("0");
						if("mp4".equals(mediaPlayBean.getUrlType())){

						}else{
							if(!isFinishActivity){
								finishCourseScore();
							}
						}
					}
					// A set playing flag means the save started while a video played. The flag is
					// cleared, and then either the activity finishes or, unless isHintNextPlay is
					// set, turnToPlayActivity opens mediaPlayBean, the item that was waiting.
					if (VitamioPlayerLayout.isPlayVedioNow) {
						VitamioPlayerLayout.isPlayVedioNow = false;
						if (isFinishActivity) {
							ActivityUtils.finishActivity(activity);
						} else {
							if(isHintNextPlay){
								CoursePlayItemView directoryView = activity.getVedioView().getCouerseDirView();
								List<PathCourseChapterBean> chapterBeans = directoryView.getChapterBeans();
								int chapterSize = chapterBeans.size();
								int groupPosition =directoryView.getCurrent_groupPosition();


								if(groupPosition==chapterSize-1){
									directoryView.getCurrent_childPosition();
									chapterBeans.get(chapterSize-1).getItemlist().size();
								}
							}else{
								turnToPlayActivity();
							}
						}
					} else {
						CoursePlayItemView directoryView = activity.getVedioView().getCouerseDirView();
						List<PathCourseChapterBean> chapterBeans = directoryView.getChapterBeans();
						int chapterSize = chapterBeans.size();
						int groupPosition =directoryView.getCurrent_groupPosition();
						if(groupPosition==chapterSize-1){
							directoryView.getCurrent_childPosition();
							chapterBeans.get(chapterSize-1).getItemlist().size();
						}
					}
					break;
				case 4:
				case 7:
				case 8:
					// On the first failure the presenter is created and auto-login runs, and a
					// successful login resends the saved post. Because the presenter then exists,
					// every later failure shows the retry dialog instead.
					if(mStartActivityPresenter==null){
						mStartActivityPresenter = new StartActivityPresenter(new StartActivityPresenter.LoginListener() {
							@Override
							public void loginSucc() {
								tabPagerController.requestStudyOnlineProgress(saveMediaPlayBean,saveSuspenddata,saveSessionTimeInt,lesson_status,StudyOnlineHandler,suspendData);
							}

							@Override
							public void loginFalse(Object object) {
								ToastUtils.show("重新登录失败："+object.toString());
							}
						});
						mStartActivityPresenter.AutoLoginContrall();
					}else{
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
	 * The reply text is appended to the message unless it is null or blank. Exceptions from
	 * building the popup are only printed.
	 */
	private void showFailLoadCarchDialog(Object object) {
		String message = ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_fail);
		if(object!=null&&!StringUtils.isBlank(object.toString())){
			message += " 返回信息：" + object.toString();
		}
		try {
			CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
			popupWindow.showPopup(popupWindow.getContentView());
			popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
			popupWindow.getContent().setText(message);
			popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_reload));
			popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
			popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					// This dialog is only reached after the presenter exists, so Reload runs
					// auto-login again, and its loginSucc callback resends the saved post.
					if (mStartActivityPresenter != null) {
						mStartActivityPresenter.AutoLoginContrall();
					} else {
						tabPagerController.requestStudyOnlineProgress(saveMediaPlayBean, saveSuspenddata, saveSessionTimeInt, lesson_status, StudyOnlineHandler, suspendData);
					}
				}
			});
			popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					// Cancel drops the post, clears the playing flag, and then finishes the
					// activity or opens the waiting item.
					VitamioPlayerLayout.isPlayVedioNow = false;
					if (isFinishActivity) {
						ActivityUtils.finishActivity(activity);
					} else {
						turnToPlayActivity();
					}
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void showNextPlayVedioDialog() {
		if(isShowCourseScore){
			return;
		}
		CenterPopupWindow popupWindow = new CenterPopupWindow(activity, true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_next));
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_continue));
		popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_nocontinue));
		popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				try{
					CoursePlayItemView directoryView = activity.getVedioView().getCouerseDirView();
					int groupPosition =directoryView.getCurrent_groupPosition();
					int childPosition =directoryView.getCurrent_childPosition();
					List<PathCourseSectionBean> sectionBeans = directoryView.getChapterBeans().get(groupPosition).getItemlist();
					int max = sectionBeans.size()-1;
					if(childPosition==max){
						directoryView.setCurrent_groupPosition(groupPosition+1);
						directoryView.setCurrent_childPosition(0);
					}else{
						directoryView.setCurrent_childPosition(childPosition+1);
					}
					PathCourseChapterBean chapter = directoryView.getChapterBeans().get(directoryView.getCurrent_groupPosition());
					PathCourseSectionBean section = chapter.getItemlist().get((directoryView.getCurrent_childPosition()));
					activity.getVedioView().getCouerseDirView().setChapterBean(chapter);
					activity.getVedioView().getCouerseDirView().setSectionBean(section);
					tabPagerController.studyCourse(chapter,section);
					directoryView.getAdapter().setHasClick(true);
					directoryView.getAdapter().notifyDataSetChanged();
				}catch (Exception e){
					e.printStackTrace();
					ToastUtils.show(activity,ResourceUtils.getString(R.string.course_detail_fail_err_chapter));
				}
			}
		});
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	private Handler sendScoreHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch(msg.what){
				case 7:
					ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
					break;
				case 4:
					ToastUtils.show(activity,ResourceUtils.getString(R.string.course_detail_bottom_score_fail));
					break;
			}
			return true;
		}
		});

	class ScoreStatBean{
		/**
		 * 是否选中
		 */
		private boolean isSelect;
		/**
		 * 索引位置
		 */
		private int index;

		public ScoreStatBean(int index,boolean isSelect){
			this.index=index;
			this.isSelect=isSelect;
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

	@Override
	public void playBack(Html5Activity activity) {
		// Here activity is the parameter, the HTML5 screen, not the detail-activity field. The
		// save posts completed with isFinishActivity true, so a reply that finds the playing flag
		// set finishes the detail activity.
		activity.setResult(-1);
		saveStudyProgress(true,activity.getMediaPlayBean(),activity.getVideoViewCurrentPosition(),activity.getInTime());
	}

	@Override
	public void playBack(PDFActivity activity) {
		// Same as the HTML5 callback, with the position and entry time read from the PDF screen.
		activity.setResult(-1);
		lesson_status = completed;
		saveStudyProgress(true,activity.getMediaPlayBean(),activity.getVideoViewCurrentPosition(),activity.getInTime());
	}

	@Override
	public void playBack(EpubMainActivity activity) {
		activity.setResult(-1);
		lesson_status = completed;
		// Uses the three-argument overload, so isFinishActivity keeps its earlier value. The bean
		// is this controller's mediaPlayBean, because the EPUB reader received only a path.
		saveStudyProgress(mediaPlayBean,activity.getVideoViewCurrentPosition(),activity.getInTime());
	}
}
