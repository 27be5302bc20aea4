/*
 * Declares image loading into an ImageView from a URL, a resource id, a file or an asset path, or
 * into a BitmapCallback. It also declares lifecycle hooks that resume, pause, stop or trim loads
 * for a context. Options carries the placeholder and error resources and an optional scale type.
 */
package imageloader;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface ImageLoader {

    void init(Context context);

    void displayImage(ImageView view, String url, Options options);

    void loadBitmap(Context context, String path, Options options, BitmapCallback callback);

    void displayImage(ImageView view, int drawableResId, Options options);

    void displayImage(ImageView view, File file, Options options);

    void resume(Context context);

    void displayAssetImage(ImageView view, String path, Options options);

    void pause(Context context);

    void onLowMemory(Context context);

    void stop(Context context);

    class Options {

        /**
         * Marks a resource id as unset, so that image is skipped.
         */
        public static final int NONE = -1;

        public int loadingResId = NONE;

        public int loadErrorResId = NONE;

        /**
         * Null means no scale transform is applied.
         */
        public ImageView.ScaleType scaleType = null;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }

        public static Options createDefault() {
            return new Options(NONE, NONE);
        }

        public Options setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
    }
}
