/*
 * Drives the sign-in flows end to end under Robolectric by building real activities and acting on
 * their views through the helpers at the bottom of the class. TestBackend.waitUntil idles the main
 * looper until a backend reply has been handled and its effect is visible. Screens inside
 * LoginActivity are found by fragment class with page(). Screens in other activities are reached
 * by taking the intent the previous activity started and building it. Results are checked in the
 * UI, in the UserSession and EMClient singletons, and sometimes by calling the backend directly
 * over HTTP.
 */
package com.mitalin.moneysocial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.MediaPickerActivity;

import com.hyphenate.chat.EMClient;
import com.mitalin.moneysocial.activity.LoginActivity;
import com.mitalin.moneysocial.activity.MainActivity;
import com.mitalin.moneysocial.activity.SettingActivity;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.bean.UserInfoDetail;
import com.mitalin.moneysocial.fragment.HomeCoterieFragment;
import com.mitalin.moneysocial.fragment.HomeUserFragment;
import com.mitalin.moneysocial.fragment.login.FillInfo1Fragment;
import com.mitalin.moneysocial.fragment.login.FillInfo2Fragment;
import com.mitalin.moneysocial.fragment.login.FillInfo3Fragment;
import com.mitalin.moneysocial.fragment.login.FillInfo4Fragment;
import com.mitalin.moneysocial.fragment.login.FillInfo5Fragment;
import com.mitalin.moneysocial.fragment.login.FillInfo6Fragment;
import com.mitalin.moneysocial.fragment.login.LoginFragment;
import com.mitalin.moneysocial.fragment.login.RegisterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import static com.mitalin.moneysocial.TestUsers.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: the start, sign-up through all steps, sign-in with phone and password, logout. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Shared by every test in the class, so each freshPhone call gets a new suffix even across
     * tests that hit the same backend server.
     */
    private static final AtomicInteger numbers = new AtomicInteger();

    /**
     * Builds an 11-digit number, for example the first call gives 11000000 + 1 = 11000001 and so
     * "13911000001". Registered accounts stay on the server between tests, so reusing a number
     * could collide with an existing account.
     */
    private static String freshPhone() {
        return String.format("139%08d", 11000000 + numbers.incrementAndGet());
    }

    /**
     * Walks the whole phone sign-up, including a wrong SMS code, a missing avatar, a too-short
     * nickname and a custom tag edited twice. It then checks the saved profile, the IM login and
     * the identity submission on the backend.
     */
    @Test
    public void newPhoneRegistersThroughAllStepsAndLandsOnMain() throws Exception {
        // Must run before LoginActivity is built, because ChatApi reads its base URL once and
        // get() asserts that it got the test server's URL.
        TestBackend.get();
        String phone = freshPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register link swaps the fragment inside the same activity, so the next page() call
        // finds RegisterFragment in LoginActivity.
        click(page(login, LoginFragment.class).findViewById(R.id.tv_to_register));

        View register = page(login, RegisterFragment.class);
        type(register, R.id.et_account, phone);
        click(register.findViewById(R.id.btn_request_auth_code));
        // The toast only appears once the backend has answered the code request, so the code can
        // be read from the server only after this wait.
        TestBackend.waitUntil("the SMS code sent", () -> "验证码已发送,十分钟内有效.".equals(ShadowToast.getTextOfLatestToast()));
        String code = TestBackend.get().smsCode(phone);
        // Picks a code that is certainly wrong: "111111" when the real code happens to be
        // "000000", otherwise "000000".
        type(register, R.id.et_auth_code, code.equals("000000") ? "111111" : "000000");
        click(register.findViewById(R.id.fl_next_btn));
        TestBackend.waitUntil("the wrong code refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("手机号验证失败"));
        // A refused code must not advance to step 1.
        assertNull(page(login, FillInfo1Fragment.class));
        type(register, R.id.et_auth_code, code);
        click(register.findViewById(R.id.fl_next_btn));
        TestBackend.waitUntil("step 1", () -> page(login, FillInfo1Fragment.class) != null);

        View info1 = page(login, FillInfo1Fragment.class);
        type(info1, R.id.et_nike, "Walker");
        click(info1.findViewById(R.id.fl_sex_female_btn));
        type(info1, R.id.et_pass, "secret1");
        type(info1, R.id.et_pass_confirm, "secret1");
        click(info1.findViewById(R.id.fl_next_btn));
        // Step 1 refuses Next while no portrait is chosen, even with nickname, sex and matching
        // passwords filled in.
        assertEquals("请选择一个头像", ShadowToast.getTextOfLatestToast());
        pick(login, (ImageView) info1.findViewById(R.id.civ_portrait_btn));
        type(info1, R.id.et_nike, "Wal");
        click(info1.findViewById(R.id.fl_next_btn));
        // Next is pressed twice so that a repeated press is also shown not to let the short
        // nickname through.
        click(info1.findViewById(R.id.fl_next_btn));
        assertNull("a 3-byte nickname stays on step 1", page(login, FillInfo2Fragment.class));
        type(info1, R.id.et_nike, "Walker");
        click(info1.findViewById(R.id.fl_next_btn));
        View info2 = page(login, FillInfo2Fragment.class);
        // Step 2 is left with a typed fee and Next, unlike the QQ test, which takes its free
        // button.
        type(info2, R.id.et_msg_fee, "2.5");
        click(info2.findViewById(R.id.btn_next));
        // Step 3 is passed with Next and no input.
        click(page(login, FillInfo3Fragment.class).findViewById(R.id.btn_next));
        View info4 = page(login, FillInfo4Fragment.class);
        type(info4, R.id.et_auth_info, "Walker, id 1234");
        pick(login, (ImageView) info4.findViewById(R.id.iv_auth_photo1));
        click(info4.findViewById(R.id.fl_next_btn));
        View info5 = page(login, FillInfo5Fragment.class);
        type(info5, R.id.et_personal_sign, "hello there");
        click(info5.findViewById(R.id.btn_next));
        View info6 = page(login, FillInfo6Fragment.class);
        ViewGroup tags = (ViewGroup) info6.findViewById(R.id.flow_layout);
        // The third preset tag is selected, and its label is read back so the expected tags string
        // does not depend on which labels the app offers.
        click(tags.getChildAt(2));
        String picked = ((TextView) tags.getChildAt(2).findViewById(R.id.tv_label)).getText().toString();
        // The last child of the flow layout is the custom-tag entry.
        View custom = tags.getChildAt(tags.getChildCount() - 1);
        click(custom);
        type(custom, R.id.et_custom_label, "gardener");
        // Clicking the root view outside the editor ends the custom-tag edit before it is reopened
        // below.
        click(info6.findViewById(R.id.ll_root_view));
        // taken back, typed again, and sent by Next with the edit still open
        click(custom);
        click(custom);
        type(custom, R.id.et_custom_label, "gardener");
        click(info6.findViewById(R.id.btn_next));

        // started() waits for LoginActivity to start MainActivity and consumes that intent, which
        // is later used to build the main screen.
        Intent main = started(login, MainActivity.class);
        assertTrue(login.isFinishing());
        UserInfoDetail me = UserSession.getInstance().getUserInfo();
        assertEquals("Walker", me.getNike());
        assertEquals("hello there", me.getDes());
        // The female button was clicked on step 1 and is stored as "0".
        assertEquals("0", me.getSex());
        // Each tag is wrapped in dashes and the tags are joined. With a preset label X the value
        // is "-X--gardener-", and the custom tag entered twice appears only once.
        assertEquals("-" + picked + "--gardener-", me.getTags());
        // A "head/" prefix shows the portrait was uploaded and its stored path saved, not just
        // shown locally.
        assertTrue("avatar uploaded: " + me.getHeadImage(), me.getHeadImage().startsWith("head/"));
        assertEquals(phone, UserSession.getInstance().getPhone());
        assertEquals(me.getUserId(), EMClient.getInstance().getCurrentUser());
        // Asks the backend itself with the new user's token whether the step-4 identity
        // information was submitted.
        assertEquals("identity submitted", "[1]",
                TestUsers.call("useratt/confirmstatus", "owntoken", me.getToken()).getAsJsonObject("info").get("data").toString());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The first fragment of the main screen must be HomeCoterieFragment.
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof HomeCoterieFragment);
    }

    /**
     * Covers the login form's enable rule and Enter handling, a wrong password, automatic sign-in
     * on a later start while the IM client still remembers the account, and logout from settings
     * back to a usable login screen.
     */
    @Test
    public void restartSignsInWithPasswordAndLogoutReturnsToLogin() {
        String phone = freshPhone();
        // The account is created directly over HTTP, so the UI is used only for signing in.
        TestUsers.registerOnBackend(phone, "secret1", "Sitter");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View form = page(login, LoginFragment.class);
        View button = form.findViewById(R.id.btn_login);
        type(form, R.id.et_account, phone);
        type(form, R.id.et_pass, "secre");
        // The button stays disabled while the password has only 5 characters.
        assertFalse("a 5-character password keeps login off", button.isEnabled());
        enter(form, KeyEvent.ACTION_DOWN);
        enter(form, KeyEvent.ACTION_UP);
        type(form, R.id.et_pass, "secret2");
        enter(form, KeyEvent.ACTION_DOWN);
        // With a valid-length password, Enter's key-down alone must not start a login either, so
        // no dialog may exist yet.
        assertNull("Enter tries no login while off, nor on its key-down", ShadowDialog.getLatestDialog());
        click(button);
        // "secret2" is wrong, so the backend's refusal comes back as a dialog and no activity is
        // started.
        TestBackend.waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        // Signs in with the correct password through a fresh LoginActivity and returns the
        // MainActivity it starts.
        MainActivity home = TestUsers.signIn(phone, "secret1");
        assertEquals("Sitter", UserSession.getInstance().getUserInfo().getNike());
        // A later start goes straight to the main screen while the IM remembers the account.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // While the IM client remembers the account, a new LoginActivity finishes at once and
        // hands over to MainActivity.
        assertTrue(again.isFinishing());
        started(again, MainActivity.class);

        home.selectTab(2);
        // Runs the fragment transaction posted by the tab switch so HomeUserFragment is attached.
        shadowOf(home.getMainLooper()).idle();
        // This account was registered without identity information, so the identity block stays
        // hidden.
        assertFalse("no identity submitted", page(home, HomeUserFragment.class).findViewById(R.id.fl_authen_container).isShown());
        click(page(home, HomeUserFragment.class).findViewById(R.id.fl_setting));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started(home, SettingActivity.class)).setup().get();
        click(settings.findViewById(R.id.btn_logout));
        // Logout asks for confirmation in an AlertDialog, and only its positive button signs out.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        Intent back = started(settings, LoginActivity.class);
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TASK, so earlier screens are
        // cleared from the task.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // After logout the IM client no longer counts as logged in and the session has no user.
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertNull(UserSession.getInstance().getUserInfo());
        LoginActivity loggedOut = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        // With no remembered IM account, the login screen stays open and shows LoginFragment.
        assertFalse(loggedOut.isFinishing());
        assertNotNull(page(loggedOut, LoginFragment.class));
    }

    /**
     * A first QQ sign-in goes through the fill-in steps and creates an account. A second QQ
     * sign-in reaches the main screen directly with the same user. A WeChat sign-in after that
     * gets its own new account.
     */
    @Test
    public void qqSignInFillsInOnceThenSignsInDirectlyAndWeChatIsAnotherAccount() {
        TestBackend.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(page(login, LoginFragment.class).findViewById(R.id.iv_other_qq_btn));
        // Social sign-in starts the fill-in at step 2, with no step 1 page.
        TestBackend.waitUntil("the fill-in steps", () -> page(login, FillInfo2Fragment.class) != null);
        click(page(login, FillInfo2Fragment.class).findViewById(R.id.btn_free));
        click(page(login, FillInfo3Fragment.class).findViewById(R.id.btn_skip));
        // After step 3 is skipped, the next page found is step 5, so step 4 is not shown on this
        // path.
        click(page(login, FillInfo5Fragment.class).findViewById(R.id.btn_skip));
        click(page(login, FillInfo6Fragment.class).findViewById(R.id.btn_skip));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(login, MainActivity.class)).setup().get();
        String qq = UserSession.getInstance().getUserInfo().getUserId();
        // The new QQ account gets a nickname starting with "QQ-".
        assertTrue(UserSession.getInstance().getUserInfo().getNike().startsWith("QQ-"));
        assertEquals(qq, EMClient.getInstance().getCurrentUser());

        FeedTest.signOut(main);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(page(again, LoginFragment.class).findViewById(R.id.iv_other_qq_btn));
        started(again, MainActivity.class);
        assertEquals(qq, EMClient.getInstance().getCurrentUser());

        FeedTest.signOut(again);
        LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(page(third, LoginFragment.class).findViewById(R.id.iv_other_wx_btn));
        TestBackend.waitUntil("a new account's fill-in steps", () -> page(third, FillInfo2Fragment.class) != null);
        // WeChat shows the fill-in steps again and starts no activity, so it is not treated as the
        // QQ account.
        assertNull(shadowOf(third).getNextStartedActivity());
    }

    /** The view of the added fragment of exactly this class, or null. */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // Entries can be null, so they are skipped. The class must match exactly, so subclasses do
        // not count, and a fragment without a view yet is passed over.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getClass() == type && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Casts to EditText, so the id must belong to an EditText on that page. The main looper is not
     * idled here, so the next click or wait runs any posted work.
     */
    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Presses (ACTION_DOWN) or releases (ACTION_UP) Enter in the password field. */
    private static void enter(View page, int action) {
        // The key event goes to the password field, where the login form's Enter handling is
        // attached. Idling then runs whatever the key posted.
        page.findViewById(R.id.et_pass).dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // the test here. Idling then runs the work the listener posted.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Taps the picture button and answers the gallery the app opens with a picture. */
    private static void pick(Activity host, ImageView button) throws Exception {
        // A real 40×40 PNG in the app's cache gives the app a decodable image file to load and
        // upload.
        File png = new File(host.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The drawable object before the tap is kept so the wait below can detect a replacement by
        // identity.
        Drawable before = button.getDrawable();
        click(button);
        // The tap starts the gallery library's MediaPickerActivity, which is built from that
        // intent.
        Activity picker = Robolectric.buildActivity(MediaPickerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Intent request = shadowOf(picker).getNextStartedActivity();
        // The picker's own request is answered with RESULT_OK and the PNG's file Uri, standing in
        // for a choice in the gallery.
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The picture counts as taken once the button shows a different drawable object than
        // before.
        TestBackend.waitUntil("the picture", () -> button.getDrawable() != before);
    }
}
