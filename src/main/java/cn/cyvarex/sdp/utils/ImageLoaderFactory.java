package cn.cyvarex.sdp.utils;

import android.content.Context;
import android.widget.ImageView;

import al.l_2;
import com.yuyh.library.imgsel.b_2;

/**
 * 加载图片接口的实现类
 */
public class ImageLoaderFactory {

    /**
     * Builds the image loader used by the image selector; it loads the path straight into the
     * ImageView.
     */
    public static b_2 createImageLoader() {
        b_2 imageLoader = new b_2() {
            @Override
            public void a(Context context, String path, ImageView imageView) {
                l_2.c(context).a(path).a(imageView);
            }
        };

        return imageLoader;
    }
}
