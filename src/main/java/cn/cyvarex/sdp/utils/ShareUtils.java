package cn.cyvarex.sdp.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a link or an image through the system share sheet; scene 0 is a friend, 1 the moments.
 */
public class ShareUtils {
    /** Nothing to set up: sharing goes through the system share sheet. */
    public static void init(Application application) {
    }

    /** Shares title, message and url as one text. */
    public static void share(Activity activity, String title, String msg, String url, int scene) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Null and empty parts are skipped and the rest are joined by newlines, e.g. title "A",
        // msg null and url "u" give "A\nu".
        intent.putExtra(Intent.EXTRA_TEXT, join(title, msg, url));
        activity.startActivity(Intent.createChooser(intent, chooserTitle(scene)));
    }

    /** Saves the bitmap to a cache file and shares it as a PNG. */
    public static void share(Activity activity, Bitmap bitmap, int scene) {
        // Every image share writes the same file name, so each share overwrites the previous
        // image.
        File file = new File(activity.getCacheDir(), "share.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // If writing fails, nothing is shared and the caller is not told.
            return;
        }
        // The authority must match a FileProvider declared as package name plus ".provider" whose
        // paths cover the cache dir, or this throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app picked in the share sheet read the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, chooserTitle(scene)));
    }

    private static String chooserTitle(int scene) {
        // Any scene other than 1 is treated as a friend.
        return scene == 1 ? "分享到朋友圈" : "分享给好友";
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null && part.length() > 0) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
