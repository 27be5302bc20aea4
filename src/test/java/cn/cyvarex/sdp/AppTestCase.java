package cn.cyvarex.sdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import cn.cyvarex.sdp.base.AppConfig;
import cn.cyvarex.sdp.base.BaseApplication;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import server.ApiServer;

/**
 * Base of the app's tests: the API stand-in runs for each test, and helpers wait for its answers,
 * follow the screens the app opens and read what they show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Points the app's calls at a server that answers each with this body; {@link #answered} ends it. */
    public static HttpServer answering(final String body) throws Exception {
        // Port 0 takes any free port; getAddress gives the one chosen.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            // Every path gets the same body with status 200.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        // Threads made inside start() inherit the daemon flag from this thread, so a server left
        // running does not keep the test JVM alive. join waits until start has returned.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
        // The app's HTTP calls go through the proxy on this port, so this server answers them.
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        return http;
    }

    /** Stops that server and points the app's calls back at the stand-in. */
    public void answered(HttpServer http) {
        http.stop(0);
        // Points the proxy port back at the server started for each test.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Logs in through the API and keeps the token, as LoginActivity does. */
    public static void login(String phone, String pwd) throws Exception {
        final String[] token = {null};
        BrokerApi.login(phone, pwd, new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                token[0] = data;
            }
        });
        // A login that never succeeds leaves the token null, and this times out after 15 seconds.
        waitFor("login", () -> token[0] != null);
        // Kept in both places, since app code may read either.
        AppConfig.saveToken(token[0]);
        BaseApplication.setToken(token[0]);
    }

    /** Runs the main looper until the condition holds; answers arrive from xUtils' own threads. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Gives up after 15 seconds, checking about every 20 ms.
        long deadline = System.currentTimeMillis() + 15_000;
        while (true) {
            // Runs main-thread posts before each check, so callbacks that background threads
            // posted have been delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Idles the main looper for a while, so that pending answers and posts are handled. */
    public static void settle() throws Exception {
        // About half a second in all: 25 rounds of idling, each followed by a 20 ms sleep.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The next activity intent that the app started, or null. */
    public static Intent nextStarted() {
        // Each call takes the intent off the queue, so the next call gets the one after.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Takes the next activity that the app started, checks its class and brings it up. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextStarted();
        assertNotNull("no activity was started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the row at this adapter position the way a finger does: down and up at its centre. */
    public static void tap(RecyclerView rv, int position) throws Exception {
        // The row must be laid out first, or findViewByPosition returns null.
        rv.scrollToPosition(position);
        settle();
        View row = rv.getLayoutManager().findViewByPosition(position);
        // Row coordinates are relative to the RecyclerView, which is the view the events go to.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Scrolls to the list's end so its load-more footer asks for the next page. */
    public static void scrollToEnd(RecyclerView rv) throws Exception {
        // An empty adapter gives position -1 here.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle();
    }

    /** How many data rows the list's adapter holds. */
    public static int rows(RecyclerView rv) {
        // The data list only, so headers and footers are not counted; the adapter must be a
        // BaseQuickAdapter.
        return ((BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    /** A real PNG file of the given size. */
    public static File png(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A square image with every pixel black.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The text of the TextView with this id under a view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** All the visible texts under a view, each in brackets. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collectTexts(view, sb);
        return sb.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collectTexts(View v, StringBuilder sb) {
        // A view that is not visible is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. The others follow depth first in child order, for example
        // "[Title][42]".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), sb);
            }
        }
    }
}
