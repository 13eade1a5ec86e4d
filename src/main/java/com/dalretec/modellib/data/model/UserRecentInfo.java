package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * A user of the recent visitors list; no caller reads its fields.
 */
public class UserRecentInfo implements Serializable {
}
