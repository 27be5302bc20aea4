/*
 * Implements ImageLoader on top of Glide. Every display call builds a Glide request for its source
 * and hands it to loadInto, which applies Options (placeholder, error image, scale type), caches
 * the source on disk, cross-fades and loads into the view. loadBitmap applies the same options but
 * sends the result to a BitmapCallback through a target instead of a view. Which request manager a
 * call uses is decided by getRequestManager, so the outcome depends on whether the context is an
 * Activity.
 */
package imageloader;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void init(Context context) {
    }

    @Override
    public void displayImage(ImageView view, String url, Options options) {
        RequestManager requestManager = getRequestManager(view.getContext());
        DrawableTypeRequest<String> request = requestManager.load(url);
        loadInto(request, view, options);
    }

    @Override
    public void loadBitmap(Context context, String path, Options options, final BitmapCallback callback) {
        RequestManager requestManager = getRequestManager(context);
        DrawableTypeRequest<String> request = requestManager.load(path);
        // A null options means no placeholder, no error image and no scale change.
        if (options == null) {
            options = Options.createDefault();
        }
        // Options.NONE (-1) marks an unset resource, so no placeholder or error image is set for
        // it.
        if (options.loadingResId != Options.NONE) {
            request.placeholder(options.loadingResId);
        }
        if (options.loadErrorResId != Options.NONE) {
            request.error(options.loadErrorResId);
        }

        // SOURCE caches the original data rather than transformed results; the SimpleTarget
        // receives the drawable instead of an ImageView, so the bitmap reaches the caller only
        // through the callback.
        applyScaleType(request, options).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).crossFade().into(new SimpleTarget<GlideBitmapDrawable>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // After the base target handles the failure, the exception is passed on as a
                // Throwable; a null callback is skipped.
                super.onLoadFailed(e, errorDrawable);
                if (callback != null) {
                    callback.onLoadFailed(e);
                }
            }

            @Override
            public void onResourceReady(GlideBitmapDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super GlideBitmapDrawable> glideAnimation) {
                // If the drawable or its bitmap is null, or there is no callback, the caller gets
                // no call at all.
                if (resource != null && resource.getBitmap() != null && callback != null) {
                    callback.onLoadSuccess(resource.getBitmap());
                }
            }
        });

    }

    @Override
    public void displayImage(ImageView view, int drawableResId, Options options) {
        RequestManager requestManager = getRequestManager(view.getContext());
        DrawableTypeRequest<Integer> request = requestManager.load(drawableResId);
        loadInto(request, view, options);
    }

    @Override
    public void displayAssetImage(ImageView view, String path, Options options) {
        RequestManager requestManager = getRequestManager(view.getContext());
        String url = "file:///android_asset/" + path;
        DrawableTypeRequest<String> request = requestManager.load(url);
        loadInto(request, view, options);
    }

    @Override
    public void displayImage(ImageView view, File file, Options options) {
        RequestManager requestManager = getRequestManager(view.getContext());
        DrawableTypeRequest<File> request = requestManager.load(file);
        loadInto(request, view, options);
    }

    @Override
    public void resume(Context context) {
        // resume and pause go through Glide.with(Context) for any context and do not use getRequestManager.
        Glide.with(context).resumeRequests();
    }

    @Override
    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void onLowMemory(Context context) {
        // Low memory and stop go to the manager chosen by getRequestManager, so with an Activity
        // context they reach that activity's own manager.
        RequestManager requestManager = getRequestManager(context);
        requestManager.onLowMemory();
    }

    @Override
    public void stop(Context context) {
        RequestManager requestManager = getRequestManager(context);
        requestManager.onStop();
    }

    private RequestManager getRequestManager(Context context) {
        // An Activity context gets a manager tied to that activity. Any other context, including
        // the application context, goes through Glide.with(Context).
        if (context instanceof Activity) {
            return Glide.with((Activity) context);
        } else {
            return Glide.with(context);
        }
    }

    private void loadInto(DrawableTypeRequest request, ImageView view, Options options) {

        // Same null handling and NONE checks as loadBitmap, so both paths treat Options the same
        // way.
        if (options == null) {
            options = Options.createDefault();
        }
        if (options.loadingResId != Options.NONE) {
            request.placeholder(options.loadingResId);
        }
        if (options.loadErrorResId != Options.NONE) {
            request.error(options.loadErrorResId);
        }

        // Placeholder, error and scale must all be set before into, because into starts the
        // request.
        applyScaleType(request, options).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).crossFade().into(view);
    }

    /**
     * Returns the same request so the caller can keep chaining; a null options or scaleType leaves
     * it unchanged.
     */
    private DrawableTypeRequest applyScaleType(DrawableTypeRequest request, Options options) {
        if (options != null && options.scaleType != null) {
            // Only FIT_CENTER and CENTER_CROP map to Glide transforms; any other ScaleType, such
            // as CENTER_INSIDE, adds none.
            switch (options.scaleType) {
                case FIT_CENTER:
                    request.fitCenter();
                    break;

                case CENTER_CROP:
                    request.centerCrop();
                    break;
            }
        }

        return request;
    }
}
