package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * Answer of the notice task request; no caller reads its fields.
 */
public class NoticeTask implements Serializable {
}
