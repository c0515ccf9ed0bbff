// Part of the stand-in for the Hyphenate IM SDK (3.x); not an SDK class. The IM server is not
// rebuilt: this SQLite file on the device ("hyphenate_local.db") is the one store for every
// account that signs in here, kept across starts.
package com.hyphenate.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Table message: each account's copy of each message (owner = the account holding the copy, peer =
 * the other account). Table client: the remembered signed-in account and its nick.
 */
class EMLocalStore extends SQLiteOpenHelper {

    static final String KEY_CURRENT_USER = "current_user";

    EMLocalStore(Context context) {
        super(context, "hyphenate_local.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message (owner TEXT NOT NULL, msg_id TEXT NOT NULL, peer TEXT NOT NULL,"
                + " sender TEXT, receiver TEXT, body TEXT, msg_time INTEGER, direct INTEGER, status INTEGER,"
                + " unread INTEGER, PRIMARY KEY (owner, msg_id))");
        db.execSQL("CREATE TABLE client (key TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    synchronized String getValue(String key) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM client WHERE key = ?", new String[]{key});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * A null value removes the key.
     */
    synchronized void putValue(String key, String value) {
        SQLiteDatabase db = getWritableDatabase();
        if (value == null) {
            db.delete("client", "key = ?", new String[]{key});
        } else {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            db.insertWithOnConflict("client", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    synchronized void insertMessage(String owner, EMMessage message) {
        ContentValues values = new ContentValues();
        values.put("owner", owner);
        values.put("msg_id", message.msgId);
        values.put("peer", message.getUserName());
        values.put("sender", message.from);
        values.put("receiver", message.to);
        values.put("body", message.body instanceof EMTextMessageBody ? ((EMTextMessageBody) message.body).getMessage() : null);
        values.put("msg_time", message.msgTime);
        // Direct and Status are stored as enum ordinals, and loadMessages maps them back through
        // values(), so reordering either enum would change how rows already on the device are
        // read.
        values.put("direct", message.direct.ordinal());
        values.put("status", message.status.ordinal());
        values.put("unread", message.unread ? 1 : 0);
        // With PRIMARY KEY (owner, msg_id), a second insert of the same msgId for the same owner
        // replaces that owner's copy instead of adding a row.
        getWritableDatabase().insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The accounts owner has messages with.
     */
    synchronized List<String> loadPeers(String owner) {
        List<String> peers = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT DISTINCT peer FROM message WHERE owner = ?", new String[]{owner});
        try {
            while (cursor.moveToNext()) {
                peers.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return peers;
    }

    /**
     * Oldest first.
     */
    synchronized List<EMMessage> loadMessages(String owner, String peer) {
        List<EMMessage> messages = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT msg_id, sender, receiver, body, msg_time, direct, status, unread"
                + " FROM message WHERE owner = ? AND peer = ? ORDER BY msg_time, rowid", new String[]{owner, peer});
        try {
            while (cursor.moveToNext()) {
                EMMessage message = new EMMessage();
                message.msgId = cursor.getString(0);
                message.from = cursor.getString(1);
                message.to = cursor.getString(2);
                // Every row comes back with a text body, even when body was stored as null because
                // the message had no EMTextMessageBody.
                message.body = new EMTextMessageBody(cursor.getString(3));
                message.msgTime = cursor.getLong(4);
                message.direct = EMMessage.Direct.values()[cursor.getInt(5)];
                message.status = EMMessage.Status.values()[cursor.getInt(6)];
                message.unread = cursor.getInt(7) != 0;
                messages.add(message);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    synchronized void markRead(String owner, String peer) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        getWritableDatabase().update("message", values, "owner = ? AND peer = ?", new String[]{owner, peer});
    }

    synchronized void deleteMessages(String owner, String peer) {
        getWritableDatabase().delete("message", "owner = ? AND peer = ?", new String[]{owner, peer});
    }
}
