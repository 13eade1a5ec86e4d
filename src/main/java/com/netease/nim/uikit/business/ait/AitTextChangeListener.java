package com.netease.nim.uikit.business.ait;

/**
 * The input that AitManager edits: it inserts or deletes mention text there.
 */
public interface AitTextChangeListener {

    void onTextAdd(String content, int start, int length);

    void onTextDelete(int start, int length);
}
