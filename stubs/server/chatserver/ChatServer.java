// Stand-in for the app's chat server (api.chat.example, chat.example, app.example,
// cn.server.example ...): MockWebServers on 127.0.0.1 that the app reaches through the JVM's HTTP
// and HTTPS proxy properties, serving every endpoint by path from the in-memory State and the robot
// chat WebSocket. HTTPS (and WSS) is answered with a certificate made for the run, which the JVM
// trusts for the run; plain HTTP serves the images.
package chatserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.WebSocket;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class ChatServer {

    /** One request the server received: the normalised path, its query/form parameters, whether over TLS. */
    public static class Received {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final boolean tls;

        Received(String method, String path, Map<String, String> params, boolean tls) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
            this.tls = tls;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    // made once: the app's long-lived OkHttp clients keep the trust they were built with
    private static final HeldCertificate ROOT = new HeldCertificate.Builder().certificateAuthority(0).build();
    private static final HeldCertificate CERT = new HeldCertificate.Builder().signedBy(ROOT)
            .addSubjectAlternativeName("chat.example").addSubjectAlternativeName("api.chat.example")
            .addSubjectAlternativeName("app.example").addSubjectAlternativeName("cn.server.example").build();
    private static File trustStore;

    final State state;
    private final MockWebServer server = new MockWebServer();
    private final MockWebServer tls = new MockWebServer();
    private final List<Received> received = new ArrayList<>();
    private final Map<String, WebSocket> robotSockets = new HashMap<>();
    final Set<String> blank = ConcurrentHashMap.newKeySet();

    public ChatServer() {
        state = new State(readData());
        // MockWebServer logs every request at INFO; keep test output readable.
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(new ApiDispatcher(this));
        tls.setDispatcher(new ApiDispatcher(this));
        tls.useHttps(new HandshakeCertificates.Builder().heldCertificate(CERT, ROOT.certificate()).build().sslSocketFactory(), true);
    }

    private static String readData() {
        try (InputStream in = ChatServer.class.getClassLoader().getResourceAsStream("chatserver/data.json")) {
            if (in == null) throw new IllegalStateException("chatserver/data.json is not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts on 127.0.0.1 with free ports, points the JVM's HTTP and HTTPS proxies at them and trusts the certificate. */
    public void start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        tls.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tls.getPort()));
        System.setProperty("javax.net.ssl.trustStore", trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "chatserver");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private static synchronized File trustStore() throws IOException {
        if (trustStore == null) {
            File file = File.createTempFile("chatserver", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                KeyStore store = KeyStore.getInstance("PKCS12");
                store.load(null, null);
                store.setCertificateEntry("chatserver", ROOT.certificate());
                store.store(out, "chatserver".toCharArray());
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            trustStore = file;
        }
        return trustStore;
    }

    public void shutdown() throws IOException {
        String port = String.valueOf(server.getPort());
        synchronized (robotSockets) {
            for (WebSocket ws : robotSockets.values()) {
                ws.close(1001, "server shutdown");
            }
            robotSockets.clear();
        }
        server.shutdown();
        tls.shutdown();
        if (port.equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    public int port() {
        return server.getPort();
    }

    public void setCoins(String userid, int coins) {
        state.setCoins(userid, coins);
    }

    public void setVip(String userid, int vip) {
        state.setVip(userid, vip);
    }

    /** The user as /api/user/info computes it, or null for an unknown id. */
    public JSONObject user(String userid) {
        return state.user(userid);
    }

    public void setSetting(String key, String value) {
        state.setSetting(key, value);
    }

    /** Adds an online voice anchor after the seeded ones (the anchor list pages over it). */
    public void addAnchor(long userid, String name) {
        state.addAnchor(userid, name);
    }

    /** Sets an anchor's online state ("在线", "离线", "忙碌"). */
    public void setAnchorOnline(long userid, String onlineState) {
        state.setAnchorOnline(userid, onlineState);
    }

    /** The "switch" ("开"/"关") that a login of an unknown user answers with. */
    public void setLoginSwitch(String value) {
        state.setLoginSwitch(value);
    }

    /** From now on that path answers 200 with an empty body. */
    public void answerBlank(String path) {
        blank.add(path);
    }

    /** Every request received so far, oldest first (robot frames appear as path /robot/chat/<uid>, param text). */
    public List<Received> requests() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Sends a text frame to the open robot socket of that user; false when none is open. */
    public boolean pushToRobot(String uid, String text) {
        WebSocket ws;
        synchronized (robotSockets) {
            ws = robotSockets.get(uid);
        }
        return ws != null && ws.send(text);
    }

    void record(String method, String path, Map<String, String> params, boolean tls) {
        synchronized (received) {
            received.add(new Received(method, path, params, tls));
        }
    }

    void robotOpened(String uid, WebSocket ws) {
        synchronized (robotSockets) {
            robotSockets.put(uid, ws);
        }
    }

    void robotClosed(String uid, WebSocket ws) {
        synchronized (robotSockets) {
            if (robotSockets.get(uid) == ws) robotSockets.remove(uid);
        }
    }
}
