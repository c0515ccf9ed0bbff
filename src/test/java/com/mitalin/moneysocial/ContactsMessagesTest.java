/*
 * Robolectric tests of the contacts page and the message centre, plus the static helpers that
 * ChatTest imports. The helpers register accounts and set follows through TestUsers calls, sign in
 * through the UI, and search the shown text views under a window's decor view. The tests tap
 * views, follow next into each started activity and wait with TestBackend.waitUntil. Friends are
 * mutual follows, so the tests set up one-way and two-way follows and check which list each
 * account lands in, along with paging, an offline retry and the read flags of system messages.
 */
package com.mitalin.moneysocial;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mitalin.moneysocial.activity.MainActivity;
import com.mitalin.moneysocial.activity.MsgActivity;
import com.mitalin.moneysocial.activity.NewFriendsActivity;
import com.mitalin.moneysocial.activity.SingleBlogActivity;
import com.mitalin.moneysocial.activity.SquareActivity;
import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.refreshlayout.BaseRefreshRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import static com.mitalin.moneysocial.TestUsers.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 13: the contacts page (friends, followers, following, search, remove a friend) and the
 * message centre's lists, after other users follow, comment on and like the signed-in user's post.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsMessagesTest {
    /**
     * Shared by every user call in the process, so phone numbers stay distinct within a run.
     */
    private static int counter;

    /** Registers a fresh account; returns {uid, token, phone, nickname}. */
    static String[] user(String nickname) {
        // Example: counter 1 and a nanoTime remainder of 1234 give 1 + 123400 = 123401, padded to
        // seven digits after the prefix: "13800123401".
        String phone = String.format("1380%07d", ++counter + (int) (System.nanoTime() % 10000) * 100);
        // The password is the one signIn uses, so every account made here can sign in.
        String[] ids = TestUsers.registerOnBackend(phone, "secret1", nickname);
        return new String[]{ids[0], ids[1], phone, nickname};
    }

    static void follow(String[] who, String[] whom, boolean follow) {
        TestUsers.call("useratt/attentions", "owntoken", who[1], "hisid", whom[0], "ifattention", follow ? "attention" : "cancel");
    }

    static MainActivity signIn(String[] user) {
        return TestUsers.signIn(user[2], "secret1");
    }

    /** Every TextView text under root, depth first. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Only shown views count, so hidden texts are skipped, and the order follows the view
        // tree, which ChatTest's above relies on.
        if (root instanceof TextView && root.isShown()) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The shown TextView under root whose text contains text, or null. */
    static View find(View root, String text) {
        // Matches by substring and returns the first hit in depth-first order, so a short text
        // such as a name can hit a longer line.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View screen(Activity activity) {
        // The decor view is the root of the whole window's view tree.
        return activity.getWindow().getDecorView();
    }

    /** The row (ancestor of the text) that holds the given id. */
    static View inRow(View text, int id) {
        View v = text;
        // Climbs from the text until an ancestor contains the id; some ancestor must hold it, or
        // the walk runs past the root.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    @Test
    public void contactsListFriendsFollowersAndFollowingAndRemoveAFriend() {
        String[] me = user("Mia"), friend = user("Finn"), fan = user("Fay"), idol = user("Ida"), other = user("Gwen");
        // Finn and Gwen follow both ways and are friends; Fay only follows Mia and Mia only
        // follows Ida, so neither shows on the contacts page.
        follow(friend, me, true);
        follow(me, friend, true);
        follow(fan, me, true);
        follow(me, idol, true);
        follow(other, me, true);
        follow(me, other, true);

        MainActivity main = signIn(me);
        main.findViewById(R.id.btn_tab_msg).performClick();
        TestBackend.waitUntil("the friends on the contacts page", () -> find(screen(main), "Finn") != null && find(screen(main), "Gwen") != null);
        List<String> contacts = texts(screen(main));
        assertFalse(contacts.toString(), contacts.contains("Fay") || contacts.contains("Ida"));

        // the followers list first fails for want of a network; its retry loads it
        OkHttpClient online = OkHttpUtils.getInstance().getOkHttpClient();
        // Every request fails with an IOException until the saved client is put back, which is
        // what brings up the error row.
        OkHttpUtils.initClient(online.newBuilder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        main.findViewById(R.id.fl_received).performClick();
        NewFriendsActivity received = next(main, NewFriendsActivity.class);
        TestBackend.waitUntil("the network error", () -> find(screen(received), "网络遇到问题,点击重试") != null);
        OkHttpUtils.initClient(online);
        // The error button retries the same load, now through the working client.
        received.findViewById(R.id.btn_error).performClick();
        TestBackend.waitUntil("followers listed", () -> find(screen(received), "Fay") != null);
        // Followers include friends: Finn follows Mia, Ida does not.
        assertTrue(texts(screen(received)).contains("Finn"));
        assertFalse(texts(screen(received)).contains("Ida"));

        main.findViewById(R.id.fl_sent).performClick();
        NewFriendsActivity sent = next(main, NewFriendsActivity.class);
        TestBackend.waitUntil("followed users listed", () -> find(screen(sent), "Ida") != null);
        // The followed list has Finn and Ida but not Fay, whom Mia does not follow.
        assertTrue(texts(screen(sent)).contains("Finn"));
        assertFalse(texts(screen(sent)).contains("Fay"));

        // search goes into the square with the text
        EditText search = (EditText) main.findViewById(R.id.et_search);
        search.setText("Fa");
        // Enter in the search box starts the square with the typed text under text_key.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent square = shadowOf(main).getNextStartedActivity();
        assertEquals(SquareActivity.class.getName(), square.getComponent().getClassName());
        assertEquals("Fa", square.getStringExtra("text_key"));

        // removing the friend unfollows on the backend and drops the row, also when the row shows
        // the other friend before the answer comes
        View otherRow = find(screen(main), "Gwen");
        RecyclerView friends = (RecyclerView) FeedTest.listRow(otherRow).getParent();
        inRow(find(screen(main), "Finn"), R.id.btn_delete).performClick();
        // Rebinding Finn's row to Gwen's data before the answer arrives checks that the removal
        // still drops Finn and not whatever the row shows when the reply lands.
        FeedTest.rebind(find(screen(main), "Finn"), otherRow);
        TestBackend.waitUntil("the answer", () -> FeedTest.requestsOut() == 0);
        FeedTest.bindAgain(friends);
        TestBackend.waitUntil("the friend removed", () -> find(screen(main), "Finn") == null);
        assertTrue(texts(screen(main)).contains("Gwen"));
        JsonArray following = TestUsers.call("dialogues/attentionids", "owntoken", me[1])
                .getAsJsonObject("info").getAsJsonArray("data");
        // Only Ida and Gwen remain followed; Finn was unfollowed.
        assertEquals("[\"" + idol[0] + "\",\"" + other[0] + "\"]", following.toString());
    }

    @Test
    public void followersPageOnBeyondTheFirstTwenty() {
        String[] me = user("Star");
        // 21 followers, one more than the first page of 20, so scrolling to the end must load a
        // second page holding the last one.
        for (int i = 0; i < 21; i++) {
            follow(user("Fan" + i), me, true);
        }
        MainActivity main = signIn(me);
        main.findViewById(R.id.btn_tab_msg).performClick();
        TestBackend.waitUntil("the contacts page", () -> main.findViewById(R.id.fl_received) != null);
        main.findViewById(R.id.fl_received).performClick();
        BaseRefreshRecyclerView list = (BaseRefreshRecyclerView) next(main, NewFriendsActivity.class).findViewById(R.id.ll_refresh_layout);
        HeaderFooterAdapter<?> rows = (HeaderFooterAdapter<?>) list.getRecyclerView().getAdapter();
        TestBackend.waitUntil("the first page", () -> rows.getDataCount() == 20);
        list.getRecyclerView().scrollBy(0, 100000);
        TestBackend.waitUntil("the next page", () -> rows.getDataCount() == 21);
    }

    @Test
    public void messageListsShowMentionsCommentsLikesAndNoticesAndMarkThemRead() {
        String[] me = user("Max"), other = user("Olga");
        TestUsers.call("moments/pubmoment", "owntoken", me[1], "msgtype", "1", "ctype", "4", "publicrange", "1",
                "msgprice", "0", "title", "my first post");
        String blogId = TestUsers.call("moments/hismoments", "owntoken", me[1], "hisid", me[0], "number", "1")
                .getAsJsonObject("info").getAsJsonArray("data").get(0).getAsJsonObject().get("blogid").getAsString();
        // Olga comments on, likes and mentions Max's post; the credit and cash-out of 10 below
        // then yield a notice naming acct-77.
        TestUsers.call("moments/comments", "owntoken", other[1], "blogid", blogId, "des", "nice words");
        TestUsers.call("moments/likeit", "owntoken", other[1], "blogid", blogId);
        TestUsers.call("moments/pubmoment", "owntoken", other[1], "msgtype", "1", "ctype", "4", "publicrange", "1",
                "msgprice", "0", "title", "hello there", "atids", me[0]);
        TestBackend.get().credit(me[0], new BigDecimal("10"));
        TestUsers.call("pay/cashoutlet", "owntoken", me[1], "name", "Max", "account", "acct-77", "money", "10");

        MainActivity main = signIn(me);
        main.findViewById(R.id.btn_tab_user).performClick();
        TestBackend.waitUntil("the new-message dot", () -> main.findViewById(R.id.iv_hasNews) != null
                && main.findViewById(R.id.iv_hasNews).getVisibility() == View.VISIBLE);
        ((View) main.findViewById(R.id.iv_hasNews).getParent()).performClick();
        MsgActivity centre = next(main, MsgActivity.class);

        centre.findViewById(R.id.cv_at_me).performClick();
        // Each centre card opens another MsgActivity; a mention row opens the mentioning post in
        // SingleBlogActivity.
        MsgActivity mentions = next(centre, MsgActivity.class);
        TestBackend.waitUntil("the mention", () -> find(screen(mentions), "Olga @") != null);
        inRow(find(screen(mentions), "hello there"), R.id.fl_blog_container).performClick();
        SingleBlogActivity mentioning = next(mentions, SingleBlogActivity.class);
        TestBackend.waitUntil("the mentioning post shown", () -> find(screen(mentioning), "hello there") != null);

        centre.findViewById(R.id.cv_start).performClick();
        MsgActivity likes = next(centre, MsgActivity.class);
        TestBackend.waitUntil("the like", () -> find(screen(likes), "Olga ") != null);
        // The likes list must not show the comment, and below the comments list must not show the
        // notice, so each card lists only its own kind.
        assertTrue(texts(screen(likes)).toString(), find(screen(likes), "nice words") == null);

        centre.findViewById(R.id.cv_server).performClick();
        MsgActivity notices = next(centre, MsgActivity.class);
        TestBackend.waitUntil("the notice", () -> find(screen(notices), "acct-77") != null);

        centre.findViewById(R.id.cv_comment).performClick();
        MsgActivity comments = next(centre, MsgActivity.class);
        TestBackend.waitUntil("the comment", () -> find(screen(comments), "nice words") != null);
        assertTrue(texts(screen(comments)).toString(), find(screen(comments), "acct-77") == null);

        // every message shown was flagged read on the backend, and the dot follows
        TestBackend.waitUntil("messages flagged read", () -> {
            for (JsonElement m : TestUsers.call("moments/sysmessages", "owntoken", me[1]).getAsJsonObject("info").getAsJsonArray("data")) {
                if (m.getAsJsonObject().get("readed").getAsInt() != 2) {
                    return false;
                }
            }
            return true;
        });
        TestBackend.waitUntil("the dot hidden", () -> main.findViewById(R.id.iv_hasNews).getVisibility() == View.GONE);

        // tapping the comment opens that post
        inRow(find(screen(comments), "nice words"), R.id.cv_root_view).performClick();
        SingleBlogActivity post = next(comments, SingleBlogActivity.class);
        // The post opened from the comment carries the blog id of Max's post under blog_id.
        assertEquals(blogId, post.getIntent().getStringExtra("blog_id"));
        TestBackend.waitUntil("the post shown", () -> find(screen(post), "my first post") != null);
    }
}
