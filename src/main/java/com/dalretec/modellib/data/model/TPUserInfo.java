package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * A user as a third-party login gives it.
 */
public class TPUserInfo implements Serializable {
}
