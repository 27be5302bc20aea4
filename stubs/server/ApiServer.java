/*
 * Runs an HTTP server on a free loopback port and points the JVM's HTTP proxy properties at it, so
 * the app's plain-HTTP requests reach it. GET requests for paths the store does not know get
 * uploaded files, the update package or generated PNGs. Uploads go to memory, and every other call
 * is answered by ApiStore as a JSON envelope.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's API server: HTTP side (proxy for http://api.example, envelope, auth, uploads, images).
 */
public class ApiServer {

    /** The data file, relative to the working directory (the project root). */
    public static final String DATA_FILE = "stubs/server/api-data.json";
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ApiStore store;
    private final Map<String, byte[]> uploads = new HashMap<>();

    private ApiServer(HttpServer http) throws IOException {
        this.http = http;
        this.store = new ApiStore(DATA_FILE);
    }

    /** Binds 127.0.0.1 on a free port, loads the data file and points the JVM's HTTP proxy at the server. */
    public static ApiServer start() {
        try {
            final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            final ApiServer server = new ApiServer(http);
            SMS_CODES.clear();
            http.createContext("/", server::handle);
            // Started from a daemon thread so the dispatcher thread is a daemon too and never holds the JVM.
            Thread starter = new Thread(http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            return server;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("API stand-in failed to start", e);
        }
    }

    /** Stops the server and clears the proxy settings. */
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last SMS code sent to this phone (also printed to standard output), or null. */
    public static String lastSmsCode(String phone) {
        return SMS_CODES.get(phone);
    }

    static void smsSent(String phone, String code) {
        SMS_CODES.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
    }

    /** The live state (the data file's tree, as changed by calls), for test assertions. */
    public JsonObject state() {
        return store.state;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod()) && !store.has(path)) {
                serveGet(ex, path);
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String file = null;
            if (type != null && type.startsWith("multipart/")) {
                file = parseMultipart(body, type, params);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            if (path.equals("/file/upload/private/user") || path.equals("/fileupload/payment")) {
                sendJson(ex, file == null ? ApiStore.envelope(101, "请选择图片", null)
                        : ApiStore.envelope(100, "", GSON.toJsonTree("http://api.example/files/" + file)));
            } else {
                sendJson(ex, store.call(path, params));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, ApiStore.envelope(101, "服务器内部错误", null));
        } finally {
            ex.close();
        }
    }

    /** Uploads, the update package, and a placeholder PNG for any other image path. */
    private void serveGet(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/files/") && uploads.containsKey(name)) {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", uploads.get(name));
        } else if (path.equals("/download/app.apk")) {
            send(ex, 200, "application/vnd.android.package-archive", "API stand-in update package".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/img/") || name.matches("(?i).+\\.(png|jpe?g|gif|webp)")) {
            boolean wide = name.startsWith("act") || name.startsWith("poster");
            send(ex, 200, "image/png", png(wide ? 320 : 160, wide ? 180 : 160, 0x3D7EFF ^ (name.hashCode() & 0x7F7F7F)));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void sendJson(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        try {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Text parts go to params; the file part `image` is stored and its new name returned (null if absent). */
    private String parseMultipart(byte[] body, String type, Map<String, String> params) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String stored = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int from = headEnd + 4;
            int to = next - 2;
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName == null) {
                params.put(name, new String(body, from, to - from, StandardCharsets.UTF_8));
            } else if ("image".equals(name)) {
                String ext = fileName.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
                stored = "upload" + (uploads.size() + 1) + ext;
                byte[] bytes = new byte[to - from];
                System.arraycopy(body, from, bytes, 0, bytes.length);
                uploads.put(stored, bytes);
            }
            pos = next;
        }
        return stored;
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
