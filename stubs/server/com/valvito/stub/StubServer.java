/*
 * Stand-in for the backend servers the app calls (they can't be had here). One JDK HttpServer on port 80
 * and one HttpsServer on 443 (certificate from build/stub-cert.sh) serve every host of stubs/hosts; each
 * area of the app registers its endpoints in its own class (listed in start()), keeping its state in memory
 * and computing every answer from the request and that state.
 */
package com.valvito.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** One endpoint: answers a request. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static boolean started;

    private StubServer() {
    }

    /** Starts both ports once per JVM, with every area's endpoints. */
    public static synchronized void start() {
        if (!started) {
            // each area of the app registers its endpoints here
            NewApi.register();
            AccountApi.register();
            OldApi.register();
            OldCardApi.register();
            OldPayApi.register();
            LibApi.register();
            BraceletApi.register();
            BraceletDeviceApi.register();
            JsyktApi.register();
            started = true;
        }
        // Robolectric loads these classes once per sandbox: the ports, bound by the first, are kept in the
        // JVM's system properties, and each sandbox that starts the server points them at its own
        // endpoints and state
        Object[] running = (Object[]) System.getProperties().get("stub.servers");
        try {
            if (running == null) {
                running = new Object[]{listen(Integer.getInteger("stub.http.port", 80), false),
                        listen(Integer.getInteger("stub.https.port", 443), true)};
                System.getProperties().put("stub.servers", running);
            } else if (System.getProperties().get("stub.owner") != StubServer.class) {
                for (Object server : running) {
                    ((HttpServer) server).removeContext("/");
                    ((HttpServer) server).createContext("/", StubServer::dispatch);
                }
            }
            System.getProperties().put("stub.owner", StubServer.class);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server cannot start", e);
        }
    }

    /** Registers an endpoint for a path on any host ({@code host} null) or on one host. */
    public static void route(String host, String path, Handler handler) {
        ROUTES.put((host == null ? "*" : host) + " " + path, handler);
    }

    private static HttpServer listen(int port, boolean https) throws Exception {
        HttpServer server;
        if (https) {
            HttpsServer s = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.ip", "127.0.0.1"), port), 50);
            s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            server = s;
        } else {
            server = HttpServer.create(new InetSocketAddress(System.getProperty("stub.ip", "127.0.0.1"), port), 50);
        }
        server.createContext("/", StubServer::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-keystore.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void dispatch(HttpExchange ex) {
        Response response;
        try {
            Request request = new Request(ex);
            Handler h = ROUTES.get(request.host + " " + request.path);
            if (h == null) {
                h = ROUTES.get("* " + request.path);
            }
            // a path registered as ".../*" answers every path below it (path parameters)
            for (int i = request.path.lastIndexOf('/'); h == null && i > 0; i = request.path.lastIndexOf('/', i - 1)) {
                String below = request.path.substring(0, i) + "/*";
                h = ROUTES.containsKey(request.host + " " + below) ? ROUTES.get(request.host + " " + below) : ROUTES.get("* " + below);
            }
            if (h == null) {
                System.out.println("[stub] 404 " + request.method + " " + request.host + request.path);
                response = Response.text(404, "not found: " + request.path);
            } else {
                response = h.handle(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.text(500, String.valueOf(e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", response.contentType);
            for (Map.Entry<String, String> e : response.headers.entrySet()) {
                ex.getResponseHeaders().set(e.getKey(), e.getValue());
            }
            ex.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(response.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /** A request as the handlers read it: method, host, path, query and form parameters, headers, body. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final byte[] body;
        private final HttpExchange exchange;

        Request(HttpExchange ex) throws Exception {
            exchange = ex;
            method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            path = ex.getRequestURI().getPath();
            query = parseForm(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
            }
            body = bytes.toByteArray();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public List<String> headers(String name) {
            return exchange.getRequestHeaders().get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Query parameters, then url-encoded form fields of the body. */
        public Map<String, String> params() {
            Map<String, String> all = new LinkedHashMap<>(query);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                all.putAll(parseForm(bodyText()));
            }
            return all;
        }
    }

    /** An answer: status, content type, headers and body. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(int status, String text) {
            return new Response(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                map.put(k, v);
            } catch (Exception ignored) {
                // a malformed pair is left out
            }
        }
        return map;
    }
}
