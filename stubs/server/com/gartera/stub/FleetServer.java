package com.gartera.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * Stand-in for the app's fleet server: every https://<host>.example/index.php/api/<name> call, and the GETs on
 * www.vts-portal.example:3000 (get_vehicle_count, get_vehicle) and www.vehicleportal.example:8081 (get_vehicle_list),
 * and the live position feed (Feed, socket.io on ${stub.address}:3001).
 * HTTPS on ${stub.address} (default 127.0.0.1) ports 443, 3000 and 8081, one handler routing by path, host and port
 * ignored. Parameters come from the query string and the form-urlencoded or multipart body; replies are JSON.
 * Data: stubs/server/data.json (relative to the working directory, the project root), read once; what forms submit
 * is kept in memory for the run. Endpoints are registered by the area classes (Core, Trips, ...).
 *
 * Run: java -cp <test class path> -Dstub.address=127.0.0.1 com.gartera.stub.FleetServer target/tls/fleet.p12
 * (key store password changeit). It prints READY when listening and exits when its stdin closes.
 * Tests and the start command call startInChildJvm(): inside a Robolectric JVM the JDK's TLS server breaks.
 */
public final class FleetServer {

    static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();

    /** Starts the server in a child JVM, waits until it listens and forwards its output; destroy() stops it. */
    public static Process startInChildJvm() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder pb = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "-Dstub.address=" + System.getProperty("stub.address", "127.0.0.1"),
                FleetServer.class.getName(), System.getProperty("javax.net.ssl.trustStore"));
        pb.redirectErrorStream(true);
        final Process p = pb.start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        final BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
        String line;
        while ((line = out.readLine()) != null && !line.equals("READY")) {
            System.out.println("[fleet-server] " + line);
        }
        if (line == null) throw new IllegalStateException("fleet server exited: " + p.waitFor());
        Thread forward = new Thread(() -> {
            try {
                String l;
                while ((l = out.readLine()) != null) System.out.println("[fleet-server] " + l);
            } catch (IOException ignored) {
            }
        });
        forward.setDaemon(true);
        forward.start();
        return p;
    }

    public static void main(String[] args) throws Exception {
        Data.load(new File("stubs/server/data.json"));
        Core.register(ENDPOINTS);
        Trips.register(ENDPOINTS);
        Vehicles.register(ENDPOINTS);
        Hsd.register(ENDPOINTS);
        Reports.register(ENDPOINTS);
        Tyres.register(ENDPOINTS);
        Coal.register(ENDPOINTS);
        People.register(ENDPOINTS);
        DriverApp.register(ENDPOINTS);
        Vts.register(ENDPOINTS);

        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[0])) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);

        // connections are read on a pool, so a client that stalls holds up no other; endpoints run one at a time
        ExecutorService pool = Executors.newCachedThreadPool();
        String address = System.getProperty("stub.address", "127.0.0.1");
        for (int port : new int[]{443, 3000, 8081}) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress(address, port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ctx));
            server.createContext("/", FleetServer::handle);
            server.setExecutor(pool);
            server.start();
        }
        Feed.start(address, 3001);
        System.out.println("READY");
        System.out.flush();
        while (System.in.read() != -1) { /* run until the parent closes our stdin or dies */ }
        System.exit(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith("/index.php/api/") ? path.substring("/index.php/api/".length()) : path.substring(1);
        Endpoint endpoint = ENDPOINTS.get(name);
        int status = 200;
        String reply;
        try {
            if (endpoint == null) {
                status = 404;
                reply = Core.failed("unknown endpoint " + name).toString();
            } else {
                Map<String, String> params = params(exchange);
                synchronized (FleetServer.class) {
                    reply = endpoint.answer(params).toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = "{\"message\":\"failed\",\"error\":" + JSONObject.quote(e.toString()) + "}";
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    /** Query string and body parameters; multipart file parts are left out. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        addUrlEncoded(params, exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null) return params;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            addUrlEncoded(params, new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            // ISO-8859-1 keeps one char per byte, so text parts can be turned back into their UTF-8 bytes
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = part.substring(0, split);
                if (headers.contains("filename=")) continue;
                int n = headers.indexOf("name=\"") + "name=\"".length();
                String value = part.substring(split + 4, part.length() - 2);   // part ends with CRLF
                params.put(headers.substring(n, headers.indexOf('"', n)),
                        new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void addUrlEncoded(Map<String, String> params, String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
