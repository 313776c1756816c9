/*
 * Answers every HTTP and HTTPS request on loopback from a catalogue held in memory. One handler
 * parses each request into a Req, picks a Route while holding the lock on the catalogue, and turns
 * the Route's result into a Reply; media answers are cut to a byte range when one is asked for.
 * SdkApi and AppApi register the routes before the listeners start. start() stores the bound ports
 * in system properties, and the Redirect socket implementation reads them on every connect to send
 * outside connections here. A separate websocket server keeps the latest TV connection so that
 * phone commands can be sent to it.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketImpl;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for every server the program calls, none of which can be had: the player SDK's catalogue,
 * lyric, KTV, user, history and purchase APIs and its ack gateway; the app's own backend (home, settings,
 * login, VIP billing), ads, upgrade, activities, statistics and log upload. One in-process HTTP and
 * HTTPS server on 127.0.0.1 (free ports). Every answer is computed from the catalogue file
 * (stubs/catalogue.json): search filters it, lists page it, ids look it up; favourites, history, logins
 * and orders are kept in memory. Images (plain PNGs) and audio (WAV tones) are made at run time.
 * A login QR code is confirmed only by {@link #confirmLogin}; orders stay unpaid unless
 * {@link #setOrderPaid} is called.
 * <p>
 * The KTV phone channel (the SDK's websocket {@code <sso>/wxa/channel}) is a relay that passes the
 * phone's commands to the TV: its stand-in is a websocket server (okhttp's MockWebServer) on its own
 * loopback port, where this server sends the channel's requests. It keeps the TV's latest connection
 * and sends a command only when a test calls {@link #phoneCommand}.
 * <p>
 * How the code's hosts reach it: the JVM runs with -Djdk.net.hosts.file=stubs/hosts (all names the code
 * calls resolve to 127.0.0.1) and {@link #start} installs a socket factory that sends every outgoing
 * connection that is not loopback-to-another-port (so every 203.0.113.x address, every port 80 and 443)
 * here; port 443 lands on the TLS listener, whose certificate the JVM is told to trust. See the
 * README's stubs section.
 */
public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final String STORE_PASS = "stubs-pass";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final HttpServer http;
    private final HttpsServer https;
    final Catalogue catalogue;
    private final Map<String, Route> sdk = new LinkedHashMap<>();
    private final Map<String, Route> app = new LinkedHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final MockWebServer channel = new MockWebServer();
    private volatile WebSocket tv;

    /** One endpoint: computes the answer (a JsonElement, a byte[] with its type, or a Reply). */
    interface Route {
        Object answer(Req req) throws Exception;
    }

    /** A request as the routes see it: the body's JSON or form fields, the query and the caller. */
    static final class Req {
        final String method;
        final String host;
        final String path;
        final Map<String, String> query;
        final JsonObject body;
        final byte[] raw;
        /** The Host header as sent (with its port, if any). */
        final String hostHeader;

        Req(String method, String hostHeader, String path, Map<String, String> query, JsonObject body, byte[] raw) {
            this.method = method;
            this.hostHeader = hostHeader;
            this.host = hostHeader.replaceAll(":\\d+$", "");
            this.path = path;
            this.query = query;
            this.body = body;
            this.raw = raw;
        }

        /** A parameter from the body, else from the query; "" when absent. */
        String str(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            String q = query.get(key);
            return q == null ? "" : q;
        }

        int num(String key, int def) {
            try {
                String s = str(key);
                return s.isEmpty() ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A full answer: status, content type and bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private StubServer(Catalogue catalogue) throws Exception {
        this.catalogue = catalogue;
        SdkApi.register(this);
        AppApi.register(this);
        // The JVM keeps the ports of its first server: a URL a test or a cached client made with them
        // reaches whichever server runs now. One still running (another test class's) is told to stop.
        int httpPort = Integer.getInteger("stubs.http.port", 0);
        int httpsPort = Integer.getInteger("stubs.https.port", 0);
        if (httpPort != 0) {
            stopRunning(httpPort);
        }
        http = (HttpServer) bind(false, httpPort);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(daemon()));
        https = (HttpsServer) bind(true, httpsPort);
        https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        https.createContext("/", this::handle);
        https.setExecutor(Executors.newCachedThreadPool(daemon()));
        http.start();
        https.start();
        channel.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket socket, Response response) {
                        tv = socket;
                    }
                });
            }
        });
        // its lines for every connection would crowd the start command's screens
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        channel.start(InetAddress.getLoopbackAddress(), 0);
    }

    private static Object bind(boolean tls, int port) throws Exception {
        InetSocketAddress at = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        for (int i = 0; ; i++) {
            try {
                return tls ? HttpsServer.create(at, 0) : HttpServer.create(at, 0);
            } catch (BindException e) {
                if (i == 100) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    private static void stopRunning(int port) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/__stubs/stop").openConnection();
            c.getResponseCode();
            c.disconnect();
        } catch (IOException nothingRuns) {
            // the port is free
        }
    }

    /** Starts the server on the catalogue stubs/catalogue.json (or -Dstubs.catalogue) and points all hosts at it. */
    public static StubServer start() throws Exception {
        return start(Paths.get(System.getProperty("stubs.catalogue", "stubs/catalogue.json")));
    }

    public static synchronized StubServer start(Path catalogue) throws Exception {
        StubServer server = new StubServer(new Catalogue(JsonParser.parseString(
                new String(Files.readAllBytes(catalogue), StandardCharsets.UTF_8)).getAsJsonObject()));
        System.setProperty("stubs.http.port", String.valueOf(server.httpPort()));
        System.setProperty("stubs.https.port", String.valueOf(server.httpsPort()));
        isolate();
        if (System.getProperty("jdk.net.hosts.file") == null) {
            System.err.println("[stubs] -Djdk.net.hosts.file=stubs/hosts is not set: host names won't resolve");
        }
        return server;
    }

    /**
     * Sends every outgoing connection that is not loopback-to-another-port to the stand-in's ports
     * (refused while none runs), so nothing ever reaches the code's real addresses. Once per JVM;
     * start() does it, and stubs.Isolation does it for a whole test run.
     */
    public static void isolate() {
        try {
            Socket.setSocketImplFactory(Redirect::new);
        } catch (SocketException alreadySet) {
            // installed earlier in this JVM; it reads the ports on every connect
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops both listeners; connections still go to the (now closed) ports, never elsewhere. */
    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            channel.shutdown();
        } catch (IOException ignored) {
            // already down
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    /** Confirms a login QR code as if a phone had scanned it; null takes the latest code handed out. */
    public String confirmLogin(String ticket) {
        return catalogue.confirmLogin(ticket);
    }

    /** Marks an order paid (null: the latest order); only a test's own call does this. */
    public String setOrderPaid(String orderCode) {
        return catalogue.setOrderPaid(orderCode);
    }

    /** From now on the upgrade call offers the catalogue's newer version and serves its package. */
    public void offerUpgrade() {
        catalogue.upgradeOffered = true;
    }

    /**
     * Sends the KTV screen a command as the bound phone does over the channel: {"cmd": cmd}, with
     * "acc" the catalogue's accompaniment accId when one is given. False while no TV has opened it.
     */
    public boolean phoneCommand(String cmd, String accId) {
        JsonObject o = new JsonObject();
        o.addProperty("cmd", cmd);
        if (accId != null) {
            synchronized (catalogue) {
                o.add("acc", catalogue.acc(accId, null));
            }
        }
        WebSocket socket = tv;
        return socket != null && socket.send(GSON.toJson(o));
    }

    /** "METHOD host/path status" of every request answered so far. */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    void sdk(String path, Route route) {
        sdk.put(path, route);
    }

    void app(String path, Route route) {
        app.put(path, route);
    }

    private void handle(HttpExchange ex) throws IOException {
        String hostHeader = ex.getRequestHeaders().getFirst("Host");
        String host = hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "");
        String path = ex.getRequestURI().getRawPath();
        if (path.endsWith("/wxa/channel")) {
            // the KTV phone channel is a websocket: its relay listens on a port of its own
            ex.getResponseHeaders().set("Location", "http://127.0.0.1:" + channel.getPort() + ex.getRequestURI());
            log.add(ex.getRequestMethod() + " " + host + path + " 307");
            ex.sendResponseHeaders(307, -1);
            ex.close();
            return;
        }
        Reply reply;
        try {
            byte[] raw = readAll(ex.getRequestBody());
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            Req req = new Req(ex.getRequestMethod(), hostHeader == null ? "" : hostHeader, path, query, body(raw, ex), raw);
            synchronized (catalogue) {
                // one request at a time: the answers read and change the same lists
                reply = toReply(dispatch(req));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        log.add(ex.getRequestMethod() + " " + host + path + " " + reply.status);
        if (reply.status == 404) {
            System.err.println("[stubs] no answer for " + ex.getRequestMethod() + " " + host + path);
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = RANGE.matcher(range == null ? "" : range);
        if (reply.status == 200 && !reply.type.startsWith("application/json") && m.matches() && reply.bytes.length > 0) {
            // a part of a media file, as downloaders resume them
            int n = reply.bytes.length;
            int from = m.group(1).isEmpty() ? Math.max(0, n - Integer.parseInt(m.group(2))) : Integer.parseInt(m.group(1));
            int to = m.group(1).isEmpty() || m.group(2).isEmpty() ? n - 1 : Math.min(n - 1, Integer.parseInt(m.group(2)));
            if (from >= n) {
                reply = new Reply(416, reply.type, new byte[0]);
                ex.getResponseHeaders().set("Content-Range", "bytes */" + n);
            } else {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + n);
                reply = new Reply(206, reply.type, Arrays.copyOfRange(reply.bytes, from, to + 1));
            }
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head || reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(reply.bytes);
            }
        }
    }

    /**
     * Admin calls, media, then the SDK's /v2/ API on its hosts, then the app's routes: "@host/path" is
     * that URL, "@host/*" all of a host, any other key a path suffix; the longest key wins.
     */
    private Object dispatch(Req req) throws Exception {
        String path = req.path;
        if (path.startsWith("/__stubs/")) {
            return admin(req);
        }
        if (req.host.equals("media.example")) {
            return Media.answer(catalogue, path);
        }
        if (path.startsWith("/v2/") && !req.host.equals("api.example")) {
            Route r = sdk.get(path.substring(4));
            if (r != null) {
                return r.answer(req);
            }
        }
        Route best = null;
        int bestLen = -1;
        for (Map.Entry<String, Route> e : app.entrySet()) {
            String key = e.getKey();
            boolean match = key.endsWith("/*") ? (req.host + path).startsWith(key.substring(1, key.length() - 1))
                    : key.startsWith("@") ? (req.host + path).equals(key.substring(1))
                    : path.equals("/" + key) || path.endsWith("/" + key);
            if (match && key.length() > bestLen) {
                best = e.getValue();
                bestLen = key.length();
            }
        }
        if (best != null) {
            return best.answer(req);
        }
        return new Reply(404, "application/json", "{\"status\":0,\"error_code\":404,\"error_msg\":\"no such endpoint\"}"
                .getBytes(StandardCharsets.UTF_8));
    }

    private Object admin(Req req) {
        JsonObject o = new JsonObject();
        switch (req.path) {
            case "/__stubs/login/confirm":
                o.addProperty("ticket", confirmLogin(req.str("ticket").isEmpty() ? null : req.str("ticket")));
                return o;
            case "/__stubs/order/paid":
                o.addProperty("order", setOrderPaid(req.str("order").isEmpty() ? null : req.str("order")));
                return o;
            case "/__stubs/upgrade/offer":
                offerUpgrade();
                return o;
            case "/__stubs/stop":
                Thread t = new Thread(this::stop, "stubs-stop");
                t.setDaemon(true);
                t.start();
                return o;
            case "/__stubs/requests":
                return GSON.toJsonTree(requests());
            default:
                return new Reply(404, "text/plain", new byte[0]);
        }
    }

    private static Reply toReply(Object o) {
        if (o instanceof Reply) {
            return (Reply) o;
        }
        String json = o instanceof JsonElement ? GSON.toJson((JsonElement) o) : GSON.toJson(o);
        return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject body(byte[] raw, HttpExchange ex) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON after all
            }
        }
        JsonObject o = new JsonObject();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form(text).forEach(o::addProperty);
        }
        return o;
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                m.put(k, v);
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static java.util.concurrent.ThreadFactory daemon() {
        return r -> {
            Thread t = new Thread(r, "stubs");
            t.setDaemon(true);
            return t;
        };
    }

    /**
     * A key pair and certificate for every host in stubs/hosts, made once with the JDK's keytool and
     * kept in the temp directory; the JVM's default trust store is pointed at it.
     */
    private static SSLContext tlsContext() throws Exception {
        List<String> names = new ArrayList<>();
        Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file", "stubs/hosts"));
        for (String line : Files.readAllLines(hosts)) {
            String[] parts = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < parts.length; i++) {
                names.add("dns:" + parts[i]);
            }
        }
        names.add("ip:127.0.0.1");
        String san = String.join(",", names);
        CRC32 crc = new CRC32();
        crc.update(san.getBytes(StandardCharsets.UTF_8));
        File store = new File(System.getProperty("java.io.tmpdir"), "stubs-tls-" + Long.toHexString(crc.getValue()) + ".p12");
        if (!store.exists()) {
            File tmp = new File(store.getPath() + "." + ProcessHandle.current().pid());
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stubs", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stubs", "-ext", "san=" + san, "-storetype", "PKCS12",
                    "-keystore", tmp.getPath(), "-storepass", STORE_PASS)
                    .redirectErrorStream(true).start();
            readAll(p.getInputStream());
            if (p.waitFor() != 0 || !tmp.renameTo(store)) {
                throw new IOException("keytool failed to make " + store);
            }
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, STORE_PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASS.toCharArray());
        // the first provider's TLS: under Robolectric Conscrypt, else the JDK's
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        // Sets the JDK's TLS tables up now: once Conscrypt is the first provider they fail to load
        ctx.createSSLEngine();
        // Default trust managers created after this point trust only the certificate in this
        // store, not the JDK's bundled cacerts, so a TLS connection through the default context to
        // any host it doesn't cover fails verification.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return ctx;
    }

    /**
     * The socket behind every new java.net.Socket once the server has started: a connection to a
     * non-loopback address, or to port 80 or 443, goes to the stand-in's HTTP port (443: its TLS port);
     * loopback connections to other ports go where they were meant to.
     */
    static final class Redirect extends SocketImpl {
        private Socket socket;

        @Override
        protected void create(boolean stream) throws IOException {
            socket = SocketChannel.open().socket();
        }

        @Override
        protected void connect(String host, int port) throws IOException {
            connect(new InetSocketAddress(host, port), 0);
        }

        @Override
        protected void connect(InetAddress address, int port) throws IOException {
            connect(new InetSocketAddress(address, port), 0);
        }

        @Override
        protected void connect(SocketAddress to, int timeout) throws IOException {
            InetSocketAddress target = (InetSocketAddress) to;
            InetAddress a = target.getAddress();
            boolean local = a != null && a.isLoopbackAddress() && target.getPort() != 80 && target.getPort() != 443;
            if (!local) {
                String key = target.getPort() == 443 ? "stubs.https.port" : "stubs.http.port";
                // Unlike the JDK's socket, this one drops the requested host. The connection goes
                // to loopback on the port read from the properties at each connect. When no server
                // has ever set that port, it goes to port 1, so the connection is refused instead
                // of reaching the real address.
                target = new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger(key, 1));
            }
            socket.connect(target, timeout);
            // The socket still reports the address and port that were asked for, not the loopback
            // port it is actually connected to. So getInetAddress and getPort differ from the
            // JDK's socket, which reports the real peer. A host name that didn't resolve gives the
            // loopback address here.
            address = a != null ? a : InetAddress.getLoopbackAddress();
            port = ((InetSocketAddress) to).getPort();
            localport = socket.getLocalPort();
        }

        @Override
        protected void bind(InetAddress host, int port) throws IOException {
            socket.bind(new InetSocketAddress(host, port));
        }

        @Override
        protected void listen(int backlog) throws IOException {
            // Unlike the JDK's implementation, this one can't listen or accept. It is installed
            // only through Socket.setSocketImplFactory, which serves client sockets, while
            // ServerSocket has a factory of its own.
            throw new SocketException("client sockets only");
        }

        @Override
        protected void accept(SocketImpl s) throws IOException {
            throw new SocketException("client sockets only");
        }

        @Override
        protected InputStream getInputStream() throws IOException {
            return socket.getInputStream();
        }

        @Override
        protected OutputStream getOutputStream() throws IOException {
            return socket.getOutputStream();
        }

        @Override
        protected int available() throws IOException {
            return socket.getInputStream().available();
        }

        @Override
        protected void close() throws IOException {
            if (socket != null) {
                socket.close();
            }
        }

        @Override
        protected void shutdownInput() throws IOException {
            socket.shutdownInput();
        }

        @Override
        protected void shutdownOutput() throws IOException {
            socket.shutdownOutput();
        }

        @Override
        protected void sendUrgentData(int data) throws IOException {
            socket.sendUrgentData(data);
        }

        @Override
        public void setOption(int id, Object value) throws SocketException {
            switch (id) {
                case SO_TIMEOUT:
                    socket.setSoTimeout((Integer) value);
                    break;
                case TCP_NODELAY:
                    socket.setTcpNoDelay((Boolean) value);
                    break;
                case SO_KEEPALIVE:
                    socket.setKeepAlive((Boolean) value);
                    break;
                case SO_RCVBUF:
                    socket.setReceiveBufferSize((Integer) value);
                    break;
                case SO_SNDBUF:
                    socket.setSendBufferSize((Integer) value);
                    break;
                case SO_LINGER:
                    socket.setSoLinger(value instanceof Integer, value instanceof Integer ? (Integer) value : 0);
                    break;
                // Other options, such as SO_REUSEADDR or IP_TOS, are dropped here without an
                // error, whereas the JDK's socket applies them; getOption answers null for them.
                default:
                    break;
            }
        }

        @Override
        public Object getOption(int id) throws SocketException {
            switch (id) {
                case SO_TIMEOUT:
                    return socket.getSoTimeout();
                case TCP_NODELAY:
                    return socket.getTcpNoDelay();
                case SO_KEEPALIVE:
                    return socket.getKeepAlive();
                case SO_RCVBUF:
                    return socket.getReceiveBufferSize();
                case SO_SNDBUF:
                    return socket.getSendBufferSize();
                case SO_BINDADDR:
                    return socket.getLocalAddress();
                case SO_LINGER:
                    return socket.getSoLinger();
                default:
                    return null;
            }
        }
    }
}
