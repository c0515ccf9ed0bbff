package com.mitalin.moneysocial;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitalin.moneysocial.activity.LoginActivity;
import com.mitalin.moneysocial.activity.MainActivity;

import org.robolectric.Robolectric;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test support for other screens' tests: an account on the backend stand-in, and a signed-in main screen. */
public final class TestUsers {
    private TestUsers() {
    }

    /** Registers phone/password with nickname on the backend stand-in over plain HTTP; returns {uid, token}. */
    public static String[] registerOnBackend(String phone, String password, String nickname) {
        call("register/getvcode", "tel", phone);
        call("register/iftcmatch", "tel", phone, "vcode", TestBackend.get().smsCode(phone));
        call("register/phoneregist", "tel", phone, "passwd", password);
        JsonObject data = call("register/userlogin", "type", "tel", "code", phone, "passwd", password)
                .getAsJsonObject("info").getAsJsonObject("data");
        String token = data.get("token").getAsString();
        call("useratt/alterinfo", "owntoken", token, "nike", nickname);
        return new String[]{data.get("id").getAsString(), token};
    }

    /** Launches the login screen, signs in with phone and password, and returns the main screen it starts. */
    public static MainActivity signIn(String phone, String password) {
        TestBackend.get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return next(login, MainActivity.class);
    }

    /** Waits for the activity that from starts and checks its class; returns its intent. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        TestBackend.waitUntil(type.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(intent.toString(), type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Launches the activity that from starts, after checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    static JsonObject call(String path, String... params) {
        HttpUrl.Builder url = HttpUrl.parse(TestBackend.get().baseUrl() + path).newBuilder();
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        try {
            String body = new OkHttpClient().newCall(new Request.Builder().url(url.build()).build()).execute().body().string();
            JsonObject reply = new JsonParser().parse(body).getAsJsonObject();
            assertEquals(path + ": " + body, "success", reply.get("result").getAsString());
            return reply;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
