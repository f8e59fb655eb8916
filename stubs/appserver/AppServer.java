// Stand-in for the app's server (agreement list, version config, feedback): a small local HTTP server on
// the JDK's com.sun.net.httpserver. It serves from a data file (server-data.properties beside this file),
// records each posted feedback as one JSON line in a file, and answers in com.app.api.ApiResponse's shape
// {"code":..,"message":..,"data":..}. Start: java stubs/appserver/AppServer.java [port] [dataFile] [feedbackFile]
package appserver;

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
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppServer {
    public static final int DEFAULT_PORT = 8089;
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
                    answer = response(404, "接口不存在", "null");
            }
        } catch (IOException | RuntimeException e) {
            answer = response(500, "服务器错误: " + e.getMessage(), "null");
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
        List<String> items = new ArrayList<>();
        byType.forEach((type, url) -> items.add("{\"protocolType\":" + type + ",\"protocolUrl\":" + quote(url) + "}"));
        return response(200, "success", "[" + String.join(",", items) + "]");
    }

    /** config.KEY.status and config.KEY.value; the value is sent as a JSON string (configValue). */
    private static String config(Properties data, String key) {
        String value = key == null ? null : data.getProperty("config." + key + ".value");
        if (value == null) {
            return response(404, "配置不存在", "null");
        }
        int code = Integer.parseInt(data.getProperty("config." + key + ".code", "200"));
        if (code != 200) {
            return response(code, data.getProperty("config." + key + ".message", "请求失败"), "null");
        }
        String status = data.getProperty("config." + key + ".status", "1");
        return response(200, "success", "{\"configKey\":" + quote(key) + ",\"configValue\":" + quote(value)
                + ",\"status\":" + Integer.parseInt(status) + "}");
    }

    private String feedback(String body) throws IOException {
        String content = field(body, "content");
        if (content == null || content.trim().isEmpty()) {
            return response(400, "反馈内容不能为空", "null");
        }
        Files.write(feedbackFile, (body.replace("\n", " ") + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return response(200, "success", quote("反馈成功"));
    }

    private static String response(int code, String message, String dataJson) {
        return "{\"code\":" + code + ",\"message\":" + quote(message) + ",\"data\":" + dataJson + "}";
    }

    /** The string value of a top-level field of a flat JSON object, unescaped; null when absent. */
    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find()) {
            return null;
        }
        String raw = m.group(1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            char n = raw.charAt(++i);
            switch (n) {
                case 'n': sb.append('\n'); break;
                case 't': sb.append('\t'); break;
                case 'r': sb.append('\r'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'u': sb.append((char) Integer.parseInt(raw.substring(i + 1, i + 5), 16)); i += 4; break;
                default: sb.append(n);
            }
        }
        return sb.toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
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
