package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to starting a fast match. Parsed from the whole envelope (see RespClassHelper), so the
 * payload is its own data field.
 */
public class FastVideoStartInfo {
    @SerializedName("data")
    public Data data;

    public static class Data {
        /**
         * Gold charged per started minute of the call.
         */
        @SerializedName("fee_rate")
        public int feeRate;
    }
}
