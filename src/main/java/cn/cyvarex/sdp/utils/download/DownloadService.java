/*
 * Service started with an intent that carries a download URL: onStartCommand picks a target
 * folder, preferring the app's external files dir and falling back to internal storage, hands the
 * request to HttpHelper, and stops itself by startId from the result callback. Each start is
 * stopped by its own startId, so a download that finishes early does not stop a start that is
 * still running.
 */
package cn.cyvarex.sdp.utils.download;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import cn.cyvarex.sdp.https.HttpHelper;
import cn.cyvarex.sdp.https.ResultCallback;

import java.io.File;

import org.xutils.http.RequestParams;

/**
 * Downloads the file at extra "url" into the app's files dir, named after the URL's last segment,
 * then stops, also when the download fails.
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing extra ends this start at once, and START_NOT_STICKY keeps the
        // system from restarting the service with a null intent.
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(new File(dir, Uri.parse(url).getLastPathSegment()).getPath());
        HttpHelper.get(params, new ResultCallback() {
            @Override
            public void onSuccess(String path) {
                stopSelf(startId);
            }

            @Override
            public void onError() {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
