/*
 * Covers the account flows, each driven through the real screens with an empty or known token.
 * Login is refused once with the wrong password, then succeeds. An interceptor spliced into the
 * app's HTTP client records the push token each login sends. Registration and password reset fetch
 * the SMS code twice: once through the screen's button and once directly from the server by
 * smsCode, whose answer goes into the form. The static helpers open, toastSays and smsCode are
 * shared with the other mine tests, which call them through this class.
 */
package com.fx.feixiangbooks.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.bridge.BridgeFactory;
import com.fx.feixiangbooks.bridge.http.OkHttpManager;
import com.fx.feixiangbooks.ui.MainActivity;
import com.fx.feixiangbooks.ui.login.ForgetPwdActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.ui.login.RegisterActivity;
import com.fx.feixiangbooks.ui.mine.MessageActivity;
import com.fx.feixiangbooks.ui.mine.MiSettingAty;
import com.fx.feixiangbooks.util.MyPreferences;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, reset the password and log out, through the mine tab's own screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {

    /** The SMS a phone would get: the stand-in answers the code it issues. */
    static String smsCode(String phone, String type) throws Exception {
        // smsCode posts to the verify-code endpoint with its own OkHttpClient, outside the app,
        // and returns body.verifyCode from the JSON reply. The register test passes type "1" and
        // the reset test type "2", each for the phone typed into the form.
        Request request = new Request.Builder().url("http://mobile.example/flyElephant/app/getVerifyCode")
                .post(new FormBody.Builder().add("phone", phone).add("type", type).build()).build();
        // try-with-resources closes the response; a reply lacking body or verifyCode throws from
        // Gson's getters and fails the calling test.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("body").get("verifyCode").getAsString();
        }
    }

    static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Checking the intent's class first turns a wrong navigation into a clear assertion,
        // instead of building an activity from an intent that named something else.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void toastSays(String text) throws Exception {
        // ShadowToast keeps only the latest toast text, so an earlier toast with the same text
        // would also satisfy the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginFromTheMineTabShowsTheUserAndLogoutReturnsToTheLoginPrompt() throws Exception {
        MyPreferences.setToken("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        shadowOf(main.getMainLooper()).idle();
        TextView noLogin = main.findViewById(R.id.fragment_mine_no_login);
        assertTrue(noLogin.isShown());
        noLogin.performClick();
        LoginActivity login = open(shadowOf(main).getNextStartedActivity(), LoginActivity.class);
        // each login sends the push token that the push service's bind gave this install
        Field field = OkHttpManager.class.getDeclaredField("client");
        field.setAccessible(true);
        Object http = BridgeFactory.getBridge("com.fx.feixiangbooks.HTTP");
        List<String> pushTokens = new ArrayList<>();
        field.set(http, ((OkHttpClient) field.get(http)).newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/login")) {
                // The cast assumes the login request's body is a form; the interceptor then
                // collects every pushToken value and passes the request on unchanged.
                FormBody form = (FormBody) chain.request().body();
                for (int i = 0; i < form.size(); i++) {
                    if (form.name(i).equals("pushToken")) {
                        pushTokens.add(form.value(i));
                    }
                }
            }
            return chain.proceed(chain.request());
        }).build());

        ((TextView) login.findViewById(R.id.phoneTv)).setText("13800000001");
        ((TextView) login.findViewById(R.id.passWdTv)).setText("1234567");
        login.findViewById(R.id.loginBtn).performClick();
        toastSays("密码错误");
        // A refused login leaves the stored token empty.
        assertEquals("", MyPreferences.getToken());

        ((TextView) login.findViewById(R.id.passWdTv)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        assertFalse(MyPreferences.getToken().isEmpty());
        assertFalse(MyPreferences.getPushToken().isEmpty());
        // Two logins were sent, the refused one and the accepted one, so the list must hold
        // exactly two copies of the stored push token; for example, stored "x" must have been
        // recorded as ["x", "x"].
        assertEquals(Collections.nCopies(2, MyPreferences.getPushToken()), pushTokens);
        TextView nick = main.findViewById(R.id.fragment_mine_nick);
        // The nickname shows in the main activity built before login, so the mine tab refreshes
        // itself after the login screen finishes.
        waitFor(() -> "豆豆妈妈".equals(nick.getText().toString()));
        assertEquals("豆豆妈妈", nick.getText().toString());
        assertFalse(noLogin.isShown());

        main.findViewById(R.id.fragment_mine_set).performClick();
        MiSettingAty settings = open(shadowOf(main).getNextStartedActivity(), MiSettingAty.class);
        settings.findViewById(R.id.btnQuite).performClick();
        // Logout finishes the settings screen and clears the token within the click itself, with
        // no wait.
        assertTrue(settings.isFinishing());
        assertEquals("", MyPreferences.getToken());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.fragment_mine_no_login).isShown());

        // a token that the server no longer knows brings the login prompt back
        MyPreferences.setToken("token-expired");
        // With an expired token the prompt appears only after the server's reply, so this time the
        // test waits instead of only idling the looper.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        TextView prompt = main.findViewById(R.id.fragment_mine_no_login);
        waitFor(prompt::isShown);
        assertTrue(prompt.isShown());
    }

    @Test
    public void registerWithAVerifyCodeLogsTheNewUserIn() throws Exception {
        MyPreferences.setToken("");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        CheckBox terms = register.findViewById(R.id.cbProtocols);
        assertTrue(terms.isChecked());
        terms.performClick();
        // The terms box starts checked, and unchecking it disables the register button; checking
        // it again turns the button back on.
        assertFalse(register.findViewById(R.id.btnRegister).isEnabled());
        terms.performClick();
        assertTrue(terms.isChecked() && register.findViewById(R.id.btnRegister).isEnabled());

        ((TextView) register.findViewById(R.id.etPhone)).setText("13900000011");
        register.findViewById(R.id.btnFetchCode).performClick();
        toastSays("短信验证码发送成功");
        ((TextView) register.findViewById(R.id.etCode)).setText("0000000");
        ((TextView) register.findViewById(R.id.etPassword)).setText("abcdef");
        ((TextView) register.findViewById(R.id.etConPassword)).setText("abcdef");
        register.findViewById(R.id.btnRegister).performClick();
        // A wrong code is refused with a toast, and the screen stays open for a retry.
        toastSays("验证码错误");

        ((TextView) register.findViewById(R.id.etCode)).setText(smsCode("13900000011", "1"));
        register.findViewById(R.id.btnRegister).performClick();
        waitFor(register::isFinishing);
        assertTrue(register.isFinishing());
        assertFalse(MyPreferences.getToken().isEmpty());
        // A successful registration stores a token, finishes, and starts the main activity.
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aResetPasswordIsTheOneLoginTakes() throws Exception {
        MyPreferences.setToken("");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((TextView) forget.findViewById(R.id.etPhone)).setText("13800000004");
        forget.findViewById(R.id.btnFetchCode).performClick();
        toastSays("短信验证码发送成功");
        ((TextView) forget.findViewById(R.id.etCode)).setText(smsCode("13800000004", "2"));
        ((TextView) forget.findViewById(R.id.etPassword)).setText("654321");
        ((TextView) forget.findViewById(R.id.etConPassword)).setText("654321");
        forget.findViewById(R.id.btnRegister).performClick();
        toastSays("修改成功");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phoneTv)).setText("13800000004");
        ((TextView) login.findViewById(R.id.passWdTv)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        // After the reset, the old password 123456 is refused, and only the new one logs in.
        toastSays("密码错误");
        ((TextView) login.findViewById(R.id.passWdTv)).setText("654321");
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aUserScreenAnswered203ClearsTheTokenAndOpensLogin() throws Exception {
        MyPreferences.setToken("expired-token");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The message screen's request with the expired token makes the app clear the stored token
        // to "" and start the login screen.
        waitFor(() -> MyPreferences.getToken().isEmpty());
        assertEquals("", MyPreferences.getToken());
        Intent next = shadowOf(messages).getNextStartedActivity();
        // requireNonNull fails at once if no activity was started, instead of an unclear failure
        // in the next call.
        assertEquals(LoginActivity.class.getName(), Objects.requireNonNull(next).getComponent().getClassName());
    }
}
