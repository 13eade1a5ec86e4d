package com.dalretec.modellib.data.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to joining or refreshing a live room. Parsed from the whole envelope (see
 * RespClassHelper), so the room is the data of the envelope.
 */
public class LiveRoomResult {
    @SerializedName("data")
    public LiveRoomInfo roomInfo;

    /**
     * The room as the live views refresh it.
     */
    public static class LiveRoomInfo {
    }
}
