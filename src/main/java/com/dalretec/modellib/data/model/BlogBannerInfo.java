package com.dalretec.modellib.data.model;

/**
 * A banner of the dynamics list. The list screens take it but show nothing of it yet.
 */
public class BlogBannerInfo {
}
