package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * Answer of the more blog topics request; no caller reads its fields.
 */
public class TopicMoreInfo implements Serializable {
}
