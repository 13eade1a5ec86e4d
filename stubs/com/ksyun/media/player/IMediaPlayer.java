// Stand-in for the KSYun player SDK (not served): the player type passed to the callbacks, and the
// callback interfaces.
package com.ksyun.media.player;

public interface IMediaPlayer {

    /** onInfo "what": the first video frame was rendered. */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    /** onError "what": the player could not open the source. */
    int MEDIA_ERROR_UNKNOWN = 1;
    /** onError "extra": no data source was set. */
    int MEDIA_ERROR_NO_SOURCE = -1004;

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
