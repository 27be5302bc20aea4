package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import cn.cyvarex.sdp.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps into the app's external pictures dir and hands out fresh image file paths.
 */
public class BitmapSaver {
    /**
     * Appended to the time so files made in the same millisecond still get different names, such
     * as IMG_<millis>_3.png.
     */
    private static int count;

    /** Writes the bitmap as a PNG into the pictures dir. */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        File file = newFile(picturesDir(context), "IMG_", ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless; the quality argument has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void save(Context context, Bitmap bitmap) {
        saveBitmap(context, bitmap);
    }

    /** A new file in the pictures dir, e.g. for a camera photo. */
    public static File createImageFile() {
        // Only the path is made here; the file itself is not created.
        return newFile(picturesDir(BaseApplication.appContext), "IMG_", ".jpg");
    }

    public static String getSavePath() {
        return createImageFile().getPath();
    }

    /** A new path in the cache dir for a compressed copy. */
    public static String createImagePath() {
        Context context = BaseApplication.appContext;
        File dir = context.getExternalCacheDir();
        // The external cache can be missing, and then the internal cache is used.
        return newFile(dir != null ? dir : context.getCacheDir(), "compress_", ".jpg").getPath();
    }

    public static String getCompressImagePath() {
        return createImagePath();
    }

    public static String newCompressPath() {
        return createImagePath();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            // A null path is ignored, and so is the result of delete.
            new File(path).delete();
        }
    }

    private static File picturesDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Same fallback for when external storage is missing.
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * Synchronized so that concurrent callers never share a count value.
     */
    private static synchronized File newFile(File dir, String prefix, String suffix) {
        // Creates missing parent dirs; its result is not checked.
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + "_" + (count++) + suffix);
    }
}
