/*
 * Re-encodes an image file as a smaller JPEG. It decodes the source at a sampling rate chosen from
 * its file size, writes it to the destination at quality 80, then frees the bitmap. Any exception
 * is printed and swallowed, so callers get no failure signal.
 */
package cn.cyvarex.sdp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageCompressor {

    public static void compressImage(String srcPath, String desFilePath) {
        try {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();

            File file = new File(srcPath);
            long fileSize = file.length();
            // Sizes are in whole KB: under 100 keeps full resolution, under 1024 halves width and
            // height, and larger files quarter them; for example, a 500 KB file gets 2.
            if (fileSize/1024 < 100) {
                newOpts.inSampleSize = 1;// 1表示不缩放
            } else if (fileSize/1024<1024){
                newOpts.inSampleSize = 2;
            } else {
                newOpts.inSampleSize = 4;
            }

            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(desFilePath)));
            bitmap.compress(Bitmap.CompressFormat.JPEG ,80, bos);
            bos.flush();
            bos.close();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
