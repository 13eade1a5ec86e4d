package com.netease.nim.demo.avchat;

import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;

import com.zenrilin.baselibs.ApplicationManager;

/**
 * Plays the sounds of a call and of new messages: the phone's ringtone for an incoming call, its
 * notification sound for a message, and call progress tones for the rest. One sound at a time.
 */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        /** calling out, until answered */
        OUT_CALL,
        /** incoming call, until answered */
        RING,
        NO_RESPONSE,
        PEER_BUSY,
        PEER_REJECT,
        NEW_MSG
    }

    private static final AVChatSoundPlayer INSTANCE = new AVChatSoundPlayer();

    private Ringtone ringtone;
    private ToneGenerator toneGenerator;

    public static AVChatSoundPlayer instance() {
        return INSTANCE;
    }

    public synchronized void play(RingerTypeEnum type) {
        stop();
        switch (type) {
            case RING:
                playRingtone(RingtoneManager.TYPE_RINGTONE, true);
                break;
            case NEW_MSG:
                playRingtone(RingtoneManager.TYPE_NOTIFICATION, false);
                break;
            case OUT_CALL:
                playTone(ToneGenerator.TONE_SUP_RINGTONE, -1);
                break;
            case PEER_BUSY:
                playTone(ToneGenerator.TONE_SUP_BUSY, 3000);
                break;
            case PEER_REJECT:
                playTone(ToneGenerator.TONE_SUP_CONGESTION, 3000);
                break;
            case NO_RESPONSE:
                playTone(ToneGenerator.TONE_SUP_ERROR, 2000);
                break;
        }
    }

    public synchronized void stop() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    private void playRingtone(int type, boolean loop) {
        try {
            Uri uri = RingtoneManager.getDefaultUri(type);
            ringtone = uri == null ? null : RingtoneManager.getRingtone(ApplicationManager.getContext(), uri);
            if (ringtone == null) {
                return;
            }
            if (loop && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ringtone.setLooping(true);
            }
            ringtone.play();
        } catch (Exception e) {
            // no ringtone on this device
            ringtone = null;
        }
    }

    /**
     * @param durationMs how long to play, -1 until stopped
     */
    private void playTone(int tone, int durationMs) {
        try {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
            toneGenerator.startTone(tone, durationMs);
        } catch (RuntimeException e) {
            // the tone generator could not be created
            toneGenerator = null;
        }
    }
}
