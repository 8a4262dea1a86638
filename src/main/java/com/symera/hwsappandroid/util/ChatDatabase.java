/*
 * A SQLite helper for chat conversations, messages and two search-history tables. Rows in contact
 * and message carry user_id, so every query filters by the current user's pkId. One of open,
 * openDatabase or init must run before any other call, because they set the db field that
 * everything else uses. Many public methods are aliases of one another and share the same queries.
 */
package com.symera.hwsappandroid.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of the chat (conversations, messages) and of the search history, kept per user pkId.
 * Column order matters to callers: contact = id, partner_id, partner_name, partner_pic, message,
 * receive_time, unread, user_id; message = id, avatar, from_id, to_id, sor, message, time, reading
 * ("0" unread), user_id; history tables = id, text.
 */
public class ChatDatabase extends SQLiteOpenHelper {
    /**
     * Null until open runs, so a query or write before that throws NullPointerException.
     */
    private SQLiteDatabase db;

    public ChatDatabase(Context context) {
        // The schema is at version 1, and onUpgrade does nothing.
        super(context, "chat.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets createTables run onCreate again on an existing database without
        // error.
        db.execSQL("CREATE TABLE IF NOT EXISTS contact (id INTEGER PRIMARY KEY AUTOINCREMENT, partner_id TEXT, partner_name TEXT, partner_pic TEXT, message TEXT, receive_time INTEGER, unread INTEGER, user_id TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS message (id INTEGER PRIMARY KEY AUTOINCREMENT, avatar TEXT, from_id TEXT, to_id TEXT, sor TEXT, message TEXT, time TEXT, reading TEXT, user_id TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS history (id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS from_history (id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    public void openDatabase() {
        open();
    }

    public void init() {
        open();
    }

    public void createTables() {
        onCreate(getWritableDatabase());
    }

    public void createTable() {
        createTables();
    }

    // Conversations

    public Cursor findRecord(String partnerId, String pkId) {
        // Returns the contact rows for this partner and user. The caller owns the cursor.
        return db.query("contact", null, "partner_id=? AND user_id=?", new String[]{partnerId, pkId}, null, null, null);
    }

    public Cursor getConversations(String sort, String pkId) {
        // The sort value "time" orders conversations newest first. Any other value leaves the
        // order to SQLite.
        return db.query("contact", null, "user_id=?", new String[]{pkId}, null, null, "time".equals(sort) ? "receive_time DESC" : null);
    }

    public Cursor searchConversations(String sort, String key, String pkId) {
        // key is wrapped in %, so it matches anywhere in the name or last message. A % or _ inside
        // key also acts as a wildcard.
        return db.query("contact", null, "user_id=? AND (partner_name LIKE ? OR message LIKE ?)",
                new String[]{pkId, "%" + key + "%", "%" + key + "%"}, null, null, "time".equals(sort) ? "receive_time DESC" : null);
    }

    /**
     * Shared by insert and update, so both always write all seven columns.
     */
    private ContentValues contact(String partnerId, String name, String pic, String message, long time, long unread, String pkId) {
        ContentValues values = new ContentValues();
        values.put("partner_id", partnerId);
        values.put("partner_name", name);
        values.put("partner_pic", pic);
        values.put("message", message);
        values.put("receive_time", time);
        values.put("unread", unread);
        values.put("user_id", pkId);
        return values;
    }

    public long insertRecord(String partnerId, String name, String pic, String message, long time, long unread, String pkId) {
        // Adds a new row even if one already exists for this partner and user.
        // SQLiteDatabase.insert returns the new row id, or -1 on failure.
        return db.insert("contact", null, contact(partnerId, name, pic, message, time, unread, pkId));
    }

    public long insertContact(String partnerId, String name, String pic, String message, long time, long unread, String pkId) {
        return insertRecord(partnerId, name, pic, message, time, unread, pkId);
    }

    public boolean updateRecord(String partnerId, String name, String pic, String message, long time, int unread, String pkId) {
        // Overwrites every column of the matching rows, unread included. It returns false when no
        // row matched, and then inserts nothing.
        return db.update("contact", contact(partnerId, name, pic, message, time, unread, pkId), "partner_id=? AND user_id=?", new String[]{partnerId, pkId}) > 0;
    }

    public boolean updateContact(String partnerId, String name, String pic, String message, long time, int unread, String pkId) {
        return updateRecord(partnerId, name, pic, message, time, unread, pkId);
    }

    public boolean updateConversation(String partnerId, String name, String pic, String message, long time, int unread, String pkId) {
        return updateRecord(partnerId, name, pic, message, time, unread, pkId);
    }

    // Messages

    public long insertMessage(String avatar, String fromId, String toId, String sor, String message, String time, String reading, String pkId) {
        ContentValues values = new ContentValues();
        values.put("avatar", avatar);
        values.put("from_id", fromId);
        values.put("to_id", toId);
        values.put("sor", sor);
        values.put("message", message);
        values.put("time", time);
        values.put("reading", reading);
        values.put("user_id", pkId);
        return db.insert("message", null, values);
    }

    /**
     * Messages sent to or received from the partner, oldest first.
     */
    public Cursor queryMessages(String partnerId, String pkId) {
        // The partner may be sender or receiver. Ordering by id gives insertion order, so oldest
        // first.
        return db.query("message", null, "(from_id=? OR to_id=?) AND user_id=?", new String[]{partnerId, partnerId, pkId}, null, null, "id");
    }

    /**
     * Sets the reading flag of every message with the partner; the other message fields are unused.
     */
    public int markAllRead(String partnerId, String avatar, String fromId, String toId, String sor, String message, String reading, String pkId) {
        ContentValues values = new ContentValues();
        values.put("reading", reading);
        // Only reading is written, to every matching message. The return value is the number of
        // rows changed.
        return db.update("message", values, "(from_id=? OR to_id=?) AND user_id=?", new String[]{partnerId, partnerId, pkId});
    }

    public int getUnreadCount(String partnerId, String pkId) {
        // Counts only messages from the partner whose reading is "0", so messages the user sent
        // never count.
        return (int) DatabaseUtils.queryNumEntries(db, "message", "from_id=? AND reading='0' AND user_id=?", new String[]{partnerId, pkId});
    }

    public int getUnreadCount(String pkId) {
        // The total of unread messages across all partners of this user.
        return (int) DatabaseUtils.queryNumEntries(db, "message", "reading='0' AND user_id=?", new String[]{pkId});
    }

    // Search history: "history" for the search screens, "from_history" for a search opened from elsewhere

    private void insertText(String table, String text) {
        ContentValues values = new ContentValues();
        values.put("text", text);
        // Repeated text adds another row. deleteHistory then removes every row with that text at
        // once.
        db.insert(table, null, values);
    }

    public void insertHistory(String text) {
        insertText("history", text);
    }

    public void insert(String text) {
        insertText("history", text);
    }

    public void insertFromHistory(String text) {
        insertText("from_history", text);
    }

    public Cursor queryHistory() {
        // Oldest first, by id.
        return db.query("history", null, null, null, null, null, "id");
    }

    public Cursor queryAll() {
        return queryHistory();
    }

    public Cursor queryFromHistory() {
        return db.query("from_history", null, null, null, null, null, "id");
    }

    public void deleteHistory(String text) {
        db.delete("history", "text=?", new String[]{text});
    }

    public void delete(String text) {
        deleteHistory(text);
    }

    public void clearHistory() {
        db.delete("history", null, null);
    }

    public void clearAll() {
        clearHistory();
    }

    public void clearFromHistory() {
        db.delete("from_history", null, null);
    }
}
