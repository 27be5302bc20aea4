package imageloader;

import al.g_2;
import al.l_2;
import al.q_2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import bl.j_2;

import com.bumptech.glide.load.resource.bitmap.k_2;

import java.io.File;

/**
 * Glide-backed loader. Every request applies the Options drawables, then the optional scale type,
 * then the same fixed chain.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void init(Context context) {
    }

    @Override
    public void displayImage(ImageView view, String url, Options options) {
        q_2 requestManager = getRequestManager(view.getContext());
        g_2<String> request = requestManager.a(url);
        loadInto(request, view, options);
    }

    @Override
    public void loadBitmap(Context context, String path, Options options, final BitmapCallback callback) {
        q_2 requestManager = getRequestManager(context);
        g_2<String> request = requestManager.a(path);
        // null options act like createDefault: no placeholder, no error drawable, no scale type.
        if (options == null) {
            options = Options.createDefault();
        }
        if (options.loadingResId != Options.NONE) {
            request.d(options.loadingResId);
        }
        if (options.loadErrorResId != Options.NONE) {
            request.j(options.loadErrorResId);
        }

        // Same chain as loadInto, but the result goes to a target object instead of an ImageView.
        applyScaleType(request, options).a(ar.c_2.SOURCE).f().b(new j_2<k_2>() {
            @Override
            public void a(Exception e, Drawable errorDrawable) {
                // The base handling runs before the callback is told. The callback may be null.
                super.a(e, errorDrawable);
                if (callback != null) {
                    callback.onLoadFailed(e);
                }
            }

            @Override
            public void a(k_2 resource, bk.c_2<? super k_2> glideAnimation) {
                // A null resource or null bitmap is dropped, so neither onLoadSuccess nor
                // onLoadFailed fires.
                if (resource != null && resource.b() != null && callback != null) {
                    callback.onLoadSuccess(resource.b());
                }
            }
        });

    }

    @Override
    public void displayImage(ImageView view, int drawableResId, Options options) {
        q_2 requestManager = getRequestManager(view.getContext());
        g_2<Integer> request = requestManager.a(drawableResId);
        loadInto(request, view, options);
    }

    @Override
    public void displayAssetImage(ImageView view, String path, Options options) {
        q_2 requestManager = getRequestManager(view.getContext());
        String url = "file:///android_asset/" + path;
        g_2<String> request = requestManager.a(url);
        loadInto(request, view, options);
    }

    @Override
    public void displayImage(ImageView view, File file, Options options) {
        q_2 requestManager = getRequestManager(view.getContext());
        g_2<File> request = requestManager.a(file);
        loadInto(request, view, options);
    }

    @Override
    public void resume(Context context) {
        // resume and pause go through l_2.b for any context and do not use getRequestManager.
        l_2.b(context).k();
    }

    @Override
    public void pause(Context context) {
        l_2.b(context).l();
    }

    @Override
    public void onLowMemory(Context context) {
        q_2 requestManager = getRequestManager(context);
        requestManager.e();
    }

    @Override
    public void stop(Context context) {
        q_2 requestManager = getRequestManager(context);
        requestManager.c();
    }

    private q_2 getRequestManager(Context context) {
        // An Activity context gets a manager tied to that activity. Any other context, including
        // the application context, goes through l_2.c.
        if (context instanceof Activity) {
            return l_2.a((Activity) context);
        } else {
            return l_2.c(context);
        }
    }

    private void loadInto(g_2 request, ImageView view, Options options) {

        // null options are handled the same way as in loadBitmap.
        if (options == null) {
            options = Options.createDefault();
        }
        if (options.loadingResId != Options.NONE) {
            request.d(options.loadingResId);
        }
        if (options.loadErrorResId != Options.NONE) {
            request.j(options.loadErrorResId);
        }

        applyScaleType(request, options).a(ar.c_2.SOURCE).f().a(view);
    }

    private g_2 applyScaleType(g_2 request, Options options) {
        if (options != null && options.scaleType != null) {
            // Any other scale type leaves the request unchanged.
            switch (options.scaleType) {
                case FIT_CENTER:
                    request.e();
                    break;

                case CENTER_CROP:
                    request.d();
                    break;
            }
        }

        return request;
    }
}
