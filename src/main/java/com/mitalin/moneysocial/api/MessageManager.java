package com.mitalin.moneysocial.api;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.mitalin.moneysocial.api2.MessageApi;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.bean.BMarkMsg;
import com.mitalin.moneysocial.bean.BMsg;

import org.greenrobot.eventbus.EventBus;

import db.cache.DbManager;
import db.systemmessage.MsgEntity;

import java.util.List;

/**
 * System messages (mentions, comments, likes, notices): fetched from the server into
 * DbManager.getMsgCache(), which the message lists read.
 */
public class MessageManager {
    /**
     * readed value of a message that has been read.
     */
    private static final int READ = 2;

    private static final MessageManager instance = new MessageManager();

    private final MessageApi messageApi = new MessageApi();
    private boolean refreshing;

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        refreshing = false;
        refreshMessages();
    }

    /**
     * Fetches the newest messages and saves them. MessageLoadingEvent(true) is posted when the
     * request starts and MessageLoadingEvent(false) when the cache holds the result (or it failed).
     */
    public void refreshMessages() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        EventBus.getDefault().post(new MessageLoadingEvent(true));
        messageApi.loadMsg(null, new ResultCallback<BMsg>() {
            @Override
            public void onResult(boolean success, String message, BMsg data) {
                if (success && data.getInfo() != null && data.getInfo().getData() != null) {
                    List<MsgEntity> messages = data.getInfo().getData();
                    String uid = UserSession.getInstance().getUid();
                    for (MsgEntity entity : messages) {
                        // The cache is read per user, so each message is kept under its receiver.
                        if (TextUtils.isEmpty(entity.getUserid())) {
                            entity.setUserid(uid);
                        }
                    }
                    DbManager.getMsgCache().insertAll(messages);
                } else {
                    Logger.w("获取系统消息失败: " + message);
                }
                refreshing = false;
                EventBus.getDefault().post(new MessageLoadingEvent(false));
            }
        });
    }

    /**
     * Flags the messages as read on the server (moments/flagmessages, ids joined with "-") and,
     * on success, in the cache, then posts MessageLoadingEvent(false) so unread marks follow.
     */
    public void markRead(final List<MsgEntity> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (MsgEntity entity : messages) {
            if (ids.length() > 0) {
                ids.append("-");
            }
            ids.append(entity.getMsgidStr());
        }
        messageApi.markMsg(ids.toString(), new ResultCallback<BMarkMsg>() {
            @Override
            public void onResult(boolean success, String message, BMarkMsg data) {
                if (success) {
                    for (MsgEntity entity : messages) {
                        entity.setReaded(READ);
                    }
                    DbManager.getMsgCache().insertAll(messages);
                    EventBus.getDefault().post(new MessageLoadingEvent(false));
                } else {
                    Logger.w("标记消息已读失败: " + message);
                }
            }
        });
    }

    public static class MessageLoadingEvent {
        public boolean refreshing;

        public MessageLoadingEvent(boolean refreshing) {
            this.refreshing = refreshing;
        }
    }
}
