package com.dalretec.modellib.net.resp;

import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;

/**
 * The envelope every API answer arrives in. code 0 means success and data holds the payload;
 * the other fields carry what RespTransformer needs for the special codes: content and button
 * for 202, data_err and status for 207. How data gets filled is decided by the deserializer in
 * ApiGenerator.
 */
public class BaseResp<T> {
    public int code;
    public String msg;
    public T data;
    public String content;
    public ButtonInfo button;
    public ErrorDialogInfo data_err;
    public String status;

    public BaseResp() {
    }
}
