/*
 * Callback that receives a user name for changing a displayed title.
 */
package com.gallarex.heartapp.module.dynamic;

public interface DynamicDetailListener {
    void changeTitle(String userName);
}
