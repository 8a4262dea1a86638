/*
 * Runs a chat screen in one of two modes chosen by the "from" extra. With an empty fromType it is
 * a shop chat: messages are saved in ChatDatabase, sent to operatorId over the shared static
 * ChatSocketClient.instance of the chat package, and received in onMessageReceived while the
 * screen is started. With any other fromType it opens its own socket.ChatSocketClient in
 * connectChatSocket, decodes frames in handleSocketMessage and keeps history in MMKV under
 * "official_chat_list" plus a timestamp. Both modes end in addChatItem, which maps a message type
 * to an adapter view type and inserts it at position 0 of a reversed list. Picked or recorded
 * media is compressed, uploaded and sent as its returned URL.
 */
package com.symera.hwsappandroid.chat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.chat.adapter.ChatContentAdapter;
import com.symera.hwsappandroid.model.ChatGoodsCardBean;
import com.symera.hwsappandroid.model.ChatSendModel;
import com.symera.hwsappandroid.model.GoodOfShoppingCart;
import com.symera.hwsappandroid.model.LiveChatContents;
import com.symera.hwsappandroid.model.MessageFromModel;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.MyOrderModel;
import com.symera.hwsappandroid.model.chat.ChatMessageBean;
import com.symera.hwsappandroid.model.chat.ChatOrderBean2;
import com.symera.hwsappandroid.model.chat.ListBean;
import com.symera.hwsappandroid.model.me.BrowseRecordModel;
import com.symera.hwsappandroid.ui.AfterSalesDetailActivityV2;
import com.symera.hwsappandroid.ui.EmoJiFragment;
import com.symera.hwsappandroid.ui.OrderCompletedActivity;
import com.symera.hwsappandroid.ui.PendingReceiptActivity;
import com.symera.hwsappandroid.ui.PendingShipmentActivity;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.ui.TransactionClosedActivity;
import com.symera.hwsappandroid.ui.WaitingPaymentActivity;
import com.symera.hwsappandroid.ui.me.WaitEvaluateViewModel;
import com.symera.hwsappandroid.ui.permission.PermissionDetailActivity;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.util.ChatDatabase;
import com.symera.hwsappandroid.util.ImageCompressor;
import com.symera.hwsappandroid.util.ImageLoaderHelper;
import com.symera.hwsappandroid.util.LogUtil;
import com.symera.hwsappandroid.util.LogUtil2;
import com.symera.hwsappandroid.util.MmkvUtil;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.util.ToastHelper;
import com.symera.hwsappandroid.util.UserInfoPrefs;
import com.symera.hwsappandroid.util.ali.AliOneKeyManager;
import com.symera.hwsappandroid.view.MediaPreviewView;
import com.symera.hwsappandroid.view.VideoPreviewPlayer;
import com.symera.hwsappandroid.viewmodel.chat.ChatAddListModel;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import socket.ChatSocketClient;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.add.ChatAddPanel;
import app.chat.add.EmotionInputDetector;
import app.chat.add.KeyboardUtils;

import cz.msebera.android.httpclient.Header;

import app.api.ApiClient;
import loading.LoadingDialog;
import video.VideoCompressor;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.JsonHttpResponseHandler;
import appmanager.ActivityManager2;

public class MultiEmotionActivity extends BaseActivity
        implements View.OnClickListener, com.symera.hwsappandroid.chat.ChatSocketClient.ChatMessageListener {

    /**
     * Destination of UCrop crops. createCropImageFile points it at a fixed file for request 1, and
     * the camera-photo branch of request 32 points it at the compressed file itself. The
     * REQUEST_CROP result then uploads the file at its path.
     */
    private Uri cropUri;
    /**
     * Set together with cropFileName and cropFilePath each time createCropImageFile runs. All
     * three describe the one fixed crop file.
     */
    public File cropFile;
    public String cropFileName;
    public String cropFilePath;
    /**
     * Passed as the "EmoJiType" argument of the first emoji fragment. Nothing in this class
     * changes it from 0; later tab choices go through emojiTabIndex instead.
     */
    private int emojiType = 0;
    /**
     * Tab chosen in clickFace: 0 for rb_weibo_emoji, 1 for rb_lanxiaohua, 2 for rb_emoji. A tv_add
     * click sets it back to 0 without replacing the fragment.
     */
    private int emojiTabIndex = 0;
    String avatarImg;
    /**
     * The user's pkId from user_info, read once in onCreate and passed to
     * ChatDatabase.insertMessage for every local shop message.
     */
    private String userPkId;
    /**
     * Socket for any non-empty fromType. It stays null in shop mode, where sends go through the
     * static client of the chat package instead. Each connect or reconnect assigns a new client
     * here, and the back button, onBackPressed and the network observer act on whatever it holds.
     */
    private ChatSocketClient chatSocket;
    /**
     * Input panel controller built in init. onKeyDown asks it to consume key events, and taps on
     * most list items ask it to hide the plugin panel.
     */
    private EmotionInputDetector panelBuilder;
    private ArrayList<LiveChatContents> messages = new ArrayList<>();
    private RecyclerView messageList;
    private ChatContentAdapter chatAdapter;
    private CheckBox cbSmile;
    private ImageButton btnAttach;
    private ImageButton btnMic;
    private ImageButton btnSend;
    /**
     * Formats the time of locally sent shop messages. sendLocalMessage puts that string both on
     * the list item and into the database row.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
    private Context appContext;
    /**
     * Mode switch read from the "from" extra, with null turned into "". Empty selects the shop
     * chat and any other value selects the socket chat. sendMessage and the adapter callback
     * further require exactly "official".
     */
    private String fromType = "";
    private TextView tvGoToShop;
    private TextView tvToolbarTitle;
    /**
     * Session button shown in socket mode. Its text, "人工客服" or "结束会话", is the state its click
     * handler branches on, and handleSocketMessage changes it on 302 and 105 frames.
     */
    private TextView tvServiceCategory;
    private EditText inputEditText;
    private RadioButton rbWeiboEmoji;
    private RadioButton rbEmoji;
    private RadioButton rbLanxiaohua;
    /**
     * Shop-side peer. It is the "to" of every sendToOperator packet, the filter applied in
     * onMessageReceived, and the key of the conversation record and message queries in
     * ChatDatabase.
     */
    private String operatorId;
    /**
     * Created and opened in init only when fromType is empty. saveChatToDb and loadChatHistory
     * return early in the other mode, so there it stays null without being touched.
     */
    private ChatDatabase chatDatabase;
    /**
     * Activity-scoped view model for conversation requests, shop and goods lookups and order
     * status. onCreate creates it before init and connectChatSocket use it.
     */
    private ChatAddListModel chatListModel;
    private WaitEvaluateViewModel waitEvaluateModel; // 待评价共享 ViewModel
    private Date currentDate;
    /**
     * Millisecond time of the last local shop message. sendLocalMessage sets it before
     * saveChatToDb writes it as the conversation record's time.
     */
    private long lastTimestamp;
    private String bizClientId;
    /**
     * Type of the most recent outgoing message after any 1-to-4 into 11-to-14 mapping. sendMessage
     * and sendTypedMessage write it.
     */
    private int msgType;

    /**
     * Wall-clock time as "yyyy-MM-dd HH:mm:ss" in the default time zone, built with a new
     * formatter on each call. It stamps outgoing socket packets and socket-mode list items.
     */
    private String currentTimeString() {
        Date time = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(time);
    }

    /**
     * One worker thread, so loadChatHistory runs off the UI thread and queued history loads run
     * one after another. Each row it reads is posted back to the UI thread.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();


    /**
     * 建立客服 WebSocket 连接
     */
    String socketToken="";
    /**
     * Opens the socket-mode connection. A non-empty current_rengong_id in MMKV is reused as the
     * token: any existing client is closed and a new one started. Otherwise a conversation request
     * goes to applyForConversation, carrying noAutoReception 0 and the user's pkId and token from
     * the given preferences, and the reply string becomes the token of the new client. Incoming
     * frames of either client go to handleSocketMessage.
     */
    private void connectChatSocket(SharedPreferences sharedPreferences){
        if (!MmkvUtil.INSTANCE.getString("current_rengong_id","").isEmpty()){
                        socketToken=MmkvUtil.INSTANCE.getString("current_rengong_id","");
                        if (chatSocket!=null){
                            chatSocket.close();
                        }
                        // The Kotlin callback must return Unit, so null is returned after each
                        // frame has been handled.
                        chatSocket = new ChatSocketClient(getString(R.string.chat_host) + "/customerChatWs/customer/", socketToken, msg -> {
                            handleSocketMessage(msg);
                            return null;
                        }).start();
        }else {
            // No stored token, so a fresh conversation is requested. The socket is created inside
            // the reply callback, so chatSocket keeps its old value until that reply arrives.
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("customerChannel", "android");
                jsonObject1.put("platform", "1");
                jsonObject1.put("noAutoReception", 0);
                // thirdId and thirdToken fall back to "" when the user_info keys are missing, and
                // the request is sent anyway.
                jsonObject1.put("thirdId", sharedPreferences.getString("pkId", ""));
                jsonObject1.put("thirdToken", sharedPreferences.getString("token", ""));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            chatListModel.applyForConversation(jsonObject1, msg -> {
                socketToken=msg;
                chatSocket = new ChatSocketClient(getString(R.string.chat_host) + "/customerChatWs/customer/", msg, msg1 -> {
                    handleSocketMessage(msg1);
                    return null;
                }).start();
                return null;
            });
        }
    }

    /**
     * Looks up the shop of operatorId only while shopId is null or empty. A non-empty reply is
     * parsed as MessageFromModel. When it has data, its shopId replaces the field and is pushed to
     * the ChatAddPanel, which init gave the earlier value.
     */
    private void loadShopId(String operatorId1) {
        if (StringUtil.isNullOrEmpty(shopId)) {
            chatListModel.findClientById(operatorId1, new RequestParams(), new ChatAddListModel.TextCallback() {
                @Override
                public void onText(@NonNull String s) {
                    if (!StringUtil.isNullOrEmpty(s)) {
                        Gson gson = new Gson();
                        MessageFromModel messageFromModel =gson.fromJson(s,MessageFromModel.class);
                        if (messageFromModel.getData()!=null){
                            shopId=messageFromModel.getData().getShopId();
                            emojiInputHelper.setShopId(shopId);
                        }

                    }
                }
            });
        }

    }

    /**
     * Turns one socket frame into a list item. Gson parses the frame as ChatMessageBean, and a
     * null result or a messageId equal to the text "null" is dropped. The item keeps the sender
     * and time, the data part both as JSON text in msg and as a JSONObject in msgJson, and the
     * numeric messageType in msg_type. For some messageTypes a data type of "1" is replaced, and
     * some of them also change the session state, before addChatItem displays the item.
     */
    private void handleSocketMessage(String msg) {
        Gson gson = new Gson();
        ChatMessageBean chatMessageBean = gson.fromJson(msg, ChatMessageBean.class);
        if (chatMessageBean == null||chatMessageBean.getMessageId().equals("null")) return;

        LiveChatContents msgModel = new LiveChatContents();
        msgModel.from_id = chatMessageBean.getFrom();
        msgModel.time = chatMessageBean.getTime();
        // The data part is serialized twice, once kept as text and once parsed, so card and media
        // taps can read whichever form their mode uses.
        msgModel.msg = gson.toJson(chatMessageBean.getData());
        try {
            msgModel.msgJson = new JSONObject(gson.toJson(chatMessageBean.getData()));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Integer.valueOf throws NumberFormatException on a non-numeric messageType, so such a
        // frame never reaches addChatItem.
        msgModel.msg_type = Integer.valueOf(chatMessageBean.getMessageType());
        msgModel.reading = 1;
        msgModel.from = "official";
        msgModel.serviceImg = chatMessageBean.getServiceImg();
        msgModel.serviceName = chatMessageBean.getServiceName();
        String message_type = chatMessageBean.getData().getType();
        // Remapping of data type "1": messageType 201, 204, 301, 302 and 105 give 8, 202 gives 7
        // and 203 gives 6, and every other pair keeps its data type. addChatItem then turns 8, 7
        // and 6 into view types 31, 30 and 29. For example, data type "1" with messageType "202"
        // becomes "7" and is shown as view type 30.
        if (message_type.equals("1")&&chatMessageBean.getMessageType().equals("201")){
            message_type= String.valueOf(8);
        }
        if (message_type.equals("1")&&chatMessageBean.getMessageType().equals("202")){
            message_type= String.valueOf(7);
        }
        if (message_type.equals("1")&&chatMessageBean.getMessageType().equals("203")){
            message_type= String.valueOf(6);
        }
        // 204 logs the user out. The shared shop-inbox socket is closed and dropped, and
        // user_info is blanked with commit so it is on disk before the login flow starts. The API
        // token and MMKV are reset, one-key login opens and this screen finishes. The frame is
        // still added below as type 8.
        if (message_type.equals("1")&&chatMessageBean.getMessageType().equals("204")){
            message_type= String.valueOf(8);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    com.symera.hwsappandroid.chat.ChatSocketClient.instance.getConnection().close();
                    com.symera.hwsappandroid.chat.ChatSocketClient.instance=null;
                    SharedPreferences sharedPreferences = getSharedPreferences("user_info", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("account","");
                    editor.putString("avatar_img","");
                    editor.putString("name","");
                    editor.putString("pkId","");
                    editor.putString("refreshToken","");
                    editor.putString("token","");
                    editor.putString("roleName","");
                    editor.putString("phone_num","");
                    editor.putString("Lang","cn");
                    editor.commit();
                    ApiClient.init(getApplicationContext());
                    ApiClient.setAccessToken("token");
                    MmkvUtil.INSTANCE.clearAccountStore();
                    new AliOneKeyManager().showPage(MultiEmotionActivity.this, 3000);
                    finish();

                }
            });
        }
        if (message_type.equals("1")&&chatMessageBean.getMessageType().equals("301")){
            message_type= String.valueOf(8);
        }
        // 302 saves the current token as current_rengong_id, so a later connectChatSocket reuses
        // this conversation instead of applying for a new one. It also relabels tvServiceCategory
        // to "结束会话", which makes its click open the end-session dialog.
        if (message_type.equals("1")&&chatMessageBean.getMessageType().equals("302")){
            MmkvUtil.INSTANCE.putString("current_rengong_id",socketToken);
            message_type= String.valueOf(8);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvServiceCategory.setText("结束会话");

                }
            });

        }
        // 105 ends the session. The saved token is cleared and the label returns to "人工客服". A new
        // conversation is requested with noAutoReception 1, where connectChatSocket uses 0, and
        // the reply token replaces the socket. A rating dialog then opens, and its result is sent
        // as a typed message with messageType 104.
        if (message_type.equals("1") && chatMessageBean.getMessageType().equals("105")) {
            message_type = String.valueOf(8);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvServiceCategory.setText("人工客服");
                    MmkvUtil.INSTANCE.putString("current_rengong_id","");
                    SharedPreferences sharedPreferences = getSharedPreferences("user_info", MODE_PRIVATE);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("customerChannel", "android");
                        jsonObject.put("platform", "1");
                        jsonObject.put("noAutoReception", 1);
                        jsonObject.put("thirdId", sharedPreferences.getString("pkId", ""));
                        jsonObject.put("thirdToken", sharedPreferences.getString("token", ""));
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    chatListModel.applyForConversation(jsonObject, new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String msg) {
                            socketToken=msg;
                            // 关闭 WebSocket 客户端
                            chatSocket.close();
                            // Same endpoint and frame handler as connectChatSocket, now using the
                            // newly issued token.
                            chatSocket = new ChatSocketClient(getString(R.string.chat_host) + "/customerChatWs/customer/", msg, new Function1<String, Unit>() {
                                @Override
                                public Unit invoke(String msg) {
                                    handleSocketMessage(msg);
                                    return null;
                                }
                            }).start();
                            return null;
                        }
                    });
                    // 评价弹窗
                    new EvaluateDialogView(MultiEmotionActivity.this)
                            .setCallback(new Function2<String, String, Unit>() {
                                @Override
                                public Unit invoke(String commentStar, String commentText) {
                                    // 人工客服星级
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("commentStar", commentStar);
                                        jsonObject.put("commentText", commentText);
                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    }
                                    // Sent with socket messageType 104. addChatItem returns early
                                    // for msg_type 104, so the rating goes out but is never added
                                    // to the list or persisted.
                                    sendTypedMessage(jsonObject.toString(), ChatSendModel.TEXT_TYPE, 104);
                                    return null;
                                }
                            }).show();
                }
            });
        }
        // An empty data type adds nothing. Any other value must parse as an int, or
        // Integer.valueOf throws.
        if (!message_type.isEmpty()) {
            addChatItem(Integer.valueOf(message_type), msgModel);
        }
    }


    private TextView tvAdd;
    private ChatAddPanel emojiInputHelper;
    private String goodsPkId;
    private String goodsPrice;
    private String totalMoney;

    /**
     * Binds the views and wires the input panels, the adapter, the click handlers and the first
     * load. It reads fromType, shopId, goodsPkId, orderModel and chatListModel, so onCreate must
     * set these from the intent and the view models before calling it. chatAdapter exists only
     * after it returns.
     */
    private void init() {
        messageList = (RecyclerView) findViewById(R.id.listView_Content);
        cbSmile = findViewById(R.id.cb_smile);
        btnMic = findViewById(R.id.button_mic);
        // The mic button is shown, with the voice icon, only in socket mode.
        if (!"".equals(fromType)) {
            btnMic.setVisibility(View.VISIBLE);
            btnMic.setImageResource(R.mipmap.voice_chat_sign);
        }
        btnSend = findViewById(R.id.btn_send);
        btnAttach = findViewById(R.id.button_attach);
        inputEditText = findViewById(R.id.et_input_container);
        LinearLayout softEmoji = findViewById(R.id.ll_face_container);
        LinearLayout pluginPanel = findViewById(R.id.chose_function_container);

        rbWeiboEmoji = findViewById(R.id.rb_weibo_emoji);
        rbEmoji = findViewById(R.id.rb_emoji);
        rbLanxiaohua = findViewById(R.id.rb_lanxiaohua);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(this);
        RecyclerView functionContanier = findViewById(R.id.function_container);
        // ChatAddPanel receives the mode, the shared view models and the current shopId.
        // loadShopId may push a newer shopId later.
        emojiInputHelper = new ChatAddPanel(functionContanier, MultiEmotionActivity.this, fromType);
        emojiInputHelper.setListModel(chatListModel);
        emojiInputHelper.setWaitEvaluateModel(waitEvaluateModel); // 注入共享 ViewModel
        emojiInputHelper.setShopId(shopId);
        showDefaultEmojiFragment();
        // Reversed layout: adapter position 0 is drawn at the bottom, so every insert uses
        // addData(0, ...) and scrolling to position 0 shows the newest message.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);

        chatAdapter = new ChatContentAdapter(fromType, new Function2<String, String, Unit>() {
            @Override
            public Unit invoke(String content, String messageType) {
                // Adapter actions are sent only in exactly "official" mode. messageType is parsed
                // as the socket messageType and must be numeric.
                if (!content.isEmpty() && fromType.equals("official")) {
                    sendTypedMessage(content, ChatSendModel.TEXT_TYPE, Integer.valueOf(messageType));
                }
                return null;
            }
        });
        messageList.setAdapter(chatAdapter);
        // 本地数据库存储
        if ("".equals(fromType)) {
            chatDatabase = new ChatDatabase(this);
            // 打开数据库
            chatDatabase.open();
            // 创建表
            chatDatabase.createTables();
        }
        // When a relayout shortens the list from the bottom, the newest message is scrolled back
        // into view after a 100 ms delay.
        messageList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom < oldBottom) {
                    messageList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            messageList.smoothScrollToPosition(0);
                        }
                    }, 100);
                }
            }
        });

        // Connects the send button, the attach button, the input field, the emoji and plugin
        // panels, the list and the smile checkbox to one EmotionInputDetector. onKeyDown later
        // asks that detector to handle back presses.
        panelBuilder = EmotionInputDetector.newInstance(this)
                .setClearButton(btnSend) // 发送按钮
                .setSwitchButton(btnAttach)// 功能按钮
                .setEditText(inputEditText)
                .setEmojiPanel(softEmoji)
                .setPluginPanel(pluginPanel)
                .setPanelButton(messageList)
                .setToggleBox(cbSmile);

        // Sends the field's text as TEXT_TYPE through sendMessage, which picks the route by
        // fromType, and then clears the field.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(inputEditText.getText().toString(), ChatSendModel.TEXT_TYPE);
                inputEditText.setText("");
            }
        });
        // Card views registered here deliver their taps to the child-click listener below.
        chatAdapter.addChildClickViewIds(R.id.llGoodsCard);
        chatAdapter.addChildClickViewIds(R.id.llOrderCard);
        chatAdapter.addChildClickViewIds(R.id.llServiceGoodsCard);
        chatAdapter.addChildClickViewIds(R.id.llServiceOrderCard);
        // A tap on an item of view type 7 or 8 does nothing. Every other type hides the plugin
        // panel.
        chatAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MultipleItem<LiveChatContents> item = (MultipleItem<LiveChatContents>) adapter.getItem(position);
                int key = item.getItemType();
                switch (key) {
                    case 7:
                        break;
                    case 8:
                        break;
                    default:
                        panelBuilder.hidePluginPanel(false);
                }
            }
        });
        // Card taps open the order, after-sales or goods screen, and other child taps open media
        // previews. For cards, the message text is parsed as ListBean, its order code is used to
        // fetch the live order status, and the route is chosen inside that reply.
        chatAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View childView, int position) {
                MultipleItem<LiveChatContents> item = (MultipleItem<LiveChatContents>) adapter.getItem(position);
                LiveChatContents content = item.getBean();
                if (childView.getId() == R.id.llGoodsCard || childView.getId() == R.id.llOrderCard || childView.getId() == R.id.llServiceGoodsCard || childView.getId() == R.id.llServiceOrderCard) {
                    String orderId = "";
                    String pkId = "";
                    String type = "";
                    // Shop items keep the message as JSON text in msg, and socket items use
                    // msgJson. A type that reads like "11.0" has ".0" removed before parsing,
                    // which turns it into "11".
                    if (fromType.isEmpty()) {
                        try {
                            type = new JSONObject(content.msg).optString("type");
                            String text = new JSONObject(content.msg).optString("text");
                            ChatSendModel chatSendModel = new ChatSendModel(text.toString(), Integer.valueOf(type), "");
                            ListBean listBean = new Gson().fromJson(chatSendModel.getText(), ListBean.class);
                            // As the names stand, orderId receives the bean's pkId and pkId
                            // receives its order code, which is what getOrderStatus is queried
                            // with.
                            orderId = listBean.getPkId();
                            pkId = listBean.getOrderCode();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    } else {
                        type = content.msgJson.optString("type").replace(".0", "");
                        String text = content.msgJson.optString("text");
                        ChatSendModel chatSendModel = new ChatSendModel(text.toString(), Integer.valueOf(type), "");
                        ListBean listBean = new Gson().fromJson(chatSendModel.getText(), ListBean.class);
                        orderId = listBean.getPkId();
                        pkId = listBean.getOrderCode();
                    }
                    LogUtil.logDebug(pkId, "orderId是");
                    LogUtil.logDebug(orderId, "pkId是");
                    // Copies for the inner callback, which can only read effectively final locals.
                    String finalType = type;
                    String finalOrderId = orderId;
                    // The reply's "data" is read with optInt, so a missing or non-numeric value
                    // gives status 0.
                    chatListModel.getOrderStatus(pkId, new ChatAddListModel.ResultCallback() {
                        @Override
                        public void onResult(@NonNull String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.optInt("data");
                                switch (childView.getId()) {
                                    // Goods cards parse content.msg as a GoodsList and open
                                    // ProductDetailActivityNew with its pkId. A parse error is
                                    // swallowed and nothing opens.
                                    case R.id.llServiceGoodsCard:
                                    case R.id.llGoodsCard:
                                        try {
                                            String type = new JSONObject(content.msg).optString("type");
                                            String text = new JSONObject(content.msg).optString("text");
                                            ChatSendModel chatSendModel = new ChatSendModel(text.toString(), Integer.valueOf(type), "");
                                            BrowseRecordModel.Data.ListBean.GoodsList goodsList = new Gson().fromJson(chatSendModel.getText(), BrowseRecordModel.Data.ListBean.GoodsList.class);
                                            Intent intent1 = new Intent();
                                            intent1.setClass(appContext, ProductDetailActivityNew.class);
                                            intent1.putExtra("pkId", goodsList.getPkId());
                                            startActivity(intent1);
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                        break;
                                    case R.id.llServiceOrderCard:
                                    case R.id.llOrderCard:
                                        // Type 44 cards open AfterSalesDetailActivityV2 with the
                                        // bean's pkId and skip the order-status routing.
                                        if (finalType.equals(String.valueOf(44))){
                                            // 售后详情跳转
                                            Intent intent = new Intent(MultiEmotionActivity.this, AfterSalesDetailActivityV2.class);
                                            intent.putExtra("pkId", finalOrderId);
                                            startActivity(intent);
                                            break;
                                        }else {
                                        // Rebuilds a MyOrderModel from the card text for the order
                                        // screens. The fetched status replaces the card's own
                                        // status on listBean and drives the switch below, while
                                        // myOrderModel keeps the status stored in the card.
                                        try {
                                            Intent intent = new Intent();
                                            JSONObject jsonObject2=new JSONObject();
                                            if (fromType.isEmpty()) {
                                                jsonObject2 = new JSONObject(content.msg);
                                            } else {
                                                jsonObject2 = content.msgJson;
                                            }
                                            // Shop items parse msg and socket items reuse msgJson,
                                            // with ".0" stripped as above.
                                            String type = jsonObject2.optString("type").replace(".0", "");
                                            String text = jsonObject2.optString("text");
                                            ChatSendModel chatSendModel = new ChatSendModel(text.toString(), Integer.valueOf(type), "");
                                            ListBean listBean = new Gson().fromJson(chatSendModel.getText(), ListBean.class);
                                            listBean.setOrderStatus(status);
                                            // The same text is also parsed as ChatOrderBean2's
                                            // list bean, which carries the fields copied into
                                            // myOrderModel.
                                            ChatOrderBean2.Data.ListBean list = new Gson().fromJson(text, ChatOrderBean2.Data.ListBean.class);
                                            MyOrderModel myOrderModel = new MyOrderModel();
                                            // Nullable flags are converted only when present, so a
                                            // card without isChargeback, orderStatus or isRecharge
                                            // leaves those fields at their defaults.
                                            if (list.isChargeback() != null) {
                                                myOrderModel.isChargeback = Integer.valueOf(list.isChargeback());
                                            }
                                            myOrderModel.bizClientId = list.getBizClientId();
                                            myOrderModel.bizUserId = list.getBizUserId();
                                            ArrayList<GoodOfShoppingCart> myAllGoods = new ArrayList<>();
                                            if (list.getMyGoodsList() != null) {
                                                for (int i = 0; i < list.getMyGoodsList().size(); i++) {
                                                    myAllGoods.add(list.getMyGoodsList().get(i));
                                                }
                                            }
                                            myOrderModel.myGoodsList = myAllGoods;
                                            myOrderModel.orderCode = list.getOrderCode();
                                            if (list.getOrderStatus() != null) {
                                                myOrderModel.orderStatus = Integer.valueOf(list.getOrderStatus());
                                            }
                                            myOrderModel.orderTime = list.getOrderTime();
                                            myOrderModel.shippingFee = list.getShippingFee();
                                            myOrderModel.pkId = list.getPkId();
                                            // Shop mode uses the screen's shopId, and socket-mode
                                            // cards supply their own.
                                            myOrderModel.shopId = fromType.isEmpty() ? shopId : list.getShopId();
                                            myOrderModel.shopName = list.getShopName();
                                            myOrderModel.totalMoney = list.getTotalMoney();
                                            if (list.isRecharge() != null) {
                                                myOrderModel.isRecharge = Integer.valueOf(list.isRecharge());
                                            }
                                            myOrderModel.consignee = list.getConsignee();
                                            myOrderModel.carrier = list.getCarrier();
                                            // Overwrites the orderDetailModel read from the
                                            // intent. The order screens below receive this rebuilt
                                            // model.
                                            orderDetailModel = myOrderModel;
                                            // Routing by fetched status. Status 0 opens
                                            // ProductDetailActivityNew when the card has no order
                                            // code and WaitingPaymentActivity otherwise. Statuses
                                            // 3, 4, 5 and 99 open PendingShipment, PendingReceipt,
                                            // OrderCompleted and TransactionClosed, and any other
                                            // status opens the product detail. For example, status
                                            // 4 opens PendingReceiptActivity with orderId,
                                            // myOrderModel and from.
                                            switch (listBean.getOrderStatus()) {
                                                case 0:
                                                    if (listBean.getOrderCode() == null) {
                                                        intent.setClass(appContext, ProductDetailActivityNew.class);
                                                        intent.putExtra("pkId", listBean.getPkId());
                                                        break;
                                                    } else {
                                                        intent.setClass(appContext, WaitingPaymentActivity.class);
                                                        intent.putExtra("orderId", listBean.getPkId());
                                                        intent.putExtra("myOrderModel", orderDetailModel);
                                                        intent.putExtra("from", fromType);
                                                        break;
                                                    }
                                                case 3:
                                                    intent.setClass(appContext, PendingShipmentActivity.class);
                                                    intent.putExtra("orderId", listBean.getPkId());
                                                    intent.putExtra("myOrderModel", orderDetailModel);
                                                    intent.putExtra("from", fromType);
                                                    break;
                                                case 4:
                                                    intent.setClass(appContext, PendingReceiptActivity.class);
                                                    intent.putExtra("orderId", listBean.getPkId());
                                                    intent.putExtra("myOrderModel", orderDetailModel);
                                                    intent.putExtra("from", fromType);
                                                    break;
                                                case 5:
                                                    intent.setClass(appContext, OrderCompletedActivity.class);
                                                    intent.putExtra("orderId", listBean.getPkId());
                                                    intent.putExtra("myOrderModel", orderDetailModel);
                                                    intent.putExtra("from", fromType);
                                                    break;
                                                case 99:
                                                    intent.setClass(appContext, TransactionClosedActivity.class);
                                                    intent.putExtra("orderId", listBean.getPkId());
                                                    intent.putExtra("myOrderModel", orderDetailModel);
                                                    intent.putExtra("from", fromType);
                                                    break;
                                                default:
                                                    intent.setClass(appContext, ProductDetailActivityNew.class);
                                                    intent.putExtra("pkId", listBean.getPkId());
                                                    break;
                                            }
                                            // Product detail receives pkId, and the order screens
                                            // receive orderId, myOrderModel and from. Any
                                            // exception above ends the tap without navigating.
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.getMessage();
                                        }
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }

                        }
                    });
                } else {
                    // Non-card taps. View types 6 and 16 tapped on an image parent open the player
                    // preview, and types 2 and 12 tapped on an image parent open the media
                    // preview. Socket items take the URL from msgJson "text", and shop items parse
                    // msg as ChatSendModel. Each preview is created on first use and reused
                    // afterwards.
                    int itemType = item.getItemType();
                    switch (itemType) {
                        case 6:
                        case 16:
                            if (childView.getId() == R.id.image_left_parent || childView.getId() == R.id.image_right_parent) {
                                KeyboardUtils.hideKeyboard(appContext, findViewById(android.R.id.content));
                                String json = content.msg;
                                if (fromType.equals("official")) {
                                    if (imagePreviewPopup == null) {
                                        imagePreviewPopup = new VideoPreviewPlayer(MultiEmotionActivity.this, (RelativeLayout) findViewById(R.id.activity_main));
                                    }
                                    imagePreviewPopup.show(content.msgJson.optString("text"));
                                } else {

                                    ChatSendModel chatSendModel = new Gson().fromJson(json, ChatSendModel.class);
                                    if (imagePreviewPopup == null) {
                                        imagePreviewPopup = new VideoPreviewPlayer(MultiEmotionActivity.this, (RelativeLayout) findViewById(R.id.activity_main));
                                    }
                                    imagePreviewPopup.show(chatSendModel.getText());
                                }
                            }
                            break;

                    }
                    switch (item.getItemType()) {
                        case 2:
                        case 12:
                            if (childView.getId() == R.id.right_image_parent
                                    || childView.getId() == R.id.left_image_parent) {
                                String json = content.msg;
                                if (fromType.equals("official")) {
                                    // An image preview that already exists is hidden before it
                                    // loads the new URL.
                                    if (textPreviewPopup == null) {
                                        textPreviewPopup = new MediaPreviewView(MultiEmotionActivity.this, (RelativeLayout) findViewById(R.id.activity_main), 2);
                                    } else {
                                        textPreviewPopup.hide();
                                    }
                                    textPreviewPopup.showUrl(content.msgJson.optString("text"));
                                } else {
                                    ChatSendModel chatSendModel = new Gson().fromJson(json, ChatSendModel.class);
                                    if (textPreviewPopup == null) {
                                        textPreviewPopup = new MediaPreviewView(MultiEmotionActivity.this, (RelativeLayout) findViewById(R.id.activity_main), 2);
                                    } else {
                                        textPreviewPopup.hide();
                                    }
                                    textPreviewPopup.showUrl(chatSendModel.getText());
                                }
                            }

                    }
                }
            }
        });
        // Shop-mode start-up. With a goods_pkId extra the goods are fetched first, and the card is
        // shown and history loaded only on a non-empty reply. Without that extra, history loads
        // right away. Both loads run on executor.
        if ("".equals(fromType)) {
            if (goodsPkId != null) {
                chatListModel.findGoodsById(goodsPkId, new ChatAddListModel.ResultCallback() {
                    @Override
                    public void onResult(@NonNull String response) {
                        if (!response.isEmpty()) {
                            showGoodsCard(response);
                            executor.submit(new Runnable() {
                                @Override
                                public void run() {
                                    loadChatHistory(operatorId);
                                }
                            });
                        }
                    }
                });
            } else {
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        loadChatHistory(operatorId);
                    }
                });
            }
        }

        // The order card from the "goods" extra is offered only in shop mode.
        if (orderModel != null) {
            if (fromType.isEmpty()) {
                showOrderCard();
            }

        }
        // tvGoToShop is bound in onCreate before init runs, so it is already set here.
        tvGoToShop.setOnClickListener(view -> openShopDetail(view));
    }


    /**
     * Builds a shop-mode item for the user's own message. loadChatHistory later reads SoR 1 to
     * pick avatarImg over shopLogoPic, and both peer ids are left empty.
     */
    @NonNull
    private LiveChatContents buildLocalContents(String contentJson, String time) {
        LiveChatContents contents = new LiveChatContents();
        contents.avatar = avatarImg;
        contents.msg = contentJson;
        contents.SoR = 1;
        contents.time = time;
        contents.reading = 1;
        contents.from_id = "";
        contents.to_id = "";
        return contents;
    }

    /**
     * Shows the goods banner from a findGoodsById reply, with the price taken from the goods_price
     * extra rather than the reply. Send copies the goods fields and that price into a GoodsList,
     * sends its JSON as GOODS_TYPE and hides the banner. Close only hides it.
     */
    private void showGoodsCard(@NonNull String data) {
        Gson gson = new Gson();//   解析商品详情
        ChatGoodsCardBean goodsCardBean = gson.fromJson(data, ChatGoodsCardBean.class);
        View goodsDetail = findViewById(R.id.goods_detail);
        ImageView icon = findViewById(R.id.goods_icon);
        TextView title = findViewById(R.id.goods_title);
        TextView des = findViewById(R.id.goods_des);
        ImageView close = findViewById(R.id.close);
        TextView sendGoods = findViewById(R.id.send_goods);
        goodsDetail.setVisibility(View.VISIBLE);
        des.setText("¥" + goodsPrice);
        title.setText(goodsCardBean.getData().getGoodsName());
        sendGoods.setText("发送商品");
        ImageLoaderHelper.loadImage(goodsCardBean.getData().getGoodsPic(), R.mipmap.home_recommend_default, icon);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsDetail.setVisibility(View.GONE);
            }
        });
        sendGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowseRecordModel.Data.ListBean.GoodsList goodsList = new BrowseRecordModel.Data.ListBean.GoodsList();
                goodsList.setAuditStatus(goodsCardBean.getData().getAuditStatus());
                goodsList.setGoodsName(goodsCardBean.getData().getGoodsName());
                goodsList.setGmtCreate(goodsCardBean.getData().getGmtCreate());
                goodsList.setBizClientId(goodsCardBean.getData().getBizClientId());
                goodsList.setPkId(goodsCardBean.getData().getPkId());
                goodsList.setPrice(goodsPrice);
                goodsList.setGoodsPic(goodsCardBean.getData().getGoodsPic());
                String json = new Gson().toJson(goodsList);
                sendMessage(json, ChatSendModel.GOODS_TYPE);
                goodsDetail.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the emoji fragment for emojiType into fl_emoji_contanier. commitAllowingStateLoss lets
     * the commit go through even after the activity state has been saved.
     */
    private void showDefaultEmojiFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction(); // 在Activity中
        Fragment newFragment = new EmoJiFragment();
        Bundle args = new Bundle();
        args.putInt("EmoJiType", emojiType);
        newFragment.setArguments(args);
        ft.replace(R.id.fl_emoji_contanier, newFragment).commitAllowingStateLoss();
    }

    /**
     * 跳转到商铺详情（顶部“去店里”点击）
     */
    private void openShopDetail(View view) {
        // Does nothing while shopId is still null or empty, for example before loadShopId's reply
        // has arrived.
        if (!StringUtil.isNullOrEmpty(shopId)) {
            Intent intent = new Intent();
            intent.setClass(appContext, StoreDetailsNewActivity.class);
            intent.putExtra("shopId", shopId);
            startActivity(intent);
        }
    }

    /**
     * 快速排序
     */
    private long[] quickSortTimestamps(long[] list, int begin, int end) {
        // Sorts list in place in ascending order between the inclusive indexes begin and end, and
        // returns the same array. When end is below begin, as for an empty array where end is -1,
        // nothing happens. The partition takes list[begin] as the pivot and moves values into the
        // hole it leaves. For [5, 2, 9], 2 moves to index 0 and 5 lands at index 1, and the ranges
        // [2, 5] and [9] are then sorted the same way.
        if (begin < end) {//开始不小于结束时递归结束
            //第一步
            long base = list[begin];// 选定list[begin]作为基准点
            int i = begin, j = end;

            while (i < j) {
                // 从右向左找比基准小的元素
                while (i < j && list[j] >= base) {
                    j--;
                }
                list[i] = list[j];
                // 从左向右找比基准大的元素
                while (i < j && list[i] <= base) {
                    i++;
                }
                list[j] = list[i];
            }
            list[i] = base;// 基准元素归位
            //第二步
            quickSortTimestamps(list, begin, i);// 对基准元以左递归
            quickSortTimestamps(list, i + 1, end);// 对基准元以右递归
        }
        return list;
    }


    /**
     * Maps a message type to an adapter view type and adds the item on the UI thread. 2, 11 and 12
     * keep their value, 3 becomes 6, 4 becomes 7, 5 becomes 8, 6 becomes 29, 7 becomes 30, 8
     * becomes 31, 13 becomes 16, 14 becomes 17, 44 stays 44, and anything else becomes 1. Shop
     * mode just inserts the item. Socket mode also filters, adds time labels and persists to MMKV.
     */
    private void addChatItem(int type, LiveChatContents item) {
        int chatType;
        switch (type) {
            case 2:
                chatType = 2;
                break;
            case 3:
                chatType = 6;
                break;
            case 5:
                chatType = 8;
                break;
            case 4:
                chatType = 7;
                break;
            case 8:
                chatType = 31;
                break;
            case 11:
                chatType = 11;
                break;
            case 12:
                chatType = 12;
                break;
            case 13:
                chatType = 16;
                break;
            case 14:
                chatType = 17;
                break;
            case 6: {
                chatType = 29;
                break;
            }
            case 7: {
                chatType = 30;
                break;
            }
            case 44: {
                chatType = 44;
                break;
            }
            default:
                chatType = 1;
                break;
        }
        // Copied into a final local so the UI-thread Runnable can read it.
        int finalChatType = chatType;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fromType.isEmpty()) {
                    // Shop mode inserts the item as it is, with no time label and nothing written
                    // to MMKV.
                    chatAdapter.addData(0, new MultipleItem(finalChatType, 4, item));
                } else {
                    // In socket mode, items with msg_type 104 or 204 are dropped here, and 102 is
                    // neither shown nor persisted.
                    if (item.msg_type == 104 || item.msg_type == 204) {
                        return;
                    }
                    LiveChatContents contents = null;

                    // One timestamp serves the label check, the label key and the item key, so all
                    // three agree within one call.
                    long timestamp = System.currentTimeMillis();
                    if (item.msg_type != 102) {
                        contents = new LiveChatContents();
                        contents.timestamp = timestamp;
                        // 如果超过5分钟，添加时间标签
                        if (timestamp - MmkvUtil.INSTANCE.getLong("last_timestamp", 0) > 5*60 * 1000) {
                            chatAdapter.addData(0, new MultipleItem(ChatContentAdapter.TIME, 4, contents));
                        }
                        chatAdapter.addData(0, new MultipleItem(finalChatType, 4, item));
                    }
                    // Persistence skips 102, 202 and 203. A new label is stored under
                    // official_chat_list plus timestamp+2 with view type 34 and moves
                    // last_timestamp to timestamp+1. The item goes under timestamp+3 with its own
                    // view type, and that higher key makes the replay in onCreate place the item
                    // after its label.
                    if (item.msg_type!=202&&item.msg_type!=102&&item.msg_type!=203) {
                        if (!fromType.equals("")) {
                            //更新最后一条消息的时间并保存消息
                            if (timestamp - MmkvUtil.INSTANCE.getLong("last_timestamp", 0) > 5*60 * 1000){
                                MmkvUtil.INSTANCE.putLong("last_timestamp", timestamp+1);
                                MmkvUtil.INSTANCE.putString("official_chat_list" + (timestamp + 2), new Gson().toJson(contents) + "-" + 34);
                            }
                            // Stored as Gson JSON, then "-", then the view type. onCreate splits
                            // the value at the last "-" to read it back.
                            MmkvUtil.INSTANCE.putString("official_chat_list" + (timestamp + 3), new Gson().toJson(item) + "-" + finalChatType);
                        }
                    }
                }
                // Keeps the newest message, at position 0, in view.
                messageList.scrollToPosition(0);
                autoScroll = false;
            }
        });
    }


    /**
     * Shop-mode send: wraps the message JSON as text in "data", addresses it "to" operatorId and
     * sends it over the static client of the chat package. Any exception is printed, and the item
     * has already been shown and stored by sendLocalMessage.
     */
    private void sendToOperator(String chatMsg) {
        JSONObject json1 = null;
        json1 = new JSONObject();
        try {
            json1.put("to", operatorId);
            json1.put("platform", "mobile");
            json1.put("data", chatMsg);
            com.symera.hwsappandroid.chat.ChatSocketClient.instance.send(json1.toString());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    boolean autoScroll = true;

    /**
     * Socket-mode envelope with messageType 1, carrying the platform, the data object, the current
     * time and socketToken as "from". It is sent only while chatSocket is open. Otherwise nothing
     * goes out, although the caller has already added the item to the list.
     */
    private void sendChatPacket(JSONObject data) {
        JSONObject json1 = new JSONObject();
        try {
            json1.put("platform", "mobile");
            json1.put("data", data);
            json1.put("time", currentTimeString());
            json1.put("from", socketToken);
            json1.put("messageType", 1);

            if (chatSocket.isOpen()) {
                String jsonString = json1.toString();
                LogUtil.logDebug(jsonString, "oqiuhdiqiwudhiqwdh");
                chatSocket.send(jsonString);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    /**
     * Same envelope as sendChatPacket but with the caller's messageType, such as 104 for the
     * rating or 105 for ending the session.
     */
    private void sendChatPacketWithType(JSONObject data, int messageType) {
        JSONObject json1 = new JSONObject();
        try {
            json1.put("platform", "mobile");
            json1.put("data", data);
            json1.put("time", currentTimeString());
            json1.put("from", socketToken);
            json1.put("messageType", messageType);
            if (chatSocket.isOpen()) {
                String jsonString = json1.toString();
                LogUtil.logDebug(jsonString, "oqiuhdiqiwudhiqwdh");
                chatSocket.send(jsonString);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Replaces the emoji fragment with one for the tab index chosen in clickFace.
     */
    private void showEmojiFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction(); // 在Activity中
        Fragment newFragment = new EmoJiFragment();
        Bundle args = new Bundle();
        args.putInt("EmoJiType", index);
        newFragment.setArguments(args);
        ft.replace(R.id.fl_emoji_contanier, newFragment).commitAllowingStateLoss();
    }

    /**
     * 将消息保存到本地数据库
     */
    private void saveChatToDb(String content, String time) {
        // Shop mode only. If the conversation row for operatorId and the user's pkId is absent, it
        // is inserted with 1L. If it exists, it is updated keeping the int in column 6 of the
        // existing row. Both calls write shopName, shopLogoPic, the content and lastTimestamp. The
        // message itself is then appended with the user's avatar and pkId.
        if (!"".equals(fromType)) return;
        Cursor cursor1 = chatDatabase.findRecord(operatorId, UserInfoPrefs.getString(appContext, "pkId"));
        if ((cursor1.getCount()) < 1) {
            chatDatabase.insertRecord(
                    operatorId,
                    shopName,
                    shopLogoPic,
                    content, lastTimestamp, 1L, UserInfoPrefs.getString(appContext, "pkId"));
        } else {
            cursor1.moveToNext();
            int risgition = cursor1.getInt(6);
            chatDatabase.updateRecord(
                    operatorId,
                    shopName,
                    shopLogoPic,
                    content, lastTimestamp, risgition, UserInfoPrefs.getString(appContext, "pkId"));
        }
        LogUtil.logDebug("iiwiiiiiii", "iooioiioo");
        chatDatabase.insertMessage(
                avatarImg,
                userPkId,
                operatorId, "1", content, time,"1", UserInfoPrefs.getString(appContext, "pkId"));
    }

    /**
     * 构建本地消息对象并刷新UI
     */
    private void sendLocalMessage(String content, int type) {
        // The timestamp is taken before saveChatToDb, which writes lastTimestamp as the
        // conversation time. The same moment, formatted with dateFormat, becomes the item's time.
        lastTimestamp = System.currentTimeMillis();
        currentDate = new Date(lastTimestamp);
        String formattedDate = dateFormat.format(currentDate);
        timeFormat.format(currentDate);

        LiveChatContents item = buildLocalContents(content, formattedDate);
        LogUtil2.log("chat-msg--" + content);

        // Saved to the database before it is shown. Outside shop mode saveChatToDb returns at
        // once.
        saveChatToDb(content, formattedDate);
        addChatItem(type, item);
    }

    /**
     * Routes one outgoing message. When fromType is exactly "official", types 1 to 4 become 11 to
     * 14, and a "meassgeId" of "msgId" plus the millisecond time is added. The item is then shown
     * and sent with sendChatPacket. Otherwise the type is kept, and the JSON with "text" and
     * "type" is shown and stored by sendLocalMessage and then sent to the operator. For example, a
     * type 2 body in official mode goes out as type 12 and is shown as view type 12. Exceptions
     * are swallowed.
     */
    private void sendMessage(String body, int type) {
        try {
            JSONObject json1 = new JSONObject();
            json1.put("text", body);
            if (!fromType.isEmpty() && fromType.equals("official")) {
                if (1 == type) {
                    type = 11;
                }
                if (2 == type) {
                    type = 12;
                }
                if (3 == type) {
                    type = 13;
                }
                if (4 == type) {
                    type = 14;
                }
                msgType = type;
                json1.put("type", type);
                json1.put("meassgeId", "msgId" + System.currentTimeMillis());
                LiveChatContents item = new LiveChatContents();
                item.from_id = "我";
                item.time = currentTimeString();
                item.msgJson = json1;
                // The item is shown before the packet is built, so it appears even when
                // sendChatPacket sends nothing.
                addChatItem(type, item);
                //正常留言
                sendChatPacket(json1);
            } else {
                msgType = type;
                json1.put("type", type);
                sendLocalMessage(json1.toString(), type);
                //消息发送
                sendToOperator(json1.toString());
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Works like the official branch of sendMessage but for any fromType, and the caller chooses
     * the socket messageType. That messageType is also stored on the item, which lets addChatItem
     * hide 104 messages. For example, sendTypedMessage(text, 1, 105) sends type 11 with
     * messageType 105 and shows it as view type 11.
     */
    private void sendTypedMessage(String body, int type, int msgType) {
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            type += 10;
        }
        this.msgType = type;

        try {
            JSONObject json1 = new JSONObject();
            json1.put("text", body);
            json1.put("type", type);
            json1.put("meassgeId", "msgId" + System.currentTimeMillis());

            LiveChatContents item = new LiveChatContents();
            item.from_id = "我";
            item.time = currentTimeString();
            item.msgJson = json1;
            item.msg_type = msgType;
            addChatItem(type, item);

            sendChatPacketWithType(json1, msgType);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Player preview for view types 6 and 16, created on the first tap. onKeyDown hides it on back
     * while it is visible.
     */
    VideoPreviewPlayer imagePreviewPopup;
    /**
     * Preview for view types 2 and 12, created on the first tap and hidden before each new URL.
     * onKeyDown hides it while it is showing.
     */
    MediaPreviewView textPreviewPopup;

    /**
     * Shows the order banner for the "goods" extra. It reads the first goods entry, so myGoodsList
     * must hold at least one item, and the text shows the item count with the totalMoney extra
     * rather than the model's total. Send serializes a ListBean built from the order and its first
     * entry and sends it as ORDER_TYPE.
     */
    private void showOrderCard() {
        MyOrderModel myOrderModel = orderModel;
        ArrayList<GoodOfShoppingCart> myAllGoods = myOrderModel.myGoodsList;
        int allNum = myAllGoods.size();
        GoodOfShoppingCart good = myAllGoods.get(0);
        ListBean listBean = new ListBean(
                myOrderModel.orderTime + "", good.goodsName + "",
                allNum + "", good.goodsPic + "",
                myOrderModel.totalMoney + "", myOrderModel.orderCode + "",
                myOrderModel.orderStatus,
                myOrderModel.orderStatus, myOrderModel.pkId + ""
        );
        GoodOfShoppingCart cart = myAllGoods.get(0);
        View goodsDetail = findViewById(R.id.goods_detail);
        ImageView icon = findViewById(R.id.goods_icon);
        TextView title = findViewById(R.id.goods_title);
        TextView des = findViewById(R.id.goods_des);
        ImageView close = findViewById(R.id.close);
        TextView sendGoods = findViewById(R.id.send_goods);
        goodsDetail.setVisibility(View.VISIBLE);
        sendGoods.setText("发送订单");
        ImageLoaderHelper.loadImage(cart.goodsPic, R.mipmap.home_recommend_default, icon);
        des.setText("共" + myAllGoods.size() + "个商品," + "共" + totalMoney + "元");
        title.setText("你可能想咨询该订单");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsDetail.setVisibility(View.GONE);
            }
        });
        sendGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String json = new Gson().toJson(listBean);
                sendMessage(json, ChatSendModel.ORDER_TYPE);
                goodsDetail.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 上传图片或视频文件并发送
     */
    public void uploadChatFile(File file, boolean isVideo) {
        // Uploads one file and sends the returned URL: as type 3 when isVideo is true, otherwise as
        // type 2. The caller must have shown loadingDialog. The reply closes it on success, on a
        // false status and on both failure callbacks.
        RequestParams requestParams = new RequestParams();
        try {
            requestParams.put("file", file);
        } catch (FileNotFoundException e) {
        }
        ApiClient.post("/fileUpload/upload", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    Boolean success = response.getBoolean("status");
                    if (success) {
                        String imageUrl = response.optString("data", "");
                        LogUtil.logDebug(imageUrl, "iquhdiuqhwid");
                        MultiEmotionActivity.this.sendMessage(imageUrl, isVideo ? ChatSendModel.VIDEO_TYPE : ChatSendModel.IMAGE_TYPE);
                        loadingDialog.dismiss();
                    } else {
                        loadingDialog.dismiss();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loadingDialog.dismiss();
            }

        });
    }

    /**
     * Shop-mode history load, run on executor. Each row for fromId and the user's pkId becomes an
     * item whose avatar follows SoR, and the item is posted to the UI thread, where the stored
     * JSON decides the type. A "text" that is itself an object is kept as its JSON string;
     * otherwise the plain text is read. Afterwards the whole conversation with operatorId is
     * marked read.
     */
    public void loadChatHistory(String fromId) {
        if (!"".equals(fromType)) return;
        LogUtil.logDebug("iwiwiwiwiwiw", "pwowowoowow");
        Cursor cursor1 = chatDatabase.queryMessages(
                fromId, UserInfoPrefs.getString(this, "pkId"));
        // Rows are inserted at position 0 in cursor order, so the last row read ends up nearest
        // the bottom of the list.
        while (cursor1.moveToNext()) {
            try {
                LiveChatContents item = new LiveChatContents();
                item.from_id = cursor1.getString(2);
                item.to_id = cursor1.getString(3);
                // SoR, reading and the time come back as strings. A non-numeric SoR or reading
                // throws, and the outer catch skips the row.
                item.SoR = Integer.parseInt(cursor1.getString(4));
                item.avatar = item.SoR == 1 ? avatarImg : shopLogoPic;
                item.msg = cursor1.getString(5);
                item.time = cursor1.getString(6);
                item.reading = Integer.parseInt(cursor1.getString(7));
                // After the loop the tag holds the from_id of the last row read.
                emojiInputHelper.setTag(item.from_id);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(item.msg);
                            String msgId = "";
                            // messageId is read only when the text contains it; otherwise an empty
                            // id is passed on.
                            if (item.msg.contains("messageId")) {
                                msgId = jsonObject.optString("messageId");
                            }
                            String type = jsonObject.optString("type");
                            try {
                                JSONObject jsonTextObject = new JSONObject(item.msg).getJSONObject("text");
                                String text = jsonTextObject.toString();

                                ChatSendModel model = new ChatSendModel(text, Integer.valueOf(type), msgId);
                                addChatItem(model.getType(), item);
                            } catch (Exception e) {
                                e.getMessage();
                                // Reached when "text" is not a JSON object. For
                                // {"type":"2","text":"u"} the string "u" is read and addChatItem
                                // gets type 2.
                                String text = new JSONObject(item.msg).optString("text");
                                ChatSendModel model = new ChatSendModel(text, Integer.valueOf(type), msgId);
                                addChatItem(model.getType(), item);

                            }
                        } catch (Exception e) {
                            // A row whose type does not parse as an int is logged and skipped.
                            LogUtil2.log("chat--getDatabase--" + e.getMessage());
                            e.getMessage();
                        }
                    }
                });
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // 将所有消息表中已读状态设置为已读
        chatDatabase.markAllRead(operatorId, null, null, null, null, null, "1", UserInfoPrefs.getString(this, "pkId"));

    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    /**
     * Public card senders. Each serializes its bean with Gson and goes through sendMessage, so the
     * route depends on fromType just as for a typed-in message.
     */
    public void sendGoodsCard(BrowseRecordModel.Data.ListBean.GoodsList good) {
        String json = new Gson().toJson(good);
        // 卡片发送
        sendMessage(json, ChatSendModel.GOODS_TYPE);
    }

    public void sendOrderCard(ListBean orderModel) {
        String json = new Gson().toJson(orderModel);
        // 卡片发送
        sendMessage(json, ChatSendModel.ORDER_TYPE);
    }

    public void sendOrderBean(ChatOrderBean2.Data.ListBean orderModel) {
        String json = new Gson().toJson(orderModel);
        // 卡片发送
        sendMessage(json, ChatSendModel.ORDER_TYPE);
    }


    /**
     * Asks for the recording and camera permissions, plus the two storage permissions below
     * Android 13. When all are granted it starts VideoRecordNewActivity with request code 32.
     */
    public void requestMediaPermissions() {
        String permission1 = Manifest.permission.RECORD_AUDIO;
        String permission2 = Manifest.permission.CAMERA;
        // Android 13 起旧存储权限不再授予，录像只需录音和相机
        String permission3 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? permission1
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // From Android 13, permission3 and permission4 repeat the first two, so the checks and the
        // request cover only audio and camera.
        String permission4 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? permission2
                : Manifest.permission.READ_EXTERNAL_STORAGE;

        boolean isGranted = PermissionUtils.isGranted(
                permission1,
                permission2,
                permission3,
                permission4
        );
        if (!isGranted) {
            if (PermissionUtils.isGranted(permission2, permission1, permission3, permission4)) {
                LogUtil.logDebug("qihiqhdiqdhiqdh", "whduiwhdwdhiw");
            } else {

                // The explanation screen gets the names joined by commas. The LinkedHashSet drops
                // repeats but keeps order, so on Android 13 the text reads
                // android.permission.CAMERA,android.permission.RECORD_AUDIO.
                Intent intent = new Intent(MultiEmotionActivity.this, PermissionDetailActivity.class);
                intent.putExtra("permission", TextUtils.join(",",
                        new LinkedHashSet<>(Arrays.asList(permission2, permission1, permission3, permission4))));
                startActivity(intent);

            }
        }
        // The request runs whether or not the explanation screen was opened. Its callback finishes
        // every PermissionDetailActivity on the ActivityManager2 stack before acting on the
        // result.
        PermissionUtils.permission(
                permission1,
                permission2,
                permission3,
                permission4
        ) // 请求权限
                .callback(new PermissionUtils.SingleCallback() {
                    @Override
                    public void callback(boolean allGranted, @NonNull List<String> granted, @NonNull List<String> deniedForever, @NonNull List<String> denied) {
                        for (int i = 0; i < ActivityManager2.HOLDER.getInstance().getActivityStack().size(); i++) {
                            LogUtil.logDebug(((FragmentActivity) ActivityManager2.HOLDER.getInstance().getActivityStack().get(i)).getClass().getSimpleName(), "oqiuwjdoiqwjdoiqwjdoijqwd");
                            if (((FragmentActivity) ActivityManager2.HOLDER.getInstance().getActivityStack().get(i)).getClass().getSimpleName().equals("PermissionDetailActivity")) {
                                ((FragmentActivity) ActivityManager2.HOLDER.getInstance().getActivityStack().get(i)).finish();
                            }

                        }
                        if (allGranted) {
                            // Request code 32 is handled in onActivityResult, which reads isPic,
                            // picPath and videopath from the result.
                            startActivityForResult(new Intent(MultiEmotionActivity.this, VideoRecordNewActivity.class).putExtra("isVideo", true), 32);
                        } else {
                            // On any denial the dialog offers the app's system settings page or
                            // just closes.
                            AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(MultiEmotionActivity.this);
                            alterDiaglog.setTitle("提示");
                            alterDiaglog.setMessage("您拒绝了有关权限请手动开启");
                            alterDiaglog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens this app's system details page, where the permissions
                                    // can be granted by hand.
                                    Uri packageURI = Uri.parse("package:" + com.blankj.utilcode.util.AppUtils.getAppPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            alterDiaglog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alterDiaglog.show();
                        }
                    }
                }).request();
    }

    // 图片权限申请,跳转图库选择
    public void requestImagePermissions() {
        // 根据系统版本选择媒体读取权限 READ_MEDIA_IMAGES/READ_EXTERNAL_STORAGE
        String permissionStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Camera, write storage (below Android 13, which never grants it) and the
        // version-dependent media permission. When any is missing, PermissionDetailActivity opens
        // first, and the request still runs. PermissionCallback handles the result.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.CAMERA, permissionStorage}
                : new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                permissionStorage
        };

        boolean isGranted = PermissionUtils.isGranted(permissions);
        if (isGranted) {
            LogUtil.logDebug("qihiqhdiqdhiqdh", "whduiwhdwdhiw");
        } else {

            Intent intent = new Intent(MultiEmotionActivity.this, PermissionDetailActivity.class);
            // For example, on Android 13 this passes
            // android.permission.CAMERA,android.permission.READ_MEDIA_IMAGES.
            intent.putExtra("permission", TextUtils.join(",", permissions));
            startActivity(intent);

        }
        PermissionUtils.permission(permissions)
                .callback(new PermissionCallback(this))
                .request();
    }


    /**
     * Switches the emoji tab: rb_weibo_emoji selects 0, rb_lanxiaohua 1 and rb_emoji 2. Any other
     * view keeps the previous index, and the fragment is replaced in every case.
     */
    public void clickFace(View view) {
        switch (view.getId()) {
            case R.id.rb_emoji:
                emojiTabIndex = 2;
                break;
            case R.id.rb_lanxiaohua:
                emojiTabIndex = 1;
                break;
            case R.id.rb_weibo_emoji:
                emojiTabIndex = 0;
                break;
        }
        showEmojiFragment(emojiTabIndex);

    }

    /**
     * Handles three results under RESULT_OK. The UCrop result uploads the cropped file as an image
     * under a loading dialog. Request 1 crops the returned Uri into the crop file at 3:4, at most
     * 500 by 500. Request 32 handles the recorder result. A UCrop error is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                // The dialog created here is dismissed by uploadChatFile's response handlers.
                loadingDialog = LoadingDialog.show(this, "", true, false, null);
                try {
                    // cropUri is the crop output chosen when the crop was started, and it is
                    // uploaded as an image rather than a video.
                    File uploadFile = new File(cropUri.getPath());
                    uploadChatFile(uploadFile, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (requestCode == 1) {
                try {
                    // Sets cropUri to the fixed crop file before UCrop is told to write there. The
                    // result comes back as UCrop.REQUEST_CROP.
                    createCropImageFile();
                    UCrop.of(data.getData(), cropUri).withAspectRatio(3, 4).withMaxResultSize(500, 500).start(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (requestCode==32){
                    if (data!=null){
                        // A photo from the recorder is compressed and then cropped in place, since
                        // source and target are the same Uri. The REQUEST_CROP result uploads it.
                        if(data.getBooleanExtra("isPic",false)){
                            String picPath  = data.getStringExtra("picPath");
                            ImageCompressor.INSTANCE.compressImageToFile(picPath, new Function1<File, Unit>() {
                                @Override
                                public Unit invoke(File file) {
                                    LogUtil.logDebug(String.valueOf(file.length()),"ioqwdhquwhdiuqwdh");
                                    cropUri=Uri.fromFile(file);
                                    UCrop.of(cropUri, cropUri).withAspectRatio(3, 4).withMaxResultSize(500, 500).start(MultiEmotionActivity.this);

                                    return null;
                                }
                            });

                        }else {
                            // A video is compressed on a new thread, with the loading dialog shown
                            // first on the UI thread. The upload is posted back to the UI thread,
                            // and a URISyntaxException uploads the original path instead.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingDialog = LoadingDialog.show(MultiEmotionActivity.this, "", true, false, null);

                                            }
                                        });
                                        // compress writes into the external cache directory and
                                        // returns the output path. requireNonNull throws when that
                                        // directory is unavailable.
                                        VideoCompressor videoCompressor = VideoCompressor.with(MultiEmotionActivity.this);
                                        String inputVideoFilePath  = data.getStringExtra("videopath");
                                        File outputDir = Objects.requireNonNull(getExternalCacheDir());
                                        String outputVideoFilePath  =  videoCompressor.compress(inputVideoFilePath,outputDir.getPath());
                                        File uploadFile = new File(outputVideoFilePath);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                uploadChatFile(uploadFile, true);
                                            }
                                        });
                                    } catch (URISyntaxException e) {
                                        // 压缩失败时直接发送原视频
                                        File uploadFile = new File(data.getStringExtra("videopath"));
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                uploadChatFile(uploadFile, true);
                                            }
                                        });
                                    }

                                }
                            }).start();

                        }

                    }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Log.d("Image Crop", "Failed");
        }
    }


    /**
     * Uses one fixed file, SampleCropImage.jpg in the app's external "images" folder, so each crop
     * overwrites the previous one. It records the file, its name, its path and a file Uri in the
     * crop fields.
     */
    private File createCropImageFile() throws IOException {
        File file = new File(this.getExternalFilesDir("images"), "SampleCropImage.jpg");
        cropFile = file;
        cropFileName = file.getName();
        cropFilePath = file.getAbsolutePath();
        try {
            cropUri = Uri.fromFile(file);
        } catch (Exception e) {
            Log.d("FileProvider", e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return file;
    }


    /**
     * Only tv_add is handled, and it resets emojiTabIndex to 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add: {
                emojiTabIndex = 0;
                break;
            }
        }
    }



    /**
     * Order from the "goods" extra. When it is present in shop mode, init offers it as an order
     * card.
     */
    MyOrderModel orderModel;
    /**
     * Starts as "", but onCreate replaces it with the "shopId" extra, which may be null.
     * loadShopId and openShopDetail both check for null or empty.
     */
    private String shopId = "";
    /**
     * Shared loading dialog. onActivityResult, PictureResultCallback and ShowLoadingRunnable show
     * it, and the upload handlers dismiss it.
     */
    LoadingDialog loadingDialog;
    boolean fromDetail = false;
    /**
     * Starts as the "myOrderModel" extra. An order card tap replaces it with the model rebuilt
     * from the card.
     */
    private MyOrderModel orderDetailModel;

    /**
     * Order matters here. The view models are fetched first, and the intent extras are read before
     * loadShopId and init. init builds chatAdapter before socket-mode history is replayed into it,
     * and the socket is connected last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_emotion);
        // 设置状态栏颜色和样式（白色背景用深色文字）
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white)); // 白色背景
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // API 23+ 对应
        // ViewModel 作用域到 Activity
        chatListModel = new ViewModelProvider(this).get(ChatAddListModel.class);
        // 共享的待评价 ViewModel
        waitEvaluateModel = new ViewModelProvider(this).get(WaitEvaluateViewModel.class);
        // 订阅网络连通性，离线时提示，恢复后重连
        NetworkHelper.INSTANCE.observeNetworkState(this, isConnected -> {
            if (isConnected) {
                // 恢复网络后自动重连
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (chatSocket != null && !chatSocket.isOpen()) {
                        SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
                        connectChatSocket(sp);
                    }
                }, 500);
            } else {
                // 离线时仅提示
                ToastHelper.showToast("网络已断开");
            }
            return null;
        });

        // 读取 Intent 参数
        Intent mIntent = getIntent();
        fromType = mIntent.getStringExtra("from");
        if (fromType == null) fromType = "";
        // Extras may be null. loadShopId tolerates a missing shopId, and goods_pkId and goods are
        // used only when present.
        shopId = mIntent.getStringExtra("shopId");
        shopName = mIntent.getStringExtra("shopName");
        shopLogoPic = mIntent.getStringExtra("shopLogoPic");
        bizClientId = mIntent.getStringExtra("bizClientId");
        goodsPkId = mIntent.getStringExtra("goods_pkId");
        goodsPrice = mIntent.getStringExtra("goods_price");
        totalMoney = mIntent.getStringExtra("totalMoney");
        // getSerializableExtra is cast, so the "goods" and "myOrderModel" extras must be
        // MyOrderModel or absent.
        orderModel = (MyOrderModel) mIntent.getSerializableExtra("goods");
        operatorId = mIntent.getStringExtra("operatorId");
        fromDetail = mIntent.getBooleanExtra("isDetail", false);
        orderDetailModel = (MyOrderModel) mIntent.getSerializableExtra("myOrderModel");
        // 查询店铺 shopId
        loadShopId(operatorId);
        appContext = this;
        // user_info holds the avatar and pkId used for local shop messages. In socket mode it also
        // holds the id and token that connectChatSocket sends.
        SharedPreferences sharedPreferences = getSharedPreferences("user_info", MODE_PRIVATE);
        avatarImg = sharedPreferences.getString("avatar_img", "");
        userPkId = sharedPreferences.getString("pkId", "");
        tvToolbarTitle = (TextView) findViewById(R.id.toolbar_chat);
        tvGoToShop = (TextView) findViewById(R.id.tvGoToShop);
        tvServiceCategory = (TextView) findViewById(R.id.serviceCategory);
        // With a stored current_rengong_id the label starts as "结束会话", the same state a 302 frame
        // sets.
        if (!MmkvUtil.INSTANCE.getString("current_rengong_id","").isEmpty()){
            tvServiceCategory.setText("结束会话");
        }else {
            tvServiceCategory.setText("人工客服");

        }
        // The toolbar shows shopName in shop mode and a fixed title otherwise.
        tvToolbarTitle.setText(fromType.equals("")?shopName:"示例商城官方");
        ImageButton button = (ImageButton) findViewById(R.id.button_back);
        init();
        // Socket mode replays the history saved by addChatItem. Each key containing
        // official_chat_list holds Gson JSON, a "-" and a view type, and lastIndexOf splits them
        // because the JSON may contain "-" too. The timestamps left after removing the prefix are
        // sorted ascending, and each entry is inserted at position 0, so the newest ends at the
        // bottom.
        if (!fromType.equals("")) {
            List<LiveChatContents> talktList = new ArrayList<>();
            List<String> talktTimeList = new ArrayList<>();
            String[] talkkey = MmkvUtil.INSTANCE.getStore("official_chat_list").allKeys();
            for (int i = 0; i < talkkey.length; i++) {
                if (talkkey[i].contains("official_chat_list")) {
                    String keyTalk = talkkey[i];
                    MmkvUtil mmkv = MmkvUtil.INSTANCE;
                    int index = mmkv.getString(keyTalk).lastIndexOf("-");
                    LogUtil.logDebug(index + "", "iqwhjiuwhduwh");
                    talktList.add(new Gson().fromJson(mmkv.getString(keyTalk).substring(0, index), LiveChatContents.class));
                    talktTimeList.add(talkkey[i]);
                }
            }
            // 排序
            long[] talktTimeIntList = new long[talktTimeList.size()];
            for (int i = 0; i < talktTimeList.size(); i++) {
                talktTimeIntList[i] = Long.valueOf(talktTimeList.get(i).replace("official_chat_list", ""));
                LogUtil.logDebug(talktTimeIntList[i] + "", "oqijwdoiqwjdoiwjd");
            }
            long[] sortIntList = quickSortTimestamps(talktTimeIntList, 0, talktTimeIntList.length - 1);
            for (int i = 0; i < sortIntList.length; i++) {
                MmkvUtil mmkv = MmkvUtil.INSTANCE;
                // For example, a value ending in "}-31" splits into the JSON before the last "-"
                // and view type 31.
                int index = mmkv.getString("official_chat_list" + sortIntList[i]).lastIndexOf("-");
                new StringBuilder().append("official_chat_list").append(sortIntList[i]);
                String talkMsg = mmkv.getString("official_chat_list" + sortIntList[i]);
                LogUtil.logDebug(talkMsg, "iuqwhdiuqhwdihqidhqwd");
                chatAdapter.addData(0, new MultipleItem(
                                Integer.valueOf(talkMsg.substring(index + 1)),
                                4,
                                new Gson().fromJson(talkMsg.substring(0, index), LiveChatContents.class)
                        )
                );
            }
            messageList.scrollToPosition(0);
            tvGoToShop.setVisibility(View.GONE);
            tvServiceCategory.setVisibility(View.VISIBLE);
            // When the label is "人工客服" the tap sends that text as an ordinary message. Otherwise
            // it opens EndingChatDialogView, whose confirmation sends "结束会话" with messageType 105.
            tvServiceCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!fromType.equals("")) {

                        if (tvServiceCategory.getText().toString().equals("人工客服")){
                            sendMessage("人工客服", ChatSendModel.TEXT_TYPE);

                        }else {
                            new EndingChatDialogView(MultiEmotionActivity.this)
                                    .setCallback(new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            sendTypedMessage("结束会话", ChatSendModel.TEXT_TYPE, 105);
                                            return null;
                                        }
                                    }).show();
                        }


                    }


                }
            });
            // Connects last, once chatAdapter and the replayed history are ready for incoming
            // frames.
            connectChatSocket(sharedPreferences);
        }

        // Back closes the socket-mode client, if there is one, before finishing. onBackPressed
        // does the same.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭 WebSocket 客户端
                if (chatSocket != null) {
                    chatSocket.close();
                }

                finish();
            }
        });

    }


    @Override
    public void onBackPressed() {
        if (chatSocket != null) {
            chatSocket.close();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first handler that consumes the event wins: the player preview on the back key, then
        // the input panels, then the image preview. Otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (imagePreviewPopup != null && imagePreviewPopup.isVisible()) {
                imagePreviewPopup.hide();
                return true;
            }
        }
        if (panelBuilder.handleBackPress())
            return true;

        if (textPreviewPopup != null && textPreviewPopup.isShowing()) {
            textPreviewPopup.hide();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers this screen with the shop-inbox client, so onMessageReceived gets its messages
        // while the screen is started.
        com.symera.hwsappandroid.chat.ChatSocketClient.addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops shop-inbox socket callbacks once the screen is no longer visible.
        com.symera.hwsappandroid.chat.ChatSocketClient.removeListener(this);
    }

    private String shopName = "";
    private String shopLogoPic = "";

    @Override
    public void onMessageReceived(LiveChatContents item, int type) {
        // Only messages from operatorId are shown. The type comes from the message JSON, parsed as
        // in loadChatHistory: an object "text" is kept as JSON, otherwise the string is read. The
        // item is shown with shopLogoPic as its avatar and is not written to ChatDatabase here.
        if (!item.from_id.equals(operatorId)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(item.msg);
            String msgId = jsonObject.optString("messageId");
            String type1 = jsonObject.optString("type");
            ChatSendModel model;
            try {
                JSONObject jsonTextObject = new JSONObject(item.msg).getJSONObject("text");
                String text = jsonTextObject.toString();
                model = new ChatSendModel(text, Integer.valueOf(type1), msgId);
            } catch (Exception e) {
                String text = new JSONObject(item.msg).optString("text");
                model = new ChatSendModel(text.toString(), Integer.valueOf(type1), msgId);
            }
            final ChatSendModel finalModel = model;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    item.avatar = shopLogoPic;
                    addChatItem(finalModel.getType(), item);
                    messageList.scrollToPosition(0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upload for one of several gallery images, and each success sends the URL as IMAGE_TYPE. Only
     * the response for index total - 1 closes loadingDialog, whether it succeeds or fails and in
     * whatever order responses arrive. With total 3, index 2 closes it.
     */
    public void uploadChatFileIndexed(File file, int total, int index) {
        RequestParams requestParams = new RequestParams();
        try {
            requestParams.put("file", file);
        } catch (FileNotFoundException e) {
        }
        ApiClient.post("/fileUpload/upload", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    Boolean success = response.getBoolean("status");
                    if (success) {
                        String imageUrl = response.optString("data", "");
                        MultiEmotionActivity.this.sendMessage(imageUrl, ChatSendModel.IMAGE_TYPE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (index == total - 1) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (index == total - 1) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (index == total - 1) {
                    loadingDialog.dismiss();
                }
            }

        });
    }
}
