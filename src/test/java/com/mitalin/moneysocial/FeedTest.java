/*
 * Robolectric tests drive the main screen's feed tab and its publish screen against TestBackend,
 * checking that posts, likes, paid unlocks and cached blogs show in the right rows. Each test
 * registers fresh accounts and sets up follows, posts or balances through direct backend calls. It
 * then signs in through TestUsers and works the views, polling with TestBackend.waitUntil for
 * answers that arrive off the main thread. The helpers at the end find rows by their shown text,
 * click only after the main looper has drained, feed picker results back to the activities, and
 * rebind recycled holders to mimic scrolling. The static counter that phone() bumps keeps numbers,
 * nicks and blog IDs unique across the tests in a run.
 */
package com.mitalin.moneysocial;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.mitalin.moneysocial.activity.MainActivity;
import com.mitalin.moneysocial.activity.PublishActivity;
import com.mitalin.moneysocial.activity.SetLockTypeActivity;
import com.mitalin.moneysocial.api.BlogManager;
import com.mitalin.moneysocial.utils.BlogVideoPlayer;
import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.fragment.PhotoViewActivity;
import com.zenrovio.blibrary_wos.refreshlayout.BaseRefreshRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

import cn.finalteam.rxgalleryfinal.MediaPickerActivity;
import db.blog.BlogEntity;
import db.cache.DbManager;
import db.user.UserEntity;
import db.userwatching.UserWatchingEntity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.mitalin.moneysocial.TestUsers.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed tab of the main screen against the backend stand-in: publishing from the main screen,
 * a follower's feed, likes and who liked, unlocking paid posts, and the feed drawn from the caches.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * One shared password for every account these tests register and sign in with.
     */
    private static final String PASSWORD = "pw123456";
    /**
     * Raised by each phone() call; tests append it to nicks and blog IDs after calling phone(), so
     * those names differ between tests.
     */
    private static int counter;

    @Test
    public void postWithTwoImagesReachesFollowersFeedAndIsLikedOnce() throws Exception {
        // The declarators run left to right, so both phone() calls bump counter before the two
        // nicks read it.
        String authorPhone = phone(), followerPhone = phone(), authorNick = "Author" + counter, followerNick = "Follower" + counter;
        // Judging by the calls below, index 0 of the returned array is sent as a user id ("hisid")
        // and index 1 as a token ("owntoken").
        String[] author = TestUsers.registerOnBackend(authorPhone, PASSWORD, authorNick);
        String[] follower = TestUsers.registerOnBackend(followerPhone, PASSWORD, followerNick);
        // The follow is made straight on the backend, so the author's post lands in the follower's
        // feed without any follow screen.
        TestUsers.call("useratt/attentions", "owntoken", follower[1], "ifattention", "attention", "hisid", author[0]);

        MainActivity main = TestUsers.signIn(authorPhone, PASSWORD);
        main.findViewById(R.id.btn_publish).performClick();
        // The publish screen that the button started is taken up through TestUsers.next.
        PublishActivity publish = next(main, PublishActivity.class);
        ((EditText) publish.findViewById(R.id.et_blog_title)).setText("two pictures & more #1");
        // Both PNG files go into one ClipData, so a single picker result carries two images.
        ClipData clip = ClipData.newRawUri("images", png("a.png"));
        clip.addItem(new ClipData.Item(png("b.png")));
        pickImages(publish, clip);
        RecyclerView grid = (RecyclerView) publish.findViewById(R.id.recycler_view);
        // The grid lists one item per picked image plus an add tile, so two images make a count of
        // 3.
        TestBackend.waitUntil("two images and the add tile", () -> grid.getAdapter().getItemCount() == 3);
        click(publish.findViewById(R.id.tv_send));
        // The success dialog is matched by its literal text inside the latest AlertDialog's
        // window, not by any dialog being shown.
        TestBackend.waitUntil("the published dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发布成功~") != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button finishes the publish screen; waiting on isFinishing keeps later
        // steps from racing the close.
        TestBackend.waitUntil("the publish screen closed", publish::isFinishing);

        // signOut first lets the author's sign-in feed load end, so that load cannot fill the
        // follower's list.
        signOut(main);
        MainActivity followerMain = TestUsers.signIn(followerPhone, PASSWORD);
        View feed = followerMain.findViewById(R.id.ll_refresh_layout);
        TestBackend.waitUntil("the post in the feed", () -> row(feed, "two pictures & more #1") != null);
        View row = row(feed, "two pictures & more #1");
        assertEquals(authorNick, text(row, R.id.tv_nick));
        // The container holds one child per image, so the count confirms that both uploads arrived
        // with the post.
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.flow_des_container)).getChildCount());
        // Tapping the second image opens the photo viewer at index 1 of a two-page pager, which
        // the next asserts check.
        click(((ViewGroup) row.findViewById(R.id.flow_des_container)).getChildAt(1));
        ViewPager photos = (ViewPager) next(followerMain, PhotoViewActivity.class).findViewById(R.id.vp_photo_view);
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals(1, photos.getCurrentItem());

        View like = row.findViewById(R.id.iv_great_btn);
        click(like);
        // The count reads 1 before the backend answers, because the assert comes ahead of the wait
        // below.
        assertEquals("1", text(row, R.id.tv_great_count));
        // The test treats a null tag on the like button as the sign that the like request has been
        // answered.
        TestBackend.waitUntil("the like answered", () -> like.getTag() == null);
        click(like);
        // A second tap on an already liked post only raises this toast and leaves the count at 1.
        assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
        // After a refresh from the backend the count is still 1, so the one like was stored
        // exactly once.
        pullToRefresh(feed);
        TestBackend.waitUntil("the refreshed feed", () -> !((SwipeRefreshLayout) feed).isRefreshing());
        assertEquals("1", text(row(feed, "two pictures & more #1"), R.id.tv_great_count));

        // Tapping the row opens a dialog listing who liked it; the follower's nick and the literal
        // count text must both be shown.
        click(row(feed, "two pictures & more #1"));
        TestBackend.waitUntil("who liked", () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), followerNick) != null);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点赞 1"));
    }

    @Test
    public void paidPostIsUnlockedWithEnoughBalanceAndRefusedWithout() throws Exception {
        String authorPhone = phone(), followerPhone = phone();
        String[] author = TestUsers.registerOnBackend(authorPhone, PASSWORD, "Seller" + counter);
        String[] follower = TestUsers.registerOnBackend(followerPhone, PASSWORD, "Buyer" + counter);
        TestUsers.call("useratt/attentions", "owntoken", follower[1], "ifattention", "attention", "hisid", author[0]);
        // A paid post priced at 80 is made directly on the backend, so it is locked for the
        // follower and stays locked through this test.
        TestUsers.call("moments/pubmoment", "owntoken", author[1], "msgtype", "4", "ctype", "4", "publicrange", "1",
                "msgprice", "80", "title", "dear secret", "atids", "@");

        MainActivity main = TestUsers.signIn(authorPhone, PASSWORD);
        main.findViewById(R.id.btn_publish).performClick();
        // The activity is built from the intent that main started and kept in a controller, so it
        // can be recreated mid-send further down.
        ActivityController<PublishActivity> publishing = Robolectric.buildActivity(PublishActivity.class,
                TestUsers.started(main, PublishActivity.class)).setup();
        PublishActivity publish = publishing.get();
        ((EditText) publish.findViewById(R.id.et_blog_title)).setText("cheap secret");
        click(publish.findViewById(R.id.tv_lock_type));
        // peek leaves the lock screen's request queued for next(); its intent is needed again when
        // the result is handed back.
        ShadowActivity.IntentForResult lockRequest = shadowOf(publish).peekNextStartedActivityForResult();
        SetLockTypeActivity lock = next(publish, SetLockTypeActivity.class);
        click(lock.findViewById(R.id.rl_lock));
        // Tapping the lock row raises the soft keyboard for the price field.
        assertTrue("keyboard shown", shadowOf(lock.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        ((EditText) lock.findViewById(R.id.et_blog_price)).setText("60");
        // The complete menu item sets the result and finishes the lock screen.
        shadowOf(lock).clickMenuItem(R.id.item_complete);
        assertTrue(lock.isFinishing());
        // The lock screen's result code and intent are handed to the publish screen through
        // receiveResult, paired with the request peeked above.
        shadowOf(publish).receiveResult(lockRequest.intent, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
        // The label shows the price as a decimal, so "60" comes back as "60.0".
        assertEquals("解锁收费60.0", text(publish.getWindow().getDecorView(), R.id.tv_lock_type));
        click(publish.findViewById(R.id.tv_send));
        TestBackend.waitUntil("the published dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发布成功~") != null);
        // "再发一条" starts free; a picture added and removed again leaves nothing to send, and no sending state
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the dialog the lock label goes back to free, which is the state the next send
        // relies on.
        TestBackend.waitUntil("the free lock", () -> "免费".equals(text(publish.getWindow().getDecorView(), R.id.tv_lock_type)));
        pickImages(publish, ClipData.newRawUri("images", png("c.png")));
        RecyclerView grid = (RecyclerView) publish.findViewById(R.id.recycler_view);
        // One image plus the add tile gives the grid two children.
        TestBackend.waitUntil("the image", () -> grid.getChildCount() == 2);
        // Deleting the only image leaves just the add tile, so the send below has nothing to post.
        click(grid.getChildAt(0).findViewById(R.id.iv_delete));
        click(publish.findViewById(R.id.tv_send));
        // The empty send is refused with a toast, the earlier dialog is no longer showing, and the
        // progress bar stays hidden.
        assertEquals("没有要发布的内容", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, publish.findViewById(R.id.pb_sending).getVisibility());
        // the screen turns while a post is sent: the answer comes to the left screen
        ((EditText) publish.findViewById(R.id.et_blog_title)).setText("sent while turning");
        click(publish.findViewById(R.id.tv_send));
        // The activity is recreated while the request is out; the post is then checked on the
        // backend, asking for one of the author's moments.
        publishing.recreate();
        TestBackend.waitUntil("the post on the backend", () -> TestUsers.call("moments/hismoments", "owntoken", author[1],
                "hisid", author[0], "number", "1").toString().contains("sent while turning"));

        signOut(main);
        MainActivity followerMain = TestUsers.signIn(followerPhone, PASSWORD);
        View feed = followerMain.findViewById(R.id.ll_refresh_layout);
        // Locked posts show their price instead of their title, so both rows are found by the
        // price text.
        TestBackend.waitUntil("both locked posts", () -> row(feed, "¥60.00") != null && row(feed, "¥80.00") != null);
        // The follower's balance is still zero here, so the backend refuses and the title stays
        // hidden.
        unlock(row(feed, "¥60.00"));
        TestBackend.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast().startsWith("balance too low"));
        assertNull(row(feed, "cheap secret"));

        // A balance of 100 covers the 60 post; 100 − 60 leaves the 40.00 that updateowninfo
        // reports, and the 80 post stays locked.
        TestBackend.get().credit(follower[0], new BigDecimal("100"));
        unlock(row(feed, "¥60.00"));
        TestBackend.waitUntil("the unlocked text", () -> row(feed, "cheap secret") != null);
        assertEquals("内容已解锁", ShadowToast.getTextOfLatestToast());
        assertTrue(TestUsers.call("moments/updateowninfo", "owntoken", follower[1]).toString().contains("\"money\":\"40.00\""));
        assertNotNull(row(feed, "¥80.00"));
        assertNull(row(feed, "dear secret"));
    }

    @Test
    public void answersComingAfterTheRowShowsAnotherPostGoToThePostAsked() throws Exception {
        String authorPhone = phone(), followerPhone = phone();
        String[] author = TestUsers.registerOnBackend(authorPhone, PASSWORD, "Maker" + counter);
        String[] follower = TestUsers.registerOnBackend(followerPhone, PASSWORD, "Taker" + counter);
        TestUsers.call("useratt/attentions", "owntoken", follower[1], "ifattention", "attention", "hisid", author[0]);
        // Sixteen zero bytes are uploaded as a video; the returned saved name becomes the
        // description of the locked film post priced at 30.
        String film = upload("publishvideo", "film.mp4", new byte[16]);
        TestUsers.call("moments/pubmoment", "owntoken", author[1], "msgtype", "6", "ctype", "4", "publicrange", "1",
                "msgprice", "30", "title", "locked film", "des", film, "atids", "@");
        TestUsers.call("moments/pubmoment", "owntoken", author[1], "msgtype", "4", "ctype", "4", "publicrange", "1",
                "msgprice", "80", "title", "dear secret", "atids", "@");
        TestUsers.call("moments/pubmoment", "owntoken", author[1], "msgtype", "4", "ctype", "4", "publicrange", "1",
                "msgprice", "60", "title", "cheap secret", "atids", "@");
        // A credit of 100 pays for the 60 unlock and still leaves 40, enough for the film's 30.
        TestBackend.get().credit(follower[0], new BigDecimal("100"));

        MainActivity main = TestUsers.signIn(followerPhone, PASSWORD);
        BaseRefreshRecyclerView feed = (BaseRefreshRecyclerView) main.findViewById(R.id.ll_refresh_layout);
        TestBackend.waitUntil("both locked texts", () -> row(feed, "¥60.00") != null && row(feed, "¥80.00") != null);
        // a like and an unlock whose row is bound to the other post before the answer comes
        View like = row(feed, "¥60.00").findViewById(R.id.iv_great_btn);
        // The like goes out for the 60 post, then its holder is rebound to the 80 post before the
        // answer comes.
        click(like);
        rebind(like, row(feed, "¥80.00"));
        TestBackend.waitUntil("the like answered", () -> like.getTag() == null);
        bindAgain(feed.getRecyclerView());
        TestBackend.waitUntil("the rows bound again", () -> row(feed, "¥60.00") != null);
        // After every row is bound from the data again, the like is counted on the 60 post and not
        // on the 80 post the holder showed.
        assertEquals("1", text(row(feed, "¥60.00"), R.id.tv_great_count));
        assertEquals("0", text(row(feed, "¥80.00"), R.id.tv_great_count));
        // No call may be running before the unlock, so the loop below sees only the unlock
        // request.
        TestBackend.waitUntil("no request out", () -> requestsOut() == 0);
        unlock(row(feed, "¥60.00"));
        // the confirm tap's listener sends the request, and nothing after it runs yet
        while (requestsOut() == 0) {
            assertFalse("no unlock request", shadowOf(Looper.getMainLooper()).isIdle());
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The row is rebound to the 80 post while the unlock is out, then the answer must still
        // unlock only the 60 post.
        rebind(row(feed, "¥60.00"), row(feed, "¥80.00"));
        TestBackend.waitUntil("the unlock answered", () -> requestsOut() == 0);
        bindAgain(feed.getRecyclerView());
        TestBackend.waitUntil("the unlocked text", () -> row(feed, "cheap secret") != null);
        assertNotNull(row(feed, "¥80.00"));

        // the video's own unlock after the lock icon's dialog was cancelled plays the video
        feed.getRecyclerView().scrollToPosition(feed.getRecyclerView().getAdapter().getItemCount() - 1);
        TestBackend.waitUntil("the locked film", () -> row(feed, "locked film") != null);
        // The lock icon's dialog is cancelled first; the player's own start button then asks
        // again, and its positive button unlocks and starts preparing.
        click(row(feed, "locked film").findViewById(R.id.iv_lock));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        BlogVideoPlayer player = (BlogVideoPlayer) row(feed, "locked film").findViewById(R.id.jc_player_des);
        click(player.startButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitUntil("the unlocked film preparing", () -> player.getState() == JCVideoPlayer.CURRENT_STATE_PREPARING);
    }

    @Test
    public void feedShowsCachedBlogsOfCachedFollowsWithCachedAuthors() throws Exception {
        String phone = phone();
        String[] me = TestUsers.registerOnBackend(phone, PASSWORD, "Reader" + counter);
        String[] other = TestUsers.registerOnBackend(phone(), PASSWORD, "Writer" + counter);
        // Two blogs, an author record and a follow are written straight into the device caches;
        // none of the posts exist on the backend.
        BlogEntity blog = new BlogEntity();
        blog.setUserID(other[0]);
        blog.setBlogID("900" + counter);
        blog.setMsgType(1);
        blog.setTitle("kept on the device");
        // The blog carries its own nick, but the feed is expected to show the cached user's nick
        // instead.
        blog.setNike("old nick");
        DbManager.getBlogCache().insert(blog);
        // A blog of msgType 2 with no title; it must still be counted as a feed row.
        BlogEntity untitled = new BlogEntity();
        untitled.setUserID(other[0]);
        untitled.setBlogID("901" + counter);
        untitled.setMsgType(2);
        DbManager.getBlogCache().insert(untitled);
        UserEntity user = new UserEntity();
        user.setID(other[0]);
        user.setNike("cached nick");
        DbManager.getUserCache().insert(user);
        // The follow from me to the writer exists only in the local watching cache.
        DbManager.getUserWatchingManager().save(new UserWatchingEntity(null, me[0], other[0]));

        MainActivity main = TestUsers.signIn(phone, PASSWORD);
        View feed = main.findViewById(R.id.ll_refresh_layout);
        TestBackend.waitUntil("the cached blog", () -> row(feed, "kept on the device") != null);
        // The cached author's nick replaces the nick stored on the blog.
        assertEquals("cached nick", text(row(feed, "kept on the device"), R.id.tv_nick));
        // the image post without a title is listed as well
        assertEquals(2, ((HeaderFooterAdapter<?>) ((BaseRefreshRecyclerView) feed).getRecyclerView().getAdapter()).getDataCount());
    }

    @Test
    public void feedPagesUnderTheRecommendedStripToTheEndFooter() throws Exception {
        String phone = phone();
        String[] me = TestUsers.registerOnBackend(phone, PASSWORD, "Pager" + counter);
        String[] author = TestUsers.registerOnBackend(phone(), PASSWORD, "Busy" + counter);
        String[] stranger = TestUsers.registerOnBackend(phone(), PASSWORD, "Stranger" + counter);
        // Only the busy author is followed; the stranger's post can reach the screen only through
        // the recommended strip.
        TestUsers.call("useratt/attentions", "owntoken", me[1], "ifattention", "attention", "hisid", author[0]);
        // Twenty-one posts are one more than the first page's 20 rows, so exactly one more page is
        // needed.
        for (int i = 0; i < 21; i++) {
            TestUsers.call("moments/pubmoment", "owntoken", author[1], "msgtype", "1", "ctype", "4", "publicrange", "1",
                    "msgprice", "0", "title", "page post " + i, "atids", "@");
        }
        TestUsers.call("moments/pubmoment", "owntoken", stranger[1], "msgtype", "1", "ctype", "4", "publicrange", "1",
                "msgprice", "0", "title", "stranger post", "atids", "@");

        MainActivity main = TestUsers.signIn(phone, PASSWORD);
        BaseRefreshRecyclerView feed = (BaseRefreshRecyclerView) main.findViewById(R.id.ll_refresh_layout);
        HeaderFooterAdapter<?> rows = (HeaderFooterAdapter<?>) feed.getRecyclerView().getAdapter();
        // The first page is ready when 20 data rows sit under a single header, the strip.
        TestBackend.waitUntil("the first page under the strip", () -> rows.getDataCount() == 20 && rows.getHeaderCount() == 1);
        // a strip that arrives after the rows is inserted above the first row shown
        feed.getRecyclerView().scrollToPosition(0);
        TestBackend.waitUntil("the strip on top", () -> find(feed.getRecyclerView().getChildAt(0), "stranger post") != null);
        // a pull refresh reloads the strip, which keeps the one layout listener that sizes its tiles
        int listeners = globalLayoutListeners(feed.getViewTreeObserver());
        pullToRefresh(feed);
        TestBackend.waitUntil("the refresh and the strip answered", () -> !feed.isRefreshing()
                && requestsOut() == 0);
        assertEquals(listeners, globalLayoutListeners(feed.getViewTreeObserver()));

        // A large scroll reaches the bottom and asks for the next page, which brings the 21st
        // post.
        feed.getRecyclerView().scrollBy(0, 100000);
        TestBackend.waitUntil("the next page", () -> rows.getDataCount() == 21);
        // A second scroll with nothing left to load turns the footer into the literal end text.
        feed.getRecyclerView().scrollBy(0, 100000);
        TestBackend.waitUntil("the end footer", () -> row(feed, "— 暂无更多数据 —") != null);

        // a refresh whose first page the screen reads only after the next page was loaded on the I/O thread
        BlogManager.getInstance().reset();
        Thread io = new Thread(() -> {
            BlogManager.getInstance().onUpdateBlogs(new ArrayList<BlogEntity>());
            BlogManager.getInstance().onUpdateBlogs(new ArrayList<BlogEntity>());
        });
        io.start();
        io.join();
        TestBackend.waitUntil("the refreshed feed", () -> !BlogManager.getInstance().isLoading());
        assertEquals(21, rows.getDataCount());
    }

    // ------------------------------------------------------------------ helpers

    private static String phone() {
        // TestBackend.get() is called before any number is made.
        TestBackend.get();
        // "137" plus eight digits from microseconds and the raised counter; e.g. micros
        // 123456789012 with counter 3 gives 123456789015 % 100000000 = 56789015, so "13756789015".
        // %08d pads small results, e.g. 42 to 00000042.
        return "137" + String.format("%08d", (System.nanoTime() / 1000 + ++counter) % 100000000);
    }

    /**
     * Signs out the way the settings screen does, and forgets what was started. The feed load that
     * sign-in started ends first, as it would before anyone reached the settings screen.
     */
    static void signOut(Activity main) {
        TestBackend.waitUntil("the sign-in's feed load", () -> !BlogManager.getInstance().isLoading());
        // The chat client is logged out first, then the main screen's logout path runs.
        EMClient.getInstance().logout(true);
        MainActivity.startForLogout(main);
        // Screens started before sign-out are dropped so a later next() cannot pick up a stale
        // one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * setRefreshing(true) only shows the spinner and never calls the listener, so the listener
     * kept in the private field mListener is invoked through reflection.
     */
    static void pullToRefresh(View list) {
        ((SwipeRefreshLayout) list).setRefreshing(true);
        ReflectionHelpers.<BaseRefreshRecyclerView.OnRefreshListener>getField(list, "mListener").onRefresh();
    }

    private static int globalLayoutListeners(ViewTreeObserver observer) {
        // The observer's private listener list may be null when none was ever added, which counts
        // as 0.
        Object listeners = ReflectionHelpers.getField(observer, "mOnGlobalLayoutListeners");
        return listeners == null ? 0 : ReflectionHelpers.<Integer>callInstanceMethod(listeners, "size");
    }

    /**
     * Taps the row's lock icon and confirms the latest AlertDialog with its positive button.
     */
    private static void unlock(View row) {
        click(row.findViewById(R.id.iv_lock));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks the images through the publish screen's picker. */
    private static void pickImages(PublishActivity publish, ClipData images) {
        click(publish.findViewById(R.id.iv_pick_photo));
        MediaPickerActivity picker = next(publish, MediaPickerActivity.class);
        // The picker itself starts an activity for a result; that request's intent is answered
        // with RESULT_OK and the images as clip data.
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        Intent picked = new Intent();
        picked.setClipData(images);
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, picked);
    }

    /** Stores a file on the backend stand-in as the app's upload does; returns its saved name. */
    static String upload(String kind, String name, byte[] content) throws IOException {
        // One multipart form part named after the kind holds the bytes, and the same kind goes
        // into the query string.
        RequestBody file = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(kind, name, RequestBody.create(MediaType.parse("application/octet-stream"), content)).build();
        // The call runs synchronously on the caller's thread with a fresh client, so requestsOut()
        // never counts it.
        String reply = new OkHttpClient().newCall(new Request.Builder()
                .url(TestBackend.get().baseUrl() + "files/uploadfile?filekind=" + kind).post(file).build()).execute().body().string();
        // The saved name is read from the reply's info.msg.savename path.
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("info").getAsJsonObject("msg").get("savename").getAsString();
    }

    /** Binds the holder of the list row that holds from to the item of the row that holds to, as a scroll that reuses it does. */
    static void rebind(View from, View to) {
        // The target row's adapter position is looked up and handed to the overload below.
        rebind(from, ((RecyclerView) listRow(to).getParent()).getChildAdapterPosition(listRow(to)));
    }

    /** Binds the holder of the list row that holds from to the item at the adapter position. */
    static void rebind(View from, int position) {
        from = listRow(from);
        RecyclerView list = (RecyclerView) from.getParent();
        // Only the holder is rebound; the adapter's data is left as it was, so a notify afterwards
        // restores the true rows.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(from), position);
    }

    static int requestsOut() {
        // Counts only calls running on the dispatcher of the client OkHttpUtils holds; queued
        // calls and calls on other clients are left out.
        return OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount();
    }

    /** Binds every row again from the top, as coming back to the list does. */
    static void bindAgain(RecyclerView list) {
        // Each row is rebound from the data, and the list goes back to the top, where rows are
        // found again.
        list.getAdapter().notifyDataSetChanged();
        list.scrollToPosition(0);
    }

    /**
     * The given view must sit inside a RecyclerView; otherwise the climb reaches a null parent and
     * fails.
     */
    static View listRow(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static Uri png(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40×30 bitmap written as PNG; an existing file with the same name is overwritten.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Clicks after the queued work ran (ButterKnife ignores a click until the previous one's frame ended). */
    static void click(View view) {
        // Every queued main-thread task runs before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list row (a direct child of the list's RecyclerView) that shows the text, or null. */
    static View row(View list, String text) {
        // Only attached children are searched, so rows scrolled out of view are never found.
        RecyclerView rv = ((BaseRefreshRecyclerView) list).getRecyclerView();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (find(rv.getChildAt(i), text) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** The shown TextView under v whose text is exactly text, or null. */
    static View find(View v, String text) {
        // Views that are GONE or INVISIBLE hide their whole subtree from the search.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals matches the exact text whatever CharSequence type it has, including
        // spanned text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Depth first in child order, so the first match in layout order is returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
