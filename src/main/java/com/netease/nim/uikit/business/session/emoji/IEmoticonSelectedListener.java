package com.netease.nim.uikit.business.session.emoji;

/**
 * Told which emoji or sticker was picked. The key "/DEL" stands for the delete key.
 */
public interface IEmoticonSelectedListener {

    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
