// Stands in for the app's backend (the GIF/video list API, its image and GIF files, and the Firebase
// Realtime Database node data_mbcp), which are not on this machine. It serves the files under the
// data folder (stubs/data, or the "standin.data" system property) on 127.0.0.1; unknown paths get 404.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StandInServer {

    public static final int DEFAULT_PORT = 8765;

    private static HttpServer server;

    /** Starts serving on 127.0.0.1:port; does nothing if already started. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        final File root = new File(System.getProperty("standin.data", "stubs/data")).getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
                    boolean found = file.isFile() && file.getPath().startsWith(root.getPath() + File.separator);
                    byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes("UTF-8");
                    exchange.getResponseHeaders().set("Content-Type", found ? contentType(file.getName()) : "text/plain");
                    if ("HEAD".equals(exchange.getRequestMethod())) {
                        exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
                        exchange.sendResponseHeaders(found ? 200 : 404, -1);
                    } else {
                        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
                        OutputStream out = exchange.getResponseBody();
                        out.write(body);
                        out.close();
                    }
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".gif")) {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    /** Runs the server until the process is stopped. Optional argument: the port. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/ serving " + System.getProperty("standin.data", "stubs/data"));
    }
}
