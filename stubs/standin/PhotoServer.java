package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Stand-in for the photo API, the site's version check and the device-discovery server, on
 * 127.0.0.1 and in memory. It makes and keeps gallery codes, serves each gallery's photos and
 * image bytes, keeps reg ids, answers the newest published version and the caller's address.
 * What the site does on its other side (an upload, a settings change, a published version) is a
 * plain Java call.
 */
public class PhotoServer {
    private static PhotoServer sInstance;
    private final Map<String, JSONObject> galleries = new HashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final Random random = new Random();
    private JSONObject version;
    private int nextPhotoId = 1;

    /** Starts the server once and points the app's and the discovery's settings at it. */
    public static synchronized PhotoServer start() throws IOException {
        if (sInstance == null) {
            sInstance = new PhotoServer();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", sInstance::handle);
            server.start();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("sijiphoto.apis", base + "/");
            System.setProperty("sijiphoto.site", base + "/");
            System.setProperty("metoknlp.base", base);
        }
        return sInstance;
    }

    public synchronized String createGallery(JSONObject device) throws Exception {
        String code;
        do {
            code = String.valueOf(100000 + random.nextInt(900000));
        } while (galleries.containsKey(code));
        galleries.put(code, new JSONObject().put("device", device).put("reg_id", device.optString("mi_push_reg_id"))
                .put("effect", 5).put("display_code", true).put("photos", new JSONArray()));
        return code;
    }

    /** An upload: keeps a photo of that size and its image bytes, and answers the photo. */
    public synchronized JSONObject addPhoto(String code, String desc, int width, int height) throws Exception {
        JSONObject photo = photo(nextPhotoId++, desc, width, height);
        galleries.get(code).getJSONArray("photos").put(photo);
        return photo;
    }

    public synchronized void setSettings(String code, int effect, boolean displayCode) throws Exception {
        galleries.get(code).put("effect", effect).put("display_code", displayCode);
    }

    public synchronized String regId(String code) {
        return galleries.get(code).optString("reg_id");
    }

    public synchronized void publishVersion(int versionCode, String url) throws Exception {
        version = new JSONObject().put("version_code", versionCode).put("url", url);
    }

    private JSONObject photo(int id, String desc, int width, int height) throws Exception {
        String path = "media/" + id + ".png";
        BufferedImage image = new BufferedImage(Math.max(1, width / 40), Math.max(1, height / 40), BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, Color.ORANGE.getRGB());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        media.put("/" + path, bytes.toByteArray());
        return new JSONObject().put("id", id).put("desc", desc).put("path", path).put("width", width).put("height", height);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        try {
            boolean authorized = "SJSECRET YOUR_API_SECRET".equals(exchange.getRequestHeaders().getFirst("Authorization"));
            String[] parts = path.split("/");
            JSONObject answer = null;
            if (path.startsWith("/app/siji-photo/") && !authorized) {
                status = 403;
            } else if (path.equals("/app/siji-photo/create-gallery/")) {
                JSONObject device = new JSONObject(read(exchange));
                answer = device.has("mi_push_reg_id") ? new JSONObject().put("code", createGallery(device))
                        : new JSONObject().put("error", "mi_push_reg_id is missing");
            } else if (path.startsWith("/app/siji-photo/photos/") && galleries.containsKey(parts[parts.length - 1])) {
                JSONObject gallery = galleries.get(parts[parts.length - 1]);
                JSONArray photos = gallery.getJSONArray("photos");
                answer = new JSONObject().put("effect", gallery.getInt("effect")).put("display_code", gallery.getBoolean("display_code"))
                        .put("photos", photos.length() > 0 ? photos : new JSONArray().put(photo(0, "", 1920, 1080)));
            } else if (path.equals("/app/siji-photo/upate-device-info/")) {
                JSONObject device = new JSONObject(read(exchange));
                JSONObject gallery = galleries.get(device.getString("gallery_code"));
                if (gallery != null) {
                    gallery.put("reg_id", device.getString("mi_push_reg_id"));
                    answer = new JSONObject().put("result", "ok");
                }
            } else if (path.equals("/android/check-tv-app-version/")) {
                answer = version;
            }
            if (path.equals("/api/v2/realip")) {
                body = exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
            } else if (media.containsKey(path)) {
                body = media.get(path);
            } else {
                if (answer == null && status == 200) {
                    status = 404;
                }
                body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 400;
            body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }
}
