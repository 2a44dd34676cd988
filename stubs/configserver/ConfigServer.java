/*
 * Stand-in for the app's config server, which can't be had here: it answers api/queryConfigByKey
 * with the record stored for the posted form field "key" in a properties file (key=JSON reply),
 * and an unknown key with code 404. Run it with:
 *   java stubs/configserver/ConfigServer.java PORT [stubs/configserver/configs.properties]
 */
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class ConfigServer {

    public static HttpServer start(int port, String recordsFile) throws IOException {
        Properties records = new Properties();
        try (FileReader reader = new FileReader(recordsFile, StandardCharsets.UTF_8)) {
            records.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/queryConfigByKey", exchange -> {
            String key = null;
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals("key")) {
                    key = URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
                }
            }
            String record = key == null ? null : records.getProperty(key);
            byte[] body = (record != null ? record : "{\"code\":404,\"msg\":\"unknown key\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String file = args.length > 1 ? args[1] : "stubs/configserver/configs.properties";
        start(Integer.parseInt(args[0]), file);
        System.out.println("config server on http://127.0.0.1:" + args[0] + "/ with " + file);
    }
}
