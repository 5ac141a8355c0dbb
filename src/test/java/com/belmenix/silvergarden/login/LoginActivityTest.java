/*
 * Exercises LoginActivity under Robolectric against the BACKEND stub. It covers phone-and-password
 * login, the agreement page, the close button, and WeChat login both for a known identity and for
 * a new one that must first register a phone. Password tests go through loginWith, which starts a
 * fresh LoginActivity, fills both fields, clicks login and settles so the request has been
 * answered before the checks run. WeChat tests set the identity UMShareAPI will report before
 * starting the activity, and the @After method clears it again.
 */
package com.belmenix.silvergarden.login;

import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.follow;
import static com.belmenix.silvergarden.TestSupport.newUser;
import static com.belmenix.silvergarden.TestSupport.next;
import static com.belmenix.silvergarden.TestSupport.settle;
import static com.belmenix.silvergarden.TestSupport.start;
import static com.belmenix.silvergarden.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.MainActivity;
import com.belmenix.silvergarden.password.Register2Activity;
import com.belmenix.silvergarden.stub.User;
import com.belmenix.silvergarden.web_view.BaseWebViewActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Runs after every test so that an identity set by a WeChat test is not seen by the next one.
     */
    @After
    public void signOutOfWeChat() {
        UMShareAPI.setWeChatIdentity(null);
    }

    private static LoginActivity loginWith(String phone, String pass) {
        // Starts a new activity on every call, so the fields never hold text from an earlier
        // attempt.
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPwd)).setText(pass);
        click(login.findViewById(R.id.login));
        // Lets any login request and its response handling finish before the caller checks the
        // toast or the cache.
        settle();
        return login;
    }

    @Test
    public void checksComeBeforeAnyRequest() {
        // served() counts the requests the stub has answered. Comparing it before and after proves
        // both rejections happen in the app without a request.
        int served = BACKEND.served();
        loginWith("", "x");
        assertEquals("请输入手机号", toast());
        // Phone filled in, password empty: the second field is checked as well, not only the
        // first.
        loginWith("13800000001", "");
        assertEquals("请输入登录密码", toast());
        assertEquals(served, BACKEND.served());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = loginWith("13800000001", "wrong");
        assertEquals("手机号或密码错误", toast());
        // A failed login leaves nothing cached and starts no activity.
        assertNull(AppDiskCache.getLogin());
        assertNull(next(login));
    }

    @Test
    public void rightPasswordStoresTheLoginAndOpensMain() {
        User user = newUser();
        LoginActivity login = loginWith(user.phone, user.pass);
        // The cached login keeps both the user's info and the password that was typed.
        assertEquals(user.id, AppDiskCache.getLogin().info.id);
        assertEquals(user.pass, AppDiskCache.getLogin().password);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        // Login finishes itself after starting MainActivity, so Back does not return to it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void closeFinishesAndTheAgreementShowsItsHtml() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login.findViewById(R.id.tv_agreement));
        settle();
        // The agreement screen gets its text from the backend and renders it as HTML data.
        BaseWebViewActivity web = follow(next(login));
        assertEquals("协议详情", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((android.webkit.WebView) web.findViewById(R.id.web)).getLastLoadDataWithBaseURL();
        assertEquals(BACKEND.accounts.agreement, loaded.data);
        // The close icon finishes the login screen.
        click(login.findViewById(R.id.ivLoginFinish));
        assertTrue(login.isFinishing());
    }

    /**
     * Builds the identity map that UMShareAPI hands back after WeChat authorisation: union id,
     * nickname and avatar URL.
     */
    private static Map<String, String> weChat(String unionid) {
        Map<String, String> identity = new HashMap<>();
        identity.put("unionid", unionid);
        identity.put("name", "微信昵称");
        identity.put("iconurl", "http://img/a.png");
        return identity;
    }

    @Test
    public void newWeChatIdentityRegistersWithAPhoneThenLogsIn() throws Exception {
        UMShareAPI.setWeChatIdentity(weChat("union-new-1"));
        LoginActivity login = start(LoginActivity.class, null);
        click(login.findViewById(R.id.ivLoginWx));
        settle();
        // An unknown union id sends the user to register. That screen is started for a result so
        // LoginActivity learns when registration completes.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("union-new-1", intent.getStringExtra("unionid"));
        Register2Activity register = follow(intent);
        ((EditText) register.findViewById(R.id.et_phone)).setText("13700000009");
        // Asks the backend to issue a code for this phone; the stub keeps it in smsCodes.
        click(register.findViewById(R.id.tv_code));
        settle();
        ((EditText) register.findViewById(R.id.et_code)).setText("000000");
        ((EditText) register.findViewById(R.id.et_pwd1)).setText("pw1");
        // A wrong code is rejected with a toast and the user stays unregistered.
        click(register.findViewById(R.id.register));
        assertEquals("验证码错误", toast());
        ((EditText) register.findViewById(R.id.et_code)).setText(String.valueOf(BACKEND.smsCodes.get("13700000009")));
        click(register.findViewById(R.id.register));
        settle();
        User user = BACKEND.userByPhone("13700000009");
        // Registration binds the WeChat union id to the new account and to the cached login.
        assertEquals("union-new-1", user.unionid);
        assertEquals("union-new-1", AppDiskCache.getLogin().info.mOpenId);
        assertEquals(MainActivity.class.getName(), next(register).getComponent().getClassName());
        // RESULT_OK tells the LoginActivity that started registration that it succeeded.
        assertEquals(LoginActivity.RESULT_OK, shadowOf(register).getResultCode());
    }

    @Test
    public void knownWeChatIdentityLogsInDirectly() {
        User user = newUser();
        // Binding a union id to an existing user makes this identity known to the backend.
        user.unionid = "union-" + user.id;
        UMShareAPI.setWeChatIdentity(weChat(user.unionid));
        LoginActivity login = start(LoginActivity.class, null);
        // The third_party view also starts WeChat login, and a known identity logs in with no
        // registration step.
        click(login.findViewById(R.id.third_party));
        settle();
        assertEquals(user.id, AppDiskCache.getLogin().info.id);
        assertEquals(user.unionid, AppDiskCache.getLogin().info.mOpenId);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }
}
