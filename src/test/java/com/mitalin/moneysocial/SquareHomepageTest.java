/*
 * Tests reaching the square and users' homepages from the empty feed shown after signing in. Each
 * test first prepares accounts and data by calling the backend over HTTP through TestUsers, and
 * only then signs a fresh account in through the UI. searchFromEmptyFeed opens the square and runs
 * a nickname search, leaving a result row for later clicks and checks. Activities opened along the
 * way are built from the intents their predecessors started. Nicknames and phone numbers get
 * unique suffixes so results from earlier tests on the same server do not match.
 */
package com.mitalin.moneysocial;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.mitalin.moneysocial.activity.MainActivity;
import com.mitalin.moneysocial.activity.NewFriendsActivity;
import com.mitalin.moneysocial.activity.SingleBlogActivity;
import com.mitalin.moneysocial.activity.SquareActivity;
import com.mitalin.moneysocial.activity.UserHomepageActivity;
import com.mitalin.moneysocial.bean.BSquareUser;
import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.refreshlayout.BaseRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.Duration;

import emchat.activity.ChatActivity;

import static com.mitalin.moneysocial.FeedTest.click;
import static com.mitalin.moneysocial.FeedTest.find;
import static com.mitalin.moneysocial.FeedTest.row;
import static com.mitalin.moneysocial.FeedTest.text;
import static com.mitalin.moneysocial.TestUsers.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The square, a single post and users' homepages, reached from the main screen's empty feed, against
 * the backend stand-in: a search by nickname, and following from a homepage.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareHomepageTest {
    /**
     * Used for every account these tests register, both the prepared peers and the one that signs
     * in.
     */
    private static final String PASSWORD = "pw123456";

    /**
     * The target user submits identity information over HTTP, and the search must list exactly
     * that user with the "submitted" state. A third account, "Other", is registered as a
     * non-matching user that must not appear in the results.
     */
    @Test
    public void squareSearchByNicknameFindsThatUser() {
        String nick = "Findme" + unique();
        String[] found = TestUsers.registerOnBackend(phone(), PASSWORD, nick);
        TestUsers.call("useratt/useridconfirm", "owntoken", found[1], "cfminfo", "id 1234", "cfmimgs", "confirmimg/a.png");
        TestUsers.registerOnBackend(phone(), PASSWORD, "Other" + unique());
        String phone = phone();
        TestUsers.registerOnBackend(phone, PASSWORD, "Looker" + unique());

        SquareActivity squareActivity = searchFromEmptyFeed(TestUsers.signIn(phone, PASSWORD), nick);
        View square = squareActivity.findViewById(R.id.ll_refresh_layout);
        HeaderFooterAdapter<?> users = (HeaderFooterAdapter<?>) ((BaseRefreshRecyclerView) square).getRecyclerView().getAdapter();
        // A single result shows the unique nickname matched no other user, including the "Other"
        // account.
        assertEquals(1, users.getDataCount());
        assertEquals("identity submitted", "submitted", text(row(square, nick), R.id.tv_authen_info));

        // a search that finds nobody says so, in a square opened without a search text; one press
        // of Enter (down and up) in the open search bar closes it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, squareActivity.findViewById(R.id.et_search).getVisibility());
        search(squareActivity, "Nobody" + unique());
        TestBackend.waitUntil("nobody found", () -> "没找到您要找的用户, 点击为您推荐".equals(text(squareActivity.getWindow().getDecorView(), R.id.btn_error)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, squareActivity.findViewById(R.id.et_search).getVisibility());
    }

    /**
     * A video post (msgtype 3) by another user is published so the square has content for its
     * banner. The test only checks that the banner's first page becomes an image view.
     */
    @Test
    public void squareShowsTheLoadedBanner() {
        String nick = "Filmer" + unique(), phone = phone();
        String[] filmer = TestUsers.registerOnBackend(phone(), PASSWORD, nick);
        TestUsers.call("moments/pubmoment", "owntoken", filmer[1], "msgtype", "3", "ctype", "4", "publicrange", "1",
                "msgprice", "0", "title", "a film", "des", "publishvideo/a.mp4", "vimg", "publishimg/a.jpg", "atids", "@");
        TestUsers.registerOnBackend(phone, PASSWORD, "Watcher" + unique());

        SquareActivity squareActivity = searchFromEmptyFeed(TestUsers.signIn(phone, PASSWORD), nick);
        RecyclerView list = ((BaseRefreshRecyclerView) squareActivity.findViewById(R.id.ll_refresh_layout)).getRecyclerView();
        // The list's first row holds the banner as its first child, and the banner's first page is
        // reached below through two more first children.
        ViewGroup banner = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        TestBackend.waitUntil("a banner page", () -> ((ViewGroup) banner.getChildAt(0)).getChildAt(0) instanceof ImageView);
    }

    /**
     * The peer's message price is set to 5 and the asker is credited 5 on the backend before
     * signing in. The chat opened from the square must first tell the price and then send the
     * message at that price.
     */
    @Test
    public void chatOpenedFromTheSquareAsksThePeersPrice() throws Exception {
        String nick = "Priced" + unique(), phone = phone();
        String[] peer = TestUsers.registerOnBackend(phone(), PASSWORD, nick);
        TestUsers.call("dialogues/chgMsgPrice", "token", peer[1], "msgprice", "5");
        // registerOnBackend returns {uid, token}, so index 0 is the new asker's user id, which
        // credit() takes.
        TestBackend.get().credit(TestUsers.registerOnBackend(phone, PASSWORD, "Asker" + unique())[0], new BigDecimal("5"));

        SquareActivity squareActivity = searchFromEmptyFeed(TestUsers.signIn(phone, PASSWORD), nick);
        click(row(squareActivity.findViewById(R.id.ll_refresh_layout), nick).findViewById(R.id.fl_to_chat_btn));
        ChatActivity chat = next(squareActivity, ChatActivity.class);
        TestBackend.waitUntil("the peer's nickname as title", () -> nick.equals(text(chat.getWindow().getDecorView(), R.id.tv_toolbar_title)));
        EditText input = (EditText) chat.findViewById(R.id.et_chat_message);
        input.setText("hello");
        click(chat.findViewById(R.id.ib_chat_send));
        // The first send only shows the peer's price, formatted to two decimals, and does not
        // send.
        TestBackend.waitUntil("the peer's price told", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("5.00"));
        // Pressing send again with the text still in the box sends it, and the input is cleared as
        // a result.
        click(chat.findViewById(R.id.ib_chat_send));
        TestBackend.waitUntil("the message sent", () -> input.length() == 0);
        // Read with the peer's token: the peer's chat record must carry the 5.00 charged for the
        // message.
        assertTrue(TestUsers.call("dialogues/flushchat", "owntoken", peer[1]).toString().contains("\"money\":\"5.00\""));
    }

    /**
     * Opens the star's recent post from the square row, then the star's homepage, follows there,
     * and finds the star in the following list reached from the messages tab.
     */
    @Test
    public void followFromHomepageShowsInFollowingList() throws Exception {
        String nick = "Star" + unique(), phone = phone();
        String[] star = TestUsers.registerOnBackend(phone(), PASSWORD, nick);
        // A text post (msgtype 1), so the star's square row has one recent post to show.
        TestUsers.call("moments/pubmoment", "owntoken", star[1], "msgtype", "1", "ctype", "4", "publicrange", "1",
                "msgprice", "0", "title", "hello from the star", "atids", "@");
        TestUsers.registerOnBackend(phone, PASSWORD, "Fan" + unique());

        MainActivity main = TestUsers.signIn(phone, PASSWORD);
        SquareActivity squareActivity = searchFromEmptyFeed(main, nick);
        View starRow = row(squareActivity.findViewById(R.id.ll_refresh_layout), nick);
        RecyclerView recentPosts = (RecyclerView) starRow.findViewById(R.id.recycler_view);
        TestBackend.waitUntil("the star's recent post", () -> recentPosts.getChildCount() == 1);
        click(recentPosts.getChildAt(0).findViewById(R.id.fl_blog_container));
        // next() consumed the SingleBlogActivity intent, so the later next() call on
        // squareActivity sees the homepage intent and not this one.
        View post = next(squareActivity, SingleBlogActivity.class).findViewById(R.id.rv_blog);
        TestBackend.waitUntil("the post opened", () -> find(post, "hello from the star") != null);

        click(starRow.findViewById(R.id.rl_root_view));
        UserHomepageActivity homepage = next(squareActivity, UserHomepageActivity.class);
        View page = homepage.getWindow().getDecorView();
        // The homepage is ready when the unfollowed button label is shown and the star's post is
        // listed.
        TestBackend.waitUntil("the homepage", () -> find(page, "＋ 关注") != null
                && row(page.findViewById(R.id.refresh_layout), "hello from the star") != null);
        click(page.findViewById(R.id.fl_chat_btn));
        // Only the start of ChatActivity is checked, and its intent is taken so it does not
        // interfere with later checks.
        assertEquals(ChatActivity.class.getName(), shadowOf(homepage).getNextStartedActivity().getComponent().getClassName());
        click(page.findViewById(R.id.fl_follow_btn));
        TestBackend.waitUntil("followed", () -> "已关注".equals(text(page, R.id.tv_follow_state)));

        click(main.findViewById(R.id.btn_tab_msg));
        // fl_sent exists only after the messages tab has loaded the contacts page, so the wait
        // checks it is present.
        TestBackend.waitUntil("the contacts page", () -> main.findViewById(R.id.fl_sent) != null);
        click(main.findViewById(R.id.fl_sent));
        NewFriendsActivity following = next(main, NewFriendsActivity.class);
        View list = following.findViewById(R.id.ll_refresh_layout);
        TestBackend.waitUntil("the followed user in the following list", () -> row(list, nick) != null);
    }

    /**
     * Two users share a nickname prefix. The newer one, "a", has a real background; the older one,
     * "b", points at a file that does not exist. After "a" is followed, its card is rebound to "b"
     * before the backend answers. The card must then show "b"'s placeholder, and the follow must
     * still land on "a" only.
     */
    @Test
    public void cardReusedForTheNextUserShowsThatUsersBackgroundAndFollowsTheFirst() throws Exception {
        String nick = "Pair" + unique(), phone = phone();
        String[] second = TestUsers.registerOnBackend(phone(), PASSWORD, nick + "b");
        String[] first = TestUsers.registerOnBackend(phone(), PASSWORD, nick + "a");
        TestUsers.call("useratt/alterinfo", "owntoken", first[1], "bgimage",
                FeedTest.upload("bgimg", "bg.png", Files.readAllBytes(new File(FeedTest.png("bg.png").getPath()).toPath())));
        TestUsers.call("useratt/alterinfo", "owntoken", second[1], "bgimage", "bgimg/lost.png");
        TestUsers.registerOnBackend(phone, PASSWORD, "Chooser" + unique());

        SquareActivity squareActivity = searchFromEmptyFeed(TestUsers.signIn(phone, PASSWORD), nick + "a");
        View square = squareActivity.findViewById(R.id.ll_refresh_layout);
        HeaderFooterAdapter<?> users = (HeaderFooterAdapter<?>) ((BaseRefreshRecyclerView) square).getRecyclerView().getAdapter();
        search(squareActivity, nick);
        TestBackend.waitUntil("both users", () -> users.getDataCount() == 2 && row(square, nick + "a") != null);
        // the newer user is listed first; its card's holder shows the next one before the answer comes
        View card = row(square, nick + "a");
        ImageView background = (ImageView) card.findViewById(R.id.iv_user_bg);
        TestBackend.waitUntil("the first user's background", () -> shadowOf(background.getDrawable()).getCreatedFromResId() != R.drawable.bg_place_holder);
        click(card.findViewById(R.id.fl_follow_btn));
        // Binds the same card to the next adapter position, the older user, while the follow
        // request is still out.
        FeedTest.rebind(card, ((RecyclerView) card.getParent()).getChildAdapterPosition(card) + 1);
        // The second user's background path does not exist, so the rebound card must show the
        // placeholder rather than the first user's image.
        assertEquals(R.drawable.bg_place_holder, shadowOf(background.getDrawable()).getCreatedFromResId());
        // The attention values below are read only once no request is still pending.
        TestBackend.waitUntil("the answer", () -> FeedTest.requestsOut() == 0);
        for (int i = 0; i < users.getDataCount(); i++) {
            BSquareUser.InfoBean.RecommendUser user = (BSquareUser.InfoBean.RecommendUser) users.getItem(i);
            // The followed "a" user must report 1 and every other listed user 4, so the follow
            // reached the user clicked, not the user rebound into the card. The nickname is the
            // failure message.
            assertEquals(user.getNike(), user.getNike().equals(nick + "a") ? 1 : 4, user.getAttentioninfo());
        }
    }

    /** The empty feed's button opens the square; the nickname is searched there. */
    private static SquareActivity searchFromEmptyFeed(MainActivity main, String nick) {
        // The freshly registered account's feed shows the error page, whose button leads to the
        // square.
        View feedError = main.findViewById(R.id.fl_error_page);
        TestBackend.waitUntil("the empty feed", () -> feedError.getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.btn_error));
        SquareActivity squareActivity = next(main, SquareActivity.class);
        View square = squareActivity.findViewById(R.id.ll_refresh_layout);
        // The square's first load must finish before searching, because the search also shows as a
        // refresh.
        TestBackend.waitUntil("the square", () -> !((BaseRefreshRecyclerView) square).isRefreshing());
        search(squareActivity, nick);
        TestBackend.waitUntil("the search result", () -> !((BaseRefreshRecyclerView) square).isRefreshing()
                && row(square, nick) != null);
        return squareActivity;
    }

    /**
     * Sets the text and sends a full Enter press, both down and up. The looper is not idled here,
     * so the caller must wait for the result.
     */
    private static void search(SquareActivity squareActivity, String text) {
        EditText search = (EditText) squareActivity.findViewById(R.id.et_search);
        search.setText(text);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Shared by unique() and phone(), so consecutive calls differ even when nanoTime repeats.
     */
    private static int counter;

    /**
     * The base-36 clock is followed by a rising counter, which keeps nicknames from different
     * tests and runs apart.
     */
    private static String unique() {
        return Long.toString(System.nanoTime(), 36) + ++counter;
    }

    /**
     * Starts the backend first, because ChatApi must read its URL before any activity loads. The 8
     * digits are (nanoTime/1000 + counter) mod 100000000, zero-padded; for example, 12345678901
     * gives 45678901 and the number "13645678901".
     */
    private static String phone() {
        TestBackend.get();
        return "136" + String.format("%08d", (System.nanoTime() / 1000 + ++counter) % 100000000);
    }
}
