/*
 * Shows a one-to-one text chat and sends from it, putting the pre-send call in front of a send
 * when one is needed. getTitleText resolves the peer (userId and user), and onInitialized then
 * reads it for the starting price, the views, the IM conversation and the message listener. A send
 * goes through attemptSend, possibly through PreSendApi and its callback, and then through
 * sendText. sendText puts the message through the IM client, redraws with showMessages and
 * refreshes the conversation list on a new thread. Incoming messages from this peer reach
 * showMessages through messageListener, which onDestroy unregisters.
 */
package emchat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.api.ConversationMoneyManager;
import com.mitalin.moneysocial.api2.DetailApi;
import com.mitalin.moneysocial.api2.PreSendApi;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.bean.BPreSend;
import com.mitalin.moneysocial.bean.BUserInfoDetail;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;

import base.BaseActivity;

import db.cache.DbManager;
import db.user.UserEntity;

import emchat.ImManager;
import emchat.store.ChatLocalStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One-to-one text chat with a user (IM user name = user id): the conversation's messages, an input
 * and send. Opening it marks the conversation read. When the peer has a chat price, the chat is
 * started with that price (PreSendApi.preSend) before the first message goes out; ChatLocalStore
 * remembers the price it was started with. A reply while the peer's payment waits makes the
 * pre-send call again, which collects it.
 */
public class ChatActivity extends BaseActivity {

    private static final String EXTRA_USER_ID = "userId";

    /**
     * Launches from a fragment, using its host activity as the intent's context; userId travels as
     * the extra that getTitleText reads back.
     */
    public static void start(Fragment fragment, String userId) {
        Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        fragment.startActivity(intent);
    }

    private String userId;
    private UserEntity user;
    /**
     * The peer's chat price; empty means none. Unknown here, it starts as "0", so the pre-send
     * call tells the current one.
     */
    private String price;

    private EMConversation conversation;
    private ChatLocalStore localStore;
    private PreSendApi preSendApi;

    private RecyclerView mRvMessages;
    private EditText mEtMessage;
    private ImageButton mIbSend;
    private MessageAdapter adapter;

    @Override
    protected String getTitleText() {
        // Besides producing the title, this fills userId and user for onInitialized. The
        // conversation list's cached user is preferred over the local user cache, and with neither
        // the title falls back to the raw id.
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        ConversationMoneyManager.ConversationItem item = ConversationMoneyManager.getInstance().findItem(userId);
        user = item != null && item.user != null ? item.user : DbManager.getUserCache().findById(userId);
        return user != null && !TextUtils.isEmpty(user.getNike()) ? user.getNike() : userId;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.activity_chat, root, false);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // Depends on getTitleText having filled user. Example: a peer whose msgPrice is "5" gives
        // price "5". An unknown peer or an empty msgPrice gives "0", which still differs from a
        // missing granted price, so the first send makes the pre-send call, and a refusal carrying
        // the peer's new price replaces it.
        price = user != null && !TextUtils.isEmpty(user.getMsgPrice()) ? user.getMsgPrice() : "0";
        // ChatLocalStore picks its preference file from the current chat user when it is
        // constructed, so granted prices read here belong to the account signed in to the IM at
        // this moment.
        localStore = new ChatLocalStore(this);
        preSendApi = new PreSendApi();

        mRvMessages = (RecyclerView) findViewById(R.id.rv_chat_messages);
        mEtMessage = (EditText) findViewById(R.id.et_chat_message);
        mIbSend = (ImageButton) findViewById(R.id.ib_chat_send);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation pinned to the bottom, next to the
        // input.
        layoutManager.setStackFromEnd(true);
        mRvMessages.setLayoutManager(layoutManager);
        adapter = new MessageAdapter();
        mRvMessages.setAdapter(adapter);
        mIbSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSend();
            }
        });

        // The true argument creates the conversation when none exists yet, so a first chat with a
        // peer still has one to show and mark read.
        conversation = EMClient.getInstance().chatManager()
                .getConversation(userId, EMConversation.EMConversationType.Chat, true);
        conversation.markAllMessagesAsRead();
        showMessages();
        // Paired with the removal in onDestroy; from here on each incoming message from this peer
        // marks the conversation read again and reloads the list.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        if (user == null) {
            // A peer this device has no record of (opened from the square, say): its nickname from the server.
            new DetailApi().loadUserDetail(userId, new ResultCallback<BUserInfoDetail>() {
                @Override
                public void onResult(boolean success, String message, BUserInfoDetail data) {
                    if (success && !TextUtils.isEmpty(data.getInfo().getData().getNike())) {
                        // Only the title changes: user stays null, so price stays "0" until a
                        // pre-send refusal supplies one.
                        titleView.setText(data.getInfo().getData().getNike());
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the IM client would keep calling into this destroyed activity's views.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    private void attemptSend() {
        // The text is sent untrimmed; trim only decides whether there is anything to send, so an
        // input of spaces alone is ignored.
        final String text = mEtMessage.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // Captured before the call so that the callback records the price actually offered, even
        // if a refusal changes price in the meantime.
        final String chatPrice = price;
        // The pre-send call also collects what the peer paid to reach us, so it goes out while a
        // payment from the peer waits, granted price or not.
        ConversationMoneyManager.ConversationItem item = ConversationMoneyManager.getInstance().findItem(userId);
        boolean paymentWaiting = item != null && item.messages != null && !item.messages.isEmpty();
        // Sends directly only when no payment waits and the price is empty or equal to the one
        // already granted. Example: price "5" with granted "5" sends at once; price "8" with
        // granted "5", or any price while the peer's item lists payments, goes through preSend.
        if (!paymentWaiting && (TextUtils.isEmpty(chatPrice) || TextUtils.equals(chatPrice, localStore.getGrantedPrice(userId)))) {
            sendText(text);
            return;
        }
        // Disabled while the call is out so a second tap cannot start another pre-send; the
        // callback enables it again on either outcome.
        mIbSend.setEnabled(false);
        preSendApi.preSend(userId, chatPrice, new ResultCallback<BPreSend>() {
            @Override
            public void onResult(boolean success, String message, BPreSend data) {
                mIbSend.setEnabled(true);
                if (success) {
                    // Stored before sending, so the next attempt at the same price skips the
                    // pre-send call.
                    localStore.putGrantedPrice(userId, chatPrice);
                    sendText(text);
                } else {
                    // A reply carrying the peer's new price is what the next attempt starts with.
                    if (data != null && data.getInfo() != null && !TextUtils.isEmpty(data.getInfo().getHisnewprice())) {
                        // Example: granted "5" while the peer now asks "8". The refusal sets price
                        // to "8" and the input keeps the text, so the next tap pre-sends with "8".
                        price = data.getInfo().getHisnewprice();
                    }
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.show(ChatActivity.this, message);
                    }
                }
            }
        });
    }

    private void sendText(String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, userId);
        EMClient.getInstance().chatManager().sendMessage(message);
        // FAIL: not signed in to the IM; the text stays in the input.
        if (message.status() == EMMessage.Status.FAIL) {
            return;
        }
        mEtMessage.setText("");
        // Reloads the whole conversation so the new message appears at the bottom.
        showMessages();
        // The conversation list re-sorts by last message, off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImManager.getInstance().getChatManager().refresh();
            }
        }).start();
    }

    private void showMessages() {
        // The adapter copies the conversation's list, so later messages appear only when this runs
        // again.
        adapter.setMessages(conversation.getAllMessages());
        // An empty conversation has no last position, so there is nothing to scroll to.
        if (adapter.getItemCount() > 0) {
            mRvMessages.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Messages from other peers are left to the conversation list. One match is enough
                // because showMessages reloads everything, hence the return right after posting
                // the reload to the main thread, where the views may be touched.
                if (TextUtils.equals(userId, message.getUserName())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Keeps the conversation free of unread messages while the chat is
                            // open on screen.
                            conversation.markAllMessagesAsRead();
                            showMessages();
                        }
                    });
                    return;
                }
            }
        }

        // Command messages, acks and changes do not alter what this screen shows, so these
        // callbacks stay empty.
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {

        private final List<EMMessage> messages = new ArrayList<>();

        /**
         * Cleared and refilled rather than replaced, so the adapter owns its list, and
         * notifyDataSetChanged rebinds every row.
         */
        void setMessages(List<EMMessage> list) {
            messages.clear();
            messages.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            holder.bind(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    private class MessageHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTime;
        private final LinearLayout mLlBubbleRow;
        private final TextView mTvContent;

        MessageHolder(View itemView) {
            super(itemView);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_chat_time);
            mLlBubbleRow = (LinearLayout) itemView.findViewById(R.id.ll_chat_bubble_row);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_chat_content);
        }

        void bind(EMMessage message) {
            // Each row shows its own timestamp, formatted from the message time in milliseconds.
            mTvTime.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            // The digest turns the message into display text, getSmiledText adds emoji spans, and
            // the SPANNABLE buffer type keeps those spans.
            mTvContent.setText(EaseSmileUtils.getSmiledText(ChatActivity.this,
                    EaseCommonUtils.getMessageDigest(message, ChatActivity.this)), TextView.BufferType.SPANNABLE);
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            // Sent on the right in green, received on the left in grey.
            mLlBubbleRow.setGravity(sent ? Gravity.END : Gravity.START);
            mTvContent.setBackgroundColor(sent ? getResources().getColor(R.color.greenGrass) : Color.rgb(0xEE, 0xEE, 0xEE));
            mTvContent.setTextColor(sent ? Color.WHITE : Color.rgb(0x22, 0x22, 0x22));
        }
    }
}
