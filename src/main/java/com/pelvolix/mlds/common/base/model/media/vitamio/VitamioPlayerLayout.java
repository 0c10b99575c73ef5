/*
 * Plays one course media item as a three-part sequence of intro clip, main media and outro clip
 * inside a FrameLayout that hosts a SuperVideoPlayer plus its own title bar, control bar and play
 * icon. startViewPlay rebuilds the player, reads the resume position, and through startPlay and
 * playerStart loads the three-entry list at the index held in CURRENT_VIDEO_STATUS. The inner
 * CallBack receives player events: onPlayFinish advances the index, and onPrepared of the main
 * part offers a resume popup or seeks. myHandler hides the controller after a delay and refreshes
 * the progress bar. The host activity is expected to forward onResume, onPause and onDestroy, and
 * a playback error restarts the item directly at the main part after 300 ms.
 */
package com.pelvolix.mlds.common.base.model.media.vitamio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.ant.liao.GifView;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.VedioDatasBean;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ImageViewUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.HttpURLConnectionUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.Map;

import org.litepal.crud.DataSupport;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Acts as the click listener for its own controls and the popup buttons, receives pause and
 * continue events from the player, and restarts playback when the player reports an error.
 */
public class VitamioPlayerLayout extends FrameLayout implements View.OnClickListener
		,SuperVideoPlayer.PlayerStatusListener,IMediaPlayer.OnErrorListener {

	private static final String TAG = "VitamioPlayerLayout";

	/**
	 * Message codes handled by myHandler; TIME is the delay in milliseconds before a queued
	 * HIDE_CONTROLER hides the controller.
	 */
	private static final int PROGRESS_CHANGED = 0;// seekBar进度更新
	private static final int HIDE_CONTROLER = 1;// delay隐藏 mTopView mBottomView
	private static final int TIME = 6868;

	/**
	 * Static, so it is shared by every instance; startViewPlay stores it and compares it with
	 * MP3TYPE to pick the audio layout.
	 */
	public static String mVedioType;// 视频播放类型，mp3/video
	/**
	 * Static flag read by onResume; when it is false, onResume does nothing beyond clearing
	 * isPaused.
	 */
	public static boolean isPlayVedioNow = false;
	public static final String MP3TYPE = "mp3";// 视频播放类型，mp3/video
	public static final String MP4TYPE = "mp4";// 视频播放类型，mp3/video

	private LinearLayout ll_pop_view,ll_pop_view_open;
	/**
	 * Copied from the data bean; when false, onPrepared dismisses the activity's loading dialog.
	 */
	private boolean isCarchLoad;
	private LayoutInflater mInflater;
	// 播放器布局参数
	private RelativeLayout.LayoutParams videoViewParams,videoViewParamsFull;
	/**
	 * One-shot flag: when set, startPlay or onResume skips its start or resume step once and
	 * clears the flag.
	 */
	private boolean isChangedVideo;
	private GifView playLogo, playLogoStop;
	private View playViewImg;
	private View controlView;
	private View mediaBackView;
	private IjkVideoView videoView;
	private SeekBar seekbar;
	private ImageButton video_start_btn;
	private View openFullScreenBtn;
	private TextView media_title, total_time, play_time;
	private boolean isExitActivity;
	private RelativeLayout mp3View;
	private boolean isControllerShow = true;
	private boolean isFullScreen = false;
	/**
	 * True until the first resume decision is made; the progress tick pauses playback once while
	 * it is set and playTime is at least 1000 ms.
	 */
	private boolean isPlay = true;
	/**
	 * Resume position in milliseconds, taken from the bean's suspend data in seconds multiplied by
	 * 1000.
	 */
	private int playTime = 0; // 媒体记忆播放位置

	/**
	 * Wall-clock time in whole seconds when the item was last set up, returned by getInTime.
	 */
	private long inTime = 0;

	/**
	 * Default intro and outro clip addresses; the constructor replaces them with the last stored
	 * user's values when present.
	 */
	private String end_url = "http://203.0.113.10/mstatic/http/00/42/ChEKA1ubUdyEenIzAAAAAHnE85M666.mp4";
	private String begin_url = "http://203.0.113.10/mstatic/http/00/42/ChEKA1ubT-eEIJxOAAAAANy0iCY415.mp4";

	// 弹出框
	private boolean isPressBackDiss = true;
	/**
	 * Set while the resume popup is shown; it makes the progress tick keep playback paused.
	 */
	private boolean isShowLastTime; // 显示媒体记忆的Dialog
	/**
	 * Created lazily the first time the resume popup is needed and reused afterwards.
	 */
	private CenterPopupWindow timePup;

	// 媒体
	private VedioDatasBean mVedioDatasBean;
	/**
	 * Holds the poster passed to startViewPlay; onError passes it back to startViewPlay and
	 * onPlayFinish passes it to resetVedioView.
	 */
	private String mUrl;
	private MediaPlayBean mediaPlayBean;
	private SimpleActivity activity;
	/**
	 * Host callbacks for next item, taps while not clickable, score dialog, errors and back.
	 */
	public ClickPlayViewImpl clickPlayViewImpl;
	// paly next
	private ArrayList<Video> mVideoArrayList;
	public static final int VIDEO_PRE = 0;
	public static final int VIDEO_REAL = 1;
	public static final int VIDEO_LAST = 2;
	/**
	 * Static index of the list entry now loaded; nextVideoStart increments it and onPlayFinish and
	 * onPrepared branch on it.
	 */
	public static int CURRENT_VIDEO_STATUS;
	/**
	 * Position in milliseconds saved by onPause and sought to by onResume.
	 */
	private int playedTime;
	/**
	 * Set by onPause and cleared by startViewPlay; while set, onPrepared returns before touching
	 * the dialog or resume logic.
	 */
	private boolean activityPause;
	/**
	 * Set when the main part finishes so getVideoProgress reports 1; cleared when the main part is
	 * prepared again.
	 */
	private boolean isCompleteReal = false;

	// 视频播放控制
	private SuperVideoPlayer mSuperVideoPlayer;
	private GestureDetector mGestureDetector;
	private CallBack mVideoPlayCallback = new CallBack();
	/**
	 * Portrait video size derived from the screen width at 16:9; it also sets the height of the
	 * pop view.
	 */
	private int poritVideoWidth;
	private int poritVideoHeight;
	/**
	 * Gates gesture handling and every click except the big play icon; compleContrl clears it when
	 * the host takes over.
	 */
	private boolean isCanClickable;
	/**
	 * Resume time formatted by TimeUtil, inserted into the popup text in place of "%s".
	 */
	private String mediaPlayTime;

	/**
	 * Set by onError and cleared in onPrepared of the main part; while set, playerStart starts at
	 * the main part and onPrepared seeks without asking.
	 */
	public boolean isError = false;
	/**
	 * Supplied by the host; showMediaPlayTime reports the resume percentage to it.
	 */
	VideoInfoInterfaceImp mVideoInfoInterfaceImp;


	/**
	 * The layout is inflated only for a SimpleActivity context; for any other context the view
	 * stays empty and its view fields remain null.
	 */
	public VitamioPlayerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!(context instanceof SimpleActivity)) {
			return;
		}
		activity = (SimpleActivity) context;
		mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.media_palyview_mp4_new, this, true);
		initView();

		// URLs from the last stored user, if any, replace the default intro and outro URLs when
		// they are non-null.
		UserBean userBean = DataSupport.findLast(UserBean.class);
		if(userBean != null && userBean.getBeginurl() != null){
			begin_url = userBean.getBeginurl();
		}
		if(userBean != null && userBean.getEndurl() != null){
			end_url = userBean.getEndurl();
		}
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		findViewById(R.id.tv_test_video_err).setOnClickListener(this);
		ll_pop_view = (LinearLayout) findViewById(R.id.ll_pop_view);
		ll_pop_view_open = (LinearLayout) findViewById(R.id.ll_pop_view_open);
		// This player instance serves until the first startViewPlay, which closes it and inflates
		// a new one.
		mSuperVideoPlayer = (SuperVideoPlayer)  LayoutInflater.from(activity).inflate(R.layout.page_videoplayer, null);
		mSuperVideoPlayer.setAutoHideController(false);
		videoView = mSuperVideoPlayer.getSuperVideoView();
		videoView
				.setBackgroundDrawable(ResourceUtils
						.getDrawable(R.drawable.course_bg_play_default));
		// Embedded mode uses a fixed height of 203 dp; fullscreen fills the parent in both
		// directions.
		videoViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DisplayUtils.dip2px(activity, 203));
		videoViewParamsFull = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		initControlerStatus();
		mSuperVideoPlayer.hideProgressAndController();
		// Index 0 puts the player below the title bar, control bar and play icon inflated from the
		// layout.
		addView(mSuperVideoPlayer, 0);//添加在第一层

		mp3View = (RelativeLayout) findViewById(R.id.mp3View);
		playLogo = (GifView) findViewById(R.id.playLogo);
		playLogoStop = (GifView) findViewById(R.id.playLogoStop);
		playViewImg = findViewById(R.id.playViewImg);// 视频播放图标
		controlView = findViewById(R.id.controlView);// 进度控制条
		mediaBackView = findViewById(R.id.mediaBackView);// 标题
		mediaBackView.findViewById(R.id.media_back).setOnClickListener(this);
		media_title = (TextView) mediaBackView.findViewById(R.id.media_title);// 标题
		total_time = (TextView) controlView.findViewById(R.id.total_time);// 总时间
		play_time = (TextView) controlView.findViewById(R.id.play_time);// 播放时间
		video_start_btn = (ImageButton) controlView
				.findViewById(R.id.video_start_btn);// 播放或暂停按钮
		openFullScreenBtn = controlView
				.findViewById(R.id.video_fullscreen_btn);// 全屏按钮
		seekbar = (SeekBar) controlView.findViewById(R.id.seekbar);// 时间条

		playLogo.setGifImage(R.drawable.mp3logo_play);
		playLogoStop.setGifImage(R.drawable.mp3logo_stop);

		playViewImg.setOnClickListener(this);
		video_start_btn.setOnClickListener(this);
		openFullScreenBtn.setOnClickListener(this);
		// Used only by onTouchEvent while isCanClickable is set: a single tap toggles the
		// controller, and a long press either shows it or queues a delayed hide.
		mGestureDetector = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
						if (isControllerShow == false) {
							showController();
							hideControllerDelay();
						} else {
							cancelDelayHide();
							hideController();
						}
						return true;
					}

					@Override
					public boolean onDoubleTap(MotionEvent motionEvent) {
						if (isControllerShow) {
							showController();
						}
						return true;
					}

					@Override
					public void onLongPress(MotionEvent e) {
						if (isControllerShow == false) {
							cancelDelayHide();
							showController();
						} else {
							cancelDelayHide();
							hideControllerDelay();
						}

					}

				});
		// Example: a 1080 px wide screen gives 1080 * 9 / 16 = 607.5, truncated to 607 px.
		if (this.poritVideoWidth == 0 || this.poritVideoHeight == 0) {
			int screenWidth = PhoneUtils.getScreenWidth(activity);
			this.poritVideoWidth = screenWidth;
			this.poritVideoHeight = (int) (screenWidth * 9f / 16f);
		}
		// The empty listener makes the bar clickable, so taps on it are consumed there instead of
		// reaching this layout's gesture handling.
		controlView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		initVideoView();

		// Example: a 1080 px wide screen gives a pop view 1080 * 5 / 7 = 771 px wide.
		FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) ll_pop_view.getLayoutParams();
		// 弹出层宽度为屏幕宽度的5/7，高度与竖屏视频一致
		para.width = PhoneUtils.getScreenWidth(activity) * 5 / 7;
		para.height = poritVideoHeight;
		ll_pop_view.setLayoutParams(para);
	}

	/**
	 * Depends on isFullScreen, so it runs after each new player is built: embedded mode keeps the
	 * controller shown and fixed, fullscreen lets the player toggle it.
	 */
	private void initControlerStatus() {
		if (isFullScreen) {
			mSuperVideoPlayer.setCanChangeControllerStatus(true);
		} else {
			mSuperVideoPlayer.setCanChangeControllerStatus(false);
			mSuperVideoPlayer.showController();
		}
	}

	/**
	 * Leaves isFullScreen unchanged; onSwitchPageType clears it after calling this.
	 */
	private void layoutParamsPart() {
		mSuperVideoPlayer.setCanChangeControllerStatus(false);
		mSuperVideoPlayer.showController();
		setLayoutParams(videoViewParams);
	}

	private void layoutParamsFull() {
		isFullScreen = true;
		mSuperVideoPlayer.setCanChangeControllerStatus(true);
		setLayoutParams(videoViewParamsFull);
	}

	/***
	 * 全屏状态下切换回竖屏
	 */
	public void resetPageToPortrait() {

		// Acts only in fullscreen, where the callback's page switch takes the branch that restores
		// portrait.
		if (isFullScreen) {
			mVideoPlayCallback.onSwitchPageType();
		}
	}

	/**
	 * Binds the callback and error listener to the current player and video view, so it has to be
	 * repeated whenever startViewPlay replaces them.
	 */
	private void initVideoView() {
		mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
		videoView.setOnErrorListener(this);

	}

	/**
	 * Shows the poster as the video background; if it is empty or loading it throws, a blurred
	 * default is used, the course image when moduleType equals "course" ignoring case and the
	 * route image otherwise.
	 */
	public void setDefaultImg(String poster,String moduleType) {
		Bitmap swap = null;
		if (!StringUtils.isEmpty(poster)) {
			try {
				videoView.setBackgroundDrawable(ImageViewUtils
						.setBackground(poster));
			} catch (Exception e) {
				e.printStackTrace();

				swap = BitmapFactory.decodeResource(getResources(),
						"course".equalsIgnoreCase(moduleType) ? R.drawable.default_course : R.drawable.default_route);
				videoView.setBackgroundDrawable(ImageViewUtils
						.BoxBlurFilter(swap));
			}
		} else {
			swap = BitmapFactory.decodeResource(getResources(),
					"course".equalsIgnoreCase(moduleType) ? R.drawable.default_course : R.drawable.default_route);
			videoView.setBackgroundDrawable(ImageViewUtils
					.BoxBlurFilter(swap));
		}
	}

	public VideoInfoInterfaceImp getmVideoInfoInterfaceImp() {
		return mVideoInfoInterfaceImp;
	}

	public void setmVideoInfoInterfaceImp(VideoInfoInterfaceImp mVideoInfoInterfaceImp) {
		this.mVideoInfoInterfaceImp = mVideoInfoInterfaceImp;
	}

	/**
	 * Entry point for playing an item: it discards the previous player, builds and wires a new
	 * one, reads the title and resume position from the bean, sets the URI and starts the
	 * three-part sequence.
	 */
	public void startViewPlay(VedioDatasBean vedioDatasBean, String videoType, String poster) {
		this.mVedioDatasBean = vedioDatasBean;
		VitamioPlayerLayout.mVedioType = videoType;
		this.mUrl = poster;
		ToastUtils.log("startViewPlay " + JSON.toJSONString(mVedioDatasBean.getMediaPlayBean())
				+ "  videoType:" + videoType + "  url:" + poster);

		activityPause = false;
		controlView.setVisibility(View.VISIBLE);
		// The old player is closed before it is removed so its playback does not continue
		// detached.
		if(mSuperVideoPlayer != null){
			mSuperVideoPlayer.close();
			removeView(mSuperVideoPlayer);
		}
		mSuperVideoPlayer = (SuperVideoPlayer)  LayoutInflater.from(activity).inflate(R.layout.page_videoplayer, null);
		mSuperVideoPlayer.setAutoHideController(false);
		mSuperVideoPlayer.setPlayerStatusListener(this);
		videoView = mSuperVideoPlayer.getSuperVideoView();
		initControlerStatus();
		initVideoView();

		addView(mSuperVideoPlayer, 0);
		//播放mp3
		if (videoType.equals(MP3TYPE)) {
			if (!StringUtils.isEmpty(poster)) {
				try {
					videoView.setBackgroundDrawable(ImageViewUtils
							.setBackground(poster));
				} catch (Exception e) {
					e.printStackTrace();
					videoView.setBackgroundDrawable(ImageViewUtils
							.BoxBlurFilter(BitmapFactory.decodeResource(getResources(),
									R.drawable.course_bg_play_default)));
				}
			} else {
				videoView.setBackgroundDrawable(ImageViewUtils
						.BoxBlurFilter(BitmapFactory.decodeResource(getResources(),
								R.drawable.course_bg_play_default)));
			}
			// For audio the animated logo view is moved out of this layout into the player as its
			// custom background, so setMP3ViewStart and setMP3ViewStop toggle it there.
			mp3View.setVisibility(View.VISIBLE);
			playLogo.setVisibility(View.VISIBLE);
			playLogoStop.setVisibility(View.GONE);
			// 隐藏全屏按钮
			openFullScreenBtn.setVisibility(View.INVISIBLE);
			// 设置按钮状态
			mSuperVideoPlayer.showFull(false);
			removeView(mp3View);
			mSuperVideoPlayer.addCustomBg(mp3View);
		}
		// 背景透明
		videoView.setBackgroundColor(ResourceUtils
				.getColor(io.vov.vitamio.R.color.transparent));
		openFullScreenBtn.setVisibility(View.VISIBLE);

		// 标题
		mediaPlayBean = vedioDatasBean.getMediaPlayBean();
		media_title.setText(mediaPlayBean.getMediaTitle());
		// Suspend data is seconds as text; for example "12.5" becomes "12500", so playTime is
		// 12500 ms. If it is not a number, both parses fail and playTime stays 0.
		String suspendData = mediaPlayBean.getSuspenddata();
		try {
			suspendData = (long) (Double.parseDouble(suspendData) * 1000) + "";
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		mediaPlayTime = TimeUtil.switchTime(suspendData);
		double suspend = 0;
		try {
			suspend = Double.parseDouble(suspendData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		playTime = (int) suspend;
		Uri video = Uri.parse(mediaPlayBean.getMideaUrl());
		if (null != video) {
			Map<String, String> headMap = HttpURLConnectionUtils
					.addHeaderMediaPlay();
			if (headMap != null) {
				videoView.setVideoURI(video, headMap);
			} else {
				videoView.setVideoURI(video);
			}
			// Lets the progress tick show buffering as secondary progress.
			isOnline = true;
		} else {
			video_start_btn.setImageResource(R.drawable.player_play);
			playViewImg.setVisibility(View.VISIBLE);
		}
		isCarchLoad = vedioDatasBean.isCarchLoad();
		inTime = System.currentTimeMillis() / 1000;
		startPlay(mediaPlayBean.getMideaUrl());
	}

	/**
	 * 如果是当前正在播放的视频，控制视频是否可以继续播放
	 */
	public void onResume() {
		isPaused = false;
		if (isPlayVedioNow) {
			if (!isChangedVideo) {
				videoView.seekTo(playedTime);
				videoView.resume();
				setMP3ViewStart();// 继续播放时
			} else {
				isChangedVideo = false;
			}
			if (videoView.isPlaying()) {
				video_start_btn.setImageResource(R.drawable.player_off);
				hideControllerDelay();
			}
		}

	}

	/**
	 * Starts the list and hides the big play icon unless isChangedVideo asks to skip once; the
	 * play-state icon is refreshed again if the view already reports playing.
	 */
	private void startPlay(String mideaUrl){
		if(isChangedVideo == false){
			playerStart(mideaUrl);
			playViewImg.setVisibility(View.GONE);
			video_start_btn.setImageResource(R.drawable.player_off);
		}else{
			isChangedVideo = false;
		}
		if (videoView.isPlaying()) {
			video_start_btn.setImageResource(R.drawable.player_off);
			playViewImg.setVisibility(View.GONE);
			hideControllerDelay();
		}
	}

	/**
	 * 可点击时触摸事件交给手势识别处理，未处理的交给Activity
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When clickable, gestures are tried first and events they do not consume are passed to
		// the activity's own onTouchEvent.
		boolean flag;
		if (isCanClickable) {
			if (!(flag = mGestureDetector.onTouchEvent(event))) {
				flag = activity.onTouchEvent(event);
			}
			return flag;
		} else {
			return super.onTouchEvent(event);
		}
	}

	/**
	 * activity onPause() 时调用 保存播放位置，并暂停视频
	 */
	public void onPause() {
		// Saves the position in milliseconds for onResume, then pauses and shows the play icons.
		activityPause = true;
		playedTime = videoView.getCurrentPosition();
		playerPause();
		video_start_btn.setImageResource(R.drawable.player_play);
		playViewImg.setVisibility(View.VISIBLE);
	}

	/**
	 * activity onDestory时调用。 销毁所有消息，停止视频播放。
	 */
	public void onDestroy() {
		// The exit flag makes a later onPrepared return early; pending handler messages are
		// removed so no tick or hide runs after destruction.
		isExitActivity = true;
		myHandler.removeMessages(PROGRESS_CHANGED);
		myHandler.removeMessages(HIDE_CONTROLER);
		if (videoView.isPlaying()) {
			playerStop();// 停止
		}else{
			mSuperVideoPlayer.close();
		}
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		if(clickPlayViewImpl != null){
			clickPlayViewImpl.onError();
		}
		/** 记录播放位置（片头、片尾出错时保留正片的续播位置） */
		final int videoViewCurrentPosition = CURRENT_VIDEO_STATUS == VIDEO_REAL ? getVideoViewCurrentPosition() : playTime / 1000;
		playerStop();
		isError = true;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				playRealVideo();
				// Written as an integer string so that playerStart's Integer.parseInt accepts it
				// on the error path.
				mVedioDatasBean.getMediaPlayBean().setSuspenddata(videoViewCurrentPosition + "");
				startViewPlay(mVedioDatasBean, mVedioType, mUrl);
			}
		}, 300);
		isOnline = false;
		return false;
	}

	/** 显示进度条 */
	private void showController() {
		controlView.setVisibility(View.VISIBLE);
		isControllerShow = true;
	}

	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	/** 6868毫秒后隐藏进度条 */
	private void hideControllerDelay() {
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	// 隐藏进度条
	private void hideController() {
		// When clickable, the control bar is hidden only in fullscreen and kept visible in
		// embedded mode; the title bar is hidden in every case.
		if (isCanClickable) {
			if (isFullScreen) {
				controlView.setVisibility(View.GONE);
			} else {
				controlView.setVisibility(View.VISIBLE);
			}
		}

		mediaBackView.setVisibility(View.GONE);
		isControllerShow = false;
	}

	@Override
	public void onClick(View view) {

		// The big play icon is handled before the clickable gate, so a non-clickable layout
		// forwards the tap to the host instead of toggling playback.
		if (view.getId() == R.id.playViewImg) {
			if (isCanClickable) {
				setStopOrPlay();
			} else {
				if(clickPlayViewImpl != null){
					clickPlayViewImpl.clickPlayView();
				}
			}
		}

		if (isCanClickable == false) {
			return;
		}

		switch (view.getId()) {
			default:
				break;

			/*******************************************************************/
			/** 媒体播放相关 */
			/*******************************************************************/
			// 取消按钮
			case R.id.leftBtn:
				isPressBackDiss = false;// 通过按钮关闭对话框
				isShowLastTime = false;
				isPlay = false;
				playTime = 0;
				playerReStart();// 从头播放
				timePup.dismiss();
				break;
			// 确定按钮
			case R.id.rightBtn:
				isPressBackDiss = false;// 通过按钮关闭对话框
				isShowLastTime = false;
				videoView.seekTo(playTime);// 继续播放
				playerReStart();
				isPlay = false;
				playTime = 0;
				timePup.dismiss();
				break;

			// 标题返回
			case R.id.media_back:
				if (!isFullScreen){
					isExitActivity = true;
				}
				resetPageToPortrait();
				break;
			// Runs the same recovery path as a real player error, with no player object.
			case R.id.tv_test_video_err:
				onError(null, 1, 1);
				break;
			// 播放
			case R.id.video_start_btn:
				cancelDelayHide();
				if (isPaused) {
					setMP3ViewStart();
					playerReStart();
					video_start_btn.setImageResource(R.drawable.player_off);
					playViewImg.setVisibility(View.GONE);
					hideControllerDelay();
				} else {
					setMP3ViewStop();
					playerPause();
					video_start_btn.setImageResource(R.drawable.player_play);
					playViewImg.setVisibility(View.VISIBLE);
				}
				isPaused = !isPaused;
				break;

			// 全屏播放
			case R.id.video_fullscreen_btn:
				if (isFullScreen) {// 还原
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {// 全屏
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				break;
		}
	}

	/**
	 * Player status callbacks that keep the audio animation and the big play icon in step with
	 * pauses and resumes made inside the player.
	 */
	@Override
	public void continuPlay() {
		setMP3ViewStart();
		playViewImg.setVisibility(View.GONE);
	}

	@Override
	public void pause() {
		setMP3ViewStop();
		playViewImg.setVisibility(View.VISIBLE);
	}

	/**
	 * Repeats the title and resume parsing of startViewPlay without setting a URI or starting
	 * playback, so nextVideoStart gets a fresh playTime for the main part.
	 */
	private void playRealVideo() {
		mediaPlayBean = mVedioDatasBean.getMediaPlayBean();
		media_title.setText(mediaPlayBean.getMediaTitle());
		String suspendData = mediaPlayBean.getSuspenddata();
		try {
			suspendData = (long) (Double.parseDouble(suspendData) * 1000) + "";
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		mediaPlayTime = TimeUtil.switchTime(suspendData);
		double suspend = 0;
		try {
			suspend = Double.parseDouble(suspendData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		playTime = (int) suspend;
		Uri video = Uri.parse(mediaPlayBean.getMideaUrl());
		if (null != video) {
			isOnline = true;
		} else {
			video_start_btn.setImageResource(R.drawable.player_play);
			playViewImg.setVisibility(View.VISIBLE);
		}
		isCarchLoad = mVedioDatasBean.isCarchLoad();
		inTime = System.currentTimeMillis() / 1000;
	}

	/**
	 * Marks the main part complete; when a host listener exists, clicks are disabled and the host
	 * is told to move to the next item.
	 */
	private void compleContrl() {
		isOnline = false;
		isCompleteReal = true;
		if(clickPlayViewImpl != null){
			isCanClickable = false;
			clickPlayViewImpl.nextPlayVedio();
		}
	}

	/** 停止播放 */
	public void stopPlaybackAndCanCoutinue() {
		playerStop();
	}

	/** 停止播放并把界面恢复为未播放状态 */
	public void resetVedioView(String posterUrl) {
		Bitmap swap;
		stopPlaybackAndCanCoutinue();
		if (!StringUtils.isEmpty(posterUrl)) {
			try {
				videoView.setBackgroundDrawable(ImageViewUtils
						.setBackground(posterUrl));
			} catch (Exception e) {
				e.printStackTrace();
				swap = BitmapFactory.decodeResource(getResources(),
						R.drawable.course_bg_play_default);
				videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(swap));
			}
		} else {
			swap = BitmapFactory.decodeResource(getResources(),
					R.drawable.course_bg_play_default);
			videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(swap));
		}
		playLogo.setVisibility(View.GONE);
		playLogoStop.setVisibility(View.GONE);
		mp3View.setVisibility(View.GONE);
		controlView.setVisibility(View.GONE);
		playViewImg.setVisibility(View.VISIBLE);
	}

	/***************************************************************************/
	/** 视频播放，媒体记忆功能 */
	/***************************************************************************/
	private boolean isOnline;// 判断视频是否在线，且控制进度条的显示与影藏

	/** 播放or暂停 */
	private boolean isPaused; // 标识视频是否是暂停或者播放状态，默认false

	/** 播放时间后显示进度条 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case PROGRESS_CHANGED:

					// 播放提示框
					if (isPlay && playTime >= 1000) {
						playerPause();
						video_start_btn.setImageResource(R.drawable.player_play);
						playViewImg.setVisibility(View.VISIBLE);
						isPlay = false;// 再次執行播放到0 就不弹对话框

					} else if (isShowLastTime) {
						playerPause();
						video_start_btn.setImageResource(R.drawable.player_play);
						playViewImg.setVisibility(View.VISIBLE);

						isPlay = false;
					} else if (videoView.isPlaying()) {// 播放
						video_start_btn.setImageResource(R.drawable.player_off);
						playViewImg.setVisibility(View.GONE);
					}

					int i = videoView.getCurrentPosition();
					seekbar.setProgress(i);

					// 视频缓存进度
					if (isOnline) {
						int bufferPercentage = videoView.getBufferPercentage();
						// Scales the buffered percentage to the bar's maximum, the duration in ms:
						// 40 % of 300000 gives 120000.
						int progress = bufferPercentage * seekbar.getMax() / 100;
						seekbar.setSecondaryProgress(progress);
					} else {
						seekbar.setSecondaryProgress(0);
					}

					// 根据播放时间设置Seekbar的时间
					int duration = videoView.getDuration();
					seekbar.setMax(duration);
					// Splits milliseconds into clock fields: 3725000 ms is 3725 s, giving second
					// 5, then 62 min giving minute 2, then hour 1, shown as "01:02:05".
					int millisecond = i / 1000;
					int second = millisecond % 60;
					millisecond /= 60;
					int minute = millisecond % 60;
					millisecond /= 60;
					int hour = millisecond;
					play_time.setText(String.format("%02d:%02d:%02d", hour,
							minute, second));
					// 播放完了
					if (videoView.getDuration() > 0
							&& videoView.getCurrentPosition() >= videoView
							.getDuration()) {
						// 播放结束，不再刷新进度
					} else {
						sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
					}
					break;
				case HIDE_CONTROLER:
					hideController();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	private void againPlay(int i) {
		videoView.seekTo(i);
		playerReStart();
		video_start_btn.setImageResource(R.drawable.player_off);
		playViewImg.setVisibility(View.GONE);
	}

	/**
	 * Points the current video view at the outro clip directly and resumes, without going through
	 * the three-entry list.
	 */
	private void playEndVideo() {
		videoView.setVideoURI(Uri.parse(end_url));
		playerReStart();
		playViewImg.setVisibility(View.GONE);
	}

	/**
	 * Reports the resume point as a whole percentage of the duration, for example 30000 ms of
	 * 120000 ms gives 25, then pauses behind the resume popup.
	 */
	private void showMediaPlayTime() {
		if(mVideoInfoInterfaceImp != null){
			mVideoInfoInterfaceImp.saveMaxViewProgress(playTime * 100/ mSuperVideoPlayer.getDuration());
		}

		isShowLastTime = true;
		isPressBackDiss = true;
		if (timePup == null) {
			timePup = new CenterPopupWindow(activity, true);
		}
		// The buttons clear isPressBackDiss before dismissing, so this handler acts only when the
		// popup is closed another way, restarting from 0 and starting the progress tick.
		timePup.setDismissControll(new CenterPopupWindow.DismissControll() {
			@Override
			public void controllHandler() {
				if (isPressBackDiss) {
					isPressBackDiss = false;

					isShowLastTime = false;
					isPlay = false; // 再次執行播放到0 就不弹对话框
					playTime = 0;

					againPlay(0);
					myHandler.sendEmptyMessage(PROGRESS_CHANGED);
				}

			}
		});
		timePup.showPopup(timePup.getContentView());
		timePup.getTitle().setText(
				ResourceUtils
						.getString(R.string.common_center_popup_title_txt));
		timePup.getContent().setText(
				ResourceUtils
						.getString(
								R.string.offline_detail_course_play_continue_hint)
						.replace("%s", mediaPlayTime));
		timePup.getLeftBtn().setText(
				ResourceUtils
						.getString(R.string.common_center_popup_cancle_txt));
		timePup.getRightBtn().setText(
				ResourceUtils
						.getString(R.string.common_center_popup_continue_txt));
		timePup.getLeftBtn().setOnClickListener(this);
		timePup.getRightBtn().setOnClickListener(this);
	}

	public MediaPlayBean getMediaPlayBean() {
		return mediaPlayBean;
	}

	public void setCanClickable(boolean isCanClickable) {
		this.isCanClickable = isCanClickable;
	}

	public long getInTime() {
		return inTime;
	}

	/** 获取播放时间，单位s */
	public int getVideoViewCurrentPosition() {
		return videoView.getCurrentPosition() / 1000;
	}

	public void setClickPlayViewImpl(ClickPlayViewImpl clickPlayViewImpl) {
		this.clickPlayViewImpl = clickPlayViewImpl;
	}

	public interface ClickPlayViewImpl {
		void nextPlayVedio();

		void clickPlayView();

		void showSorceDialog();

		void onError();

		void back();
	}

	/***************************************************************************/
	/** 视频播放，视频记忆方法 */
	/***************************************************************************/

	/** 获取播放进度，正片播完时为1 */
	public float getVideoProgress() {
		float position;
		ToastUtils.log("getVideoProgress  " + videoView.getCurrentPosition() + " / " +  videoView.getDuration());
		if(isCompleteReal){
			position = 1;
		}else {
			position = (float) videoView.getCurrentPosition() / (float) videoView.getDuration();
		}

		return position;
	}

	/**
	 * 播放和暂停按钮
	 */
	public void setStopOrPlay() {

		if (isPaused) {// 播放
			setMP3ViewStart();
			playerReStart();
			video_start_btn.setImageResource(R.drawable.player_off);
			cancelDelayHide();// 取消倒计时
			hideControllerDelay();// 进度条显示
		} else {// 暂停
			setMP3ViewStop();
			playerPause();
			video_start_btn.setImageResource(R.drawable.player_play);
			cancelDelayHide();// 取消倒计时
			showController();
		}
		isPaused = !isPaused;
	}

	private void playerReStart() {
		mSuperVideoPlayer.goOnPlay();
	}

	private void playerPause() {
		mSuperVideoPlayer.pausePlay(false);

	}

	private void playerStop() {
		mSuperVideoPlayer.close();
	}

	/**
	 *
	 * @param mediaUrl
	 *            视频播放链接
	 */
	private void playerStart(String mediaUrl) {

		if(mVideoArrayList==null){
			mVideoArrayList = new ArrayList<Video>();
		}else {
			mVideoArrayList.clear();
		}
		int rpos = 0 ;
		if(isError){
			CURRENT_VIDEO_STATUS = VIDEO_REAL;
			rpos = Integer.parseInt(mediaPlayBean.getSuspenddata());
		}else{
			CURRENT_VIDEO_STATUS = VIDEO_PRE;
		}

		mVideoArrayList.add(newVideo(begin_url));
		mVideoArrayList.add(newVideo(mediaUrl));
        mVideoArrayList.add(newVideo(end_url));

		mSuperVideoPlayer.loadMultipleVideo(mVideoArrayList,CURRENT_VIDEO_STATUS, 0, rpos, seekEnable(),CURRENT_VIDEO_STATUS==VIDEO_REAL,getVideoInfoInterfaceImp());
	}

	/**
	 * Seeking is allowed unless the host is a course or path detail screen whose current course is
	 * not complete.
	 */
	private boolean seekEnable() {
		boolean seekable = true;
		if(activity != null){
			if(activity instanceof CourseDetailActivity){
				seekable = ((CourseDetailActivity)activity).isCurrentCourseComplete();
			}else if(activity instanceof PathDetailActivity){
				seekable = ((PathDetailActivity)activity).isCurrentCourseComplete();
			}
		}
		return seekable;
	}

	/**
	 * Leaving the intro refreshes the main part's fields before the index moves on.
	 */
	void nextVideo(){
		if(CURRENT_VIDEO_STATUS == VIDEO_PRE){
			playRealVideo();
		}
		nextVideoStart();
	}

	/**
	 * Advances to the next list entry; only the main part is given playTime as its start offset,
	 * the outro starts at 0.
	 */
	private void nextVideoStart() {
		++CURRENT_VIDEO_STATUS;
		mSuperVideoPlayer.loadMultipleVideo(mVideoArrayList, CURRENT_VIDEO_STATUS,
				0, CURRENT_VIDEO_STATUS ==VIDEO_REAL ? playTime : 0,seekEnable(),CURRENT_VIDEO_STATUS ==VIDEO_REAL,getVideoInfoInterfaceImp());
	}

	//获取SuperVideoPlayer的回调 实现方法 save progress
	VideoInfoInterfaceImp getVideoInfoInterfaceImp(){

		VideoInfoInterfaceImp videoInfoInterfaceImp = new VideoInfoInterfaceImp(
				CURRENT_VIDEO_STATUS == VIDEO_REAL ? "-1" : getMediaPlayBean().getItem_id());

		return videoInfoInterfaceImp;
	}

	/**
	 * Wraps one address as a single-format Video; every entry carries the main item's title.
	 */
	Video newVideo(String mediaUrl) {
		Video video = new Video();
		VideoUrl videoUrl = new VideoUrl();

		videoUrl.setFormatName(mediaPlayBean.getMediaTitle());
		videoUrl.setFormatUrl(mediaUrl);

		ArrayList<VideoUrl> videoUrls = new ArrayList<>();
		videoUrls.add(videoUrl);

		video.setVideoName(mediaPlayBean.getMediaTitle());
		video.setVideoUrl(videoUrls);

		return video;
	}

	/**
	 * Player callbacks that drive page switching, the intro, main and outro sequence, and the
	 * resume handling.
	 */
	class CallBack implements SuperVideoPlayer.VideoPlayCallbackImpl {

		@Override
		public void onCloseVideo() {
			mSuperVideoPlayer.close();
			mSuperVideoPlayer.setVisibility(View.GONE);

			resetPageToPortrait();
		}

		@Override
		public void onSwitchPageType() {

			if (isFullScreen) {// 还原
				if (activity.getRequestedOrientation() ==
						ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
				}
				layoutParamsPart();
				isFullScreen = false;
			} else {// 全屏
				if(videoView.getWidth()>videoView.getHeight()){
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
				}
				layoutParamsFull();
			}
		}

		@Override
		public void onPlayFinish() {
			Log.e(TAG, "onCompletion: ");
			if (CURRENT_VIDEO_STATUS == VIDEO_REAL) {
				compleContrl();
			}
			if(CURRENT_VIDEO_STATUS == VIDEO_LAST){
				Log.e(TAG, "播放片尾完成 ");
				resetPageToPortrait();
				resetVedioView(mUrl);
				stopPlaybackAndCanCoutinue();
				clickPlayViewImpl.showSorceDialog();

			}else {//0, 1
				nextVideo();
			}
		}

		@Override
		public void onPrepared() {
			if(CURRENT_VIDEO_STATUS!=VIDEO_REAL)
				return;
			isCompleteReal = false;
			if (activityPause) {
				return;
			}
			if (!isCarchLoad) {
				activity.loadDialog.loadDialogDismiss();
			}
			if (isExitActivity) {
				return;
			}
			if (isControllerShow) {
				showController();
			}

			Log.e(TAG, "onPrepared: duration=" + videoView.getDuration());

			if (playTime > 1000 && !isExitActivity) {
				if (videoView.getDuration() - playTime > 2000) {
					if (isError) {//加载已学进度
						videoView.seekTo(playTime);
					}else{
						mSuperVideoPlayer.pausePlay(true);//暂停播放
						showMediaPlayTime();
					}
				} else {
					videoView.seekTo(0);// 剩余不足2秒时从头播放
				}
			}
			// The recovery start is prepared, whatever its position, so the next item plays its
			// intro again.
			isError = false;

			if (isExitActivity) {
				return;
			}
			mStartTimeMill = System.currentTimeMillis();
		}

		@Override
		public void back() {
			if (isFullScreen) {
				resetPageToPortrait();
			} else {
				if (clickPlayViewImpl != null) {
					clickPlayViewImpl.back();
				}
				onCloseVideo();
			}
		}

	}

	private long mStartTimeMill;

	public void onConfigurationChanged(int newConfig) {
	}

	private boolean isChangeScreen = false;

	/**
	 * Acts only in audio mode, where the audio view is visible, switching between the playing and
	 * stopped animations.
	 */
	private void setMP3ViewStart() {
		if (mp3View.getVisibility() == View.VISIBLE) {
			playLogo.setVisibility(View.VISIBLE);
			playLogoStop.setVisibility(View.GONE);
		}
	}

	private void setMP3ViewStop() {
		if (mp3View.getVisibility() == View.VISIBLE) {
			playLogo.setVisibility(View.GONE);
			playLogoStop.setVisibility(View.VISIBLE);
		}
	}

	public LinearLayout getPopView(){
		return ll_pop_view;
	}
	public LinearLayout getPopViewOpen(){
		return ll_pop_view_open;
	}

}
