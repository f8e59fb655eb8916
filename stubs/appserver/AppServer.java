// Stand-in for the app's server (agreement list, version config, feedback): a small local HTTP server on
// the JDK's com.sun.net.httpserver. It serves from a data file (server-data.properties beside this file),
// records each posted feedback as one JSON line in a file, and answers in com.app.api.ApiResponse's shape
// {"code":..,"message":..,"data":..}, read and written with Gson.
// Start: java -cp <gson jar> stubs/appserver/AppServer.java [port] [dataFile] [feedbackFile] (README.md)
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public final class AppServer {
    public static final int DEFAULT_PORT = 8089;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer server;
    private final Path dataFile;
    private final Path feedbackFile;

    private AppServer(HttpServer server, Path dataFile, Path feedbackFile) {
        this.server = server;
        this.dataFile = dataFile;
        this.feedbackFile = feedbackFile;
    }

    /** Starts on the loopback address; port 0 takes a free port. */
    public static AppServer start(int port, Path dataFile, Path feedbackFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AppServer app = new AppServer(http, dataFile, feedbackFile);
        http.createContext("/api/", app::handle);
        http.start();
        return app;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for the app's base URL setting (system property app.api.baseUrl). */
    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String answer;
        try {
            Properties data = loadData();
            switch (path) {
                case "protocol/list":
                    answer = agreementList(data);
                    break;
                case "config/getConfig":
                    answer = config(data, field(body, "configKey"));
                    break;
                case "feedback/add":
                    answer = feedback(body);
                    break;
                default:
                    answer = response(404, "接口不存在", null);
            }
        } catch (IOException | RuntimeException e) {
            answer = response(500, "服务器错误: " + e.getMessage(), null);
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Read on every request, so a changed data file takes effect at once. */
    private Properties loadData() throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return p;
    }

    /** Every key agreement.N=url becomes {protocolType: N, protocolUrl: url}, ordered by N. */
    private static String agreementList(Properties data) {
        TreeMap<Integer, String> byType = new TreeMap<>();
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("agreement.")) {
                byType.put(Integer.parseInt(key.substring("agreement.".length())), data.getProperty(key));
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        byType.forEach((type, url) -> items.add(object("protocolType", type, "protocolUrl", url)));
        return response(200, "success", items);
    }

    /** config.KEY.status and config.KEY.value; the value is sent as a JSON string (configValue). */
    private static String config(Properties data, String key) {
        String value = key == null ? null : data.getProperty("config." + key + ".value");
        if (value == null) {
            return response(404, "配置不存在", null);
        }
        int code = Integer.parseInt(data.getProperty("config." + key + ".code", "200"));
        if (code != 200) {
            return response(code, data.getProperty("config." + key + ".message", "请求失败"), null);
        }
        int status = Integer.parseInt(data.getProperty("config." + key + ".status", "1"));
        return response(200, "success", object("configKey", key, "configValue", value, "status", status));
    }

    private String feedback(String body) throws IOException {
        String content = field(body, "content");
        if (content == null || content.trim().isEmpty()) {
            return response(400, "反馈内容不能为空", null);
        }
        Files.write(feedbackFile, (GSON.toJson(JsonParser.parseString(body)) + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return response(200, "success", "反馈成功");
    }

    private static String response(int code, String message, Object data) {
        return GSON.toJson(object("code", code, "message", message, "data", data));
    }

    /** A JSON object of the name/value pairs, in their order. */
    private static Map<String, Object> object(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    /** The string value of a top-level field of a JSON object; null when absent. */
    private static String field(String json, String name) {
        JsonElement body = JsonParser.parseString(json);
        JsonElement value = body.isJsonObject() ? body.getAsJsonObject().get(name) : null;
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/appserver/server-data.properties");
        Path feedback = Paths.get(args.length > 2 ? args[2] : "target/feedback.jsonl");
        if (feedback.getParent() != null) {
            Files.createDirectories(feedback.getParent());
        }
        AppServer app = start(port, data, feedback);
        System.out.println("App server at " + app.getBaseUrl() + " (data " + data + ", feedback -> " + feedback + ")");
    }
}
