/*
 * Stand-in, not the real thing: the ADX report server. A small HTTP server on this machine that
 * prints each report it receives and keeps it for whoever takes it; the setting's "report"
 * address points at it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class ReportServer {

    public final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
    private final HttpServer server;

    /** Listens on a free port of the loopback address. */
    public ReportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String report;
                try (InputStream in = exchange.getRequestBody()) {
                    report = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                System.out.println("report server got: " + report);
                reports.add(report);
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
    }

    public void stop() {
        server.stop(0);
    }
}
