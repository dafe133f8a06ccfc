// Stand-in for the app's chat server (api.chat.example, chat.example, app.example,
// cn.server.example ...): a MockWebServer on 127.0.0.1 that the app reaches through the JVM's HTTP
// proxy properties, serving every endpoint by path from the in-memory State and the robot chat
// WebSocket.
package chatserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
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

public class ChatServer {

    /** One request the server received: the normalised path and its query/form parameters. */
    public static class Received {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Received(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    final State state;
    private final MockWebServer server = new MockWebServer();
    private final List<Received> received = new ArrayList<>();
    private final Map<String, WebSocket> robotSockets = new HashMap<>();
    final Set<String> blank = ConcurrentHashMap.newKeySet();

    public ChatServer() {
        state = new State(readData());
        // MockWebServer logs every request at INFO; keep test output readable.
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(new ApiDispatcher(this));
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

    /** Starts on 127.0.0.1 with a free port and points the JVM's HTTP proxy at it. */
    public void start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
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
        if (port.equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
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

    void record(String method, String path, Map<String, String> params) {
        synchronized (received) {
            received.add(new Received(method, path, params));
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
