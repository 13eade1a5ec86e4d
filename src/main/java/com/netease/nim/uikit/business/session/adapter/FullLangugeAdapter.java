/*
 * Lists FullLanguge items in two row types, text rows and audio rows, chosen by whether url is
 * set, and owns one MediaPlayer that all rows share. Audio holders call playAudio, which replaces
 * any current player with a new one for the given file; stopPlay releases it. The send methods put
 * the chosen message or file into an Intent result and finish the hosting screen, so mContext must
 * be an Activity.
 */
package com.netease.nim.uikit.business.session.adapter;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrilin.baselibs.utils.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.recent.qmui.QMUIMultiItemQuickAdapter;
import com.netease.nim.uikit.business.recent.qmui.QMUISwipeViewHolder;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.dalretec.modellib.data.model.FullLanguge;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FullLangugeAdapter extends QMUIMultiItemQuickAdapter<FullLanguge, QMUISwipeViewHolder> {
  /**
   * Optional listener told when unread audio is played; when it is null, nothing is told.
   */
  private WordListen wordListen;
  /**
   * Null before anything is played, after stopPlay, and after a failed start.
   */
  private MediaPlayer mediaPlayer;
  private boolean is_hello;
  public FullLangugeAdapter(RecyclerView recyclerView, List<FullLanguge> data,boolean is_hello) {
    super(recyclerView, data);
    // The type numbers 0 and 1 must match the values getViewType returns.
    addItemType(0, R.layout.item_languge, VH.class);
    addItemType(1, R.layout.item_audio_word, AudioVH.class);
    this.is_hello=is_hello;
  }

  public boolean isIs_hello() {
    return is_hello;
  }

  public void setWordListen(WordListen wordListen){
    this.wordListen=wordListen;
  }

  @Override
  protected String getItemKey(FullLanguge item) {
    return "0";
  }

  @Override
  protected int getViewType(FullLanguge item) {
      // items with an audio url use the audio layout
      if (!TextUtils.isEmpty(item.url)) {
        return 1;
      } else {
        return 0;
      }
  }

  public void playAudio(int position, String id,String path){
    // This runs before the path check, so an unread item is reported as read even when its file is
    // still downloading and nothing plays. position must lie within the data list.
    if (getData().get(position).status.equals("1")){
      if (wordListen!=null){
        wordListen.readAudio(position,id);
      }
    }
    if (TextUtils.isEmpty(path)){
      ToastUtils.toastMsg("文件下载中");
      return;
    }
    // The previous player is stopped and released before a new one is made, so only one clip plays
    // at a time.
    if (mediaPlayer != null) {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      mediaPlayer.reset();
      mediaPlayer.release();
    }
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    try {
      mediaPlayer.setDataSource(path);
      // prepare is synchronous and blocks until the local file is ready to play.
      mediaPlayer.prepare();
      mediaPlayer.start();
    } catch (IOException e) {
      e.printStackTrace();
      // On failure the new player is released and the field is set to null, so a later stopPlay
      // does not touch it.
      mediaPlayer.release();
      mediaPlayer = null;
      ToastUtils.toastMsg("播放失败");
    }
  }

  public void stopPlay(){
    if (mediaPlayer!=null){
      mediaPlayer.stop();
      mediaPlayer.reset();
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  public void sendWordsMsg(String msg){
    CommonTextMsg commonTextMsg = new CommonTextMsg<>();
    commonTextMsg.text_ext = "sixin_text";
    commonTextMsg.msg=msg;

    Intent intent = new Intent();
    intent.putExtra("result_msg", commonTextMsg);
    ((Activity)mContext).setResult(Activity.RESULT_OK, intent);
    ((Activity)mContext).finish();
  }

  public void sendVideoMsg(String url,String time){
    String name = url.substring(url.lastIndexOf("/")+1);
    File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC), name);
    if (!file.exists()){
      ToastUtils.toastMsg("发送失败");
      return;
    }
    Intent intent = new Intent();
    intent.putExtra("file_msg", file);
    // An empty time gives a duration of 0; any other value must parse as a long.
    intent.putExtra("duration", Long.parseLong(TextUtils.isEmpty(time) ? "0" : time));
    ((Activity)mContext).setResult(Activity.RESULT_OK, intent);
    ((Activity)mContext).finish();
  }

  public interface WordListen{
    void readAudio(int position,String id);
  }

}
