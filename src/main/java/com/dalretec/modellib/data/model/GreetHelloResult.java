package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to sending greetings or greeting replies. Parsed from the whole envelope (see
 * RespClassHelper), so data is the list of the envelope.
 */
public class GreetHelloResult {
    /**
     * "1" when the user lacks gold and should be offered a charge.
     */
    @SerializedName("is_to_pay")
    public String is_to_pay;
    /**
     * Accounts the greeting or reply reached.
     */
    @SerializedName("data")
    public List<String> data;
}
