// Stand-in for the NetEase IM SDK (not served in a form that runs here): turns the JSON of a custom attachment back into an attachment.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
