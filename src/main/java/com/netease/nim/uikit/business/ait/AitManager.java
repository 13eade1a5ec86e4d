package com.netease.nim.uikit.business.ait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Mentions ("@") in a team input. It watches the input text: typing "@" asks the jump listener
 * to pick a member, and the picked member (onActivityResult) is inserted as "@nick ". A mention
 * whose text is edited away is dropped. getAllAitUserInfo lists the mentions still in the text.
 */
public class AitManager implements TextWatcher {

    /**
     * Opens the member picker of the team.
     */
    public interface AitJumpListener {
        void goAitActivity();
    }

    /**
     * Extra "type" of a picked team member.
     */
    private static final int TYPE_TEAM_MEMBER = 3;
    /**
     * Request code of a mention that does not come from a typed "@" (e.g. a tap on a sender).
     */
    private static final int REQUEST_DIRECT_AIT = 16;

    private final String tid;
    private final boolean robot;
    private final AitJumpListener jumpListener;
    private AitTextChangeListener listener;

    /**
     * Mentioned account to the "@nick " text put into the input.
     */
    private final Map<String, String> mentions = new LinkedHashMap<>();
    private final Map<String, String> nicks = new HashMap<>();
    private int curPos;
    private int textLength;
    private boolean ignoreTextChange;

    public AitManager(Context context, String tid, boolean robot) {
        this(context, tid, robot, null);
    }

    public AitManager(Context context, String tid, boolean robot, AitJumpListener jumpListener) {
        this.tid = tid;
        this.robot = robot;
        this.jumpListener = jumpListener;
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    public List<AitUserInfo> getAllAitUserInfo() {
        List<AitUserInfo> list = new ArrayList<>();
        for (String account : mentions.keySet()) {
            AitUserInfo info = new AitUserInfo();
            info.userId = account;
            info.nickName = nicks.get(account);
            list.add(info);
        }
        return list;
    }

    public void reset() {
        mentions.clear();
        nicks.clear();
        ignoreTextChange = false;
        curPos = 0;
    }

    /**
     * A member picked after "@" was typed, or mentioned directly (request 16): the intent holds
     * "type" 3, "userid" and "nick".
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getIntExtra("type", -1) != TYPE_TEAM_MEMBER) {
            return;
        }
        String account = data.getStringExtra("userid");
        String nick = data.getStringExtra("nick");
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (requestCode == REQUEST_DIRECT_AIT) {
            insertAit(account, nick, textLength, true);
        } else {
            insertAit(account, nick, curPos, false);
        }
    }

    /**
     * Mentions a robot at the cursor.
     */
    public void insertAitRobot(String account, String name, int start) {
        if (robot) {
            insertAit(account, name, start, true);
        }
    }

    private void insertAit(String account, String nick, int start, boolean withAt) {
        String name = TextUtils.isEmpty(nick) ? account : nick;
        String content = (withAt ? "@" : "") + name + " ";
        mentions.put(account, "@" + name + " ");
        nicks.put(account, name);
        if (listener != null) {
            ignoreTextChange = true;
            listener.onTextAdd(content, Math.max(0, Math.min(start, textLength)), content.length());
            ignoreTextChange = false;
        }
    }

    /**
     * Adds the mentioned accounts to the message (remote extension "ait_users"), so the receivers
     * can tell they were mentioned.
     */
    public IMMessage dealAitMsgClick(IMMessage message, List<AitUserInfo> aitUserInfos) {
        if (message == null || aitUserInfos == null || aitUserInfos.isEmpty()) {
            return message;
        }
        List<String> accounts = new ArrayList<>();
        for (AitUserInfo info : aitUserInfos) {
            accounts.add(info.userId);
        }
        Map<String, Object> extension = message.getRemoteExtension();
        if (extension == null) {
            extension = new HashMap<>();
        }
        extension.put(TeamMemberAitHelper.KEY_AIT, accounts);
        message.setRemoteExtension(extension);
        return message;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textLength = s.length();
        if (ignoreTextChange) {
            return;
        }
        if (count == 1 && before == 0 && s.charAt(start) == '@' && !TextUtils.isEmpty(tid)) {
            curPos = start + 1;
            if (jumpListener != null) {
                jumpListener.goAitActivity();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        textLength = s.length();
        String text = s.toString();
        List<String> gone = new ArrayList<>();
        for (Map.Entry<String, String> entry : mentions.entrySet()) {
            if (!text.contains(entry.getValue().trim())) {
                gone.add(entry.getKey());
            }
        }
        for (String account : gone) {
            mentions.remove(account);
            nicks.remove(account);
        }
    }
}
