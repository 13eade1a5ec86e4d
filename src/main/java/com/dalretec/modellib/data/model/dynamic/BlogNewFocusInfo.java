package com.dalretec.modellib.data.model.dynamic;

/**
 * The answer of the newest-posts check of the blog tab.
 */
public class BlogNewFocusInfo {
}
