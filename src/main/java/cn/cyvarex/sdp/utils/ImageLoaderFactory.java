/*
 * Adapts Glide to the image selector library's ImageLoader interface: each call returns a new
 * loader whose displayImage loads the given path into the ImageView.
 */
package cn.cyvarex.sdp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.ImageLoader;

/**
 * 加载图片接口的实现类
 */
public class ImageLoaderFactory {

    public static ImageLoader createImageLoader() {
        return new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        };
    }
}
