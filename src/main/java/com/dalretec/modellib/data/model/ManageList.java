/*
 * Plain Gson-mapped holder for status, url, order and id from JSON. Unlike its neighbours, it is
 * not a Realm object.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

public class ManageList {
    @SerializedName("status")
    public String status;
    @SerializedName("url")
    public String url;
    @SerializedName("order")
    public int order;
    @SerializedName("id")
    public String id;
}
