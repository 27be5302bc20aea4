package cn.cyvarex.sdp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app: resolves the LAUNCHER activity from the manifest, starts it with the API stand-in
 * running, prints the texts on the screen it shows and writes target/screenshots/launcher.png.
 * Not one of the tests (surefire's includes skip the name): LauncherMain runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayLauncher extends AppTestCase {
    @Test
    public void play() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage limits the query to this app's own activities, so an empty list means its
        // manifest declares no LAUNCHER entry.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no LAUNCHER activity in the manifest");
        }
        // If several activities declare LAUNCHER, the first match is started.
        String name = found.get(0).activityInfo.name;
        // setup() takes the activity through create, start and resume, so its window has a
        // laid-out decor view.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        settle();
        View decor = activity.getWindow().getDecorView();
        System.out.println("launcher: " + name + " texts: " + texts(decor));
        // createBitmap throws on a zero width or height, so this needs the decor to have been
        // measured.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/launcher.png");
        // The folder is made first so that the stream can open on a clean build.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
