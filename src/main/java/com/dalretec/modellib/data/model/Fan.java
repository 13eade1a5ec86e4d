package com.dalretec.modellib.data.model;

/**
 * One entry of the fans list. No caller reads it.
 */
public class Fan {
}
