/*
 * Drives the chat flow end to end under Robolectric. Accounts are registered and linked on the
 * test backend through TestUsers, messages are injected through the IM client, and each step waits
 * in TestBackend.waitUntil for the screen or the backend to catch up. The tests cover order,
 * unread count and price in the conversation list; pre-sending at a changed price; a reply
 * collecting a waiting payment; and the list keeping in step with ConversationMoneyManager across
 * threads and batches. The helpers build on ContactsMessagesTest's lookups, which match shown text
 * views in view-tree order.
 */
package com.mitalin.moneysocial;

import android.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.mitalin.moneysocial.activity.MainActivity;
import com.mitalin.moneysocial.api.ConversationMoneyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import base.adapter.FragmentTabAdapter;
import db.cache.DbManager;
import db.user.UserEntity;
import emchat.activity.ChatActivity;

import static com.mitalin.moneysocial.ContactsMessagesTest.find;
import static com.mitalin.moneysocial.ContactsMessagesTest.follow;
import static com.mitalin.moneysocial.ContactsMessagesTest.inRow;
import static com.mitalin.moneysocial.TestUsers.next;
import static com.mitalin.moneysocial.ContactsMessagesTest.screen;
import static com.mitalin.moneysocial.ContactsMessagesTest.signIn;
import static com.mitalin.moneysocial.ContactsMessagesTest.texts;
import static com.mitalin.moneysocial.ContactsMessagesTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Issue 10: the conversation list over the IM stand-in, the chat screen, incoming messages, and the
 * pre-send call for a peer with a chat price.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** text from one account to another through the IM stand-in. */
    private static void deliver(String from, String to, String text) {
        // setFrom overrides the sender, so the message counts as written by from rather than by
        // the signed-in account.
        EMMessage m = EMMessage.createTxtSendMessage(text, to);
        m.setFrom(from);
        EMClient.getInstance().chatManager().sendMessage(m);
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat_message)).setText(text);
        chat.findViewById(R.id.ib_chat_send).performClick();
        // The activity disables the send button only while a pre-send call is out, so this waits
        // for that reply; a direct send leaves the button enabled and the wait ends at once.
        TestBackend.waitUntil("the reply to the send", () -> chat.findViewById(R.id.ib_chat_send).isEnabled());
    }

    /** Whether the chat shows text as a message (the input is empty). */
    private static boolean sent(ChatActivity chat, String text) {
        // Both parts matter: the input empties only after a send that did not fail, and the text
        // must also be visible somewhere on the screen.
        return ((EditText) chat.findViewById(R.id.et_chat_message)).length() == 0 && texts(screen(chat)).contains(text);
    }

    /** Signs in and opens the chat with a friend from the message tab's list. */
    private static ChatActivity openFriendChat(String[] me, String friend) {
        MainActivity main = signIn(me);
        main.findViewById(R.id.btn_tab_msg).performClick();
        TestBackend.waitUntil("the friend listed", () -> find(screen(main), friend) != null);
        // Tapping the row's root opens the chat; next returns the ChatActivity that the tap
        // started.
        inRow(find(screen(main), friend), R.id.rl_root_view).performClick();
        return next(main, ChatActivity.class);
    }

    /** The last message the signed-in account got from peer, as the IM server hands it over. */
    private static EMMessage lastFrom(String[] peer) {
        // Conversations are keyed by the peer's uid, element 0 of the user array.
        return EMClient.getInstance().chatManager().getConversation(peer[0]).getLastMessage();
    }

    /** Whether a is shown above b on the screen. */
    private static boolean above(View root, String a, String b) {
        List<String> shown = texts(root);
        // Compares first occurrences in depth-first order, which follows the top-to-bottom order
        // of rows; a missing text gives false rather than an error.
        return shown.indexOf(a) >= 0 && shown.indexOf(b) >= 0 && shown.indexOf(a) < shown.indexOf(b);
    }

    @Test
    public void conversationListFollowsSentAndReceivedMessages() {
        // Bob asks 5, Eve follows both ways, and Cid and an id unknown to the backend are
        // strangers. All four messages exist before sign-in, and Bob's is sent last.
        String[] me = user("Cora"), bob = user("Bob"), cid = user("Cid"), eve = user("Eve");
        follow(me, eve, true);
        follow(eve, me, true);
        TestUsers.call("dialogues/chgMsgPrice", "token", bob[1], "msgprice", "5");
        deliver("gone" + eve[0], me[0], "hi from nobody known");
        deliver(eve[0], me[0], "hi from eve");
        deliver(cid[0], me[0], "hi from cid");
        deliver(bob[0], me[0], "hi from bob");

        MainActivity main = signIn(me);
        main.findViewById(R.id.btn_tab_msg).performClick();
        TestBackend.waitUntil("the contacts tabs", () -> main.findViewById(R.id.tab_layout) != null);
        // on the first sign-in the friend's conversation is listed among friends, not others
        FragmentTabAdapter pages = (FragmentTabAdapter) ((ViewPager) main.findViewById(R.id.vp_view_container)).getAdapter();
        // Page 1 of the pager holds friends and page 2 the others, so Eve's message must appear on
        // the first page and not on the second.
        TestBackend.waitUntil("the friend's conversation", () -> find(pages.getItem(1).getView(), "hi from eve") != null);
        assertNull(find(pages.getItem(2).getView(), "hi from eve"));
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Bob's message was delivered after Cid's, so his row must sit above.
        TestBackend.waitUntil("both conversations, newest on top", () -> above(screen(main), "hi from bob", "hi from cid"));
        // the list's own context menu (a long press on the list, not on a row) names no row to delete
        pages.getItem(2).getView().findViewById(R.id.recycler_view).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the menu's second item; the assertion that follows shows the list order is
        // untouched.
        menu.getListView().performItemClick(null, 1, 1);
        assertTrue(above(screen(main), "hi from bob", "hi from cid"));
        // the unread count on the badge; a row of a sender the backend does not know shows no price
        View bobRow = find(screen(main), "hi from bob");
        // One unread message from Bob gives "1", and his price of 5 shows as "¥5.00".
        assertEquals("1", ((TextView) inRow(bobRow, R.id.unread_msg_number)).getText().toString());
        assertEquals("¥5.00", ((TextView) inRow(bobRow, R.id.tv_price)).getText().toString());
        // rebind points Bob's row view at the unknown sender's data, which must clear the price
        // instead of keeping Bob's; the list is then bound again.
        FeedTest.rebind(bobRow, find(screen(main), "hi from nobody known"));
        assertEquals("", ((TextView) inRow(bobRow, R.id.tv_price)).getText().toString());
        FeedTest.bindAgain((RecyclerView) FeedTest.listRow(bobRow).getParent());

        inRow(find(screen(main), "hi from cid"), R.id.list_itease_layout).performClick();
        ChatActivity chat = next(main, ChatActivity.class);
        assertNotNull(find(screen(chat), "hi from cid"));
        // The price the first reply is pre-sent at is then granted, which lets the second reply go
        // out directly once the first is awaited.
        send(chat, "first reply");
        TestBackend.waitUntil("the first reply sent", () -> sent(chat, "first reply"));
        send(chat, "second reply");
        TestBackend.waitUntil("the conversation on top with its last message", () -> above(screen(main), "second reply", "hi from bob"));
        // A list row shows only the last message, so the first reply is gone from the main screen.
        assertTrue(find(screen(main), "first reply") == null);
        assertTrue("the last-message line has room without the money icon", find(screen(main), "second reply").getWidth() > 0);

        // a message to the signed-in account arrives through the listener and lifts its conversation
        deliver(bob[0], me[0], "bob again");
        // Bob's new message arrives through the list's listener and moves his row above the
        // conversation just replied to.
        TestBackend.waitUntil("the incoming message on top", () -> above(screen(main), "bob again", "second reply"));
        deliver(cid[0], me[0], "cid again");
        // The open chat reloads only for its own peer: Cid's message shows there and Bob's does
        // not.
        TestBackend.waitUntil("the open chat shows its peer's message", () -> sent(chat, "cid again"));
        assertTrue(find(screen(chat), "bob again") == null);
    }

    @Test
    public void chatWithAPricedPeerStartsWithItsCurrentPriceOnce() {
        String[] me = user("Pia"), dan = user("Dan");
        follow(me, dan, true);
        follow(dan, me, true);
        // Dan asks 5 and Pia gets 8, exactly enough for one message at the raised price.
        TestUsers.call("dialogues/chgMsgPrice", "token", dan[1], "msgprice", "5");
        TestBackend.get().credit(me[0], new BigDecimal("8"));

        // The chat opens while Dan still asks 5, so that is the price it starts from.
        ChatActivity chat = openFriendChat(me, "Dan");

        // the peer raised the price meanwhile: the first send is refused, the next goes out at the new price
        TestUsers.call("dialogues/chgMsgPrice", "token", dan[1], "msgprice", "8");
        // Pre-sent at 5 and refused: the toast names 8.00, the text stays in the input, and the
        // reply sets the chat's price to 8.
        send(chat, "hello dan");
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).contains("8.00"));
        assertFalse(sent(chat, "hello dan"));
        // A bare click is enough because the text is still in the input; this pre-send at 8
        // succeeds and records 8 as granted.
        chat.findViewById(R.id.ib_chat_send).performClick();
        TestBackend.waitUntil("the message sent", () -> sent(chat, "hello dan"));
        // 8 now equals the granted price and no payment waits, so this goes out without another
        // pre-send.
        send(chat, "and again");
        TestBackend.waitUntil("the second message sent", () -> sent(chat, "and again"));

        // The backend's payment list for Dan holds exactly one entry, 8.00 from Pia, so the
        // refused attempt and the second message were not charged.
        JsonArray paid = TestUsers.call("dialogues/flushchat", "owntoken", dan[1]).getAsJsonObject("info").getAsJsonArray("data");
        assertEquals(paid.toString(), 1, paid.size());
        assertEquals(me[0], paid.get(0).getAsJsonObject().get("fromID").getAsString());
        assertEquals("8.00", paid.get(0).getAsJsonObject().get("money").getAsString());
    }

    @Test
    public void replyCollectsWhatAPeerWrittenToBeforePaid() {
        String[] vera = user("Vera"), yuri = user("Yuri");
        follow(vera, yuri, true);
        follow(yuri, vera, true);
        // Vera asks 4.50 and Yuri gets exactly that; Yuri sets no price, so Vera's first message
        // goes out free.
        TestUsers.call("dialogues/chgMsgPrice", "token", vera[1], "msgprice", "4.50");
        TestBackend.get().credit(yuri[0], new BigDecimal("4.50"));

        ChatActivity chat = openFriendChat(vera, "Yuri");
        send(chat, "hi yuri");
        TestBackend.waitUntil("the free first message sent", () -> sent(chat, "hi yuri"));

        // Yuri starts a chat at Vera's price, which leaves a payment waiting for her; his message
        // then lists it on her conversation item for Yuri.
        TestUsers.call("dialogues/startchat", "owntoken", yuri[1], "hisid", vera[0], "hisprice", "4.50");
        deliver(yuri[0], vera[0], "paid hello");
        TestBackend.waitUntil("Yuri's payment listed", () -> !ConversationMoneyManager.getInstance().findItem(yuri[0]).messages.isEmpty());
        // With a payment waiting, attemptSend pre-sends even though the price is already granted,
        // and that call collects it: nothing waits any longer and Vera's balance reads 4.50.
        send(chat, "thanks");
        TestBackend.waitUntil("the reply sent", () -> sent(chat, "thanks"));
        assertEquals(0, TestUsers.call("dialogues/flushchat", "owntoken", vera[1]).getAsJsonObject("info").getAsJsonArray("data").size());
        assertTrue(TestUsers.call("moments/updateowninfo", "owntoken", vera[1]).toString().contains("\"money\":\"4.50\""));
    }

    @Test
    public void conversationListStaysInStepWithItsManager() throws Exception {
        String[] me = user("Lena"), bob = user("Bob"), dan = user("Dan"), eve = user("Eve"), fay = user("Fay"), gus = user("Gus");
        // Gus's profile is on the device already, so his first message asks the backend for nothing
        UserEntity known = new UserEntity();
        known.setID(gus[0]);
        DbManager.getUserCache().insert(known);
        // Bob's message exists before sign-in, so the list has a row to rank the new sender
        // against.
        deliver(bob[0], me[0], "hi from bob");
        MainActivity main = signIn(me);
        main.findViewById(R.id.btn_tab_msg).performClick();
        TestBackend.waitUntil("the contacts tabs", () -> main.findViewById(R.id.tab_layout) != null);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        TestBackend.waitUntil("bob's conversation", () -> find(screen(main), "hi from bob") != null);

        // the list loaded on the IM thread is read by the screen only after a new sender's message
        Thread im = new Thread(() -> {
            ConversationMoneyManager.getInstance().refreshConversations();
            deliver(gus[0], me[0], "hi from gus");
        });
        im.start();
        im.join();
        // join waits for the thread; the loop then polls up to 1500 times at 10 ms, about 15 s,
        // for Gus's item to appear in the manager.
        for (int i = 0; i < 1500 && ConversationMoneyManager.getInstance().findItem(gus[0]) == null; i++) {
            Thread.sleep(10);
        }
        TestBackend.waitUntil("gus on top", () -> above(screen(main), "hi from gus", "hi from bob"));
        // A count of one shows that the refresh and the message on the other thread did not
        // produce two rows for Gus.
        assertEquals(1, Collections.frequency(texts(screen(main)), "hi from gus"));

        // the IM server hands over a batch: a new sender, a listed one, another new one
        EMMessageListener listener = ReflectionHelpers.getField(ConversationMoneyManager.getInstance(), "messageListener");
        EMClient.getInstance().chatManager().removeMessageListener(listener);
        deliver(dan[0], me[0], "hi from dan");
        deliver(bob[0], me[0], "bob again");
        deliver(eve[0], me[0], "hi from eve");
        // The batch is Dan, Bob, Eve, and the expected order afterwards is Eve above Bob above
        // Dan: each message lifts its conversation in turn.
        listener.onMessageReceived(Arrays.asList(lastFrom(dan), lastFrom(bob), lastFrom(eve)));
        TestBackend.waitUntil("the batch in order", () -> above(screen(main), "hi from eve", "bob again")
                && above(screen(main), "bob again", "hi from dan"));

        // a conversation added with no money list goes on top and takes the money its peer paid
        TestUsers.call("dialogues/chgMsgPrice", "token", me[1], "msgprice", "3");
        TestBackend.get().credit(fay[0], new BigDecimal("3"));
        TestUsers.call("dialogues/startchat", "owntoken", fay[1], "hisid", me[0], "hisprice", "3");
        deliver(fay[0], me[0], "hi from fay");
        // A hand-made item with no money list, added straight to the manager, like a conversation
        // whose payments were never loaded.
        ConversationMoneyManager.ConversationItem item = new ConversationMoneyManager.ConversationItem();
        item.userName = fay[0];
        item.conversation = EMClient.getInstance().chatManager().getConversation(fay[0]);
        ConversationMoneyManager.getInstance().addConversation(item);
        // Bob's message must still find his row and lift it past Fay's new one.
        listener.onMessageReceived(Collections.singletonList(lastFrom(bob)));
        RecyclerView list = (RecyclerView) ((FragmentTabAdapter) ((ViewPager) main.findViewById(R.id.vp_view_container)).getAdapter())
                .getItem(2).getView().findViewById(R.id.recycler_view);
        TestBackend.waitUntil("bob moved above fay", () -> {
            // Scrolling to the top inside the wait keeps the top rows laid out, since above sees
            // only shown views.
            list.scrollToPosition(0);
            return above(screen(main), "bob again", "hi from fay");
        });
        // The manager must fill the added item's money list with the 3 Fay paid at startchat.
        TestBackend.waitUntil("fay's payment listed", () -> item.messages != null && !item.messages.isEmpty());
    }
}
