/*
 * Robolectric tests that each register a fresh account through TestUsers on the test backend, sign
 * in to the main screen and drive one job reached from its user tab. The helpers here work on the
 * main looper, on ShadowDialog's latest dialog and on view trees. Several tests hold the lock of
 * TestBackend.get() so that backend answers wait until the UI has been driven into a chosen state.
 * Every wait on backend results goes through TestBackend.waitUntil or answersQueued, so the tests
 * never sleep for a fixed time.
 */
package com.mitalin.moneysocial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.mitalin.moneysocial.activity.AlterPassActivity;
import com.mitalin.moneysocial.activity.ChargeActivity;
import com.mitalin.moneysocial.activity.IdentityAuthenActivity;
import com.mitalin.moneysocial.activity.LoginActivity;
import com.mitalin.moneysocial.activity.MainActivity;
import com.mitalin.moneysocial.activity.SetChatActivity;
import com.mitalin.moneysocial.activity.SettingActivity;
import com.mitalin.moneysocial.activity.UserHomepageActivity;
import com.mitalin.moneysocial.activity.UserProfileActivity;
import com.mitalin.moneysocial.activity.WalletActivity;
import com.mitalin.moneysocial.adapter.TransactionsAdapter;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.fragment.HomeUserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

import cn.finalteam.rxgalleryfinal.MediaPickerActivity;

import static com.mitalin.moneysocial.TestUsers.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user tab's jobs, each started from the signed-in main screen's user tab: nickname, chat
 * price, identity, password, wallet and charge, settings.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {
    /**
     * Shared by every test in the class and raised on each phone() call, so two calls within the
     * same microsecond still give different numbers.
     */
    private static int counter;

    /**
     * Builds "157" plus eight digits from the microsecond clock plus the counter, modulo 10^8 and
     * zero-padded. For example, a clock of 123456789012 µs with the counter at 1 gives 56789013
     * and so "15756789013". Each test registers with its own number this way.
     */
    private static String phone() {
        return String.format("157%08d", (System.nanoTime() / 1000 + ++counter) % 100000000);
    }

    /** Opens the user tab of main and returns its view. */
    private static View userTab(MainActivity main) {
        main.findViewById(R.id.btn_tab_user).performClick();
        // Idles the looper so that the fragment transaction started by the click commits before
        // the tab's fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test when no dialog has been shown yet or when the latest one was dismissed.
        // The cast below also fails for a framework android.app.AlertDialog, which is why the
        // birthday test reads its picker dialog directly.
        assertTrue(dialog != null && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    /** Dialog buttons report through the main looper. */
    private static void press(int button) {
        latestDialog().getButton(button).performClick();
        // Idles the looper after the click so that work the button posts to the main looper runs
        // before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, without running the main looper, until no request is out; their answers wait on the looper. */
    private static void answersQueued() throws InterruptedException {
        // Polls every 10 ms for at most 15 seconds and fails the test once the deadline passes.
        // Because the looper is not idled, answers that arrive in that time stay queued until the
        // caller idles it.
        long end = System.currentTimeMillis() + 15000;
        while (FeedTest.requestsOut() > 0) {
            assertTrue("requests still out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    private static boolean shows(View root, String prefix) {
        // EditText and Button extend TextView, so their text is matched here too. The walk is
        // depth-first and stops at the first match.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), prefix)) return true;
            }
        }
        return false;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Pre-order and depth-first: the root is checked first, then each child subtree in order.
        // It returns the first view of the type, or null if there is none.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void nicknameEditSurvivesRestart() {
        String phone = phone();
        TestUsers.registerOnBackend(phone, "secret1", "Before");
        View tab = userTab(TestUsers.signIn(phone, "secret1"));
        TextView nick = (TextView) tab.findViewById(R.id.tv_nick_huge);
        assertEquals("Before", nick.getText().toString());

        nick.performLongClick();
        AlertDialog edit = latestDialog();
        // Types into the first EditText found in the dialog's decor view, which this test takes to
        // be the nickname field.
        find(edit.getWindow().getDecorView(), EditText.class).setText("After");
        press(DialogInterface.BUTTON_POSITIVE);
        TestBackend.waitUntil("nickname saved", () -> nick.getText().toString().equals("After"));

        // A restart reads the session again and the launcher goes straight to the main screen;
        // a pull-to-refresh there brings the nickname from the backend.
        UserSession.getInstance().init(RuntimeEnvironment.getApplication());
        // The session was just re-read from storage, so the launcher skips the login form and
        // starts MainActivity, which next() then takes.
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainActivity restarted = next(launcher, MainActivity.class);
        TextView nickAgain = (TextView) userTab(restarted).findViewById(R.id.tv_nick_huge);
        assertEquals("After", nickAgain.getText().toString());
        // The label is blanked first, so the wait below can pass only if refreshUserInfo writes
        // the nickname fetched from the backend, not the value already shown.
        nickAgain.setText("");
        ((HomeUserFragment) restarted.getSupportFragmentManager().findFragmentByTag("tab2")).refreshUserInfo();
        TestBackend.waitUntil("profile reloaded", () -> nickAgain.getText().toString().equals("After"));
    }

    @Test
    public void chatPriceShowsOnTheHomepage() {
        String seller = phone(), buyer = phone();
        String[] sellerIds = TestUsers.registerOnBackend(seller, "secret1", "Seller");
        // registerOnBackend returns the user id at index 0 and the token at index 1, as the later
        // calls with "owntoken" show.
        String sellerId = sellerIds[0];
        TestUsers.registerOnBackend(buyer, "secret1", "Buyer");
        MainActivity main = TestUsers.signIn(seller, "secret1");
        // a price sent from a screen left before the answer came
        userTab(main).findViewById(R.id.fl_chat_setting).performClick();
        // Built through a controller so the screen can be destroyed right after sending, before
        // the backend has answered.
        ActivityController<SetChatActivity> left = Robolectric.buildActivity(SetChatActivity.class,
                TestUsers.started(main, SetChatActivity.class)).setup();
        left.get().findViewById(R.id.fl_price).performClick();
        assertTrue("keyboard shown", shadowOf(left.get().getSystemService(InputMethodManager.class)).isSoftInputVisible());
        ((EditText) left.get().findViewById(R.id.et_price)).setText("1");
        shadowOf(left.get()).clickMenuItem(R.id.item_complete);
        // The wait that follows checks that the request sent before the destroy still reached the
        // backend, which reports the price with two decimals.
        left.pause().stop().destroy();
        TestBackend.waitUntil("the first price on the backend", () -> TestUsers.call("moments/updateowninfo",
                "owntoken", sellerIds[1]).toString().contains("\"msgPrice\":\"1.00\""));

        userTab(main).findViewById(R.id.fl_chat_setting).performClick();
        SetChatActivity setChat = next(main, SetChatActivity.class);
        setChat.findViewById(R.id.fl_price).performClick();
        ((EditText) setChat.findViewById(R.id.et_price)).setText("2.5");
        shadowOf(setChat).clickMenuItem(R.id.item_complete);
        TestBackend.waitUntil("price saved", setChat::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setChat).getResultCode());

        EMClient.getInstance().logout(true);
        MainActivity.startForLogout(main);
        // Clears the activities started by the logout so that the signIn and next() lookups below
        // cannot pick one of them up.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        TestUsers.signIn(buyer, "secret1");
        UserHomepageActivity homepage = Robolectric.buildActivity(UserHomepageActivity.class,
                new Intent().putExtra("user_id", sellerId)).setup().get();
        // The price sent as "2.5" must show on the buyer's view of the seller's homepage as
        // "¥2.50".
        TestBackend.waitUntil("seller's homepage", () -> text(homepage, R.id.tv_chat_price).equals("¥2.50"));
    }

    @Test
    public void identitySubmissionReachesTheBackend() throws Exception {
        String phone = phone();
        String token = TestUsers.registerOnBackend(phone, "secret1", "Ident")[1];
        MainActivity main = TestUsers.signIn(phone, "secret1");
        userTab(main).findViewById(R.id.fl_my_info).performClick();
        UserProfileActivity profile = next(main, UserProfileActivity.class);
        // An empty label means no submission has been made for this new account yet.
        TestBackend.waitUntil("authentication state", () -> text(profile, R.id.tv_authen).isEmpty());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 64×40 PNG, so the identity screen gets a decodable image when it reads
            // the picked file.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the screen turns while the submission is under way: the answer comes to the left screen
        profile.findViewById(R.id.fl_authen).performClick();
        ActivityController<IdentityAuthenActivity> turned = Robolectric.buildActivity(IdentityAuthenActivity.class,
                TestUsers.started(profile, IdentityAuthenActivity.class)).setup();
        submitIdentity(turned.get(), photo);
        // Recreates the screen while the submission is out, so the answer goes to the old
        // instance. The backend's confirmstatus answers a one-element list of the state, and "[1]"
        // means the submission was recorded.
        turned.recreate();
        TestBackend.waitUntil("the first submission on the backend", () -> TestUsers.call("useratt/confirmstatus",
                "owntoken", token).toString().contains("[1]"));

        profile.findViewById(R.id.fl_authen).performClick();
        // Peeked before next() takes it, so the same intent can be handed to receiveResult to
        // deliver the result to the profile.
        Intent authenIntent = shadowOf(profile).peekNextStartedActivity();
        IdentityAuthenActivity authen = next(profile, IdentityAuthenActivity.class);
        submitIdentity(authen, photo);
        TestBackend.waitUntil("identity submitted", authen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(authen).getResultCode());
        // Delivers the RESULT_OK to the profile as its onActivityResult, which sets the label
        // checked next.
        shadowOf(profile).receiveResult(authenIntent, Activity.RESULT_OK, null);
        assertEquals("信息已提交,请耐心等候", text(profile, R.id.tv_authen));

        // The backend now reports the submission to a freshly opened profile.
        UserProfileActivity reopened = Robolectric.buildActivity(UserProfileActivity.class,
                profile.getIntent()).setup().get();
        TestBackend.waitUntil("state from backend", () -> text(reopened, R.id.tv_authen).equals("信息已提交,请耐心等候"));
    }

    /** Fills the identity screen with a text and the photo, and submits it. */
    private static void submitIdentity(IdentityAuthenActivity authen, File photo) {
        ((EditText) authen.findViewById(R.id.et_auth_info)).setText("Ident Person 110101199001011234");
        authen.findViewById(R.id.iv_auth_photo1).performClick();
        MediaPickerActivity picker = next(authen, MediaPickerActivity.class);
        // Answers the picker's own request for a result with the photo's file Uri, as a gallery
        // choice would.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The next button is enabled only once the picked photo has been taken in; the click on
        // its frame comes after that.
        TestBackend.waitUntil("photo picked", () -> authen.findViewById(R.id.btn_next).isEnabled());
        authen.findViewById(R.id.fl_next_btn).performClick();
    }

    @Test
    public void birthdayPickedOnTheProfileReachesTheBackend() {
        String phone = phone();
        String token = TestUsers.registerOnBackend(phone, "secret1", "Born")[1];
        MainActivity main = TestUsers.signIn(phone, "secret1");
        userTab(main).findViewById(R.id.fl_my_info).performClick();
        UserProfileActivity profile = next(main, UserProfileActivity.class);
        profile.findViewById(R.id.fl_birthday).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May, and the profile shows "1990.05.17".
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990.05.17", text(profile, R.id.tv_birthday));
        TestBackend.waitUntil("the birthday on the backend", () -> TestUsers.call("moments/updateowninfo", "owntoken", token)
                .toString().contains("\"birthday\":\"1990.05.17\""));
    }

    @Test
    public void passwordChangesAndTheOldOneIsRefused() throws Exception {
        String phone = phone();
        TestUsers.registerOnBackend(phone, "oldpass1", "Pass");
        MainActivity main = TestUsers.signIn(phone, "oldpass1");
        userTab(main).findViewById(R.id.fl_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        settings.findViewById(R.id.fl_alterPass_btn).performClick();
        AlterPassActivity alter = next(settings, AlterPassActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) alter.findViewById(R.id.et_account)).setText(phone);
        alter.findViewById(R.id.btn_request_auth_code).performClick();
        TestBackend.waitUntil("code sent", () -> "验证码已发送,十分钟内有效.".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) alter.findViewById(R.id.et_new_pass)).setText("newpass2");
        String code = TestBackend.get().smsCode(phone);
        ((EditText) alter.findViewById(R.id.et_auth_code)).setText(code.equals("000000") ? "000001" : "000000");
        alter.findViewById(R.id.fl_next_btn).performClick();
        TestBackend.waitUntil("wrong code refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("手机号验证失败"));

        // A second screen, left by back once the code matched while its account check is out,
        // takes no late answer and changes nothing.
        settings.findViewById(R.id.fl_alterPass_btn).performClick();
        ActivityController<AlterPassActivity> leaving = Robolectric.buildActivity(AlterPassActivity.class,
                TestUsers.started(settings, AlterPassActivity.class)).setup();
        AlterPassActivity left = leaving.get();
        ((EditText) left.findViewById(R.id.et_account)).setText(phone);
        ((EditText) left.findViewById(R.id.et_new_pass)).setText("lostpass3");
        ((EditText) left.findViewById(R.id.et_auth_code)).setText(code);
        left.findViewById(R.id.fl_next_btn).performClick();
        // Returns once the code check has been answered, with that answer still queued on the main
        // looper.
        answersQueued();
        synchronized (TestBackend.get()) { // the backend answers the check only after this block
            // Runs the queued answer that matched the code; the account check it sends cannot be
            // answered while this block holds the backend's lock. The screen is then backed out
            // and destroyed.
            shadowOf(Looper.getMainLooper()).idle();
            left.onBackPressed();
            assertTrue(left.isFinishing());
            leaving.pause().stop().destroy();
        }
        // Waits until the left screen's late answer has been delivered and handled and nothing is
        // out.
        TestBackend.waitUntil("every answer taken", () -> shadowOf(Looper.getMainLooper()).isIdle()
                && FeedTest.requestsOut() == 0);
        // Logs in on the backend with the old password after the left screen is gone, checking
        // that the left screen did not change the password to "lostpass3".
        TestUsers.call("register/userlogin", "type", "tel", "code", phone, "passwd", "oldpass1");

        ((EditText) alter.findViewById(R.id.et_auth_code)).setText(code);
        alter.findViewById(R.id.fl_next_btn).performClick();
        // The notice that cannot be cancelled, unlike the loading dialog, has a button.
        TestBackend.waitUntil("password changed", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);
        // The password-changed notice cannot be cancelled, so the only way on is its positive
        // button, which ends the session.
        assertFalse(shadowOf(latestDialog()).isCancelable());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(alter.isFinishing());
        assertNull(UserSession.getInstance().getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(alter).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pass)).setText("oldpass1");
        login.findViewById(R.id.btn_login).performClick();
        // The old password must now be refused with a failure dialog, and no screen may start.
        TestBackend.waitUntil("old password refused", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录失败"));
        assertNull(shadowOf(login).getNextStartedActivity());
        // Shows that the new password works.
        TestUsers.signIn(phone, "newpass2");
    }

    @Test
    public void portraitUploadKeepsItsDialogUntilTheUploadEnds() throws Exception {
        String phone = phone();
        TestUsers.registerOnBackend(phone, "secret1", "Face");
        MainActivity main = TestUsers.signIn(phone, "secret1");
        userTab(main).findViewById(R.id.fl_portrait_btn).performLongClick();
        MediaPickerActivity picker = next(main, MediaPickerActivity.class);
        // FeedTest.png supplies a Uri to an image, handed back to the picker as the chosen result.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(FeedTest.png("face.png")));
        TestBackend.waitUntil("the upload dialog", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定要上传这张头像吗?"));
        AlertDialog upload = latestDialog();
        // While the lock is held the upload cannot finish, so the dialog must still show and now
        // carry the uploading text.
        synchronized (TestBackend.get()) { // the backend answers the upload only after this block
            press(DialogInterface.BUTTON_POSITIVE);
            assertTrue(upload.isShowing());
            assertTrue(shows(upload.getWindow().getDecorView(), "正在上传,请稍候..."));
        }
        TestBackend.waitUntil("uploaded", () -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The success toast has appeared, and the dialog must be gone by then.
        assertFalse(upload.isShowing());
    }

    @Test
    public void walletShowsBalanceAndLogChargeEndsUnpaidCashOutPends() {
        String buyer = phone(), author = phone();
        // Credits 100 through a direct backend call, giving the buyer its first money log row.
        TestBackend.get().credit(TestUsers.registerOnBackend(buyer, "secret1", "Buyer")[0], new BigDecimal("100"));
        String[] a = TestUsers.registerOnBackend(author, "secret1", "Author");
        // msgtype 4 is a locked text post with price 3, which the buyer unlocks below.
        TestUsers.call("moments/pubmoment", "owntoken", a[1], "msgtype", "4", "ctype", "1",
                "publicrange", "1", "msgprice", "3", "title", "locked words");
        JsonObject post = TestUsers.call("moments/hismoments", "owntoken", a[1], "hisid", a[0], "number", "1")
                .getAsJsonObject("info").getAsJsonArray("data").get(0).getAsJsonObject();
        MainActivity main = TestUsers.signIn(buyer, "secret1");
        // The unlock charges 3, so the wallet expects 100 − 3 = 97.00 and two log rows: the credit
        // and the unlock.
        TestUsers.call("moments/paytocheck", "owntoken", UserSession.getInstance().getToken(),
                "blogid", post.get("blogid").getAsString(), "blogprice", "3");

        userTab(main).findViewById(R.id.fl_my_wallet).performClick();
        WalletActivity wallet = next(main, WalletActivity.class);
        RecyclerView log = (RecyclerView) wallet.findViewById(R.id.recycler_view);
        TestBackend.waitUntil("balance and log", () -> text(wallet, R.id.tv_balance).equals("97.00")
                && log.getAdapter().getItemCount() == 2);
        // Position 0 holds the newest row, here the unlock.
        View unlock = log.getLayoutManager().findViewByPosition(0);
        assertEquals("好友圈来往", ((TextView) unlock.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("-3.00", ((TextView) unlock.findViewById(R.id.tv_income)).getText().toString());

        wallet.findViewById(R.id.btn_charge).performClick();
        Intent chargeIntent = shadowOf(wallet).peekNextStartedActivity();
        ChargeActivity charge = next(wallet, ChargeActivity.class);
        RecyclerView levels = (RecyclerView) charge.findViewById(R.id.recycler_view);
        levels.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_buy).performClick();
        AlertDialog confirm = latestDialog();
        // Clicks the first item of the confirm dialog's list to start the payment with the first
        // option.
        confirm.getListView().performItemClick(confirm.getListView().getChildAt(0), 0, 0);
        // Counts toasts first, so the wait passes only on a toast shown after the payment was
        // answered.
        int toasts = ShadowToast.shownToastCount();
        TestBackend.waitUntil("payment answered", () -> ShadowToast.shownToastCount() > toasts);
        // Back in the wallet, the reloaded balance and log show no charge.
        ((TextView) wallet.findViewById(R.id.tv_balance)).setText("");
        ((TransactionsAdapter) log.getAdapter()).setData(new ArrayList<>());
        shadowOf(wallet).receiveResult(chargeIntent, Activity.RESULT_CANCELED, null);
        TestBackend.waitUntil("wallet reloaded", () -> text(wallet, R.id.tv_balance).equals("97.00")
                && log.getAdapter().getItemCount() == 2);

        // A cash-out takes the money at once and shows as pending in the log.
        wallet.findViewById(R.id.btn_cash_out).performClick();
        View form = latestDialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.et_name)).setText("Buyer");
        ((EditText) form.findViewById(R.id.et_account)).setText("buyer@example.com");
        ((EditText) form.findViewById(R.id.et_money)).setText("10");
        press(DialogInterface.BUTTON_POSITIVE);
        // The cash-out takes its 10 at once: 97 − 10 = 87.00, plus a third log row.
        TestBackend.waitUntil("cashed out", () -> text(wallet, R.id.tv_balance).equals("87.00")
                && log.getAdapter().getItemCount() == 3);
        View cashOut = log.getLayoutManager().findViewByPosition(0);
        // The newest row is the cash-out, shown as still being processed.
        assertEquals("正在处理中...", ((TextView) cashOut.findViewById(R.id.tv_event)).getText().toString());
        assertEquals("-10.00", ((TextView) cashOut.findViewById(R.id.tv_income)).getText().toString());
    }

    @Test
    public void settingsClearsTheCacheAndLogsOut() throws Exception {
        String phone = phone();
        TestUsers.registerOnBackend(phone, "secret1", "Setter");
        MainActivity main = TestUsers.signIn(phone, "secret1");
        File cached = new File(main.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 20000 zero bytes make the cache size on the settings screen differ before and after
            // cleaning.
            out.write(new byte[20000]);
        }
        userTab(main).findViewById(R.id.fl_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        // Keeps the cache label shown before cleaning, to compare after.
        String before = text(settings, R.id.tv_cache);

        settings.findViewById(R.id.fl_cleanCache_btn).performClick();
        // The clean runs only after the confirm dialog's positive button.
        press(DialogInterface.BUTTON_POSITIVE);
        TestBackend.waitUntil("cache cleaned", () -> "缓存清理完成~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
        assertFalse(before.equals(text(settings, R.id.tv_cache)));

        settings.findViewById(R.id.btn_logout).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(settings.isFinishing());
        // The logout clears the session token and sends the user to the login screen.
        assertNull(UserSession.getInstance().getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
