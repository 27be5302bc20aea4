/*
 * Hands the choice to the system image picker and returns the chosen images as file paths; unlike
 * the library's screen, it shows no gallery grid, camera or crop, and the status bar colour is its
 * only styling.
 */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Stand-in for the image selector screen: only the members this app calls. */
public class ImgSelActivity extends Activity {
    public static final String INTENT_RESULT = "result";
    private static final String EXTRA_MULTI = "multiSelect";
    private static final String EXTRA_MAX = "maxNum";
    private static final String EXTRA_COLOR = "statusBarColor";
    private static final int PICK_REQUEST_CODE = 1;

    /**
     * Opens the system image picker; the result holds the chosen images' file paths (content is
     * copied to the cache directory) as an ArrayList under {@link #INTENT_RESULT}.
     */
    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        Intent intent = new Intent(activity, ImgSelActivity.class);
        intent.putExtra(EXTRA_MULTI, config.multiSelect);
        intent.putExtra(EXTRA_MAX, config.maxNum);
        intent.putExtra(EXTRA_COLOR, config.statusBarColor);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int color = getIntent().getIntExtra(EXTRA_COLOR, 0);
        if (color != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                    getIntent().getBooleanExtra(EXTRA_MULTI, false));
            startActivityForResult(pick, PICK_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_REQUEST_CODE) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        boolean multi = getIntent().getBooleanExtra(EXTRA_MULTI, false);
        int max = multi ? getIntent().getIntExtra(EXTRA_MAX, 9) : 1;
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // The system picker sets no limit on how many images are chosen, so any past the
            // maximum are dropped here.
            if (paths.size() >= max) {
                break;
            }
            String path = toPath(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_RESULT, paths));
        }
        finish();
    }

    /** A file Uri gives its path; other content is copied to a cache file. */
    private String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(getCacheDir(), "imgsel_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }
}
