/*
 * Keeps one WebSocket connection to the chat server for the signed-in user, built lazily from the
 * token saved in the "user_info" preferences. Each incoming text frame is decoded, cleaned into
 * JSON and turned into a LiveChatContents. A MessageFetchTask posted to the UI thread then fetches
 * the sender's shop profile over HTTP. Its handler writes the contact and message into the
 * ChatDatabase opened by the constructor, then passes the new unread count to every registered
 * ChatMessageListener. Listeners sit in a static list that outlives any single client.
 */
package com.symera.hwsappandroid.chat;

import com.symera.hwsappandroid.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.ThreadUtils;
import com.symera.hwsappandroid.model.LiveChatContents;
import com.symera.hwsappandroid.util.ChatDatabase;
import com.symera.hwsappandroid.util.LogUtil2;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.util.UserInfoPrefs;

import com.loopj.android.http.RequestParams;

import app.api.ApiCallback;
import app.api.ApiClient;

import android.database.Cursor;

import com.google.gson.Gson;
import com.symera.hwsappandroid.model.MessageFromModel;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLParameters;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

import codec.MessageDecoder;

// 聊天界面的消息client
public class ChatSocketClient extends WebSocketClient {
    /**
     * Opened in the constructor and reached by the inner fetch handler through its owner, so it
     * stays open for the client's lifetime.
     */
    ChatDatabase dbHelper;

    // 单例ChatSocketClient
    public static ChatSocketClient instance;
    /**
     * Used later for preference reads and for the handler's database lookups.
     */
    Context context;
    /**
     * Reached only through getInstance; the database is opened before any connection exists, so
     * the first message always finds it ready.
     */
    private ChatSocketClient(URI serverUri, Context context) {
        super(serverUri, new Draft_6455());
        this.context = context;
        dbHelper = new ChatDatabase(context);
        dbHelper.init();
        dbHelper.open();
    }

    /**
     * Returns the existing client if there is one; otherwise builds and connects a new one only
     * when a token is stored.
     */
    public static ChatSocketClient getInstance(Context context) {
        if (instance == null) {
            SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
            String token = preferences.getString("token", "");
            // With an empty token no client is created, and the current value of instance is
            // returned, which is null on first use.
            if (token.length() > 0) {
                // The token becomes the last path segment, e.g. host "<host>" and token "abc" give
                // "<host>/appService/WSServer/abc".
                String baseUrl = context.getString(R.string.chat_host) + "/appService/WSServer/";
                // token
                String path = token;
                // 创建 WebSocket URI
                URI uri = URI.create(baseUrl + path);
                // The instance is assigned before connecting, so an interrupted connect still
                // leaves the client stored and returned.
                instance = new ChatSocketClient(uri, context);
                try {
                    // 启动连接
                    instance.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        LogUtil2.log( "chat-onOpen--");
    }

    @Override
    public void onMessage(String message) {
        LogUtil2.log( "chat-message---" + message);
        LiveChatContents contents = new LiveChatContents();
        contents.SoR = 2;
        // Any failure below, including JSON or date parsing, lands in the catch, so that frame is
        // dropped without storing anything.
        try {
            String result = MessageDecoder.decode(message);
            //去除反斜杠
            String replacedStr = result.replaceAll("\\\\", "");
//            去除前后的双引号
            String temStr = replacedStr.substring(1, replacedStr.length());
            // Together with the previous line this strips the first and last characters, e.g.
            // "{...}" wrapped in quotes becomes {...}.
            String newStr = temStr.substring(0, temStr.length() - 1);
//            如果从后台截取到的数据是"text":"{xxxx}",则进行字符串替换
            if (newStr.contains("\"text\":\"{")) {
                // After backslash removal a nested object reads as a quoted string, e.g.
                // "text":"{"a":1}" becomes "text":{"a":1} so JSONObject can parse it.
                newStr = newStr.replace("\"text\":\"{", "\"text\":{");
            }
//            如果从后台截取到的数据含有}","type",则进行字符串替换
            if (newStr.contains("}\",\"type\"")) {
                // This closes the same case from the other side, turning }","type" into },"type"
                // after the nested object.
                newStr = newStr.replace("}\",\"type\"", "},\"type\"");
            }
            JSONObject object = new JSONObject(newStr);
            String from = object.optString("from", "");
            Log.d("TAG", "onMessaaaaaaaage: " + from);
            // Frames with no sender are ignored before any lookup or storage.
            if (from.length() == 0) {
                return;
            }
            contents.from_id = from;
//            消息发送时间
            contents.time = object.optString("time", "");
            // The incoming time must match yyyy-MM-dd'T'HH:mm:ss exactly; it is then rewritten
            // into the Chinese year-month-day display form stored in contents.time.
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(contents.time);
            contents.time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date);
//            消息正文
            contents.msg = object.optString("data", "");

            contents.reading = 1;
            SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
            String fromId = preferences.getString("pkId", "");
            String url = "/bizClient/findById/" + contents.from_id;
            // Sender lookup and storage happen in MessageFetchTask, which is handed to ThreadUtils.runOnUiThread, so
            // nothing is stored on this callback.
            ThreadUtils.runOnUiThread(new MessageFetchTask(this, url, contents, date, from));
        } catch (Exception e) {
            LogUtil2.log( "chat--onMessage-Exception-" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Carries one decoded message and its parsed date to the profile request; it is an inner
     * class, so its handler also reads the outer client's context and listeners.
     */
    class MessageFetchTask implements Runnable {
        private final ChatSocketClient owner;
        private final String url;
        private final LiveChatContents contents;
        private final Date date;
        private final String fromId;

        MessageFetchTask(ChatSocketClient owner, String url, LiveChatContents contents, Date date, String from) {
            this.owner = owner;
            this.url = url;
            this.contents = contents;
            this.date = date;
            this.fromId = from;
        }

        @Override
        public void run() {
            // 发起网络请求，获取用户信息
            ApiClient.get(url, new RequestParams(), new MessageFetchHandler(this));
        }

        class MessageFetchHandler implements ApiCallback {
            private final MessageFetchTask task;
            MessageFetchHandler(MessageFetchTask task) {
                this.task = task;
            }

            @Override
            public void onSuccess(JSONObject response) {
                String strJson = response.toString();
                if (StringUtil.isNullOrEmpty(strJson)) {
                    return;
                }
                // If the response has no data, nothing is stored and no listener is called.
                MessageFromModel model = new Gson().fromJson(strJson, MessageFromModel.class);
                if (model.getData() != null) {
                    SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                    String userId = preferences.getString("pkId", "");
                    Cursor cursor = task.owner.dbHelper.findRecord(task.contents.from_id, UserInfoPrefs.getString(task.owner.context, "pkId"));
                    // A first message from this sender inserts a contact with unread count 1.
                    // Otherwise the existing row is updated, adding one to the unread count held
                    // in column 6.
                    if (cursor.getCount() < 1) {
                        task.owner.dbHelper.insertContact(task.contents.from_id, model.getData().getShopName(), model.getData().getShopLogoPic(), task.contents.msg, task.date.getTime(), 1L, UserInfoPrefs.getString(task.owner.context, "pkId"));
                    } else {
                        // A new cursor sits before its first row, so this step is needed before
                        // reading column 6.
                        cursor.moveToNext();
                        int unreadCount = cursor.getInt(6);
                        task.owner.dbHelper.updateContact(task.contents.from_id, model.getData().getShopName(), model.getData().getShopLogoPic(), task.contents.msg, task.date.getTime(), unreadCount + 1, UserInfoPrefs.getString(task.owner.context, "pkId"));
                    }
                    // The message row stores the display-formatted time, while the contact rows
                    // above store the epoch millis from the parsed date.
                    task.owner.dbHelper.insertMessage("", task.fromId, userId, "2", task.contents.msg, task.contents.time, "0", UserInfoPrefs.getString(task.owner.context, "pkId"));
                    // The total is read after both writes, so listeners see a count that includes
                    // this message.
                    int unreadCount = task.owner.dbHelper.getUnreadCount(UserInfoPrefs.getString(task.owner.context, "pkId"));
                    for (ChatMessageListener listener : listeners) {
                        listener.onMessageReceived(task.contents, unreadCount);
                    }
                }
            }

            /**
             * Token expiry, errors and finish do nothing, so a failed profile request drops the
             * message without storing it or telling listeners.
             */
            @Override
            public void onTokenExpired(String message, RequestParams params, Context context) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(int error, Throwable e, JSONObject errorResponse) {
            }
        }
    }

    @Override
    public void onClose(int closeCode, String message, boolean remote) {
        LogUtil2.log( "chat-onClose--");
    }

    @Override
    public void onClosing(int closeCode, String message, boolean remote) {
        super.onClosing(closeCode, message, remote);
        LogUtil2.log( "chat-onClosing--");
    }

    @Override
    public void onError(Exception ex) {
        ex.printStackTrace();
        LogUtil2.log( "chat-onError--" + ex.getMessage());
    }

    @Override
    protected void onSetSSLParameters(SSLParameters sslParameters) {
        // super is called only on API level N and above; below that, the parameters are left as
        // passed in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.onSetSSLParameters(sslParameters);
        }
        LogUtil2.log( "chat-onSetSSLParameters--");
    }

    /**
     * 获取未读消息数量
     */
    public int getUnreadCount() {
        // Reads the count for the pkId currently in UserInfoPrefs, the same key the message
        // handler uses.
        return dbHelper.getUnreadCount(com.symera.hwsappandroid.util.UserInfoPrefs.getString(context, "pkId"));
    }

    public interface ChatMessageListener {
        void onMessageReceived(LiveChatContents model, int unreadCount);
    }
    /**
     * Static, so registrations are shared by all clients. A listener added twice is called twice
     * per message, and removeListener drops one occurrence per call.
     */
    static List<ChatMessageListener> listeners = new ArrayList<>();
    public static void addListener(ChatMessageListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(ChatMessageListener listener) {
        if (listeners.contains(listener))
            listeners.remove(listener);
    }
}
