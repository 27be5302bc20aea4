/*
 * Receives a loaded bitmap; the start and failure hooks default to doing nothing.
 */
package imageloader;

import android.graphics.Bitmap;

public abstract class BitmapCallback {

    void onStart() {
    }

    public abstract void onLoadSuccess(Bitmap bitmap);

    void onLoadFailed(Throwable e) {
    }
}
