package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * A notice shown above a private chat; no caller reads its fields.
 */
public class P2pNoticeEntity implements Serializable {
}
