/*
 * Integer codes telling gift code which scene it is running in.
 */
package com.gallarex.publicmodule.gift;

public interface GiftScene {
  /**
   * 视频场景
   */
  int AV   = 0;
  /**
   * 聊天场景
   */
  int CHAT = 1;
}
