package com.gallarex.heartapp.download;

public interface DownProgressListener {

    //contentLength 文件大小
    //progress 当前大小
    void update(long progress, long contentLength, boolean done);
}
