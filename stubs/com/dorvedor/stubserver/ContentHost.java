/* Stand-in for the raw-content host (raw.githubusercontent.com) the app reads from: the discover feed's category
 * JSON and the images its URLs name (RettofitUtils), and the VIP prices (PriceService). A JDK HttpServer on
 * 127.0.0.1 that answers GET /<path> with the file <root>/<path> (404 when there is none). In a .json file,
 * "{host}" becomes this server's own address as the request names it (Host header), so the feed's image URLs lead
 * back here. The files it holds are under content/ next to this class (the default root).
 * Start: java -cp target/classes com.dorvedor.stubserver.ContentHost <port> [root] */
package com.dorvedor.stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ContentHost {

    public static final String DEFAULT_ROOT = "stubs/com/dorvedor/stubserver/content";

    /** Serves the files under root on 127.0.0.1:port (0: a free port; see getAddress()). */
    public static HttpServer start(int port, final File root) throws IOException {
        // Serves plain HTTP on the loopback address, while raw.githubusercontent.com answers over
        // HTTPS.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(root, path);
            byte[] body;
            if (path.contains("..") || !file.isFile()) {
                body = ("not found: " + path).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(404, body.length);
            } else {
                body = Files.readAllBytes(file.toPath());
                String type = "text/plain; charset=utf-8";
                if (path.endsWith(".json")) {
                    type = "application/json; charset=utf-8";
                    // raw.githubusercontent.com returns a file's bytes unchanged, whereas here
                    // every "{host}" in a .json file is replaced before sending.
                    body = new String(body, StandardCharsets.UTF_8)
                            .replace("{host}", "http://" + exchange.getRequestHeaders().getFirst("Host"))
                            .getBytes(StandardCharsets.UTF_8);
                } else if (path.endsWith(".png")) {
                    type = "image/png";
                } else if (path.endsWith(".jpg")) {
                    type = "image/jpeg";
                }
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(200, body.length);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        File root = new File(args.length > 1 ? args[1] : DEFAULT_ROOT);
        HttpServer server = start(Integer.parseInt(args[0]), root);
        System.out.println("Content host on http://127.0.0.1:" + server.getAddress().getPort() + " serving " + root);
    }
}
