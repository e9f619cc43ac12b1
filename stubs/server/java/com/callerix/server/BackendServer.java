// Stand-in for the app's backend (the servers behind classroom.example, ykt.example, training.example
// and the other hosts in stubs/server/hosts.txt): HTTPS on port 443 and HTTP on port 80 of 127.0.0.1
// (the address the hosts file gives those hosts), answering by path whatever the host, from its own
// small data set (stubs/server/data) with its state in memory. The JVM reaches it through
// -Djdk.net.hosts.file=target/server/hosts and trusts its certificate through
// -Djavax.net.ssl.trustStore=target/server/truststore.jks (scripts/prepare.sh makes both).
// Endpoints and answer shapes: stubs/server/API.md. Run from the repository root.
package com.callerix.server;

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
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    static final File DATA = new File("stubs/server/data");
    static final File KEYSTORE = new File("target/server/server.jks");

    private static Backend backend;

    private BackendServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in on https://" + address() + ":443 and http://" + address() + ":80");
    }

    // Robolectric loads test classes again in a class loader of its own, so each loader would have
    // its own copy of this class. The server is one per JVM: every public method runs in the copy
    // of the system class loader (where surefire and main put the class path); arguments and results
    // are JDK types so they cross loaders.

    /** Starts the server once per JVM; later calls do nothing. */
    public static void start() throws Exception {
        if (!home()) {
            remote("start", new Class<?>[0]);
            return;
        }
        synchronized (BackendServer.class) {
            if (backend != null) return;
            Backend b = new Backend(DATA);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            String ip = address();
            SSLContext tls = tls();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 50);
            for (HttpServer s : new HttpServer[]{https, http}) {
                s.createContext("/", ex -> handle(b, ex));
                s.setExecutor(pool);
                s.start();
            }
            backend = b;
        }
    }

    /** Forgets every change since the data set was loaded (run before each test by ServerRule). */
    public static void reset() throws Exception {
        if (!home()) {
            remote("reset", new Class<?>[0]);
            return;
        }
        backend().reset();
    }

    /** The SMS code last issued by /device/sengmsg or /device/sengmsg/loginMessage for a mobile, or null. */
    public static String smsCode(String mobile) throws Exception {
        if (!home()) return (String) remote("smsCode", new Class<?>[]{String.class}, mobile);
        return backend().smsCode(mobile);
    }

    /** The feedback texts stored for a user id, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<String> feedback(String userId) throws Exception {
        if (!home()) return (List<String>) remote("feedback", new Class<?>[]{String.class}, userId);
        return backend().feedback(userId);
    }

    /** Publishes a newer app version (notes may be empty) for the version check, until the next reset. */
    public static void release(String version, String notes) throws Exception {
        if (!home()) {
            remote("release", new Class<?>[]{String.class, String.class}, version, notes);
            return;
        }
        backend().release(version, notes);
    }

    /** While down, every request is answered 503 (to test the app's offline paths), until the next reset. */
    public static void down(boolean down) throws Exception {
        if (!home()) {
            remote("down", new Class<?>[]{boolean.class}, down);
            return;
        }
        backend().down(down);
    }

    private static synchronized Backend backend() {
        if (backend == null) throw new IllegalStateException("BackendServer.start() first");
        return backend;
    }

    private static Class<?> homeClass() {
        try {
            return Class.forName(BackendServer.class.getName(), true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            return BackendServer.class;
        }
    }

    private static boolean home() {
        return homeClass() == BackendServer.class;
    }

    private static Object remote(String name, Class<?>[] types, Object... args) throws Exception {
        try {
            return homeClass().getMethod(name, types).invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    /**
     * The address the hosts file gives the app's hosts: 127.0.0.1, unless a copy of the tree maps them
     * to another loopback address (127.0.0.N) so that its tests can run beside another server.
     */
    static String address() {
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("jdk.net.hosts.file", "target/server/hosts")))) {
                String[] w = line.trim().split("\\s+");
                if (w.length > 1 && !w[0].startsWith("#")) return w[0];
            }
        } catch (IOException e) {
            // no hosts file: the default address
        }
        return "127.0.0.1";
    }

    private static SSLContext tls() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, pass);
        }
        // The JDK's own provider: Robolectric may put Conscrypt first in the provider list.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(Backend b, HttpExchange ex) throws IOException {
        Backend.Reply r;
        try {
            String path = ex.getRequestURI().getPath();
            if (b.isDown()) r = new Backend.Reply(503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
            else {
                r = b.answer(path, params(ex));
                if (r == null) r = file(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = new Backend.Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        // No Accept-Ranges / Content-Disposition: xUtils downloads would append to or rename the file.
        ex.getResponseHeaders().set("Content-Type", r.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(r.code, head ? -1 : r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(r.body);
        }
    }

    /** Query string and url-encoded form body together (the body wins on a name in both). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.size() > 0 && (type == null || type.contains("x-www-form-urlencoded")))
            decode(body.toString("UTF-8"), p);
        return p;
    }

    private static void decode(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Files under data/upload and data/allinone, also below one path prefix ("/ta/upload/..."). */
    private static Backend.Reply file(String path) throws IOException {
        String[] tries = {path, path.replaceFirst("^/[^/]+", "")};
        for (String t : tries) {
            File f = new File(DATA, t).getCanonicalFile();
            String root = DATA.getCanonicalPath();
            if (f.isFile() && (f.getPath().startsWith(root + "/upload/") || f.getPath().startsWith(root + "/allinone/")))
                return new Backend.Reply(200, type(f.getName()), Files.readAllBytes(f.toPath()));
        }
        return new Backend.Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": return "image/jpeg";
            case "pdf": return "application/pdf";
            case "mp4": return "video/mp4";
            case "html": return "text/html;charset=utf-8";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }
}
