package com.dalretec.modellib.data.model;

/**
 * One entry of the list of users followed. No caller reads it.
 */
public class Follow {
}
