/*
 * Lists the signed-in user's chat conversations from the local chat database, shows the total
 * unread count in the title, and filters the list as the user types. loadNews and searchNews both
 * clear and refill the shared newsList from a cursor, keyed by the user id stored in prefs under
 * "pkId". loadNews also hands the list to the adapter, while the search path relies on the text
 * watcher to do so. Resuming, a received message, or a successful conversation update all reload
 * with the current sortOrder. Long-pressing a row opens the chat screen for that partner and, if
 * the row had unread messages, writes the conversation back.
 */
package com.symera.hwsappandroid.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.chat.ChatSocketClient;
import com.symera.hwsappandroid.chat.MultiEmotionActivity;
import com.symera.hwsappandroid.model.LiveChatContents;
import com.symera.hwsappandroid.model.NewsItemModel;
import com.symera.hwsappandroid.util.ChatDatabase;
import com.symera.hwsappandroid.util.NewsListAdapter;
import com.symera.hwsappandroid.util.OnItemLongClickListener;
import com.symera.hwsappandroid.util.UserInfoPrefs;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class NewsListV2Activity extends AppCompatActivity implements OnItemLongClickListener, ChatSocketClient.ChatMessageListener {

    RecyclerView newsRecyclerView;
    String sortOrder = "time";
    EditText searchEdit;
    ArrayList<NewsItemModel> newsList = new ArrayList<>();
    private NewsListAdapter newsAdapter;
    private ChatDatabase messageDbHelper;
    ImageView noMessageView;
    int unreadCount = 0;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onResume() {
        super.onResume();
        loadNews(sortOrder);
    }

    public void loadNews(String sort) {
        // Columns 1 to 5 are read by position as partner id, name, picture, last message and
        // receive time, so the query's column order must match; column 0 is not read.
        Cursor rs = messageDbHelper.getConversations(sort, UserInfoPrefs.getString(this, "pkId"));
        newsList.clear();
        // The total restarts at zero on every reload. For example, partners with 3 and 2 unread
        // give 5.
        unreadCount = 0;
        while (rs.moveToNext()) {
            NewsItemModel newsItem = new NewsItemModel();
            newsItem.partner_id = rs.getString(1);
            newsItem.partner_name = rs.getString(2);
            newsItem.partner_pic = rs.getString(3);
            newsItem.message = rs.getString(4);
            newsItem.receive_time = rs.getLong(5);
            // If the unread lookup throws, this row keeps its default msg_num and adds nothing to
            // the total, and it is still listed.
            try {
                newsItem.msg_num = messageDbHelper.getUnreadCount(newsItem.partner_id, UserInfoPrefs.getString(this, "pkId"));
                unreadCount += newsItem.msg_num;
            } catch (Exception e) {

            }
            newsList.add(newsItem);
        }
        newsAdapter.setItems(newsList);
        TextView toolbar = findViewById(R.id.toolbar_title);
        // With 5 unread the title reads the news string followed by "(5)". With 0 it is the bare
        // news string.
        toolbar.setText(unreadCount > 0 ? (getResources().getString(R.string.news) + "(" + unreadCount + ")") : getResources().getString(R.string.news));
    }

    /**
     * Refills newsList but does not hand it to the adapter, so the caller must call setItems, as
     * the text watcher does. unreadCount and the title are left as the last loadNews set them.
     */
    public void searchNews(String sort, String searchKey) {
        Cursor rs = messageDbHelper.searchConversations(sort, searchKey, UserInfoPrefs.getString(this, "pkId"));
        newsList.clear();
        while (rs.moveToNext()) {
            NewsItemModel newsItem = new NewsItemModel();
            newsItem.partner_id = rs.getString(1);
            newsItem.partner_name = rs.getString(2);
            newsItem.partner_pic = rs.getString(3);
            newsItem.message = rs.getString(4);
            newsItem.receive_time = rs.getLong(5);
            try {
                newsItem.msg_num = messageDbHelper.getUnreadCount(newsItem.partner_id, UserInfoPrefs.getString(this, "pkId"));
            } catch (Exception e) {

            }
            newsList.add(newsItem);
        }
    }
    /**
     * The id is passed straight through to the database update. The list is reloaded only when the
     * update reports success.
     */
    public void saveNews(NewsItemModel newsItemModel,int id) {
        boolean flag = messageDbHelper.updateConversation(newsItemModel.partner_id, newsItemModel.partner_name, newsItemModel.partner_pic, newsItemModel.message, newsItemModel.receive_time, id, UserInfoPrefs.getString(this, "pkId"));
        if (flag) {
            loadNews(sortOrder);
        }

    }

    @Override
    public void onMessageReceived(LiveChatContents chatMessages,int id) {
            loadNews(sortOrder);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // The chat screen gets an empty shopId, plus the tapped partner's name, picture and id.
        Intent intent = new Intent(this, MultiEmotionActivity.class);
        final String shopId = "";
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopName", newsList.get(position).partner_name);
        intent.putExtra("shopLogoPic", newsList.get(position).partner_pic);
        intent.putExtra("operatorId", newsList.get(position).partner_id);
        startActivity(intent);
        // Only rows with unread messages are written back with id 0. Through saveNews this also
        // reloads the list.
        if (newsList.get(position).msg_num > 0) {
            saveNews(newsList.get(position),0);
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.transparentStatusBar(this);
        setContentView(R.layout.activity_news_list_2);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh ends at once. The list itself changes only through loadNews or
        // searchNews.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });
        ImageButton back = findViewById(R.id.button_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The database must be opened and its tables created before the first query in loadNews
        // below.
        messageDbHelper = new ChatDatabase(this);
        messageDbHelper.openDatabase();
        messageDbHelper.createTables();
        newsRecyclerView = findViewById(R.id.news_recyclerview);
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        newsRecyclerView.setLayoutManager(myLayoutManager);
        // The adapter must exist before loadNews, because loadNews calls setItems on it.
        newsAdapter = new NewsListAdapter(this);
        // set Click Listener
        newsAdapter.setClickListener(this);
        newsRecyclerView.setAdapter(newsAdapter);
        loadNews(sortOrder);
        // The empty-state image is hidden only when this first load found rows. Later reloads do
        // not change it.
        noMessageView = findViewById(R.id.no_message);
        if (newsList.size() > 0) {
            noMessageView.setVisibility(View.GONE);
        }

        searchEdit = findViewById(R.id.edit_text);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty field runs a search on the full text, and clearing the field
                // restores the full list.
                String inputText = searchEdit.getText().toString();
                if (!inputText.equals("")) {
                    searchNews(sortOrder, inputText);
                } else {
                    loadNews(sortOrder);
                }
                // Both branches leave their rows in newsList, so the adapter is refreshed here
                // once.
                newsAdapter.setItems(newsList);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }
}
