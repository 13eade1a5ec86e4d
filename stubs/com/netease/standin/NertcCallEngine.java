// Stand-in for the NetEase NERTC call kit (not served in a form that runs here): one-to-one calls as
// a device without media. It keeps the state of the current call (calling out, invited, in call);
// the other side's answers come in through the peer methods that com.netease.nimlib.sdk.NimStandIn
// calls. Delegates and callbacks run on the main thread, in the order the kit reports them.
package com.netease.standin;

import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.yunxin.nertc.nertcvideocall.model.JoinChannelCallBack;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCCallingDelegate;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class NertcCallEngine extends NERTCVideoCall {
    /** How long an outgoing call rings before timeOut is reported. */
    public static final long CALL_TIMEOUT_MS = 30_000;
    /** Code of an answer to an invitation that no longer exists. */
    public static final int CHANNEL_NOT_EXIST = 10404;
    /** Code of a call made while another call is going on. */
    public static final int ALREADY_IN_CALL = -1;

    private enum State { IDLE, CALLING, INVITED, IN_CALL }

    private interface DelegateEvent {
        void on(NERTCCallingDelegate delegate);
    }

    private static final NertcCallEngine INSTANCE = new NertcCallEngine();

    private final List<NERTCCallingDelegate> delegates = new ArrayList<>();
    private final Map<String, NERtcVideoView> remoteViews = new HashMap<>();
    private State state = State.IDLE;
    private ChannelBaseInfo channel;
    private String peer;
    private String requestId;
    private long cid;
    private long nextCid = 5000;

    private final Runnable timeout = () -> {
        synchronized (NertcCallEngine.this) {
            if (state != State.CALLING) return;
            reset();
        }
        tell(NERTCCallingDelegate::timeOut);
    };

    public static NertcCallEngine get() {
        return INSTANCE;
    }

    private NertcCallEngine() {
    }

    private void tell(final DelegateEvent event) {
        final List<NERTCCallingDelegate> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(delegates);
        }
        ImCore.post(() -> {
            for (NERTCCallingDelegate delegate : snapshot) {
                boolean registered;
                synchronized (NertcCallEngine.this) {
                    registered = delegates.contains(delegate);
                }
                if (registered) event.on(delegate);
            }
        });
    }

    private static void ok(final RequestCallback<Void> callback) {
        if (callback != null) ImCore.post(() -> callback.onSuccess(null));
    }

    private static void failed(final RequestCallback<Void> callback, final int code) {
        if (callback != null) ImCore.post(() -> callback.onFailed(code));
    }

    private void reset() {
        ImCore.removeCallbacks(timeout);
        state = State.IDLE;
        channel = null;
        peer = null;
        requestId = null;
        remoteViews.clear();
    }

    private ChannelBaseInfo open(ChannelType type, String creator) {
        cid = nextCid++;
        return new ChannelBaseInfo(UUID.randomUUID().toString().replace("-", ""), type, creator);
    }

    // ---------------------------------------------------------------- this account

    @Override
    public synchronized void addDelegate(NERTCCallingDelegate delegate) {
        if (delegate != null && !delegates.contains(delegate)) delegates.add(delegate);
    }

    @Override
    public synchronized void removeDelegate(NERTCCallingDelegate delegate) {
        delegates.remove(delegate);
    }

    @Override
    public void call(String userId, String selfUserId, ChannelType type, final JoinChannelCallBack callBack) {
        final ChannelFullInfo info;
        final long id;
        synchronized (this) {
            if (state != State.IDLE) {
                if (callBack != null) ImCore.post(() -> callBack.onJoinFail("already in a call", ALREADY_IN_CALL));
                return;
            }
            channel = open(type, selfUserId);
            peer = userId;
            requestId = UUID.randomUUID().toString().replace("-", "");
            state = State.CALLING;
            info = new ChannelFullInfo(channel);
            id = cid;
        }
        if (callBack != null) ImCore.post(() -> callBack.onJoinChannel(info, id));
        ImCore.postDelayed(timeout, CALL_TIMEOUT_MS);
    }

    @Override
    public void accept(InviteParamBuilder invite, String selfUserId, final JoinChannelCallBack callBack) {
        final ChannelFullInfo info;
        final long id;
        final String caller;
        final boolean video;
        synchronized (this) {
            if (state != State.INVITED || invite == null || !channel.getChannelId().equals(invite.getChannelId())) {
                if (callBack != null) ImCore.post(() -> callBack.onJoinFail("no such invitation", CHANNEL_NOT_EXIST));
                return;
            }
            state = State.IN_CALL;
            info = new ChannelFullInfo(channel);
            id = cid;
            caller = peer;
            video = channel.getType() == ChannelType.VIDEO;
        }
        if (callBack != null) ImCore.post(() -> callBack.onJoinChannel(info, id));
        tell(d -> d.onUserEnter(caller));
        if (video) tell(d -> d.onCameraAvailable(caller, true));
    }

    @Override
    public void reject(InviteParamBuilder invite, RequestCallback<Void> callback) {
        synchronized (this) {
            if (state != State.INVITED || invite == null || !channel.getChannelId().equals(invite.getChannelId())) {
                failed(callback, CHANNEL_NOT_EXIST);
                return;
            }
            reset();
        }
        ok(callback);
    }

    @Override
    public void cancel(RequestCallback<Void> callback) {
        synchronized (this) {
            if (state != State.CALLING) {
                failed(callback, ResponseCode.RES_ENONEXIST);
                return;
            }
            reset();
        }
        ok(callback);
    }

    @Override
    public void hangup(String channelId, RequestCallback<Void> callback) {
        synchronized (this) {
            if (state == State.IDLE || (channelId != null && !channelId.equals(channel.getChannelId()))) {
                failed(callback, CHANNEL_NOT_EXIST);
                return;
            }
            reset();
        }
        ok(callback);
    }

    @Override
    public void leave(RequestCallback<Void> callback) {
        synchronized (this) {
            reset();
        }
        ok(callback);
    }

    @Override
    public synchronized long getCid() {
        return cid;
    }

    @Override
    public void setupLocalView(NERtcVideoView view) {
        RtcEngine.get().setupLocalVideoCanvas(view);
    }

    @Override
    public synchronized void setupRemoteView(NERtcVideoView view, String userId) {
        if (view == null) remoteViews.remove(userId);
        else remoteViews.put(userId, view);
    }

    @Override
    public void enableLocalVideo(boolean enable) {
        RtcEngine.get().enableLocalVideo(enable);
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        RtcEngine.get().muteLocalAudioStream(mute);
    }

    // ---------------------------------------------------------------- the other side

    /** Another account invites this one to a call; null while this account is in a call. */
    public InvitedEvent invite(String from, ChannelType type, String customInfo) {
        final InvitedEvent event;
        synchronized (this) {
            if (state != State.IDLE) return null;
            channel = open(type, from);
            peer = from;
            requestId = UUID.randomUUID().toString().replace("-", "");
            state = State.INVITED;
            event = new InvitedEvent(channel, from, ImCore.account(), requestId, customInfo);
        }
        tell(d -> d.onInvited(event));
        return event;
    }

    /** The callee accepts this account's call. */
    public boolean peerAccept() {
        final String callee;
        final boolean video;
        synchronized (this) {
            if (state != State.CALLING) return false;
            ImCore.removeCallbacks(timeout);
            state = State.IN_CALL;
            callee = peer;
            video = channel.getType() == ChannelType.VIDEO;
        }
        tell(d -> d.onUserEnter(callee));
        if (video) tell(d -> d.onCameraAvailable(callee, true));
        return true;
    }

    /** The callee rejects this account's call. */
    public boolean peerReject() {
        final String callee;
        synchronized (this) {
            if (state != State.CALLING) return false;
            callee = peer;
            reset();
        }
        tell(d -> d.onRejectByUserId(callee));
        return true;
    }

    /** The other side of the established call hangs up. */
    public boolean peerHangUp() {
        final String other;
        synchronized (this) {
            if (state != State.IN_CALL) return false;
            other = peer;
            reset();
        }
        tell(d -> d.onCallEnd(other));
        return true;
    }

    /** Forgets delegates and the current call. */
    public synchronized void clear() {
        reset();
        delegates.clear();
        cid = 0;
    }

    /** The connection to the RTC server is lost; the call ends. */
    public void disconnect(final int reason) {
        synchronized (this) {
            reset();
        }
        tell(d -> d.onDisconnect(reason));
    }
}
