// Stand-in for the device reporting server (outside the app): keeps each report and answers with a record id.
package reporting;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the device reporting server (outside the app): takes each report POSTed to
 * /reports, keeps it in memory, prints its device and app fields and its signature list, and
 * answers with the report and its record holding a new id (1, 2, ...).
 * Run: java reporting.ReportingServer PORT
 */
public final class ReportingServer {

    public static final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Reporting server on port " + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/reports", ReportingServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonObject report = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject record = new JsonObject();
        synchronized (reports) {
            record.addProperty("id", reports.size() + 1);
            report.add("record", record);
            reports.add(report);
        }
        print(report);
        byte[] answer = gson.toJson(report).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static void print(JsonObject report) {
        StringBuilder text = new StringBuilder("Report #" + report.getAsJsonObject("record").get("id") + "\n");
        for (String part : new String[]{"deviceInfo", "appInfo"}) {
            JsonObject fields = report.getAsJsonObject(part);
            if (fields == null) continue;
            text.append(part).append(":\n");
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                if (!field.getKey().equals("signatures")) {
                    text.append("  ").append(field.getKey()).append(" = ").append(field.getValue()).append('\n');
                }
            }
        }
        JsonObject app = report.getAsJsonObject("appInfo");
        if (app != null && app.has("signatures")) {
            // The app sends its signature list as a JSON string.
            text.append("signatures:\n").append(gson.toJson(JsonParser.parseString(app.get("signatures").getAsString()))).append('\n');
        }
        System.out.println(text);
    }
}
