/*
 * Hands out one shared ImageLoader, a GlideImageLoader made on first request; the class lock is
 * taken only while instance is still null.
 */
package imageloader;

public class ImageLoaderProvider {

    private static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderProvider.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }

        return instance;
    }


}
