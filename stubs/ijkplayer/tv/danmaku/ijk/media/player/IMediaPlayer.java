/*
 * Only the listener types exist here; ijkplayer's IMediaPlayer also declares the playback methods.
 */
package tv.danmaku.ijk.media.player;

/**
 * 播放器的回调接口（ijkplayer 的替代实现，不能从 Maven Central 取得）。
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
