package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频视图（ijkplayer 示例视图的替代实现）。不解码、不连网：设了地址就在主线程报准备好，
 * 之后按时钟“播放”一段 DURATION 长的无画面内容，播到头报完成；本地文件路径（无协议、文件存在）也一样播，
 * 其余没有协议的地址报错误。
 * 位置、暂停、跳转都按这段时长计算。
 */
public class IjkVideoView extends FrameLayout {

    /** 替代播放器里每段视频的时长（毫秒） */
    public static final int DURATION = 10000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IMediaPlayer.OnPreparedListener onPrepared;
    private IMediaPlayer.OnCompletionListener onCompletion;
    private IMediaPlayer.OnErrorListener onError;
    private boolean prepared;
    private int position;
    private long startedAt = -1;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            pause();
            position = DURATION;
            if (onCompletion != null) onCompletion.onCompletion(null);
        }
    };

    public IjkVideoView(Context context) {
        super(context);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) { onPrepared = l; }
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) { onCompletion = l; }
    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) { onError = l; }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        // The headers are ignored here; ijkplayer sends them with the stream request.
        setVideoURI(uri);
    }

    public void setVideoURI(final Uri uri) {
        stopPlayback();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any URI with a scheme counts as playable here, even one that cannot be reached;
                // a real player reports that failure through the error listener.
                if (uri == null || uri.getScheme() == null && !new File(uri.getPath()).isFile()) {
                    if (onError != null) onError.onError(null, 1, 0);
                    return;
                }
                prepared = true;
                // Listeners receive null here instead of the player object that ijkplayer passes.
                if (onPrepared != null) onPrepared.onPrepared(null);
            }
        });
    }

    public void start() {
        if (!prepared || isPlaying()) return;
        if (position >= DURATION) position = 0;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(end, DURATION - position);
    }

    public void resume() {
        start();
    }

    public void pause() {
        position = getCurrentPosition();
        startedAt = -1;
        handler.removeCallbacks(end);
    }

    public void stopPlayback() {
        pause();
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        position = 0;
    }

    public void seekTo(int msec) {
        boolean playing = isPlaying();
        pause();
        position = Math.max(0, Math.min(DURATION, msec));
        if (playing) start();
    }

    public boolean isPlaying() {
        return startedAt >= 0;
    }

    public int getCurrentPosition() {
        return startedAt < 0 ? position : (int) Math.min(DURATION, position + SystemClock.uptimeMillis() - startedAt);
    }

    public int getDuration() {
        return prepared ? DURATION : 0;
    }

    public int getBufferPercentage() {
        return prepared ? 100 : 0;
    }
}
