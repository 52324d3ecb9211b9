/*
 * Stand-in for the app's own backend (and for the text-check service it calls), used by tests and
 * the launcher only; it is not part of the app. One loopback socket acts as an HTTP proxy: plain
 * requests (absolute URI) are relayed to an internal HttpServer, CONNECT host:443 is answered with
 * "200 Connection established" and relayed to an internal HttpsServer. Both hand requests to
 * Backend, which computes every answer from stub-data.json and what was sent.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    private static final char[] PASSWORD = "changeit".toCharArray();

    private final Backend backend = new Backend();
    private final ServerSocket front;
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService handlers = Executors.newFixedThreadPool(8, daemon("stub-handler"));
    private final ThreadPoolExecutor relays = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), daemon("stub-relay"));
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private volatile boolean running = true;

    /** Starts the server on a free port of 127.0.0.1. */
    public static StubServer start() {
        try {
            return new StubServer();
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    private StubServer() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(handlers);
        http.start();
        String keyStore = System.getProperty("stub.keystore");
        if (keyStore != null && !keyStore.isEmpty()) {
            https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore)));
            https.createContext("/", this::handle);
            https.setExecutor(handlers);
            https.start();
        } else {
            https = null;
        }
        front = new ServerSocket(0, 50, loopback);
        Thread acceptor = daemon("stub-proxy").newThread(this::acceptLoop);
        acceptor.start();
    }

    public int port() {
        return front.getLocalPort();
    }

    /** Routes this JVM's http:// and https:// traffic through the server and trusts its key store. */
    public void useAsProxy() {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        String keyStore = System.getProperty("stub.keystore");
        if (keyStore != null && !keyStore.isEmpty()) {
            System.setProperty("javax.net.ssl.trustStore", keyStore);
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
    }

    public void stop() {
        running = false;
        close(front);
        for (Socket s : open) {
            close(s);
        }
        http.stop(0);
        if (https != null) {
            https.stop(0);
        }
        relays.shutdownNow();
        handlers.shutdownNow();
    }

    private static SSLContext sslContext(String path) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        // The JDK's TLS reads its table of curves once per JVM, through the first security
        // provider; Robolectric's Conscrypt, put first, can't describe all of them. Read it with
        // Conscrypt set aside.
        Provider first = Security.getProviders()[0];
        boolean conscrypt = first.getName().startsWith("Conscrypt");
        if (conscrypt) {
            Security.removeProvider(first.getName());
        }
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            context.createSSLEngine();
            return context;
        } finally {
            if (conscrypt) {
                Security.insertProviderAt(first, 1);
            }
        }
    }

    // ---- proxy front ----

    private void acceptLoop() {
        while (running) {
            Socket client;
            try {
                client = front.accept();
            } catch (IOException e) {
                return;
            }
            open.add(client);
            try {
                relays.execute(() -> proxy(client));
            } catch (RejectedExecutionException e) {
                close(client);
            }
        }
    }

    private void proxy(Socket client) {
        Socket target = null;
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            byte[] head = readHead(in);
            if (head == null) {
                return;
            }
            String line = new String(head, StandardCharsets.ISO_8859_1);
            line = line.substring(0, line.indexOf('\r'));
            OutputStream out = client.getOutputStream();
            boolean connect = line.regionMatches(true, 0, "CONNECT ", 0, 8);
            if (connect && https == null) {
                out.write("HTTP/1.1 502 No key store (stub.keystore unset)\r\nContent-Length: 0\r\n\r\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                return;
            }
            // The host and port named in the request line play no part here: every CONNECT is
            // joined to the internal HttpsServer and every other request to the internal
            // HttpServer, unlike an HTTP proxy, which opens a connection to the host the request
            // names.
            int port = connect ? https.getAddress().getPort() : http.getAddress().getPort();
            target = new Socket(InetAddress.getByName("127.0.0.1"), port);
            open.add(target);
            if (connect) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            } else {
                target.getOutputStream().write(head);
            }
            final Socket t = target;
            relays.execute(() -> pump(t, client));
            pump(in, target);
        } catch (IOException | RejectedExecutionException e) {
            // connection dropped: both ends are closed below
        } finally {
            close(client);
            close(target);
        }
    }

    /** Reads up to and including the blank line that ends a request head. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int state = 0;
        while (state < 4) {
            int b = in.read();
            if (b < 0 || head.size() > 65536) {
                return null;
            }
            head.write(b);
            state = (b == '\r' && (state == 0 || state == 2)) || (b == '\n' && (state == 1 || state == 3))
                    ? state + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toByteArray();
    }

    private void pump(Socket from, Socket to) {
        try {
            pump(from.getInputStream(), to);
        } catch (IOException e) {
            // closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void pump(InputStream in, Socket to) throws IOException {
        OutputStream out = to.getOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) >= 0) {
            out.write(buf, 0, n);
            out.flush();
        }
    }

    private void close(java.io.Closeable c) {
        if (c == null) {
            return;
        }
        if (c instanceof Socket) {
            open.remove(c);
        }
        try {
            c.close();
        } catch (IOException e) {
            // already closed
        }
    }

    // ---- HTTP handling ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/media/")) {
                byte[] data = backend.media(path.substring("/media/".length()));
                if (data == null) {
                    send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(path), data);
                }
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            List<Backend.Upload> files = new ArrayList<>();
            parseQuery(uri.getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type, params, files);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            int app = path.lastIndexOf("/app/");
            String endpoint = app >= 0 ? path.substring(app + 5) : path.substring(1);
            String token = ex.getRequestHeaders().getFirst("token");
            if (token == null) {
                token = params.get("token");
            }
            String json = backend.call(endpoint, params, files, token);
            send(ex, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".wav")) return "audio/wav";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".m4a")) return "audio/mp4";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".json")) return "application/json";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) >= 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> params, List<Backend.Upload> files) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                String partType = "application/octet-stream";
                for (String h : headers.split("\r\n")) {
                    if (h.toLowerCase().startsWith("content-type:")) {
                        partType = h.substring(13).trim();
                    }
                }
                files.add(new Backend.Upload(name, fileName, partType, data));
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        for (String h : headers.split("\r\n")) {
            if (!h.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String p : h.split(";")) {
                p = p.trim();
                if (p.startsWith(key + "=")) {
                    return p.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        AtomicInteger n = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, name + "-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }
}
