package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.tedcoder.wkvideoplayer.model.Video;

import java.util.ArrayList;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放列表播放器（wkvideoplayer 的替代实现，不能从 Maven Central 取得）：里面是替代的 IjkVideoView。
 * loadMultipleVideo 放列表里第 index 个视频，准备好后跳到 seekTime 开始播放并报 onPrepared，播完报 onPlayFinish；
 * 地址为空的一段（没有设片头或片尾）不播，直接报 onPlayFinish；goOnPlay/pausePlay 报 continuPlay/pause；正片（isReal）暂停、关闭和播完时把最远进度（百分比）交给 VideoInfoInterface。
 * 没有自己的控制条，控制条相关的设置不起作用。
 */
public class SuperVideoPlayer extends RelativeLayout {

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();

        void onPrepared();

        void back();
    }

    public interface PlayerStatusListener {
        void continuPlay();

        void pause();
    }

    public interface VideoInfoInterface {
        int getMaxViewProgress();

        void saveMaxViewProgress(int maxProgress);
    }

    private final IjkVideoView videoView;
    private VideoPlayCallbackImpl callback;
    private PlayerStatusListener statusListener;
    private VideoInfoInterface info;
    private boolean real;
    private int seekTime;
    private final Runnable skip = new Runnable() {
        @Override
        public void run() {
            if (callback != null) callback.onPlayFinish();
        }
    };

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new IjkVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (seekTime > 0) videoView.seekTo(seekTime);
                videoView.start();
                if (callback != null) callback.onPrepared();
            }
        });
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                saveProgress();
                if (callback != null) callback.onPlayFinish();
            }
        });
    }

    public IjkVideoView getSuperVideoView() {
        return videoView;
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        this.callback = callback;
    }

    public void setPlayerStatusListener(PlayerStatusListener listener) {
        this.statusListener = listener;
    }

    public void loadMultipleVideo(ArrayList<Video> videos, int index, int urlIndex, int seekTime,
                                  boolean seekEnable, boolean isReal, VideoInfoInterface info) {
        this.seekTime = seekTime;
        this.real = isReal;
        this.info = info;
        String url = videos.get(index).getVideoUrl().get(urlIndex).getFormatUrl();
        if (url == null || url.isEmpty()) {
            videoView.stopPlayback();
            post(skip);
        } else {
            videoView.setVideoURI(Uri.parse(url));
        }
    }

    public void goOnPlay() {
        videoView.start();
        if (statusListener != null) statusListener.continuPlay();
    }

    public void pausePlay(boolean isShowController) {
        videoView.pause();
        saveProgress();
        if (statusListener != null) statusListener.pause();
    }

    public void close() {
        removeCallbacks(skip);
        saveProgress();
        videoView.stopPlayback();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    /** 把一个视图（如 mp3 的封面）盖在画面上 */
    public void addCustomBg(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAutoHideController(boolean autoHide) {
    }

    public void setCanChangeControllerStatus(boolean canChange) {
    }

    public void showController() {
    }

    public void hideProgressAndController() {
    }

    public void showFull(boolean show) {
    }

    public void setPageType(MediaController.PageType type) {
    }

    private void saveProgress() {
        if (real && info != null && videoView.getDuration() > 0) {
            info.saveMaxViewProgress(videoView.getCurrentPosition() * 100 / videoView.getDuration());
        }
    }
}
