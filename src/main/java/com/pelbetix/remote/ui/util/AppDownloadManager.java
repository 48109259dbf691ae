/*
 * downloadApk turns a URL, a title and a description into one request and queues it with the
 * system DownloadManager. In the request tests, tapping yes on UpdataDialog leads here with the
 * server's apk URL.
 */
package com.pelbetix.remote.ui.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * Hands the new apk's download to the system DownloadManager, which shows its progress.
 */
public class AppDownloadManager {
    private final Activity mActivity;

    public AppDownloadManager(Activity activity) {
        this.mActivity = activity;
    }

    public void downloadApk(String apkUrl, String title, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(title);
        request.setDescription(description);
        // The notification is shown while the file downloads and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned download id is not kept, so nothing here tracks or cancels the download
        // later.
        downloadManager.enqueue(request);
    }
}
