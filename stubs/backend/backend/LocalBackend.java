// Stand-in for the app's backend server: a small local HTTP server (JDK com.sun.net.httpserver) that keeps what the app sends.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.objdetect.CascadeClassifier;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The app hides its URL paths and JSON keys (every one is an empty string), so this server tells requests
 * apart by what the client side knows:
 * <ul>
 * <li>the JSON request layer (ReportClient, HttpClient, MineWorkApi, WallpaperApi) posts to the base URL with the
 *     header {@code Api: <request-layer method>}, e.g. {@code Api: reportPing};</li>
 * <li>the maker SDK's Volley request layer (ApiJsonRequest) sends {@code Api: sdk};</li>
 * <li>Drake Net calls (Post&lt;T&gt;, Get&lt;T&gt;) send the header {@code Net-Result-Type: <the type T the caller asks for>},
 *     e.g. {@code kotlin.collections.List<...I2VListItem>};</li>
 * <li>{@code GET /files/<name>} serves the data folder's media and the results this server made;</li>
 * <li>{@code POST /tc}: the Tencent Cloud face API stand-in (the faces OpenCV finds in the image, none when it cannot be read);</li>
 * <li>any other {@code PUT} is an Aliyun OSS upload (path style): the bytes are kept under the path and served back by GET.</li>
 * </ul>
 * What each route answers comes from {@code data/backend.json}: {@code "routes": {"<Api or result type>": {"kind": k, "data": d}}}.
 * Kinds: {@code data} answers d ("@name" stands for the list "name" of the file's "lists"); {@code submit} keeps the
 * request as a task and answers d; {@code result} completes the newest task with a result made from the user's own
 * upload (a copy of it), keeps it as a work and answers d; {@code task} does both at once;
 * {@code works} answers the works kept so far; {@code queue} the tasks not completed yet; {@code delete} removes the
 * works whose ids the request names (with d: the ids in the body's JSON arrays, and answers d); {@code faces} (the face
 * API's attributes) answers d's Response with its first FaceDetailInfos entry for each face found in the request's
 * Image, the face's box as its FaceRect, and the image's size.
 * A route named "&lt;key&gt; &lt;body&gt;" answers that exact request body before the route of the key alone.
 * In d, {base} is this server's URL, {taskId} the task's id, {result} the result's URL, {resultBase64} its bytes in Base64.
 * The JSON layer gets {"": d, "data": d, "code": 0} (most callers read the data under the hidden, empty key, some under
 * "data"); Drake Net gets d bare.
 * A route that is not in the data file answers 404.
 */
public final class LocalBackend {
    private static final String CASCADE = "/usr/share/opencv4/haarcascades/haarcascade_frontalface_default.xml";
    private static CascadeClassifier cascade;
    private final HttpServer server;
    private final File dataDir;
    private final File storeDir;
    private final JSONObject routes;
    private final JSONObject lists;
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final List<JSONObject> tasks = new ArrayList<>();
    private final List<JSONObject> works = new ArrayList<>();
    /** While set, answers wait (at most 10 s) until {@link #release()}: a device draws its first frame before a network answer. */
    private volatile java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(0);
    /** Every request seen, as "key body" (a file's as "GET path"), newest last. */
    public final List<String> requests = new ArrayList<>();

    public LocalBackend(File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.storeDir = Files.createTempDirectory("backend").toFile();
        try {
            JSONObject file = new JSONObject(new String(Files.readAllBytes(new File(dataDir, "backend.json").toPath()),
                    StandardCharsets.UTF_8));
            routes = file.getJSONObject("routes");
            lists = file.optJSONObject("lists") != null ? file.getJSONObject("lists") : new JSONObject();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    /** The data folder shipped beside this file, found from the working directory (repository root or a module). */
    public static File findDataDir() {
        for (String candidate : new String[]{"stubs/backend/data", "../stubs/backend/data"}) {
            File dir = new File(candidate);
            if (new File(dir, "backend.json").isFile()) return dir.getAbsoluteFile();
        }
        throw new IllegalStateException("stubs/backend/data not found from " + new File("").getAbsolutePath());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void hold() {
        held = new java.util.concurrent.CountDownLatch(1);
    }

    public void release() {
        held.countDown();
    }

    public synchronized List<JSONObject> works() {
        return new ArrayList<>(works);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            held.await(10, java.util.concurrent.TimeUnit.SECONDS);
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            String api = exchange.getRequestHeaders().getFirst("Api");
            String type = exchange.getRequestHeaders().getFirst("Net-Result-Type");
            String method = exchange.getRequestMethod();
            if (method.equals("PUT")) {
                synchronized (this) {
                    uploads.put(path, body);
                }
                exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
                send(exchange, 200, new byte[0], null);
            } else if (path.startsWith("/files/")) {
                synchronized (this) {
                    requests.add(method + " " + path);
                }
                File file = new File(path.startsWith("/files/made/") ? storeDir : new File(dataDir, "files"),
                        new File(path).getName());
                if (file.isFile()) send(exchange, 200, Files.readAllBytes(file.toPath()), null);
                else send(exchange, 404, new byte[0], null);
            } else if (path.equals("/tc")) {
                send(exchange, 200, faceDetection(body).getBytes(StandardCharsets.UTF_8), "application/json");
            } else if (api != null || type != null) {
                String key = api != null ? api : type;
                String text = new String(body, StandardCharsets.UTF_8);
                synchronized (this) {
                    requests.add(key + " " + text);
                }
                Object answer = answer(key, text);
                if (answer == null) {
                    send(exchange, 404, ("no route " + key).getBytes(StandardCharsets.UTF_8), null);
                } else {
                    String out = api != null ? new JSONObject().put("", answer).put("data", answer).put("code", 0).toString() : answer.toString();
                    send(exchange, 200, out.getBytes(StandardCharsets.UTF_8), "application/json");
                }
            } else if (method.equals("GET") && uploads.containsKey(path)) {
                send(exchange, 200, uploads.get(path), null);
            } else {
                send(exchange, 404, new byte[0], null);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (JSONException e) {
            send(exchange, 500, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            exchange.close();
        }
    }

    private synchronized Object answer(String key, String body) throws JSONException, IOException {
        JSONObject route = routes.optJSONObject(key + " " + body);
        if (route == null) route = routes.optJSONObject(key);
        if (route == null) return null;
        String kind = route.optString("kind", "data");
        Map<String, String> values = new LinkedHashMap<>();
        values.put("base", baseUrl());
        switch (kind) {
            case "task":
            case "submit": {
                JSONObject task = new JSONObject().put("id", String.valueOf(tasks.size() + 1)).put("request", body);
                tasks.add(task);
                values.put("taskId", task.getString("id"));
                if (kind.equals("submit")) break;
            }
            // fall through: a "task" is completed at once
            case "result": {
                if (tasks.isEmpty()) return null;
                JSONObject task = tasks.get(tasks.size() - 1);
                if (!task.has("result")) complete(task);
                values.put("taskId", task.getString("id"));
                values.put("result", task.getString("result"));
                values.put("resultBase64", task.getString("resultBase64"));
                break;
            }
            case "works":
                return new JSONArray(works);
            case "queue": {
                JSONArray queue = new JSONArray();
                for (JSONObject task : tasks) {
                    if (!task.has("result")) queue.put(new JSONObject().put("processId", task.getString("id")).put("status", 0));
                }
                return queue;
            }
            case "delete":
                java.util.Set<String> ids = new java.util.HashSet<>(java.util.Arrays.asList(
                        (route.has("data") ? arrayValues(body) : body).split("\\D+")));
                works.removeIf(work -> ids.contains(work.optString("id")));
                if (!route.has("data")) return new JSONObject();
                break;
            case "faces": {
                JSONObject found = detectFaces(new JSONObject(body).optString("Image"));
                JSONObject response = new JSONObject(route.getJSONObject("data").getJSONObject("Response").toString());
                String detail = response.getJSONArray("FaceDetailInfos").getJSONObject(0).toString();
                JSONArray faces = found.getJSONArray("FaceInfos");
                JSONArray details = new JSONArray();
                for (int i = 0; i < faces.length(); i++) details.put(new JSONObject(detail).put("FaceRect", faces.get(i)));
                return new JSONObject().put("Response", response.put("FaceDetailInfos", details)
                        .put("ImageWidth", found.get("ImageWidth")).put("ImageHeight", found.get("ImageHeight")));
            }
            default:
                break;
        }
        Object template = route.get("data");
        if (template instanceof String && ((String) template).startsWith("@")) {
            template = lists.get(((String) template).substring(1));
        }
        String data = template instanceof String ? JSONObject.quote((String) template) : template.toString();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            data = data.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        return new org.json.JSONTokener(data).nextValue();
    }

    /** The values of the JSON arrays in a JSON object body (ids sent as lists), as text. */
    private static String arrayValues(String body) {
        StringBuilder out = new StringBuilder();
        try {
            JSONObject json = new JSONObject(body);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                Object value = json.get(keys.next());
                if (value instanceof JSONArray) out.append(value).append(' ');
            }
        } catch (JSONException e) {
            return "";
        }
        return out.toString();
    }

    /** The result of a task: a copy of the user's upload that the task names (else the newest upload). */
    private void complete(JSONObject task) throws JSONException, IOException {
        String request = task.getString("request");
        String inputKey = null;
        boolean named = false;
        for (String key : uploads.keySet()) {
            boolean names = request.contains(key.substring(key.lastIndexOf('/') + 1));
            if (names || !named) inputKey = key;
            named |= names;
        }
        byte[] input = inputKey == null ? Files.readAllBytes(new File(dataDir, "files/face.png").toPath()) : uploads.get(inputKey);
        String name = "result" + task.getString("id") + (inputKey != null && inputKey.contains(".")
                ? inputKey.substring(inputKey.lastIndexOf('.')) : ".png");
        Files.write(new File(storeDir, name).toPath(), input);
        String url = baseUrl() + "/files/made/" + name;
        task.put("result", url).put("resultBase64", Base64.getEncoder().encodeToString(input));
        works.add(new JSONObject().put("id", works.size() + 1).put("processId", task.getString("id"))
                .put("thumbUrl", url).put("worksUrl", url).put("status", 1));
    }

    /** Tencent face-detection stand-in: the faces that OpenCV finds in the request's image, none when it can't be read. */
    private static String faceDetection(byte[] request) throws JSONException {
        JSONObject data = detectFaces(new JSONObject(new String(request, StandardCharsets.UTF_8)).optString("Image"));
        return new JSONObject().put("", data).put("Response", data).toString();
    }

    /**
     * The faces in a Base64 image, found by OpenCV's frontal-face Haar cascade (Debian's opencv-data): the image's
     * size and each face's X, Y, Width, Height in its pixels.
     */
    static synchronized JSONObject detectFaces(String base64) throws JSONException {
        if (cascade == null) {
            nu.pattern.OpenCV.loadLocally();
            cascade = new CascadeClassifier(CASCADE);
        }
        JSONArray faces = new JSONArray();
        Mat image;
        try {
            image = Imgcodecs.imdecode(new MatOfByte(Base64.getMimeDecoder().decode(base64)), Imgcodecs.IMREAD_GRAYSCALE);
        } catch (RuntimeException e) { // not Base64, or no bytes (OpenCV's CvException)
            image = new Mat();
        }
        if (!image.empty()) {
            MatOfRect found = new MatOfRect();
            cascade.detectMultiScale(image, found, 1.1, 5);
            for (Rect face : found.toArray()) {
                faces.put(new JSONObject().put("X", face.x).put("Y", face.y).put("Width", face.width).put("Height", face.height));
            }
        }
        return new JSONObject().put("ImageWidth", image.cols()).put("ImageHeight", image.rows()).put("FaceInfos", faces);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String contentType) throws IOException {
        if (contentType != null) exchange.getResponseHeaders().add("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
