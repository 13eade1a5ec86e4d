// Stand-in for the NetEase IM SDK (not served in a form that runs here): a message attachment that is a file on this device (path) or at a url.
package com.netease.nimlib.sdk.msg.attachment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;

    public FileAttachment() {
    }

    public FileAttachment(String attach) {
        try {
            JSONObject json = new JSONObject(attach);
            path = json.optString("path", null);
            size = json.optLong("size");
            md5 = json.optString("md5", null);
            url = json.optString("url", null);
            displayName = json.optString("name", null);
            extension = json.optString("ext", null);
            load(json);
        } catch (JSONException ignored) {
        }
    }

    /** Sets the local file; size, name and extension are taken from it. */
    public void setFile(File file) {
        path = file.getAbsolutePath();
        size = file.length();
        if (displayName == null) displayName = file.getName();
        int dot = file.getName().lastIndexOf('.');
        extension = dot >= 0 ? file.getName().substring(dot + 1) : null;
    }

    public String getPath() {
        return path != null && new File(path).exists() ? path : null;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPathForSave() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    protected void save(JSONObject json) throws JSONException {
    }

    protected void load(JSONObject json) {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            if (!send && !TextUtils.isEmpty(path)) json.put("path", path);
            json.put("size", size);
            if (md5 != null) json.put("md5", md5);
            if (url != null) json.put("url", url);
            if (displayName != null) json.put("name", displayName);
            if (extension != null) json.put("ext", extension);
            save(json);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
