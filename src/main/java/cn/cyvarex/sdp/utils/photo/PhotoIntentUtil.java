package cn.cyvarex.sdp.utils.photo;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Intents that pick an image from the gallery or take a photo with the camera.
 */
public class PhotoIntentUtil {

    /**
     * Opens the gallery limited to images, and the chosen Uri comes back as the result's data.
     */
    public static Intent createPickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /** The camera writes the photo to output. */
    public static Intent createCaptureIntent(Uri output) {
        // With EXTRA_OUTPUT the photo is read from output, not from the result intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }
}
