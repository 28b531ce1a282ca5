// Stand-in for the app's backend server: a small local HTTP server (JDK com.sun.net.httpserver) that keeps what the app sends.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
 * <li>{@code POST /tc}: the Tencent Cloud face API stand-in (one face over the middle of the image, none when the image cannot be read);</li>
 * <li>any other {@code PUT} is an Aliyun OSS upload (path style): the bytes are kept under the path and served back by GET.</li>
 * </ul>
 * What each route answers comes from {@code data/backend.json}: {@code "routes": {"<Api or result type>": {"kind": k, "data": d}}}.
 * Kinds: {@code data} answers d ("@name" stands for the list "name" of the file's "lists"); {@code submit} keeps the
 * request as a task and answers d; {@code result} completes the newest task with a result made from the user's own
 * upload (a copy of it), keeps it as a work and answers d; {@code task} does both at once;
 * {@code works} answers the works kept so far; {@code queue} the tasks not completed yet; {@code delete} removes the
 * works whose ids the request names (with d: the ids in the body's JSON arrays, and answers d).
 * A route named "&lt;key&gt; &lt;body&gt;" answers that exact request body before the route of the key alone.
 * In d, {base} is this server's URL, {taskId} the task's id, {result} the result's URL, {resultBase64} its bytes in Base64.
 * The JSON layer gets {"": d, "data": d, "code": 0} (most callers read the data under the hidden, empty key, some under
 * "data"); Drake Net gets d bare.
 * A route that is not in the data file answers 404.
 */
public final class LocalBackend {
    private final HttpServer server;
    private final File dataDir;
    private final File storeDir;
    private final JSONObject routes;
    private final JSONObject lists;
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final List<JSONObject> tasks = new ArrayList<>();
    private final List<JSONObject> works = new ArrayList<>();
    /** Every request seen, as "key body", newest last. */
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

    public synchronized List<JSONObject> works() {
        return new ArrayList<>(works);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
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
        for (String key : uploads.keySet()) {
            if (inputKey == null || request.contains(key.substring(key.lastIndexOf('/') + 1))) inputKey = key;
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

    /** Tencent face-detection stand-in: one face over the middle of a 400x400 image, none when the request's image can't be read. */
    private static String faceDetection(byte[] request) throws JSONException {
        JSONObject face = new JSONObject().put("X", 100).put("Y", 100).put("Width", 200).put("Height", 200);
        JSONArray faces = new JSONArray();
        if (isImage(new JSONObject(new String(request, StandardCharsets.UTF_8)).optString("Image"))) faces.put(face);
        JSONObject data = new JSONObject().put("ImageWidth", 400).put("ImageHeight", 400)
                .put("FaceInfos", faces);
        return new JSONObject().put("", data).put("Response", data).toString();
    }

    private static boolean isImage(String base64) {
        try {
            return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(Base64.getMimeDecoder().decode(base64))) != null;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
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
