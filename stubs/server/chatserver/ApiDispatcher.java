// Stand-in for the app's chat server (its routing side): maps each proxied request, whatever host
// the app named, to an endpoint by path, serves placeholder PNGs for image URLs and upgrades the
// robot chat path to a WebSocket. On the TLS server it first answers the proxy's CONNECT.
package chatserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

class ApiDispatcher extends Dispatcher {
    private static final String ROBOT = "/robot/chat/";
    private static final byte[] PNG = placeholderPng(16, 16, 0xE8, 0xE8, 0xE8);

    private final ChatServer server;

    ApiDispatcher(ChatServer server) {
        this.server = server;
    }

    @Override
    public MockResponse peek() {
        // MockWebServer acts on this policy only where it tunnels: TLS starts once the CONNECT is answered
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        // This server also answers the proxy's CONNECT, with an empty 200, so the requests inside
        // each tunnel come back to this same dispatcher.
        if (request.getMethod().equals("CONNECT")) return new MockResponse();
        boolean tls = request.getTlsVersion() != null;
        // The request line is "METHOD target HTTP/1.1"; a proxied request's target is the absolute
        // URL (getPath() gives only "/" for it), so scheme and host are dropped here.
        String[] line = request.getRequestLine().split(" ");
        String path = line.length > 1 ? line[1] : "/";
        int scheme = path.indexOf("://");
        // Scheme and host are dropped, so every host the app names shares this one path table.
        if (scheme > 0 && scheme < 6) {
            int slash = path.indexOf('/', scheme + 3);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        Map<String, String> params = new LinkedHashMap<>();
        int q = path.indexOf('?');
        if (q >= 0) {
            parseForm(path.substring(q + 1), params);
            path = path.substring(0, q);
        }
        path = path.replaceAll("/{2,}", "/");
        if (path.startsWith("/chatserver/")) {
            path = path.substring("/chatserver".length());
        }
        String body = request.getBody().readUtf8();
        String type = request.getHeader("Content-Type");
        if (body.length() > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
            parseForm(body, params);
        }

        if (path.startsWith(ROBOT)) {
            server.record(request.getMethod(), path, params, tls);
            return robot(path, path.substring(ROBOT.length()), tls);
        }
        // Any path ending in .png gets the same plain square, whatever image the app asked for;
        // other image types such as .jpg fall through to the path table and its 404.
        if (path.endsWith(".png")) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG));
        }
        server.record(request.getMethod(), path, params, tls);
        if (server.blank.contains(path)) return new MockResponse();

        State s = server.state;
        Object reply;
        switch (path) {
            case "/api/sys/setting/list": reply = s.settingList(); break;
            case "/api/user/login": reply = s.login(params); break;
            case "/api/user/register": reply = s.register(params); break;
            case "/api/user/info": reply = s.userInfo(params); break;
            case "/api/register/buried": reply = State.reply(0, "成功", null); break;
            case "/api/device/active": reply = State.reply(0, "激活成功", null); break;
            case "/api/register/active": reply = s.registerActive(); break;
            case "/api/user/location/save": reply = s.saveLocation(params); break;
            case "/api/user/push/select": reply = s.pushSelect(params); break;
            case "/api/fee/sign": reply = s.sign(params); break;
            case "/api/user/free/call/query": reply = s.freeCallQuery(params); break;
            case "/api/coin/control/get": reply = s.prices(); break;
            case "/api/pay/create": reply = s.payCreate(); break;

            case "/api/voice/anchor/list": reply = s.anchorList(params); break;
            case "/api/anchor/detail": reply = s.anchorDetail(params); break;
            case "/api/anchor/online/state":
            case "/api/anchor/rtm/state": reply = s.onlineState(params); break;
            case "/api/anchor/push/info": reply = s.pushInfo(params); break;
            case "/api/voice/real/anchor": reply = s.realAnchor(params); break;
            case "/api/item/list": reply = s.places(); break;
            case "/api/appointment/list/anchor": reply = s.appointments(params); break;
            case "/api/anchor/dynamic/info/list": reply = s.dynamics(params); break;
            case "/api/user/dynamic/notice": reply = s.dynamicNotice(params); break;
            case "/api/user/appointment/notice": reply = s.appointmentNotice(params); break;

            case "/api/attention/add": reply = s.attentionAdd(params); break;
            case "/api/attention/cancel": reply = s.attentionCancel(params); break;
            case "/api/attention/list": reply = s.attentionList(params); break;
            case "/api/fans/list": reply = s.fansList(params); break;
            case "/api/beliked/list": reply = s.belikedList(params); break;
            case "/api/lookme/list": reply = s.lookmeList(params); break;

            case "/api/message/add": reply = s.messageAdd(params); break;
            case "/api/message/record/clear": reply = s.messageClear(params); break;
            case "/api/msg/push": reply = s.msgPush(params); break;
            case "/api/msg/push/record/init": reply = State.reply(0, "成功", null); break;

            case "/api/kefu/info": reply = s.kefuInfo(); break;
            case "/api/kefu/hi/info": reply = s.kefuHi(); break;
            case "/api/kefu/message/list": reply = s.kefuList(params); break;
            case "/api/kefu/message/send": reply = s.kefuSend(params); break;

            case "/api/user/album/add": reply = s.albumAdd(params); break;
            case "/api/user/album/list": reply = s.albumList(params); break;
            case "/api/report/add": reply = s.reportAdd(params); break;
            case "/api/topic/list": reply = s.topicList(); break;
            default:
                return new MockResponse().setResponseCode(404)
                        .setHeader("Content-Type", "application/json;charset=utf-8")
                        .setBody(s.toJson(State.reply(404, "接口不存在", null)));
        }
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8")
                .setBody(s.toJson(reply));
    }

    private static void parseForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The robot chat: accepts the socket, records what the client sends, sends nothing itself. */
    private MockResponse robot(final String path, final String uid, final boolean tls) {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                server.robotOpened(uid, webSocket);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                Map<String, String> frame = new LinkedHashMap<>();
                frame.put("text", text);
                server.record("WS", path, frame, tls);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                server.robotClosed(uid, webSocket);
                webSocket.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                server.robotClosed(uid, webSocket);
            }
        });
    }

    /** A solid-colour RGB PNG built by hand: signature, IHDR, one zlib IDAT, IEND. */
    static byte[] placeholderPng(int w, int h, int r, int g, int b) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(r);
                    raw.write(g);
                    raw.write(b);
                }
            }
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(zipped);
            z.write(raw.toByteArray());
            z.close();

            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", zipped.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
