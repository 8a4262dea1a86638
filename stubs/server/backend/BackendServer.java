// Backend stand-in (the real server can't be had): the HTTP server on 127.0.0.1 serving /appService/v1 and /customerChat/v1 from an in-memory Store, uploaded files under /files, the terms pages under /h5, and the chat WebSocket server.
package backend;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

public final class BackendServer {
    private final HttpServer server;
    private final ChatSocketServer chat;
    private final Store store;

    private BackendServer(HttpServer server, ChatSocketServer chat, Store store) { this.server = server; this.chat = chat; this.store = store; }

    /** Starts on the given port (0 = a free one) with fresh state from seed.json; the chat sockets on port + 1 (or a free one). */
    public static BackendServer start(int port) {
        try {
            Store st = new Store();
            Router r = new Router(st);
            AuthApi.register(r);
            CatalogApi.register(r);
            CollectApi.register(r);
            StoreApi.register(r);
            ChatApi.register(r);
            RefundApi.register(r);
            CartApi.register(r);
            OrderApi.register(r);
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/appService/v1", r);
            s.createContext("/customerChat/v1", r);
            s.createContext("/files", ChatApi::file);
            s.createContext("/h5", AuthApi::h5);
            s.start();
            try {
                return new BackendServer(s, ChatSocketServer.open(st, port == 0 ? 0 : port + 1), st);
            } catch (UncheckedIOException busy) { s.stop(0); throw busy; }
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    /** ws://127.0.0.1:<port>: the shop inbox and the customer-service chat sockets. */
    public String chatUrl() { return "ws://127.0.0.1:" + chat.getPort(); }

    public void stop() { server.stop(0); chat.close(); }

    /** Marks the unpaid order(s) with this order code or cart order code paid, as a payment service would; false if none. */
    public boolean markPaid(String orderNo) { synchronized (store) { return OrderApi.markPaid(store, orderNo); } }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8585);
        System.out.println("Backend stand-in on " + s.baseUrl() + ", chat sockets on " + s.chatUrl());
        Thread.currentThread().join();
    }
}
