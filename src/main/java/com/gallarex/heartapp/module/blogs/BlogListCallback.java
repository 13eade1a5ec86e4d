/*
 * Callback, serializable, taking blog focus refreshes and fragment scroll-state changes.
 */
package com.gallarex.heartapp.module.blogs;

import java.io.Serializable;

public interface BlogListCallback extends Serializable {
    void onBlogFocusRefresh();
    void onScrollStateChanged(BlogListFragment blogListFragment, int scrollState);
}
