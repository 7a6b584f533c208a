// Stand-in for the app's backend (which this repository does not hold): part of stubs/server.
package com.rensatra.ics.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in for the app's backend: an HTTP server on 127.0.0.1 that answers the paths named by
 * the app's R.string.url_* resources (read from src/main/res/values/urls.xml) in the envelope
 * the app parses, working on an in-memory {@link Store}, and the files its data names
 * ({@link FileApi}). A path it does not serve gets HTTP 404 with the error envelope.
 *
 * <pre>
 *   StandInServer server = StandInServer.start(18080);
 *   server.store().findUser(Store.SEED_PHONE) ...
 *   server.stop();
 * </pre>
 */
public final class StandInServer {

    /** The port the app's server_base_url names. */
    public static final int DEFAULT_PORT = 18080;

    /** Answers one request; runs on the server's threads. */
    interface Handler {
        Reply handle(Request request);
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final UrlTable urls;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final FileApi files;
    private volatile boolean verbose = Boolean.getBoolean("standin.verbose");

    private StandInServer(int port, Store store, UrlTable urls) throws IOException {
        this.store = store;
        this.urls = urls;
        AccountApi accounts = new AccountApi(store);
        accounts.register(routes);
        new HomeApi(store, accounts).register(routes);
        new MessageApi(store, accounts).register(routes);
        RepairApi repairs = new RepairApi(store, accounts);
        repairs.register(routes);
        PaymentApi payments = new PaymentApi(store, accounts);
        payments.register(routes);
        new FeeApi(store, accounts, payments).register(routes);
        new ParkingApi(store, accounts, payments).register(routes);
        new SettingsApi(store, accounts, repairs).register(routes);
        new ShopApi(store, accounts, payments).register(routes);
        new AccessApi(store, accounts).register(routes);
        new VideoApi(store, accounts).register(routes);
        new CommunityApi(store, accounts).register(routes);
        new VenueApi(store, accounts, payments).register(routes);
        new ImsApi(store).register(routes);
        files = new FileApi(store);
        for (String name : routes.keySet()) {
            if (urls.path(name) == null) {
                throw new IllegalStateException("stand-in: " + name + " has no path in urls.xml");
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with a freshly seeded store. */
    public static StandInServer start(int port) {
        return start(port, new Store());
    }

    /** Starts a server on 127.0.0.1:port over the given store. */
    public static StandInServer start(int port, Store store) {
        try {
            StandInServer server = new StandInServer(port, store, UrlTable.load());
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in: cannot listen on 127.0.0.1:" + port, e);
        }
    }

    /** Stops listening and releases the port. */
    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The in-memory data: read what the app stored, or change what it will be served. */
    public Store store() {
        return store;
    }

    /** The paths the server answers, by url_* name. */
    public UrlTable urls() {
        return urls;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Prints each request and answer to stdout (also -Dstandin.verbose=true). */
    public StandInServer verbose(boolean on) {
        verbose = on;
        return this;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        try {
            Request request = new Request(exchange);
            line = request.toString();
            String name = urls.name(request.path);
            Handler handler = name == null ? null : routes.get(name);
            reply = handler == null ? files.serve(request) : handler.handle(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error("服务器内部错误: " + e);
        }
        if (verbose) {
            System.out.println("[stand-in] " + line + " -> " + reply.status() + " " + reply);
        }
        byte[] bytes = reply.bytes();
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        exchange.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in on 127.0.0.1:18080 (or the port given) until the process ends. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer server = start(port).verbose(true);
        System.out.println("[stand-in] backend stand-in on " + server.baseUrl()
                + "; resident " + Store.SEED_PHONE + " / " + Store.SEED_PASSWORD);
    }
}
