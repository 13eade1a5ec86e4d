// Stand-in for the NetEase IM SDK (not served in a form that runs here): a profile kept by the in-process IM service.
package com.netease.standin;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserInfoImpl implements NimUserInfo {
    private final String account;
    String name;
    String avatar;
    String signature;
    GenderEnum gender = GenderEnum.UNKNOWN;
    String email;
    String birthday;
    String mobile;
    String extension;

    UserInfoImpl(String account) {
        this.account = account;
    }

    public synchronized void set(String name, String avatar, GenderEnum gender) {
        this.name = name;
        this.avatar = avatar;
        if (gender != null) this.gender = gender;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    @Override
    public GenderEnum getGenderEnum() {
        return gender;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getBirthday() {
        return birthday;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    /** The extension read as a JSON object, or null when it is not one. */
    @Override
    public Map<String, Object> getExtensionMap() {
        if (extension == null) return null;
        try {
            JSONObject json = new JSONObject(extension);
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }
}
