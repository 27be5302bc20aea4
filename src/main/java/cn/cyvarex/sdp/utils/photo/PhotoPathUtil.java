/*
 * Resolves an image Uri to a readable file path in up to three steps. A file: Uri returns its own
 * path. Otherwise the content resolver is queried for the media _data column, and that path is
 * used if the file exists. Failing both, the stream is copied into a new cache file and that
 * file's path is returned.
 */
package cn.cyvarex.sdp.utils.photo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns an image Uri into a file path: file: gives its path, content: its _data column or else a
 * copy in the cache dir.
 */
public class PhotoPathUtil {

    public static String getPath(Uri uri, Context context) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    // The column may be null or may name a file that does not exist, so the path
                    // is used only when the file exists.
                    if (path != null && new File(path).exists()) {
                        return path;
                    }
                }
            } catch (Exception ignored) {
                // no _data column: copy below
            } finally {
                cursor.close();
            }
        }
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = context.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getPath();
    }
}
