/*
 * Opens a downloaded course section for offline study and records the learner's progress when the
 * viewer closes. aesDecriptOpen prepares the section file on a worker thread through
 * FileCoderUtils and posts the outcome to enCryHandler, which calls study. study takes either the
 * online path (a server request through TabBottomController, answered on studyHander) or the
 * offline path (resume data read from local OfflineItemList rows), and both end in isMediaUrlType,
 * which starts a viewer activity with this controller as its static callback. Each viewer then
 * calls a playBack overload, which sets the lesson status and either sends progress to the server
 * (answered on StudyOnlineHandler, with an auto-login retry) or saves upload rows locally.
 * current_chapterBean, current_sectionBean and mediaPlayBean are written by earlier steps and read
 * by later ones, so the steps must run in this order.
 */
package com.pelvolix.mlds.business.course.controller;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelvolix.mlds.business.course.bean.CoursePlayMsgBean;
import com.pelvolix.mlds.business.course.view.DetailDloadActivity;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.StartActivityPresenter;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineItemList;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineUploadCourseString;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineUploadSectionString;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.model.media.EPUBImpl;
import com.pelvolix.mlds.common.base.model.media.Html5Activity;
import com.pelvolix.mlds.common.base.model.media.Html5Impl;
import com.pelvolix.mlds.common.base.model.media.MediaBaseActivity;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.PDFActivity;
import com.pelvolix.mlds.common.base.model.media.PDFImpl;
import com.pelvolix.mlds.common.base.model.media.VideoActivity;
import com.pelvolix.mlds.common.base.model.media.VideoImpl;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerActivity;
import com.pelvolix.mlds.common.myview.dialog.MyDialog;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.FileCoderUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.third.epub.EpubMainActivity;
import com.sfy.mlds.business.main.R;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CourseOfflineStudyController implements VideoImpl,Html5Impl,PDFImpl, EPUBImpl {
	
	/**
	 * Written into OfflineItemList.lessonStatus by saveLastPlay whenever a resume point is stored.
	 */
	public static final String BROWSED = "browsed";
	private DetailDloadActivity activity ;
	private MyDialog dialog;
	/**
	 * Set to true when the user dismisses the loading dialog, and reset at the start of each
	 * aesDecriptOpen; while it is true, isMediaUrlType starts no video, PDF or EPUB viewer.
	 */
	private boolean cancleCrypt;
	
	private MediaPlayBean mediaPlayBean;
	private String suspendData;
	private String lesson_status;
	/**
	 * True when study took the offline path; playBack(VideoActivity) then also counts the study
	 * time stored in earlier offline sessions.
	 */
	private boolean isBeginDisNetWork;
	/**
	 * Completion thresholds taken as fractions of the user's percentage settings, so a stored "80"
	 * becomes 0.8; they stay 0 if the user record is missing or the text does not parse.
	 */
	private float progress_length;
	private float total_playtime;
	private float vedioProgress;
	private float studyProgress;
	/**
	 * Viewer whose progress request is in flight; StudyOnlineHandler and the retry paths read it,
	 * so playBack sets it before calling saveStudyProgress.
	 */
	private MediaBaseActivity mediaBaseActivity;
	private TabBottomController tabBottomController;
	private OfflineCourseSectionBean current_sectionBean;
	private OfflineCourseChapterBean current_chapterBean;
	private StartActivityPresenter mStartActivityPresenter;
	
	public CourseOfflineStudyController(DetailDloadActivity detailsActivity) {
		super();
		this.activity = detailsActivity;
		tabBottomController = detailsActivity.getController();
		this.dialog = detailsActivity.loadDialog.dialog;
		
		// The last saved UserBean row holds the thresholds; a null row or unparsable text lands in
		// the catch below, leaving both at 0.
		UserBean userBean =  DataSupport.findLast(UserBean.class);
		try {
			this.progress_length = Float.parseFloat(userBean.getProgress_length()) / 100;
			this.total_playtime = Float.parseFloat(userBean.getTotal_playtime()) / 100;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Remembers the chosen chapter and section for enCryHandler, shows the loading dialog, and
	 * prepares the section file on a worker thread; every branch posts what 0 on success or what 1
	 * on an exception.
	 */
	public void aesDecriptOpen(final String course_id,final OfflineCourseChapterBean parentBean,
							   final OfflineCourseSectionBean childBean,final int groupPosition,final int childPosition){
		
		current_chapterBean = parentBean;
		current_sectionBean =childBean;
		
		if(null != dialog && !dialog.isShowing()){
			// If the user dismisses the dialog, the file at the section's local path is deleted
			// and cancleCrypt stops the viewer from being started later.
			dialog.setDismissImpl(new MyDialog.DialogDismissImpl() {
				@Override
				public void dismissControll() {
					File file = new File(childBean.getSavelocalUrl());
					if(null != file && file.exists()){
						file.delete();
					}
					cancleCrypt = true;
				}
			});
			dialog.setMessageText(ResourceUtils.getString(R.string.common_progressbar_loading));
			dialog.show();
		}

		// Reset after the dialog is set up so a cancel from an earlier open does not block this
		// one.
		cancleCrypt = false;
		// A "decrypt" state means the stored file is not yet marked as encrypted in the database.
		if((childBean.getCryptState()).equals("decrypt")){
			final String saveLocalUrl = childBean.getSavelocalUrl();
			File file = new File(saveLocalUrl);
			File encryFile = new File(saveLocalUrl + FileCoderUtils.SUFFIX);
			// Encrypts first only when the plain file exists and no file exists at the path plus
			// FileCoderUtils.SUFFIX; otherwise another open is taken to be doing that work.
			if(null != file && file.exists() && (null == encryFile || !encryFile.exists())){
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							FileCoderUtils.getInstance().doEncrypt(activity, saveLocalUrl);
							
							ContentValues updateValues = new ContentValues();
							// The state is recorded before the plain file is deleted, which
							// releases any waiting thread in the other branch.
							updateValues.put("cryptState", "encrypt");
							DataSupport.updateAll(OfflineCourseSectionBean.class, updateValues, "orgName = ? and user_id = ? and child_id = ?",
									ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), childBean.getChild_id());
							
							File file = new File(saveLocalUrl);
							if(null != file && file.exists()) file.delete();
							
							FileCoderUtils.getInstance().doDecrypt(activity, saveLocalUrl);
							
							Bundle bundle = new Bundle();
							bundle.putString("child_id", childBean.getChild_id());
							Message message = new Message();
							message.what=0;
							message.setData(bundle);
							enCryHandler.sendMessage(message);
						} catch (Exception e) {
							e.printStackTrace();
							enCryHandler.sendEmptyMessage(1);
						}
					}
					
				}).start();
			}else{
				
				new Thread(new Runnable() {
					@Override
					public void run() {
						// wait until the section has been marked as encrypted
						List<OfflineCourseSectionBean> beans;
						// Queries the database again and again, with no pause, until the section
						// row reads "encrypt", so this thread finishes only after another thread
						// has written that state.
						do{
							beans = DataSupport.where("orgName = ? and user_id = ? and course_id = ? and child_id = ?",
									ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), course_id,childBean.getChild_id()).find(OfflineCourseSectionBean.class); 
						}while(null == beans || beans.size() <= 0 || !beans.get(0).getCryptState().equals("encrypt"));
						// Keeps the in-memory list entry in line with the database row so the
						// adapter sees the new state.
						parentBean.getItemlist().get(childPosition).setCryptState("encrypt");
						
						try {
							FileCoderUtils.getInstance().doDecrypt(activity, saveLocalUrl);
							
							Bundle bundle = new Bundle();
							bundle.putString("child_id", childBean.getChild_id());
							Message message = new Message();
							message.what=0;
							message.setData(bundle);
							enCryHandler.sendMessage(message);
						} catch (Exception e) {
							e.printStackTrace();
							enCryHandler.sendEmptyMessage(1);
						}
					}
				}).start();
				
			}
		}else {
			// An already encrypted section only needs decrypting before it is opened.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					String savelocalUrl = childBean.getSavelocalUrl();
					try {
						FileCoderUtils.getInstance().doDecrypt(activity, savelocalUrl);
						
						Bundle bundle = new Bundle();
						bundle.putString("child_id", childBean.getChild_id());
						Message message = new Message();
						message.what=0;
						message.setData(bundle);
						enCryHandler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
						enCryHandler.sendEmptyMessage(1);
					}
				}
			}).start();
		}
	}
	/**
	 * The no-argument constructor binds this handler to the looper of the thread that builds the
	 * controller, so messages from the worker threads are handled there.
	 */
	@SuppressLint("HandlerLeak")
	Handler enCryHandler = new Handler(){

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle=msg.getData();
			// The child_id in the bundle is not read; study uses the beans saved by
			// aesDecriptOpen.
			if(msg.what == 0 && null != bundle){
				try {
					@SuppressWarnings("unused")
					boolean study = study(current_chapterBean, current_sectionBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(msg.what == 1){
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_click_fail));
			}
		};
	};

	
	/**
     * 打开子标题
     * @param chapterBean 章节
     * @param sectionBean 小节
     * @return 无网络时为 true
     */
    @SuppressWarnings("unused")
	public boolean study(OfflineCourseChapterBean chapterBean, OfflineCourseSectionBean sectionBean) {
		boolean isconn;
		// The network check decides the path: a connected device asks the server for the resume
		// point, and an offline one uses local data directly.
		if(PhoneUtils.isNetworkOk(activity)){
			isBeginDisNetWork = false;
			play_ConnectNet(chapterBean, sectionBean);
			isconn=false;
		}else{
			isBeginDisNetWork = true;
			play_DisConnectNet(chapterBean, sectionBean);
			isconn=true;
		}
		return isconn;
	}
	/** 有网络的学习  */
	private void play_ConnectNet(OfflineCourseChapterBean chapterBean, OfflineCourseSectionBean sectionBean){
		// Video, audio, PDF ("p") and EPUB sections play from the downloaded file, "h" sections
		// from their download URL, and any other type leaves the URL null.
		String mideaUrl = null;
		mediaPlayBean = new MediaPlayBean();
	    String file_type = sectionBean.getType();
		int file_size = sectionBean.getSize();
		String course_id = chapterBean.getCourse_id();
		String scromId = chapterBean.getParent_id();
		String itemId = sectionBean.getChild_id();
		String mediaTitle = sectionBean.getName();
		
		if(file_type.equals("mp4") 
				|| file_type.equals("mp3") 
				|| file_type.equals("p")
				|| file_type.equals("epub")){
            //离线学习，本地地址
			mideaUrl = sectionBean.getSavelocalUrl();
		}else if(file_type.equals("h")){
			mideaUrl = sectionBean.getDown_url();
		}
		mediaPlayBean.setCourse_id(course_id);
		mediaPlayBean.setRegisterId(chapterBean.getRegisterId());
		mediaPlayBean.setScorm_id(scromId);
		mediaPlayBean.setItem_id(itemId);
		mediaPlayBean.setMideaUrl(mideaUrl);
		mediaPlayBean.setMediaTitle(mediaTitle);
		mediaPlayBean.setUrlType(file_type);
		mediaPlayBean.setTime(sectionBean.getParam_string());
		mediaPlayBean.setMediaSize(file_size);
		mediaPlayBean.setLesson_status(sectionBean.getLesson_status());

		// Type "f" or an empty type cannot be shown, but mediaPlayBean has already been filled in.
		if(file_type.equals("f") || file_type.equals("")){
			ToastUtils.show(activity,activity.preStr(R.string.course_detail_tab_dir_unfit));
			return;
		}
		TabBottomController bottomController = activity.getController();
		// The server's answer arrives on studyHander: 3 carries the resume data, while 4 or 7 fall
		// back to local data through failSerive.
		bottomController.continuStudyCourse(course_id,scromId,itemId,studyHander);
	}

	@SuppressLint("NewApi")
	/** 无网络的学习  */
	private void play_DisConnectNet(OfflineCourseChapterBean chapterBean, OfflineCourseSectionBean sectionBean){
		// No server request follows, so the loading dialog opened by aesDecriptOpen is closed
		// here.
		activity.loadDialog.loadDialogDismiss();
		String mideaUrl = null;
		mediaPlayBean = new MediaPlayBean();
		String file_type = sectionBean.getType();
		String course_id = chapterBean.getCourse_id();
		String scromId = chapterBean.getParent_id();
		String itemId = sectionBean.getChild_id();
		String mediaTitle = sectionBean.getName();

		if(sectionBean.getType().equals("mp4") 
				|| sectionBean.getType().equals("mp3") 
				|| sectionBean.getType().equals("p")
				|| sectionBean.getType().equals("epub")){
            //离线学习，本地地址
			mideaUrl = sectionBean.getSavelocalUrl();
		}else if(sectionBean.getType().equals("h")){
			mideaUrl = sectionBean.getDown_url();
		}
		mediaPlayBean.setCourse_id(course_id);
		mediaPlayBean.setRegisterId(chapterBean.getRegisterId());
		mediaPlayBean.setScorm_id(scromId);
		mediaPlayBean.setItem_id(itemId);
		mediaPlayBean.setMideaUrl(mideaUrl);
		mediaPlayBean.setMediaTitle(mediaTitle);
		mediaPlayBean.setUrlType(file_type);
		mediaPlayBean.setTime(sectionBean.getParam_string());
		mediaPlayBean.setMediaSize(sectionBean.getSize());
		mediaPlayBean.setLesson_status(sectionBean.getLesson_status());

		// When several rows match, the last one returned supplies the resume point; with none,
		// playback starts from "0".
		List<OfflineItemList> findlist = DataSupport.where("user_id = ? and scromId = ? and itemId = ? ",
				ZXYApplication.getUserId_2(), scromId, itemId).find(OfflineItemList.class);
		if(findlist.size() > 0) {
			OfflineItemList item = findlist.get(findlist.size() -1);
			mediaPlayBean.setSuspenddata(item.getSuspenddata());
		}else {
			mediaPlayBean.setSuspenddata("0");
		}

		isMediaUrlType(mediaPlayBean, 0);
	}
	/** 打回原型  */
	private void failSerive() {
		// Fallback after a failed server request: resumes from local data for the mediaPlayBean
		// built in play_ConnectNet.
		List<OfflineItemList> findlist = DataSupport.where("user_id = ? and scromId = ? and itemId = ? ",
				ZXYApplication.getUserId_2(), mediaPlayBean.getScorm_id(), mediaPlayBean.getItem_id()).find(OfflineItemList.class);
		if(findlist.size() > 0) {
			OfflineItemList item = findlist.get(findlist.size() -1);
			mediaPlayBean.setSuspenddata(item.getSuspenddata());
		}else {
			mediaPlayBean.setSuspenddata("0");
		}
		isMediaUrlType(mediaPlayBean, 0);
	}
	
	/**
	 * Registers this controller in the target activity's static callback field before starting it,
	 * so that activity can call the matching playBack overload. Types other than mp4, mp3, p, h
	 * and epub start nothing and show no message; only a null type shows the "unfit" toast.
	 */
	private void isMediaUrlType(final MediaPlayBean playBean,int isNetwork){
		String urltype=playBean.getUrlType();
		if (urltype!=null) {
			if (urltype.equals("mp4")|| urltype.equals("mp3")) {
				if(!cancleCrypt) {
					VitamioPlayerActivity.videoImpl = this;
					Intent intent = new Intent(activity, VitamioPlayerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("isCarchLoad", true);
					bundle.putSerializable("serializeEntity", playBean);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			}else if (urltype.equals("p")) {
				if(!cancleCrypt){
					PDFActivity.pdfImpl = this;
					Intent intent = new Intent(activity, PDFActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("serializeEntity", playBean);
					intent.putExtras(bundle);
					intent.setAction(android.content.Intent.ACTION_VIEW);
					activity.startActivity(intent);
				}
			}else if (urltype.equals("h")) {
				// HTML5 sections are not checked against cancleCrypt, since their URL is the
				// download URL rather than the local file.
				Html5Activity.html5Impl = this;
				Intent intent = new Intent(activity, Html5Activity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("serializeEntity", playBean);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}else if (urltype.equals("epub")) {
				if(!cancleCrypt){
					EpubMainActivity.epubImpl = this;
					Intent intent = new Intent(activity, EpubMainActivity.class);
					intent.putExtra("path", playBean.getMideaUrl());
					activity.startActivity(intent);
				}
			}
		}else{
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_unfit));
		}
	}
	
	
	@Override
	public void playBack(VideoActivity mActivity) {
		// Both ratios are compared with the user thresholds; for example, thresholds 0.8 and 0.6
		// with vedioProgress 0.9 and studyProgress 0.7 give "completed".
		studyProgress = mActivity.getStudyProgress();
		vedioProgress = mActivity.getProgress();
		deleteOfflineDescry(mActivity);
		// && binds tighter than ||, so a bean already marked "completed" stays completed whatever
		// the ratios.
		if(vedioProgress > progress_length && studyProgress > total_playtime || mActivity.getMediaPlayBean().getLesson_status().equals("completed")){
			lesson_status = "completed";
		}else{
			lesson_status = "incomplete";
		}
		// Offline sessions that started and ended without network may still reach completion
		// through study time saved in earlier offline sessions.
		if(isBeginDisNetWork){
			if(!PhoneUtils.isNetworkOk(mActivity)){
				if(!mActivity.getMediaPlayBean().getLesson_status().equals("completed")){
					try {
						List<OfflineUploadSectionString> findList = DataSupport.where("orgName = ? and user_id = ? and courseId = ? and scormId = ? and scormItemId = ? ",
								ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), mediaPlayBean.getCourse_id(),mediaPlayBean.getScorm_id(),mediaPlayBean.getItem_id())
								.find(OfflineUploadSectionString.class);
						if(!ListUtils.isEmpty(findList)){
							long total_time = 0;
							for (OfflineUploadSectionString item: findList) {
								total_time +=Long.parseLong(item.getStudyTime());
							}

							// Sums StudyTime over the saved upload rows and divides by the video
							// length: rows of 120 and 200 against a video time of 400 give 0.8,
							// which passes a 0.6 threshold.
							float studyRatio = total_time / Float.parseFloat(mActivity.getVedioTime());
							if(vedioProgress > progress_length && studyRatio > total_playtime){
								lesson_status = "completed";
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		try {
			ContentValues updateValues = new ContentValues();
			updateValues.put("lesson_status", lesson_status);
			// The status is written to the local section row before any upload, so it is kept even
			// if the server request later fails.
			DataSupport.updateAll(OfflineCourseSectionBean.class,updateValues," orgName = ? and user_id = ? and course_id = ? and child_id = ? ",ZXYApplication.getLogin_Org(),
					ZXYApplication.getUserId_2(),mActivity.getMediaPlayBean().getCourse_id(),mActivity.getMediaPlayBean().getItem_id());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// Online, the viewer is closed by StudyOnlineHandler after the server answers; offline, it
		// is closed right here after saving locally.
		if(PhoneUtils.isNetworkOk(mActivity)){
			this.mediaBaseActivity = mActivity;
			saveStudyProgress(mActivity.getMediaPlayBean(), mActivity.getVideoViewCurrentPosition(), 
					mActivity.getInTime(), lesson_status, vedioProgress,mActivity.getMediaPlayBean().getVedioTime());
		}else{
			if(!current_sectionBean.getIsStudy().equals("studyed") && vedioProgress > progress_length && studyProgress > total_playtime){
				refreshOfflineStudyProgress();
			}

			disConnectSave(mActivity.getInTime(), mActivity.getVideoViewCurrentPosition(), mActivity.getStudyTime(), vedioProgress,mActivity.getMediaPlayBean().getVedioTime());
			ActivityUtils.finishActivity(mActivity);
		}
	}

	@Override
	public void playBack(PDFActivity mActivity) {
		vedioProgress = mActivity.getProgress();
		refreshOfflineStudyProgress();
		deleteOfflineDescry(mActivity);
		lesson_status = "completed";
		if(PhoneUtils.isNetworkOk(mActivity)){
			mediaBaseActivity = mActivity;
			saveStudyProgress(mActivity.getMediaPlayBean(), mActivity.getVideoViewCurrentPosition(), 
					mActivity.getInTime(), lesson_status, vedioProgress,"");
		}else{
			disConnectSave(mActivity.getInTime(), mActivity.getVideoViewCurrentPosition(), 0, vedioProgress,"");
		}
		
	}
	
	@Override
	public void playBack(Html5Activity mActivity) {
		vedioProgress = mActivity.getProgress();
		refreshOfflineStudyProgress();
		lesson_status = "completed";
		if(PhoneUtils.isNetworkOk(mActivity)){
			mediaBaseActivity = mActivity;
			saveStudyProgress(mActivity.getMediaPlayBean(), mActivity.getVideoViewCurrentPosition(), 
					mActivity.getInTime(), lesson_status, vedioProgress,"");
		}else{
			disConnectSave(mActivity.getInTime(), mActivity.getVideoViewCurrentPosition(), 0, vedioProgress,"");
		}
		
	}

	@Override
	public void playBack(EpubMainActivity mActivity) {
		vedioProgress = mActivity.getProgress();
		refreshOfflineStudyProgress();
		try {
			// Encrypts the path held in this controller's mediaPlayBean, because the EPUB viewer
			// gets only a path and not the bean.
			FileCoderUtils.getInstance().doEncrypt(mActivity, mediaPlayBean.getMideaUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
		lesson_status = "completed";
		if(PhoneUtils.isNetworkOk(mActivity)){
			mediaBaseActivity = mActivity;
			saveStudyProgress(mediaPlayBean, mActivity.getVideoViewCurrentPosition(),
					mActivity.getInTime(), lesson_status, vedioProgress,"");
		}else{
			disConnectSave(mActivity.getInTime(), mActivity.getVideoViewCurrentPosition(), 0, vedioProgress,"");
		}
	}



	/**
	 * Receives the stages of the resume-point request started in play_ConnectNet.
	 */
	private Handler studyHander = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			//完成所有步骤后，发送的结果
			switch (msg.what) {
				case 1://开始请求
					activity.loadDialog.loadDialogShow();
					break;
				case 4:
				case 7://失败请求
					activity.loadDialog.loadDialogDismiss();
					failSerive();
					break;
				case 3://xml解析
					// msg.obj is the server's XML text; its lesson location becomes the resume
					// point passed to the viewer.
					CoursePlayMsgBean coBean = tabBottomController.parseCoursePlayBean((String) msg.obj);
					mediaPlayBean.setSuspenddata(coBean.getLessonLocation());
					mediaPlayBean.setTotalTime(coBean.getTotalTime());

					isMediaUrlType(mediaPlayBean, 1);
					activity.loadDialog.loadDialogDismiss();
					break;
			}
			return true;
		}
	});

	/**
	 * OpenTime is in epoch seconds, so mediacureenttime is the number of seconds the viewer was
	 * open. The result passed to the detail activity is -1, which is Activity.RESULT_OK. The
	 * resume point is stored locally before the upload, so it is kept even if the upload fails.
	 */
	private void saveStudyProgress(MediaPlayBean playBean, int playPosition, long OpenTime, String lessonStatus, float progress,String ViedoTime) {
		// 播放状态回传之前学习的界面
		activity.setResult(-1);

		String mediaSuspend = String.valueOf(playPosition);
		String mediacureenttime = String.valueOf((System.currentTimeMillis() / 1000L)
				- OpenTime);
		saveLastPlay(mediaSuspend, mediacureenttime);

		// The summary string is "percent,position,videoTime,seconds": progress 0.456, position
		// 120000, video time "600" and 300 seconds give "45,120000,600,300". It is kept in a field
		// so the retry paths can send it again.
		suspendData = (int) (progress * 100) + "," + mediaSuspend + "," + ViedoTime + "," + mediacureenttime;

		tabBottomController.requestStudyOnlineProgress(playBean, mediaSuspend, mediacureenttime, lessonStatus, StudyOnlineHandler, suspendData);
	}
	//储存最后已经播放的断掉数据
	private void saveLastPlay(String mediaSuspend, String mediacureenttime) {
		// Looks up the row by item only, then updates every row that matches the found row's
		// scromId and itemId; if none exists, a new row is saved with the BROWSED status.
		List<OfflineItemList> findItemList = DataSupport.where(
				"orgName = ? and user_id = ? and itemId = ?",
				ZXYApplication.getLogin_Org(),
				ZXYApplication.getUserId_2(),
				mediaPlayBean.getItem_id()).find(OfflineItemList.class);
		if(findItemList.size() == 0){
			OfflineItemList item = new OfflineItemList(ZXYApplication.getLogin_Org(),
					ZXYApplication.getUserId_2(),
					mediaPlayBean.getScorm_id(),
					mediaPlayBean.getItem_id(),
					mediaSuspend, 
					BROWSED);
			item.save();
		}else{
			OfflineItemList item = findItemList.get(0);

			ContentValues updateValues = new ContentValues();
			updateValues.put("suspenddata", mediaSuspend);
			updateValues.put("lessonStatus", BROWSED);
			DataSupport.updateAll(OfflineItemList.class,updateValues,
					"orgName = ? and user_id = ? and scromId = ? and itemId = ?",
					ZXYApplication.getLogin_Org(),
					ZXYApplication.getUserId_2(),
					item.getScromId(),
					item.getItemId());
		}
	}
	
	/**
	 * 断网保存的数据
	 * */
	private void disConnectSave(long OpenTime,int playPosition, long last_time, float progress,String ViedoTime) {
		// Each offline close saves a new OfflineUploadSectionString row, so repeated sessions add
		// up, and playBack(VideoActivity) sums their study times.
		String studyTime=String.valueOf((System.currentTimeMillis() / 1000L)- OpenTime);
		String suspenddata=playPosition + "";
		suspendData = (int) (progress * 100) + "," + playPosition + "," + ViedoTime + "," + studyTime;
		
		OfflineUploadSectionString offlineUploadSectionString = new OfflineUploadSectionString(ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(),mediaPlayBean.getCourse_id(), studyTime, mediaPlayBean.getItem_id(), 
				lesson_status, suspenddata, mediaPlayBean.getScorm_id(), last_time + "", suspendData);
		offlineUploadSectionString.save();
			
		// At most one course-level upload row is created for each org, user, registration and
		// course pair; later sessions reuse it.
		List<OfflineUploadCourseString> findCourseStringList = DataSupport.where("orgName = ? and userId = ? and registerId = ? and courseId = ?", 
				ZXYApplication.getLogin_Org(),
				ZXYApplication.getUserId_2(),
				mediaPlayBean.getRegisterId(), 
				mediaPlayBean.getCourse_id()).find(OfflineUploadCourseString.class);
			
		if(findCourseStringList.size() == 0){
			OfflineUploadCourseString offlineUploadCourseString = new OfflineUploadCourseString(ZXYApplication.getLogin_Org(),
					ZXYApplication.getUserId_2(), mediaPlayBean.getRegisterId(), 
					mediaPlayBean.getCourse_id(), null);
			offlineUploadCourseString.save();
		}
		
		saveLastPlay(suspenddata, studyTime);
	}
	
	/**
	 * Runs FileCoderUtils.doEncrypt on the played file's path once the viewer closes; any
	 * exception is only printed.
	 */
	private void deleteOfflineDescry(MediaBaseActivity mActivity){
		try {
			FileCoderUtils.getInstance().doEncrypt(mActivity, mActivity.getMediaPlayBean().getMideaUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler StudyOnlineHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1://开始请求
				mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_hit));
				mediaBaseActivity.loadDialog.loadDialogShow();
				break;
			case 4:
			case 7:
			case 8://失败请求
				// On the first failure, the presenter is created and an automatic login is tried;
				// if it succeeds, the same progress is sent again. On later failures, the
				// presenter already exists, so the retry dialog is shown instead.
				if(mStartActivityPresenter==null){
					mStartActivityPresenter = new StartActivityPresenter(new StartActivityPresenter.LoginListener() {
						@Override
						public void loginSucc() {
							String mediaSuspend = String.valueOf(mediaBaseActivity.getVideoViewCurrentPosition());
							String mediacureenttime = String.valueOf((System.currentTimeMillis() / 1000L) - mediaBaseActivity.getInTime());
							tabBottomController.requestStudyOnlineProgress(mediaBaseActivity.getMediaPlayBean(), mediaSuspend, mediacureenttime, lesson_status, StudyOnlineHandler, suspendData);
						}

						@Override
						public void loginFalse(Object msg ) {
							mediaBaseActivity.loadDialog.loadDialogDismiss();
							mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
							ToastUtils.show("重新登录失败："+ msg.toString());
						}
					});
					mStartActivityPresenter.AutoLoginContrall();
				}else {
					mediaBaseActivity.loadDialog.loadDialogDismiss();
					mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
					showFailLoadCarchDialog(mediaBaseActivity,msg.obj);
				}
				break;
			case 3:
				
				// A video is marked studied only after the upload succeeds and only when both
				// thresholds were passed; the other viewers already marked it in playBack.
				if(mediaBaseActivity != null && mediaBaseActivity instanceof VideoActivity){
					if(!current_sectionBean.getIsStudy().equals("studyed") && vedioProgress > progress_length && studyProgress > total_playtime){
						refreshOfflineStudyProgress();
					}
				}
				mediaBaseActivity.loadDialog.loadDialogDismiss();
				mediaBaseActivity.loadDialog.loadHint(ResourceUtils.getString(R.string.common_progressbar_loading));
				ActivityUtils.finishActivity(mediaBaseActivity);
				
				break;
			}
			return true;
		}
	});

	/**
	 * Adds the server's message to the failure text only when it is not blank. Confirm either runs
	 * the auto-login again, whose success callback sends the progress again, or sends the request
	 * directly; cancel closes the viewer without uploading.
	 */
	private void showFailLoadCarchDialog(final MediaBaseActivity mActivity, Object msg) {
		String msgStr = "";
		if(null != msg && !StringUtils.isBlank(msg.toString())){
			msgStr = ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_fail) + " 返回信息："+ msg.toString();
		}else{
			msgStr = ResourceUtils.getString(R.string.course_detail_tab_dir_loadcarch_fail);
		}
		final CenterPopupWindow popupWindow = new CenterPopupWindow(mActivity, true);
		popupWindow.showPopup(popupWindow.getContentView());
		popupWindow.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		popupWindow.getContent().setText(msgStr);
		popupWindow.getLeftBtn().setText(ResourceUtils.getString(R.string.confirm));
		popupWindow.getRightBtn().setText(ResourceUtils.getString(com.google.zxing.R.string.cancel));
		popupWindow.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if(mStartActivityPresenter!=null){
					mStartActivityPresenter.AutoLoginContrall();
				}else {
					String mediaSuspend = String.valueOf(mActivity.getVideoViewCurrentPosition());
					String mediacureenttime = String.valueOf((System.currentTimeMillis() / 1000L) - mActivity.getInTime());
					tabBottomController.requestStudyOnlineProgress(mActivity.getMediaPlayBean(), mediaSuspend, mediacureenttime, lesson_status, StudyOnlineHandler, suspendData);
				}
			}
		});
		
		popupWindow.getRightBtn().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				ActivityUtils.finishActivity(mActivity);
			}
		});
		
		
	}

	/**
	 * Marks the current section as "studyed" in memory, in its database rows and in the list
	 * adapter; nothing happens before aesDecriptOpen has chosen a section.
	 */
	private void refreshOfflineStudyProgress() {
		if(null != current_sectionBean){
			current_sectionBean.setIsStudy("studyed");
			ContentValues updateValues = new ContentValues();
			updateValues.put("isStudy", current_sectionBean.getIsStudy());
			DataSupport.updateAll(OfflineCourseSectionBean.class, updateValues, "orgName = ? and user_id = ? and child_id = ?", 
					ZXYApplication.getLogin_Org(), ZXYApplication.getUserId_2(), current_sectionBean.getChild_id());
			activity.getAdapter().setIsStudy(current_sectionBean.getChild_id());
		}
	}

}
