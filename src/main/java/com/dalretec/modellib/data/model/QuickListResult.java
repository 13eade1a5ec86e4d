package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * Answer of the quick charge list request; no caller reads its fields.
 */
public class QuickListResult implements Serializable {
}
