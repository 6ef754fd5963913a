/*
 * Stand-in for the remote servers the code calls (the manga website, the cloud page lists, the remap,
 * consent and tracking services), which can't be reached here: one small HTTP server on 127.0.0.1 at
 * a free port. Each stand-in registers its paths; record() gives a plain endpoint that keeps what it
 * receives so a run can read it back.
 */
package localserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class LocalServer {

    /** One request as an endpoint received it. */
    public static class Received {
        public final String method;
        public final Headers headers;
        public final byte[] body;

        Received(String method, Headers headers, byte[] body) {
            this.method = method;
            this.headers = headers;
            this.body = body;
        }
    }

    private final HttpServer server;

    private LocalServer(HttpServer server) {
        this.server = server;
    }

    public static LocalServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return new LocalServer(server);
    }

    /** The address to put in the settings, without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void handle(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    /** Answers every request under path with status and reply, keeping what was received. */
    public List<Received> record(String path, int status, byte[] reply) {
        List<Received> received = new CopyOnWriteArrayList<>();
        handle(path, exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received.add(new Received(exchange.getRequestMethod(), exchange.getRequestHeaders(), in.readAllBytes()));
            }
            // A length of -1 tells the JDK server that no body follows, so an empty reply goes out
            // with no content.
            exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        return received;
    }

    public void stop() {
        server.stop(0);
    }
}
