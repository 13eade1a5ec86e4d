/*
 * An IntentService with a worker thread named "nim"; for each non-null intent it reads one string
 * extra.
 */
package com.gallarex.heartapp.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * 下载礼物文件
 */

public class GiftFileDownloadService extends IntentService {

    public GiftFileDownloadService() {
        super("nim");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String fileName = intent.getStringExtra("");
        }
    }


}
