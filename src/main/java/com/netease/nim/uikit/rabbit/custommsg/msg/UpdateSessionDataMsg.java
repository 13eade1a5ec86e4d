package com.netease.nim.uikit.rabbit.custommsg.msg;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Tells the members of a room that the data of the session changed for targetUsers.
 */
public class UpdateSessionDataMsg extends BaseCustomMsg {
    @SerializedName("target_users")
    public List<String> targetUsers;

    public UpdateSessionDataMsg() {
        super("update_session_data");
    }
}
