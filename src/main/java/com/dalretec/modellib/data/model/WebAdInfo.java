package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * The activity page advert of the main screen; no caller reads its fields.
 */
public class WebAdInfo implements Serializable {
}
