// Stand-in for the NetEase AVChat SDK (not served in a form that runs here): the audio/video engine
// as a device without media. Calls and rooms succeed, switches keep their state until the engine
// is released or switched on again, and the other side's answers (accept, reject, hang-up, joining
// a room ...) come in through the peer methods that com.netease.nimlib.sdk.NimStandIn calls.
// Callbacks and state reports run on the main thread in the order the engine reports them.
package com.netease.standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturer;
import com.netease.nrtc.video.render.IVideoRender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AvChatEngine extends AVChatManager {
    public static final String INCOMING = "avIncoming";
    public static final String CALLEE_ACK = "avCalleeAck";
    public static final String HANG_UP = "avHangUp";
    public static final String CONTROL = "avControl";
    /** Code of an operation made before enableRtc. */
    public static final int RTC_NOT_ENABLED = -1;
    /** Code of createRoom for a room that exists. */
    public static final int ROOM_EXISTS = 417;
    /** Code of joinRoom2 for a room that no createRoom made. */
    public static final int ROOM_NOT_FOUND = 404;

    private static final AvChatEngine INSTANCE = new AvChatEngine();

    private interface StateEvent {
        void on(AVChatStateObserver observer);
    }

    private final List<AVChatStateObserver> stateObservers = new ArrayList<>();
    private final AVChatParameters parameters = new AVChatParameters();
    private final Set<String> rooms = new HashSet<>();
    private final Set<String> roomMembers = new LinkedHashSet<>();
    private final Map<String, IVideoRender> remoteRenders = new HashMap<>();
    private boolean rtc, video, preview, audioMuted, videoMuted, speaker, micMute;
    private int audioDevice;
    private AVChatVideoCapturer capturer;
    private IVideoRender localRender;
    private String room;
    private AVChatData call;
    private boolean outgoing, established;
    private long chatId;
    private long nextChatId = 1000;

    public static AvChatEngine get() {
        return INSTANCE;
    }

    private AvChatEngine() {
    }

    // ---------------------------------------------------------------- reporting

    private void state(final StateEvent event) {
        final List<AVChatStateObserver> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(stateObservers);
        }
        ImCore.post(() -> {
            for (AVChatStateObserver observer : snapshot) {
                boolean registered;
                synchronized (AvChatEngine.this) {
                    registered = stateObservers.contains(observer);
                }
                if (registered) event.on(observer);
            }
        });
    }

    private static <T> void ok(final AVChatCallback<T> callback, final T result) {
        if (callback != null) ImCore.post(() -> callback.onSuccess(result));
    }

    private static void fail(final AVChatCallback<?> callback, final int code) {
        if (callback != null) ImCore.post(() -> callback.onFailed(code));
    }

    // ---------------------------------------------------------------- observers

    @Override
    public synchronized void observeAVChatState(AVChatStateObserver observer, boolean register) {
        stateObservers.remove(observer);
        if (register && observer != null) stateObservers.add(observer);
    }

    @Override
    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        ImCore.observe(INCOMING, observer, register);
    }

    @Override
    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        ImCore.observe(CALLEE_ACK, observer, register);
    }

    @Override
    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        ImCore.observe(HANG_UP, observer, register);
    }

    @Override
    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        ImCore.observe(CONTROL, observer, register);
    }

    // ---------------------------------------------------------------- engine switches

    @Override
    public synchronized boolean enableRtc() {
        if (!rtc) audioMuted = videoMuted = speaker = micMute = false;
        rtc = true;
        return true;
    }

    @Override
    public synchronized boolean disableRtc() {
        rtc = false;
        video = false;
        preview = false;
        room = null;
        roomMembers.clear();
        call = null;
        established = false;
        chatId = 0;
        localRender = null;
        remoteRenders.clear();
        audioMuted = videoMuted = speaker = micMute = false;
        return true;
    }

    @Override
    public synchronized boolean enableVideo() {
        if (!rtc) return false;
        video = true;
        return true;
    }

    @Override
    public synchronized boolean disableVideo() {
        video = false;
        preview = false;
        return true;
    }

    @Override
    public synchronized void setupVideoCapturer(AVChatVideoCapturer capturer) {
        this.capturer = capturer;
    }

    @Override
    public synchronized void setParameters(AVChatParameters parameters) {
        this.parameters.setAll(parameters);
    }

    @Override
    public synchronized <T> void setParameter(AVChatParameters.Key<T> key, T value) {
        parameters.set(key, value);
    }

    @Override
    public synchronized boolean setupLocalVideoRender(IVideoRender render, boolean mirror, int scalingType) {
        localRender = render;
        return true;
    }

    @Override
    public synchronized boolean setupRemoteVideoRender(String account, IVideoRender render, boolean mirror, int scalingType) {
        if (render == null) remoteRenders.remove(account);
        else remoteRenders.put(account, render);
        return true;
    }

    @Override
    public synchronized boolean startVideoPreview() {
        if (!rtc) return false;
        preview = true;
        return true;
    }

    @Override
    public synchronized boolean stopVideoPreview() {
        preview = false;
        return true;
    }

    // ---------------------------------------------------------------- rooms

    @Override
    public void createRoom(String roomName, String extraMessage, AVChatCallback<AVChatChannelInfo> callback) {
        synchronized (this) {
            if (!rooms.add(roomName)) {
                fail(callback, ROOM_EXISTS);
                return;
            }
        }
        ok(callback, new AVChatChannelInfo(roomName));
    }

    @Override
    public void joinRoom2(String roomName, AVChatType chatType, AVChatCallback<AVChatData> callback) {
        AVChatData data;
        synchronized (this) {
            if (!rtc) {
                fail(callback, RTC_NOT_ENABLED);
                return;
            }
            if (!rooms.contains(roomName)) {
                fail(callback, ROOM_NOT_FOUND);
                return;
            }
            room = roomName;
            roomMembers.clear();
            chatId = nextChatId++;
            data = new AVChatData(chatId, ImCore.account(), chatType, null);
        }
        ok(callback, data);
        state(o -> o.onJoinedChannel(ResponseCode.RES_SUCCESS, null, null, 0));
    }

    @Override
    public void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        boolean left;
        synchronized (this) {
            left = roomName != null && roomName.equals(room);
            if (left) {
                room = null;
                roomMembers.clear();
                chatId = 0;
            }
        }
        ok(callback, null);
        if (left) state(AVChatStateObserver::onLeaveChannel);
    }

    // ---------------------------------------------------------------- one-to-one calls

    @Override
    public void call2(String account, AVChatType callType, AVChatNotifyOption notifyOption, AVChatCallback<AVChatData> callback) {
        AVChatData data;
        synchronized (this) {
            if (!rtc) {
                fail(callback, RTC_NOT_ENABLED);
                return;
            }
            chatId = nextChatId++;
            data = call = new AVChatData(chatId, account, callType, notifyOption != null ? notifyOption.extendMessage : null);
            outgoing = true;
            established = false;
        }
        ok(callback, data);
        state(o -> o.onJoinedChannel(ResponseCode.RES_SUCCESS, null, null, 0));
    }

    @Override
    public void accept2(long id, AVChatCallback<Void> callback) {
        final String peer;
        synchronized (this) {
            if (call == null || outgoing || call.getChatId() != id) {
                fail(callback, ResponseCode.RES_ENONEXIST);
                return;
            }
            if (!rtc) {
                fail(callback, RTC_NOT_ENABLED);
                return;
            }
            established = true;
            peer = call.getAccount();
        }
        ok(callback, null);
        state(o -> o.onJoinedChannel(ResponseCode.RES_SUCCESS, null, null, 0));
        state(o -> o.onUserJoined(peer));
        state(AVChatStateObserver::onCallEstablished);
    }

    @Override
    public void hangUp2(long id, AVChatCallback<Void> callback) {
        synchronized (this) {
            if (call != null && call.getChatId() == id) {
                call = null;
                established = false;
                if (room == null) chatId = 0;
            }
        }
        ok(callback, null);
    }

    @Override
    public void sendControlCommand(long id, byte command, AVChatCallback<Void> callback) {
        synchronized (this) {
            if (chatId == 0 || chatId != id) {
                fail(callback, ResponseCode.RES_ENONEXIST);
                return;
            }
        }
        ok(callback, null);
    }

    @Override
    public synchronized long getCurrentChatId() {
        return chatId;
    }

    /** Draws the view that shows the account's picture into a PNG file in the cache folder. */
    @Override
    public boolean takeSnapshot(final String account) {
        final IVideoRender render;
        synchronized (this) {
            if (!rtc) return false;
            render = account != null && account.equals(ImCore.account()) ? localRender : remoteRenders.get(account);
        }
        ImCore.post(() -> {
            String path = null;
            if (render instanceof View && ((View) render).getWidth() > 0 && ((View) render).getHeight() > 0) {
                View view = (View) render;
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                File file = new File(view.getContext().getCacheDir(), "snapshot_" + System.currentTimeMillis() + ".png");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    path = file.getAbsolutePath();
                } catch (Exception ignored) {
                }
            }
            final String result = path;
            state(o -> o.onTakeSnapshotResult(account, result != null, result));
        });
        return true;
    }

    // ---------------------------------------------------------------- audio and video switches

    @Override
    public synchronized void muteLocalAudio(boolean mute) {
        audioMuted = mute;
    }

    @Override
    public synchronized boolean isLocalAudioMuted() {
        return audioMuted;
    }

    @Override
    public synchronized void muteLocalVideo(boolean mute) {
        videoMuted = mute;
    }

    @Override
    public synchronized boolean isLocalVideoMuted() {
        return videoMuted;
    }

    @Override
    public synchronized void setSpeaker(boolean on) {
        speaker = on;
    }

    @Override
    public synchronized boolean speakerEnabled() {
        return speaker;
    }

    @Override
    public synchronized void setMicrophoneMute(boolean mute) {
        micMute = mute;
    }

    @Override
    public synchronized boolean isMicrophoneMute() {
        return micMute;
    }

    @Override
    public synchronized void selectAudioDevice(int device) {
        audioDevice = device;
    }

    // ---------------------------------------------------------------- the other side

    /** The callee answers this account's call: AVChatEventType.CALLEE_ACK_AGREE, _REJECT or _BUSY. */
    public boolean peerAnswer(AVChatEventType answer) {
        final AVChatData data;
        synchronized (this) {
            if (call == null || !outgoing || established) return false;
            data = call;
            if (answer == AVChatEventType.CALLEE_ACK_AGREE) established = true;
            else call = null;
        }
        ImCore.fire(CALLEE_ACK, new AVChatCalleeAckEvent(data.getChatId(), data.getAccount(), data.getChatType(), answer));
        if (answer == AVChatEventType.CALLEE_ACK_AGREE) {
            state(o -> o.onUserJoined(data.getAccount()));
            state(AVChatStateObserver::onCallEstablished);
        }
        return true;
    }

    /** Another account joins the room this account is in. */
    public boolean peerJoinRoom(final String account) {
        synchronized (this) {
            if (room == null || !roomMembers.add(account)) return false;
        }
        state(o -> o.onUserJoined(account));
        return true;
    }

    /** Forgets observers, rooms and the current call. */
    public synchronized void clear() {
        disableRtc();
        stateObservers.clear();
        rooms.clear();
    }

    /** The connection to the media server is lost. */
    public void disconnect(final int code) {
        state(o -> o.onDisconnectServer(code));
    }
}
