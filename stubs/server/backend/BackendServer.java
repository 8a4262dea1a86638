// Backend stand-in (the real server can't be had): the HTTP server on 127.0.0.1 serving /appService/v1 and /customerChat/v1 from an in-memory Store.
package backend;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

public final class BackendServer {
    private final HttpServer server;

    private BackendServer(HttpServer server) { this.server = server; }

    /** Starts on the given port (0 = a free one) with fresh state from seed.json. */
    public static BackendServer start(int port) {
        try {
            Router r = new Router(new Store());
            AuthApi.register(r);
            CatalogApi.register(r);
            CollectApi.register(r);
            StoreApi.register(r);
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/appService/v1", r);
            s.createContext("/customerChat/v1", r);
            s.start();
            return new BackendServer(s);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8585);
        System.out.println("Backend stand-in on " + s.baseUrl());
        Thread.currentThread().join();
    }
}
