/*
 * Holds one process-wide KSYTextureView behind a lazily created singleton. init replaces any
 * existing view with a new one built from the given context, getKSYTextureView hands it out, and
 * destroy releases it. getKSYTextureView returns null until init has run and again after destroy.
 */
package com.gallarex.heartapp.module.live.video;

import android.content.Context;

import com.ksyun.media.player.KSYTextureView;

/**
 * 浮窗口播放器
 */

public class FloatingPlayer {

    /**
     * Shared by every caller of getInstance, so a later init replaces the view for all of them.
     */
    private KSYTextureView mKsyTextureView;
    private static FloatingPlayer _instance;

    private FloatingPlayer() {
    }

    public static FloatingPlayer getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from each creating an instance.
        if (_instance == null) {
            synchronized (FloatingPlayer.class) {
                if (_instance == null) {
                    _instance = new FloatingPlayer();
                }
            }
        }
        return _instance;
    }

    public void init(Context context) {
        if (mKsyTextureView != null) {
            // Releases the old view before creating the new one, so calling init twice does not
            // leave the first player holding its resources.
            mKsyTextureView.release();
            mKsyTextureView = null;
        }
        mKsyTextureView = new KSYTextureView(context);
    }

    public KSYTextureView getKSYTextureView() {
        return mKsyTextureView;
    }

    public void destroy() {
        if (mKsyTextureView != null) {
            mKsyTextureView.release();
        }
        mKsyTextureView = null;
    }
}
