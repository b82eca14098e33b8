// Stand-in for the app's server (catalogue, version, feedback, face recon and resource files),
// which can't be had here: a plain JDK HTTP server on localhost for runs and tests.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves the catalogue from the class path files standin/*.json, the resource files they name
 * (made here: solid PNG icons, short WAV tones, small text anim/skeleton files) under /res/, and
 * the recon results (the uploaded photo as texture, a quad grid .obj) under /recon/.
 */
public class StandInServer {
    /** 0 = normal; else every request answers this HTTP status with a small JSON error body. */
    public volatile int forceStatus;

    private final String accessKey;
    private final String secretKey;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String expressions = text("expressions.json");
    private final String dubbing = text("dubbing.json");
    private final String lastVersion = text("last_version.json");
    private final Map<String, byte[]> resFiles = new HashMap<>();
    private final Map<String, byte[]> reconFiles = new ConcurrentHashMap<>();
    private final AtomicInteger reconCount = new AtomicInteger();
    private volatile Map<String, String> lastFeedback;
    private volatile Map<String, String> lastReconParts;
    private volatile String lastRequestPath;

    private StandInServer(String accessKey, String secretKey) throws IOException {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        Matcher m = Pattern.compile("\"(icon|cornericon|audio|anim|skeleton)\"\\s*:\\s*\"([^\"]+)\"").matcher(expressions + dubbing);
        while (m.find()) {
            resFiles.put(m.group(2), makeResFile(m.group(2)));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static StandInServer start(String accessKey, String secretKey) {
        try {
            StandInServer s = new StandInServer(accessKey, secretKey);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public Map<String, String> lastFeedback() {
        return lastFeedback;
    }

    public Map<String, String> lastReconParts() {
        return lastReconParts;
    }

    public String lastRequestPath() {
        return lastRequestPath;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean get = ex.getRequestMethod().equals("GET");
            lastRequestPath = path;
            if (forceStatus != 0) {
                json(ex, forceStatus, error(forceStatus, "forced status"));
            } else if (get && path.equals("/talkingphoto/expressions")) {
                catalogue(ex, expressions);
            } else if (get && path.equals("/talkingphoto/dubbing")) {
                catalogue(ex, dubbing);
            } else if (get && path.equals("/talkingphoto/last_version")) {
                json(ex, 200, lastVersion);
            } else if (path.equals("/share/touch_feedback") && ex.getRequestMethod().equals("POST")) {
                Map<String, String> params = form(ex.getRequestURI().getRawQuery());
                params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                lastFeedback = params;
                json(ex, 200, "{\"err_code\":0,\"last_modify\":0,\"msg\":\"ok\"}");
            } else if (path.equals("/service/v1/talkingphoto/recon") && ex.getRequestMethod().equals("POST")) {
                recon(ex);
            } else if (get && path.startsWith("/res/") && resFiles.containsKey(path.substring(5))) {
                send(ex, 200, contentType(path), resFiles.get(path.substring(5)));
            } else if (get && path.startsWith("/recon/") && reconFiles.containsKey(path.substring(7))) {
                send(ex, 200, contentType(path), reconFiles.get(path.substring(7)));
            } else {
                json(ex, 404, error(404, "not found"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, 500, error(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** Full data only when the client's last_modify is older than the data's, else only the stamp. */
    private void catalogue(HttpExchange ex, String data) throws IOException {
        Matcher m = Pattern.compile("\"last_modify\"\\s*:\\s*(\\d+)").matcher(data);
        m.find();
        long dataStamp = Long.parseLong(m.group(1));
        long clientStamp;
        try {
            clientStamp = Long.parseLong(form(ex.getRequestURI().getRawQuery()).get("last_modify"));
        } catch (NumberFormatException e) {
            clientStamp = 0;
        }
        json(ex, 200, clientStamp < dataStamp ? data : "{\"last_modify\":" + dataStamp + "}");
    }

    private void recon(HttpExchange ex) throws Exception {
        if (!signed(ex.getRequestHeaders().getFirst("Authorization"))) {
            json(ex, 401, error(401, "bad signature"));
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        byte[] photo = null;
        String photoName = null;
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int next = indexOf(body, delim, at + delim.length);
            if (next < 0) break;
            int start = at + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                photo = data;
                photoName = file.group(1);
            } else if (name.find()) {
                parts.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
        lastReconParts = parts;
        int[] size = photo == null ? null : imageSize(photo);
        if (size == null) {
            json(ex, 400, error(400, "no readable photo"));
            return;
        }
        int w = size[0], h = size[1];
        String id = "face_" + reconCount.incrementAndGet();
        String ext = photoName.lastIndexOf('.') > 0 ? photoName.substring(photoName.lastIndexOf('.')) : ".png";
        reconFiles.put(id + ext, photo);
        reconFiles.put(id + ".obj", mesh(w, h));
        String points = parts.get("new_points");
        boolean sent = points != null && !points.isEmpty();
        float scale = 2f / Math.max(w, h);
        String ret = String.format(Locale.ROOT,
                "{\"x_trans\":%s,\"y_trans\":%s,\"node_scale_x\":%s,\"node_scale_y\":%s,\"node_scale_z\":%s,"
                        + "\"obj\":\"%s\",\"texture\":\"%s\",\"left_eye\":%s,\"right_eye\":%s,\"mouth\":%s}",
                -w * scale / 2, -h * scale / 2, scale, scale, scale,
                url() + "/recon/" + id + ".obj", url() + "/recon/" + id + ext,
                sent ? point(points, "left_eye") : xy(w * 0.35f, h * 0.4f),
                sent ? point(points, "right_eye") : xy(w * 0.65f, h * 0.4f),
                sent ? point(points, "mouth") : xy(w * 0.5f, h * 0.72f));
        json(ex, 200, "{\"err_code\":0,\"last_modify\":0,\"ret\":" + ret + "}");
    }

    /** Checks "AW key:base64(timestamp + ':' + HMAC-SHA256(timestamp + ':' + key, secret))". */
    private boolean signed(String header) throws Exception {
        if (header == null || !header.startsWith("AW " + accessKey + ":")) return false;
        byte[] sign;
        try {
            sign = Base64.getDecoder().decode(header.substring(4 + accessKey.length()).trim());
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (sign.length <= 11 || sign[10] != ':') return false;
        String timestamp = new String(sign, 0, 10, StandardCharsets.ISO_8859_1);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] expected = mac.doFinal((timestamp + ":" + accessKey).getBytes(StandardCharsets.UTF_8));
        return MessageDigest.isEqual(expected, java.util.Arrays.copyOfRange(sign, 11, sign.length));
    }

    /** The {"x":..,"y":..} object of key in the points JSON sent by the app. */
    private static String point(String points, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\\{([^}]*)\\}").matcher(points);
        m.find();
        Matcher x = Pattern.compile("\"x\"\\s*:\\s*(-?[0-9.]+)").matcher(m.group(1));
        Matcher y = Pattern.compile("\"y\"\\s*:\\s*(-?[0-9.]+)").matcher(m.group(1));
        x.find();
        y.find();
        return xy(Float.parseFloat(x.group(1)), Float.parseFloat(y.group(1)));
    }

    private static String xy(float x, float y) {
        return String.format(Locale.ROOT, "{\"x\":%s,\"y\":%s}", x, y);
    }

    /** A textured 4x4 grid over the photo, in pixels (x right, y up), faces as v/vt. */
    private static byte[] mesh(int w, int h) {
        StringBuilder s = new StringBuilder("# stand-in face mesh " + w + "x" + h + "\n");
        int n = 4;
        for (int j = 0; j <= n; j++) {
            for (int i = 0; i <= n; i++) {
                s.append(String.format(Locale.ROOT, "v %s %s 0\n", (float) w * i / n, (float) h * (n - j) / n));
            }
        }
        for (int j = 0; j <= n; j++) {
            for (int i = 0; i <= n; i++) {
                s.append(String.format(Locale.ROOT, "vt %s %s\n", (float) i / n, (float) (n - j) / n));
            }
        }
        for (int j = 0; j < n; j++) {
            for (int i = 0; i < n; i++) {
                int a = j * (n + 1) + i + 1, b = a + 1, c = a + n + 1, d = c + 1;
                s.append(String.format("f %d/%d %d/%d %d/%d\nf %d/%d %d/%d %d/%d\n", a, a, c, c, b, b, b, b, c, c, d, d));
            }
        }
        return s.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Width and height from a PNG IHDR or a JPEG SOF header, null for anything else. */
    private static int[] imageSize(byte[] b) {
        if (b.length > 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
            return new int[]{int32(b, 16), int32(b, 20)};
        }
        if (b.length > 4 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            int i = 2;
            while (i + 9 < b.length && (b[i] & 0xff) == 0xff) {
                int m = b[i + 1] & 0xff;
                if (m >= 0xc0 && m <= 0xcf && m != 0xc4 && m != 0xc8 && m != 0xcc) {
                    return new int[]{int16(b, i + 7), int16(b, i + 5)};
                }
                i += 2 + int16(b, i + 2);
            }
        }
        return null;
    }

    /** Icons: 16x16 solid PNG; audio: 1 s WAV tone; anim and skeleton: small text files. */
    private static byte[] makeResFile(String name) {
        int seed = Math.abs(name.hashCode());
        if (name.endsWith(".png")) return png(16, 16, 0x404040 + seed % 0xbfbfbf);
        if (name.endsWith(".wav")) return wav(300 + seed % 500);
        StringBuilder s = new StringBuilder("# stand-in " + name + "\n");
        if (name.endsWith(".anim")) {
            s.append("frames 25\n");
            for (int i = 0; i < 25; i++) s.append(String.format(Locale.ROOT, "%.2f\n", Math.abs(Math.sin(i * 0.5))));
        } else {
            s.append("bones head neck jaw\n");
        }
        return s.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[(w * 3 + 1) * h];
        for (int i = 0; i < raw.length; i++) {
            int col = i % (w * 3 + 1);
            raw[i] = col == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((col - 1) % 3)));
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        writeInt(out, (int) crc.getValue());
    }

    /** 1 s of 16-bit mono 8 kHz PCM, a tone of freq Hz that swells and fades like speech. */
    private static byte[] wav(int freq) {
        int rate = 8000, samples = rate;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.ISO_8859_1));
        writeIntLE(out, 36 + samples * 2);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.ISO_8859_1));
        writeIntLE(out, 16);
        writeIntLE(out, 1 | (1 << 16));
        writeIntLE(out, rate);
        writeIntLE(out, rate * 2);
        writeIntLE(out, 2 | (16 << 16));
        out.writeBytes("data".getBytes(StandardCharsets.ISO_8859_1));
        writeIntLE(out, samples * 2);
        for (int i = 0; i < samples; i++) {
            double envelope = Math.abs(Math.sin(Math.PI * 4 * i / samples));
            int v = (int) (12000 * envelope * Math.sin(2 * Math.PI * freq * i / rate));
            out.write(v & 0xff);
            out.write((v >> 8) & 0xff);
        }
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    private static void writeIntLE(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >>> 8);
        out.write(v >>> 16);
        out.write(v >>> 24);
    }

    private static int int32(byte[] b, int i) {
        return (b[i] & 0xff) << 24 | (b[i + 1] & 0xff) << 16 | (b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff);
    }

    private static int int16(byte[] b, int i) {
        return (b[i] & 0xff) << 8 | (b[i + 1] & 0xff);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String text(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String error(int code, String msg) {
        return "{\"err_code\":" + code + ",\"msg\":\"" + msg.replace("\\", "\\\\").replace("\"", "'") + "\"}";
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".wav")) return "audio/wav";
        return "application/octet-stream";
    }

    private static void json(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
