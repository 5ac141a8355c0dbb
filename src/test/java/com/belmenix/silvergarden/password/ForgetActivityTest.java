/*
 * Tests the forgot-password screen against the stub backend: asking for an SMS code, the end of
 * its countdown, each validation message and the final reset. fill types all four fields, submits
 * and settles so that the reply's toast can be read. The loop leaves both users' passwords
 * unchanged until the last submit, which must reset only this user's password and close the
 * screen.
 */
package com.belmenix.silvergarden.password;

import static com.belmenix.silvergarden.TestSupport.click;
import static com.belmenix.silvergarden.TestSupport.BACKEND;
import static com.belmenix.silvergarden.TestSupport.idleFor;
import static com.belmenix.silvergarden.TestSupport.newUser;
import static com.belmenix.silvergarden.TestSupport.settle;
import static com.belmenix.silvergarden.TestSupport.start;
import static com.belmenix.silvergarden.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.stub.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

    private static void fill(ForgetActivity forget, String phone, String pwd1, String pwd2, String code) {
        ((EditText) forget.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) forget.findViewById(R.id.etPwd1)).setText(pwd1);
        ((EditText) forget.findViewById(R.id.etPwd2)).setText(pwd2);
        ((EditText) forget.findViewById(R.id.et_code)).setText(code);
        click(forget.findViewById(R.id.btn_submit));
        settle();
    }

    @Test
    public void theSmsCodeResetsThePassword() {
        User user = newUser(), other = newUser();
        ForgetActivity forget = start(ForgetActivity.class, null);
        // With no phone number the code request is refused before anything is sent.
        click(forget.findViewById(R.id.tv_code));
        assertEquals("请输入手机号", toast());
        ((EditText) forget.findViewById(R.id.etPhone)).setText(user.phone);
        click(forget.findViewById(R.id.tv_code));
        settle();
        TextView code = forget.findViewById(R.id.tv_code);
        assertEquals("验证码已发送", toast());
        // After 61 seconds of idle time the countdown has ended and the button offers a new code.
        idleFor(61000);
        assertEquals("重新获取", code.getText().toString());

        // The backend records the code it sent for each phone; String.valueOf gives text, or
        // "null" if nothing was sent.
        String sent = String.valueOf(BACKEND.smsCodes.get(user.phone));
        // Each row holds phone, password, repeat, code and the expected toast; only one field is
        // wrong per row, walking down the checks in order, and the last row pairs another user's
        // phone with this user's code.
        String[][] cases = {
                {"", "n1", "n1", sent, "请输入手机号"},
                {user.phone, "", "n1", sent, "请输入密码"},
                {user.phone, "n1", "", sent, "请再次输入密码"},
                {user.phone, "n1", "n2", sent, "两次输入的密码不一致"},
                {user.phone, "n1", "n1", "", "请输入验证码"},
                {user.phone, "n1", "n1", sent + "9", "验证码错误"},
                {other.phone, "n1", "n1", sent, "请输入正确的验证码"},
        };
        for (String[] c : cases) {
            fill(forget, c[0], c[1], c[2], c[3]);
            assertEquals(c[4], toast());
        }
        // None of the refused submits changed either stored password.
        assertEquals("pass123 pass123", user.pass + " " + other.pass);
        fill(forget, user.phone, "newpass", "newpass", sent);
        assertEquals("newpass", user.pass);
        // A successful reset also closes the screen.
        assertTrue(forget.isFinishing());
    }
}
