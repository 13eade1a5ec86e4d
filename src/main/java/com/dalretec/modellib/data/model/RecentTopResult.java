package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * Answer of the message list header request; no caller reads its fields.
 */
public class RecentTopResult implements Serializable {
}
