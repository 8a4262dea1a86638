// Backend stand-in (the real server can't be had): the chat WebSocket server — shop inbox /appService/WSServer/<login token> fed by shop sides at
// /appService/WSServer/shop/<operatorId>, and customer-service chat /customerChatWs/customer/<conversation> relayed to agents at
// /customerChatWs/service/<conversation> (a robot answers while no agent is connected).
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

final class ChatSocketServer extends WebSocketServer {
    static final List<String> QUESTIONS = List.of("多久发货？", "如何申请退款？", "如何修改收货地址？"), GROUPS = List.of("售前咨询", "售后服务", "投诉建议");
    static final Map<String, String> ANSWERS = Map.of("多久发货？", "付款后48小时内发货。", "如何申请退款？", "在订单详情点击“申请售后”即可。",
            "如何修改收货地址？", "未发货的订单可联系客服修改地址。");
    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failed;

    private ChatSocketServer(Store store, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.store = store;
        setReuseAddr(true);
    }

    /** Starts on port (0 = a free one) and waits until it listens; UncheckedIOException if it can't (port taken). */
    static ChatSocketServer open(Store store, int port) {
        ChatSocketServer s = new ChatSocketServer(store, port);
        s.start();
        try { s.started.await(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        if (s.failed != null) throw new UncheckedIOException(new IOException(s.failed));
        return s;
    }

    void close() {
        try { stop(500); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    @Override public void onStart() { started.countDown(); }

    @Override public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
        if (conn == null && started.getCount() > 0) { failed = ex; started.countDown(); } // the server itself could not start
    }

    @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) {}

    /** Each connection is tagged {kind, key}: inbox/userId, shop/operatorId, customer/conversation, service/conversation. */
    @Override
    public void onOpen(WebSocket conn, ClientHandshake hs) {
        String path = hs.getResourceDescriptor(), key = path.substring(path.lastIndexOf('/') + 1);
        System.out.println("WS open " + path);
        synchronized (store) {
            if (path.startsWith("/appService/WSServer/shop/")) conn.setAttachment(new String[]{"shop", key});
            else if (path.startsWith("/appService/WSServer/") && store.tokens.containsKey(key))
                conn.setAttachment(new String[]{"inbox", store.tokens.get(key).pkId});
            else if (path.startsWith("/customerChatWs/") && store.convs.containsKey(key)) {
                JsonObject conv = store.convs.get(key);
                boolean agent = path.startsWith("/customerChatWs/service/");
                conn.setAttachment(new String[]{agent ? "service" : "customer", key});
                if (agent) {
                    conv.addProperty("agent", "客服" + key.substring(key.length() - 3));
                    toCustomer(conv, 302, "客服已接入，正在为您服务");
                } else if (!store.tokens.containsKey(Json.s(conv, "token"))) toCustomer(conv, 204, "您的账号已在其他设备登录");
                else if ("true".equals(Json.s(conv, "auto"))) {
                    conv.addProperty("auto", false);
                    toCustomer(conv, 201, "您好，欢迎咨询官方客服");
                    toCustomer(conv, 203, Json.arr(QUESTIONS).toString());
                }
            } else conn.close(1008, "unknown token");
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        String[] tag = conn.getAttachment();
        System.out.println("WS " + tag[0] + " " + tag[1] + ": " + text);
        JsonObject m = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : Json.o("text", text);
        synchronized (store) {
            switch (tag[0]) {
                case "shop": // {"to": userPkId, "data": {"text", "type"}} -> that user's inbox, encoded as the app's codec.MessageDecoder expects
                    String frame = Json.o("from", tag[1], "time", Store.now().replace(' ', 'T'),
                            "data", m.get("data")).toString();
                    send("inbox", Json.s(m, "to"), URLEncoder.encode(Json.G.toJson(frame), StandardCharsets.UTF_8));
                    break;
                case "inbox":
                    send("shop", Json.s(m, "to"), Json.o("from", tag[1], "data", m.get("data")).toString());
                    break;
                case "service": // {"text", "type"?, "messageType"?} -> the customer; 105 ends, 204 logs the user out
                    JsonObject conv = store.convs.get(tag[1]);
                    int mt = Json.i(m, "messageType") == 0 ? 1 : Json.i(m, "messageType");
                    String t = Json.s(m, "type").isEmpty() ? "1" : Json.s(m, "type");
                    if (mt == 105) conv.remove("agent");
                    toCustomer(conv, mt, t, Json.s(m, "text"));
                    break;
                default:
                    customer(store.convs.get(tag[1]), m, text);
            }
        }
    }

    /** A user's frame {data: {text, type}, messageType}: to the agent if one is connected, else answered by the robot. */
    private void customer(JsonObject conv, JsonObject m, String text) {
        int mt = Json.i(m, "messageType");
        String said = m.has("data") ? Json.s(m.getAsJsonObject("data"), "text") : "";
        boolean live = send("service", Json.s(conv, "conversationId"), text) > 0;
        if (mt == 105) {
            conv.remove("agent");
            toCustomer(conv, 105, "本次会话已结束，请对客服评价");
        } else if (mt == 104) conv.addProperty("rating", said);
        else if (live) return;
        else if (mt == 101) {
            conv.addProperty("agent", said + "客服");
            toCustomer(conv, 302, "客服已接入，正在为您服务");
        } else if ("人工客服".equals(said) && !conv.has("agent")) toCustomer(conv, 202, Json.arr(GROUPS).toString());
        else if (ANSWERS.containsKey(said)) toCustomer(conv, 1, ANSWERS.get(said));
        else if (mt == 1) toCustomer(conv, 1, conv.has("agent") ? "已收到：" + said : "您好，请问还有什么可以帮您？转人工请发送“人工客服”。");
    }

    private void toCustomer(JsonObject conv, int messageType, String text) { toCustomer(conv, messageType, "1", text); }

    /** A frame as the app's ChatMessageBean reads it. */
    private void toCustomer(JsonObject conv, int messageType, String type, String text) {
        String id = "msg" + store.id(), agent = Json.s(conv, "agent");
        send("customer", Json.s(conv, "conversationId"), Json.o("conversationId", Json.s(conv, "conversationId"), "messageId", id,
                "messageType", String.valueOf(messageType), "serviceImg", null, "serviceName", agent.isEmpty() ? null : agent,
                "from", agent.isEmpty() ? "智能客服" : agent, "to", Json.s(conv, "userId"), "time", Store.now(), "platform", "mobile",
                "data", Json.o("type", type, "text", text, "messageId", id)).toString());
    }

    /** Sends text to every connection tagged {kind, key}; returns how many. */
    private int send(String kind, String key, String text) {
        int n = 0;
        for (WebSocket c : getConnections()) {
            String[] tag = c.getAttachment();
            if (tag != null && tag[0].equals(kind) && tag[1].equals(key) && c.isOpen()) { c.send(text); n++; }
        }
        return n;
    }
}
