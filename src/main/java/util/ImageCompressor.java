/*
 * Shrinks an image file by decoding it at a reduced sample rate chosen from its byte size, then
 * rewrites it as JPEG at quality 80.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageCompressor {

    /**
     * 按文件大小缩小采样后压缩图片，并以JPEG写入目标路径
     *
     * @param srcFilePath 源图片路径
     * @param desFilePath 目标文件路径
     */
    public static void compressImage(String srcFilePath, String desFilePath) {
        try {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            File file = new File(srcFilePath);
            // 1.获取文件大小
            long fileSize = file.length();
            // Integer division to kilobytes: 350,000 bytes gives 341, which falls in the 100 to
            // 1023 band.
            long size = fileSize / 1024;
            // 2. 判断文件大小是否大于100K,不大于100K,不压缩
            if (size >= 100 && size < 1024) {
                // A sample size of 2 halves width and height, which keeps about a quarter of the
                // pixels; a size of 4 keeps a sixteenth.
                newOpts.inSampleSize = 2;
            } else if (size >= 1024) {
                newOpts.inSampleSize = 4;
            } else {
                newOpts.inSampleSize = 1;
            }

            // 按采样率读入图片
            Bitmap bitmap = BitmapFactory.decodeFile(srcFilePath, newOpts);
            // 压缩好比例大小后再进行质量压缩
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(desFilePath)));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();

            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

        } catch (Exception e) {
            // Any failure is only printed; the caller gets neither a result nor an exception.
            e.printStackTrace();
        }
    }

}
